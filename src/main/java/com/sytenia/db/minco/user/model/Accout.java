/*
 * A user's accout figures. balance has no setter because AccoutDAO.updateBalance computes it in
 * SQL, and refund and invoiceMoney are written only when set. The income column that the table
 * holds has no field here.
 */
package com.sytenia.db.minco.user.model;

import java.math.BigDecimal;
import java.util.Date;

public class Accout {
	private Long userId;
	private BigDecimal balance;
	private BigDecimal refund;
	private BigDecimal invoiceMoney;
	private String updaterName;
	private Date updateTime;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public BigDecimal getBalance() {
		return balance;
	}

	public BigDecimal getRefund() {
		return refund;
	}

	public void setRefund(BigDecimal refund) {
		this.refund = refund;
	}

	public BigDecimal getInvoiceMoney() {
		return invoiceMoney;
	}

	public void setInvoiceMoney(BigDecimal invoiceMoney) {
		this.invoiceMoney = invoiceMoney;
	}

	public void setUpdaterName(String updaterName) {
		this.updaterName = updaterName;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
