package com.bea.xsltwrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import oracle.xml.jaxp.JXDocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * XSLTWrapper class
 * Thin wrapper around a DOM parser and cached XSLT templates.
 */
public class XSLTWrapper
{
  DocumentBuilder parser;
  TransformerFactory tFactory;
  Hashtable         stylesheets;
  /** Refuses every document or import a stylesheet asks to load. */
  private static final URIResolver DENY_ALL = new URIResolver()
  {
      public Source resolve (String href, String base) throws TransformerException
      {
         throw new TransformerException("Security violation : Please verify and fix the payload");
      }
  };
  private static final String STYLESHEET_PROPERTY_KEY  = "XSLTWrapper.stylesheets";
  private static final String STYLESHEET_DELIM           = ",";
    
  // Default Constructor
  public XSLTWrapper()
  {
    try 
    {
        // creating objects in our default namespace
        DocumentBuilderFactory factory = new JXDocumentBuilderFactory();
        // Secure-parsing setup: external entities are not expanded and any entity lookup is
        // refused below.
        factory.setNamespaceAware(true);
        try 
        {
            // Some parser implementations do not support this setting; that is tolerated silently.
            factory.setXIncludeAware(false);
        } 
        catch (UnsupportedOperationException e) { }
        factory.setExpandEntityReferences(false);
        
        // Lock down the parser, not allowing external references
        try {
            // A parser that rejects this feature is still used, without it.
            factory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
        } 
        catch (ParserConfigurationException e) { }

        parser = factory.newDocumentBuilder();
        // Every external entity or DTD reference makes the parse fail; setEntityResolver can
        // replace this resolver later.
        parser.setEntityResolver(new EntityResolver()
        {
            public InputSource resolveEntity(String pubId, String systemId) throws SAXException, IOException
            {
                throw new SAXException("Security violation : Please verify and fix the payload");
            }
        });
    } 
    catch( Exception e )
    {
		// Construction failures are only printed, leaving parser null so later parse calls fail
		// with a NullPointerException.
		e.printStackTrace();
    }
    tFactory    = TransformerFactory.newInstance();
    stylesheets = new Hashtable(10);
  }

   // Initialization, requires stylesheets as properties. This call will load the stylesheets listed in the properties object.
   // Stylesheets must be seperated by a comma.
   public void init( Properties properties ) throws IOException, SAXException, TransformerException, MalformedURLException, FileNotFoundException
   {
       String stylesheets = properties.getProperty(STYLESHEET_PROPERTY_KEY);
       // A missing property gives a null string here and StringTokenizer throws; tokens are not
       // trimmed, so spaces around commas become part of the URL.
       StringTokenizer st = new StringTokenizer(stylesheets, STYLESHEET_DELIM);
       URL stylesheetURI;
       while(st.hasMoreTokens())
       {
           stylesheetURI = new URL(st.nextToken());
           // Stylesheets already cached under the same URL are kept, not reloaded.
           addStylesheet(stylesheetURI);
       }
   }
   
   // Initialization, requires a properties file as filename.  This call will look for the "XSLTWrapper.stylesheets" entry.
   public void init( String filename ) throws IOException, SAXException, TransformerException, MalformedURLException, FileNotFoundException
   {
       Properties xsltProperties = new Properties();
       File xsltConfig = new File(filename);
       // A missing file is reported before any loading, with no message.
       if(!xsltConfig.exists())
       {
         throw new FileNotFoundException();         
       }
       xsltProperties.load(new FileInputStream(xsltConfig));
       
       init( xsltProperties);
   }
   
   // re-intialize, given a stylesheet's uri.
   public void reinit( URL stylesheetURI ) throws IOException, SAXException, TransformerException, MalformedURLException, FileNotFoundException
   {
     // Removing first forces addStylesheet to load the stylesheet again instead of keeping the
     // cached template.
     stylesheets.remove(stylesheetURI);         
     addStylesheet(stylesheetURI);
   }
   
   public void reinit( Properties properties ) throws IOException, SAXException, TransformerException, MalformedURLException, FileNotFoundException
   {
     // All cached templates are dropped, so only stylesheets listed in the new properties remain
     // loaded.
     stylesheets = null;
     stylesheets = new Hashtable();        
     init(properties);
   }
   
   // Main transformation.  They call should be a InputSource  for the input xml (to be transformed), 
   // a Result for the output. and a URL for the stylesheet to use for the transformation. 
   // The output is written to the result.
   public void transform( InputSource xmlInput, Result result, URL stylesheetURI ) throws IOException, TransformerException, SAXException, MalformedURLException, FileNotFoundException
   {
    Document document = null;

    document = parser.parse(xmlInput);

    transform(document,result,stylesheetURI);
   }
   
   // transformation version that takes in a Dom Document. 
   // The output is written to the result.
   public void transform( Document document, Result result, URL stylesheetURI) throws IOException, TransformerException, SAXException, MalformedURLException, FileNotFoundException 
   {
    // An unknown URL is loaded and cached on first use.
    Templates template = getStylesheet(stylesheetURI);
    Transformer transformer = template.newTransformer();
    transformer.setURIResolver(DENY_ALL);

    transformer.transform( new DOMSource(document),result );
   }
   
   // Adds a new stylesheet.  If the stylesheet file has already been opened, nothing happens.
   // Note, to reinstate a new stylesheet, the reinit method should be called with the appropriate
   // stylesheet file.
   public void addStylesheet( URL stylesheetURI ) throws IOException, SAXException, MalformedURLException, FileNotFoundException, TransformerException
   {
     if(!stylesheets.containsKey(stylesheetURI))
     {
        Templates template = getStylesheetRootFromURL(stylesheetURI);
        // The resolver set on this throwaway transformer does not carry over; transform sets it on
        // each transformer it uses.
        template.newTransformer().setURIResolver(DENY_ALL);
        // Templates are cached by URL; Hashtable keys use URL.equals, which may resolve host
        // names.
        stylesheets.put(stylesheetURI,template);
     }
   }

   private Templates getStylesheetRootFromURL(URL stylesheetURI) throws IOException, TransformerException
   {
    // The source has no system ID, so relative references in the stylesheet have no base to
    // resolve against.
    return tFactory.newTemplates(new StreamSource(stylesheetURI.openStream()));
   }
   
   // Overloaded version of addStylesheet, this takes in a stylesheet source as well, instead of the URL, which is required for the 
   // transformation.
   // Note, to reinstate a new stylesheet, the reinit method should be called with the appropriate
   // parameters of stylesheet file name and an input source containing the new stylesheet contents.
   public void addStylesheet( URL stylesheetURI, InputSource stylesheetInput ) throws IOException, SAXException, TransformerException, MalformedURLException, FileNotFoundException 
   {
      StreamSource xsltInput = null;
    
      if( stylesheetInput == null )
        throw new FileNotFoundException("ERROR: InputSource stylesheetInput is null!"); 
      else if(stylesheetInput.getCharacterStream()!=null)
        xsltInput = new StreamSource(stylesheetInput.getCharacterStream());
      else  if(stylesheetInput.getByteStream()!=null)
          xsltInput = new StreamSource(stylesheetInput.getByteStream());
      else
        throw new FileNotFoundException("ERROR: InputSource stylesheetInput does not contain a stream or a reader!");
      
      // The input is checked before the cache lookup, so a null or empty source fails even for a
      // URL already cached.
      if(!stylesheets.containsKey(stylesheetURI))
      {
        Templates template = tFactory.newTemplates(xsltInput);
        template.newTransformer().setURIResolver(DENY_ALL);
        stylesheets.put(stylesheetURI,template);        
      }
   }

   // obtain stylesheet Template Object.  If it has not been opened, it will fetch the template, otherwise the bound template will be provided.
   private Templates getStylesheet( URL stylesheetURI ) throws IOException, SAXException, TransformerException, MalformedURLException, FileNotFoundException, SAXException
   {
     Templates stylesheet = (Templates)stylesheets.get(stylesheetURI);

     if( stylesheet == null ) {
        addStylesheet(stylesheetURI);
        stylesheet = (Templates)stylesheets.get(stylesheetURI); 
     }
     return stylesheet;
   }
   
   public void setEntityResolver( org.xml.sax.EntityResolver resolver ) 
   {
     parser.setEntityResolver( resolver );
   }
       
   
}
