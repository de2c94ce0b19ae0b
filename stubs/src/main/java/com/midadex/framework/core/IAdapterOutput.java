/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.core;

import java.io.IOException;
import java.io.PrintWriter;

/** One output file of a task. */
public interface IAdapterOutput {
    /** The same writer on every call. */
    PrintWriter getPrintWriter() throws IOException;

    String getFilePath();

    /** The file name without its extension. */
    String getFileName();
}
