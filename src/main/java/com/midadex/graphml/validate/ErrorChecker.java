package com.midadex.graphml.validate;

import com.midadex.framework.log.CoreLogger;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Class <code>ErrorChecker</code> is an error handler that
 * merely passes the errors to the {@link CoreLogger}.
 * 
 * 
 */
public class ErrorChecker implements ErrorHandler 
{
	/**
	 * None of these handlers rethrows, so warnings and recoverable errors are only logged and the
	 * parse goes on.
	 */
	@Override
	public void warning(SAXParseException e) throws SAXException 
	{
	    CoreLogger.captureException(e);
	}
	@Override
	public void error(SAXParseException e) throws SAXException 
	{
	    CoreLogger.captureException(e);
	}
	@Override
	public void fatalError(SAXParseException e)throws SAXException 
	{
	    CoreLogger.captureException(e);
	}
}
