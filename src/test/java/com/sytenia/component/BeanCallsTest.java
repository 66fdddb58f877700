/*
 * Runs the order, trade, income, SMS and gate beans through the shared Spring configuration
 * against a running database and services, then checks the rows they leave. SMS sending completes
 * on another thread, so the SMS checks poll the row until its status moves off SENDING.
 */
package com.sytenia.component;

import static org.junit.Assert.*;

import com.sytenia.commons.constant.MincoConst;
import com.sytenia.commons.constant.MincoConst.TradeType;
import com.sytenia.commons.utils.ApiUtils;
import com.sytenia.component.config.ComponentConfig;
import com.sytenia.component.notify.SmsManager;
import com.sytenia.component.pay.IncomeManager;
import com.sytenia.component.pay.OrderManager;
import com.sytenia.component.pay.TradeManager;
import com.sytenia.component.socket.ApiConst;
import com.sytenia.component.socket.GateSocket;
import com.sytenia.component.socket.GateSocketService;
import com.sytenia.db.minco.express.model.ExpressBoxDoor;
import com.sytenia.db.minco.express.model.ExpressBoxGroup;
import com.sytenia.db.minco.order.model.Order;

import java.math.BigDecimal;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.util.StreamUtils;

/**
 * 服务其他部分调用的 bean：在 setup.sh 启动的 MariaDB、短信网关与快递柜网关替身上
 */
@RunWith(SpringRunner.class)
@ContextConfiguration(classes = ComponentConfig.class)
public class BeanCallsTest {
	/**
	 * Integer keys, compared with the status column as it is read back.
	 */
	private static final Integer SENDING = MincoConst.SendStatus.SENDING.getKey();
	private static final Integer SUCCESS = MincoConst.SendStatus.SUCCESS.getKey();

	@Autowired
	private OrderManager orderManager;
	@Autowired
	private TradeManager tradeManager;
	@Autowired
	private IncomeManager incomeManager;
	@Autowired
	private SmsManager smsManager;
	@Autowired
	private GateSocketService gateSocketService;
	@Autowired
	private GateSocket gateSocket;
	@Autowired
	private DataSource dataSource;
	@Value("${sms.endpoint}")
	private String smsEndpoint;
	private JdbcTemplate db;
	/**
	 * JUnit builds a new instance for each test, so each test gets a fresh id and accout row.
	 */
	private final Long userId = System.nanoTime();
	/**
	 * Eleven digits built from the id's last eight, so id 123456789012 gives 13956789012.
	 */
	private final String mobile = String.format("139%08d", userId % 100000000L);

	@Before
	public void setUp() {
		db = new JdbcTemplate(dataSource);
		// 账户与短信模板由服务的其他部分维护
		db.update("INSERT INTO accout (user_id) VALUES (?)", userId);
		// REPLACE rewrites the row on every run, so the template text always matches the
		// assertions below.
		db.update("REPLACE INTO sms_template VALUES ('test_pickup', '取件', '取件码${code}，柜号${box}', 'smsTpl:test_pickup')");
	}

	private String accout() {
		// The string keeps the query's column order and the two decimals that the expected strings
		// below spell out.
		return db.queryForMap("SELECT balance, refund, invoice_money, income FROM accout WHERE user_id = ?", userId).toString();
	}

	private void trade(String money, TradeType type) {
		// Links every trade to order 1 through the overload that takes no adder name.
		tradeManager.trade(userId, new BigDecimal(money), type, MincoConst.RechargeMode.WECHAT, MincoConst.LinkType.ORDER, 1L);
	}

	/** 等发送线程写回状态，返回短信记录 */
	private Map<String, Object> sms(Long smsId) throws InterruptedException {
		String sql = "SELECT content, status, send_time FROM sms WHERE sms_id = ?";
		// Waits at most 100 × 100 ms = 10 s, and returns the row even if it is still SENDING.
		for (int i = 0; i < 100 && SENDING.equals(db.queryForMap(sql, smsId).get("status")); i++) {
			Thread.sleep(100);
		}
		return db.queryForMap(sql, smsId);
	}

	@Test
	public void ordersOfBothFormsAreStoredUpdatedAndListed() {
		Order order = new Order();
		order.setOrderId(ApiUtils.getOrderId());
		order.setUserId(userId);
		order.setPrice(BigDecimal.ONE);
		// Stores an order the caller built, with its own id.
		orderManager.createOrder(order);
		order = orderManager.createOrder(userId, BigDecimal.TEN, MincoConst.OrderType.RECHARGE, MincoConst.OrderStatus.PAYING);
		order.setPrice(new BigDecimal("12.50"));
		// The assertions below show that the stored status survives the price change.
		orderManager.updateOrder(order);
		order = orderManager.getOrder(order.getOrderId());
		assertEquals(new BigDecimal("12.50"), order.getPrice());
		assertEquals(MincoConst.OrderStatus.PAYING.getKey(), order.getStatus());
		// Both the hand-built order and the generated one are counted.
		assertEquals(2, orderManager.getOrders(userId).size());
	}

	@Test
	public void rechargeThenConsumeMovesBalanceRefundAndInvoice() {
		trade("100.00", TradeType.RECHARGE);
		trade("30.00", TradeType.CONSUME);
		assertEquals(2, db.queryForList("SELECT * FROM trade WHERE user_id = ?", userId).size());
		// The balance is 100 − 30 = 70, and the expected refund is 70 with invoice money of 100.
		assertEquals("{balance=70.00, refund=70.00, invoice_money=100.00, income=0.00}", accout());
		// Expects 70 − 20 = 50.
		assertEquals(new BigDecimal("50.00"), tradeManager.balance(userId, new BigDecimal("20.00")));
	}

	@Test
	public void refundIsFlooredAtZero() {
		trade("10.00", TradeType.REFUND_RECHARGE);
		trade("25.00", TradeType.REFUND);
		// The balance of 10 − 25 = −15 stays negative while the refund is expected to be 0.
		assertEquals("{balance=-15.00, refund=0.00, invoice_money=0.00, income=0.00}", accout());
	}

	@Test
	public void incomesAreSummedIntoTheAccout() {
		incomeManager.trade(userId, 1L, 2L, BigDecimal.TEN, new BigDecimal("1.50"));
		incomeManager.trade(userId, 3L, 2L, BigDecimal.TEN, new BigDecimal("2.50"));
		// Income is 1.50 + 2.50 = 4.00, and the balance stays 0 because there are no trades.
		assertEquals("{balance=0.00, refund=0.00, invoice_money=0.00, income=4.00}", accout());
	}

	@Test
	public void smsByTemplateIsFilledSentAndSentAgainById() throws Exception {
		// With only code given, ${box} stays in the content.
		Map<String, Object> sms = sms(smsManager.send(mobile, "test_pickup", Collections.singletonMap("code", "5678")).getSms().getSmsId());
		assertEquals("取件码5678，柜号${box}", sms.get("content"));
		assertEquals(SUCCESS, sms.get("status"));
		// Reads what the SMS endpoint serves at this path and checks that it received the mobile,
		// the template's third-party code and the code variable.
		assertTrue(StreamUtils.copyToString(new URL(smsEndpoint + "/bce/v2/message").openStream(), StandardCharsets.UTF_8)
				.contains(mobile + "\", \"templateCode\": \"smsTpl:test_pickup\", \"contentVar\": {\"code\": \"5678\"}"));

		// Same template, with the parameters in their string form and a user id.
		Long smsId = smsManager.send(mobile, "test_pickup", "{code=4321, box=A3}", userId).getSms().getSmsId();
		assertEquals("取件码4321，柜号A3", sms(smsId).get("content"));
		// Forces the row back to SENDING with an old send time, so the resend must rewrite both.
		db.update("UPDATE sms SET status = ?, send_time = '2000-01-01' WHERE sms_id = ?", SENDING, smsId);
		// Allows one second of slack before the resend begins.
		long before = System.currentTimeMillis() - 1000;
		assertTrue(smsManager.send(smsId).isSuccess());
		sms = sms(smsId);
		assertEquals(SUCCESS, sms.get("status"));
		assertTrue(((Date) sms.get("send_time")).getTime() >= before);
	}

	@Test
	public void smsFailsOnEmptyMobileUnknownTemplateAndRefusedNumber() throws Exception {
		String count = "SELECT COUNT(*) FROM sms";
		Integer rows = db.queryForObject(count, Integer.class);
		// A blank mobile is refused with a message.
		assertEquals("手机号码不能为空", smsManager.send(" ", "test_pickup", "{code=1}", null).getMessage());
		assertEquals("FAILURE", smsManager.send(mobile, "no_such_template", "{code=1}", null).getResult());
		// Neither refusal stored a row.
		assertEquals(rows, db.queryForObject(count, Integer.class));
		// A malformed number is still stored, then marked FAILURE once sending ends.
		Long smsId = smsManager.send("12345", "test_pickup", "{code=2}", null).getSms().getSmsId();
		assertEquals(MincoConst.SendStatus.FAILURE.getKey(), sms(smsId).get("status"));
	}

	@Test
	public void gateAnswersDepositTakeAndOpen() throws Exception {
		ExpressBoxGroup group = new ExpressBoxGroup();
		group.setExpressBoxId(8L);
		ExpressBoxDoor door = new ExpressBoxDoor();
		door.setMobile(mobile);
		// Only the box id and the mobile are set, and the gate answers OK to each call.
		assertEquals(ApiConst.GOK, gateSocketService.deposit(group, door));
		assertEquals(ApiConst.GOK, gateSocketService.take(group, door));
		assertEquals(ApiConst.GOK, gateSocketService.open(group, door));

		// 网关不可达：ER；开关关闭：不发送，直接 OK
		Object port = ReflectionTestUtils.getField(gateSocket, "port");
		// Binds a free port and closes it, so nothing listens there and connecting fails.
		try (ServerSocket free = new ServerSocket(0)) {
			ReflectionTestUtils.setField(gateSocket, "port", free.getLocalPort());
		}
		try {
			assertEquals(ApiConst.GER, gateSocketService.open(group, door));
			// With the switch off, open returns OK without sending anything.
			ReflectionTestUtils.setField(gateSocketService, "gateSwitch", 0);
			assertEquals(ApiConst.GOK, gateSocketService.open(group, door));
		} finally {
			ReflectionTestUtils.setField(gateSocket, "port", port);
			ReflectionTestUtils.setField(gateSocketService, "gateSwitch", ApiConst.SWITCH_OPEN);
		}
	}
}
