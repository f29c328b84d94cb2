package com.lxt2.base.command;

/**
 * Stand-in for the messaging platform's KPI names, each with the key it has in the JSON.
 */
public enum CommandView {
    MODULE_ID("moduleId"),
    MODULE_STATUS("moduleStatus"),
    SUBMIT_SPEED("submitSpeed"),
    RESPONSE_OUTOFTIME_COUNT("responseOutOfTimeCount"),
    RESPONSE_SPEED("responseSpeed"),
    RESPONSE_ERROR("responseError"),
    RESPONSE_COUNT("responseCount"),
    QUEUE_COUNT("queueCount"),
    RPT_COUNT("rptCount"),
    RPT_FAIL_COUNT("rptFailCount"),
    CONNECTION_STATUS("connectionStatus"),
    SMS_DELAY("smsDelay");

    private final String key;

    CommandView(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
