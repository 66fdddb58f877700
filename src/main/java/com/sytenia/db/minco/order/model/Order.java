/*
 * An orders row: an id string such as ApiUtils.getOrderId produces, the owner, the price,
 * OrderType and OrderStatus keys, and the creation and update times. OrderDAO.update skips fields
 * left null, so set only what should change.
 */
package com.sytenia.db.minco.order.model;

import java.math.BigDecimal;
import java.util.Date;

public class Order {
	private String orderId;
	private Long userId;
	private BigDecimal price;
	private Integer type;
	private Integer status;
	private Date addTime;
	private Date updateTime;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
