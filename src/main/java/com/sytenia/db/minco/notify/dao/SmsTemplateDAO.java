/*
 * Looks up an SMS template by its code and returns null when none matches.
 */
package com.sytenia.db.minco.notify.dao;

import com.sytenia.db.minco.notify.model.SmsTemplate;

import org.apache.ibatis.annotations.Select;

public interface SmsTemplateDAO {

	@Select("SELECT * FROM sms_template WHERE template = #{template}")
	SmsTemplate getSmsTemplateByTemp(String template);
}
