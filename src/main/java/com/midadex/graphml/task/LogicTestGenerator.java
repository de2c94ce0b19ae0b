/*
 * Builds a control-flow test graph from a parsed program's abstract syntax tree and writes the
 * graph out as RDF. `execute` flattens `evaluate` nodes and gathers every label named by a call or
 * goto. It then hands the procedure division to `buildTestGraph`, which walks the entry code and
 * each referenced label. Calls, CICS commands, gotos, ifs and cases each become vertices joined by
 * sequence edges. One `CounterFromId` is shared across the whole walk to number the vertices.
 * Vertices no edge points back to are pruned before output.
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

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class LogicTestGenerator implements IFrameworkGraphene, CoreConstants {
	/**
	 * Suffix for the vertex that stands for an if or case branch taken on true.
	 */
	private static final String _THEN = ".then";

	/**
	 * The returned status is created empty and never changed here. An input without a procedure
	 * division yields no RDF output.
	 */
	public TaskStatus execute(IAdapterInput source,
			IAdapterOutput target, IEnvironment parm) throws Exception {

		Graph graph = VertexFactory.getInstance().createGraph(
				VertexPersistence.EXTENDED_MEMORY_BASED_VERTEX, "logic");
		TaskStatus result = new TaskStatus();
		PrintWriter out = target.getPrintWriter();
		ASTDocument ast = new ASTDocument(source.getStream());

		// unwrap all 'evaluate' nodes, keeping their children
		for (ASTElement elem : ast.getDescendantsOrSelf("evaluate")) {
			elem.removeElementPreserveChildren();
		}

		ASTElement procDiv = ast.getFirstDescendantOrSelf("procedure-division");
		if (procDiv != null) {
			// A sorted set drops duplicate label names, and its order is the order the names are
			// checked in later.
			SortedSet<String> referencedLabels = new TreeSet<String>();

			for (ASTElement elem : procDiv
					.getDescendantsOrSelf("executable-identifier")) {
				// Identifiers with empty text are skipped, so no label is recorded under an empty
				// name.
				String text = elem.getAttribute("text");
				if (!text.isEmpty()) {
					referencedLabels.add(text);
				}
			}
			for (ASTElement elem : procDiv.getDescendantsOrSelf("goto")) {
				// A goto's target name is read from its first child, and a goto with no children
				// adds nothing.
				if (elem.hasChild()) {
					String text = elem.getFirstChild().getAttribute("text");
					if (!text.isEmpty()) {
						referencedLabels.add(text);
					}
				}
			}
			// The label set must be complete before the walk starts, because only labels in it get
			// their bodies walked.
			buildTestGraph(source, out, procDiv, graph, referencedLabels);
		}
		return result;
	}

	/*
	 * Remove all verticies that have no called_by (or previous) edge to them.
	 */
	private void removeUnreferencedVerticies(Graph graph) {
		Set<OntProperty> reverseList = new HashSet<OntProperty>();
		reverseList.add(OntProperty.CALLED_BY);
		reverseList.add(OntProperty.PREVIOUS_IN_SEQUENCE);
		reverseList.add(OntProperty.PREV_IN_SEQUENCE_IF_TRUE);
		reverseList.add(OntProperty.PREV_IN_SEQUENCE_IF_FALSE);
		int count = 0;
		// Passes repeat until one pass deactivates no vertex.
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
				// Any failure during a pass is logged and rethrown unchecked, so the task stops
				// instead of writing a partly pruned graph.
				CoreLogger.captureException(e);
				throw new RuntimeException(e);
			}
		} while (count != 0);

	}

	/*
	 * Loop through edges and see if a referenced edge exists
	 */
	private boolean isReferenced(Set<OntProperty> reverseList, Vertex vertex) {
		// Returns true on the first edge whose type is in the given set, and false for a vertex
		// with no edges.
		for (Edge edge : vertex.getEdges()) {
			if (reverseList.contains(edge.getEdgeType())) {
				return true;
			}
		}
		return false;
	}

	private void buildTestGraph(IAdapterInput source, PrintWriter out,
			ASTElement elem, Graph graph, SortedSet<String> referencedLabels)
			throws UnsupportedEncodingException, IOException {
		// All code under entry elements hangs off a single shared entry vertex, which also anchors
		// the pruning.
		if (elem != null) {
			// seed graph with entry node
			Vertex vertex = graph.findOrCreateVertex(
					OntClass.TRANSFERTARGET, "entry");

			// One counter serves the entry walk and every label walk, so vertex names built from
			// it stay consistent across all of them.
			CounterFromId counter = new CounterFromId();
			for (ASTElement elemLabel : elem.getChildren("entry")) {
				walkAndBuildTestGraph(out, elemLabel, graph, vertex,
						counter, referencedLabels,
						OntProperty.NEXT_IN_SEQUENCE);
			}
			// walk labels, but use the label as the initial Vertex if it is
			// referenced by a call,goto etc.
			for (ASTElement elemLabel : elem.getChildren("label")) {
				String labelName = elemLabel.getAttribute("text");
				// Labels that nothing calls or jumps to are not walked, so their statements never
				// enter the graph.
				if (referencedLabels.contains(labelName)) {
					Vertex vertexLabel = graph.findOrCreateVertex(
							OntClass.TRANSFERTARGET, labelName);
					walkAndBuildTestGraph(out, elemLabel, graph,
							vertexLabel, counter, referencedLabels,
							OntProperty.NEXT_IN_SEQUENCE);
				}
			}
			// Pruning must run after every walk is finished, because a vertex can only be judged
			// unreferenced once all edges exist.
			removeUnreferencedVerticies(graph);
			graph.toRDF(out);
		}
	}

	private void walkAndBuildTestGraph(PrintWriter out,
			ASTElement parent, Graph graph, Vertex startVertex,
			CounterFromId counter, SortedSet<String> referencedLabels,
			OntProperty propParent) {
		// Each handled child links from the vertex the previous child returned, so statements form
		// a chain in source order.
		Vertex prevVertex = startVertex;
		for (ASTElement elem : parent.getChildren()) {
			if (elem.testName("executable-identifier")) {
				prevVertex = processCall(out, graph, prevVertex, elem, counter);
			} else if (elem.getName().startsWith("exec-cics")) {
				prevVertex = processCics(out, graph, prevVertex, elem, counter);
			} else if (elem.testName("goto")) {
				prevVertex = processGoto(out, graph, prevVertex, elem, counter);
			} else if (elem.testName("if")) {
				prevVertex = processIf(out, graph, prevVertex, counter, elem,
						referencedLabels);
			} else if (elem.testName("evaluate")) {
				// A nested evaluate is walked from the current vertex, but its result does not
				// move the chain forward.
				walkAndBuildTestGraph(out, elem, graph, prevVertex, counter, referencedLabels, propParent);
			} else if (elem.testName("case")) {
				prevVertex = processCase(out, graph, prevVertex, counter, elem,
						referencedLabels);
			} 
		}
	}

	private Vertex processIf(PrintWriter out, Graph graph,
			Vertex previousVertex, CounterFromId counter, ASTElement child,
			SortedSet<String> referencedLabels) {
		// The if vertex links from the previous vertex, its then branch links to it by a true edge
		// and its else branch by a false edge. Each branch is walked as its own chain.
		ASTElement condition = child.getFirstChild("condition");

		if (condition != null) {
			String resolve = getResolvedCondition(condition);
			// Names come from the count for the if element's own id. The then and else vertices
			// use that same id, so with count 4 they become 4_if, 4.then and 4_else.
			String childName = getCount(child, counter) + "_if";
			ConditionalTree conditionalTree = ConditionalUtils
					.getConditionalTree(condition);

			Vertex vertex = graph.findOrCreateVertex(
					OntClass.COMPUTATIONALLOGIC, childName);
			vertex.setPropertyAsJson(VertexProperty.LOGIC, conditionalTree.getJson());
			vertex.setProperty(VertexProperty.ORIGINAL_TEXT, "if");
			vertex.setProperty(VertexProperty.TEXT, resolve);
			previousVertex.addEdge(OntProperty.NEXT_IN_SEQUENCE, vertex);

			ASTElement thenElem = child.getFirstChild("then");

			if (thenElem != null) {
				String thenName = getCount(child, counter)
						+ _THEN;
				Vertex thenVertex = graph.findOrCreateVertex(
						OntClass.COMPUTATIONALDIRECTIVE, thenName);

				thenVertex.setProperty(VertexProperty.TRACEABILITY,
						thenElem.getAttribute("id"));
				
				vertex.addEdge(
						OntProperty.NEXT_IN_SEQUENCE_IF_TRUE,
						thenVertex);

				walkAndBuildTestGraph(out, thenElem, graph, thenVertex, counter,
						referencedLabels, OntProperty.NEXT_IN_SEQUENCE);
			}
			ASTElement elseElem = child.getFirstChild("else");

			if (elseElem != null) {
				String elseName = getCount(child, counter) + "_else";

				Vertex elseVertex = graph.findOrCreateVertex(
						OntClass.COMPUTATIONALDIRECTIVE, elseName);

				elseVertex.setProperty(VertexProperty.TRACEABILITY,
						elseElem.getAttribute("id"));
				
				vertex.addEdge(
						OntProperty.NEXT_IN_SEQUENCE_IF_FALSE,
						elseVertex);

				walkAndBuildTestGraph(out, elseElem, graph, elseVertex, counter,
						referencedLabels, OntProperty.NEXT_IN_SEQUENCE);
			}
			// The if vertex is returned, not the end of a branch, so the next statement follows
			// the decision itself.
			return vertex;
		} else {
			// Without a condition, nothing is added and the chain continues from the previous
			// vertex.
			CoreLogger.error("CONDITION EXPECTED " + child);
			return previousVertex;
		}
	}

	/**
	 * Looks up the number that the counter gives for the element's id attribute.
	 */
	private Integer getCount(ASTElement elem, CounterFromId counter) {
		return counter.getCount(elem.getAttribute("id"));
	}

	/**
	 * Turns the resolved condition into display text. For example, "A AND(B OR C)" becomes "A AND
	 * (B OR C)" and then "A\rAND\r(B\rOR\rC)". Separately, "X NOT = 1.5" becomes "X != 1,5".
	 */
	private String getResolvedCondition(ASTElement condition) {
		BinaryTreeResolver rpnResolver = new BinaryTreeResolver();
		String resolve = rpnResolver.resolve(condition);
		resolve = StringUtilities.normalizeSpace(resolve);
		// The space is added before a parenthesis so that the following AND and OR replacements,
		// which need a space on both sides, also match these cases.
		resolve = resolve.replace(" OR(", " OR (");
		resolve = resolve.replace(" AND(", " AND (");
		resolve = resolve.replace(" AND ", "\rAND\r");
		resolve = resolve.replace(" OR ", "\rOR\r");
		resolve = resolve.replace(".", ",");
		resolve = resolve.replace(" NOT =", " !=");
		return resolve;
	}

	/**
	 * Works the same way as processIf, but names the decision vertex with a _case suffix and
	 * records case as its original text.
	 */
	private Vertex processCase(PrintWriter out, Graph graph,
			Vertex previousVertex, CounterFromId counter, ASTElement child,
			SortedSet<String> referencedLabels) {
		ASTElement condition = child.getFirstChild("condition");

		if (condition != null) {
			ConditionalTree conditionalTree = ConditionalUtils
					.getConditionalTree(condition);
			String resolve = getResolvedCondition(condition);
			String childName = getCount(child, counter) + "_case";
			Vertex vertex = graph.findOrCreateVertex(
					OntClass.COMPUTATIONALLOGIC, childName);

			vertex.setPropertyAsJson(VertexProperty.LOGIC, conditionalTree.getJson());
			vertex.setProperty(VertexProperty.ORIGINAL_TEXT, "case");
			vertex.setProperty(VertexProperty.TEXT, resolve);
			previousVertex.addEdge(OntProperty.NEXT_IN_SEQUENCE, vertex);

			ASTElement thenElem = child.getFirstChild("then");

			if (thenElem != null) {
				String thenName = getCount(child, counter)
						+ _THEN;
				Vertex thenVertex = graph.findOrCreateVertex(
						OntClass.COMPUTATIONALDIRECTIVE, thenName);
				thenVertex.setProperty(VertexProperty.TRACEABILITY,
						thenElem.getAttribute("id"));
				vertex.addEdge(OntProperty.NEXT_IN_SEQUENCE_IF_TRUE,
						thenVertex);
				walkAndBuildTestGraph(out, thenElem, graph, thenVertex, counter,
						referencedLabels, OntProperty.NEXT_IN_SEQUENCE);
			}
			ASTElement elseElem = child.getFirstChild("else");

			if (elseElem != null) {
				String elseName = getCount(child, counter) + "_else";

				Vertex elseVertex = graph.findOrCreateVertex(
						OntClass.COMPUTATIONALDIRECTIVE, elseName);

				elseVertex.setProperty(VertexProperty.TRACEABILITY,
						elseElem.getAttribute("id"));
				vertex.addEdge(OntProperty.NEXT_IN_SEQUENCE_IF_FALSE,
						elseVertex);

				walkAndBuildTestGraph(out, elseElem, graph, elseVertex, counter,
						referencedLabels, OntProperty.NEXT_IN_SEQUENCE);
			}
			return vertex;
		} else {
			CoreLogger.error("CONDITION EXPECTED " + child);
			return previousVertex;
		}
	}

	private Vertex processCall(PrintWriter out, Graph graph,
			Vertex previousVertex, ASTElement elem, CounterFromId counter) {
		// With count 3 and target name PARA-A, this creates vertex 3_call with a calls edge to
		// vertex PARA-A. Every call to PARA-A shares that one target vertex.
		String target = elem.getAttribute("text");
		Vertex sourceVertex = graph.findOrCreateVertex(
				OntClass.TRANSFERPOINT, getCount(elem, counter)
						+ "_call");
		Vertex targetVertex = graph.findOrCreateVertex(
				OntClass.TRANSFERTARGET, target);
		previousVertex
				.addEdge(OntProperty.NEXT_IN_SEQUENCE, sourceVertex);
		sourceVertex.addEdge(OntProperty.CALLS, targetVertex);
		// The call vertex is returned, so later statements continue after the call.
		return sourceVertex;
	}

	private Vertex processCics(PrintWriter out, Graph graph,
			Vertex previousVertex, ASTElement elem, CounterFromId counter) {

		// The name joins the count and the element name, for example 7_exec-cics-link.
		Vertex sourceVertex = graph.findOrCreateVertex(OntClass.SERVICE,
				getCount(elem, counter) + "_" + elem.getName());
		previousVertex
				.addEdge(OntProperty.NEXT_IN_SEQUENCE, sourceVertex);
		sourceVertex.setProperty(VertexProperty.TRACEABILITY,
				elem.getAttribute("id"));
		return sourceVertex;
	}

	private Vertex processGoto(PrintWriter out, Graph graph,
			Vertex previousVertex, ASTElement elemGoto, CounterFromId counter) {
		// The vertex number comes from the identifier child's id, not the goto's.
		ASTElement child = elemGoto.getFirstChild("identifier");
		// A goto without an identifier has no target and is skipped.
		if (child == null) {
			return previousVertex;
		}
		String target = child.getAttribute("text");
		// If the identifier has no text of its own, the name is read from its first child.
		if (target.isEmpty() && child.hasChild()) {
			target = child.getFirstChild().getAttribute("text");
		}
		Vertex sourceVertex = graph.findOrCreateVertex(
				OntClass.TRANSFERPOINT, getCount(child, counter)
						+ "_goto");
		Vertex targetVertex = graph.findOrCreateVertex(
				OntClass.TRANSFERTARGET, target);
		previousVertex
				.addEdge(OntProperty.NEXT_IN_SEQUENCE, sourceVertex);
		sourceVertex.addEdge(OntProperty.CALLS, targetVertex);
		// The target vertex is returned, so statements after the goto chain on from the jump
		// target.
		return targetVertex;
	}
}
