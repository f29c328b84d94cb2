package com.lxt2.base;

import com.lxt2.base.persist.CoreVisitor;

/**
 * Stand-in for the messaging platform's hub, where modules enter the messages they make and read
 * back the ones they were given. Hub is the stand-in's implementation.
 */
public interface IHub {

    void enter(IEntity entity, boolean flag);

    IEntity read(long sid, boolean flag);

    boolean accept(long sid, CoreVisitor visitor, int n, boolean flag);

    void discard(IEntity entity);
}
