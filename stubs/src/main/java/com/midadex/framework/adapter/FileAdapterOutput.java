/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.adapter;

import com.midadex.framework.core.IAdapterOutput;
import com.midadex.framework.utilities.FileUtilities;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

/** A task output over one file, opened on first use; the host closes it after the task. */
public class FileAdapterOutput implements IAdapterOutput {
    private final String path;
    private PrintWriter writer;

    public FileAdapterOutput(String path) {
        this.path = path;
    }

    @Override
    public PrintWriter getPrintWriter() throws IOException {
        if (writer == null) {
            File file = new File(path).getAbsoluteFile();
            file.getParentFile().mkdirs();
            writer = new PrintWriter(file, StandardCharsets.UTF_8);
        }
        return writer;
    }

    @Override
    public String getFilePath() {
        return path;
    }

    @Override
    public String getFileName() {
        return FileUtilities.removeExtension(new File(path).getName());
    }

    public void close() {
        if (writer != null) {
            writer.close();
        }
    }
}
