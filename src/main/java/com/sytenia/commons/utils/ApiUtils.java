/*
 * Builds order numbers from the current time to the millisecond, followed by a shared four-digit
 * counter.
 */
package com.sytenia.commons.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public class ApiUtils {

	private static final AtomicInteger SEQUENCE = new AtomicInteger();

	/**
	 * 订单号：毫秒时间加四位序号
	 */
	public static String getOrderId() {
		// The counter wraps every 10000 calls, so call 10001 gives 0001.
		int seq = SEQUENCE.incrementAndGet() % 10000;
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + String.format("%04d", seq);
	}
}
