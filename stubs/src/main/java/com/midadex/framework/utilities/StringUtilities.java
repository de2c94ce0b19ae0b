/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.utilities;

import org.apache.commons.lang3.StringUtils;

public class StringUtilities {
    public static String substringBefore(String text, String separator) {
        return StringUtils.substringBefore(text, separator);
    }

    public static String normalizeSpace(String text) {
        return StringUtils.normalizeSpace(text);
    }
}
