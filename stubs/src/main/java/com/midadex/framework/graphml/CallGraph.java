/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.graphml;

import java.io.Writer;

/** A GraphExporter whose edges may also carry a line colour ("#rrggbb") and width. */
public class CallGraph extends GraphExporter {
    public void addEdge(Writer out, String source, String target, String label, String colour, String width) {
        writeEdge(out, source, target, label, colour, width);
    }
}
