/*
 * Represents a named object whose outgoing links are grouped by a property-name list in insertion
 * order; ModelGraphExporter draws one edge per link and names nodes by toString.
 */
package com.midadex.graphml.exporter;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DomainNode {
    private final String name;

    private final Map<List<String>, Set<DomainNode>> forwardObjects = new LinkedHashMap<>();

    public DomainNode(String name) {
        this.name = name;
    }

    public void addForwardObject(List<String> prop, DomainNode obj) {
        forwardObjects.computeIfAbsent(prop, key -> new LinkedHashSet<>()).add(obj);
    }

    public Set<List<String>> getPropertyNames() {
        return forwardObjects.keySet();
    }


    /**
     * Returns null for a list that was never added, while keys taken from getPropertyNames always
     * have a set.
     */
    public Set<DomainNode> getForwardObjects(List<String> prop) {
        return forwardObjects.get(prop);
    }


    public Map<String, String> getColonizedName() {
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
