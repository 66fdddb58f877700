/*
 * Appends one trade row. AccoutDAO.updateBalance recomputes the balance from all of a user's rows.
 */
package com.sytenia.db.minco.trade.dao;

import com.sytenia.db.minco.trade.model.Trade;

import org.apache.ibatis.annotations.Insert;

public interface TradeDAO {

	@Insert("INSERT INTO trade (user_id, money, trade_type, recharge_mode, link_type, link_id, trade_time, adder_name)"
			+ " VALUES (#{userId}, #{money}, #{tradeType}, #{rechargeMode}, #{linkType}, #{linkId}, #{tradeTime}, #{adderName})")
	void insert(Trade trade);
}
