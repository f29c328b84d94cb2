/*
 * Passes status reports into the hub. Each entity is cast to Report, stamped with the SID's
 * current value and given priority 5. When a config is set, the config's data gatherer counts the
 * report by its status before the hub entry. Any failure is logged and returned as false.
 */
package com.talsaria.queue;

import com.talsaria.GatewayConfig;
import com.lxt2.base.IEntity;
import com.lxt2.base.persist.AbstractEntity;
import com.lxt2.base.persist.Report;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReportQueueAdapter extends AbstractMsgQueueAdapter {

    private static final Logger logger = LoggerFactory.getLogger(ReportQueueAdapter.class);

    private GatewayConfig config;

    @Override
    public AbstractEntity receive() {
        return null;
    }

    @Override
    public boolean push(IEntity ent) {
        boolean f = false;
        try {
            // The cast comes first, so an entity that is not a Report throws ClassCastException
            // and returns false before anything is stamped or counted.
            Report rpt = (Report) ent;
            ent.sid(getSid().current());

            //状态报告高优先级
            ent.prior((byte) 5);

            // Counting happens before the hub entry, so a report is counted even if hub.enter then
            // throws.
            if (config != null) {
                config.getDataGather().incrementReportCount(rpt.getReportStatus());
            }

            this.hub.enter(rpt, true);
            f = true;
        } catch (Exception ex) {
            f = false;
            if (logger.isErrorEnabled()) {
                logger.error(ex.getMessage(), ex);
            }
        }
        return f;
    }

    public void setConfig(GatewayConfig config) {
        this.config = config;
    }

    public GatewayConfig getConfig() {
        return config;
    }
}
