/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.graphml;

import org.apache.commons.lang3.StringUtils;

/** A vertex of a cluster graph, placed by super system, system and sub system; "NONE" where there is none. */
public class ClusteringVertex {
    private final String superSystem;
    private final String system;
    private final String subSystem;

    public ClusteringVertex(String superSystem, String system, String subSystem) {
        this.superSystem = StringUtils.defaultIfBlank(superSystem, "NONE");
        this.system = StringUtils.defaultIfBlank(system, "NONE");
        this.subSystem = StringUtils.defaultIfBlank(subSystem, "NONE");
    }

    public String getSuperSystem() {
        return superSystem;
    }

    public String getSystem() {
        return system;
    }

    public String getSubSystem() {
        return subSystem;
    }
}
