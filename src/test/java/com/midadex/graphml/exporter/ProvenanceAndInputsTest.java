/*
 * Checks the small input-side helpers: Provenance lookup by exact name or by a directory segment
 * in a path, ProcessingContext expanding %ROOT_CONTEXT% under a target root, and SheetDefinition
 * refusing bad columns and cells.
 */
package com.midadex.graphml.exporter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.midadex.framework.exception.DataAnalysisException;
import org.junit.jupiter.api.Test;

class ProvenanceAndInputsTest {

    @Test
    void provenanceIsFoundByNameOrPathAndGivesItsDirAndTitle() {
        assertEquals(Provenance.REQUIREMENTS_P2, Provenance.find("Requirements-P2"));
        // A name with no matching entry gives null rather than an exception.
        assertNull(Provenance.find("requirements-p3"));
        // Backslashes become forward slashes before the search, so a Windows-style path finds the
        // entry named by one of its directories.
        Provenance p = Provenance.findInPath(Provenance.normalizeDirPath("C:\\store\\P1-Curam-RRC\\sheet.xlsx"));
        assertEquals(Provenance.P1_CURAM_RRC, p);
        // The root "store\\data" (two backslashes in the actual string) is normalised to
        // "store/data", and the lower-case name is appended.
        assertEquals("store/data/p1-curam-rrc", p.getRootDataStoreDir("store\\\\data"));
        assertEquals("P1-curam-rrc", p.getTitle());
    }

    @Test
    void findInPathNeedsTheNameBetweenSlashes() {
        assertEquals(Provenance.REQUIREMENTS_P1, Provenance.findInPath("/docs/requirements-p1/a.reqif"));
        assertEquals(Provenance.REQUIREMENTS_P1_PLUS, Provenance.findInPath("/docs/requirements-p1-plus/a.reqif"));
        // The name must fill a whole path segment between slashes: a suffix such as -old or a
        // prefix such as old- stops the match, and -p1-plus finds its own entry instead of p1.
        assertNull(Provenance.findInPath("/docs/requirements-p1-old/a.reqif"));
        assertNull(Provenance.findInPath("/docs/old-requirements-p1/a.reqif"));
    }

    @Test
    void targetPathPutsRootContextUnderTargetRoot() {
        assertEquals("out/demo/system-context.graphml",
                new ProcessingContext("demo", "out").getTargetPath("%ROOT_CONTEXT%/system-context.graphml"));
        assertEquals("out/docs/demo/json/demo.json",
                new ProcessingContext("demo", "out/").getTargetPath("docs/%ROOT_CONTEXT%/json/%ROOT_CONTEXT%.json"));
        // A null root leaves the expanded template unprefixed.
        assertEquals("demo/g.graphml", new ProcessingContext("demo", null).getTargetPath("%ROOT_CONTEXT%/g.graphml"));
        // A template without %ROOT_CONTEXT% is rejected.
        assertThrows(DataAnalysisException.class, () -> new ProcessingContext("demo", "out").getTargetPath("docs/g.graphml"));
    }

    @Test
    void sheetRejectsRepeatedColumnNamesAndCellsOutsideItsColumns() {
        SheetDefinition sheet = new SheetDefinition(0, "Interfaces");
        sheet.addColumn(0, "Source System");
        sheet.addColumn(2, "Use Case");
        // A name already bound to one index is refused at another index.
        assertThrows(DataAnalysisException.class, () -> sheet.addColumn(1, "Source System"));
        // Index 1 was never defined, since only columns 0 and 2 exist, so a cell there is refused.
        assertThrows(DataAnalysisException.class, () -> sheet.processCell(1, "CRM"));
    }
}
