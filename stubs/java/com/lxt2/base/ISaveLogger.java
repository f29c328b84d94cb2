package com.lxt2.base;

/**
 * Stand-in for the messaging platform's message log. SaveLogger is the stand-in's implementation.
 */
public interface ISaveLogger {

    void save(IEntity entity);
}
