/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.constants;

/** The class of a vertex; its name prefixes the vertex names, as in "Module.PROG01". */
public enum OntClass {
    MODULE("Module"),
    MODULEFRAGMENT("ModuleFragment"),
    COMPOUNDTYPE("CompoundType"),
    TRANSFERPOINT("TransferPoint"),
    TRANSFERTARGET("TransferTarget"),
    COMPUTATIONALLOGIC("ComputationalLogic"),
    COMPUTATIONALDIRECTIVE("ComputationalDirective"),
    SERVICE("Service");

    private final String name;

    OntClass(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Null when no class has that name. */
    public static OntClass find(String name) {
        for (OntClass c : values()) {
            if (c.name.equals(name)) {
                return c;
            }
        }
        return null;
    }
}
