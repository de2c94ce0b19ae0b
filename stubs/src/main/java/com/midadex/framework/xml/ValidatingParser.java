/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.xml;

import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ValidatingParser extends DefaultHandler {
    /** A namespace-aware factory whose parsers validate against the given XML schema. */
    public static SAXParserFactory getFactory(InputStream xsd) throws SAXException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setSchema(SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(new StreamSource(xsd)));
        return factory;
    }
}
