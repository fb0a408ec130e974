package com.valdanix.dto;

import java.util.List;

/**
 * Stand-in for the maker's platform list result: the items and their count.
 */
public class QueryResult {

    private final List<?> items;
    private final long total;

    public QueryResult(List<?> items, long total) {
        this.items = items;
        this.total = total;
    }

    public List<?> getItems() {
        return items;
    }

    public long getTotal() {
        return total;
    }
}
