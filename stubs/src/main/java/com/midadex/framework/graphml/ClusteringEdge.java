/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.graphml;

/** An edge of a cluster graph, named by its use case. */
public class ClusteringEdge {
    private final String name;

    public ClusteringEdge(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
