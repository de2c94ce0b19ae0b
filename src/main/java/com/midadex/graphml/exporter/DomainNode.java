package com.midadex.graphml.exporter;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class DomainNode {
    /**
     * The model exporter walks these property names and their forward objects to draw edges.
     */
    public Set<List<String>> getPropertyNames() {
        return null;
    }


    public Set<DomainNode> getForwardObjects(List<String> prop) {
        return null;
    }


    public Map<String, String> getColonizedName() {
        return null;
    }
}
