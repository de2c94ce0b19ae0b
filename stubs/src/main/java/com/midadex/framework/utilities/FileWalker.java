/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.utilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/** The lines of a stream, one at a time; the stream is closed after the last. */
public class FileWalker implements Iterator<String> {
    private final BufferedReader reader;
    private String line;

    public FileWalker(InputStream in) {
        reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        line = read();
    }

    private String read() {
        try {
            String next = reader.readLine();
            if (next == null) {
                reader.close();
            }
            return next;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public boolean hasNext() {
        return line != null;
    }

    @Override
    public String next() {
        String current = line;
        line = read();
        return current;
    }
}
