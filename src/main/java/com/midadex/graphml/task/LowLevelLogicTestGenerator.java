/*
 * Turns the procedure division of a parsed program into logic graphs, one RDF file per graph,
 * written under a directory named after the output path with its extension cut off. execute first
 * builds a graph for each label named by an executable-identifier and detaches it. It then keeps
 * only the remaining labels reachable from the entry and builds the entry graph last.
 * buildTestGraph copies a label and the following labels sharing its prefix into a fresh tree.
 * walkAndBuildTestGraph walks that tree, handing each statement to a process method that adds
 * vertices and returns the vertex the next statement chains from.
 */
package com.midadex.graphml.task;

import com.midadex.framework.TaskStatus;
import com.midadex.framework.adapter.IEnvironment;
import com.midadex.framework.ast.ASTDocument;
import com.midadex.framework.ast.ASTElement;
import com.midadex.framework.ast.CounterFromId;
import com.midadex.framework.constants.CoreConstants;
import com.midadex.framework.constants.OntClass;
import com.midadex.framework.constants.OntProperty;
import com.midadex.framework.constants.VertexProperty;
import com.midadex.framework.core.IAdapterInput;
import com.midadex.framework.core.IAdapterOutput;
import com.midadex.framework.core.IFrameworkGraphene;
import com.midadex.framework.log.CoreLogger;
import com.midadex.framework.logic.ConditionalTree;
import com.midadex.framework.utilities.BinaryTreeResolver;
import com.midadex.framework.utilities.StringUtilities;
import com.midadex.framework.utilities.graphml.ConditionalUtils;
import com.midadex.framework.vertex.Edge;
import com.midadex.framework.vertex.Graph;
import com.midadex.framework.vertex.Vertex;
import com.midadex.framework.vertex.factory.VertexFactory;
import com.midadex.framework.vertex.factory.VertexPersistence;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;

public class LowLevelLogicTestGenerator implements IFrameworkGraphene, CoreConstants {
	@Override
	public TaskStatus execute(IAdapterInput source, IAdapterOutput target, IEnvironment parm) throws Exception {
		// For an output path such as out/PROG.graphml this gives out/PROG/; with no dot in the
		// path, substringBeforeLast returns the whole path, so the directory takes the file's full
		// name.
		String path = StringUtils.substringBeforeLast(target.getFilePath(), ".") + "/";
		TaskStatus result = new TaskStatus();
		ASTDocument ast = new ASTDocument(source.getStream());
		// Without a procedure division nothing is written and the new TaskStatus is returned as
		// is.
		ASTElement procDiv = ast.getFirstDescendantOrSelf("procedure-division");
		if (procDiv != null) {
			// First we build a set of all label references in the entire program
			SortedSet<String> referencedLabels = new TreeSet<>();
			// Every executable-identifier in the division counts, however deeply nested, so a
			// label named anywhere in the code gets its own graph.
			for (ASTElement elem : procDiv.getDescendantsOrSelf("executable-identifier")) {
				String text = elem.getAttribute("text");
				referencedLabels.add(text);
			}
			// Then we build a graph for every paragraph or section referenced in the
			// program
			for (ASTElement elem : procDiv.getChildren("label")) {
				String text = elem.getAttribute("text");
				// Labels never named by an executable-identifier stay in the tree, where the
				// reachability pass below decides whether they are kept for the entry graph.
				if (referencedLabels.contains(text)) {
					// buildTestGraph reads this label's following siblings, so it must run before
					// the label is detached.
					buildTestGraph(source, path, elem, referencedLabels);
					// The handled label is removed from the procedure division
					elem.detachFromParent();
				}
			}
			// Next we will do some logic to see what paragraphs are reached from the entry
			// node so we can remove unused paragraphs
			ASTElement entry = procDiv.getFirstDescendantOrSelf("entry");
			SortedSet<String> remainingLabels = new TreeSet<>();
			// visitedElements is shared by every walk below, so an element already walked is not
			// walked again and later walks only do work for newly reached labels.
			SortedSet<String> visitedElements = new TreeSet<String>();
			// We start with the entry point
			walkAndCaptureRemainingCalls(entry, remainingLabels, visitedElements);
			// See if we get more labels from the other paragraphs that can be reached
			int prevSize;
			// Repeats until a pass adds no label, because a label reached only through another
			// kept label is walked only after that label's text has been added; the set only grows
			// and is bounded by the texts in the tree, so the loop ends.
			do {
				prevSize = remainingLabels.size();
				for (ASTElement elem : procDiv.getChildren("label")) {
					if (remainingLabels.contains(elem.getAttribute("text"))) {
						walkAndCaptureRemainingCalls(elem, remainingLabels, visitedElements);
					}
				}
			} while (remainingLabels.size() != prevSize);
			// Labels never reached are detached here, so the entry graph built next copies only
			// reachable ones.
			for (ASTElement elem : procDiv.getChildren("label")) {
				if (!remainingLabels.contains(elem.getAttribute("text"))) {
					elem.detachFromParent();
				}
			}
			// Build the entry graph
			buildTestGraph(source, path, entry, referencedLabels);
		}
		return result;
	}

	/**
	 * Depth-first walk that adds to remainingLabels the text of every executable-identifier, and
	 * of every goto's first identifier child, under elem. Elements are keyed by their id
	 * attribute, so each one is visited at most once across all calls sharing visitedElements.
	 */
	private void walkAndCaptureRemainingCalls(ASTElement elem, SortedSet<String> remainingLabels,
			SortedSet<String> visitedElements) {
		String id = elem.getAttribute("id");
		if (!visitedElements.contains(id)) {
			visitedElements.add(id);
			// We've found a paragraph or section name. Just add it to the list
			if (elem.testName("executable-identifier")) {
				String text = elem.getAttribute("text");
				remainingLabels.add(text);
			} else
			// Its a goto statement. Just add the name of the goto
			if (elem.testName("goto") && elem.hasChild("identifier")) {
				String text = elem.getFirstChild("identifier").getAttribute("text");
				remainingLabels.add(text);
			}

			for (ASTElement child : elem.getChildren()) {
				walkAndCaptureRemainingCalls(child, remainingLabels, visitedElements);
			}
		}
	}

	/**
	 * Deactivates each vertex other than the one named entry that holds no edge of a reverse kind
	 * (called-by or previous-in-sequence), repeating full passes until a pass deactivates none.
	 */
	private void removeUnreferencedVerticies(Graph graph) {
		// Here we remove all vertexes that can't be referenced.
		// Vertices that only reference each other in a cycle are not removed.
		Set<OntProperty> reverseList = new HashSet<>();
		reverseList.add(OntProperty.CALLED_BY);
		reverseList.add(OntProperty.PREVIOUS_IN_SEQUENCE);
		reverseList.add(OntProperty.PREV_IN_SEQUENCE_IF_TRUE);
		reverseList.add(OntProperty.PREV_IN_SEQUENCE_IF_FALSE);
		int count = 0;
		do {
			count = 0;
			try {
				Iterator<Vertex> iter = graph.getIterator();
				while (iter.hasNext()) {
					Vertex vertex = iter.next();
					if (!vertex.getBaseName().equalsIgnoreCase("entry")) {
						if (!isReferenced(reverseList, vertex)) {
							vertex.deactivate();
							count++;
						}
					}
				}
			} catch (Exception e) {
				// Any failure during a pass is logged and rethrown unchecked, since the method
				// declares no checked exceptions.
				CoreLogger.captureException(e);
				throw new RuntimeException(e);
			}
		} while (count != 0);
	}

	/**
	 * True as soon as one of the vertex's own edges has a type in reverseList; a vertex with no
	 * edges counts as unreferenced.
	 */
	private boolean isReferenced(Set<OntProperty> reverseList, Vertex vertex) {
		for (Edge edge : vertex.getEdges()) {
			if (reverseList.contains(edge.getEdgeType()))
				return true;
		}
		return false;
	}

	/**
	 * Does nothing for a null label; otherwise builds a new graph with its own entry vertex and
	 * writes it to path + label text + .rdf.
	 */
	private void buildTestGraph(IAdapterInput source, String path, ASTElement firstLabel,
			SortedSet<String> referencedLabels) throws UnsupportedEncodingException, IOException {
		ASTElement label = firstLabel;
		if (label != null) {
			Graph graph = VertexFactory.getInstance().createGraph(VertexPersistence.EXTENDED_MEMORY_BASED_VERTEX,
					"logic");
			Vertex rootVertex = graph.findOrCreateVertex(OntClass.TRANSFERTARGET, "entry");

			File f = new File(path);
			// The result of mkdirs is ignored; if the directory cannot be made, the PrintWriter
			// below fails to open the file.
			f.mkdirs();
			try (PrintWriter out = new PrintWriter(path + label.getAttribute("text") + ".rdf")) {
				// One counter serves every process method of this graph, so all numbered vertex
				// names come from one source.
				CounterFromId counter = new CounterFromId();
				ASTDocument dom = new ASTDocument("perform-thru");
				ASTElement root = dom.getDocumentElement();
				// Labels are copied while their prefix equals the first one's: with sibling
				// prefixes A, A, B, the first two are copied and B stops the loop, as does the end
				// of the siblings.
				String prefix = label.getAttribute("prefix");
				// Copy the following labels that share the same prefix
				for (; label != null && label.getAttribute("prefix").equals(prefix); label = label
						.getNext("label")) {
					root.appendChild(dom.importElement(label, true));
				}
				// The entry vertex is both the chain start and the initial root, so the first
				// label found is linked from it by CALLS.
				walkAndBuildTestGraph(out, root, graph, rootVertex, counter, referencedLabels,
						OntProperty.NEXT_IN_SEQUENCE, rootVertex);
				// The RDF is written only after the whole walk; try-with-resources closes the file
				// even if the walk throws.
				graph.toRDF(out);
			}
		}
	}

	/**
	 * Walks parent's children in order, with prevVertex as the tail of the sequence: each handler
	 * links its new vertex after prevVertex and returns the new tail, which is also this method's
	 * result. Child kinds not listed below add nothing.
	 */
	private Vertex walkAndBuildTestGraph(PrintWriter out, ASTElement parent, Graph graph, Vertex parentVertex,
			CounterFromId counter, SortedSet<String> referencedLabels, OntProperty propParent, Vertex initialRootVertex) {
		Vertex rootVertex = initialRootVertex;
		Vertex prevVertex = parentVertex;
		for (ASTElement elem : parent.getChildren()) {
			if (elem.testName("label") || elem.testName("entry")) {
				// It's the entry, a paragraph or a section. The first one found is
				// called from the parent vertex.
				prevVertex = processLabel(out, graph, prevVertex, elem, counter);
				// At the top level rootVertex is the graph's entry vertex, so this fires once per
				// graph; processLabel adds no edge, so other sibling labels are joined only
				// through calls and gotos that name them.
				if (rootVertex.getEdges().size() == 0) {
					rootVertex = parentVertex;
					rootVertex.addEdge(OntProperty.CALLS, prevVertex);
				}
				// The label's body chains from the label vertex; the tail it returns is dropped.
				walkAndBuildTestGraph(out, elem, graph, prevVertex, counter, referencedLabels, OntProperty.NEXT_IN_SEQUENCE,
						rootVertex);
			} else if (elem.testName("executable-identifier")) {
				prevVertex = processCall(out, graph, prevVertex, elem, counter);
			} else if (elem.getName().startsWith("exec-cics")) {
				// Any element whose name starts with exec-cics becomes one service vertex,
				// whatever the command.
				prevVertex = processCics(out, graph, prevVertex, elem, counter);
			} else if (elem.testName("goto")) {
				prevVertex = processGoto(out, graph, prevVertex, elem, counter);
			} else if (elem.testName("if")) {
				// The if vertex becomes the new tail, so statements after it chain from the if
				// vertex, not from the ends of its branches.
				prevVertex = processIf(out, graph, prevVertex, counter, elem, referencedLabels, rootVertex);
			} else if (elem.testName("evaluate")) {
				// An evaluate adds no vertex of its own; its case children are walked in the
				// current chain, so each case vertex follows the previous case vertex.
				prevVertex = walkAndBuildTestGraph(out, elem, graph, prevVertex, counter, referencedLabels, propParent,
						rootVertex);
			} else if (elem.testName("case")) {
				prevVertex = processCase(out, graph, prevVertex, counter, elem, referencedLabels, rootVertex);
			}
		}
		return prevVertex;
	}

	/**
	 * Adds a logic vertex for the if, holding the condition as JSON and as resolved text, and
	 * links it after previousVertex. The then and else bodies hang off it by true and false edges,
	 * each walked as its own chain from a directive vertex. The three names come from this if's id
	 * with the suffixes _if, _then and _else.
	 */
	private Vertex processIf(PrintWriter out, Graph graph, Vertex previousVertex, CounterFromId counter, ASTElement child,
			SortedSet<String> referencedLabels, Vertex rootVertex) {
		ASTElement condition = child.getFirstChild("condition");
		if (condition != null) {
			String resolve = getResolvedCondition(condition);
			String childName = getCount(child, counter) + "_if";
			ConditionalTree conditionalTree = ConditionalUtils.getConditionalTree(condition);
			Vertex vertex = graph.findOrCreateVertex(OntClass.COMPUTATIONALLOGIC, childName);
			vertex.setPropertyAsJson(VertexProperty.LOGIC, conditionalTree.getJson());
			vertex.setProperty(VertexProperty.ORIGINAL_TEXT, "if");
			vertex.setProperty(VertexProperty.TEXT, resolve);
			previousVertex.addEdge(OntProperty.NEXT_IN_SEQUENCE, vertex);
			ASTElement thenElem = child.getFirstChild("then");
			if (thenElem != null) {
				String thenName = getCount(child, counter) + "_then";
				Vertex thenVertex = graph.findOrCreateVertex(OntClass.COMPUTATIONALDIRECTIVE, thenName);
				vertex.addEdge(OntProperty.NEXT_IN_SEQUENCE_IF_TRUE, thenVertex);
				walkAndBuildTestGraph(out, thenElem, graph, thenVertex, counter, referencedLabels,
						OntProperty.NEXT_IN_SEQUENCE, rootVertex);
			}
			ASTElement elseElem = child.getFirstChild("else");
			if (elseElem != null) {
				String elseName = getCount(child, counter) + "_else";
				Vertex elseVertex = graph.findOrCreateVertex(OntClass.COMPUTATIONALDIRECTIVE, elseName);
				vertex.addEdge(OntProperty.NEXT_IN_SEQUENCE_IF_FALSE, elseVertex);
				walkAndBuildTestGraph(out, elseElem, graph, elseVertex, counter, referencedLabels,
						OntProperty.NEXT_IN_SEQUENCE, rootVertex);
			}
			return vertex;
		}
		// Without a condition nothing is added; the error is logged and the chain goes on from the
		// previous vertex.
		CoreLogger.error("CONDITION EXPECTED " + child);
		return previousVertex;
	}

	private Integer getCount(ASTElement elem, CounterFromId counter) {
		return counter.getCount(elem.getAttribute("id"));
	}

	/**
	 * The resolver's text is space-normalized, then each AND and OR is put on its own line between
	 * carriage returns, periods become commas, and NOT = becomes !=. For A = 1 AND B NOT = 2 the
	 * result is A = 1\rAND\rB != 2. The OR( and AND( replacements run first, so X OR(Y ends as
	 * X\rOR\r(Y.
	 */
	private String getResolvedCondition(ASTElement condition) {
		BinaryTreeResolver rpnResolver = new BinaryTreeResolver();
		return StringUtilities.normalizeSpace(rpnResolver.resolve(condition))
				.replace(" OR(", " OR (").replace(" AND(", " AND (")
				.replace(" AND ", "\rAND\r")
				.replace(" OR ", "\rOR\r")
				.replace(".", ",")
				.replace(" NOT =", " !=");
	}

	/**
	 * Works as processIf does, but the vertex name ends in _case; inside an evaluate the returned
	 * case vertex becomes the tail for the next case.
	 */
	private Vertex processCase(PrintWriter out, Graph graph, Vertex previousVertex, CounterFromId counter,
			ASTElement child, SortedSet<String> referencedLabels, Vertex rootVertex) {
		ASTElement condition = child.getFirstChild("condition");
		if (condition != null) {
			ConditionalTree conditionalTree = ConditionalUtils.getConditionalTree(condition);
			String resolve = getResolvedCondition(condition);
			String childName = getCount(child, counter) + "_case";
			Vertex vertex = graph.findOrCreateVertex(OntClass.COMPUTATIONALLOGIC, childName);
			vertex.setPropertyAsJson(VertexProperty.LOGIC, conditionalTree.getJson());
			vertex.setProperty(VertexProperty.ORIGINAL_TEXT, "case");
			vertex.setProperty(VertexProperty.TEXT, resolve);
			previousVertex.addEdge(OntProperty.NEXT_IN_SEQUENCE, vertex);
			ASTElement thenElem = child.getFirstChild("then");
			if (thenElem != null) {
				String thenName = getCount(child, counter) + "_then";
				Vertex thenVertex = graph.findOrCreateVertex(OntClass.COMPUTATIONALDIRECTIVE, thenName);
				vertex.addEdge(OntProperty.NEXT_IN_SEQUENCE_IF_TRUE, thenVertex);
				walkAndBuildTestGraph(out, thenElem, graph, thenVertex, counter, referencedLabels,
						OntProperty.NEXT_IN_SEQUENCE, rootVertex);
			}
			ASTElement elseElem = child.getFirstChild("else");
			if (elseElem != null) {
				String elseName = getCount(child, counter) + "_else";
				Vertex elseVertex = graph.findOrCreateVertex(OntClass.COMPUTATIONALDIRECTIVE, elseName);
				vertex.addEdge(OntProperty.NEXT_IN_SEQUENCE_IF_FALSE, elseVertex);
				walkAndBuildTestGraph(out, elseElem, graph, elseVertex, counter, referencedLabels,
						OntProperty.NEXT_IN_SEQUENCE, rootVertex);
			}
			return vertex;
		}
		CoreLogger.error("CONDITION EXPECTED " + child);
		return previousVertex;
	}

	/**
	 * Adds no edge; calls and gotos look up their targets with the same TRANSFERTARGET class and
	 * text, so they reach this label's vertex.
	 */
	private Vertex processLabel(PrintWriter out, Graph graph, Vertex previousVertex, ASTElement elem,
			CounterFromId counter) {
		String target = elem.getAttribute("text");
		return graph.findOrCreateVertex(OntClass.TRANSFERTARGET, target);
	}

	/**
	 * Adds a numbered call point after previousVertex with a CALLS edge to the target label's
	 * vertex, and returns the call point, so the chain goes on after the call rather than into the
	 * target.
	 */
	private Vertex processCall(PrintWriter out, Graph graph, Vertex previousVertex, ASTElement elem,
			CounterFromId counter) {
		String target = elem.getAttribute("text");
		Vertex sourceVertex = graph.findOrCreateVertex(OntClass.TRANSFERPOINT, getCount(elem, counter) + "_call");
		Vertex targetVertex = graph.findOrCreateVertex(OntClass.TRANSFERTARGET, target);
		previousVertex.addEdge(OntProperty.NEXT_IN_SEQUENCE, sourceVertex);
		sourceVertex.addEdge(OntProperty.CALLS, targetVertex);
		return sourceVertex;
	}

	private Vertex processCics(PrintWriter out, Graph graph, Vertex previousVertex, ASTElement elem,
			CounterFromId counter) {
		// If the counter gives 3 for an exec-cics-read element, the vertex is named
		// 3_exec-cics-read; it keeps the element id as traceability.
		Vertex sourceVertex = graph.findOrCreateVertex(OntClass.SERVICE, getCount(elem, counter) + "_" + elem.getName());
		previousVertex.addEdge(OntProperty.NEXT_IN_SEQUENCE, sourceVertex);
		sourceVertex.setProperty(VertexProperty.TRACEABILITY, elem.getAttribute("id"));
		return sourceVertex;
	}

	private Vertex processGoto(PrintWriter out, Graph graph, Vertex previousVertex, ASTElement elemGoto,
			CounterFromId counter) {
		ASTElement child = elemGoto.getFirstChild("identifier");
		// A goto without an identifier has no target and is skipped.
		if (child == null) {
			return previousVertex;
		}
		String target = child.getAttribute("text");
		// When the identifier has no text of its own, the text of its first child is used instead.
		if (target.isEmpty() && child.hasChild()) {
			target = child.getFirstChild().getAttribute("text");
		}
		// The goto point is numbered from the identifier element's id, not the goto element's.
		Vertex sourceVertex = graph.findOrCreateVertex(OntClass.TRANSFERPOINT, getCount(child, counter) + "_goto");
		Vertex targetVertex = graph.findOrCreateVertex(OntClass.TRANSFERTARGET, target);
		previousVertex.addEdge(OntProperty.NEXT_IN_SEQUENCE, sourceVertex);
		sourceVertex.addEdge(OntProperty.CALLS, targetVertex);
		// Returns the target rather than the goto point, so later statements chain from the target
		// label's vertex.
		return targetVertex;
	}

}
