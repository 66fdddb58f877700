/*
 * Stores and reads SMS records. insert writes the new id back into the passed Sms, updateSms
 * changes only the status, and update also sets send_time.
 */
package com.sytenia.db.minco.notify.dao;

import com.sytenia.db.minco.notify.model.Sms;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface SmsDAO {

	/**
	 * The method returns nothing, so callers must read smsId from the object after this call.
	 */
	@Insert("INSERT INTO sms (mobile, template, param, content, status, count, send_time, user_id)"
			+ " VALUES (#{mobile}, #{template}, #{param}, #{content}, #{status}, #{count}, #{sendTime}, #{userId})")
	@Options(useGeneratedKeys = true, keyProperty = "smsId")
	void insert(Sms sms);

	@Update("UPDATE sms SET status = #{status} WHERE sms_id = #{smsId}")
	void updateSms(Sms sms);

	@Update("UPDATE sms SET status = #{status}, send_time = #{sendTime} WHERE sms_id = #{smsId}")
	void update(Sms sms);

	/**
	 * Returns null when no row has that id.
	 */
	@Select("SELECT * FROM sms WHERE sms_id = #{smsId}")
	Sms getSmsById(Long smsId);
}
