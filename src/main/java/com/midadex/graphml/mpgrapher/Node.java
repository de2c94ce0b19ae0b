/*
 * Renders one GraphML node element from an id and an optional data string, built the same way as
 * Edge's XML but with no endpoints or generated id.
 */
package com.midadex.graphml.mpgrapher;

public class Node
{
	private String id;
	private String data;

	private static final String NODE_XML_OPEN_TAG = "\t\t<node id=\"";
	private static final String NODE_XML_OPEN_TAG_END = "\">\n";
	private static final String NODE_XML_DATA_OPEN_TAG = "\t\t\t<data key=\"";
	private static final String NODE_XML_DATA_OPEN_TAG_END = "\">\n";
	private static final String NODE_XML_DATA_CLOSE_TAG = "\t\t\t</data>\n";
	private static final String NODE_XML_CLOSE_TAG = "\t\t</node>\n";

	protected static final String GET_NODE_XML_OPEN_TAG() {
		return NODE_XML_OPEN_TAG;
	}
	
	protected static final String GET_NODE_XML_OPEN_TAG_END() {
		return NODE_XML_OPEN_TAG_END;
	}
	
	protected static final String GET_NODE_XML_DATA_OPEN_TAG() {
		return NODE_XML_DATA_OPEN_TAG;
	}
	
	protected static final String GET_NODE_XML_DATA_OPEN_TAG_END() {
		return NODE_XML_DATA_OPEN_TAG_END;
	}
	
	protected static final String GET_NODE_XML_DATA_CLOSE_TAG() {
		return NODE_XML_DATA_CLOSE_TAG;
	}
	
	protected static final String GET_NODE_XML_CLOSE_TAG() {
		return NODE_XML_CLOSE_TAG;
	}

	public Node() {}

	public Node(String id, String data) {
		this.id = id;
		this.data = data;
	}

	/**
	 * data must be non-null, since equals is called on it. A non-empty data string becomes the key
	 * attribute of an empty data element. An empty one, which the compiler always passes, yields
	 * only the open and close node tags.
	 */
	public String getNodeXML() {
		String xmlOut = NODE_XML_OPEN_TAG + id + NODE_XML_OPEN_TAG_END;
		if (!data.equals("")) {
			xmlOut += NODE_XML_DATA_OPEN_TAG + data + NODE_XML_DATA_OPEN_TAG_END;
		}
		if (!data.equals("")) {
			xmlOut +=  NODE_XML_DATA_CLOSE_TAG;
		}
		xmlOut +=  NODE_XML_CLOSE_TAG;
		return xmlOut; 
	}
}
