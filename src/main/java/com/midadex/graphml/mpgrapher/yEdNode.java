package com.midadex.graphml.mpgrapher;

/**
 * <p>A class used to store some additional node-specific data for writing a GraphML 
 * node.</p>
 */


public class yEdNode extends Node{
    
    /**
     * These strings are inserted verbatim, without XML escaping. With the no-arg constructor they
     * are null and appear in the output as the text null.
     */
    private String fillColor, id, data, label, shape;
    
    /**
     * Doubles are printed through Double.toString. For example, 30 is written as 30.0 and ten
     * million as 1.0E7.
     */
    private double nodeX, nodeY, height, width;
    
    // XML Tags
    private static final String YED_NODE_HEIGHT="\t\t\t\t<y:ShapeNode>\n" +
"\t\t\t\t\t<y:Geometry height=\"";
    private static final String YED_NODE_WIDTH="\" width=\"";
    private static final String YED_NODE_X_POS="\" x=\"";
    private static final String YED_NODE_Y_POS="\" y=\"";
    /**
     * Ends the Geometry element and opens Fill. The fill is always written as opaque.
     */
    private static final String YED_NODE_FILL_COLOR="\"/>\n" +
"\t\t\t\t\t<y:Fill color=\"";
    /**
     * The border and label styling are fixed. The node label text follows directly after this
     * fragment, and YED_NODE_SHAPE closes the label.
     */
    private static final String YED_NODE_LABEL="\" transparent=\"false\"/>\n" +
"\t\t\t\t\t<y:BorderStyle color=\"#000000\" type=\"line\" width=\"1.0\"/>\n" +
"\t\t\t\t\t<y:NodeLabel alignment=\"center\" autoSizePolicy=\"content\" fontFamily=\"Courier New\" fontSize=\"12\" fontStyle=\"plain\" hasBackgroundColor=\"false\" hasLineColor=\"false\" height=\"44.78125\" modelName=\"custom\" textColor=\"#000000\" visible=\"true\" width=\"61.609375\" x=\"9.1953125\" y=\"-7.390625\">\n" +
"\t\t\t\t\t\t\t";
    /**
     * Closes NodeLabel and opens the Shape type attribute, so the shape is written after the label
     * rather than next to the geometry.
     */
    private static final String YED_NODE_SHAPE="\n" +
"\t\t\t\t\t\t<y:LabelModel>\n" +
"\t\t\t\t\t\t\t<y:SmartNodeLabelModel distance=\"4.0\"/>\n" +
"\t\t\t\t\t\t</y:LabelModel>\n" +
"\t\t\t\t\t\t<y:ModelParameter>\n" +
"\t\t\t\t\t\t\t<y:SmartNodeLabelModelParameter labelRatioX=\"0.0\" labelRatioY=\"0.0\" nodeRatioX=\"0.0\" nodeRatioY=\"0.0\" offsetX=\"0.0\" offsetY=\"0.0\" upX=\"0.0\" upY=\"-1.0\"/>\n" +
"\t\t\t\t\t\t</y:ModelParameter>\n" +
"\t\t\t\t\t</y:NodeLabel>\n" +
"\t\t\t\t\t<y:Shape type=\"";
    private static final String YED_NODE_TAG_CLOSE="\"/>\n" +
"\t\t\t\t</y:ShapeNode>\n";
    
    /**
     * <p>Gets the Node's x value</p>
     */
    protected double getNodeX(){return nodeX;}
    
    /**
     * <p>Gets the Node's y value</p>
     */
    protected double getNodeY(){return nodeY;}
    
    
    /**
     * <p>Sets the node's x value</p>
     */
    protected void setNodeX(double xCoord){nodeX=xCoord;}
    
    /**
     * <p>Sets the node's y value</p>
     */
    protected void setNodeY(double yCoord){nodeY=yCoord;}
    
    /**
     * <p>Sets the node's width</p>
     */
    protected void setNodeWidth(double nodeWidth){width = nodeWidth;}
    
    /**
     * @return the YED_NODE_HEIGHT
     */
    private static final String GET_YED_NODE_HEIGHT() {
        return YED_NODE_HEIGHT;
    }

    /**
     * @return the YED_NODE_WIDTH
     */
    private static final String GET_YED_NODE_WIDTH() {
        return YED_NODE_WIDTH;
    }

    /**
     * @return the YED_NODE_X_POS
     */
    private static final String GET_YED_NODE_X_POS() {
        return YED_NODE_X_POS;
    }

    /**
     * @return the YED_NODE_Y_POS
     */
    private static final String GET_YED_NODE_Y_POS() {
        return YED_NODE_Y_POS;
    }

    /**
     * @return the YED_NODE_FILL_COLOR
     */
    private static final String GET_YED_NODE_FILL_COLOR() {
        return YED_NODE_FILL_COLOR;
    }

    /**
     * @return the YED_NODE_LABEL
     */
    private static final String GET_YED_NODE_LABEL() {
        return YED_NODE_LABEL;
    }

    /**
     * @return the YED_NODE_SHAPE
     */
    private static final String GET_YED_NODE_SHAPE() {
        return YED_NODE_SHAPE;
    }

    /**
     * @return the YED_NODE_TAG_CLOSE
     */
    private static final String GET_YED_NODE_TAG_CLOSE() {
        return YED_NODE_TAG_CLOSE;
    }
    
    public yEdNode(){};
    
    /** 
     * <p>Parametrized constructor that takes the following, in order:</p>
     * <blockquote>
     * <li><b>id: </b> ID of the element</li>
     * <li><b>data: </b> Key Attribute for the data field</li>
     * <li><b>height: </b>The height of the node</li>
     * <li><b>width : </b>The width of the node</li>
     * <li><b>x: </b>The x-position of the node on the plane</li>
     * <li><b>y: </b>The y-position of the node on the plane</li>
     * <li><b>color: </b>The node color fill</li>
     * <li><b>label: </b>The label for the node</li>
     * <li><b>shape: </b>The node shape</li>
     * </blockquote>
     * 
     */
    public yEdNode(String nodeID, 
                    String nodeData,
                    double nodeHeight,
                    double nodeWidth,
                    double xParam,
                    double yParam,
                    String color,
                    String nodeLabel,
                    String shapeType){
        
        id = nodeID;
        data = nodeData;
        height = nodeHeight;
        width = nodeWidth;
        nodeX = xParam;
        nodeY = yParam;
        fillColor = color;
        label = nodeLabel;
        shape = shapeType;
        
    }

    /**
     * @return the yEdNodeXML
     */
    public String get_yEdNodeXML() {
            // The values must follow the order height, width, x, y to match the constants. Each
            // constant ends inside the attribute that the next value fills, so swapping two values
            // silently swaps their attributes.
            String xmlOut = this.GET_NODE_XML_OPEN_TAG() + id + this.GET_NODE_XML_OPEN_TAG_END() + 
                            this.GET_NODE_XML_DATA_OPEN_TAG() + data + this.GET_NODE_XML_DATA_OPEN_TAG_END() +
                            this.GET_YED_NODE_HEIGHT() + height +
                            this.GET_YED_NODE_WIDTH() + width +
                            this.GET_YED_NODE_X_POS() + nodeX +
                            this.GET_YED_NODE_Y_POS() + nodeY +
                            this.GET_YED_NODE_FILL_COLOR() + fillColor +
                            this.GET_YED_NODE_LABEL() + label +
                            this.GET_YED_NODE_SHAPE() + shape +
                            this.GET_YED_NODE_TAG_CLOSE() +
                            this.GET_NODE_XML_DATA_CLOSE_TAG() +
                            this.GET_NODE_XML_CLOSE_TAG();
            
            return xmlOut;
    }
    
}
