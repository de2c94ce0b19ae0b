/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.utilities.adapter;

import com.midadex.framework.core.IAdapterOutput;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AdapterUtilities {
    /** A writer on a path relative to the output file's folder; missing folders are made. */
    public static PrintWriter getPrintWriter(IAdapterOutput target, String relativePath) throws IOException {
        Path path = Paths.get(target.getFilePath()).toAbsolutePath().getParent().resolve(relativePath).normalize();
        Files.createDirectories(path.getParent());
        return new PrintWriter(path.toFile(), StandardCharsets.UTF_8);
    }
}
