package com.valdanix.das.common.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the maker's DAS library running numbers: 0 to 65535, then round again.
 */
public class RunningNumberFactory {

    private static final AtomicInteger NEXT = new AtomicInteger();

    public static int getRunningNumber() {
        return NEXT.getAndIncrement() & 0xFFFF;
    }
}
