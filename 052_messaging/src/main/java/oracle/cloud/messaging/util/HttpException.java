package oracle.cloud.messaging.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class implementing a <code>HttpException</code> exception.
 */
public class HttpException extends RestClientException {
    /**
     * Serialized form marker; it must change if the serializable fields change incompatibly.
     */
    private static final long serialVersionUID = 1000000L;

    /**
     * Read the data from an <code>InputStream</code> as a String, with the content
     * encoded in the specified character set.
     * 
     * @param s <code>InputStream</code> that is to be converted to a string.
     * @param charSet Character set in which the data is encoded.
     * 
     * @return Data in the specified stream as a String.
     * 
     * @throws IOException if reading the stream fails.
     */
    private static String streamToString(InputStream s, String charSet) throws IOException {
        if (s == null) {
            throw new IllegalArgumentException("s == null");
        }
        if (charSet == null) {
            throw new IllegalArgumentException("charSet == null");
        }

        // The charset name is checked when the reader is built, so an unknown name fails here with
        // UnsupportedEncodingException, which is an IOException. The stream is not closed here.
        InputStreamReader rdr = new InputStreamReader(s, charSet);
        StringWriter writer = new StringWriter();
        char[] buffer = new char[1024];
        int numRead;
        while ((numRead = rdr.read(buffer)) != -1) {
            writer.write(buffer, 0, numRead);
        }
        
        return writer.toString();
    }

    private int responseCode = -1;
    private Map<String,List<String>> headers = null;
    private String content = null;
    private HttpURLConnection connection = null;
    private ErrorKey errorKey = null;
    private String exceptionClass = null;
    private String exceptionMessage = null;

    private HttpException() {
        // Not for public use
    }

    private HttpException(String message) {
        super(message);
    }

    /**
     * Create and return a <code>HttpException</code> initialized with 
     * the data from a failing REST method invocation.
     * 
     * @param connection <code>HttpURLConnection</code> to which the method
     *        invocation failed.
     * 
     * @return <code>HttpException</code> representing the failure.
     * 
     * @throws IOException if getting the data from the failed connection
     *         fails.
     */
    public static HttpException getInstance(HttpURLConnection connection) throws IOException {
        InputStream err = connection.getErrorStream();

        String errorContent = null;
        if (err != null) {
            errorContent = streamToString(err, "UTF-8");
        }
        HttpException hexc;
        if (errorContent == null) {
            hexc = new HttpException(connection.getResponseCode() + ": Null error content");
        }
        else {
            hexc = new HttpException(connection.getResponseCode() + ": Error content: " + errorContent);
            hexc.content = errorContent;
            // A body that is not JSON or not an object still leaves content set; only the
            // structured fields stay null.
            try {
                Object errorResponse = JSONUtils.unmarshal(errorContent);
                if (errorResponse instanceof Map) {
                    Map errorResponseMap = (Map)errorResponse;

                    Object errorCodeO = errorResponseMap.get("errorCode");
                    if (errorCodeO instanceof String) {
                        try {
                            // errorCode is expected as "urn:oracle:cloud:errorcode:messaging:"
                            // followed by an ErrorKey name; a shorter string or an unknown name
                            // leaves errorKey null.
                            hexc.errorKey = ErrorKey.valueOf(
                                ((String)errorCodeO).substring(
                                    "urn:oracle:cloud:errorcode:messaging:".length()));
                        }
                        catch (Exception exc) {
                            // Ignore
                        }
                    }

                    Object exceptionClassO = errorResponseMap.get("exceptionClass");
                    if (exceptionClassO instanceof String) {
                        hexc.exceptionClass = (String)exceptionClassO;
                    }

                    Object exceptionMessageO = errorResponseMap.get("exceptionMessage");
                    if (exceptionMessageO instanceof String) {
                        hexc.exceptionMessage = (String)exceptionMessageO;
                    }
                }
            }
            catch (Exception exc) {
                // Ignore
            }
        }

        hexc.connection = connection;
        // getResponseCode is read again here; on HttpURLConnection it returns the value it cached
        // on the first call.
        hexc.responseCode = connection.getResponseCode();

        hexc.headers = connection.getHeaderFields();
        // Headers are never null after this, so callers can use them without a check.
        if (hexc.headers == null) {
            hexc.headers = new HashMap<String,List<String>>();
        }

        return hexc;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public Map<String,List<String>> getHeaders() {
        return headers;
    }

    public ErrorKey getErrorKey() {
        return errorKey;
    }

    public String getContent() {
        return content;
    }

    public String getExceptionClass() {
        return exceptionClass;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    /**
     * The connection is kept only so the caller can release it after handling the error.
     */
    public void disconnect() {
        connection.disconnect();
    }
}
