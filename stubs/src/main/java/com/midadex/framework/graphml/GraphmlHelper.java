/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.graphml;

import com.midadex.framework.constants.OntClass;

/** A fixed colour (six hex digits) per OntClass, in two variants. */
public class GraphmlHelper {
    private static final String[] COLORS = { "FFCC00", "99CCFF", "CCFFCC", "FF9966", "99FF99", "FFFF99", "CC99FF", "FF99CC" };
    private static final String[] ALTERNATES = { "FF9900", "3399FF", "66CC66", "CC6633", "33CC33", "CCCC33", "9966CC", "CC6699" };

    public static String getColor(OntClass ontClass) {
        return COLORS[ontClass.ordinal()];
    }

    public static String getColorAlternate(OntClass ontClass) {
        return ALTERNATES[ontClass.ordinal()];
    }
}
