/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.graphml;

import com.midadex.framework.constants.OntClass;
import com.midadex.framework.enumeration.ViewMode;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes GraphML that yEd reads: a y:ShapeNode with fill colour and label per node, a labelled
 * edge where the label is not empty. A node id is its name, XML-escaped.
 */
public class GraphExporter {
    /** Each written node name, mapped to its id (the name itself). */
    protected final Map<String, String> _mapNodes = new HashMap<>();

    private int edgeCount;

    public void openGraphML(Writer out) {
        write(out, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<graphml xmlns=\"http://graphml.graphdrawing.org/xmlns\" xmlns:y=\"http://www.yworks.com/xml/graphml\">\n"
                + "  <key id=\"d0\" for=\"node\" yfiles.type=\"nodegraphics\"/>\n"
                + "  <key id=\"d1\" for=\"edge\" yfiles.type=\"edgegraphics\"/>\n"
                + "  <graph id=\"G\" edgedefault=\"directed\">\n");
    }

    public void closeGraphML(Writer out) {
        write(out, "  </graph>\n</graphml>\n");
    }

    /** colour is six hex digits without "#"; a name already written is not written again. */
    public void addNode(Writer out, String name, ViewMode viewMode, String colour) {
        if (_mapNodes.putIfAbsent(name, name) == null) {
            write(out, "    <node id=\"" + escape(name) + "\"><data key=\"d0\"><y:ShapeNode><y:Fill color=\"#" + colour
                    + "\"/><y:NodeLabel>" + escape(getViewableName(name, viewMode)) + "</y:NodeLabel></y:ShapeNode></data></node>\n");
        }
    }

    public void addEdge(Writer out, String source, String target, String label) {
        writeEdge(out, source, target, label, "#000000", "1.0");
    }

    protected void writeEdge(Writer out, String source, String target, String label, String colour, String width) {
        String text = label == null || label.isEmpty() ? "" : "<y:EdgeLabel>" + escape(label) + "</y:EdgeLabel>";
        write(out, "    <edge id=\"e" + (++edgeCount) + "\" source=\"" + escape(source) + "\" target=\"" + escape(target)
                + "\"><data key=\"d1\"><y:PolyLineEdge><y:LineStyle color=\"" + colour + "\" type=\"line\" width=\"" + width
                + "\"/><y:Arrows source=\"none\" target=\"standard\"/>" + text + "</y:PolyLineEdge></data></edge>\n");
    }

    /** Opens a graph holding a group node; the caller writes its inner graph and closes node and graph. */
    public void openGroup(Writer out, String name, ViewMode viewMode) {
        write(out, "  <graph edgedefault=\"directed\" id=\"group::" + escape(name) + "\">\n    <node id=\"group::" + escape(name)
                + "\" yfiles.foldertype=\"group\"><data key=\"d0\"><y:ProxyAutoBoundsNode><y:Realizers active=\"0\"><y:GroupNode>"
                + "<y:Fill color=\"#F5F5F5\"/><y:NodeLabel>" + escape(getViewableName(name, viewMode))
                + "</y:NodeLabel></y:GroupNode></y:Realizers></y:ProxyAutoBoundsNode></data>\n");
    }

    /** SHORT_NAME drops a leading OntClass prefix, so "Module.PROG01" gives "PROG01". */
    public String getViewableName(String name, ViewMode viewMode) {
        if (name != null && viewMode == ViewMode.SHORT_NAME) {
            for (OntClass ontClass : OntClass.values()) {
                if (name.startsWith(ontClass.getName() + ".")) {
                    return name.substring(ontClass.getName().length() + 1);
                }
            }
        }
        return name;
    }

    public boolean isValidViewableName(String name) {
        return name != null && !name.isEmpty();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void write(Writer out, String text) {
        try {
            out.write(text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
