/*
 * Records a league income entry for a user and then has the account DAO update that user's income.
 * trade first inserts a LeagueIncome row holding the deposit and income amounts, with the adder
 * fixed to "sysadmin". It then passes updateIncome an Accout that carries only the user id,
 * updater name and time. No amount is set on that object, so whatever the update does with income
 * is decided by the DAO's statement.
 */
package com.sytenia.component.pay;

import com.sytenia.db.minco.league.dao.LeagueIncomeDAO;
import com.sytenia.db.minco.league.model.LeagueIncome;
import com.sytenia.db.minco.user.dao.AccoutDAO;
import com.sytenia.db.minco.user.model.Accout;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 收益管理
 *
 */
@Component
public class IncomeManager {
    private Log logger = LogFactory.getLog(getClass());

    @Autowired
    private AccoutDAO accoutDAO;
    @Autowired
    private LeagueIncomeDAO leagueIncomeDAO;

    public void trade(Long userId,Long depositId, Long expressBoxId, BigDecimal depositMoney, BigDecimal incomeMoney) {
        logger.info("userId=" + userId + ",depositId=" + depositId +",expressBoxId=" + expressBoxId + ",depositMoney=" + depositMoney  + ",incomeMoney=" + incomeMoney);
        // A single timestamp is shared by the income row and the account update so the two records
        // line up.
        Date now = new Date();
        //第一步，更新收益表
        LeagueIncome income=new LeagueIncome();
        income.setUserId(userId);
        income.setDepositId(depositId);
        income.setExpressBoxId(expressBoxId);
        income.setDepositMoney(depositMoney);
        income.setIncomeMoney(incomeMoney);
        income.setAdderName("sysadmin");
        income.setAddTime(now);
        leagueIncomeDAO.insert(income);
        //第二步，更新用户收益
        Accout accout = new Accout();
        accout.setUserId(userId);
        accout.setUpdaterName("sysadmin");
        accout.setUpdateTime(now);
        accoutDAO.updateIncome(accout);
    }
}
