/*
 * Holds the root context and target root used to resolve output paths, plus the view mode that
 * exporters pass to the graph helpers. The view mode stays FULL_NAME because nothing here changes
 * it.
 */
package com.midadex.graphml.exporter;

import com.midadex.framework.enumeration.ViewMode;
import com.midadex.framework.exception.DataAnalysisException;

public class ProcessingContext implements WorkbenchConstants
{

    private final String targetRootPath;
    private final String rootContext;
    private ViewMode viewMode = ViewMode.FULL_NAME;

    public ProcessingContext(String rootContext, String targetRoot)
    {
        // Ensures a trailing slash, so "out" becomes "out/"; null stays null.
        String targetRootPath = targetRoot;
        if (targetRootPath != null)
        {
            if (!targetRootPath.endsWith("/"))
            {
                targetRootPath = targetRootPath + "/";
            }
        }
        this.targetRootPath = targetRootPath;
        this.rootContext = rootContext;
    }

    /**
     * Replaces every occurrence of _ROOT_CONTEXT_ with rootContext and adds the target root in
     * front when one exists; a path without the marker throws DataAnalysisException.
     */
    public String getTargetPath(String path)
    {
        
        if (path.contains(_ROOT_CONTEXT_)) {
            if (targetRootPath!=null) {
                return this.targetRootPath + path.replace(_ROOT_CONTEXT_, this.rootContext);
            } else {
                return path.replace(_ROOT_CONTEXT_, this.rootContext);
            }
        } else {
            throw new DataAnalysisException("No Root Context Defined :  " + path);
        }
    }
    
    public ViewMode getViewMode()
    {
        return viewMode;
    }

    public String getTargetRootPath() {
        return targetRootPath;
    }

}
