package com.lxt2.base.persist;

import com.lxt2.base.IEntity;

/**
 * Stand-in for the messaging platform's entity base: holds the sid and the priority.
 */
public abstract class AbstractEntity implements IEntity {

    private long sid;

    private byte prior;

    @Override
    public long sid() {
        return sid;
    }

    @Override
    public void sid(long sid) {
        this.sid = sid;
    }

    @Override
    public void prior(byte prior) {
        this.prior = prior;
    }

    public byte getPrior() {
        return prior;
    }
}
