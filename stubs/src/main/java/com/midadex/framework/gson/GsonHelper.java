/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.gson;

import com.google.gson.GsonBuilder;

public class GsonHelper {
    public static String toJsonFormatted(Object obj) {
        return new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(obj);
    }
}
