/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.ast;

import java.util.HashMap;
import java.util.Map;

/** Numbers ids in the order they are first seen, from 1. */
public class CounterFromId {
    private final Map<String, Integer> counts = new HashMap<>();

    public Integer getCount(String id) {
        return counts.computeIfAbsent(id, key -> counts.size() + 1);
    }
}
