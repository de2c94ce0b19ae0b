/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.utilities;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public class FileUtilities {
    public static void confirmFolderExists(File folder) {
        folder.mkdirs();
    }

    /** "a/b.txt" gives "a/b"; a name without a dot stays whole. */
    public static String removeExtension(String path) {
        return StringUtils.substringBeforeLast(path, ".");
    }
}
