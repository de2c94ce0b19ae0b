/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.graphml;

public class ClusteringTriple {
    private final ClusteringVertex sourceVertex;
    private final ClusteringEdge edge;
    private final ClusteringVertex targetVertex;

    public ClusteringTriple(ClusteringVertex sourceVertex, ClusteringEdge edge, ClusteringVertex targetVertex) {
        this.sourceVertex = sourceVertex;
        this.edge = edge;
        this.targetVertex = targetVertex;
    }

    public ClusteringVertex getSourceVertex() {
        return sourceVertex;
    }

    public ClusteringEdge getEdge() {
        return edge;
    }

    public ClusteringVertex getTargetVertex() {
        return targetVertex;
    }
}
