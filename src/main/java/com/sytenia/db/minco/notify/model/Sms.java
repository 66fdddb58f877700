/*
 * One SMS record: the target mobile, the template code, the parameters in Map.toString form, the
 * filled content, a SendStatus key, a count, the send time and an optional user id.
 */
package com.sytenia.db.minco.notify.model;

import java.util.Date;

public class Sms {
	/**
	 * Null until SmsDAO.insert fills it from the generated key.
	 */
	private Long smsId;
	private String mobile;
	private String template;
	private String param;
	private String content;
	/**
	 * SendStatus ordinal: 0 is sending, 1 is success and 2 is failure.
	 */
	private Integer status;
	private Integer count;
	private Date sendTime;
	private Long userId;

	public Long getSmsId() {
		return smsId;
	}

	public void setSmsId(Long smsId) {
		this.smsId = smsId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
