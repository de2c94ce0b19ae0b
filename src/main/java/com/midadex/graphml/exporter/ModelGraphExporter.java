/*
 * Turns three shapes of model data into GraphML through the inherited GraphExporter helpers: a
 * nested source-to-target map of transactions, a DomainModel of linked nodes, and a
 * ClusterTripleSet grouped by super system, system and sub system. Each export opens the document,
 * writes nodes before the edges that join them, and closes the document. Edge endpoints are looked
 * up by name in the inherited _mapNodes. Names pass through getViewableName with the context's
 * view mode first.
 */
package com.midadex.graphml.exporter;

import com.midadex.framework.constants.CoreConstants;
import com.midadex.framework.graphml.ClusterTripleSet;
import com.midadex.framework.graphml.ClusteringTriple;
import com.midadex.framework.graphml.ClusteringVertex;
import com.midadex.framework.graphml.GraphExporter;
import com.midadex.framework.log.CoreLogger;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

public class ModelGraphExporter extends GraphExporter implements CoreConstants {
    
    /**
     * Outer keys are raw source names and inner keys raw target names; each transaction's use case
     * name becomes an edge label. Vertices and triples are gathered into sets first, so a name
     * seen as both source and target is written once.
     */
    public void export(Writer out, SortedMap<String, SortedMap<String, SortedSet<TransactionData>>> map,
            ProcessingContext context) throws IOException {
        openGraphML(out);

        Set<String> vertexNames = new HashSet<>();

        Set<Triple> triples = new HashSet<>();

        for (String rawSource : map.keySet()) {
            String source = getViewableName(rawSource, context.getViewMode());
            vertexNames.add(source);
            SortedMap<String, SortedSet<TransactionData>> targetMap = map.get(rawSource);
            // A source without an inner map still becomes a vertex, only with no edges.
            if (targetMap != null) {
                for (String rawTarget : targetMap.keySet()) {
                    String target = getViewableName(rawTarget, context.getViewMode());
                    vertexNames.add(target);
                    for (TransactionData transaction : targetMap.get(rawTarget)) {
                        String useCase = getViewableName(transaction.getUseCaseName(), context.getViewMode());
                        triples.add(new Triple(source, useCase, target));
                    }
                }
            }
        }

        for (String name : vertexNames) {
            CoreLogger.println("Adding : " + name);
            addNode(out, name, context.getViewMode(), "FFCC00");
        }

        for (Triple triple : triples) {
            String property = getViewableName(triple.getProperty(), context.getViewMode());
            // Edges whose label fails isValidViewableName are dropped, although their end vertices
            // were already written.
            if (isValidViewableName(property)) {
                String source = triple.getSource();
                String target = triple.getTarget();
                
                String n0 = _mapNodes.get(source);
                String n1 = _mapNodes.get(target);
                addEdge(out, n0, n1, property);
            }
        }

        closeGraphML(out);
    }
    
    /**
     * Draws each valid node, then one edge per forward link, labelled with the property list's
     * toString; the list owner, account gives [owner, account].
     */
    public void export(Writer out, DomainModel model, ProcessingContext context) throws IOException {
        openGraphML(out);
        for (DomainNode node : model.getNodes()) {
            String viewableName = getViewableName(node.toString(), context.getViewMode());
            if (isValidViewableName(viewableName)) {
                addNode(out, viewableName, context.getViewMode(), "FFCC00");
            }
        }

        for (DomainNode node : model.getNodes()) {
            String viewableName = getViewableName(node.toString(), context.getViewMode());
            if (isValidViewableName(viewableName)) {

                String n0 = _mapNodes.get(viewableName);

                for (List<String> prop : node.getPropertyNames()) {
                    // Never null here, because a key only exists after addForwardObject created
                    // its set.
                    for (DomainNode obj : node.getForwardObjects(prop)) {

                        String viewableNameObj = getViewableName(obj.toString(), context.getViewMode());
                        if (isValidViewableName(viewableNameObj)) {
                            // Targets go through addNode before their id is looked up, whether or
                            // not they are also in the model's node set.
                            addNode(out, viewableNameObj, context.getViewMode(), "FFCC00");

                            String n1 = _mapNodes.get(viewableNameObj);
                            addEdge(out, n0, n1, prop.toString());

                        }
                    }
                }
            }
        }
        closeGraphML(out);
        out.flush();
    }

    /**
     * Builds a super system, system and sub system hierarchy from both ends of every triple. It
     * writes that hierarchy as nested groups with sub system nodes as leaves, then draws edges
     * between sub systems, with the mode deciding labels and merging.
     */
    public void export(PrintWriter out, ClusterTripleSet triples, GraphmlMode mode, ProcessingContext context) throws IOException {

        // HashMap iteration, so groups appear in no fixed order.
        Map<String, Map<String, Map<String, ClusterTripleSet>>> mapSuperSystem = new HashMap<>();

        for (ClusteringTriple triple : triples.getSet()) {
            catalogVertex(triple, mapSuperSystem);
        }

        openGraphML(out);

        for (String superSystem : mapSuperSystem.keySet()) {
            addSuperGroup(out, superSystem, mapSuperSystem.get(superSystem), context);
        }

        Set<String> usedEdges = new HashSet<>();

        for (ClusteringTriple nt : triples.getSet()) {

            // Edges join sub system nodes, so many triples between the same two sub systems
            // resolve to the same pair of ids.
            String n0 = _mapNodes.get(nt.getSourceVertex().getSubSystem());
            String n1 = _mapNodes.get(nt.getTargetVertex().getSubSystem());
            String ucName = nt.getEdge().getName();

            // With ids A and B and use cases UC-X and UC-Y, SHOW_EDGE_NAME gives keys A::UC-X::B
            // and A::UC-Y::B, which draw two labelled edges. HIDE_EDGE_NAME gives A::B once, which
            // draws one unlabelled edge.
            final String key;
            if (mode == GraphmlMode.SHOW_EDGE_NAME) {
                key = n0 + "::" + ucName + "::" + n1;
            } else {
                key = n0 + "::" + n1;
            }

            if (!usedEdges.contains(key)) {
                if (mode == GraphmlMode.SHOW_EDGE_NAME) {
                    addEdge(out, n0, n1, ucName);
                } else {
                    addEdge(out, n0, n1, "");
                }
                usedEdges.add(key);
            }

        }
        closeGraphML(out);
        out.flush();
    }

    /**
     * Files the triple under its source's and its target's super system, system and sub system.
     */
    private void catalogVertex(ClusteringTriple triple, Map<String, Map<String, Map<String, ClusterTripleSet>>> mapSuperSystem) {
        for (ClusteringVertex vertex : new ClusteringVertex[] { triple.getSourceVertex(), triple.getTargetVertex() }) {
            // A triple is filed under both of its ends, so it appears in each sub system set it
            // touches; missing levels are created on first use.
            mapSuperSystem.computeIfAbsent(vertex.getSuperSystem(), key -> new HashMap<>())
                    .computeIfAbsent(vertex.getSystem(), key -> new HashMap<>())
                    .computeIfAbsent(vertex.getSubSystem(), key -> new ClusterTripleSet()).add(triple);
        }
    }

    /**
     * A super system named "NONE" is written without a surrounding group, which leaves its systems
     * at the enclosing level.
     */
    private void addSuperGroup(Writer out, String superGroup, Map<String, Map<String, ClusterTripleSet>> map, ProcessingContext context)
            throws IOException {
        if (!superGroup.equals("NONE")) {
            openGroup(out, superGroup, context.getViewMode());
        }
        for (String group : map.keySet()) {
            addGroup(out, group, map.get(group), context);
        }

        if (!superGroup.equals("NONE")) {
            out.write("            </node>");
            out.write("          </graph>");
        }

    }

    private void addGroup(Writer out, String group, Map<String, ClusterTripleSet> map, ProcessingContext context) throws IOException {
        if (!group.equals("NONE")) {
            openGroup(out, group, context.getViewMode());
        }

        // Each system wraps its sub system nodes in a nested graph with a fixed id, even when no
        // group is opened for "NONE".
        out.write(
                "          <graph edgedefault=\"directed\" id=\"n0::n0:\">");

        for (String node : map.keySet()) {
            addNode(out, node, context.getViewMode(), "FFCC00");
        }

        out.write("          </graph>");
        if (!group.equals("NONE")) {
            out.write("            </node>");
            out.write("          </graph>");
        }
    }

}
