/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.exception;

public class DataAnalysisException extends RuntimeException {
    public DataAnalysisException(String message) {
        super(message);
    }
}
