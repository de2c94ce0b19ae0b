/*
 * Runs the full GraphML export for one stored graph. It first writes the data gathered in
 * ContentCollector: dynamic assignment sizes and sets as formatted JSON, and the copybook names as
 * a text list. It then creates copybooks and modules folders next to the target file, writes a
 * system-context model file, writes the overview graph through GraphmlMarker to the target writer,
 * and writes one file for every copybook and every module through GraphMLCopybook. The JSON and
 * text writers are flushed only at the end.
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
import com.midadex.framework.gson.GsonHelper;
import com.midadex.framework.metrics.TransitionalConstants;
import com.midadex.framework.utilities.FileUtilities;
import com.midadex.framework.utilities.adapter.AdapterUtilities;
import com.midadex.framework.vertex.Graph;
import com.midadex.framework.vertex.Vertex;
import com.midadex.framework.vertex.factory.GraphContainer;
import com.midadex.graphml.exporter.ModelGraphExporter;
import com.midadex.graphml.exporter.ProcessingContext;
import com.midadex.graphml.exporter.TransactionData;

import java.io.File;
import java.io.PrintWriter;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public class GraphMLGenerator implements IFrameworkGraphene, CoreConstants, TransitionalConstants
{
    public TaskStatus execute(IAdapterInput source, IAdapterOutput target, IEnvironment parm) throws Exception
    {
        PrintWriter          outDynamicAssignmentSize    = AdapterUtilities.getPrintWriter(target, "../json/simulation/json/dynamicAssignmentSizes.json");
        PrintWriter          outDynamicAssignments       = AdapterUtilities.getPrintWriter(target, "../json/simulation/json/dynamicAssignments.json");
        PrintWriter          outMissingCopybooks         = AdapterUtilities.getPrintWriter(target, "../txt/missing-copybooks.txt");
        // Read from the shared singleton, so the export holds whatever was added to it before this
        // call.
        SortedMap<String, Integer>       mapDynamicAssignmentSizes   = ContentCollector.getInstance().getDynamicAssignmentSizes();
        SortedMap<String, SortedSet<String>> mapDynamicAssignments   = ContentCollector.getInstance().getDynamicAssignments();

        outDynamicAssignmentSize.println(GsonHelper.toJsonFormatted(mapDynamicAssignmentSizes));
        outDynamicAssignments.   println(GsonHelper.toJsonFormatted(mapDynamicAssignments));

        Map<String, String> mapCopybooks = ContentCollector.getInstance().getCopybooks();

        // Prints the key set in its toString form on one line, e.g. [A, B]; a ConcurrentHashMap
        // keeps no order, so the sequence can differ between runs.
        outMissingCopybooks.println(mapCopybooks.keySet());
        
        // Folders come from the target path without its last extension, e.g. out/report.graphml
        // gives out/report/copybooks and out/report/modules; GraphMLCopybook needs them to exist
        // before it writes.
        String pathCopybooks = StringUtils.substringBeforeLast(target.getFilePath(), ".") + "/copybooks";
        String pathModules   = StringUtils.substringBeforeLast(target.getFilePath(), ".") + "/modules";
        
        FileUtilities.confirmFolderExists(new File(pathCopybooks));
        FileUtilities.confirmFolderExists(new File(pathModules));
        
        Graph graph = GraphContainer.getInstance().getGraph(source.getParameterValue("vertex-field"));
        String fileName = FileUtilities.removeExtension(source.getRelativePath());
        final PrintWriter out = target.getPrintWriter();
        final String rootContext = "";
        final String targetRootPath = "";
        ProcessingContext context = new ProcessingContext(rootContext, targetRootPath);
        // Passed empty, so the model export gets no triples from this task.
        final SortedMap<String, SortedMap<String, SortedSet<TransactionData>>> triples = new TreeMap<>();
        ModelGraphExporter modelGraphExporter = new ModelGraphExporter();
        // The model export goes to its own file beside the per-vertex folders, e.g.
        // out/report/system-context.graphml, so that each file holds one GraphML document.
        PrintWriter outContext = AdapterUtilities.getPrintWriter(target, target.getFileName() + "/system-context.graphml");
        modelGraphExporter.export(outContext, triples, context);
        outContext.close();
        GraphmlMarker marker = new GraphmlMarker(graph, fileName, out);
        
        // The overview graph goes to the target writer.
        marker.generateOverview();
        
        // Copybooks use IMPORTED_BY so each file shows the modules that import it; a new
        // GraphMLCopybook per vertex, as each call opens and closes its own file.
        for (Vertex moduleFragment : graph.getVertexList(OntClass.MODULEFRAGMENT))
        {
            GraphMLCopybook graphMLCopybook = new GraphMLCopybook();

            graphMLCopybook.generate(graph, pathCopybooks, moduleFragment, OntProperty.IMPORTED_BY);
        }
        
        for (Vertex module : graph.getVertexList(OntClass.MODULE))
        {
            GraphMLCopybook graphMLCopybook = new GraphMLCopybook();

            graphMLCopybook.generate(graph, pathModules, module, OntProperty.IMPORTS);
        }
        
        // Flushed only here, so an exception in any export above leaves these three files possibly
        // unwritten.
        outDynamicAssignmentSize.flush();
        outDynamicAssignments.   flush();
        outMissingCopybooks.     flush();
        
        return new TaskStatus();
    }
}
