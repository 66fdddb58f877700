/*
 * Takes one user through an order, two trades, an income, an SMS and three gate calls. Because the
 * user id is fixed, the totals grow with every run.
 */
package com.sytenia.component;

import com.sytenia.commons.constant.MincoConst;
import com.sytenia.component.config.ComponentConfig;
import com.sytenia.component.notify.SmsManager;
import com.sytenia.component.pay.IncomeManager;
import com.sytenia.component.pay.OrderManager;
import com.sytenia.component.pay.TradeManager;
import com.sytenia.component.socket.GateSocketService;
import com.sytenia.db.minco.express.model.ExpressBoxDoor;
import com.sytenia.db.minco.express.model.ExpressBoxGroup;
import com.sytenia.db.minco.order.model.Order;

import java.math.BigDecimal;
import java.util.Collections;

import javax.sql.DataSource;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 模块 bean 的调用示例：与 web 启动同一个 Spring 配置，每个任务调用一次，
 * 打印调用结果和数据库里的记录。先运行 ./setup.sh，再 mvn -q test-compile exec:java
 */
public class Example {

	public static void main(String[] args) throws Exception {
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(ComponentConfig.class);
		JdbcTemplate db = new JdbcTemplate(context.getBean(DataSource.class));
		// The fixed id makes reruns reuse the same accout row, and INSERT IGNORE below keeps a
		// second run from failing on it.
		Long userId = 1001L;
		// 账户与短信模板由服务的其他部分维护，这里自己建
		db.update("INSERT IGNORE INTO accout (user_id) VALUES (?)", userId);
		// Overwrites the verify template so its content is known.
		db.update("REPLACE INTO sms_template VALUES ('verify', '验证码', '您的验证码是${code}', 'smsTpl:verify')");

		OrderManager orders = context.getBean(OrderManager.class);
		Order order = orders.createOrder(userId, BigDecimal.TEN, MincoConst.OrderType.RECHARGE, MincoConst.OrderStatus.PAYING);
		order.setPrice(new BigDecimal("60.00"));
		// Raises the price to 60.00 before the recharge below uses it.
		orders.updateOrder(order);
		print("getOrder(" + order.getOrderId() + ").price", orders.getOrder(order.getOrderId()).getPrice());
		print("getOrders(" + userId + ").size", orders.getOrders(userId).size());

		TradeManager trades = context.getBean(TradeManager.class);
		// Recharges the order's price, linked to the order id and tagged with an adder name.
		trades.trade(userId, order.getPrice(), MincoConst.TradeType.RECHARGE, MincoConst.RechargeMode.WECHAT,
				MincoConst.LinkType.ORDER, order.getOrderId(), "example");
		trades.trade(userId, BigDecimal.TEN, MincoConst.TradeType.CONSUME, MincoConst.RechargeMode.WECHAT, MincoConst.LinkType.ORDER, 1L);
		// The balance grows with each run, so the printed value differs between runs.
		print("balance(" + userId + ", 5)", trades.balance(userId, new BigDecimal("5")));
		// Adds 1 to the user's summed income, as the test's 1.50 + 2.50 = 4.00 shows for the last
		// argument.
		context.getBean(IncomeManager.class).trade(userId, 1L, 1L, BigDecimal.TEN, BigDecimal.ONE);
		print("accout", db.queryForMap("SELECT * FROM accout WHERE user_id = ?", userId));

		SmsManager sms = context.getBean(SmsManager.class);
		Long smsId = sms.send("13800138000", "verify", Collections.singletonMap("code", "1234")).getSms().getSmsId();
		Thread.sleep(2000); // 等发送线程写回状态
		print("sms", db.queryForMap("SELECT * FROM sms WHERE sms_id = ?", smsId));
		// Resends the stored record by its id.
		print("send(" + smsId + ").code", sms.send(smsId).getCode());
		print("sms", db.queryForMap("SELECT * FROM sms WHERE sms_id = ?", smsId));

		GateSocketService gate = context.getBean(GateSocketService.class);
		// The group and door carry every field here, unlike the minimal ones in the test.
		ExpressBoxGroup group = new ExpressBoxGroup();
		group.setExpressBoxId(1L);
		group.setGroupNum(1);
		group.setPhysicalAddress(3);
		ExpressBoxDoor door = new ExpressBoxDoor();
		door.setDoorNum(2);
		door.setPhysicalAddress(5);
		door.setMobile("13800138000");
		door.setVerifyCode("1234");
		print("deposit", gate.deposit(group, door));
		print("take", gate.take(group, door));
		print("open", gate.open(group, door));
		// Closing the context releases its beans before main returns.
		context.close();
	}

	private static void print(String call, Object result) {
		System.out.println(call + " -> " + result);
	}
}
