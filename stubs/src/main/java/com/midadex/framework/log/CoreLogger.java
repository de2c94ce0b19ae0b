/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.log;

/** Messages go to standard output, warnings and errors to standard error. */
public class CoreLogger {
    public static void println(String message) {
        System.out.println(message);
    }

    public static void warning(String message) {
        System.err.println("WARNING: " + message);
    }

    public static void error(String message) {
        System.err.println("ERROR: " + message);
    }

    public static void captureException(Throwable e) {
        System.err.println("EXCEPTION: " + e);
    }
}
