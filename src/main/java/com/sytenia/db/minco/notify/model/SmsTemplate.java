/*
 * Template row with no setters, so MyBatis fills the fields directly, mapping third_template to
 * thirdTemplate.
 */
package com.sytenia.db.minco.notify.model;

public class SmsTemplate {
	private String name;
	private String content;
	private String thirdTemplate;

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public String getThirdTemplate() {
		return thirdTemplate;
	}
}
