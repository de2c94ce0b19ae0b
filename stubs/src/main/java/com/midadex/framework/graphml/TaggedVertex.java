/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.graphml;

import com.google.gson.annotations.Expose;

/** A vertex id and name, as Gson writes them. */
public class TaggedVertex {
    @Expose
    private final String id;
    @Expose
    private final String name;

    public TaggedVertex(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
