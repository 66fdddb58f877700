/*
 * Empty marker interface with no members; only its type carries meaning.
 */
package com.sytenia.component.validation.group;

public interface First {
	
}
