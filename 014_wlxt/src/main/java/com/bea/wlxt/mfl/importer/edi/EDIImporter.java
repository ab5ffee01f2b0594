/*
 * Turns a gXML file into an MFL document by running a bundled XSLT stylesheet over it and parsing
 * the resulting text with MFLParser. The constructor builds one XSLTWrapper and registers the
 * stylesheet under the ediStylesheet URL. Both conversion methods pass that same URL back to
 * transform, so they depend on the constructor having run. importMFL opens EDIDialog, reads
 * gXMLFileName, converts that file, then reads the XML declaration for a character encoding to
 * hand to the parser. init must run before displayHelp, since it creates the help object.
 */
package com.bea.wlxt.mfl.importer.edi;

import com.bea.wlxt.DTDResolver.MFLDTDResolver;
import com.bea.wlxt.FormatBuilder.FormatBuilderHelp;
import com.bea.wlxt.mfl.MFLParser;
import com.bea.wlxt.mfl.MFLRoot;
import com.bea.wlxt.mfl.importer.AbstractMFLImporter;
import com.bea.xsltwrapper.XSLTWrapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import org.apache.xerces.util.EncodingMap;

/**
 *	EDIImporter.java
 *
 *	This code uses an XSLT stylesheet to convert from gXML to MFL.
 *
 */
public class EDIImporter implements AbstractMFLImporter 
{
	/**
	 * Resource name, resolved relative to this class's package by getStylesheet.
	 */
	static final String STYLESHEET = "gxmltomfl.xsl";

	// The stylesheet for the  transformation from gXML to MFL.
	private URL				ediStylesheet = null;

	private XSLTWrapper		processor = null;
	private String			gXMLFileName = "";
	private JFrame			parentFrame = null;
	private FormatBuilderHelp onlineHelp = null;		

	/**
	 * Creates the XSLT processor and registers the gXML to MFL stylesheet.
	 */
	public EDIImporter() throws SAXException, IOException, 
	  FileNotFoundException, TransformerException {
		processor = new XSLTWrapper();

		// Use the MFL DTD resolver.
		MFLDTDResolver mflResolver = new MFLDTDResolver();
		processor.setEntityResolver(mflResolver);
		
		try{
		// This URL is the key under which the stylesheet is registered and later picked in
		// transform; the stylesheet text itself is supplied separately by getStylesheet.
		this.ediStylesheet = new URL("file:gXML2MFLStylesheet");
        	}catch(MalformedURLException e){throw new RuntimeException(e.getMessage());}
		processor.addStylesheet(ediStylesheet, getStylesheet());
	}
	public void init(Properties config, JFrame parentFrame)
	{
		this.parentFrame = parentFrame;
		
		onlineHelp =
			new FormatBuilderHelp(config);
	}	

        public void displayHelp()
        {
                onlineHelp.displayHelp("edii"); 
        }
        public String getDisplayName()
        {
             return "EDI Importer"; 
        }
	public MFLRoot importMFL() 
	{
		MFLRoot			mfl 		= null;
        new EDIDialog(this);



		String			filePartName = getFileName();
		
		// A null or blank name means no file was given, so importing returns null.
		if (filePartName == null || filePartName.trim().length() <= 0)
		{
			return mfl;
		}
	
		// The plain file name becomes a file: system identifier, which convert_gXML_to_MFL wraps
		// in an InputSource.
		String 			fileName = "file:" 
						   + filePartName;
		String			result = null;

		try
		{
			result = convert_gXML_to_MFL(fileName);
		}
		catch(Exception e)
		{
			// A failed transformation is reported on stderr and yields null without any attempt to
			// parse.
			System.err.println(e);
			return mfl;
		}

		// The encoding comes from the original gXML file, not from the transformed text.
		String			encoding = extractEncodingFromXMLSource(new File(filePartName));
		try
		{
			mfl = MFLParser.parse(result, encoding);
                }
		catch(Exception e)
		{
			// A parse failure is only printed, so mfl stays null and null is returned.
			System.err.println(e);
		}

		return mfl;
	}
	public JFrame getParentFrame() 
	{
		return parentFrame;	
	}
	public String getFileName()
	{
		return gXMLFileName;
	}
	public void setFileName(String fileName)
	{
		gXMLFileName = fileName;
	}
	private InputSource getStylesheet()
	{
		InputSource	stylesheetInput;

		// Loads gxmltomfl.xsl from this class's package on the class path.
		stylesheetInput = new InputSource(EDIImporter.class.getResourceAsStream(STYLESHEET));
		
		return stylesheetInput;
	}
	/**
	 * The sourceURI represents a Document System Identifier.
	 */
	public String convert_gXML_to_MFL(String sourceURI) 
	  throws     SAXException, 
				 IOException, 
				 FileNotFoundException, 
				 TransformerException
	{
		// The transformed output is collected in memory and returned as one string.
		StringWriter      result = new StringWriter();

		//
		// Transform the document using the style sheet.
		//
		processor.transform( new InputSource(sourceURI), 
				 new StreamResult(result), ediStylesheet);

		return result.toString();
	}

	/**
	 * Transforms a gXML document read from the given Reader.
	 */
	public String convert_gXML_to_MFL(Reader source) 
	  throws     SAXException, 
				 IOException, 
				 FileNotFoundException, 
				 TransformerException
	{
		StringWriter      result = new StringWriter();

		//
		// Transform the document using the style sheet.
		//
		processor.transform(new InputSource(source), new StreamResult(result), ediStylesheet);

		return result.toString();
	}
	private String extractEncodingFromXMLSource(File file)
	{
		try
		{
			StringBuffer	buf = new StringBuffer();
			FileReader		fr = new FileReader(file);
			int				c;        

			// Reads only up to the first '>', which for a file that starts with an XML declaration
			// covers just that declaration.
			while ((c = fr.read()) != -1 && c != '>')
				buf.append((char)c);
			
			fr.close();

			String	bufStr = buf.toString();
			String	encoding = null;
			int		index = bufStr.indexOf("encoding");
	

			// With no encoding attribute the result is null here, not UTF-8.
			if (index == -1)
				return(encoding);

			// Skips the eight letters of the word encoding and splits the rest on both quote
			// characters; for encoding="ISO-8859-1"? the tokens are =, ISO-8859-1 and ?, so the
			// first is discarded and the second is the IANA name.
			StringTokenizer tok = new StringTokenizer(bufStr.substring(index + 8), "\"'");

			tok.nextToken();

			// A name with no Java mapping gives null and falls back to UTF-8; a missing file or
			// too few tokens throws and reaches the same fallback below.
			encoding = EncodingMap.getIANA2JavaMapping(tok.nextToken());

			if(encoding != null)
			{
				return encoding;
			}
			else
			{
				return "UTF-8";
			}
		}
		catch (Exception e)
		{
			//assume UTF-8 if we can't process:
			return "UTF-8";
		}
	}

}
