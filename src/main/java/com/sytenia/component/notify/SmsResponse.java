/*
 * Result of an SMS send: a result word such as FAILURE, a message explaining a refusal, and the
 * stored Sms record whose id callers use to look it up again.
 */
package com.sytenia.component.notify;

import com.sytenia.db.minco.notify.model.Sms;

public class SmsResponse {
    private String result;
    private String message;
    private Sms sms;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Sms getSms() {
        return sms;
    }

    public void setSms(Sms sms) {
        this.sms = sms;
    }
}
