/*
 * One money movement of a user, filled only through setters, because MyBatis reads the fields
 * directly.
 */
package com.sytenia.db.minco.trade.model;

import java.math.BigDecimal;
import java.util.Date;

public class Trade {
	private Long userId;
	private BigDecimal money;
	/**
	 * TradeType key: 0 and 1 raise the balance, and 2 and 3 lower it.
	 */
	private Integer tradeType;
	private Integer rechargeMode;
	private Integer linkType;
	/**
	 * Stored as text, so it can hold an order id as ApiUtils.getOrderId produces it.
	 */
	private String linkId;
	private Date tradeTime;
	private String adderName;

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setMoney(BigDecimal money) {
		this.money = money;
	}

	public void setTradeType(Integer tradeType) {
		this.tradeType = tradeType;
	}

	public void setRechargeMode(Integer rechargeMode) {
		this.rechargeMode = rechargeMode;
	}

	public void setLinkType(Integer linkType) {
		this.linkType = linkType;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	public void setTradeTime(Date tradeTime) {
		this.tradeTime = tradeTime;
	}

	public void setAdderName(String adderName) {
		this.adderName = adderName;
	}
}
