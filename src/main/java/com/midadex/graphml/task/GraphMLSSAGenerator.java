/*
 * Parses a source into an AST and, for each label under its procedure division, writes a GraphML
 * file of data moves between identifiers inside that label. Only moves whose lhs and rhs both
 * begin with an identifier are drawn, as an edge from the lhs text to the rhs text. Any exception,
 * from parsing or writing, is caught once for the whole source and logged as a warning, so the
 * labels after it are skipped and the task still returns a status.
 */
package com.midadex.graphml.task;

import com.midadex.framework.TaskStatus;
import com.midadex.framework.adapter.IEnvironment;
import com.midadex.framework.ast.ASTDocument;
import com.midadex.framework.ast.ASTElement;
import com.midadex.framework.constants.CoreConstants;
import com.midadex.framework.constants.OntClass;
import com.midadex.framework.core.IAdapterInput;
import com.midadex.framework.core.IAdapterOutput;
import com.midadex.framework.core.IFrameworkGraphene;
import com.midadex.framework.csv.ModelConstants;
import com.midadex.framework.enumeration.ViewMode;
import com.midadex.framework.graphml.CallGraph;
import com.midadex.framework.graphml.GraphmlHelper;
import com.midadex.framework.log.CoreLogger;

import java.io.File;
import java.io.PrintWriter;

import org.apache.commons.lang3.StringUtils;

public class GraphMLSSAGenerator implements IFrameworkGraphene, CoreConstants, ModelConstants
{
    public TaskStatus execute(IAdapterInput source, IAdapterOutput target, IEnvironment parm) throws Exception
    {
        try
        {
            // Output folder is the target path without its last extension, e.g. out/prog.graphml
            // gives out/prog/ holding one file per label.
            String path = StringUtils.substringBeforeLast(target.getFilePath(), ".") + "/";
            ASTDocument ast = new ASTDocument(source);
            ASTElement  procDiv = ast.getFirstDescendantOrSelf("procedure-division");
    
            // A source with no procedure division writes no files.
            if (procDiv != null)
            {    
                for (ASTElement label : procDiv.getChildren("label"))
                {
                    String name = label.getAttribute("text");
                    
                    File dir = new File(path);
                    
                    // Called for every label; mkdirs does nothing when the folder already exists.
                    dir.mkdirs();
                    
                    // The file is named after the label text, so two labels with the same text
                    // write the same file and the later one replaces the earlier.
                    try (PrintWriter out = new PrintWriter(path + name + ".graphml"))
                    {
                        CallGraph   callGraph = new CallGraph();
                            
                        callGraph.openGraphML(out);
                            
                        // getDescendantsOrSelf means moves nested deeper inside the label count
                        // too.
                        for (ASTElement elem :  label.getDescendantsOrSelf("move"))
                        {
                            ASTElement lhs = elem.getFirstChild("lhs");
                                
                            if (lhs.getFirstChild().testName("identifier"))
                            {
                                ASTElement rhs = elem.getFirstChild("rhs");
                                    
                                if (rhs.getFirstChild().testName("identifier"))
                                {
                                    String  sourceName = lhs.getFirstChild().getAttribute("text");
                                    String  targetName = rhs.getFirstChild().getAttribute("text");
                                    
                                    callGraph.addNode(out, sourceName, ViewMode.FULL_NAME, GraphmlHelper.getColor(OntClass.COMPOUNDTYPE));
                                    callGraph.addNode(out, targetName, ViewMode.FULL_NAME, GraphmlHelper.getColor(OntClass.COMPOUNDTYPE));
                                    // Both ends use full names and the compound-type colour; the
                                    // edge goes from the lhs identifier to the rhs identifier.
                                    callGraph.addEdge(out, sourceName, targetName, "");
                                }
                            }
                        }
                            
                        callGraph.closeGraphML(out);
                    }
                }
            }
        }
        catch (Exception e)
        {
            CoreLogger.warning("UNABLE TO READ : " + source.getFullPath());
        }
        
        return new TaskStatus();
        
    }
}
