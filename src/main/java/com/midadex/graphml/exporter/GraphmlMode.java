/*
 * Chooses whether cluster export labels edges with use case names.
 */
package com.midadex.graphml.exporter;

public enum GraphmlMode {
    SHOW_EDGE_NAME,
    HIDE_EDGE_NAME;
}
