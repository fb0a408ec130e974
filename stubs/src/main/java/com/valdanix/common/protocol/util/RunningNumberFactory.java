package com.valdanix.common.protocol.util;

/**
 * Stand-in for the maker's platform running numbers: the same sequence as the DAS library's.
 */
public class RunningNumberFactory extends com.valdanix.das.common.util.RunningNumberFactory {
}
