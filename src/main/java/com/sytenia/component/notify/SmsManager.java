/*
 * Sends templated text messages through the Baidu Cloud SMS client and records each one through
 * SmsDAO. The main send path checks the number, looks up the template, inserts a record in SENDING
 * state, then starts a new thread that calls the gateway and sets the record to SUCCESS or
 * FAILURE. Sending by id resends a stored record synchronously and updates its status and send
 * time in place. Parameters are stored as one string and turned into a map by SmsUtils.getMap when
 * sending.
 */
package com.sytenia.component.notify;

import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.sms.SmsClient;
import com.baidubce.services.sms.SmsClientConfiguration;
import com.baidubce.services.sms.model.SendMessageV2Request;
import com.baidubce.services.sms.model.SendMessageV2Response;
import com.sytenia.commons.constant.MincoConst;
import com.sytenia.commons.utils.SmsUtils;
import com.sytenia.db.minco.notify.dao.SmsDAO;
import com.sytenia.db.minco.notify.dao.SmsTemplateDAO;
import com.sytenia.db.minco.notify.model.Sms;
import com.sytenia.db.minco.notify.model.SmsTemplate;

import java.util.Date;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class SmsManager {
    private Log logger = LogFactory.getLog(getClass());

    @Value("${sms.endpoint}")
    private String endPoint;//sms 网关地址，见 config.properties
    /**
     * Credentials and invoke id used by every client that sms builds.
     */
    private static final String ACCESS_KEY = "YOUR_ACCESS_KEY";
    private static final String SECRET_KEY = "YOUR_SECRET_KEY";
    private static final String INVOKE_ID = "YOUR_INVOKE_ID";
    private static final String FAILURE = "FAILURE";

    @Autowired
    private SmsDAO smsDAO;

    @Autowired
    private SmsTemplateDAO smsTemplateDAO;

    public SmsResponse send(final String mobile, final String template, Map<String, String> paramMap) {
        // The parameters are stored as the map's toString text, e.g. {code=1234}, which is the
        // form SmsUtils.getMap later receives; no user id is recorded.
        return send(mobile, template, paramMap.toString(), null);
    }

    public SmsResponse send(final String mobile, final String template, final String param, Long userId) {
        SmsResponse smsResponse = new SmsResponse();
        // A blank number fails before any template lookup or database write.
        if (null == mobile || mobile.trim().length() == 0) {
            smsResponse.setResult(FAILURE);
            smsResponse.setMessage("手机号码不能为空");
            return smsResponse;
        }
        //查询短信模板
        final SmsTemplate smsTemplate = smsTemplateDAO.getSmsTemplateByTemp(template);
        if (null == smsTemplate) {
            smsResponse.setResult(FAILURE);
            smsResponse.setMessage("短信模板不存在");
            return smsResponse;
        } else {
            // The record is inserted before the thread starts, so the caller gets it back while
            // its status is still SENDING.
            final Sms sms = insertSms(mobile, template, param, smsTemplate.getContent(), userId);
            smsResponse.setSms(sms);
            // Each message gets its own thread, and this method returns before the gateway
            // answers.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SendMessageV2Response response = null;
                    try {
                        response = sms(mobile, smsTemplate.getThirdTemplate(), SmsUtils.getMap(param));
                    } catch (Exception e) {
                        logger.error("sms=" + sms.getSmsId() + " send failed", e);
                    }
                    // Only the id and the new status are put on a fresh object for updateSms; the
                    // inserted record itself is not reused.
                    Sms newSms = new Sms();
                    if(null!=response&&response.isSuccess()){
                        newSms.setStatus(MincoConst.SendStatus.SUCCESS.getKey());
                    }else{
                        newSms.setStatus(MincoConst.SendStatus.FAILURE.getKey());
                    }
                    newSms.setSmsId(sms.getSmsId());
                    smsDAO.updateSms(newSms);
                    logger.info("sms=" + sms.getSmsId() + "," + mobile + "," + smsTemplate.getName() + "," + (null != response && response.isSuccess()) + "," + (null == response ? null : response.getMessage()));
                }
            }).start();
            return smsResponse;
        }
    }

    public SendMessageV2Response send(Long smsId) {
        Sms sms = smsDAO.getSmsById(smsId);
        if (null == sms) {
            return null;
        }
        SmsTemplate smsTemplate = smsTemplateDAO.getSmsTemplateByTemp(sms.getTemplate());
        // A missing template, or one with no third-party template code, returns null and leaves
        // the record unchanged.
        if (null != smsTemplate && null != smsTemplate.getThirdTemplate()) {
            SendMessageV2Response response = sms(sms.getMobile(), smsTemplate.getThirdTemplate(), SmsUtils.getMap(sms.getParam()));
            if(null!=response&&response.isSuccess()){
                sms.setStatus(MincoConst.SendStatus.SUCCESS.getKey());
            }else{
                sms.setStatus(MincoConst.SendStatus.FAILURE.getKey());
            }
            // The send time is overwritten on each resend.
            sms.setSendTime(new Date());
            smsDAO.update(sms);
            return response;
        }
        return null;
    }

    /**
     * A new client is built on every call from the fixed credentials and the configured endpoint;
     * varMap supplies the template's content variables.
     */
    public SendMessageV2Response sms(String mobile, String template, Map<String, String> varMap) {
        SmsClientConfiguration config = new SmsClientConfiguration();
        config.setCredentials(new DefaultBceCredentials(ACCESS_KEY, SECRET_KEY));
        config.setEndpoint(endPoint);
        SmsClient smsClient = new SmsClient(config);
        SendMessageV2Request request = new SendMessageV2Request();
        request.withInvokeId(INVOKE_ID).withPhoneNumber(mobile).withTemplateCode(template).withContentVar(varMap);
        return smsClient.sendMessage(request);
    }

    private Sms insertSms(String mobile, String template, String param, String content, Long userId) {
        Sms sms = new Sms();
        sms.setMobile(mobile);
        sms.setTemplate(template);
        sms.setParam(param);
        sms.setStatus(MincoConst.SendStatus.SENDING.getKey());
        // A new record starts with a send count of 1.
        sms.setCount(1);
        sms.setSendTime(new Date());
        // Stored content is the template text filled with the parameter string through
        // SmsUtils.getContent.
        sms.setContent(SmsUtils.getContent(content, param));
        sms.setUserId(userId);
        smsDAO.insert(sms);
        return sms;
    }
}
