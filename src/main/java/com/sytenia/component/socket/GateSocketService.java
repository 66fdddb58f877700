/*
 * Builds a framed byte packet for a locker door action, sends it through GateSocket and returns
 * the reply string. deposit, take and open differ only in the operator byte they pass to operate.
 * getData builds the body first, because getHead writes the body length into the head, and then
 * joins head, body and a one-byte tail. When gate.switch is not SWITCH_OPEN, no packet is built
 * and GOK is returned, so callers see success without any hardware contact.
 */
package com.sytenia.component.socket;

import com.sytenia.core.crypto.coder.MD5;
import com.sytenia.db.minco.express.model.ExpressBoxDoor;
import com.sytenia.db.minco.express.model.ExpressBoxGroup;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class GateSocketService {
    
    private Log logger = LogFactory.getLog(this.getClass());
    
    /**
     * Read from configuration; only the value 1 enables socket traffic.
     */
    @Value("${gate.switch}") 
    private Integer gateSwitch;

    @Autowired
    private GateSocket gateSocket;
    
    /**
     * 开箱
     */
    public String deposit(ExpressBoxGroup expressBoxGroup, ExpressBoxDoor expressBoxDoor) {
        return operate(ApiConst.DEPOSIT, expressBoxGroup, expressBoxDoor);
    }
    
    
    public String take(ExpressBoxGroup expressBoxGroup, ExpressBoxDoor expressBoxDoor) {
        return operate(ApiConst.TAKE, expressBoxGroup, expressBoxDoor);
    }
    
    public String open(ExpressBoxGroup expressBoxGroup, ExpressBoxDoor expressBoxDoor) {
        return operate(ApiConst.OPEN, expressBoxGroup, expressBoxDoor);
    }
    
    
    private String operate(byte op, ExpressBoxGroup expressBoxGroup, ExpressBoxDoor expressBoxDoor){
        if(ApiConst.SWITCH_OPEN == gateSwitch) {
            String result = gateSocket.socket(this.getData(op, expressBoxGroup, expressBoxDoor));
            // The log line shows the operator byte as a signed decimal, for example 10 for deposit
            // and 20 for open.
            logger.info("socket operate="+ op +","+result +","+  expressBoxGroup.getExpressBoxId()
                    +","+expressBoxGroup.getGroupNum()+ "," + expressBoxDoor.getDoorNum());
            return result;
        } else {
            // Switch disabled: report success without building or sending anything.
            return ApiConst.GOK;
        }
    }

    /**
     * 共三部分：包头+包体+包尾.
     * 包头：4个字节<br/>
     * byte[0]:包头校验 0xAB，1个字节<br/> 
     * byte[1-2]:包体长度，2个字节<br/> 
     * byte[3]:操作符，1个字节<br/> 
     * 包体：以 | 分隔的快递柜ID、柜组地址、柜门地址，存件时另加手机号、验证码及MD5<br/> 
     * 包尾：0xBB，1个字节<br/>
     * 
     * @param expressBoxGroup
     * @param expressBoxDoor
     * @return
     */
    private byte[] getData(byte op, ExpressBoxGroup expressBoxGroup, ExpressBoxDoor expressBoxDoor){
        
        // The body must exist before the head, because the head stores its byte length.
        byte[] content = getContent(op, expressBoxGroup, expressBoxDoor);
        byte[] head = getHead(op, content.length);
        byte[] end = new byte[]{(byte) 0xBB};
        // Total size is 4 + body + 1; for example, a 20-byte body gives a 25-byte packet.
        byte[] data = new byte[head.length + content.length + end.length];
        System.arraycopy(head, 0, data, 0, head.length); 
        System.arraycopy(content, 0, data, head.length, content.length); 
        System.arraycopy(end, 0, data, head.length + content.length, end.length);
        return data;
    }
    
    private byte[] getContent(byte op, ExpressBoxGroup expressBoxGroup, ExpressBoxDoor expressBoxDoor){
        Long expressBoxId = expressBoxGroup.getExpressBoxId();
        Integer boxGroupAddress = expressBoxGroup.getPhysicalAddress();
        Integer boxDoorAddress = expressBoxDoor.getPhysicalAddress();
        String mobile = expressBoxDoor.getMobile();
        String verifyCode = expressBoxDoor.getVerifyCode();
        StringBuffer content = new StringBuffer();
        // StringBuffer.append writes a null id or address as the text null, so the field count
        // stays fixed.
        content.append(expressBoxId).append("|");
        content.append(boxGroupAddress).append("|");
        content.append(boxDoorAddress).append("|");
        // Only deposit adds the mobile, the verify code and a digest. The MD5 covers the body text
        // built so far, including the trailing separator, such as "5|1|3|mobile|code|". Take and
        // open send just the three ids.
        if(ApiConst.DEPOSIT == op) {
            content.append(mobile).append("|");
            content.append(verifyCode).append("|");
            //包体MD5
            content.append(MD5.encode(content.toString().getBytes()));
        }
        // Encodes with the platform default charset, so the length in the head is the encoded byte
        // count, not the character count.
        return content.toString().getBytes();
    }
    
    private byte[] getHead(byte op, int contentLen) {
        byte[] head = new byte[4];
        head[0] = (byte) 0xAB;
        // The length is big-endian in two bytes: 300 gives head[1]=1 and head[2]=44. The body must
        // stay under 65536 bytes to fit.
        head[1] = (byte) (contentLen / 0x0100);
        head[2] = (byte) (contentLen % 0x0100);
        head[3] = op;
        return head;
    }
    
    
    
}
