package com.techcenter.msgqueue;

/**
 * Stand-in for the messaging platform's queue contract: entities of type E, keyed by K.
 */
public interface IMsgSpecQueue<E, K> {

    void init();

    boolean send(E entity);
}
