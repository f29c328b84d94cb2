package com.lxt2.base.persist;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the messaging platform's sid source: a new, larger id at each call.
 */
public class SID {

    private final AtomicLong last = new AtomicLong();

    public long current() {
        return last.incrementAndGet();
    }
}
