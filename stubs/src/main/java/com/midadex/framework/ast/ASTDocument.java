/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.ast;

import com.midadex.framework.core.IAdapterInput;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** An AST read from XML: element names are AST node names, with id, text and prefix attributes. */
public class ASTDocument {
    private final Document document;

    public ASTDocument(InputStream in) throws Exception {
        try (InputStream stream = in) {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
        }
    }

    public ASTDocument(IAdapterInput source) throws Exception {
        this(source.getStream());
    }

    /** An empty document with a root element of that name. */
    public ASTDocument(String rootName) {
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
        document.appendChild(document.createElement(rootName));
    }

    public ASTElement getDocumentElement() {
        return new ASTElement(document.getDocumentElement());
    }

    public List<ASTElement> getDescendantsOrSelf(String name) {
        return getDocumentElement().getDescendantsOrSelf(name);
    }

    public ASTElement getFirstDescendantOrSelf(String name) {
        return getDocumentElement().getFirstDescendantOrSelf(name);
    }

    /** A copy of an element of another document, owned by this one. */
    public ASTElement importElement(ASTElement elem, boolean deep) {
        return new ASTElement((Element) document.importNode(elem.element, deep));
    }
}
