/*
 * Checks that Validate.main reports problems on standard error. Each call writes the GraphML text
 * to a temporary file, points the graphml.schema system property at the ygraphml.xsd file under
 * stubs, and captures standard error until main returns. A cut-off document and one without
 * edgedefault must log a SAXParseException, while a complete document must log nothing.
 */
package com.midadex.graphml.validate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ValidateTest {

    @TempDir
    Path dir;

    /** Runs Validate on the text against the schema stand-in and returns what it logged. */
    private String validate(String graphml) throws Exception {
        Path file = Files.writeString(dir.resolve("g.graphml"), graphml);
        System.setProperty("graphml.schema", new File("stubs/schema/ygraphml.xsd").toURI().toString());
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer before it is read.
        System.setErr(new PrintStream(log, true));
        try {
            Validate.main(new String[] { file.toString() });
        } finally {
            // Restoring in finally resets standard error and the property even when main throws,
            // so later tests see neither.
            System.setErr(err);
            System.clearProperty("graphml.schema");
        }
        return log.toString();
    }

    @Test
    void malformedFileIsLoggedAndWellFormedFileIsSilent() throws Exception {
        String graph = "<graphml xmlns=\"http://graphml.graphdrawing.org/xmlns\" xmlns:y=\"http://www.yworks.com/xml/graphml\">"
                + "<key id=\"d0\" for=\"node\" yfiles.type=\"nodegraphics\"/><graph edgedefault=\"directed\">"
                + "<node id=\"a\"><data key=\"d0\"><y:ShapeNode/></data></node>";
        assertTrue(validate(graph).contains("SAXParseException"));
        assertEquals("", validate(graph + "</graph></graphml>"));
        // This text is well-formed, so the expected exception shows that the schema itself is
        // checked, not only the XML syntax.
        assertTrue(validate(graph.replace(" edgedefault=\"directed\"", "") + "</graph></graphml>").contains("SAXParseException"));
    }
}
