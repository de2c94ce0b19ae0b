/*
 * Loads the input as a graph and writes a GraphML graph of transfer points and the transfer
 * targets they lead to, then dumps the same graph as RDF. Each transfer point becomes a node with
 * a fixed literal colour, and each of its edges to a transfer target adds the target node and an
 * edge labelled with the edge type. The GraphML document is closed before the RDF writer is
 * opened.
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
import com.midadex.framework.utilities.adapter.AdapterUtilities;
import com.midadex.framework.vertex.Edge;
import com.midadex.framework.vertex.Graph;
import com.midadex.framework.vertex.Vertex;
import com.midadex.framework.vertex.factory.VertexPersistence;

import java.io.PrintWriter;

public class GraphMLLogicGraphGenerator implements IFrameworkGraphene, CoreConstants
{
    /**
     * Execute task.
     */
    public TaskStatus execute(IAdapterInput source, IAdapterOutput target, IEnvironment parm) throws Exception
    {
        // Loaded from the input itself rather than looked up by name in GraphContainer as the
        // other generators do.
        Graph       graph     = source.loadAsGraph(VertexPersistence.EXTENDED_MEMORY_BASED_VERTEX);
        PrintWriter out       = target.getPrintWriter();
        CallGraph   callGraph = new CallGraph();
        
        
        callGraph.openGraphML(out);
        
        for (Vertex transferPoint : graph.getVertexList(OntClass.TRANSFERPOINT))
        {
            String nameTP = transferPoint.getName();
                
            callGraph.addNode(out, nameTP, ViewMode.SHORT_NAME, "99FF99");
        
            // Only edges whose target is a TRANSFERTARGET are drawn; a target reached from several
            // points is passed to addNode once per edge, in the transfer point colour from
            // GraphmlHelper.
            for (Edge edge : transferPoint.getEdgesWithTargetType(new OntClass[] { OntClass.TRANSFERTARGET }))
            {
                Vertex  transferTarget = edge.getTargetVertex();
                String  nameTT        = transferTarget.getName();
            
                callGraph.addNode(out, nameTT, ViewMode.SHORT_NAME, GraphmlHelper.getColor(OntClass.TRANSFERPOINT));
                // Label is the enum constant name of the edge type.
                callGraph.addEdge(out, nameTP, nameTT, edge.getEdgeType().name());
            }
        }
        
        callGraph.closeGraphML(out);
        // The RDF dump goes to its own file beside the GraphML: out/logic.graphml gives out/logic.rdf.
        PrintWriter outRdf = AdapterUtilities.getPrintWriter(target, target.getFileName() + ".rdf");
        graph.toRDF(outRdf);
        outRdf.close();
        
        return new TaskStatus();
    }
}
