/*
 * Supplies a fixed yEd palette for a graph of trace and architecture elements and compiles a file
 * with it. The constructor fills one small array per node kind: a %...% label token, a hex fill
 * colour and a shape name. It also fills one per edge kind: a label, a hex line colour, a width
 * and two style words. getMPGraph packs copies of these into two tables and hands them, with the
 * file, to a new yEd_GraphML_Compiler, whose get_yEdGraph result it returns.
 */
package com.midadex.graphml.mpgrapher;

import java.io.File;
import java.io.IOException;

public class MP_GraphML_Compiler extends yEd_GraphML_Compiler {

	//yEd palette params
	private String[] architectureDataNodeParams;
	private String[] architectureProcessesNodeParams;
	/**
	 * This array is allocated at its declaration, while the constructor allocates the others.
	 * Field initializers run before the constructor body, so the writes at the top of the
	 * constructor find it ready.
	 */
	private String[] architectureEnvironmentNodeParams = new String[3];
	private String[] traceRootNodeParams;
	private String[] traceEventNodeParams;
	private String[] edgeTraceIncludesParams;
	private String[] edgeTracePrecedesParams;
	private String[] edgeArchitectureAddParams;
	private String[] edgeArchitectureShareAllParams;
	
	public MP_GraphML_Compiler() throws IOException {
		super();
		this.architectureEnvironmentNodeParams[0] = "%architecture_environment%";
		this.architectureEnvironmentNodeParams[1] = "#FCD5B5";
		this.architectureEnvironmentNodeParams[2] = "roundrectangle";
		
		this.architectureProcessesNodeParams = new String[3];
		this.architectureProcessesNodeParams[0] = "%architecture_processes%";
		this.architectureProcessesNodeParams[1] = "#D7E4BD";
		this.architectureProcessesNodeParams[2] = "roundrectangle";
		
		this.architectureDataNodeParams = new String[3];
		this.architectureDataNodeParams[0] = "%architecture_data%";
		this.architectureDataNodeParams[1] = "#CCC1DA";
		this.architectureDataNodeParams[2] = "roundrectangle";
		
		this.traceRootNodeParams = new String[3];
		this.traceRootNodeParams[0] = "%trace_roots%";
		this.traceRootNodeParams[1] = "#D7E4BD";
		this.traceRootNodeParams[2] = "hexagon";
		
		this.traceEventNodeParams = new String[3];
		this.traceEventNodeParams[0] = "%trace_events%";
		this.traceEventNodeParams[1] = "#FFFF99";
		this.traceEventNodeParams[2] = "roundrectangle";
		
		this.edgeTraceIncludesParams = new String[5];
		this.edgeTraceIncludesParams[0] = "INCLUDES";
		this.edgeTraceIncludesParams[1] = "#000000";
		this.edgeTraceIncludesParams[2] = "1.0";
		this.edgeTraceIncludesParams[3] = "standard";
		this.edgeTraceIncludesParams[4] = "line";

		this.edgeTracePrecedesParams = new String[5];
		this.edgeTracePrecedesParams[0] = "PRECEDES";
		this.edgeTracePrecedesParams[1] = "#00FF00";
		this.edgeTracePrecedesParams[2] = "4.0";
		this.edgeTracePrecedesParams[3] = "standard";
		this.edgeTracePrecedesParams[4] = "dashed";

		this.edgeArchitectureAddParams = new String[5];
		this.edgeArchitectureAddParams[0] = "ADD";
		this.edgeArchitectureAddParams[1] = "#00FF00";
		this.edgeArchitectureAddParams[2] = "4.0";
		this.edgeArchitectureAddParams[3] = "standard";
		this.edgeArchitectureAddParams[4] = "line";

		this.edgeArchitectureShareAllParams = new String[5];
		this.edgeArchitectureShareAllParams[0] = "SHARE_ALL";
		this.edgeArchitectureShareAllParams[1] = "#FF99CC";
		this.edgeArchitectureShareAllParams[2] = "4.0";
		this.edgeArchitectureShareAllParams[3] = "none";
		this.edgeArchitectureShareAllParams[4] = "line";		
	}

	public String getMPGraph(File fileToParse) throws IOException {
		// Row order fixes each palette's index. The edge rows are includes, precedes, add and
		// share-all, and the node rows are trace roots, trace events, environment, processes and
		// data.
		String[][] graphEdgeParams = new String[4][5]; //array of the 4 edge types (includes, precedes, add, shareAll)
		System.arraycopy(edgeTraceIncludesParams, 0, graphEdgeParams[0], 0, 5);
		System.arraycopy(edgeTracePrecedesParams, 0, graphEdgeParams[1], 0, 5);
		System.arraycopy(edgeArchitectureAddParams, 0, graphEdgeParams[2], 0, 5);
		System.arraycopy(edgeArchitectureShareAllParams, 0, graphEdgeParams[3], 0, 5);
		String[][] graphNodeParams = new String[5][3]; 
		System.arraycopy(traceRootNodeParams, 0, graphNodeParams[0], 0, 3);
		System.arraycopy(traceEventNodeParams, 0, graphNodeParams[1], 0, 3);
		System.arraycopy(architectureEnvironmentNodeParams, 0, graphNodeParams[2], 0, 3);
		System.arraycopy(architectureProcessesNodeParams, 0, graphNodeParams[3], 0, 3);
		System.arraycopy(architectureDataNodeParams, 0, graphNodeParams[4], 0, 3);
		// The tables hold copies rather than this object's field arrays. A fresh compiler is built
		// on every call instead of using the state this instance inherited through super().
		yEd_GraphML_Compiler ygc = new yEd_GraphML_Compiler(fileToParse, graphEdgeParams, graphNodeParams);
		return ygc.get_yEdGraph();
	}
}
