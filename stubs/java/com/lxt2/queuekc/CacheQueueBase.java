package com.lxt2.queuekc;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the messaging platform's cache queue: a queue of sids, read with a bounded wait.
 */
public class CacheQueueBase<T> {

    protected final BlockingQueue<Long> sids = new LinkedBlockingQueue<Long>();

    private int receiveWaitTime;

    /**
     * The next sid, waiting up to the receive wait time in ms; null if none came.
     */
    public Long receive() {
        try {
            return sids.poll(receiveWaitTime, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    public void setReceiveWaitTime(int receiveWaitTime) {
        this.receiveWaitTime = receiveWaitTime;
    }

    public int getQueueCount() {
        return sids.size();
    }
}
