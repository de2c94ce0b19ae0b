/*
 * Writes a star-shaped GraphML call graph: one fixed hub module node with an edge to every name
 * read from the input stream. FileWalker yields the names one at a time, each becoming a module
 * node in the alternate module color. The graph is opened before any node and closed after the
 * last edge, so the writer holds one complete document.
 */
package com.midadex.graphml.task;

import com.midadex.framework.TaskStatus;
import com.midadex.framework.adapter.IEnvironment;
import com.midadex.framework.constants.CoreConstants;
import com.midadex.framework.constants.OntClass;
import com.midadex.framework.core.IAdapterInput;
import com.midadex.framework.core.IAdapterOutput;
import com.midadex.framework.core.IFrameworkGraphene;
import com.midadex.framework.enumeration.ViewMode;
import com.midadex.framework.graphml.CallGraph;
import com.midadex.framework.graphml.GraphmlHelper;
import com.midadex.framework.utilities.FileWalker;

import java.io.PrintWriter;

public class GraphMLCallGraphGenerator implements IFrameworkGraphene, CoreConstants
{
    /**
     * Execute task.
     */
    public TaskStatus execute(IAdapterInput source, IAdapterOutput target, IEnvironment parm) throws Exception
    {
        PrintWriter out = target.getPrintWriter();
        CallGraph   callGraph  = new CallGraph();
        
        // Hub node name; every edge in this graph starts from it.
        String      mainName   = "WBO202_Main_Routing_Program_for_WBSP";
        
        
        callGraph.openGraphML(out);
        callGraph.addNode(out, mainName, ViewMode.SHORT_NAME, GraphmlHelper.getColorAlternate(OntClass.MODULE));
        
        FileWalker  fw       = new FileWalker(source.getStream());
        
        // Each name gets a node and an edge from the hub, e.g. names A and B give nodes hub, A and
        // B, and edges hub->A and hub->B.
        while (fw.hasNext())
        {
            String  name = fw.next();
            
            callGraph.addNode(out, name,     ViewMode.SHORT_NAME, GraphmlHelper.getColorAlternate(OntClass.MODULE));
            callGraph.addEdge(out, mainName, name, "");
        }
        
        callGraph.closeGraphML(out);
        
        return new TaskStatus();
    }
}
