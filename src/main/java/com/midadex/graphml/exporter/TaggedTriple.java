/*
 * Pairs a tagged source vertex, built from an id and a name at construction, with a target vertex
 * attached later through setTarget.
 */
package com.midadex.graphml.exporter;

import com.google.gson.annotations.Expose;
import com.midadex.framework.graphml.TaggedVertex;

public class TaggedTriple {
    @Expose
    private final TaggedVertex source;
    @Expose
    private String property;
    @Expose
    private TaggedVertex target;

    public TaggedTriple(String id, String name) {
        source = new TaggedVertex(id, name);
    }

    public TaggedVertex getSource() {
        return source;
    }

    public String getProperty() {
        return property;
    }

    public void setTarget(TaggedVertex target) {
        this.target = target;
    }

}
