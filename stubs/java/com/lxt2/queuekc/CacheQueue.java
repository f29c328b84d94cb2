package com.lxt2.queuekc;

import com.lxt2.base.IEntity;
import com.lxt2.base.IHub;
import com.techcenter.msgqueue.IMsgSpecQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import talsaria.lxt20.persist.cache.Cache;

/**
 * Stand-in for the messaging platform's submit queue: send() enters the entity into the hub and
 * queues its sid, which receive() hands on.
 */
public class CacheQueue extends CacheQueueBase<Cache> implements IMsgSpecQueue<IEntity, Long> {

    private static final Logger logger = LoggerFactory.getLogger(CacheQueue.class);

    private IHub hub;

    @Override
    public void init() {
        if (logger.isInfoEnabled()) {
            logger.info("cache queue ready, {} waiting", getQueueCount());
        }
    }

    @Override
    public boolean send(IEntity entity) {
        hub.enter(entity, true);
        return sids.offer(entity.sid());
    }

    public void setHub(IHub hub) {
        this.hub = hub;
    }
}
