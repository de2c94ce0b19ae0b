/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.code;

import java.util.HashMap;
import java.util.List;

/**
 * The EXEC CICS statements of one program by kind, read by Gson from JSON such as
 * {"exec-cics-link": [{"program": ["PROGA"]}], "exec-cics-read": [{"dataset": ["CUSTF"]}]}.
 */
public class CicsTransactions extends HashMap<String, List<CicsTransaction>> {
    /** Null for a kind absent from the JSON. */
    public List<CicsTransaction> getTransactionList(String kind) {
        return get(kind);
    }
}
