package com.bea.wlxt;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.URL;
import java.util.Properties;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * <code>XT</code> provides XML and binary transformations.
 * 
 */
public interface XT 
{
	// ------------
	// Init
	// ------------
	
	/**
	 * 
	 * Init with properties
	 * @param props	Properties describing configuration of mfl, stylesheets, etc
	 * @throws Exception
	 */
	public void init(Properties props) throws Exception;
	
	/**
	 * 
	 * Init with name
	 * @param name
	 * @throws Exception
	 */
	public void init(String name) throws Exception;
	
	// ------------
	// Core XT initalization 
	// ------------
	
	/**
	 * 
	 * Reinit with just a stylesheet.  
	 * 
	 * @param stylesheetURL	The URL of a transformation stylesheet
	 * @throws Exception
	 */
	public void reinitStylesheet(URL stylesheetURL) throws Exception;
	
	/**
	 * 
	 * Reinit with properties
	 * @param props	Properties describing configuration of mfl, stylesheets, etc
	 * @throws Exception
	 */
	public void reinit(Properties props) throws Exception;

	
	// ------------
	// Stylesheets 
	// ------------
	
	public void addStylesheet(URL stylesheetURL) throws Exception;
	
	/**
	 * The URL identifies the stylesheet while src supplies its content.
	 */
	public void addStylesheet(URL stylesheetURL, InputSource src) throws Exception;
	

	// ------------
	// MFL 
	// ------------
	
	public void addMFLDocument(URL mflDtdURL) throws Exception;
	
	/**
	 * The URL identifies the MFL document while src supplies its content.
	 */
	public void addMFLDocument(URL mflDtdURL, InputSource src) throws Exception;
	
	/**
	 * Same as the InputSource form, with the content given as a byte stream.
	 */
	public void addMFLDocument(URL mflDtdURL, InputStream mflContentStream) throws Exception;

	/**
	 * Same as the InputSource form, with the content given as a character stream.
	 */
	public void addMFLDocument(URL mflDtdURL, Reader mflContentReader) throws Exception;
	
	/**
	 * Drops MFL documents added through addMFLDocument.
	 */
	public void clearMFLCache();
	

	// ------------
	// Parsing
	// ------------
	
	public Document parse(URL mflURL, InputStream in, PrintWriter errorLog) throws Exception;
	
	/**
	 * dtdSystemId is the system id of the DOCTYPE given to the resulting document.
	 */
	public Document parse(URL mflDtdURL, InputStream in, String dtdSystemId,  PrintWriter errorLog) throws Exception;

	/**
	 * schemaLocation becomes the xsi:noNamespaceSchemaLocation of the resulting document's root;
	 * the reader does not use defaultNamespace.
	 */
	public Document parse(URL mflDtdURL, InputStream in, String defaultNamespace, String schemaLocation, PrintWriter errorLog) throws Exception;
	
	

	// ------------
	// Serializing
	// ------------
	
    public void serialize(URL mflURL, Document doc, OutputStream out, PrintWriter errorLog) throws Exception;

    /**
     * Serializes XML read from a stream into binary form on out.
     */
    public void serialize(URL mflURL, InputStream instream, OutputStream out) throws Exception;

    public void serialize(URL mflURL, InputSource in, OutputStream out) throws Exception;

    public void serialize(URL mflURL, InputStream instream, OutputStream out, PrintWriter errorLog) throws Exception;

    public void serialize(URL mflURL, InputSource in, OutputStream out, PrintWriter errorLog) throws Exception;
	

	// ------------
	// Transforms
	// ------------
	
	public void transform(InputSource xmlIn, OutputStream out, URL stylesheetURL) throws Exception;
	
	/**
	 * Takes an already parsed DOM instead of an InputSource.
	 */
	public void transform(Document xmlInDoc, OutputStream out, URL stylesheetURL) throws Exception;

	/**
	 * Returns the result as a DOM instead of writing it to a stream.
	 */
	public Document transform(InputSource xmlIn, URL stylesheetURL) throws Exception;
	
	public Document transform(Document xmlInDoc, URL stylesheetURL) throws Exception;

} // XT
