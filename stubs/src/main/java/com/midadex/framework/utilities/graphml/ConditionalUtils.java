/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.utilities.graphml;

import com.midadex.framework.ast.ASTElement;
import com.midadex.framework.logic.ConditionalTree;

public class ConditionalUtils {
    public static ConditionalTree getConditionalTree(ASTElement condition) {
        return new ConditionalTree(condition);
    }
}
