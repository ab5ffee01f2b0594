package com.oracle.cie.common.tree;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * XMLTreeDataFactory is a static utility class for creating a Tree from a xml
 * data source.
 *
 * @see XMLTreeWriter
 * @see XMLTreeDataHandler
 */

public class XMLTreeDataFactory {
  /**
   * Parser setup problems are logged at FINE level only, so they stay silent unless that level is
   * enabled for this logger.
   */
  private static Logger _log = Logger.getLogger(XMLTreeDataFactory.class.getName());

  /**
   * Instantiates a SAX parser using the XMLTreeDataHandler to parse the
   * xml data to create a Tree of XMLTreeData objects.
   *
   * @param url URL to xml data
   *
   * @return Tree of XMLTreeData objects read from url
   *
   * @exception IOException IO exception occured
   * @exception ParserConfigurationException Parser configuration error
   * @exception SAXException SAX parsing error
   */
  public static Tree create(
    URL url)
    throws
      IOException,
      ParserConfigurationException,
      SAXException {
    return create(new XMLTreeDataHandler(), url);
  }

  /**
   * Instantiates a SAX parser using the XMLTreeDataHandler passed to this
   * function to parse the xml data to create a Tree of XMLTreeData objects.
   *
   * @param h XMLTreeDataHandler to use to parse xml data
   * @param url URL to xml data
   *
   * @return Tree of XMLTreeData objects read from url
   *
   * @exception IOException IO exception occured
   * @exception ParserConfigurationException Parser configuration error
   * @exception SAXException SAX parsing error
   */
  public static Tree create(
    XMLTreeDataHandler h,
    URL url)
    throws
      ParserConfigurationException,
      SAXException,
      IOException {
    // A null handler is not checked here; it reaches the parser unchanged.
    if (url == null) {
        throw new IllegalArgumentException("Url must be non-null!");
    }

    // Unlike the Reader and InputStream paths, this path uses only the default factory, and
    // neither the lexical handler nor the DTD bypass is set.
    SAXParser sa = SAXParserFactory.newInstance().newSAXParser();
    disableExternalEntities(sa);
    // The parser is given the URL's external form as a system id, so it resolves and opens the
    // source itself.
    sa.parse(url.toExternalForm(), h);
    return h.getRoot();
  }

  /**
   * Instantiates a SAX parser using the XMLTreeDataHandler and creates
   * an InputSource over the Reader passed to this function and parses
   * the handle used to refer to this particular Reader.
   *
   * @param reader Reader to source of xml data
   *
   * @return Tree of XMLTreeData objects
   *
   * @exception IOException IO exception occured
   * @exception ParserConfigurationException Parser configuration error
   * @exception SAXException SAX parsing error
   */
  public static Tree create(
    Reader reader)
    throws
      IOException,
      ParserConfigurationException,
      SAXException {
    return create(new XMLTreeDataHandler(), reader);
  }

  /**
   * Instantiates a SAX parser using the XMLTreeDataHandler passed to this
   * function and creates an InputSource over the Reader passed to this
   * function and parses the handle used to refer to this particular Reader.
   *
   * @param h XMLTreeDataHandler to use to parser data
   * @param reader Reader to source of xml data
   *
   * @return Tree of XMLTreeData objects
   *
   * @exception IOException IO exception occured
   * @exception ParserConfigurationException Parser configuration error
   * @exception SAXException SAX parsing error
   */
  public static Tree create(
    XMLTreeDataHandler h,
    Reader reader)
    throws
      IOException,
      ParserConfigurationException,
      SAXException {
    if (reader == null) {
        throw new IllegalArgumentException("Reader must be non-null!");
    }

    return parse(h, new InputSource(reader));
  }

  /**
   * Instantiates a SAX parser using the XMLTreeDataHandler and creates
   * an InputSource over the InputStream passed to this function and parses
   * the handle used to refer to this particular InputStream.
   *
   * @param is InputStream to source of xml data
   *
   * @return Tree of XMLTreeData objects
   *
   * @exception IOException IO exception occured
   * @exception ParserConfigurationException Parser configuration error
   * @exception SAXException SAX parsing error
   */
  public static Tree create(
    InputStream is)
    throws
      IOException,
      ParserConfigurationException,
      SAXException {
    return create(new XMLTreeDataHandler(), is);
  }

  /**
   * Instantiates a SAX parser using the XMLTreeDataHandler and creates
   * an InputSource over the InputStream passed to this function and parses
   * the handle used to refer to this particular InputStream.
   *
   * @param is InputStream to source of xml data
   * @param bypassDtdValidation skip validation using DTD specified in the document
   *
   * @return Tree of XMLTreeData objects
   *
   * @exception IOException IO exception occured
   * @exception ParserConfigurationException Parser configuration error
   * @exception SAXException SAX parsing error
   */
  public static Tree create(
    InputStream is,
    boolean bypassDtdValidation)
    throws
      IOException,
      ParserConfigurationException,
      SAXException {
    return create(new XMLTreeDataHandler(), is, bypassDtdValidation);
  }

  /**
   * Instantiates a SAX parser using the XMLTreeDataHandler passed to this
   * function and creates an InputSource over the InputStream passed to this
   * function and parses the handle used to refer to this particular
   * InputStream.
   *
   * @param h XMLTreeDataHandler to use to parser data
   * @param is InputStream to source of xml data
   *
   * @return Tree of XMLTreeData objects
   *
   * @exception IOException IO exception occured
   * @exception ParserConfigurationException Parser configuration error
   * @exception SAXException SAX parsing error
   */
  public static Tree create(
    XMLTreeDataHandler h,
    InputStream is)
    throws
      IOException,
      ParserConfigurationException,
      SAXException {
    // The two-argument form never bypasses DTD loading.
    return create(h, is, false);
  }

  /**
   * Instantiates a SAX parser using the XMLTreeDataHandler passed to this
   * function and creates an InputSource over the InputStream passed to this
   * function and parses the handle used to refer to this particular
   * InputStream.
   *
   * @param h XMLTreeDataHandler to use to parser data
   * @param is InputStream to source of xml data
   * @param bypassDtdValidation skip validation using DTD specified in the 
   *  document
   *
   * @return Tree of XMLTreeData objects
   *
   * @exception IOException IO exception occured
   * @exception ParserConfigurationException Parser configuration error
   * @exception SAXException SAX parsing error
   */
  public static Tree create(
    XMLTreeDataHandler h,
    InputStream is,
    boolean bypassDtdValidation)
    throws
      IOException,
      ParserConfigurationException,
      SAXException {
    if (is == null) {
        throw new IllegalArgumentException("InputStream must be non-null!");
    }

    return parse(h, new InputSource(is), bypassDtdValidation);
  }

  private static Tree parse(
    XMLTreeDataHandler h,
    InputSource s)
    throws
      ParserConfigurationException,
      SAXException,
      IOException {
    // Reader input has no bypass option, so DTD loading is always left at the parser's default.
    return parse(h, s, false);
  }

  private static Tree parse(
    XMLTreeDataHandler h,
    InputSource s,
    boolean bypassDTDValidation)
    throws
      ParserConfigurationException,
      SAXException,
      IOException {
    SAXParser sa;
    // try the JDK internal Xerces parser factory first
    try {
      Class saxParserClass = XMLTreeDataFactory.class.getClassLoader().loadClass(
        "com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl");
      SAXParserFactory factory = (SAXParserFactory)saxParserClass.newInstance();
      sa = factory.newSAXParser();
    } catch (Exception e) {
      _log.log(Level.FINE, "Failed to load \"com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl\", " +
                           "falling back to available parser factory.", e);
      sa = SAXParserFactory.newInstance().newSAXParser();
    }
    // External entities are switched off whichever factory was chosen, and before any property or
    // parse call, so the setting holds for the whole parse.
    disableExternalEntities(sa);

    // Registering the handler as the lexical handler lets it receive lexical events that a plain
    // content handler does not get. If the parser does not recognise this property, setProperty
    // throws a SAX exception and no parse happens.
    sa.setProperty("http://xml.org/sax/properties/lexical-handler", h);
    // These two Apache-specific features stop the parser from fetching an external DTD or building
    // a grammar from it. On parsers that lack them, the failure is only logged at FINE level and
    // parsing continues with default DTD handling.
    if (bypassDTDValidation) {
      // disable loading of the external DTD
      try {
        sa.getXMLReader().setFeature(
          "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        sa.getXMLReader().setFeature(
          "http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false);
      } catch (Exception e) {
        _log.log(Level.FINE, "Failed to bypass of DTD validation.", e);
      }
    }
    // The handler serves as both content and lexical handler, so after parse returns its root
    // holds the whole document tree.
    sa.parse(s, h);
    return h.getRoot();
  }

  // prevents resolution of external general and parameter entities, if the parser supports it
  private static void disableExternalEntities(SAXParser sa) {
    try {
      sa.getXMLReader().setFeature(
        "http://xml.org/sax/features/external-general-entities", false);
    } catch (Exception e) {
      _log.log(Level.FINE, "Failed to disable external entities.", e);
    }
    try {
      sa.getXMLReader().setFeature(
        "http://xml.org/sax/features/external-parameter-entities", false);
    } catch (Exception e) {
      _log.log(Level.FINE, "Failed to disable external parameter entities.", e);
    }
  }
}
