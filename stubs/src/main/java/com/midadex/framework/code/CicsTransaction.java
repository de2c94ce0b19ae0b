/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.code;

import java.util.HashMap;
import java.util.List;

/** One EXEC CICS statement: each option (program, dataset, ...) with its possible values. */
public class CicsTransaction extends HashMap<String, List<String>> {
    /** The values of an option; empty when the statement has not got it. */
    public List<String> getPossibelValues(String option) {
        return getOrDefault(option, List.of());
    }
}
