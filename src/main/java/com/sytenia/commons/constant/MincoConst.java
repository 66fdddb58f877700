/*
 * Holds the enum codes that other classes store as integers. Each getKey returns the constant's
 * ordinal, so SUCCESS is 1 and CONSUME is 2, and reordering or inserting constants changes what
 * stored rows mean.
 */
package com.sytenia.commons.constant;

/**
 * 常量，枚举的键为其序号
 */
public interface MincoConst {

	// 短信发送状态
	enum SendStatus {
		SENDING, SUCCESS, FAILURE;

		public Integer getKey() {
			return ordinal();
		}
	}

	// 订单类型
	enum OrderType {
		RECHARGE;

		public Integer getKey() {
			return ordinal();
		}
	}

	// 订单状态
	enum OrderStatus {
		PAYING;

		public Integer getKey() {
			return ordinal();
		}
	}

	// 交易类型，AccoutDAO.updateBalance 按其键算余额
	enum TradeType {
		RECHARGE, REFUND_RECHARGE, CONSUME, REFUND;

		public Integer getKey() {
			return ordinal();
		}
	}

	// 充值方式
	enum RechargeMode {
		WECHAT;

		public Integer getKey() {
			return ordinal();
		}
	}

	// 交易关联类型
	enum LinkType {
		ORDER;

		public Integer getKey() {
			return ordinal();
		}
	}
}
