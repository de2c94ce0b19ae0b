/*
 * Lists the known data sources, each with a lowercase path name, and converts between those names,
 * directory paths and display titles.
 */
package com.midadex.graphml.exporter;

import org.apache.commons.lang3.StringUtils;

public enum Provenance {
    ALL_VALUES("All Values"),
    P1_CURAM_RRC("p1-curam-rrc"),
    P1_CURAM_RSA("p1-curam-rsa"),
    P1_PLUS_RDNG("p1-plus-rdng"),
    P1_PLUS_SEQUENCE_DIAGRAMS("p1-plus-sequence-diagrams"),
    P1_PLUS_UML_COMP_MODEL("p1-plus-uml-comp-model"),
    CROSS_PROVENANCE("cross-provenance"),
    UNKNOWN("unknown"),
    NOTIFICATIONS_XLS("notifocation-xls"),
    TECHNICAL_CONCEPT("technical-concept"),
    REQUIREMENTS_P1_PLUS("requirements-p1-plus"),
    REQUIREMENTS_P2("requirements-p2"),
    REQUIREMENTS_P1("requirements-p1");
    
    private final String name;

    private Provenance(String name) {
        this.name = name;
    }

    /**
     * Compares each name without regard to case and returns null when none matches; a null
     * argument throws NullPointerException.
     */
    public static Provenance find(String name) {
        for (Provenance p : Provenance.values()) {
            if (name.equalsIgnoreCase(p.getName())) {
                return p;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        // Capitalizes only the first letter, so cross-provenance becomes Cross-provenance.
        return StringUtils.capitalize(this.name);
    }

    public String getRootDataStoreDir(String rootDataStore) {
        return normalizeDirPath(rootDataStore) + name;
    }
    
    /**
     * The name must sit between forward slashes in the lowercased path, so "/data/Unknown/x.xls"
     * matches UNKNOWN but "/data/unknown" does not. The first match in declaration order wins.
     */
    public static Provenance findInPath(String name) {
        for (Provenance p : Provenance.values()) {
            String pathFragment = "/" + p.getName() + "/";
            if (name.toLowerCase().contains(pathFragment)) {
                return p;
            }
        }
        return null;
    }
    
    public static String normalizeDirPath(String path) {
        // Converts backslashes to slashes, then collapses doubled slashes in one pass, so C:\data\
        // becomes C:/data/.
        String dirPath = path.replace("\\", "/").replace("//", "/");
        if (!dirPath.endsWith("/")) {
            dirPath = dirPath + "/";
        }

        return dirPath;
    }

}
