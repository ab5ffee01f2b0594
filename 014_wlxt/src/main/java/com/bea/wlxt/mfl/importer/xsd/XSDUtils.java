package com.bea.wlxt.mfl.importer.xsd;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.xml.jaxp.JXDocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 *
 * This class defines some common methods used by the XSD importer
 */
public class XSDUtils
{

    /**
     * Loads an image
     * @param filename name of the image file
     * @return Image instance
     */
    protected static Image loadImage(String filename)
    {
        Image image;
        //Look the image up on the classpath
        URL imageResource = XSDUtils.class.
                                           getResource("/"+filename);

        //Loading the image from application classpath
        if(imageResource != null) {
            image = Toolkit.getDefaultToolkit().createImage(imageResource);
        }
        //load the image relative to the location from which the
        //application is started
        else {
            image = Toolkit.getDefaultToolkit().createImage(filename);
        }
        return image;
    }


    /**
     * creates an ImageIcon from a gif/jpeg file
     * @param filename name of the image file
     * @return ImageIcon instance
     */
    protected static ImageIcon loadImageIcon(String filename)
    {
        return new ImageIcon(loadImage(filename));
    }


  /*
        Returns a DOM Document
   */

  public static Document getDocument(InputStream inputStream) {

    Document doc = null;

    try {
        // Namespace awareness is required because callers compare local names such as "schema" and
        // "element".
        DocumentBuilderFactory dbFactory = new JXDocumentBuilderFactory();
        dbFactory.setNamespaceAware(true);
      dbFactory.setExpandEntityReferences(false);
      dbFactory.setIgnoringElementContentWhitespace(true);
        // ignore xincludes
        try
        {
          // Older parsers may not support XInclude settings; the exception is ignored so parsing
          // can still go ahead.
          dbFactory.setXIncludeAware(false);
        }
        catch (UnsupportedOperationException x)
        {
          // ignore
        }
      try {
        dbFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
      } catch (ParserConfigurationException e) {
          // ignore
      }
      DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
        // Every external entity or DTD lookup is refused, so a schema that depends on one fails to
        // parse.
        dBuilder.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId)
                    throws SAXException, IOException
            {
                throw new SAXException("Security violation : Please verify and fix the payload");
            }
        });
        // On any failure the stack trace is printed and null is returned; callers must handle a
        // null document.
        doc = dBuilder.parse(inputStream);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    return doc;

  }



}
