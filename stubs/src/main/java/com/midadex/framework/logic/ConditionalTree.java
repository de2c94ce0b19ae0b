/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.logic;

import com.google.gson.GsonBuilder;
import com.midadex.framework.ast.ASTElement;

import java.util.ArrayList;
import java.util.List;

/** The expression tree of a condition: each node its AST name, its text and its operands. */
public class ConditionalTree {
    private final String name;
    private final String text;
    private final List<ConditionalTree> children = new ArrayList<>();

    public ConditionalTree(ASTElement elem) {
        name = elem.getName();
        text = elem.getAttribute("text");
        for (ASTElement child : elem.getChildren()) {
            children.add(new ConditionalTree(child));
        }
    }

    public String getJson() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }
}
