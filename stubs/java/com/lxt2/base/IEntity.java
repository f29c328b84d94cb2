package com.lxt2.base;

/**
 * Stand-in for the messaging platform's entity type: every message carries a sid and a priority.
 */
public interface IEntity {

    long sid();

    void sid(long sid);

    void prior(byte prior);
}
