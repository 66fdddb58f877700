/*
 * Reads and writes rows of the orders table keyed by the string order id. update leaves any field
 * passed as null unchanged, and add_time is set only by insert.
 */
package com.sytenia.db.minco.order.dao;

import com.sytenia.db.minco.order.model.Order;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface OrderDAO {

	@Insert("INSERT INTO orders (order_id, user_id, price, type, status, add_time, update_time)"
			+ " VALUES (#{orderId}, #{userId}, #{price}, #{type}, #{status}, #{addTime}, #{updateTime})")
	void insert(Order order);

	/**
	 * 只更新调用方设置了的字段
	 */
	@Update("UPDATE orders SET user_id = COALESCE(#{userId}, user_id), price = COALESCE(#{price}, price),"
			+ " type = COALESCE(#{type}, type), status = COALESCE(#{status}, status),"
			+ " update_time = COALESCE(#{updateTime}, update_time) WHERE order_id = #{orderId}")
	void update(Order order);

	/**
	 * Returns null when the id is unknown.
	 */
	@Select("SELECT * FROM orders WHERE order_id = #{orderId}")
	Order getOrderById(String orderId);

	/**
	 * Returns the newest order first, and an empty list when the user has none.
	 */
	@Select("SELECT * FROM orders WHERE user_id = #{userId} ORDER BY add_time DESC")
	List<Order> getOrderListByUserId(Long userId);
}
