package com.midadex.graphml.validate;

import com.midadex.framework.log.CoreLogger;
import com.midadex.framework.xml.ValidatingParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Intended to be a utility class to validate GraphML documents; so far
 * it only parses a file against the yFiles GraphML schema and logs
 * any failure.
 * 
 * 
 */

public class Validate extends ValidatingParser
{

	public void startElement(String namespaceURI,
            String localName,
            String qName,
            Attributes attributes)
	throws SAXException
	{
		// No per-element handling.
	}


	/**
	 * Any failure, from opening the schema to parsing the file, is logged and main returns
	 * normally.
	 */
	public static void main(String[] args) 
	{
		//TEST WITH GRAPHml from yFiles
		try {
			InputStream is = new URL(System.getProperty("graphml.schema", "http://www.yworks.com/xml/schema/graphml/1.1/ygraphml.xsd")).openStream();
		    
		    // The schema stream is opened first because the factory is built from it.
		    SAXParserFactory factory = getFactory(is);
		    SAXParser parser = factory.newSAXParser();
			 // ErrorChecker logs warnings and validation errors; a fatal one also reaches the catch
			 // below.
			 XMLReader reader = parser.getXMLReader();
			 reader.setErrorHandler(new ErrorChecker());
			 reader.parse(new InputSource(new FileInputStream(args.length > 0 ? args[0] : "/Users/sample/eclipse-workspace-maven/main/data/save/grouping.graphml")));

		} catch (MalformedURLException e) {
			CoreLogger.captureException(e);
		} catch (Exception e) {
			CoreLogger.captureException(e);
		}
	}


}
// end of class Validate.
