package com.midadex.graphml.mpgrapher;

/**
 * <p>A class used to store some additional edge-specific data for writing a GraphML 
 * edge.</p>
 */


public class yEdEdge extends Edge{
    
    /**
     * These strings are inserted into the XML verbatim, with no escaping, so they must already be
     * valid attribute or text content. A null field is written as the text null.
     */
    private String id, data, type, color, source, target, directed, lineStyle; 
    private String[] labels;
    /**
     * Weight is written as the LineStyle width attribute. labelX and labelY are only stored;
     * get_yEdEdgeXML never writes them.
     */
    private double weight, labelX, labelY;
    /**
     * Holds one pair of points in the order x1, y1, x2, y2. Each pair is written as its own
     * y:Point element.
     */
    private double[] points;
    private int numLabels;
    private boolean hasPoints;
    
    // XML Tags
    private static final String YED_EDGE_PATH_TAGS="\t\t\t\t<y:QuadEdgeCurve>\n" +
"\t\t\t\t\t<y:Path sx=\"0.0\" sy=\"0.0\" tx=\"0.0\" ty=\"0.0\">\n";
    /**
     * A point is written as X + x + Y + y + CLOSE. For example, 10.0 and 20.5 give <y:Point
     * x="10.0" y="20.5"/>.
     */
    private static final String YED_EDGE_POINTS_X="\t\t\t\t\t\t<y:Point x=\"";
    private static final String YED_EDGE_POINTS_Y="\" y=\"";
    private static final String YED_EDGE_POINTS_CLOSE_TAGS="\"/>\n";
    /**
     * This closes the y:Path opened by YED_EDGE_PATH_TAGS, so the path element stays balanced
     * whether or not any points were written.
     */
    private static final String YED_EDGE_COLOR="\t\t\t\t\t</y:Path>\n" +
"\t\t\t\t\t<y:LineStyle color=\"";
    private static final String YED_EDGE_LINE_STYLE="\" type=\"";
    private static final String YED_EDGE_WIDTH="\" width=\"";
    /**
     * The directed value becomes the Arrows target attribute. The source arrow is always none.
     */
    private static final String YED_EDGE_TARGET="\"/>\n" +
"\t\t\t\t\t<y:Arrows source=\"none\" target=\"";
    /**
     * This ends the Arrows element and opens the EdgeLabel. The label text is written straight
     * after it, and YED_EDGE_CLOSE ends the label and the curve.
     */
    private static final String YED_EDGE_LABEL="\"/>\n" +
"\t\t\t\t\t<y:EdgeLabel alignment=\"center\" distance=\"2.0\" fontFamily=\"Courier New\" fontSize=\"12\" fontStyle=\"plain\" hasBackgroundColor=\"false\" hasLineColor=\"false\" height=\"34.0\" modelName=\"custom\" preferredPlacement=\"anywhere\" ratio=\"0.5\" textColor=\"#000000\" visible=\"true\" width=\"40.0\" x=\"0.0\" y=\"0.0\">\n" +
"\t\t\t\t\t\t\t";
    private static final String YED_EDGE_CLOSE="\n" +
"\t\t\t\t\t\t<y:LabelModel>\n" +
"\t\t\t\t\t\t\t<y:SmartEdgeLabelModel autoRotationEnabled=\"false\" defaultAngle=\"0.0\" defaultDistance=\"10.0\"/>\n" +
"\t\t\t\t\t\t</y:LabelModel>\n" +
"\t\t\t\t\t\t<y:ModelParameter>\n" +
"\t\t\t\t\t\t\t<y:SmartEdgeLabelModelParameter angle=\"0.0\" distance=\"30.0\" distanceToCenter=\"true\" position=\"right\" ratio=\"0.5\" segment=\"0\"/>\n" +
"\t\t\t\t\t\t</y:ModelParameter>\n" +
"\t\t\t\t\t</y:EdgeLabel>\n" +
"\t\t\t\t<y:BendStyle smoothed=\"true\"/>\n" +
"\t\t\t</y:QuadEdgeCurve>\n";
    
    /**
     * <p>Gets the edge's ID value.</p>
     */
    protected String getEdgeID(){return id;}
    
    /**
     * <p>Gets the edge's type field value.</p>
     */
    protected String getEdgeType(){return type;}
    
    /**
     * <p>Gets the edge's source value.</p>
     */
    protected String getEdgeSource(){return source;}
    
    /**
     * <p>Gets the edge's target value.</p>
     */
    protected String getEdgeTarget(){return target;}
    
    /**
     * <p>Return true if the edge has already connected points.</p>
     */
    protected boolean hasPoints(){return hasPoints;}
    
    
    /**
     * <p>Sets the X coordinate for the label in the edge with this id.</p>
     * 
     * @param labelXCoord       - The new label x coordinate to be set.
     */
    protected void setLabelX(double labelXCoord){labelX=labelXCoord;}
    
    /**
     * <p>Sets the Y coordinate for the label in the edge with this id.</p>
     * @param labelYCoord       - The new label y coordinate to be set.
     */
    protected void setLabelY(double labelYCoord){labelY=labelYCoord;}
    
    /**
     * <p>Sets the edge weight.</p>
     * 
     * @param edgeWeight        - The edge weight to be set for this edge.
     */
    protected void setEdgeWeight(double edgeWeight){weight=edgeWeight;}
    
    /**
     * <p>Sets the edge color.</p>
     * 
     * @param edgeLineColor     - The line color to be set for this edge.
     */
    protected void setEdgeColor(String edgeLineColor){color=edgeLineColor;}
    
    /**
     * @param edgeDirected          - The new values for the directed property in this edge
     */
    protected void setEdgeDirected(String edgeDirected){directed=edgeDirected;}
    
    /**
     * <p>Sets the edge line style</p>
     * @param edgeLineStyle         - The new lineStyle values
     */
    protected void setEdgeLineStyle(String edgeLineStyle){lineStyle=edgeLineStyle;}
    
    /**
     * <p>Sets the edge label.</p>
     * 
     * @param edgeLabels        - The edge labels to be set
     */
    protected void setLabels(String[] edgeLabels){
        // Copies exactly numLabels entries, so edgeLabels needs at least that many or arraycopy
        // throws IndexOutOfBoundsException. Later changes to the caller's array do not reach this
        // edge, but the strings themselves are shared.
        System.arraycopy(edgeLabels, 0, labels, 0, numLabels);
    }
    
    /** 
     * <p>Sets the points for drawing the edge.</p>
     */
    protected void setPoints(double[] edgePoints){
        // Takes the first four values as x1, y1, x2, y2; a shorter array throws
        // IndexOutOfBoundsException. The target array is only allocated by the parameterized
        // constructor.
        System.arraycopy(edgePoints,0,points,0,4);
        hasPoints=true;
    }
    
        
    /**
     * @return the YED_EDGE_PATH_TAGS
     */
    private static final String GET_YED_EDGE_PATH_TAGS() {
        return YED_EDGE_PATH_TAGS;
    }

    /**
     * @return the YED_EDGE_POINTS_X
     */
    private static final String GET_YED_EDGE_POINTS_X() {
        return YED_EDGE_POINTS_X;
    }

    /**
     * @return the YED_EDGE_POINTS_Y
     */
    private static final String GET_YED_EDGE_POINTS_Y() {
        return YED_EDGE_POINTS_Y;
    }

    /**
     * @return the YED_EDGE_POINTS_CLOSE_TAGS
     */
    private static final String GET_YED_EDGE_POINTS_CLOSE_TAGS() {
        return YED_EDGE_POINTS_CLOSE_TAGS;
    }

    /**
     * @return the YED_EDGE_COLOR
     */
    private static final String GET_YED_EDGE_COLOR() {
        return YED_EDGE_COLOR;
    }

    /**
     * @return the YED_EDGE_LINE_STYLE
     */
    private static final String GET_YED_EDGE_LINE_STYLE() {
        return YED_EDGE_LINE_STYLE;
    }

    /**
     * @return the YED_EDGE_WIDTH
     */
    private static final String GET_YED_EDGE_WIDTH() {
        return YED_EDGE_WIDTH;
    }

    /**
     * @return the YED_EDGE_TARGET
     */
    private static final String GET_YED_EDGE_TARGET() {
        return YED_EDGE_TARGET;
    }

    /**
     * @return the YED_EDGE_LABEL
     */
    private static final String GET_YED_EDGE_LABEL() {
        return YED_EDGE_LABEL;
    }

    /**
     * @return the YED_EDGE_CLOSE
     */
    private static final String GET_YED_EDGE_CLOSE() {
        return YED_EDGE_CLOSE;
    }
    
    public yEdEdge(){}
    
    /** 
     * <p>Parametrized constructor which takes the following in order:</p>
     * <blockquote>
     * <li><b>id : </b>The ID for the edge element</li>
     * <li><b>data : </b>The key attribute for the data field of this edge.</li>
     * <li><b>type : </b>Type of the edge.</li>
     * <li><b>color : </b></li>
     * <li><b>source : </b></li>
     * <li><b>target : </b></li>
     * <li><b>weight : </b></li>
     * <li><b>directed : </b></li>
     * <li><b>lineStyle : </b></li>
     * <li><b>numLabels : </b></li>
     * </blockquote>
     * 
     */
    public yEdEdge(String edgeID,
                    String edgeData,
                    String edgeType,
                    String edgeColor,
                    String edgeSource,
                    String edgeTarget,
                    double edgeWeight,
                    String edgeDirected,
                    String edgeLineStyle,
                    int numEdgeLabels){
        id = edgeID;
        data = edgeData;
        type = edgeType;
        color = edgeColor;
        hasPoints = false;
        source = edgeSource;
        target = edgeTarget;
        weight = edgeWeight;
        // Sized for two points so that setPoints can copy into it. hasPoints stays false until
        // then, so no y:Point is written.
        points = new double[4];
        directed = edgeDirected;
        lineStyle = edgeLineStyle;
        numLabels = numEdgeLabels;
        
        // For a zero or negative count, labels stays null. get_yEdEdgeXML checks numLabels first
        // and never reads labels in that case.
        if (numLabels>0){labels = new String[numLabels]; }
    }
    
    /**
     * @return the yEdEdgeXML
     */
    public String get_yEdEdgeXML() {
        
        // The fragments must be joined in this fixed order. Each constant ends inside an attribute
        // or element that the next value or constant completes, so reordering them produces
        // malformed XML.
        String xmlOut = GET_EDGE_XML_OPEN_TAG() + id + 
                        GET_EDGE_XML_SOURCE() + source + 
                        GET_EDGE_XML_TARGET() + target +
                        GET_EDGE_XML_OPEN_TAG_END() +
                        GET_EDGE_XML_DATA_OPEN_TAG() + data +
                        GET_EDGE_XML_DATA_OPEN_TAG_END() + 
                        this.GET_YED_EDGE_PATH_TAGS();
                        
        if (hasPoints){
            xmlOut+= this.GET_YED_EDGE_POINTS_X() + points[0] + this.GET_YED_EDGE_POINTS_Y() + 
                    points[1] + this.GET_YED_EDGE_POINTS_CLOSE_TAGS() +
                    this.GET_YED_EDGE_POINTS_X() + points[2] + this.GET_YED_EDGE_POINTS_Y() + 
                    points[3] + this.GET_YED_EDGE_POINTS_CLOSE_TAGS();
        }
                        
	xmlOut+= this.GET_YED_EDGE_COLOR() + color +  this.GET_YED_EDGE_LINE_STYLE() + 
                    lineStyle + this.GET_YED_EDGE_WIDTH() + weight +
                    this.GET_YED_EDGE_TARGET() + directed +
                    this.GET_YED_EDGE_LABEL();
                        
        // Labels are joined by newlines, with none before the first. For example, {"A", "B"} gives
        // A, a newline, then B inside the EdgeLabel.
        if (numLabels>0){
            xmlOut+=labels[0];
            
            if (numLabels>1){
                for (int i=1;i<numLabels;i++){
                    xmlOut+="\n" + labels[i];
                }
            }
            
        }
        
        xmlOut+=this.GET_YED_EDGE_CLOSE();
                                        
        // Closes the data and edge elements opened at the start, in reverse order of opening.
        xmlOut+=GET_EDGE_XML_DATA_CLOSE_TAG() +
                GET_EDGE_XML_CLOSE_TAG();
        
        return xmlOut;
    }
    
}
