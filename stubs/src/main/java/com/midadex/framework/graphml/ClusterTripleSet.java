/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.graphml;

import java.util.LinkedHashSet;
import java.util.Set;

/** Triples in the order they were added. */
public class ClusterTripleSet {
    private final Set<ClusteringTriple> set = new LinkedHashSet<>();

    public Set<ClusteringTriple> getSet() {
        return set;
    }

    public void add(ClusteringTriple triple) {
        set.add(triple);
    }
}
