/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.adapter;

import com.midadex.framework.core.IAdapterInput;
import com.midadex.framework.utilities.FileUtilities;
import com.midadex.framework.vertex.Graph;
import com.midadex.framework.vertex.factory.VertexFactory;
import com.midadex.framework.vertex.factory.VertexPersistence;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/** A task input over one file, with the name=value parameters given for the task. */
public class FileAdapterInput implements IAdapterInput {
    private final String path;
    private final Map<String, String> parameters;

    public FileAdapterInput(String path, Map<String, String> parameters) {
        this.path = path;
        this.parameters = parameters;
    }

    @Override
    public InputStream getStream() throws IOException {
        return new FileInputStream(path);
    }

    @Override
    public String getParameterValue(String name) {
        return parameters.get(name);
    }

    @Override
    public String getFileName() {
        return FileUtilities.removeExtension(new File(path).getName());
    }

    @Override
    public String getRelativePath() {
        return path;
    }

    @Override
    public String getFullPath() {
        return new File(path).getAbsolutePath();
    }

    @Override
    public Graph loadAsGraph(VertexPersistence persistence) throws IOException {
        Graph graph = VertexFactory.getInstance().createGraph(persistence, getFileName());
        try (InputStream in = getStream()) {
            graph.fromRDF(in);
        }
        return graph;
    }
}
