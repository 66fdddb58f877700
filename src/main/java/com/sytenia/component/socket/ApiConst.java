/*
 * Constants for the locker gate protocol: operator bytes that go in the packet head, result
 * strings, and the switch value that turns real socket calls on.
 */
package com.sytenia.component.socket;

public interface ApiConst {

    // api访问权限认证
    public static final String OPERATOR = "sysadmin";
    public static final String SUCCESS = "SUCCESS";
    public static final String FAILURE = "FAILURE";

    //快递码开门
    public static final byte DEPOSIT = 0x0A;
    // 取快递用的临时快递码
    public static final byte TAKE = 0x0B;
    // 超级快递码开门
    public static final byte OPEN = 0x14;

    public static final Integer OK = 0;

    public static final Integer NOK = -1;
    
    public static final String GOK = "OK";
    
    public static final String GER = "ER";
    
    /**
     * Compared against gate.switch; with any other value GateSocketService sends nothing and
     * returns GOK.
     */
    public static final Integer SWITCH_OPEN = 1; 
    

}
