package com.lxt2.framework.base;

/**
 * Stand-in for the messaging platform's module states.
 */
public enum FunctionStatus {
    START,
    STOP
}
