/*
 * Row for league_income, filled only through setters. With no getters, MyBatis reads the #{...}
 * values of LeagueIncomeDAO.insert straight from the fields. incomeMoney is the amount that
 * AccoutDAO.updateIncome adds up per user.
 */
package com.sytenia.db.minco.league.model;

import java.math.BigDecimal;
import java.util.Date;

public class LeagueIncome {
	private Long userId;
	private Long depositId;
	private Long expressBoxId;
	private BigDecimal depositMoney;
	private BigDecimal incomeMoney;
	private String adderName;
	private Date addTime;

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setDepositId(Long depositId) {
		this.depositId = depositId;
	}

	public void setExpressBoxId(Long expressBoxId) {
		this.expressBoxId = expressBoxId;
	}

	public void setDepositMoney(BigDecimal depositMoney) {
		this.depositMoney = depositMoney;
	}

	public void setIncomeMoney(BigDecimal incomeMoney) {
		this.incomeMoney = incomeMoney;
	}

	public void setAdderName(String adderName) {
		this.adderName = adderName;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}
}
