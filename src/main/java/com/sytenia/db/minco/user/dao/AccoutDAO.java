/*
 * Refreshes a user's accout totals by recomputing them in SQL from the trade and league_income
 * rows. The stored values therefore follow the full history, whatever order the calls come in.
 */
package com.sytenia.db.minco.user.dao;

import com.sytenia.db.minco.user.model.Accout;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * A recharge of 100 then a consume of 30 gives a balance of 70. A refund of 10 then a refund of 25
 * gives −15, because the sum is not clamped. updaterName and updateTime are written even when they
 * are null.
 */
public interface AccoutDAO {

	/**
	 * Returns null when the user has no accout row.
	 */
	@Select("SELECT * FROM accout WHERE user_id = #{userId}")
	Accout getAccoutByUserId(Long userId);

	/**
	 * 余额由用户的交易流水算出：充值(0)、退款充值(1)加，消费(2)、退款(3)减；退款金额、开票金额设置了才更新
	 */
	@Update("UPDATE accout SET balance = (SELECT COALESCE(SUM(CASE WHEN trade_type IN (0, 1) THEN money"
			+ " WHEN trade_type IN (2, 3) THEN -money ELSE 0 END), 0) FROM trade WHERE user_id = #{userId}),"
			+ " refund = COALESCE(#{refund}, refund), invoice_money = COALESCE(#{invoiceMoney}, invoice_money),"
			+ " updater_name = #{updaterName}, update_time = #{updateTime} WHERE user_id = #{userId}")
	void updateBalance(Accout accout);

	/**
	 * 收益为用户加盟收益之和
	 */
	@Update("UPDATE accout SET income = (SELECT COALESCE(SUM(income_money), 0) FROM league_income WHERE user_id = #{userId}),"
			+ " updater_name = #{updaterName}, update_time = #{updateTime} WHERE user_id = #{userId}")
	void updateIncome(Accout accout);
}
