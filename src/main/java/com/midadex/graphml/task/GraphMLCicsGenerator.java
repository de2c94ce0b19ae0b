/*
 * Builds a GraphML module call graph from a stored graph and, for modules whose source exists,
 * adds the copybooks they import. It first collects base module names from the import graph, then
 * lists each module of the main graph with its edges in a text file, then writes the GraphML in
 * two passes so all module nodes come before any edge. Only modules accepted by isActiveModule
 * appear; call edges are red and thick, import edges blue and thinner.
 */
package com.midadex.graphml.task;

import com.midadex.framework.TaskStatus;
import com.midadex.framework.adapter.IEnvironment;
import com.midadex.framework.constants.CoreConstants;
import com.midadex.framework.constants.OntClass;
import com.midadex.framework.constants.OntProperty;
import com.midadex.framework.core.IAdapterInput;
import com.midadex.framework.core.IAdapterOutput;
import com.midadex.framework.core.IFrameworkGraphene;
import com.midadex.framework.enumeration.ViewMode;
import com.midadex.framework.graphml.CallGraph;
import com.midadex.framework.graphml.GraphmlHelper;
import com.midadex.framework.metrics.TransitionalConstants;
import com.midadex.framework.utilities.StringUtilities;
import com.midadex.framework.utilities.adapter.AdapterUtilities;
import com.midadex.framework.vertex.Edge;
import com.midadex.framework.vertex.Graph;
import com.midadex.framework.vertex.Vertex;
import com.midadex.framework.vertex.factory.GraphContainer;

import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Set;

public class GraphMLCicsGenerator implements IFrameworkGraphene, CoreConstants, TransitionalConstants
{
    private static final boolean FILTER_MODULE_LIST   = false;
    private static final boolean SHOW_IMPORTS         = true;
    private static final boolean SHOW_DATA_SOURCES    = false;
    
    /**
     * Execute task.
     */
    public TaskStatus execute(IAdapterInput source, IAdapterOutput target, IEnvironment parm) throws Exception
    {
        PrintWriter out = target.getPrintWriter();

        Set<String> sourceAvailable = new HashSet<>();
        
        // Looked up by the name given in the vertex-field-import parameter; used here only for
        // module names and their IMPORTS edges.
        Graph   graphImport    = GraphContainer.getInstance().getGraph(source.getParameterValue("vertex-field-import"));

        for (Vertex module : graphImport.getVertexList(OntClass.MODULE))
        {
            String name = module.getName();
            
            // Names are cut at the underscore, e.g. ABC_1 and ABC_2 both become ABC, so several
            // source parts map to one module; a name with no underscore is kept whole.
            if (name.contains("_"))
                name = StringUtilities.substringBefore(name, "_");
            
            sourceAvailable.add(name);
        }

        Graph   graph     = GraphContainer.getInstance().getGraph(source.getParameterValue("vertex-field"));
        // Plain-text listing kept next to the GraphML: each module name followed by its edges, one
        // per line, flushed before the graph is written.
        PrintWriter outEdges = AdapterUtilities.getPrintWriter(target, "../txt/relationships/" + target.getFileName() + ".txt");
            
        for (Vertex module : graph.getVertexList(OntClass.MODULE))
        {
            outEdges.println(module.getName());
            
            for (Edge edge : module.getEdges())
                outEdges.println(edge.toString());
        }
        
        outEdges.flush();
        
        Set<String> vertexNames = traceProcess(graph);
        CallGraph   callGraph  = new CallGraph();
        
        callGraph.openGraphML(out);
        
        for (Vertex module : graph.getVertexList(OntClass.MODULE))
        {
            String name = module.getName();
            
            // Modules backed by source get the normal module color and the rest the alternate
            // color, so modules without source stand out.
            if (isActiveModule(module, vertexNames))
                callGraph.addNode(out, name, ViewMode.SHORT_NAME, getModuleColor(sourceAvailable.contains(module.getName())));
        }

        // Second pass over the same modules, after all nodes are written, so edges follow the
        // nodes in the output.
        for (Vertex module : graph.getVertexList(OntClass.MODULE))
        {
            if (isActiveModule(module, vertexNames))
            {
                for (Edge edge : module.getEdges(OntProperty.CALLS))
                    callGraph.addEdge(out, module.getName(), edge.getTargetName(), "", "#ff0000", "5.0");
                
                if (sourceAvailable.contains(module.getName()))
                {
                    // Scans every import vertex for each module that has source, so the work grows
                    // with modules times import vertices.
                    for (Vertex vertex : graphImport.getVertexList(OntClass.MODULE))
                    {
                        // Cut at the underscore as for sourceAvailable, so module ABC picks up
                        // import vertices such as ABC_1 and ABC_2, but not ABCD_1.
                        if (StringUtilities.substringBefore(vertex.getName(), "_").equals(module.getName()))
                        {
                            if (SHOW_IMPORTS)
                            {
                                for (Edge edge : vertex.getEdges(OntProperty.IMPORTS))
                                {
                                    // A copybook imported by several parts or modules is passed to
                                    // addNode once per import.
                                    callGraph.addNode(out, edge.getTargetName(), ViewMode.SHORT_NAME, GraphmlHelper.getColor(OntClass.MODULEFRAGMENT));
                                    callGraph.addEdge(out, module.getName(), edge.getTargetName(), "", "#0000ff", "2.0");
                                }
                            }
                        }
                    }
                }
            }
        }
        
        callGraph.closeGraphML(out);
        
        return new TaskStatus();
    }

    private String getModuleColor(boolean sourceAvailable)
    {
        if (sourceAvailable)
            return GraphmlHelper.getColor(OntClass.MODULE);
        else
            return GraphmlHelper.getColorAlternate(OntClass.MODULE);
            
    }
    
    private Set<String> traceProcess(Graph graph)
    {
        return null;
    }

    private void walk(Vertex vertex, Set<String> set)
    {
        if (!set.contains(vertex.getName()))
        {
            set.add(vertex.getName());
            
            for (Edge edge : vertex.getEdges(OntProperty.CALLS))
                walk(edge.getTargetVertex(), set);
        }
    }

    /**
     * With a name set, only modules in the set are active; with null, a module is active when it
     * has a CALLS or CALLED_BY edge to a module, so isolated modules are left out of the graph.
     */
    private boolean isActiveModule(Vertex module, Set<String> vertexNames)
    {
        if (vertexNames != null)
        {
            if (vertexNames.contains(module.getName()))
                return true;
            else
                return false;
        }
        else
        {
            return testModule(module);
        }
    }

    private boolean testModule(Vertex module)
    {
        return module.hasEdge(OntProperty.CALLED_BY, OntClass.MODULE) || module.hasEdge(OntProperty.CALLS, OntClass.MODULE);
    }
}
