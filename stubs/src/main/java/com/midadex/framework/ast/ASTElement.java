/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.ast;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** An element of the AST XML; lists are copies, so callers may detach or unwrap while they loop. */
public class ASTElement {
    final Element element;

    ASTElement(Element element) {
        this.element = element;
    }

    public String getName() {
        return element.getTagName();
    }

    public boolean testName(String name) {
        return getName().equals(name);
    }

    /** "" when the attribute is absent. */
    public String getAttribute(String name) {
        return element.getAttribute(name);
    }

    public List<ASTElement> getChildren() {
        return getChildren(null);
    }

    /** The child elements of that name, or all of them for null. */
    public List<ASTElement> getChildren(String name) {
        List<ASTElement> list = new ArrayList<>();
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && (name == null || ((Element) node).getTagName().equals(name))) {
                list.add(new ASTElement((Element) node));
            }
        }
        return list;
    }

    public boolean hasChild() {
        return getFirstChild() != null;
    }

    public boolean hasChild(String name) {
        return getFirstChild(name) != null;
    }

    public ASTElement getFirstChild() {
        return getFirstChild(null);
    }

    public ASTElement getFirstChild(String name) {
        List<ASTElement> children = getChildren(name);
        return children.isEmpty() ? null : children.get(0);
    }

    /** This element, if it has the name, then its descendants of that name in document order. */
    public List<ASTElement> getDescendantsOrSelf(String name) {
        List<ASTElement> list = new ArrayList<>();
        if (testName(name)) {
            list.add(this);
        }
        NodeList nodes = element.getElementsByTagName(name);
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add(new ASTElement((Element) nodes.item(i)));
        }
        return list;
    }

    public ASTElement getFirstDescendantOrSelf(String name) {
        List<ASTElement> list = getDescendantsOrSelf(name);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The next following sibling of that name, or null. */
    public ASTElement getNext(String name) {
        for (Node node = element.getNextSibling(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && ((Element) node).getTagName().equals(name)) {
                return new ASTElement((Element) node);
            }
        }
        return null;
    }

    public void appendChild(ASTElement child) {
        element.appendChild(child.element);
    }

    public void detachFromParent() {
        element.getParentNode().removeChild(element);
    }

    /** Moves the children to where this element stands, then removes it. */
    public void removeElementPreserveChildren() {
        Node parent = element.getParentNode();
        while (element.getFirstChild() != null) {
            parent.insertBefore(element.getFirstChild(), element);
        }
        parent.removeChild(element);
    }

    @Override
    public String toString() {
        return "<" + getName() + " id=\"" + getAttribute("id") + "\" text=\"" + getAttribute("text") + "\">";
    }
}
