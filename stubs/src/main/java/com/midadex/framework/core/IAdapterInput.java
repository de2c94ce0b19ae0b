/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.core;

import com.midadex.framework.vertex.Graph;
import com.midadex.framework.vertex.factory.VertexPersistence;

import java.io.IOException;
import java.io.InputStream;

/** One input file of a task, with the parameters given for it. */
public interface IAdapterInput {
    /** A fresh stream on every call. */
    InputStream getStream() throws IOException;

    /** Null when the parameter is not set. */
    String getParameterValue(String name);

    /** The file name without its extension. */
    String getFileName();

    String getRelativePath();

    String getFullPath();

    /** Reads the input as a Turtle graph (see Graph.toRDF) into a new graph. */
    Graph loadAsGraph(VertexPersistence persistence) throws IOException;
}
