/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.vertex;

import com.midadex.framework.constants.OntProperty;

/** A typed edge from its owning vertex to a target vertex. */
public class Edge {
    private final OntProperty edgeType;
    private final Vertex target;

    Edge(OntProperty edgeType, Vertex target) {
        this.edgeType = edgeType;
        this.target = target;
    }

    public OntProperty getEdgeType() {
        return edgeType;
    }

    public Vertex getTargetVertex() {
        return target;
    }

    public String getTargetName() {
        return target.getName();
    }

    @Override
    public String toString() {
        return edgeType.name() + " -> " + getTargetName();
    }
}
