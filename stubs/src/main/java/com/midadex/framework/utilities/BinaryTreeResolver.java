/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.utilities;

import com.midadex.framework.ast.ASTElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes an expression tree as infix text: a leaf by its text, an operator by its text between
 * its operands (before a single operand); an element without text joins its operands.
 */
public class BinaryTreeResolver {
    public String resolve(ASTElement elem) {
        List<ASTElement> children = elem.getChildren();
        String text = elem.getAttribute("text");
        if (children.isEmpty()) {
            return text;
        }
        List<String> operands = new ArrayList<>();
        for (ASTElement child : children) {
            operands.add(resolve(child));
        }
        if (text.isEmpty()) {
            return String.join(" ", operands);
        }
        return operands.size() == 1 ? text + " " + operands.get(0) : String.join(" " + text + " ", operands);
    }
}
