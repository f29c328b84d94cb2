package com.lxt2.base;

/**
 * Stand-in for the messaging platform's KPI contract: the host refreshes a module's figures and
 * reads them as JSON.
 */
public interface IKPI {

    void refresh(int seconds);

    String getJsonResult();
}
