/*
 * Base for adapters that move gateway entities between a cache queue and a hub. Subclasses
 * implement receive and push using the shared hub and cacheQueue fields. Their push methods stamp
 * each entity with the current value of the injected SID.
 */
package com.talsaria.queue;

import com.lxt2.base.IEntity;
import com.lxt2.base.IHub;
import com.lxt2.base.persist.AbstractEntity;
import com.lxt2.base.persist.SID;
import com.lxt2.queuekc.CacheQueueBase;

import talsaria.lxt20.persist.cache.Cache;

public abstract class AbstractMsgQueueAdapter {

    private SID sid;

    protected IHub hub = null;

    protected CacheQueueBase<Cache> cacheQueue = null;

    /**
     * 接收消息
     */
    public abstract AbstractEntity receive();

    /**
     * 推送消息
     */
    public abstract boolean push(IEntity e);

    /**
     * Does nothing while no cache queue is set, so call setCacheQueue first for the wait time to
     * take effect.
     */
    public void setReceiveWaitTime(int waitTime) {
        if (cacheQueue != null) {
            cacheQueue.setReceiveWaitTime(waitTime);
        }
    }

    public void setHub(IHub hub) {
        this.hub = hub;
    }

    public CacheQueueBase<Cache> getCacheQueue() {
        return cacheQueue;
    }

    public void setCacheQueue(CacheQueueBase<Cache> cacheQueue) {
        this.cacheQueue = cacheQueue;
    }

    public void setSid(SID sid) {
        this.sid = sid;
    }

    public SID getSid() {
        return sid;
    }

    public IHub getHub() {
        return hub;
    }

}
