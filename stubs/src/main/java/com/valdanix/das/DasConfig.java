package com.valdanix.das;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the maker's DAS framework settings: the TCP port and this node's id.
 */
@Component
public class DasConfig {

    @Value("${das.port}")
    private int port;

    @Value("${das.nodeId}")
    private String dasNodeId;

    public int getPort() {
        return port;
    }

    public String getDasNodeId() {
        return dasNodeId;
    }
}
