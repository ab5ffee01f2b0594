package oracle.cloud.messaging.client;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.JMSSecurityException;

import oracle.cloud.messaging.util.AuthenticationFailureException;
import oracle.cloud.messaging.util.ByteUtils;
import oracle.cloud.messaging.util.HttpException;
import oracle.cloud.messaging.util.HttpResponse;
import oracle.cloud.messaging.util.HttpUtils;
import oracle.cloud.messaging.util.JMSUtils;
import oracle.cloud.messaging.util.MessageType;
import oracle.cloud.messaging.util.MultipleHeaderValueException;
import oracle.cloud.messaging.util.RestMessageHeader;

import org.xml.sax.InputSource;

/**
 * Converts HTTP responses from the messaging REST service into JMS messages and maps failures onto
 * JMSException subtypes.
 */
public class RestUtils {

  /**
   * Typed message properties travel as headers named X-OC-<TYPE>-PROPERTY-<name>, or
   * X-OC-GENERAL-<TYPE>-PROPERTY-<hex> when name and value are hex-encoded UTF-8.
   */
  public enum PropertyType {

    BOOLEAN("[bB][oO][oO][lL][eE][aA][nN]",
            "BOOLEAN") {

      @Override
      public Object getValue(String value)
        throws JMSException
      {
        if (value == null)
          throw new IllegalArgumentException("value == null");
        // Only lower-case "true" or "false" is accepted, so "TRUE" fails here even though the type
        // word in the header name is matched without regard to case.
        if (!"true".equals(value) && !"false".equals(value))
          throw new JMSException("Ill-formed boolean property value: '" + value + "'");
        return Boolean.valueOf(value.equals("true"));
      }
    },
    BYTE   ("[bB][yY][tT][eE]",
            "BYTE") {

      @Override
      public Object getValue(String value)
        throws JMSException
      {
        if (value == null)
          throw new IllegalArgumentException("value == null");
        try {
          // The value is a hex pair rather than a decimal number, for example "7F" gives 127.
          return Byte.valueOf(ByteUtils.hexPairToByte(value));
        } catch(IllegalArgumentException iaexc) {
          throw new JMSException("Ill-formed byte property value: '" + value + "'");
        }
      }
    },
    DOUBLE ("[dD][oO][uU][bB][lL][eE]",
            "DOUBLE") {

      @Override
      public Object getValue(String value)
        throws JMSException
      {
        if (value == null)
          throw new IllegalArgumentException("value == null");
        try {
          return Double.valueOf(value);
        } catch(NumberFormatException nfexc) {
          throw new JMSException("Ill-formed double property value: '" + value + "'");
        }
      }
    },
    FLOAT  ("[fF][lL][oO][aA][tT]",
            "FLOAT") {

      @Override
      public Object getValue(String value)
        throws JMSException
      {
        if (value == null)
          throw new IllegalArgumentException("value == null");
        try {
          return Float.valueOf(value);
        } catch(NumberFormatException nfexc) {
          throw new JMSException("Ill-formed float property value: '" + value + "'");
        }
      }
    },
    INT    ("[iI][nN][tT]",
            "INT") {

      @Override
      public Object getValue(String value)
        throws JMSException
      {
        if (value == null)
          throw new IllegalArgumentException("value == null");
        try {
          return Integer.valueOf(value);
        } catch(NumberFormatException nfexc) {
          throw new JMSException("Ill-formed int property value: '" + value + "'");
        }
      }
    },
    LONG   ("[lL][oO][nN][gG]",
            "LONG") {

      @Override
      public Object getValue(String value)
        throws JMSException
      {
        if (value == null)
          throw new IllegalArgumentException("value == null");
        try {
          return Long.valueOf(value);
        } catch(NumberFormatException nfexc) {
          throw new JMSException("Ill-formed long property value: '" + value + "'");
        }
      }
    },
    SHORT  ("[sS][hH][oO][rR][tT]",
            "SHORT") {

      @Override
      public Object getValue(String value)
        throws JMSException
      {
        if (value == null)
          throw new IllegalArgumentException("value == null");
        try {
          return Short.valueOf(value);
        } catch(NumberFormatException nfexc) {
          throw new JMSException("Ill-formed short property header: '" + value + "'");
        }
      }
    },
    STRING ("[sS][tT][rR][iI][nN][gG]",
            "STRING") {

      @Override
      public Object getValue(String value)
      {
        return value;
      }
    };

    // Instance body

    private String regularPattern = null;

    private String generalPattern = null;

    private int regularPrefixLength = -1;

    private int generalPrefixLength = -1;

    PropertyType(String typePattern,
                 String typeString)
    {
      // Each letter is matched in either case because HTTP header names are case-insensitive.
      this.regularPattern = "[xX]-[oO][cC]-" + typePattern + "-[pP][rR][oO][pP][eE][rR][tT][yY]-.*";
      this.generalPattern = "[xX]-[oO][cC]-[gG][eE][nN][eE][rR][aA][lL]-" + typePattern + "-[pP][rR][oO][pP][eE][rR][tT][yY]-.*";
      // The prefix lengths assume the type word matched has the same length as typeString; for INT
      // the regular prefix is 5 + 3 + 10 = 18 characters.
      this.regularPrefixLength = "X-OC-".length()
                                   + typeString.length()
                                   + "-PROPERTY-".length();
      this.generalPrefixLength = "X-OC-GENERAL-".length()
                                   + typeString.length()
                                   + "-PROPERTY-".length();
    }

    public String getRawPropertyName(String headerName)
    {
      if (headerName == null)
        throw new IllegalArgumentException("headerName == null");
      // The regular pattern never matches a general header, since "GENERAL-" cannot stand where
      // the type word is expected, so the order of these two checks does not matter.
      if (headerName.matches(regularPattern))
        return headerName.substring(regularPrefixLength);
      if (headerName.matches(generalPattern))
        return headerName.substring(generalPrefixLength);
      return null;
    }

    public abstract Object getValue(String value)
      throws JMSException;
    
  }


  /**
   * Returns null when the response carries an X-OC-NULL header; otherwise the message type header
   * selects the body decoding, and every result has its properties made read-only.
   */
  public static RestMessage httpResponseToRestMessage(HttpResponse resp,
                                                      RestSession session,
                                                      RestMessageHeader.DestinationMaker destinationMaker)
    throws JMSException
  {
    try {
      Map<String, List<String>> headers = resp.getHeaders();
      // Look for null message marker
      {
        List<String> isNullValues = headers.get("X-OC-NULL");
        if (isNullValues != null && isNullValues.size() > 0)
          return null;
      }
      // All non-null messages should have an X-OC-MESSAGE-TYPE header
      String typeS = HttpUtils.uniqueHeader(headers, "X-OC-MESSAGE-TYPE");
      MessageType type;
      {
        // For the HTTP medium, the message type is optional
        if (typeS == null)
          type = MessageType.HTTP;
        else {
          try {
            type = MessageType.valueOf(typeS);
          } catch(IllegalArgumentException iaexc) {
            throw new JMSException("Unrecognized message type: '" + typeS + "'");
          }
        }
      }
      // Create message from message type
      switch(type) {
        case PLAIN: {
          /*
           * Plain messages do not expose content, so leave body non-writable
           */
          RestMessage pmessage = session.createMessage();
          // For most types metadata is set before the body is marked read-only; the OBJECT and
          // HTTP cases do it the other way round.
          initializeMetaData(pmessage, headers, destinationMaker);
          pmessage.setBodyWritable(false);
          return pmessage;
        }
        case OBJECT: {
          ByteArrayOutputStream oout = new ByteArrayOutputStream();
          InputStream oin = resp.getContent();
          byte obuffer[] = new byte[1024];
          for (int numBytes = oin.read(obuffer);
               numBytes != -1;
               numBytes = oin.read(obuffer))
          {
            oout.write(obuffer, 0, numBytes);
          }
          RestObjectMessage omessage = new RestObjectMessage(session, oout.toByteArray());
          omessage.setBodyWritable(false);
          initializeMetaData(omessage, headers, destinationMaker);
          return omessage;
        }
        case TEXT: {
          ByteArrayOutputStream tout = new ByteArrayOutputStream();
          InputStream tin = resp.getContent();
          byte tbuffer[] = new byte[1024];
          for (int numBytes = tin.read(tbuffer);
               numBytes != -1;
               numBytes = tin.read(tbuffer))
          {
            tout.write(tbuffer, 0, numBytes);
          }
          // The text body is always decoded as UTF-8, whatever the response Content-Type says.
          RestTextMessage tmessage = session.createTextMessage(new String(tout.toByteArray(), "UTF-8"));
          initializeMetaData(tmessage, headers, destinationMaker);
          tmessage.setBodyWritable(false);
          return tmessage;
        }
        case BYTES: {
          // Write content directly to the message body
          RestBytesMessage bmessage = session.createBytesMessage();
          initializeMetaData(bmessage, headers, destinationMaker);
          // Write message bytes
          {
            InputStream bin = resp.getContent();
            byte bbuffer[] = new byte[1024];
            for (int numBytes = bin.read(bbuffer);
                 numBytes != -1;
                 numBytes = bin.read(bbuffer))
            {
              bmessage.writeBytes(bbuffer, 0, numBytes);
            }
          }
          // reset switches the bytes message into read-only mode, so the caller reads from the
          // start.
          bmessage.reset();
          return bmessage;
        }
        case MAP: {
          RestMapMessage mmessage = session.createMapMessage();
          initializeMetaData(mmessage, headers, destinationMaker);
          JMSUtils.addMapEntries(mmessage, new InputSource(resp.getContent()));
          mmessage.setBodyWritable(false);
          return mmessage;
        }
        case STREAM: {
          RestStreamMessage smessage = session.createStreamMessage();
          initializeMetaData(smessage, headers, destinationMaker);
          JMSUtils.addStreamItems(smessage, new InputSource(resp.getContent()));
          smessage.setBodyWritable(false);
          return smessage;
        }
        case HTTP: {
          RestObjectMessage hmessage = session.createObjectMessage(
              HttpContent.getInstance(resp.getContent(),
                  HttpUtils.firstHeader(headers, "Content-Type"),
                  HttpUtils.firstHeader(headers, "Content-Language"))
          );
          hmessage.setBodyWritable(false);
          initializeMetaData(hmessage, headers, destinationMaker);
          return hmessage;
        }
        default: {
          // The message type is known but has no handling here
          throw new JMSException("Message type '" + typeS + "' handling undefined");
        }
      }
    } catch(Exception exc) {
      // Any failure, including I/O errors while reading the content, is rethrown as a
      // JMSException.
      throwJMSException(exc);
    }

    // This line should never be reached.
    // throwJMSException() should not return.
    throw new RuntimeException("Null exception in catch");
  }

  /**
   * Copies the standard headers, then turns each X-OC property header into a typed message
   * property; the message ends up with properties read-only.
   */
  private static void initializeMetaData(RestMessage message,
                                         Map<String, List<String>> headers,
                                         RestMessageHeader.DestinationMaker destinationMaker)
    throws JMSException
  {
    // Handle standard headers.
    for(RestMessageHeader rmh : RestMessageHeader.values()) {
      rmh.copy(headers, message, destinationMaker);
    }
    // Handle properties and unique headers.
    for(Map.Entry<String,List<String>> header : headers.entrySet()) {
      String headerName = header.getKey();
      if (headerName == null)
        continue;
      String value;
      try {
        // A header that appears with more than one value fails the whole message instead of
        // choosing one value.
        value = HttpUtils.uniqueHeader(headers, headerName);
      } catch(MultipleHeaderValueException mhvexc) {
        JMSException jmsexc = new JMSException("Bad header: '" + headerName + "'");
        jmsexc.initCause(mhvexc);
        throw jmsexc;
      }
      for(PropertyType propType : PropertyType.values()) {
        String rawPropertyName = propType.getRawPropertyName(headerName);
        if (rawPropertyName != null) {
          String propertyName;
          // General properties have both name and value hex-encoded; the hex is upper-cased before
          // decoding, so either case is accepted.
          if (headerName.matches("[xX]-[oO][cC]-[gG][eE][nN][eE][rR][aA][lL]-.*")) {
            try {
              // decode with utf-8
              propertyName = ByteUtils.hexPairsToUTF8(rawPropertyName.toUpperCase());
              value = ByteUtils.hexPairsToUTF8(value.toUpperCase());
            } catch(UnsupportedEncodingException ueexc) {
              JMSException jmsexc = new JMSException("Decoding property name '"
                                                       + rawPropertyName
                                                       + "' and property value '"
                                                       + value
                                                       + "'  with UTF-8 failed");
              jmsexc.initCause(ueexc);
              throw jmsexc;
            }
          } else
            propertyName = rawPropertyName.toLowerCase();
          message.setObjectProperty(propertyName, propType.getValue(value));
          // Only the first matching type is used, and the enum order decides which one that is.
          break;
        }
      }
    }
    // Make message properties read-only
    message.setPropertiesWritable(false);
  }

  public static void throwJMSException(Exception exc)
    throws JMSException
  {
    throwJMSException(exc, null);
  }

  /**
   * Returns without throwing when exc is null; otherwise it always throws, and the given message,
   * if any, replaces the default text.
   */
  public static void throwJMSException(Exception exc, String message)
    throws JMSException
  {
    if (exc == null)
      return;
    if (exc instanceof JMSException)
      throw (JMSException)exc;
    JMSException jmsexc = null;
    if (exc instanceof AuthenticationFailureException)
      jmsexc = new JMSSecurityException(message == null ? "Credentials rejected" : message);
    else if (exc instanceof HttpException) {
      HttpException hexc = (HttpException)exc;
      String className = hexc.getExceptionClass();
      // A server-named exception class takes precedence over the 404 mapping.
      if (className != null)
        jmsexc = JMSUtils.makeException(className,
                                        message == null ? hexc.getExceptionMessage() : message);
      else if (hexc.getResponseCode() == 404)
        jmsexc = new javax.jms.IllegalStateException("Closed object");
    }
    if (jmsexc == null)
      jmsexc = new JMSException(message == null ? "" : message);
    jmsexc.initCause(exc);
    throw jmsexc;
  }

}
