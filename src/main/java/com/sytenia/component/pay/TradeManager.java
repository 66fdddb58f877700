/*
 * Records money movements for a user and keeps the account's refundable and invoiceable amounts in
 * step. trade inserts a Trade row and then builds an Accout update, with those amounts adjusted
 * according to the trade type, which it passes to updateBalance. balance works out what a user's
 * balance would be after subtracting an amount, without writing anything.
 */
package com.sytenia.component.pay;

import com.sytenia.commons.constant.MincoConst;
import com.sytenia.db.minco.trade.dao.TradeDAO;
import com.sytenia.db.minco.trade.model.Trade;
import com.sytenia.db.minco.user.dao.AccoutDAO;
import com.sytenia.db.minco.user.model.Accout;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TradeManager {
    private Log logger = LogFactory.getLog(getClass());

    @Autowired
    private AccoutDAO accoutDAO;
    @Autowired
    private TradeDAO tradeDAO;

    public void trade(Long userId, BigDecimal money, MincoConst.TradeType type, MincoConst.RechargeMode mode, MincoConst.LinkType linkType, Long linkId) {
        // String.valueOf turns a null linkId into "null"; no operator is recorded.
        trade(userId, money, type, mode, linkType, String.valueOf(linkId), null);
    }

    public void trade(Long userId, BigDecimal money, MincoConst.TradeType type, MincoConst.RechargeMode mode, MincoConst.LinkType linkType, String linkId, String operator) {
        logger.info("userId=" + userId + ",money=" + money + ",tradeType=" + type + ",rechargeMode=" + mode + ",linkType=" + linkType + ",linkId=" + linkId);
        Date now = new Date();
        //第一步，更新交易表
        Trade trade = new Trade();
        trade.setUserId(userId);
        trade.setMoney(money);
        trade.setTradeType(type.getKey());
        trade.setRechargeMode(mode.getKey());
        trade.setLinkType(linkType.getKey());
        trade.setLinkId(linkId);
        trade.setTradeTime(now);
        // The operator is stored only as the trade's adder; the account updater below is always
        // "sysadmin".
        trade.setAdderName(operator);
        tradeDAO.insert(trade);
        //第二步，更新用户余额
        Accout accout = new Accout();
        accout.setUserId(userId);
        accout.setUpdaterName("sysadmin");
        accout.setUpdateTime(now);
        // refund reads the current account and sets refund and invoice values on accout; the trade
        // amount itself is not put on accout, so updateBalance receives only user id, updater,
        // time and those adjusted fields.
        refund(accout, type, money);
        accoutDAO.updateBalance(accout);
    }


    public BigDecimal balance(Long userId, BigDecimal money) {
        BigDecimal balance = BigDecimal.ZERO;
        // A missing account or a null balance counts as zero, so the result can be negative, e.g.
        // null balance and money 30 give -30.
        Accout accout = accoutDAO.getAccoutByUserId(userId);
        if (null != accout && null != accout.getBalance()) {
            balance = accout.getBalance();
        }
        return balance.subtract(money);
    }

    private void refund(Accout accout, MincoConst.TradeType type, BigDecimal money) {
        Accout acc = accoutDAO.getAccoutByUserId(accout.getUserId());
        BigDecimal refund = acc.getRefund();
        BigDecimal invoiceMoney = acc.getInvoiceMoney();
        // RECHARGE raises both refundable and invoiceable amounts by money, and REFUND_RECHARGE
        // raises only the refundable one. CONSUME and REFUND lower the refundable amount, floored
        // at zero, e.g. 20 minus 50 gives 0. Any other type leaves both fields unset on accout.
        if (MincoConst.TradeType.RECHARGE == type) {
            refund = refund.add(money);
            invoiceMoney = invoiceMoney.add(money);
            accout.setRefund(refund);
            accout.setInvoiceMoney(invoiceMoney);
        } else if (MincoConst.TradeType.REFUND_RECHARGE == type) {
            refund = refund.add(money);
            accout.setRefund(refund);
        } else if (MincoConst.TradeType.CONSUME == type || MincoConst.TradeType.REFUND == type) {
            refund = refund.subtract(money);
            if (refund.doubleValue() < 0) {
                refund = BigDecimal.ZERO;
            }
            accout.setRefund(refund);
        }
    }
}
