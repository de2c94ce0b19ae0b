/*
 * Turns a whitespace-separated token file into a directed GraphML document. A Scanner is opened on
 * the file, and getGraph writes the fixed header. nodes() then reads node ids up to the edges
 * marker, edges() reads source/target pairs up to the end-of-graph marker, and the footer closes
 * the document. Both readers share the scanner, curTok and ctr, so nodes() must run before
 * edges(), and a single getGraph call consumes the file. A compiler built without a file needs
 * openFile before getGraph.
 */
package com.midadex.graphml.mpgrapher;

import java.io.File;
import java.io.IOException;
import java.util.Scanner;

public class GraphML_Compiler {
	
//lexical variables
	private int ctr = 0;
	/**
	 * Each reader leaves this on the marker that ended its loop, which is where the next reader
	 * expects to start.
	 */
	private String curTok = "";

//io variables
	private Scanner scan;
	
//time saving array variables

	private static final int ARRAY_MULTIPLE = 1000;
	
//lexical strings
	private static final String END_EDGE = ";";
	private static String EDGES = "%%edges%%";
	private static String NODES = "%%nodes%%";
	private static final String END_OF_GRAPH = "%%eog%%";

//graphml output strings
	private static final String GRAPHML_REFS = "<?xml version=\"1.0\"?>\n<graphml xmlns=\"http://graphml.graphdrawing.org/xmlns\"\n\txmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n";
	private static final String GRAPHML_SCHEMA = "\txsi:schemaLocation=\"http://graphml.graphdrawing.org/xmlns\n\thttp://graphml.graphdrawing.org/xmlns/1.0/graphml.xsd";
	private static final String GRAPHML_SCHEMA_CLOSE = "\">\n";
	private static final String GRAPHML_GRAPH_OPEN = "\t<graph edgedefault=\"directed\" id=\"G\">\n";
	private static final String GRAPHML_GRAPH_CLOSE = "\t</graph>\n";
	private static final String GRAPHML_FOOTER = "</graphml>\n";


//constant accessors
	protected static final int GET_ARRAY_MULTIPLE() {
		return ARRAY_MULTIPLE;
	}

	protected static final String GET_END_EDGE_TOKEN() {
		return END_EDGE;
	}
	
	protected static final String GET_EDGES_TOKEN() {
		return EDGES;
	}

	protected static final String GET_NODES_TOKEN() {
		return NODES;
	}

	protected static final String GET_END_OF_GRAPH_TOKEN() {
		return END_OF_GRAPH;
	}

	protected static final String GET_GRAPHML_REFS() {
		return GRAPHML_REFS;
	}
	
	protected static final String GET_GRAPHML_SCHEMA() {
		return GRAPHML_SCHEMA;
	}

	protected static final String GET_GRAPHML_SCHEMA_CLOSE() {
		return GRAPHML_SCHEMA_CLOSE;
	}

	protected static final String GET_GRAPHML_GRAPH_OPEN() {
		return GRAPHML_GRAPH_OPEN;
	}
	
	protected static final String GET_GRAPHML_GRAPH_CLOSE() {
		return GRAPHML_GRAPH_CLOSE;
	}
	
	protected static final String GET_GRAPHML_FOOTER() {
		return GRAPHML_FOOTER;
	}

//default object constructor
	public GraphML_Compiler() throws IOException
	{
		this.ctr = 0;
		this.curTok = "";
	}
	
//constructor with File object
	public GraphML_Compiler(File fileToParse) throws IOException
	{
		this.ctr = 0;
		this.curTok = "";
		openFile(fileToParse);
	}
	
	//public methods
//default graphml output
	public String getGraph()
	{
		String xmlOut = GRAPHML_REFS + GRAPHML_SCHEMA + GRAPHML_SCHEMA_CLOSE + GRAPHML_GRAPH_OPEN;
		xmlOut += statements();
		xmlOut += GRAPHML_GRAPH_CLOSE + GRAPHML_FOOTER;
		return xmlOut;
	}

//overloaded graphml output
	public String getGraph(String keyArgs)
	{
		// keyArgs goes between the graphml opening tag and the graph element, where GraphML keeps
		// key declarations; null adds nothing.
		String xmlOut = GRAPHML_REFS + GRAPHML_SCHEMA + GRAPHML_SCHEMA_CLOSE;
		//add any Args (key, label, etc) to output
		if (keyArgs != null) {
			xmlOut += keyArgs;
		}
		xmlOut += GRAPHML_GRAPH_OPEN;
		xmlOut += statements();
		xmlOut += GRAPHML_GRAPH_CLOSE + GRAPHML_FOOTER;
		return xmlOut;
	}

	//parsing helpers
	protected void openFile(File fileToOpen) throws IOException {
		scan = new Scanner(fileToOpen);
	}

	private String statements() {
		String xmlOut = nodes();
		xmlOut += edges(); 
		return xmlOut;
	}
	
	/**
	 * The initial empty curTok never matches, so at least one token is read before the nodes
	 * marker is found. If the marker never appears, Scanner.next throws NoSuchElementException at
	 * end of input.
	 */
	protected String nodes() {
		String xmlOut = "";
		while(true) {
			if (curTok.equals(NODES)) {
				break; 
			}
			curTok = advance();
		}
		curTok = advance();
		String[] nodesIDs = buildNodesArray(EDGES);
		for (int i = 0; i < this.ctr; i++) {
			xmlOut += node(nodesIDs, i);
		}
		return xmlOut;
	}
	
	/**
	 * Grows the array by 1000 slots whenever ctr reaches a nonzero multiple of 1000. At ctr 1000
	 * the full array is copied into one of length 2000, and at 2000 into one of length 3000. It
	 * stops on endToken without consuming it.
	 */
	private String[] buildNodesArray(String endToken) {
		String[] tempNodeIDs = new String[ARRAY_MULTIPLE];
		while(true) {
			if (curTok.equals(endToken)) {
				break;
			}
			if (ctr % ARRAY_MULTIPLE == 0 && ctr > 0) {
				String[] tmp = new String[tempNodeIDs.length + ARRAY_MULTIPLE];
				System.arraycopy(tempNodeIDs, 0, tmp, 0, ctr);
				tempNodeIDs = tmp;
			}
			tempNodeIDs[ctr] = curTok;
			curTok = advance();
			ctr++;
		}
		return tempNodeIDs;
	}
	
	private String node(String[] nodesIDs, int index) {
		Node newNode = new Node(nodesIDs[index], "");
		return newNode.getNodeXML();
	}
	
	protected String edges() {
		// ctr still holds the node count from buildNodesArray, so it must be zeroed before it
		// indexes edges.
		this.ctr = 0; //reset counter for edges
		String xmlOut = "";
		boolean endEdge = false;
		String[] sources = new String[ARRAY_MULTIPLE];
		String[] targets = new String[ARRAY_MULTIPLE];
		// Steps past the edges marker that nodes() left in curTok.
		curTok = advance();
		while(true) {
			if (curTok.equals(END_OF_GRAPH))
				break;
			// Uses the same 1000-slot growth as buildNodesArray, applied to both arrays at once so
			// source and target indices stay paired.
			if (ctr % ARRAY_MULTIPLE == 0 && ctr > 0) {
				String[] temp = new String[sources.length + ARRAY_MULTIPLE];
				System.arraycopy(sources, 0, temp, 0, ctr);
				sources = temp;
				temp = new String[targets.length + ARRAY_MULTIPLE];
				System.arraycopy(targets, 0, temp, 0, ctr);
				targets = temp;
			}
			endEdge = false;
			sources[ctr] = curTok;
			curTok = advance();
			// Both forms end an edge: "a b;" gives target b with the semicolon stripped, and "a b
			// ;" keeps b whole and drops the lone ";". Either way the advance after that moves to
			// the next source or to the end marker.
			if (curTok.endsWith(END_EDGE)) {
				endEdge = true;
				//remove edge terminator ";"
				curTok = curTok.substring(0, curTok.length() - 1);
			}
			targets[ctr] = curTok;
			//target without attached terminator: skip the separate terminator token
			if (!endEdge) {
				curTok = advance();
			}
			curTok = advance();
			ctr++;
		}
		for (int i = 0; i < ctr; i++) {
			xmlOut += edge(sources, targets, i);
		}
		return xmlOut;
	}

	private String edge(String[] sources, String[] targets, int index)
	{
		Edge newEdge = new Edge(sources[index], targets[index], "");
		return newEdge.getEdgeXML();
	}	
	
	final protected String advance() {
		curTok = scan.next();
		return curTok;
	}
}
