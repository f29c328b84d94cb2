/*
 * Connects the submit path to the hub and the gateway statistics. receive takes sids from the
 * cache queue, reads the matching Submit from the hub, and records a submit count and SMS delay.
 * push and pushError stamp an entity with the SID's current value, save it through the save
 * logger, and record a response code of 0x00 or 0x01. They then enter the entity into the hub.
 * pushError also discards the entity from the hub before counting.
 */
package com.talsaria.queue;

import com.talsaria.GatewayConfig;
import com.lxt2.base.IEntity;
import com.lxt2.base.ISaveLogger;
import com.lxt2.base.persist.AbstractEntity;
import com.lxt2.base.persist.Submit;
import com.lxt2.base.util.Timestamp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SubmitQueueAdapter extends AbstractMsgQueueAdapter {

    private static final Logger logger = LoggerFactory.getLogger(SubmitQueueAdapter.class);

    private GatewayConfig config;

    private ISaveLogger saveLogger;

    @Override
    public AbstractEntity receive() {
        Submit sbm = null;
        // Skips any sid for which the hub returns no Submit, logging a warning each time. It
        // returns null only when the cache queue itself yields null.
        while (sbm == null){
            //取出sid信息
            Long sid = this.cacheQueue.receive();

            if (sid == null) {
                return null;
            }

            //从hub根据sid取数据
            sbm = (Submit) this.hub.read(sid, true);

            if(sbm==null){
                if(logger.isWarnEnabled()){
                    logger.warn("sid:{}没有找到！", sid);
                }
                continue;
            }
            // The delay is Timestamp.nowLxt minus the submit's receive time, in the same units:
            // received at 1000 and read at 1250 records 250.
            int begin = sbm.getRecvTime();
            long end = Timestamp.nowLxt();

            // Each successful read counts one submit and sets the gatherer's SMS delay to this
            // latest value.
            if (config != null) {
                config.getDataGather().addSubmit(1);
                config.getDataGather().setSmsDelay(end - begin);
            }
            break;
        }
        return sbm;
    }

    @Override
    public boolean push(IEntity ent) {
        boolean f = false;
        try {
            ent.sid(getSid().current());

            // The save comes before the success count and the hub entry; if it throws, neither
            // happens and false is returned.
            this.saveLogger.save(ent);
            if (config != null) {
                config.getDataGather().addResp((byte) 0x00);
            }

            //Hub中加入
            this.hub.enter(ent, true);
            f = true;
        } catch (Exception ex) {
            f = false;
            if (logger.isErrorEnabled()) {
                logger.error(ex.getMessage(), ex);
            }
        }
        return f;
    }

    /**
     * 推送错误
     */
    public boolean pushError(IEntity ent) {
        boolean f = false;
        try {
            ent.sid(getSid().current());

            this.saveLogger.save(ent);
            // Unlike push, the entity is discarded from the hub before a failure response is
            // counted, and only then is it entered again.
            this.hub.discard(ent);

            if (config != null) {
                config.getDataGather().addResp((byte) 0x01);
            }

            this.hub.enter(ent, true);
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

    public void setSaveLogger(ISaveLogger saveLogger) {
        this.saveLogger = saveLogger;
    }

}
