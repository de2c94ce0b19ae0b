/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.constants;

/** An edge type; adding an edge of a type that has an inverse adds the inverse edge too. */
public enum OntProperty {
    CALLS,
    CALLED_BY,
    IMPORTS,
    IMPORTED_BY,
    NEXT_IN_SEQUENCE,
    PREVIOUS_IN_SEQUENCE,
    NEXT_IN_SEQUENCE_IF_TRUE,
    PREV_IN_SEQUENCE_IF_TRUE,
    NEXT_IN_SEQUENCE_IF_FALSE,
    PREV_IN_SEQUENCE_IF_FALSE,
    READ;

    /** The types are declared in pairs, each with its inverse; READ has none. */
    public OntProperty getInverse() {
        if (this == READ) {
            return null;
        }
        return values()[ordinal() ^ 1];
    }
}
