/*
 * Writes the overview GraphML for a graph to the writer given at construction: every copybook node
 * except a small fixed exclusion set, then every module node with an edge to each of its edge
 * targets that is not excluded. The exclusion set is static and shared by all instances, and names
 * are compared exactly as stored, prefix included.
 */
package com.midadex.graphml.task;

import com.midadex.framework.constants.CoreConstants;
import com.midadex.framework.constants.OntClass;
import com.midadex.framework.enumeration.ViewMode;
import com.midadex.framework.graphml.GraphExporter;
import com.midadex.framework.graphml.GraphmlHelper;
import com.midadex.framework.vertex.Edge;
import com.midadex.framework.vertex.Graph;
import com.midadex.framework.vertex.Vertex;

import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Set;

public class GraphmlMarker extends GraphExporter implements CoreConstants
{
    /**
     * Mutable static set filled once in the static block; an entry must match the vertex or target
     * name exactly to exclude it.
     */
    static Set<String> excludeSet = new HashSet<>();
    
    static
    {
        excludeSet.add("ModuleFragment.WBLOG");
        excludeSet.add("ModuleFragment.WBERR");
        excludeSet.add("ModuleFragment.WBPERR");
    }
    
    private final Graph        _graph;
    private final String       _fileName;
    private final PrintWriter  _out;
    
    public GraphmlMarker(final Graph graphIn, final String fileNameIn, final PrintWriter outIn)
    {
        _graph    = graphIn;
        _fileName = fileNameIn;
        _out      = outIn;
    }
    
    public void generateOverview() throws ClassNotFoundException
    {
        openGraphML(_out);
        
        for (Vertex moduleFragment : _graph.getVertexList(OntClass.MODULEFRAGMENT))
        {
            String name = moduleFragment.getName();
            
            if (!excludeSet.contains(name))
                addNode(_out, name, ViewMode.SHORT_NAME, GraphmlHelper.getColor(OntClass.MODULEFRAGMENT));
        }
        
        for (Vertex module : _graph.getVertexList(OntClass.MODULE))
        {
            addNode(_out, module.getName(), ViewMode.SHORT_NAME, GraphmlHelper.getColorAlternate(OntClass.MODULE));
            
            // getEdges() returns edges of every type, so targets are linked whatever their kind;
            // only the exclusion set filters them.
            for (Edge edge : module.getEdges())
            {
                String targetName = edge.getTargetName();
                
                if (!excludeSet.contains(targetName))
                    addEdge(_out, module.getName(), targetName, "");
            }
        }
        
        closeGraphML(_out);
    }
}
