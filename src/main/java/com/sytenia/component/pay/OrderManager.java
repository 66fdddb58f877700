/*
 * Creates, updates and looks up orders through OrderDAO. One create method completes an order the
 * caller has built, always as a RECHARGE in PAYING state. The other builds a new order with a
 * generated id and the type and status the caller picks. Both give the add time and update time
 * the same instant before inserting.
 */
package com.sytenia.component.pay;

import com.sytenia.commons.constant.MincoConst;
import com.sytenia.commons.utils.ApiUtils;
import com.sytenia.db.minco.order.dao.OrderDAO;
import com.sytenia.db.minco.order.model.Order;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OrderManager {

    @Autowired
    private OrderDAO orderDAO;

    /**
     * The caller supplies id, user and price; any type or status already on the order is
     * overwritten.
     */
    public Order createOrder(Order order) {
        Date now = new Date();
        order.setType(MincoConst.OrderType.RECHARGE.getKey());
        order.setStatus(MincoConst.OrderStatus.PAYING.getKey());
        order.setAddTime(now);
        order.setUpdateTime(now);
        orderDAO.insert(order);
        return order;
    }

    public Order createOrder(Long userId, BigDecimal price, MincoConst.OrderType type, MincoConst.OrderStatus status) {
        Date now = new Date();
        Order order = new Order();
        // The id comes from ApiUtils.getOrderId and is a String, matching the key that getOrder
        // looks up.
        order.setOrderId(ApiUtils.getOrderId());
        order.setUserId(userId);
        order.setPrice(price);
        order.setType(type.getKey());
        order.setStatus(status.getKey());
        order.setAddTime(now);
        order.setUpdateTime(now);
        orderDAO.insert(order);
        return order;
    }

    public void updateOrder(Order order) {
        orderDAO.update(order);
    }

    public Order getOrder(String orderId) {
        return orderDAO.getOrderById(orderId);
    }

    public List<Order> getOrders(Long userId) {
        return orderDAO.getOrderListByUserId(userId);
    }
}
