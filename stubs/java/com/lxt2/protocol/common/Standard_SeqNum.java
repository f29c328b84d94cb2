package com.lxt2.protocol.common;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the messaging platform's sequence numbers: the client id in the high 32 bits and a
 * running count in the low ones, so each call gives a new number.
 */
public final class Standard_SeqNum {

    private static final AtomicInteger count = new AtomicInteger();

    private Standard_SeqNum() {
    }

    public static long computeSequence(int clientId) {
        return ((long) clientId << 32) | (count.incrementAndGet() & 0xFFFFFFFFL);
    }
}
