/*
 * Sorts message payloads into five kinds by their Java class and converts each kind to and from a
 * form that can be serialized. Most kinds pass through unchanged. SOAP_BYTES turns a SAAJ
 * SOAPMessage into its written bytes, and rebuilds a message from those bytes plus optional MIME
 * headers, picking the SOAP 1.1 or 1.2 factory after reading the root element with StAX. Numeric
 * ids from getId and getFromId carry the kind across serialization. Static display helpers format
 * payloads and header maps for toString output.
 */
package com.bea.wli.sb.transports.client.impl;

import com.bea.wli.sb.transports.client.SOAMessage;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.mail.internet.ContentType;
import javax.mail.internet.ParseException;
import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeader;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLResolver;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.stream.StreamSource;

import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.xml.sax.InputSource;

public enum SBSourceTypeEnum {

  STRING,
  XML,
  SOAP_BYTES, // Soap bytes with the mime headers
  BYTES, // bytes
  SOADIRECT;

  private static boolean isDebugEnabled() {
      return false;
  }

  private static void debug(String s) {
      System.out.println(s);
  }

  // ----------------------- Common parts ----------------------------------------------------------------------------

  private static final String SOAP11_NAMESPACE = "http://schemas.xmlsoap.org/soap/envelope/";
  /**
   * createSOAPMessage compares these envelope names with the first start element to tell SOAP 1.1
   * from SOAP 1.2.
   */
  private static final QName SOAP11_ENVELOPE_QNAME = new QName(SOAP11_NAMESPACE, "Envelope");

  private static final String SOAP12_NAMESPACE = "http://www.w3.org/2003/05/soap-envelope";
  private static final QName SOAP12_ENVELOPE_QNAME = new QName(SOAP12_NAMESPACE, "Envelope");

  private static MessageFactory SOAP_MESSAGE_FACTORY;
  static {
      try {
          // A RuntimeException thrown in this static initializer stops the enum from loading, so
          // no constant can be used; the SOAPException cause is not attached.
          SOAP_MESSAGE_FACTORY = MessageFactory.newInstance("SOAP 1.1 Protocol");
      } catch (SOAPException e) {
          throw new RuntimeException("Cannot create soap11 message factory");
      }
  }
  private static MessageFactory SOAP12_MESSAGE_FACTORY;
  static {
    try {
        SOAP12_MESSAGE_FACTORY = MessageFactory.newInstance("SOAP 1.2 Protocol");
    } catch (SOAPException e) {
        throw new RuntimeException("Cannot create soap12 message factory");
    }
  }

  /**
   * @param content
   * @param headers
   * @return the reconstructed source object from its serialized format
   * @throws IOException
   */
  public Object getSource(Object content, Map<String, Object> headers)
          throws IOException, ClassNotFoundException {

      if (isDebugEnabled()) debug("SBSourceTypeEnum.getSource");

      // Only SOAP_BYTES needs rebuilding, since the other kinds were stored as the payload object
      // itself. Any failure there, including a ClassCastException when content is not a byte[], is
      // wrapped in IOException.
      switch (this) {
          case STRING:
          case BYTES:
          case SOADIRECT:
          case XML: {
              return content;
          }
          case SOAP_BYTES: {
              try {
                  return bytesToSaaj((byte[]) content, headers);
              } catch (Exception e) {
                  throw new IOException(e);
              }
          }
          default:
              throw new IOException("Can't deserialize unsupported source");
      }
  }

  Object getContent(Object source) throws IOException {
      return getContent(this, source);
  }

  public static Object getContent(SBSourceTypeEnum type, Object payload)
          throws IOException {

      // A null payload gives null content for every kind.
      if (null == payload) {
          return null;
      }

      switch (type) {
         case STRING:
         case BYTES:
         case SOADIRECT:
         case XML:
              return payload;

          case SOAP_BYTES:
              // Content that is already a byte[] passes unchanged; anything else is cast to
              // SOAPMessage, so another class raises ClassCastException here.
              if (payload instanceof byte[]) {
                  return payload;
              }
              try {
                  return saajToBytes((SOAPMessage) payload);
              } catch (SOAPException e) {
                  throw new IOException(e);
              }

          default:
              throw new IOException("Can't serialize unsupported source");
      }

  }

  /**
   * @param source
   * @return the type of the specified source or null if its null.
   * @throws IllegalArgumentException
   *             if the type is not supported.
   */
  public static SBSourceTypeEnum getType(Object source)
          throws IllegalArgumentException {

      if (null == source) {
          return null;
      }

      SBSourceTypeEnum sourceType;

      // Checks run in order and the first match wins. A SOAPMessage maps to SOAP_BYTES, while a
      // raw byte[] maps to BYTES, so getType never gives SOAP_BYTES for plain bytes.
      if (source instanceof String) {
          sourceType = STRING;
      } else if (source instanceof XmlObject) {
          sourceType = XML;

      } else if (source instanceof SOAPMessage) {
          sourceType = SOAP_BYTES;
      } else if (source instanceof byte[]) {
          sourceType = BYTES;
      } else if (source instanceof SOAMessage) {
          sourceType = SOADIRECT;

      } else
      {
          throw new IllegalArgumentException("Source type not supported: " +
              source.getClass().toString());
      }

      return sourceType;
  }

  /**
   * @param type
   * @return the sourceType for the given id
   * @throws IllegalArgumentException
   */
  public static SBSourceTypeEnum getFromId(int type) {

      // These ids are stored in serialized message contexts and must stay the inverse of getId.
      // For example, SOAP_BYTES is written as 4 and read back as SOAP_BYTES; id 2 is not assigned.
      switch (type) {
          case -1:
              return null;
          case 0:
              return STRING;
          case 1:
              return XML;
          case 3:
              return BYTES;
          case 4:
              return SOAP_BYTES;
          case 5:
              return SOADIRECT;
          default:
              throw new IllegalArgumentException("Unknown type id: " + type);
      }
  }

  public int getId() {

      switch (this) {
          case STRING:
              return 0;
          case XML:
              return 1;
          case SOAP_BYTES:
              return 4;
          case BYTES:
              return 3;
          case SOADIRECT:
            return 5;
          default:
              throw new IllegalStateException("Can't find id for " +
                 this.toString());
      }
  }

  private static final String MIME_MULTIPART = "multipart";
  private static final String HEADER_CONTENT_TYPE = "Content-Type";
  /**
   * One shared factory; createSOAPMessage sets its properties and resolver again before it creates
   * each reader.
   */
  private static XMLInputFactory STAX_FACTORY = XMLInputFactory.newInstance();
  private static final String DEFAULT_ENCODING = "utf-8";

  private static SOAPMessage bytesToSaaj(byte[] content, Map<String, Object> headers)
          throws IOException, SOAPException, XMLStreamException {

      // With no headers the message is built through the header-less path of createSOAPMessage.
      if (null == headers) {
         return createSOAPMessage(null, content, DEFAULT_ENCODING);
      }

      MimeHeaders hdrs = new MimeHeaders();
      // Each value is cast to String, so a non-String value raises ClassCastException, which
      // getSource wraps in IOException; setHeader replaces any earlier value for the same name.
      for (String key : headers.keySet()) {
          hdrs.setHeader(key, (String) headers.get(key));
      }
      return createSOAPMessage(hdrs, content, DEFAULT_ENCODING);
  }

  private static byte[] saajToBytes(SOAPMessage soap) throws IOException, SOAPException {

      ByteArrayOutputStream out = null;
      byte[] bytes = null;

      try {
          out = new ByteArrayOutputStream();
          // A null message gives an empty byte array, not null.
          if (null != soap) {
              soap.writeTo(out);
          }
          bytes = out.toByteArray();
      } finally {
          if (null != out) {
              out.close();
          }
      }
      return bytes;
  }

  // ---------------------------- Utilities------------------------------------------

  /**
   * Converts the bytes into a SOAP message.
   */
  private static SOAPMessage createSOAPMessage(MimeHeaders headers,
                                               byte[] bytes, String encoding)
          throws XMLStreamException, SOAPException, IOException {

      // Null bytes give a null message, and no parsing is done.
      if (bytes == null)
          return null;

      XMLStreamReader reader = null;
      try {
          ByteArrayInputStream is = new ByteArrayInputStream(bytes);
          BufferedReader bufferedReader = null;

          // Reads soap bytes to find the soap envelope QName
          if (null == encoding) {
              // With a null encoding the reader decodes with the platform default charset.
              bufferedReader = new BufferedReader(
                  new InputStreamReader(new ByteArrayInputStream(bytes)));
          } else {
              bufferedReader = new BufferedReader(
                  new InputStreamReader(new ByteArrayInputStream(bytes),
                  encoding));
          }
          // For multipart content, the lines before the first empty line are read and dropped, so
          // the StAX reader starts at the XML of the first part.
          if (isMultipart(headers)) {
              // skip the part headers up to the first empty line
              String line = null;
              while (true) {
                  line = bufferedReader.readLine();
                  if (null == line || 0 == line.length()) {
                      break;
                  }
              }
          }

         // reject any external entity in the payload
         XMLResolver resolver = new XMLResolver()
         {
                 // Any entity resolution request fails here, so a payload that references an
                 // external entity stops the envelope scan with XMLStreamException.
                 public InputSource resolveEntity(String publicId, String systemId, String baseURI, String namespace)
     throws XMLStreamException
                 {
                         throw new XMLStreamException("Security violation : Please verify and fix the payload");
                 }
 
         };
         // These settings go onto the shared static factory, so they apply to every reader it
         // creates afterwards.
         STAX_FACTORY.setProperty("javax.xml.stream.isSupportingExternalEntities", false);            
         STAX_FACTORY.setProperty("javax.xml.stream.isValidating", false);
         STAX_FACTORY.setXMLResolver(resolver);

          reader = STAX_FACTORY.createXMLStreamReader(bufferedReader);
          // Only the first start element is read here; SAAJ parses the whole message later from
          // the raw bytes.
          QName qname = getQName(reader);
          // && binds tighter than ||, so this throws when no start element exists or when the root
          // is neither a SOAP 1.1 nor a SOAP 1.2 Envelope.
          if (qname == null ||
              !SOAP11_ENVELOPE_QNAME.equals(qname) &&
              !SOAP12_ENVELOPE_QNAME.equals(qname)) {
              throw new SOAPException(
                  "Failed to create SAAJSource: no SOAP Envelope found");
          }

          // A SOAP 1.2 envelope selects the 1.2 factory; any other root that passed the check
          // above is a 1.1 envelope and uses the 1.1 factory.
          boolean isSoap12 = SOAP12_ENVELOPE_QNAME.equals(qname);
          MessageFactory fact = null;
          if (!isSoap12) {
              fact = SOAP_MESSAGE_FACTORY;
          } else {
              fact = SOAP12_MESSAGE_FACTORY;
          }

          // The factory gets a new stream over the full bytes from offset zero, including any
          // multipart part headers skipped during the scan.
          is.close();
          is = new ByteArrayInputStream(bytes);

          SOAPMessage soap = null;
          // Without MIME headers, an empty message of the chosen version is created, its envelope
          // and body are fetched, the SOAP part content is replaced by the raw bytes, and
          // saveChanges updates the message. With headers, the factory parses headers and stream
          // together.
          if (null == headers) {
              soap = fact.createMessage();
              SOAPPart soapPart = soap.getSOAPPart();
              SOAPEnvelope envelope = soapPart.getEnvelope();
              envelope.getBody();

              StreamSource msgsrc = new StreamSource(is);
              soapPart.setContent(msgsrc);
              soap.saveChanges();
          } else {
              soap = fact.createMessage(headers, is);
          }

          return soap;
      } finally {
          if (reader != null) {
              try {
                  // Errors while closing are ignored so that they do not replace the result or an
                  // exception already being thrown.
                  reader.close();
              } catch (Exception e) {
              }
          }
      }
  }

  private static boolean isMultipart(MimeHeaders headers) {
      boolean isMultipart = false;

      // Only the first Content-Type value is checked. For example, "multipart/related;
      // type=text/xml" has primary type multipart and gives true, "text/xml" gives false, and an
      // unparsable value counts as not multipart.
      if (null != headers) { // try to see if the first header is multipart
          try {
              String[] contentTypesHeaders = headers.getHeader(HEADER_CONTENT_TYPE);
              if (null != contentTypesHeaders && contentTypesHeaders.length > 0) {
                  String contentTypeString = contentTypesHeaders[0];
                  ContentType contentType = new ContentType(contentTypeString);

                  isMultipart = MIME_MULTIPART.equalsIgnoreCase(contentType.getPrimaryType());
              }
          } catch (ParseException e) {
              // allowed
          }
      }

      return isMultipart;
  }

  private static QName getQName(XMLStreamReader reader)
          throws XMLStreamException {
      while (reader.hasNext()) {
          // The current event is checked before advancing, so a reader already on a start element
          // returns its name without moving; null means the document had no element.
          if (reader.getEventType() == XMLStreamConstants.START_ELEMENT) {
              return reader.getName();
          }
          reader.next();
      }
      return null;
  }

  /**
   * Returns the MIME headers of a SAAJ message that has attachments.
   * 
   * @param source
   * @return the headers, or null if there are none
   */
  protected static Map<String, Object> getSoapMimeHeaders(Object source) {

      if (null == source) { // ok
          return null;
      }

      if (!(source instanceof SOAPMessage)) {
          return null;
      }
      SOAPMessage soapMessage = (SOAPMessage) source;

      // Headers are returned only for messages with attachments; for a plain message the
      // deserialized bytes are rebuilt through the header-less path of bytesToSaaj.
      if (0 == soapMessage.countAttachments()) {
          return null;
      }

      MimeHeaders hdrs = soapMessage.getMimeHeaders();
      if (null == hdrs) {
          return null;
      }

      // TODO see if getAllHeaders can be avoided
      Iterator it = hdrs.getAllHeaders();
      Map<String, Object> result = null;

      // The map is created on the first header, so an empty iterator returns null. A repeated
      // header name keeps only its last value.
      while (it.hasNext()) {
          MimeHeader hdr = (MimeHeader) it.next();
          if (null == result) {
              result = new HashMap<String, Object>();
          }
          result.put(hdr.getName(), hdr.getValue());
      }

      return result;
  }

  //
  // utilities
  //

  protected static String displayPayload(SBSourceTypeEnum sourceType, Object source) {

      if (null == source) {
          return "<null>";
      }

      StringBuffer buf = new StringBuffer();

      // The assertion runs only when assertions are enabled; otherwise a null sourceType here
      // makes the switch throw NullPointerException.
      assert (null != sourceType) : "type can't be null if payload is not";

      switch (sourceType) {
          case STRING:
              buf.append((String) source);
              break;
          case BYTES:
              // Shows the array's toString, not its contents.
              buf.append("<ByteArraySource :").append(source.toString()).append('>');
              break;
          case XML:
              XmlObject xmlObj = (XmlObject) source;
              if (null != xmlObj) {
                  buf.append(
                          xmlObj.xmlText(new XmlOptions().setSavePrettyPrint()));
              }
              break;
          case SOAP_BYTES:
    	      PrintStream out = null;
              ByteArrayOutputStream bos = null;
              try {
                  SOAPMessage message = (SOAPMessage) source;
                  bos = new ByteArrayOutputStream(1024);
                  // A failing writeTo is printed to standard error and adds nothing for the
                  // payload; the written bytes are decoded with the platform default charset.
                  out = new PrintStream(bos, true);
                  message.writeTo(out);
                  buf.append(new String(bos.toByteArray()));
              }
              catch (Exception e) {
            	  e.printStackTrace();
              }
              finally {
            	  try {
            		  if (null != bos) {
           		        bos.close();
            		  }
            	  } catch (IOException ioe) {
            		  // ignore
            	  }        	  
            	  if (null != out) {
            		  out.close();
            	  }
              }
              break;
          default:
              // SOADIRECT has no case of its own and is shown through its toString here.
              buf.append("<Unknown Type :").append(source.toString()).append('>');
              break;
      }

      return buf.toString();
  }

  protected static String displayCustomHeaders(Map<String, Object> headers) {

      StringBuffer buf = new StringBuffer();

      buf.append("Custom headers" + "\n");
      if (null == headers) {
          return buf.append("<none>").toString();
      }
      if (headers.isEmpty()) {
          return buf.append("<empty>").toString();
      }
      for (String hdr : headers.keySet()) {
          buf.append(hdr).append('=').append(headers.get(hdr)).append('\n');
      }

      return buf.toString();
  }

  protected static String displaySoapMimeHeaders(Object source) {

      Map<String, Object> hdrs = null;
      StringBuffer buf = new StringBuffer();

      buf.append("Soap Mime headers" + "\n");

      if (source instanceof SOAPMessage) {
          hdrs = getSoapMimeHeaders(source);
      }
      if (null == hdrs) {
          return buf.append("<none>").toString();
      }
      if (hdrs.isEmpty()) {
          return buf.append("<empty>").toString();
      }

      for (String hdr : hdrs.keySet()) {
          buf.append(hdr).append('=').append(hdrs.get(hdr)).append('\n');
      }

      return buf.toString();
  }
}
