/*
 * Turns an HTTP response from the messaging service into a read-only JMS message, and turns
 * failures into JMSException subtypes. httpResponseToRestMessage picks the message kind from the
 * X-OC-MESSAGE-TYPE header, reads the body in the way that kind needs, and calls
 * initializeMetaData to copy the standard headers and the typed user-property headers onto the
 * message. PropertyType maps each property header form to a property name and a parsed value.
 * Every exception raised along the way goes through throwJMSException, so callers only see
 * JMSException or its subtypes.
 */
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
 * Utilities for the Cloud Messaging REST API JMS client classes.
 */
public class RestUtils {
    /**
     * Construct a REST message from the lower-level components of body
     * and header(s), parsed from the given raw HTTP message.
     *
     * @param resp The HTTP response to parse.
     * @param session The session to use as the parent for any new REST message or temporary destination that needs to be created.
     * @param destinationMaker The maker for destinations named in the headers.
     *
     * @return The constructed message.
     * @throws JMSException The created message is unsuitable.
     */
    public static RestMessage httpResponseToRestMessage(HttpResponse resp,
            RestSession session, RestMessageHeader.DestinationMaker destinationMaker)
            throws JMSException {
        try {
            Map<String,List<String>> headers = resp.getHeaders();

            // Any value at all under X-OC-NULL means the response carries no message, so the
            // caller gets null instead of a message.
            List<String> isNullValues = headers.get("X-OC-NULL");
            if (isNullValues != null && isNullValues.size() > 0)
                return null;

            // A missing type header falls back to HTTP further down. Any exception raised here is
            // converted by the outer catch.
            String typeS = HttpUtils.uniqueHeader(headers, "X-OC-MESSAGE-TYPE");
            MessageType type;
            if (typeS == null)
                type = MessageType.HTTP;
            else {
                try {
                    // valueOf needs the exact enum constant name, so a header of 'text' instead of
                    // 'TEXT' is rejected as unrecognized.
                    type = MessageType.valueOf(typeS);
                } catch (IllegalArgumentException iaexc) {
                    throw new JMSException(
                            "Unrecognized message type: '" + typeS + "'");
                }
            }

            RestStreamMessage smessage;

            // Each case creates its message from the session, fills body and metadata, then makes
            // the body read-only. A message returned to the caller can therefore not be changed.
            switch (type) {
                // PLAIN messages have no body, so the response content is never read.
                case PLAIN:
                    RestMessage pmessage = session.createMessage();
                    initializeMetaData(pmessage, headers, destinationMaker);

                    pmessage.setBodyWritable(false);

                    return pmessage;
                case TEXT:
                    ByteArrayOutputStream tout = new ByteArrayOutputStream();
                    InputStream tin = resp.getContent();
                    byte[] tbuffer = new byte[1024];
                    // Reads the whole content in 1024-byte chunks until read returns -1, so a
                    // 3000-byte body takes three reads before EOF. The bytes are decoded as UTF-8
                    // only once all of them are in, so a multibyte character split across chunks
                    // still decodes correctly.
                    for (int numBytes = tin.read(tbuffer);
                            numBytes != -1; numBytes = tin.read(tbuffer))
                        tout.write(tbuffer, 0, numBytes);

                    RestTextMessage tmessage = session.createTextMessage(
                            new String(tout.toByteArray(), "UTF-8"));
                    initializeMetaData(tmessage, headers, destinationMaker);

                    tmessage.setBodyWritable(false);

                    return tmessage;
                case BYTES:
                    RestBytesMessage bmessage = session.createBytesMessage();
                    // Metadata is set before the body is written, and the body is filled with
                    // writeBytes while it is still writable.
                    initializeMetaData(bmessage, headers, destinationMaker);

                    InputStream bin = resp.getContent();
                    byte[] bbuffer = new byte[1024];
                    for (int numBytes = bin.read(bbuffer);
                            numBytes != -1; numBytes = bin.read(bbuffer))
                        bmessage.writeBytes(bbuffer, 0, numBytes);
                    // Under the JMS BytesMessage contract, reset rewinds the body for reading and
                    // makes it read-only. That is why this case has no setBodyWritable(false).
                    bmessage.reset();

                    return bmessage;
                case OBJECT:
                    ByteArrayOutputStream oout = new ByteArrayOutputStream();
                    InputStream oin = resp.getContent();
                    byte[] obuffer = new byte[1024];
                    for (int numBytes = oin.read(obuffer);
                            numBytes != -1; numBytes = oin.read(obuffer))
                        oout.write(obuffer, 0, numBytes);

                    // The raw bytes go straight to the RestObjectMessage constructor without being
                    // deserialized here.
                    RestObjectMessage omessage =
                        new RestObjectMessage(session, oout.toByteArray());
                    omessage.setBodyWritable(false);
                    initializeMetaData(omessage, headers, destinationMaker);
                    return omessage;
                case HTTP:
                    // HTTP content keeps the response stream together with the first Content-Type
                    // and Content-Language values, each possibly absent. The body is wrapped, not
                    // copied out first.
                    RestObjectMessage hmessage = session.createObjectMessage(
                        HttpContent.getInstance(
                            resp.getContent(),
                            HttpUtils.firstHeader(headers, "Content-Type"),
                            HttpUtils.firstHeader(headers, "Content-Language")));
                    hmessage.setBodyWritable(false);
                    initializeMetaData(hmessage, headers, destinationMaker);

                    return hmessage;
                case MAP:
                    RestMapMessage mmessage = session.createMapMessage();
                    initializeMetaData(mmessage, headers, destinationMaker);

                    // The body is read as XML through a SAX InputSource, and its entries are added
                    // while the body is still writable. They must be added before the
                    // setBodyWritable(false) call below.
                    JMSUtils.addMapEntries(mmessage, new InputSource(resp.getContent()));

                    mmessage.setBodyWritable(false);

                    return mmessage;
                case STREAM:
                    smessage = session.createStreamMessage();
                    initializeMetaData(smessage, headers, destinationMaker);

                    JMSUtils.addStreamItems(smessage, new InputSource(resp.getContent()));

                    smessage.setBodyWritable(false);

                    return smessage;
                // Only reached when a MessageType constant has no case in this switch.
                default:
                    throw new JMSException(
                        "Message type '" + typeS + "' handling undefined");
            }
        } catch (Exception exc) {
            // Converts IO, decoding and parsing failures, and passes JMSExceptions through
            // unchanged. For a non-null exception the call always throws. The RuntimeException
            // after it only gives the compiler a way for the method to end.
            throwJMSException(exc);
            throw new RuntimeException("Null exception in catch");
        }
    }

    /**
     * Each constant describes one property type. It covers both header forms,
     * X-OC-<TYPE>-PROPERTY-<name> and X-OC-GENERAL-<TYPE>-PROPERTY-<name>, matched ignoring case,
     * and parses the header value strictly into the matching Java wrapper.
     */
    public enum PropertyType {
        BOOLEAN("[bB][oO][oO][lL][eE][aA][nN]", "BOOLEAN") {
                public Object getValue(String value) throws JMSException {
                    if (value == null)
                        throw new IllegalArgumentException("value == null");

                    // Only the exact lowercase words pass, so 'TRUE', 'True' or '1' raise a
                    // JMSException where Boolean.parseBoolean would quietly give false.
                    if (!("true".equals(value) || "false".equals(value)))
                        // Strict parsing
                        throw new JMSException("Ill-formed boolean property " +
                            "value: '" + value + "'");
                    return value.equals("true");
                }
        },
        BYTE("[bB][yY][tT][eE]", "BYTE") {
                public Object getValue(String value) throws JMSException {
                    if (value == null)
                        throw new IllegalArgumentException("value == null");

                    try {
                        // The value must be a hex pair as accepted by ByteUtils.hexPairToByte. Its
                        // IllegalArgumentException is turned into a JMSException.
                        return ByteUtils.hexPairToByte(value);
                    } catch (IllegalArgumentException iaexc) {
                        // Strict parsing
                        throw new JMSException("Ill-formed byte property " +
                            "value: '" + value + "'");
                    }
                }
        },
        DOUBLE("[dD][oO][uU][bB][lL][eE]", "DOUBLE") {
                public Object getValue(String value) throws JMSException {
                    if (value == null)
                        throw new IllegalArgumentException("value == null");

                    try {
                        // Double.valueOf also accepts forms such as 'NaN', 'Infinity' and '1e3',
                        // and trims surrounding whitespace.
                        return Double.valueOf(value);
                    } catch (NumberFormatException nfexc) {
                        // Strict parsing
                        throw new JMSException("Ill-formed double property " +
                            "value: '" + value + "'");
                    }
                }
        },
        FLOAT("[fF][lL][oO][aA][tT]", "FLOAT") {
                public Object getValue(String value) throws JMSException {
                    if (value == null)
                        throw new IllegalArgumentException("value == null");

                    try {
                        return Float.valueOf(value);
                    } catch (NumberFormatException nfexc) {
                        // Strict parsing
                        throw new JMSException("Ill-formed float property " +
                            "value: '" + value + "'");
                    }
                }
        },
        INT("[iI][nN][tT]", "INT") {
                public Object getValue(String value) throws JMSException {
                    if (value == null)
                        throw new IllegalArgumentException("value == null");

                    try {
                        // Decimal only, within int range, so '2147483648' or '0x10' becomes a
                        // JMSException.
                        return Integer.valueOf(value);
                    } catch (NumberFormatException nfexc) {
                        // Strict parsing
                        throw new JMSException("Ill-formed int property " +
                            "value: '" + value + "'");
                    }
                }
        },
        LONG("[lL][oO][nN][gG]", "LONG") {
                public Object getValue(String value) throws JMSException {
                    if (value == null)
                        throw new IllegalArgumentException("value == null");

                    try {
                        return Long.valueOf(value);
                    } catch (NumberFormatException nfexc) {
                        // Strict parsing
                        throw new JMSException("Ill-formed long property " +
                            "value: '" + value + "'");
                    }
                }
        },
        SHORT("[sS][hH][oO][rR][tT]", "SHORT") {
                public Object getValue(String value) throws JMSException {
                    if (value == null)
                        throw new IllegalArgumentException("value == null");

                    try {
                        // Values outside -32768..32767, such as '40000', fail here.
                        return Short.valueOf(value);
                    } catch (NumberFormatException nfexc) {
                        // Strict parsing
                        throw new JMSException("Ill-formed short property " +
                            "header: '" + value + "'");
                    }
                }
        },
        STRING("[sS][tT][rR][iI][nN][gG]", "STRING") {
                // The raw header value is returned unchanged and is never parsed or checked.
                public Object getValue(String value) {
                    return value;
                }
        };

        /**
         * Both patterns and both prefix lengths are set once by the constructor and never change
         * afterwards.
         */
        private String regularPattern = null;
        private String generalPattern = null;
        
        private int regularPrefixLength = -1;
        private int generalPrefixLength = -1;
        
        private PropertyType(String typePattern, String typeString) {
            this.regularPattern = "[xX]-[oO][cC]-" + typePattern + "-[pP][rR][oO][pP][eE][rR][tT][yY]-.*";
            this.generalPattern = "[xX]-[oO][cC]-[gG][eE][nN][eE][rR][aA][lL]-" + typePattern + "-[pP][rR][oO][pP][eE][rR][tT][yY]-.*";
            // The lengths count the canonical spelling. Matching ignores case, but character
            // counts are the same in any case, so substring still cuts correctly. For INT the
            // regular length is 5 + 3 + 10 = 18, so 'x-oc-int-property-count' gives 'count'. The
            // GENERAL length is 13 + 3 + 10 = 26.
            this.regularPrefixLength = "X-OC-".length() + typeString.length() + "-PROPERTY-".length();
            this.generalPrefixLength = "X-OC-GENERAL-".length() + typeString.length() + "-PROPERTY-".length();
        }
        
        public String getRawPropertyName(String headerName) {
            if (headerName == null)
                throw new IllegalArgumentException("headerName == null");

            // matches must cover the whole name, and the trailing '.*' allows an empty name. So
            // 'X-OC-INT-PROPERTY-' gives the name ''.
            if (headerName.matches(regularPattern)) {
                return headerName.substring(regularPrefixLength);
            } else if (headerName.matches(generalPattern)) {
                return headerName.substring(generalPrefixLength);
            }
            // null tells the caller that this header is not a property header of this type.
            return null;
        }
        
        public abstract Object getValue(String value) throws JMSException;
    }
    
    /**
     * Initialize the given message's meta-data from the given header-value map.
     *
     * @param message The message to initialize.
     * @param headers The headers to use for initialization.
     * @param destinationMaker The maker for destinations named in the headers.
     *
     * @throws JMSException An underlying message meta-data setter has thrown
     * a <code>JMSException</code>.
     */
    private static void initializeMetaData(RestMessage message,
            Map<String,List<String>> headers,
            RestMessageHeader.DestinationMaker destinationMaker)
            throws JMSException {
        // The standard JMS headers are copied first, and each RestMessageHeader constant handles
        // its own header.
        for (RestMessageHeader rmh : RestMessageHeader.values())
            rmh.copy(headers, message, destinationMaker);

        // Handle the user-defined property headers
        for (Map.Entry<String,List<String>> header : headers.entrySet()) {
            String headerName = header.getKey();
            // A header map may hold a null key, and such an entry carries no header name to match.
            if (headerName == null)
                // Ignore mapping from null keys in header map
                continue;

            String value;
            try {
                // This runs for every header, before checking whether it is a property header. A
                // MultipleHeaderValueException from any header therefore aborts the whole message.
                value = HttpUtils.uniqueHeader(headers, headerName);
            } catch (MultipleHeaderValueException mhvexc) {
                JMSException jmsexc = new JMSException("Bad header: '" +
                    headerName + "'");
                jmsexc.initCause(mhvexc);
                throw jmsexc;
            }
            
            // The first type whose pattern matches wins, and the break at the end of the match
            // stops the search. A header that matches no type is ignored as a property.
            for (PropertyType propType : PropertyType.values()) {
                String rawPropertyName = propType.getRawPropertyName(headerName);
                // The decoded or lower-cased name and the value parsed by this type are set
                // through setObjectProperty, so a parse failure in getValue aborts the conversion.
                if (rawPropertyName != null) {
                    // Found message property header
                    String propertyName;
                    // GENERAL headers carry both the name and the value as hex pairs of UTF-8
                    // bytes. They are upper-cased first, so hex digits of either case reach the
                    // decoder the same way. The value is decoded before it is parsed by type, so a
                    // GENERAL INT value holds the hex of the digits.
                    if (headerName.matches("[xX]-[oO][cC]-[gG][eE][nN][eE][rR][aA][lL]-.*")) {
                        // Decode UTF-8
                        try {
                            propertyName = ByteUtils.hexPairsToUTF8(rawPropertyName.toUpperCase());
                            value = ByteUtils.hexPairsToUTF8(value.toUpperCase());
                        } catch (UnsupportedEncodingException ueexc) {
                            JMSException jmsexc = new JMSException("Decoding property name '" +
                                rawPropertyName + "' and property value '" + value +
                                "'  with UTF-8 failed");
                            jmsexc.initCause(ueexc);
                            throw jmsexc;
                        }
                    } else {
                        // Regular headers give lower-case names, so 'X-OC-INT-PROPERTY-Count' sets
                        // the property 'count'. Names that need upper case or non-ASCII characters
                        // only survive through the GENERAL form.
                        propertyName = rawPropertyName.toLowerCase();
                    }

                    // Set user-defined message property
                    message.setObjectProperty(propertyName, propType.getValue(value));
                    
                    break;
                }
            }
        }

        // Prevent future property modification
        message.setPropertiesWritable(false);
    }
    
    /**
     * Convert the given exception to an appropriate subtype of
     * <code>JMSException</code>.
     *
     * @param exc The exception to convert (or <code>null</code>).
     * 
     * @throws JMSException The converted exception.
     */
    public static void throwJMSException(Exception exc) throws JMSException {
        // Passing a null message makes each branch use its default text.
        throwJMSException(exc, null);
    }
    
    /**
     * Convert the given exception to an appropriate subtype of
     * <code>JMSException</code>.
     *
     * @param exc The exception to convert (or <code>null</code>).
     * @param message The message to use for the new exception.
     * 
     * @throws JMSException The converted exception.
     */
    public static void throwJMSException(Exception exc, String message)
            throws JMSException {
        // A null exception makes this return without throwing. Callers that must not go on have to
        // throw something after it themselves.
        if (exc == null)
            return;

        // An existing JMSException is rethrown as it is, and the message argument is ignored.
        if (exc instanceof JMSException)
            throw (JMSException)exc;

        JMSException jmsexc = null;
        if (exc instanceof AuthenticationFailureException)
            jmsexc = new JMSSecurityException(
                message == null
                    ? "Credentials rejected"
                    : message);
        else if (exc instanceof HttpException) {
            // The server can name a JMS exception class. JMSUtils.makeException builds it, using
            // the server's message unless the caller gave one.
            String className =
                ((HttpException)exc).getExceptionClass();
            if (className != null)
                jmsexc = JMSUtils.makeException(className, message == null
                    ? ((HttpException)exc).getExceptionMessage()
                    : message);
            else {
                 // A 404 with no named class becomes IllegalStateException 'Closed object', and in
                 // this case the message argument is not used.
                 if (((HttpException)exc).getResponseCode() == 404)
                     jmsexc = new javax.jms.IllegalStateException("Closed object");
            }
        }

        // This covers every other exception, and also a null result from makeException. The
        // message defaults to the empty string.
        if (jmsexc == null)
            jmsexc = new JMSException(message == null
                ? ""
                : message);
        // The original exception is kept as the cause so its stack trace is not lost.
        jmsexc.initCause(exc);

        throw jmsexc;
    }
}
