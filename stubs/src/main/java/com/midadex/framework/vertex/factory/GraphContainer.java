/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.vertex.factory;

import com.midadex.framework.vertex.Graph;

import java.util.HashMap;
import java.util.Map;

/** The process-wide named graphs, so tasks of one run share them. */
public class GraphContainer {
    private static final GraphContainer INSTANCE = new GraphContainer();

    private final Map<String, Graph> graphs = new HashMap<>();

    public static GraphContainer getInstance() {
        return INSTANCE;
    }

    /** The graph of that name, made on first use. */
    public Graph getGraph(String name) {
        return graphs.computeIfAbsent(name,
                key -> VertexFactory.getInstance().createGraph(VertexPersistence.EXTENDED_MEMORY_BASED_VERTEX, key));
    }
}
