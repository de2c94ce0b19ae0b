/*
 * Writes one small GraphML file per vertex, with the vertex at the centre and its neighbours along
 * a single edge type around it. generate picks the colours from the edge type, writes the centre
 * node, then a node and an edge for each neighbour. If the file cannot be opened the exception is
 * logged and that vertex is skipped, so a caller looping over many vertices keeps going.
 */
package com.midadex.graphml.task;

import com.midadex.framework.constants.CoreConstants;
import com.midadex.framework.constants.OntClass;
import com.midadex.framework.constants.OntProperty;
import com.midadex.framework.enumeration.ViewMode;
import com.midadex.framework.graphml.GraphExporter;
import com.midadex.framework.graphml.GraphmlHelper;
import com.midadex.framework.log.CoreLogger;
import com.midadex.framework.vertex.Edge;
import com.midadex.framework.vertex.Graph;
import com.midadex.framework.vertex.Vertex;

import java.io.FileNotFoundException;
import java.io.PrintWriter;

public class GraphMLCopybook extends GraphExporter implements CoreConstants
{
    public void generate(Graph graph, String folder, Vertex vertex, OntProperty edgeType)
    {
        String neighborColor;
        String centerColor;
        
        // IMPORTS means the centre is a module and the neighbours are copybooks; any other type,
        // such as IMPORTED_BY, swaps the two colours.
        if (edgeType == OntProperty.IMPORTS)
        {
            neighborColor = GraphmlHelper.getColor(OntClass.MODULEFRAGMENT);
            centerColor = GraphmlHelper.getColorAlternate(OntClass.MODULE);
        }
        else
        {
            centerColor = GraphmlHelper.getColor(OntClass.MODULEFRAGMENT);
            neighborColor = GraphmlHelper.getColorAlternate(OntClass.MODULE);
        }

        try
        {
            // The file is named after the vertex inside folder; that folder must already
            // exist.
            PrintWriter out = new PrintWriter(folder + "/" + vertex.getName() + ".graphml");
            openGraphML(out);
            
            String name = vertex.getName();
            addNode(out, name, ViewMode.SHORT_NAME, centerColor);
            
            for (Edge edge : vertex.getEdges(edgeType))
            {
                String targetName = edge.getTargetName();
                addNode(out, targetName, ViewMode.SHORT_NAME, neighborColor);
                // Edge runs neighbour to centre whatever edgeType is, so for IMPORTS it points
                // from copybook to module.
                addEdge(out, targetName, name, "");
            }
            
            closeGraphML(out);
            // FileNotFoundException can only come from the constructor, so when it is caught no
            // writer exists to close.
            out.close();
        }
        catch (FileNotFoundException e)
        {
            CoreLogger.captureException(e);
        }
    }
}
