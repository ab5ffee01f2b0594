/*
 * Converts binary data to XML DOM documents and back using MFL descriptions, and runs XSLT
 * transformations through a wrapped XSLTWrapper engine. Configuration through init hands
 * stylesheets to the engine, parses each comma-separated MFL URL into a Hashtable keyed by URL,
 * and registers Bintype classes named by "WLXT.datatype." properties. parse and serialize find
 * their MFL through getMFLDocument, which parses and caches the document on a miss and counts
 * requests and cache hits. The encoding helpers read an XML header up to its first '>' to find the
 * declared encoding, falling back to the platform default. The printDOM family renders a DOM as
 * indented text.
 */
package com.bea.wlxt;

import com.bea.wlxt.bintype.Bintype;
import com.bea.wlxt.bintype.BintypeException;
import com.bea.wlxt.mfl.MFLBinaryReader;
import com.bea.wlxt.mfl.MFLBinaryWriter;
import com.bea.wlxt.mfl.MFLDataType;
import com.bea.wlxt.mfl.MFLException;
import com.bea.wlxt.mfl.MFLParser;
import com.bea.wlxt.mfl.MFLRoot;
import com.bea.wlxt.mfl.ParseException;
import com.bea.xsltwrapper.XSLTWrapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayReader;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

import org.apache.xerces.parsers.DOMParser;

/**
 * This class provides the implementation for the XT interface.
 */
public class WLXT implements XT {
   /**
    * Both fields are set where they are declared, so a new instance starts with an empty MFL cache
    * and its own XSLTWrapper; MFLs can still be loaded on demand without init, as main does.
    */
   public WLXT() throws RuntimeException {
   }

   // interface method
   // inputs:   properties file with stylesheet and MFL definitions.
   @Override
   public void init(Properties properties)
   throws WLXTException {
      // get stylesheets.
      String stylesheets = properties.getProperty(STYLESHEET_PROPERTY_KEY);
      // The stylesheet list is copied under the wrapper's own key so the same Properties object
      // can be handed to xsltEngine.init; this writes into the caller's Properties. If the key is
      // absent, the engine is not initialised here at all.
      if (stylesheets != null) {
         properties.setProperty(XSLTWRAPPER_STYLESHEET_PROPERTY_KEY, stylesheets);
         try {
            xsltEngine.init(properties);
         } catch (Exception e) {
            throw new WLXTException("ERROR: Unable to load stylesheets.", e);
         }
      }
      // get MFL documents
      String mflDocs = properties.getProperty(MFL_PROPERTY_KEY);
      if (mflDocs != null) {
         // Each token must be a full URL; the first malformed URL or unparsable document ends the
         // loop, so documents loaded before it stay cached and the later ones are never tried.
         StringTokenizer st = new StringTokenizer(mflDocs, PROPERTY_DELIM);
         try {
            while(st.hasMoreTokens()) {
               URL mflDocumentURI = new URL(st.nextToken());
               addMFLDocument(mflDocumentURI);
            }
         } catch (Exception e) {
            throw new WLXTException("ERROR: Unable to load MFL documents.", e);
         }
      }

      // Look for and add any user-defined data types
      String name = "";
      String typeName = "";
      String typeClass = "";
      try {
         Enumeration names = properties.propertyNames();
         while (names.hasMoreElements()) {
            name = (String) names.nextElement();
            // Example: a property "WLXT.datatype.packed=a.b.MyType" yields typeName "packed" and
            // loads a.b.MyType through its no-argument constructor; a class that is not a Bintype
            // fails the cast, and that failure is wrapped below.
            if (name.startsWith("WLXT.datatype.")) {
               typeName = name.substring(14); //length of "WLXT.datatype."
               typeClass = properties.getProperty(name);
               Bintype binType = (Bintype)Class.forName(typeClass).newInstance();
               addNewDataType(typeName, binType);
            }
         }
      } catch (Exception e) {
         throw new WLXTException("Unable to add user defined type "+ name + "="+ typeClass, e);
      }
   }

   // interface method
   @Override
   public void init(String filename)
   throws WLXTException {
      Properties properties = new Properties();
      File configFile = new File(filename);

      // A missing file is reported with its own message before anything loads; errors while
      // reading are wrapped, and only a successfully loaded Properties object reaches init.
      if (!configFile.exists()) {
         throw new WLXTException("ERROR: Properties file " + filename + " does not exist!");
      } else {
         try {
            properties.load(new FileInputStream(configFile));
         } catch (Exception e) {
            throw new WLXTException("ERROR: Unable to read properties file " + filename + ".", e);
         }
         init(properties);
      }
   }

   // interface method
   // inputs:  stylesheetURI - the URI to reload
   // Reloads a single stylesheet.
   @Override
   public void reinitStylesheet(URL stylesheetURI)
   throws WLXTException {
      try {
         // Reloading is left entirely to the XSLT engine; every failure it raises comes back as a
         // WLXTException naming the URI.
         xsltEngine.reinit(stylesheetURI);
      } catch (Exception e) {
         throw new WLXTException("ERROR: Unable to load stylesheet" + stylesheetURI + ".", e);
      }

   }

   // interface method
   // reinit 
   //   1) deletes old stylesheets
   //   2) deletes old MFLs
   //   3) loads all stylesheets and MFLs in properties file
   @Override
   public void reinit(Properties properties) 
   throws WLXTException {
      // init the xsltWrapper and mfl repository
      xsltEngine = null;
      // Fresh engine and cache objects replace the old ones before init, so stylesheets and MFLs
      // not listed in the new properties are gone afterwards; data types registered earlier
      // through addNewDataType are not removed here.
      xsltEngine = new XSLTWrapper();
      mflDocuments = null;
      mflDocuments = new Hashtable();
      
      // reinit with properties file
      init(properties);
   }


   // interface method
   @Override
   public void addStylesheet(URL stylesheetURI)
   throws WLXTException {
      try {
         // Failures from the engine are wrapped with the stylesheet URI in the message.
         xsltEngine.addStylesheet(stylesheetURI);
      } catch (Exception e) {
         throw new WLXTException("ERROR: Unable to load stylesheet" + stylesheetURI + ".", e);
      }
   }
   
   // interface method
   @Override
   public void addStylesheet(URL stylesheetURI, InputSource stylesheetInput) 
   throws WLXTException {
      try {
         xsltEngine.addStylesheet(stylesheetURI, stylesheetInput);
      } catch (Exception e) {
         throw new WLXTException("ERROR: Unable to load stylesheet" + stylesheetURI + ".", e);
      }
   }

   // interface method
   // add MFL document from URI
   @Override
   public void addMFLDocument(URL mflDocumentURI) throws WLXTException {
      // The URL is opened twice: first by the sniffing helper to read the declared encoding from
      // the header, then again to parse with a reader that decodes in the Java charset which
      // EncodingMap maps that IANA name to.
      MFLParser mflParser = new MFLParser();
      MFLRoot mfl = null;
      
      // Sniff the declared encoding from the XML header of the source
      // so that mflParser.setEncoding() can be called.
      String ianaEncoding = extractEncodingFromXMLSource(mflDocumentURI);
      String javaEncoding = EncodingMap.getJavaEncoding(ianaEncoding);
      
      try {
         InputStream stream = mflDocumentURI.openStream();
         InputStreamReader reader = new InputStreamReader(stream, javaEncoding);
         mflParser.setEncoding(ianaEncoding);
         mfl = mflParser.parseMFL(new InputSource(reader));
         reader.close();
         stream.close();
      } catch (Exception e) {
         throw new WLXTException("ERROR: Unable to parse MFL document " + mflDocumentURI.toString()+".", e);
      }
      
      // Any MFL already cached under this URL is replaced by the freshly parsed one.
      mflDocuments.remove(mflDocumentURI);
      mflDocuments.put(mflDocumentURI, mfl);
   }

   // interface method
   // add MFL document from input source
   @Override
   public void addMFLDocument(URL mflDocumentURI, InputSource mflInput) throws WLXTException {
      MFLParser mflParser = new MFLParser();
      MFLRoot mfl = null;
      
      // Rejecting a null source here gives a clear message instead of a failure inside the parser.
      if (mflInput == null) {
         throw new WLXTException("ERROR: InputSource passed to addMFLDocument is null.");
      }

      try {
         // The encoding, when present, is passed to the parser exactly as the InputSource holds
         // it; from the InputStream overload this is the IANA name sniffed from the header.
         String encoding = mflInput.getEncoding();
         
         // Only set the parser encoding when the input source declares one.
         if (encoding != null)
            mflParser.setEncoding(encoding);
         mfl = mflParser.parseMFL(mflInput);
      } catch (Exception e) {
         throw new WLXTException("ERROR: Unable to parse MFL document.", e);
      }
      mflDocuments.remove(mflDocumentURI);
      mflDocuments.put(mflDocumentURI, mfl);
   }

   // Public API: add an MFL document from an MFLRoot.  
   // Neither the URI nor the MFLRoot may be null.
   public void addMFLDocument(URL mflDocumentURI, MFLRoot mfl) throws WLXTException {
      // Hashtable rejects null keys and values, so this check turns what would be a
      // NullPointerException into a WLXTException.
      if (mflDocumentURI == null || mfl == null) {
         throw new WLXTException("ERROR: Null parameters passed to addMFLDocument.");
      } else {
         mflDocuments.remove(mflDocumentURI);
         mflDocuments.put(mflDocumentURI, mfl);
      }
   }

   // interface method
   // add MFL document defined in InputStream.  NOTE: the input stream
   // should have the same encoding as the MFL Document.
   @Override
   public void addMFLDocument(URL mflDocumentURI, InputStream mflInput) 
   throws WLXTException {
      // The stream is buffered into a markable form so its header can be read for the encoding and
      // then rewound before parsing.
      InputSource is = createInputSource(mflInput);
      addMFLDocument(mflDocumentURI, is);
   }
   
   // interface method
   // add MFL document defined in Reader.  NOTE: the reader should have
   // the same encoding as the MFL Document.
   @Override
   public void addMFLDocument(URL mflDocumentURI, Reader mflInput) 
   throws WLXTException {
      // The Reader is wrapped directly, so the InputSource carries no encoding and the parser's
      // setEncoding is not called.
      addMFLDocument(mflDocumentURI, new InputSource(mflInput));
   }
   
   /**
    * Characters are read through FileReader, which decodes with the platform default charset, up
    * to but not including the first '>' or to end of file; a file with no '>' is buffered in full.
    * The collected header text is then searched by the String overload.
    */
   public String extractEncodingFromXMLSource(File file) throws WLXTException {
      // Note: instead of using a stringBuffer as the back end of this extraction,
      // one could use the FileReader.mark() and FileReader.reset() methods to
      // only buffer up to the header.  For simplicity and consistency with the
      // rest of these extraction methods, we use the buffer here.
      StringBuffer buf = new StringBuffer();
      try {
         FileReader fr = new FileReader(file);
         int c;
         while((c = fr.read()) != '>' && c != -1)
            buf.append((char)c);
         fr.close();
      } catch (FileNotFoundException fnfE) {
         throw new WLXTException("ERROR: Unable to extract encoding from File "+ file.toString()+".  File Not Found Exception.", fnfE);        
      } catch (IOException ioE) {
         throw new WLXTException("ERROR: Unable to extract encoding from File "+ file.toString()+".  File IO Exception.", ioE);        
      }
      return(extractEncodingFromXMLSource(buf.toString()));
   }
   
   /**
    * Same scan as the File overload, but the URL's stream is decoded with the platform default
    * charset.
    */
   public String extractEncodingFromXMLSource(URL mflDoc) 
   throws WLXTException {
      // Note: instead of using a stringBuffer as the back end of this extraction,
      // one could use the mark() and reset() methods to
      // only buffer up to the header.  For simplicity and consistency with the
      // rest of these extraction methods, we use the buffer here.
      StringBuffer buf = new StringBuffer();
      try {
         InputStream stream = mflDoc.openStream();
         InputStreamReader reader = new InputStreamReader(stream);
         int c;
         while((c = reader.read()) != '>' && c != -1)
            buf.append((char)c);
         stream.close();
         reader.close();
      } catch (FileNotFoundException fnfE) {
         throw new WLXTException("ERROR: Unable to extract encoding from URL "+ mflDoc.toString()+".  Location Not Found Exception.", fnfE);        
      } catch (IOException ioE) {
         throw new WLXTException("ERROR: Unable to extract encoding from URL "+ mflDoc.toString()+".  Location IO Exception.", ioE);        
      }
      return(extractEncodingFromXMLSource(buf.toString()));
   }
   
   /**
    * Each byte becomes one char, so the header text comes out right only when its characters are
    * single bytes.
    */
   private static String extractEncodingFromXMLSource(InputStream stream) 
   throws WLXTException {
      StringBuffer buf = new StringBuffer();
      try {
         int c;
         // The stream is read one byte at a time and left open, so a caller can reset it
         // afterwards.
         while((c = stream.read()) != '>' && c != -1)
            buf.append((char)c);
      } catch (IOException ioE) {
         throw new WLXTException("ERROR: Unable to extract encoding from InputStream " + stream.toString()+".  Location IO Exception.", ioE);        
      }
      return(extractEncodingFromXMLSource(buf.toString()));
   }
   
   /**
    * Reads characters up to the first '>' and leaves the reader open, so createInputSource can
    * reset it to its mark afterwards.
    */
   private String extractEncodingFromXMLSource(Reader reader) 
   throws WLXTException {
      StringBuffer buf = new StringBuffer();
      try { 
         int c;
         while((c = reader.read()) != '>' && c != -1)
            buf.append((char)c);
      } catch (IOException ioE) {
         throw new WLXTException("ERROR: Unable to extract encoding from Reader "+ reader.toString()+".  Reader IO Exception.", ioE);
      }
      return(extractEncodingFromXMLSource(buf.toString()));
   }
   
   public static String extractEncodingFromXMLSource(String text) { 
      String encoding = null;
      // The search covers only the text before the first '>', so an "encoding" word later in the
      // document is never seen.
      int index = text.indexOf("encoding");
      if (index == -1) {
         // no declared encoding: fall back to the platform default encoding
         ByteArrayInputStream in = new ByteArrayInputStream(new byte[97]);
         // The reader is never read; it exists only so getEncoding reports the charset
         // InputStreamReader picks by default, which EncodingMap then converts to an IANA name.
         InputStreamReader re = new InputStreamReader(in);
         String javaEncoding = re.getEncoding();
         encoding = EncodingMap.getIanaEncoding(javaEncoding);
      } else {
         // Example: for the header text <?xml version="1.0" encoding="UTF-8"? the substring after
         // the 8 letters of "encoding" is ="UTF-8"?, which splits on quotes into "=", "UTF-8" and
         // "?", so the second token, UTF-8, is returned. If no quote follows the word, nextToken
         // throws NoSuchElementException.
         StringTokenizer tok = new StringTokenizer(text.substring(index+8), "\"'");
         tok.nextToken();
         encoding = tok.nextToken();
      }
      return(encoding);
   }
   
   /**
    * A stream that cannot be marked is read to its end in 2048-byte chunks into memory, so the
    * caller's stream is fully consumed; a markable stream is used as it is. The resulting
    * InputSource carries the sniffed IANA name, not a Java charset name.
    */
   private static InputSource createInputSource(InputStream xmlInput) 
   throws WLXTException {
      InputStream is;
      // If the inputStream is mark()able, use it, else copy it into a 
      // ByteArrayInputStream.
      try {
         if (xmlInput.markSupported() == false) {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            byte [] buf = new byte[2048];
            int n;
            do {
               n = xmlInput.read(buf);
               if (n > 0) byteStream.write(buf, 0, n);
            } while (n > 0);
            is = new ByteArrayInputStream(byteStream.toByteArray());
            byteStream.close();
         } else 
            is = xmlInput;
      } catch (IOException ioE) {
         throw new WLXTException("ERROR: Unable to extract encoding from InputStream " + xmlInput.toString()+".  Location IO Exception.", ioE);
      }
      // Derive the encoding from the marked inputStream.
      String encoding = sniffEncodingFromMarkedInputStream(is);
      
      // Set up a new inputSource and set the encoding based on the InputStream
      InputSource isrc = new InputSource(is);
      isrc.setEncoding(encoding);
      return(isrc);
   }
   
   // From a marked inputStream, extract the encoding from the file 
   // specified in the xml header.
   public static String sniffEncodingFromMarkedInputStream(InputStream is) 
   throws WLXTException {
      // If the header runs past the mark limit, streams that enforce the limit fail on reset and
      // that failure is wrapped below; ByteArrayInputStream ignores the limit, so buffered copies
      // always rewind.
      is.mark(1000);
      // This read consumes bytes only up to the '>', so it stays within the mark when the header
      // fits the limit.
      String encoding = extractEncodingFromXMLSource(is);
      try {
         is.reset();
      } catch (IOException ioE) {
         throw new WLXTException("ERROR: Unable to reset InputStream " + is.toString()+".  Location IO Exception.", ioE);
      }
      return(encoding);
   }
   
   /**
    * Character counterpart of the InputStream version: an unmarkable reader is copied into a
    * CharArrayReader, the header is scanned, and the reader is rewound before it is wrapped.
    * Unlike the stream version, the encoding set here is converted to a Java charset name.
    */
   private InputSource createInputSource(Reader xmlInput) 
   throws WLXTException {
      Reader reader;
      // If the reader is mark()able, use it, else copy it into a 
      // CharArrayReader.
      try {       
         if (xmlInput.markSupported() == false) {
            CharArrayWriter charWriter = new CharArrayWriter();
            char [] buf = new char[2048];
            int n;
            do {
               n = xmlInput.read(buf);
               if (n > 0) charWriter.write(buf, 0, n);
            } while (n > 0);
            reader = new CharArrayReader(charWriter.toCharArray());
            charWriter.close();
         } else 
            reader = xmlInput;
      } catch (IOException ioE) {
         throw new WLXTException("ERROR: Unable to extract encoding from Reader " + xmlInput.toString()+".  Location IO Exception.", ioE);
      }
      // Derive the encoding from the marked reader
      String encoding;
      try {
         // Reader.mark, unlike InputStream.mark, can throw IOException, so it needs a try of its
         // own; CharArrayReader ignores the 1000-character limit.
         reader.mark(1000);
      } catch (IOException ioE) {
         throw new WLXTException("ERROR: Unable to mark Reader " + xmlInput.toString()+".  Location IO Exception.", ioE);
      }
      encoding = extractEncodingFromXMLSource(reader);
      try {
         reader.reset();
      } catch (IOException ioE) {
         throw new WLXTException("ERROR: Unable to reset Reader " + xmlInput.toString()+".  Location IO Exception.", ioE);
      }
      // Set up a new inputSource and set the encoding based on the Reader
      InputSource isrc = new InputSource(reader);
      isrc.setEncoding(EncodingMap.getJavaEncoding(encoding));
      return(isrc);
   }

   // interface method
   @Override
   public void clearMFLCache() {
      // Only the cache is emptied; the request and hit counters keep their values, and the next
      // lookup of each URL parses it again.
      mflDocuments.clear();
   }

   /**
    * Every call increments requests; a hit also increments cacheHits, while a miss parses the URL
    * through addMFLDocument(URL) and reads the stored result back. Example: three calls for the
    * same uncached URL leave requests at 3 and cacheHits at 2. MFLs stored by the other
    * addMFLDocument overloads count as hits too.
    */
   public MFLRoot getMFLDocument(URL mflDocumentURI) throws WLXTException {
      requests++;
      MFLRoot mfl = (MFLRoot)mflDocuments.get(mflDocumentURI);
      if (mfl == null) {
         addMFLDocument(mflDocumentURI);
         mfl = (MFLRoot)mflDocuments.get(mflDocumentURI);
      } else {
         cacheHits++;
      }
      return mfl;
   }

   // Library method
   // allows overriding escaping
   public Document parse(URL mflURI, InputStream binaryInput, PrintWriter debug, boolean escape)
   throws WLXTException {
      // Only this overload lets the caller choose the escape flag; the interface overloads below
      // always pass true.
      return parse(mflURI, binaryInput, null, null, null, debug, escape);
   }	

   
   /**
    * The public parse overloads differ only in which of the DTD system id, default namespace and
    * schema location they supply; every unused one is passed as null.
    */
   @Override
   public Document parse(URL mflURI, InputStream binaryInput, PrintWriter debug)
   throws WLXTException {
      return parse(mflURI, binaryInput, null, null, null, debug, true);
   }

   @Override
   public Document parse(URL mflURI, InputStream binaryInput, String dtdSystemId, PrintWriter debug) 
   throws WLXTException {
      return parse(mflURI, binaryInput, dtdSystemId, null, null, debug, true);
   }

   @Override
   public Document parse(URL mflURI, InputStream binaryInput, String defaultNamespace, String schemaLocation, PrintWriter debug) 
   throws WLXTException {
      return parse(mflURI, binaryInput, null, defaultNamespace, schemaLocation, debug, true);
   }

   /**
    * The MFL lookup sits outside the try, so its WLXTException propagates unchanged, while only
    * MFLException and ParseException from the reader are wrapped. The reader receives a clone of
    * the cached MFLRoot rather than the cached object itself.
    */
   private Document parse(URL mflURI, InputStream binaryInput, String dtdSystemId, String defaultNamespace, 
                            String schemaLocation, PrintWriter debug, boolean escape)
   throws WLXTException {
      MFLBinaryReader binaryReader = new MFLBinaryReader();
      MFLRoot mfl = getMFLDocument(mflURI);
      Document resultDoc = null;
      try {
         binaryReader.setEscape(escape);
         MFLRoot mflClone = (MFLRoot) mfl.clone();
         resultDoc = binaryReader.read(mflClone, binaryInput, 
            dtdSystemId, defaultNamespace, schemaLocation, debug);
      } catch (MFLException e) {
         throw new WLXTException(e);
      } catch (ParseException e) {
         throw new WLXTException(e);
      }

      return resultDoc;
   }

   // interface method
   @Override
   public void serialize(URL mflURI, Document document, OutputStream binaryOutput, PrintWriter debug) 
   throws WLXTException {
      // Resolves the MFL through the cache and then uses the static overload, which needs no
      // instance.
      MFLRoot mfl = getMFLDocument(mflURI);
      serialize(mfl, document, binaryOutput, debug);
   }

   /**
    * Takes the MFLRoot directly, bypassing the cache and its counters; MFLException and
    * BintypeException are wrapped.
    */
   public static void serialize(MFLRoot mfl,
               Document document, OutputStream binaryOutput, PrintWriter debug)
   throws WLXTException {
      MFLBinaryWriter binaryWriter = new MFLBinaryWriter();
      try {
         binaryWriter.write(document, mfl, binaryOutput, debug);
      } catch (MFLException e) {
         throw new WLXTException(e);
      } catch (BintypeException e) {
         throw new WLXTException(e);
      }
   }

   // interface method
   @Override
   public void serialize(URL mflURI, InputStream xmlInput, OutputStream binaryOutput)
   throws WLXTException {
      // The InputSource gets no encoding, so the XML parser works out the encoding from the input
      // itself.
      InputSource is = new InputSource(xmlInput);
      serialize(mflURI, is, binaryOutput, null);
   }

   // interface method
   @Override
   public void serialize(URL mflURI, InputSource xmlInput, OutputStream binaryOutput)
   throws WLXTException {
      serialize(mflURI, xmlInput, binaryOutput, null);
   }

   // interface method
   @Override
   public void serialize(URL mflURI, InputStream xmlInput, OutputStream binaryOutput, PrintWriter debug)
   throws WLXTException {
      InputSource is = new InputSource(xmlInput);
      serialize(mflURI, is, binaryOutput, debug);
   }

   // interface method
   @Override
   public void serialize(URL mflURI, InputSource xmlInput, OutputStream binaryOutput, PrintWriter debug)
   throws WLXTException {
      // The MFL is looked up before the XML is parsed, so an unknown MFL URL fails before any
      // input is read.
      MFLBinaryWriter binaryWriter = new MFLBinaryWriter();
      MFLRoot mfl = getMFLDocument(mflURI);
      Document document = null;
      try {
         DOMParser parser = new DOMParser();
         // do not resolve external entities referenced by the XML input
         parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
         parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         parser.parse(xmlInput);
         document = parser.getDocument();
      } catch (SAXParseException e) {
         if (debug != null) debug.println("ERROR: Parse of XML input failed.");
         // A SAX parse error is rewritten as a message with line, column and text, without the
         // original exception as its cause; any other failure is wrapped whole. Both print a line
         // to debug first when debug is not null.
         throw new WLXTException("XML parse error at line "+e.getLineNumber()
                                 +" column "+e.getColumnNumber()
                                 +" : "+e.getMessage());
      } catch (Exception e) {
         if (debug != null) debug.println("ERROR: Parse of XML input failed.");
         throw new WLXTException(e);
      }

      try {
         binaryWriter.write(document, mfl, binaryOutput, debug);
      } catch (MFLException e) {
         throw new WLXTException(e);
      } catch (BintypeException e) {
         throw new WLXTException(e);
      }
   }

   // interface method
   @Override
   public void transform(InputSource xmlInput, OutputStream out, URL stylesheetURI)
   throws WLXTException {
      try {
         // A declared encoding is converted from its IANA name to a Java charset name before the
         // engine reads the input; this changes the caller's InputSource.
         String encoding = xmlInput.getEncoding();
         if (encoding != null) 
            xmlInput.setEncoding(EncodingMap.getJavaEncoding(encoding));
         xsltEngine.transform(xmlInput, new StreamResult(out), stylesheetURI);
      } catch (Exception e) {
         throw new WLXTException("ERROR: Unable to perform XSLT transformation using stylesheet " + stylesheetURI, e);
      }

   }

   // interface method
   @Override
   public void transform(Document document, OutputStream out, URL stylesheetURI)
   throws WLXTException {
      try {
         xsltEngine.transform(document, new StreamResult(out), stylesheetURI);
      } catch (Exception e) {
         throw new WLXTException("ERROR: Unable to perform XSLT transformation using stylesheet " + stylesheetURI, e);
      }

   }

   // interface method
   @Override
   public Document transform(InputSource xmlInput, URL stylesheetURI)
   throws WLXTException {
      // A DOMResult with no node set makes the transformer create the result node itself, which is
      // then returned cast to Document.
      DOMResult result = new DOMResult();

      try {
         String encoding = xmlInput.getEncoding();
         if (encoding != null) 
            xmlInput.setEncoding(EncodingMap.getJavaEncoding(encoding)); 
         xsltEngine.transform(xmlInput, result, stylesheetURI);
      } catch (Exception e) {
         throw new WLXTException("ERROR: Unable to perform XSLT transformation using stylesheet " + stylesheetURI, e);
      }

      return (Document)result.getNode();
   }

   // interface method
   @Override
   public Document transform(Document document, URL stylesheetURI)
   throws WLXTException {
      DOMResult result = new DOMResult();

      try {
         xsltEngine.transform(document, result, stylesheetURI);
      } catch (Exception e) {
         throw new WLXTException("ERROR: Unable to perform XSLT transformation using stylesheet " + stylesheetURI, e);
      }

      return (Document)result.getNode();
   }


   // Library method
   public static String stringDOM(Document doc, int initIndent, int indent) {

      // The PrintWriter is flushed before the StringWriter is read so no buffered output is lost;
      // nesting starts at level 0.
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      
      printDOM(doc, pw, initIndent, indent);
      
      pw.flush();
      return sw.toString();
   }

	/**
	 * The encoding replaces the platform default in the XML declaration; the DOCUMENT_NODE branch
	 * is the only one that uses it.
	 */
	public static String stringDOM(Document doc, int initIndent, int indent, String encoding) {

		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		
		printDOM(doc, pw, 0, initIndent, indent, encoding);
		
		pw.flush();
		return sw.toString();
	}

   // Library method
   public static void printDOM(Document document, PrintWriter out) {
      // Defaults: no initial indent and 2 spaces per nesting level.
      printDOM(document, out, 0, 0, 2);
      out.flush();
   }

   public static void printDOM(Document document,
				       PrintWriter out,
					   int initialIndent,
					   int indent) {
      printDOM(document, out, 0, initialIndent, indent);
	  out.flush();
   }

   /**
    * Child nodes are printed through this overload, so output is flushed after every node and the
    * encoding is null below the document level, where it is not used.
    */
   private static void printDOM(Node node, PrintWriter out,
				      int level, int initialIndent, int indent) {
      printDOM(node, out, level, initialIndent, indent, null);
	  out.flush();
   }

	public static void printDOM(Node node, PrintWriter out,
				      int level, int initialIndent, int indent, String encoding) {

		boolean indentEndTag = false;

		if(node == null) {
			return;
		}

		String localEncoding = null;

		// The platform default encoding, as an IANA name, is worked out on every call, though only
		// a DOCUMENT_NODE without an explicit encoding uses it.
		ByteArrayInputStream in = new ByteArrayInputStream(new byte[97]);
		InputStreamReader re = new InputStreamReader(in);
		String javaEncoding = re.getEncoding();
		localEncoding = EncodingMap.getIanaEncoding(javaEncoding);

		int type = node.getNodeType();

		switch(type) {
			case Node.DOCUMENT_NODE:
	 			{
	 			    // Each line-starting construct first gets initialIndent spaces once, then
	 			    // level times indent spaces for its nesting. Example: initialIndent 4, indent
	 			    // 2 and level 3 give 4 + 6 = 10 spaces.
	 			    indent(out, 1, initialIndent);
					if (encoding == null) {
	   					out.print("<?xml version=\"1.0\" encoding=\"" +localEncoding +"\"?>");
	   				}
					else {
						out.print("<?xml version=\"1.0\" encoding=\""+encoding+"\"?>");
	   				}
	   				insertNewLine(out, indent);
	   				Document doc = (Document)node;
	   				if (doc.getDoctype() != null){
	   					DocumentType doctype = doc.getDoctype();
	   					// The public id is printed unquoted and the system id in single quotes; a
	   					// doctype named order with system id order.dtd prints <!DOCTYPE order
	   					// SYSTEM 'order.dtd' >.
	   					out.print("<!DOCTYPE "+doctype.getName()+" ");
	   					if (doctype.getPublicId() != null)
	   						out.print("PUBLIC " + doctype.getPublicId() + " ");
	   					if (doctype.getSystemId() != null)
	   						out.print("SYSTEM '" + doctype.getSystemId() + "' ");
	   					out.print(">");
	   					insertNewLine(out, indent);
	  				}
	 				printDOM(((Document)node).getDocumentElement(), out, 0, initialIndent, indent);
	 			}
				break;

			case Node.ELEMENT_NODE: 
	 			{
	 				indent(out, 1, initialIndent);
					indent(out, level, indent);

					out.print('<');
					out.print(node.getNodeName());

					// Attributes are printed in NamedNodeMap order as name="value".
					NamedNodeMap attrs = node.getAttributes();
					for(int i = 0; i < attrs.getLength(); i++) {
						Node attr = attrs.item(i);
						out.print(' ');
						out.print(attr.getNodeName());
						out.print("=\"");
						out.print(attr.getNodeValue());
						out.print('"');
					}

					out.print('>');

					NodeList children = node.getChildNodes();
					if(children != null) {
						int len = children.getLength();
						if (len > 0) {
							// The start tag is followed by a newline, and the end tag later
							// indented, only when the first child is not text; an element whose
							// content starts with text, such as <name>Joe</name>, stays on one
							// line.
							if (children.item(0).getNodeType() != Node.TEXT_NODE) {
								indentEndTag = true;
								insertNewLine(out, indent);
							}
							for(int i = 0; i < len; i++) {
					 			printDOM(children.item(i), out, level + 1, initialIndent, indent);
							}
						}
					}
	 			}
				break;

		 	// Entity references are printed inline, with no indentation or newline, just like
		 	// text.
		 	case Node.ENTITY_REFERENCE_NODE:
	 			{
	 				out.print('&');
	 				out.print(node.getNodeName());
	 				out.print(';');
	 			}
				break;

		 	case Node.CDATA_SECTION_NODE:
	 			{
	 				indent(out, 1, initialIndent);
	 				indent(out, level, indent);
	 				
	 				out.print("<![CDATA[");
	 				out.print(node.getNodeValue());
	 				out.print("]]>");
	
	 				insertNewLine(out, indent);
	 			}
				break;

		 	case Node.TEXT_NODE:
				// Text is printed as is, with no indentation or newline, which keeps text-only
				// elements on one line; whitespace-only text nodes are printed unchanged too.
				out.print(node.getNodeValue());
				break;

		 	case Node.PROCESSING_INSTRUCTION_NODE:
	 			{
	 				indent(out, 1, initialIndent);
	 				indent(out, level, indent);
	 				out.print("<?");
	 				out.print(node.getNodeName());
	 				String data = node.getNodeValue();
	 				if (data!=null && data.length() > 0) {
	 					out.print(' ');
						out.print(data);
	 				}
	 				out.print("?>");
	
	 				insertNewLine(out, indent);
	 			}
				break;

		 	case Node.COMMENT_NODE:
	 			{
	    				indent(out, 1, initialIndent);
	    				indent(out, level, indent);
	    				out.print("<!-- " + node.getNodeValue() + " -->");
	    				insertNewLine(out, indent);
	    			}
	    			break;
		} // switch

		// End tags are written after the switch; indentEndTag is set only when the first child is
		// not text, so an element with no children prints as <x></x> on one line.
		if (type == Node.ELEMENT_NODE) {
	   		if (indentEndTag) {
					indent(out, 1, initialIndent);
	    			indent(out, level, indent);
	    			}
			out.print("</");
			out.print(node.getNodeName());
			out.print(">");

			insertNewLine(out, indent);
		}
	}

	public static String getXMLText(Document document, int initialIndent, int indent) {
		StringWriter out = new StringWriter();
		// The PrintWriter is created with autoflush on, and the private overload flushes after
		// every node anyway, so the StringWriter holds the full text when it is read.
		printDOM(document, new PrintWriter(out, true), 0, initialIndent, indent);
		return out.toString();
	}

   // Library method
   public static void addNewDataType(String name, Bintype binType) {
      // init registers each "WLXT.datatype." class through this method, under the name that
      // follows the prefix.
      MFLDataType.addNewDataType(name, binType);
   }

   public static void removeDataType(String name) {
      MFLDataType.removeDataType(name);
   }

   /**
    * Prints level times indent spaces; a zero or negative product prints none. Example: level 3
    * with indent 2 prints 6.
    */
   private static void indent(PrintWriter out, int level, int indent) {
      int spaces = level * indent;
      while(spaces-- > 0) {
         out.print(" ");
      }
   }
   
   private static void insertNewLine(PrintWriter out, int indent) {
      // An indent of 0 turns off all newlines, and level times 0 adds no nesting spaces, so the
      // whole DOM comes out on one line apart from initialIndent.
      if (indent != 0) out.println();
   }

   int getVersion() {
      return version;
   }
   void setVersion(int version) {
      this.version = version;
   }
   
   int getTotalRequests() { return requests; }
   
   int getCacheHits() {  return cacheHits; }

   /**
    * Returns the requests made since the previous call to this method and records the current
    * total. Example: a total of 10 at the first call returns 10; after 4 more requests the next
    * call returns 4.
    */
   int getDeltaRequests() { 
      int ret = requests - oldRequests;
      oldRequests = requests;
      return ret;
   }

   /**
    * Same snapshot pattern as getDeltaRequests, applied to cacheHits.
    */
   int getDeltaCacheHits() {
      int ret = cacheHits - oldCacheHits;
      oldCacheHits = cacheHits;
      return ret;
   }

   /**
    * args[0] is the MFL URL and args[1] an XML file: the XML is serialized to bytes in memory and
    * those bytes are parsed back with the same MFL, and the resulting Document is discarded. No
    * init is done; the MFL is loaded on demand, and any failure, including missing arguments, is
    * printed as a stack trace.
    */
   public static void main(String[] args) {
      try {
         WLXT wlxt = new WLXT();
         URL mflURL = new URL(args[0]);
         File xmlFile = new File(args[1]);
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         wlxt.serialize(mflURL, new FileInputStream(xmlFile), out, null);
         ByteArrayInputStream bin = new ByteArrayInputStream(out.toByteArray());
         wlxt.parse(mflURL, bin, null);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Maps each MFL URL to its parsed MFLRoot; filled by the addMFLDocument overloads and
    * getMFLDocument, emptied by clearMFLCache and replaced by reinit.
    */
   private Hashtable mflDocuments = new Hashtable();
   /**
    * Replaced by reinit, so stylesheets added earlier are held only by the old engine object.
    */
   private XSLTWrapper xsltEngine = new XSLTWrapper();
   /**
    * Property keys read by init; the MFL list is split on PROPERTY_DELIM, and the stylesheet list
    * is copied unchanged under the XSLTWrapper key.
    */
   private static final String STYLESHEET_PROPERTY_KEY =  "WLXT.stylesheets";
   private static final String MFL_PROPERTY_KEY =  "WLXT.MFLDocuments";
   private static final String XSLTWRAPPER_STYLESHEET_PROPERTY_KEY = "XSLTWrapper.stylesheets";
   private static final String PROPERTY_DELIM = ",";

   private int version = 0;
   /**
    * Running counters for getMFLDocument; the old values hold the totals recorded at the last
    * delta call.
    */
   private int requests = 0;
   private int oldRequests = 0;
   private int cacheHits = 0;
   private int oldCacheHits = 0;
}
