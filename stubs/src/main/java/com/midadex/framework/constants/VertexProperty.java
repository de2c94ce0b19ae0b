/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.constants;

public enum VertexProperty {
    LOGIC,
    ORIGINAL_TEXT,
    TEXT,
    TRACEABILITY
}
