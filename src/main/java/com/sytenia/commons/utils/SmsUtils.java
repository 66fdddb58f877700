/*
 * Turns a Map.toString()-style parameter string into key/value pairs and substitutes them into the
 * ${key} placeholders of an SMS template.
 */
package com.sytenia.commons.utils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SmsUtils {

	/**
	 * 解析 Map.toString() 形式的参数，如 {code=1234, name=x}
	 */
	public static Map<String, String> getMap(String param) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		String body = StringUtils.removeEnd(StringUtils.removeStart(StringUtils.trimToEmpty(param), "{"), "}");
		// A comma always splits pairs, so a value containing a comma is cut there, and a pair
		// without '=' is dropped.
		for (String pair : StringUtils.split(body, ",")) {
			// The split gives at most two parts, so 'a=b=c' maps a to 'b=c'.
			String[] kv = StringUtils.split(pair, "=", 2);
			if (kv.length == 2) {
				map.put(kv[0].trim(), kv[1].trim());
			}
		}
		return map;
	}

	/**
	 * 用参数替换模板中的 ${key}
	 */
	public static String getContent(String content, String param) {
		for (Map.Entry<String, String> entry : getMap(param).entrySet()) {
			// A placeholder with no matching key stays as written, such as '${box}' when only code
			// is given.
			content = StringUtils.replace(content, "${" + entry.getKey() + "}", entry.getValue());
		}
		return content;
	}
}
