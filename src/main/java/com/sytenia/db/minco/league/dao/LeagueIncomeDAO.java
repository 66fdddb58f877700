/*
 * Appends one league income row without reading back a key. AccoutDAO.updateIncome later sums
 * these rows' income_money per user.
 */
package com.sytenia.db.minco.league.dao;

import com.sytenia.db.minco.league.model.LeagueIncome;

import org.apache.ibatis.annotations.Insert;

public interface LeagueIncomeDAO {

	@Insert("INSERT INTO league_income (user_id, deposit_id, express_box_id, deposit_money, income_money, adder_name, add_time)"
			+ " VALUES (#{userId}, #{depositId}, #{expressBoxId}, #{depositMoney}, #{incomeMoney}, #{adderName}, #{addTime})")
	void insert(LeagueIncome income);
}
