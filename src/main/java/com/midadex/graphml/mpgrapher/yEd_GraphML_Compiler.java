package com.midadex.graphml.mpgrapher;

import java.io.File;
import java.io.IOException;

/**
 * Reads the same token text as GraphML_Compiler and writes yEd GraphML. In the nodes part a node
 * style name (row {name, colour, shape}) styles the node ids after it; in the edges part an edge
 * type name (row {name, colour, width, arrow, line style}) styles the edges after it.
 */
public class yEd_GraphML_Compiler extends GraphML_Compiler {

//lexical variables
	private String curTok = "";

//palette variables
	private String[][] edgeParams;
	private String[][] nodeParams;

//styles used before any style name
	private static final String[] DEFAULT_NODE_PARAMS = {"", "#FFFFFF", "rectangle"};
	private static final String[] DEFAULT_EDGE_PARAMS = {"", "#000000", "1.0", "standard", "line"};

//layout variables, nodes are placed on a simple grid
	private static final int GRID_COLUMNS = 10;
	private static final double GRID_STEP_X = 120.0;
	private static final double GRID_STEP_Y = 80.0;
	private static final double NODE_HEIGHT = 30.0;
	private static final double NODE_WIDTH = 80.0;

//yEd graphml output strings
	private static final String YED_GRAPHML_REFS = "\txmlns:y=\"http://www.yworks.com/xml/graphml\"\n";
	private static final String YED_GRAPHML_KEYS = "\t<key id=\"d0\" for=\"node\" yfiles.type=\"nodegraphics\"/>\n\t<key id=\"d1\" for=\"edge\" yfiles.type=\"edgegraphics\"/>\n";

//default object constructor
	public yEd_GraphML_Compiler() throws IOException
	{
		super();
	}

//constructor with File object and palette
	public yEd_GraphML_Compiler(File fileToParse, String[][] edgeParams, String[][] nodeParams) throws IOException
	{
		super(fileToParse);
		this.edgeParams = edgeParams;
		this.nodeParams = nodeParams;
	}

	//public methods
//yEd graphml output
	public String get_yEdGraph()
	{
		String xmlOut = GET_GRAPHML_REFS() + YED_GRAPHML_REFS + GET_GRAPHML_SCHEMA() + GET_GRAPHML_SCHEMA_CLOSE() + YED_GRAPHML_KEYS + GET_GRAPHML_GRAPH_OPEN();
		// nodes() stops on %%edges%%, which is where edges() resumes.
		xmlOut += nodes();
		xmlOut += edges();
		xmlOut += GET_GRAPHML_GRAPH_CLOSE() + GET_GRAPHML_FOOTER();
		return xmlOut;
	}

	//parsing helpers
	@Override
	protected String nodes() {
		StringBuilder xmlOut = new StringBuilder();
		String[] style = DEFAULT_NODE_PARAMS;
		int count = 0;
		while (!curTok.equals(GET_NODES_TOKEN())) {
			curTok = advance();
		}
		// Steps past the %%nodes%% marker.
		curTok = advance();
		while (!curTok.equals(GET_EDGES_TOKEN())) {
			String[] params = findParams(nodeParams, curTok);
			if (params != null) {
				style = params;
			} else {
				yEdNode newNode = new yEdNode(curTok, "d0", NODE_HEIGHT, NODE_WIDTH,
						(count % GRID_COLUMNS) * GRID_STEP_X, (count / GRID_COLUMNS) * GRID_STEP_Y,
						style[1], curTok, style[2]);
				xmlOut.append(newNode.get_yEdNodeXML());
				count++;
			}
			curTok = advance();
		}
		return xmlOut.toString();
	}

	@Override
	protected String edges() {
		StringBuilder xmlOut = new StringBuilder();
		String[] style = DEFAULT_EDGE_PARAMS;
		int count = 0;
		// Steps past the %%edges%% marker.
		curTok = advance();
		while (!curTok.equals(GET_END_OF_GRAPH_TOKEN())) {
			String[] params = findParams(edgeParams, curTok);
			if (params != null) {
				style = params;
			} else {
				// An edge is written as "a b;" or "a b ;".
				String source = curTok;
				String target = advance();
				if (target.endsWith(GET_END_EDGE_TOKEN())) {
					target = target.substring(0, target.length() - 1);
				} else {
					advance(); //skip the separate terminator token
				}
				yEdEdge newEdge = new yEdEdge(source + "::" + target + "::" + (count++), "d1", style[0], style[1], source, target,
						Double.parseDouble(style[2]), style[3], style[4], 0);
				xmlOut.append(newEdge.get_yEdEdgeXML());
			}
			curTok = advance();
		}
		return xmlOut.toString();
	}

	private static String[] findParams(String[][] params, String token) {
		for (String[] row : params) {
			if (row[0].equals(token)) {
				return row;
			}
		}
		return null;
	}
}
