/*
 * Holds graph nodes; DomainNode keeps identity equality, so nodes with equal names never merge.
 */
package com.midadex.graphml.exporter;

import java.util.HashSet;
import java.util.Set;

public class DomainModel {

    final Set<DomainNode> set = new HashSet<>();    
    
    public Set<DomainNode> getNodes()
    {
        return set;
    }
}
