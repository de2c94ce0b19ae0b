/*
 * Reads a JSON list of CICS transactions for one module and records what the module reads and
 * links to. The results go both into GraphML written to the target and into vertices and edges of
 * a graph taken from GraphContainer under the vertex-field parameter. execute opens the GraphML
 * document and adds the module node first. cicsRead then runs for read, readnext and readprev,
 * followed by cicsLink. The document is closed only after these, so every node and edge lands
 * inside it.
 */
package com.midadex.graphml.task;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.midadex.framework.TaskStatus;
import com.midadex.framework.adapter.IEnvironment;
import com.midadex.framework.code.CicsTransaction;
import com.midadex.framework.code.CicsTransactions;
import com.midadex.framework.constants.CoreConstants;
import com.midadex.framework.constants.OntClass;
import com.midadex.framework.constants.OntProperty;
import com.midadex.framework.core.IAdapterInput;
import com.midadex.framework.core.IAdapterOutput;
import com.midadex.framework.core.IFrameworkGraphene;
import com.midadex.framework.enumeration.ViewMode;
import com.midadex.framework.graphml.CallGraph;
import com.midadex.framework.graphml.GraphmlHelper;
import com.midadex.framework.utilities.FileWalker;
import com.midadex.framework.utilities.StringUtilities;
import com.midadex.framework.vertex.Graph;
import com.midadex.framework.vertex.Vertex;
import com.midadex.framework.vertex.factory.GraphContainer;

import java.io.PrintWriter;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SSAGraphML implements IFrameworkGraphene, CoreConstants {
	@Override
	public TaskStatus execute(IAdapterInput source, IAdapterOutput target, IEnvironment parm) throws Exception {
		TaskStatus result = new TaskStatus();
		// The whole input is gathered into one string because Gson parses the complete JSON at
		// once.
		StringBuffer sb = new StringBuffer();
		FileWalker fw = new FileWalker(source.getStream());
		while (fw.hasNext()) {
			sb.append(fw.next());
		}
		Gson gson = new GsonBuilder().create();
		String json = sb.toString();
		CicsTransactions cicsTransactions = gson.fromJson(json, CicsTransactions.class);
		Graph graph = GraphContainer.getInstance().getGraph(source.getParameterValue("vertex-field"));
		PrintWriter out = target.getPrintWriter();
		CallGraph callGraph = new CallGraph();
		String moduleName = source.getFileName();
		// The module name is the file name cut before the underscore and trimmed: PAY_X gives PAY,
		// and a name without an underscore is used whole.
		if (moduleName.contains("_")) {
			moduleName = StringUtilities.substringBefore(moduleName, "_").trim();
		}
		Vertex mainVertex = graph.findOrCreateVertex(OntClass.MODULE, moduleName);
		callGraph.openGraphML(out);
		callGraph.addNode(out, moduleName, ViewMode.SHORT_NAME, GraphmlHelper.getColorAlternate(OntClass.MODULE));
		// The read kinds share one setUsed, so a dataset used by both read and readnext gets one
		// node and one edge.
		Set<String> setUsed = new HashSet<>();
		cicsRead(cicsTransactions, graph, out, callGraph, moduleName, mainVertex, "exec-cics-read", setUsed);
		cicsRead(cicsTransactions, graph, out, callGraph, moduleName, mainVertex, "exec-cics-readnext", setUsed);
		cicsRead(cicsTransactions, graph, out, callGraph, moduleName, mainVertex, "exec-cics-readprev", setUsed);
		cicsLink(cicsTransactions, graph, out, callGraph, moduleName, mainVertex);
		callGraph.closeGraphML(out);
		return result;
	}

	/**
	 * Each program named in any link transaction's possible values becomes one MODULE node with a
	 * red edge from the module in the GraphML, and one CALLS edge in the graph. This local setUsed
	 * stops repeats from adding a second node or edge and is separate from the dataset set.
	 */
	private void cicsLink(CicsTransactions cicsTransactions, Graph graph, PrintWriter out, CallGraph callGraph,
		String moduleName, Vertex mainVertex) {
		Set<String> setUsed = new HashSet<>();
		List<CicsTransaction> transactionList = cicsTransactions.getTransactionList("exec-cics-link");
		// When there is no list for this kind, nothing is added.
		if (transactionList != null) {
			for (CicsTransaction cicsTransaction : transactionList) {
				for (String name : cicsTransaction.getPossibelValues("program")) {
					if (!setUsed.contains(name)) {
						callGraph.addNode(out, name, ViewMode.SHORT_NAME,
							GraphmlHelper.getColorAlternate(OntClass.MODULE));
						callGraph.addEdge(out, moduleName, name, "", "#ff0000", "5.0");
						Vertex targetVertex = graph.findOrCreateVertex(OntClass.MODULE, name);
						mainVertex.addEdge(OntProperty.CALLS, targetVertex);
						setUsed.add(name);
					}
				}
			}
		}
	}

	/**
	 * Follows the same pattern for datasets: a green edge, a COMPOUNDTYPE vertex and a READ edge.
	 * setUsed comes from the caller, so a dataset already added for an earlier read kind is
	 * skipped here.
	 */
	private void cicsRead(CicsTransactions cicsTransactions, Graph graph, PrintWriter out, CallGraph callGraph,
		String moduleName, Vertex mainVertex, String type, Set<String> setUsed) {
		List<CicsTransaction> transactionList = cicsTransactions.getTransactionList(type);
		if (transactionList != null) {
			for (CicsTransaction cicsTransaction : transactionList) {
				for (String name : cicsTransaction.getPossibelValues("dataset")) {
					if (!setUsed.contains(name)) {
						callGraph.addNode(out, name, ViewMode.SHORT_NAME, GraphmlHelper.getColor(OntClass.COMPOUNDTYPE));
						callGraph.addEdge(out, moduleName, name, "", "#00ff00", "5.0");
						Vertex targetVertex = graph.findOrCreateVertex(OntClass.COMPOUNDTYPE, name);
						mainVertex.addEdge(OntProperty.READ, targetVertex);
						setUsed.add(name);
					}
				}
			}
		}
	}

}
