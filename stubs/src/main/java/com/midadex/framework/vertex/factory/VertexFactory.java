/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.vertex.factory;

import com.midadex.framework.vertex.Graph;

public class VertexFactory {
    private static final VertexFactory INSTANCE = new VertexFactory();

    public static VertexFactory getInstance() {
        return INSTANCE;
    }

    /** Every graph here is held in memory, whatever the persistence asked for; the name is not kept. */
    public Graph createGraph(VertexPersistence persistence, String name) {
        return new Graph();
    }
}
