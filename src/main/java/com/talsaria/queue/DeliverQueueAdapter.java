/*
 * Passes delivered entities into the hub after stamping each one with the SID's current value,
 * reporting success as a boolean.
 */
package com.talsaria.queue;

import com.lxt2.base.IEntity;
import com.lxt2.base.persist.AbstractEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeliverQueueAdapter extends AbstractMsgQueueAdapter {

    private static final Logger logger = LoggerFactory.getLogger(DeliverQueueAdapter.class);

    @Override
    public AbstractEntity receive() {
        return null;
    }

    @Override
    public boolean push(IEntity ent) {
        // Any exception, including one from an unset SID or hub, is logged and turned into a false
        // return instead of propagating.
        boolean f = false;
        try {
            ent.sid(getSid().current());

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
}
