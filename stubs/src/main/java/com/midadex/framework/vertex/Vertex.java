/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.vertex;

import com.midadex.framework.constants.OntClass;
import com.midadex.framework.constants.OntProperty;
import com.midadex.framework.constants.VertexProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** A vertex of a Graph: an OntClass and a base name, its edges and its properties. */
public class Vertex {
    private final Graph graph;
    private final OntClass ontClass;
    private final String baseName;
    private final List<Edge> edges = new ArrayList<>();
    private final Map<VertexProperty, String> properties = new EnumMap<>(VertexProperty.class);

    Vertex(Graph graph, OntClass ontClass, String baseName) {
        this.graph = graph;
        this.ontClass = ontClass;
        this.baseName = baseName;
    }

    /** The class name and the base name, e.g. "Module.PROG01". */
    public String getName() {
        return ontClass.getName() + "." + baseName;
    }

    public String getBaseName() {
        return baseName;
    }

    public OntClass getOntClass() {
        return ontClass;
    }

    /** Adds the edge, and for a type with an inverse the inverse edge on the target; an edge is held once. */
    public void addEdge(OntProperty type, Vertex target) {
        link(type, target);
        if (type.getInverse() != null) {
            target.link(type.getInverse(), this);
        }
    }

    private void link(OntProperty type, Vertex target) {
        for (Edge edge : edges) {
            if (edge.getEdgeType() == type && edge.getTargetVertex() == target) {
                return;
            }
        }
        edges.add(new Edge(type, target));
    }

    public List<Edge> getEdges() {
        return new ArrayList<>(edges);
    }

    public List<Edge> getEdges(OntProperty type) {
        List<Edge> list = new ArrayList<>();
        for (Edge edge : edges) {
            if (edge.getEdgeType() == type) {
                list.add(edge);
            }
        }
        return list;
    }

    public List<Edge> getEdgesWithTargetType(OntClass[] classes) {
        List<Edge> list = new ArrayList<>();
        for (Edge edge : edges) {
            if (Arrays.asList(classes).contains(edge.getTargetVertex().getOntClass())) {
                list.add(edge);
            }
        }
        return list;
    }

    public boolean hasEdge(OntProperty type, OntClass targetClass) {
        for (Edge edge : getEdges(type)) {
            if (edge.getTargetVertex().getOntClass() == targetClass) {
                return true;
            }
        }
        return false;
    }

    /** Drops the vertex from its graph and its edges from both ends. */
    public void deactivate() {
        for (Edge edge : getEdges()) {
            edge.getTargetVertex().edges.removeIf(back -> back.getTargetVertex() == this);
        }
        edges.clear();
        graph.remove(this);
    }

    public void setProperty(VertexProperty property, String text) {
        properties.put(property, text);
    }

    /** The JSON text is kept as it is, like any other property value. */
    public void setPropertyAsJson(VertexProperty property, String json) {
        properties.put(property, json);
    }

    public Map<VertexProperty, String> getProperties() {
        return properties;
    }
}
