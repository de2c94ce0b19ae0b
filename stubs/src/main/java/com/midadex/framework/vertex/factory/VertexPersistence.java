/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.vertex.factory;

public enum VertexPersistence {
    EXTENDED_MEMORY_BASED_VERTEX
}
