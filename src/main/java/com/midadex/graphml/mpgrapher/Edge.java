/*
 * Renders one directed GraphML edge as indented XML text: the constructor fixes the id, endpoints
 * and an optional data string, and getEdgeXML joins the string constants around them. A static
 * counter shared by all instances keeps the ids from the three-argument constructor distinct.
 */
package com.midadex.graphml.mpgrapher;

public class Edge
{
	private String id;
	private String data;
	private String source;
	private String target;

	private static final String EDGE_XML_OPEN_TAG = "\t\t<edge id=\"";
	private static final String EDGE_XML_SOURCE = "\" source=\"";
	private static final String EDGE_XML_TARGET = "\" target=\"";
	private static final String EDGE_XML_OPEN_TAG_END = "\">\n";
	private static final String EDGE_XML_DATA_OPEN_TAG = "\t\t\t<data key=\"";
	private static final String EDGE_XML_DATA_OPEN_TAG_END = "\">\n";
	private static final String EDGE_XML_DATA_CLOSE_TAG = "\t\t\t</data>\n";
	private static final String EDGE_XML_CLOSE_TAG = "\t\t</edge>\n";
	/**
	 * Read and incremented only in the three-argument constructor, so ids keep climbing across
	 * every compiler run in the same JVM; the no-argument constructor leaves it untouched.
	 */
	private static int edgeCount = 0;

	protected static final String GET_EDGE_XML_OPEN_TAG() {
		return EDGE_XML_OPEN_TAG;
	}
	
	protected static final String GET_EDGE_XML_SOURCE() {
		return EDGE_XML_SOURCE;
	}
	
	protected static final String GET_EDGE_XML_TARGET() {
		return EDGE_XML_TARGET;
	}
	
	protected static final String GET_EDGE_XML_OPEN_TAG_END() {
		return EDGE_XML_OPEN_TAG_END;
	}
	
	protected static final String GET_EDGE_XML_DATA_OPEN_TAG() {
		return EDGE_XML_DATA_OPEN_TAG;
	}
	
	protected static final String GET_EDGE_XML_DATA_OPEN_TAG_END() {
		return EDGE_XML_DATA_OPEN_TAG_END;
	}
	
	protected static final String GET_EDGE_XML_DATA_CLOSE_TAG() {
		return EDGE_XML_DATA_CLOSE_TAG;
	}
	
	protected static final String GET_EDGE_XML_CLOSE_TAG() {
		return EDGE_XML_CLOSE_TAG;
	}

	public Edge() {
		this.id = "";
		this.source = "";
		this.target = "";
		this.data = "";
	}

	public Edge(String source, String target, String data) {
		// The id joins the endpoints and a running count with "::". For example, source "a" and
		// target "b" give "a::b::0", so repeated edges between the same pair get their own ids.
		this.id = source + "::" + target + "::" + (edgeCount++);
		this.source = source;
		this.target = target;
		this.data = data;
	}

	/**
	 * A non-empty data string becomes the key attribute of an empty data element nested in the
	 * edge. An empty one, which the compiler always passes, yields only the open and close edge
	 * tags. data must be non-null, since equals is called on it.
	 */
	public String getEdgeXML() {
		String xmlOut = EDGE_XML_OPEN_TAG + id + EDGE_XML_SOURCE + source + EDGE_XML_TARGET + target + EDGE_XML_OPEN_TAG_END;
		if (!data.equals("")) {
			xmlOut += EDGE_XML_DATA_OPEN_TAG + data + EDGE_XML_DATA_OPEN_TAG_END;
		}
		if (!data.equals("")) {
			xmlOut += EDGE_XML_DATA_CLOSE_TAG;
		}
		xmlOut +=  EDGE_XML_CLOSE_TAG;
		return xmlOut;
	}

}
