/*
 * Turns error keys and their parameters into localized message text, and recovers error details
 * that travel inside JMS exceptions. A static initializer compiles one MessageFormat per ErrorKey
 * from a resource bundle into a shared map, which errorMessage reads on every call. The
 * encodedErrorResponse overloads go from a MessagingException to its JMSException cause, and from
 * there to an ErrorResponseException. That exception is either held directly as the cause or
 * rebuilt from text of the form "key,param,param" found in a cause's message. transformedException
 * joins both halves: it rebuilds a JMS exception of the same kind, whose message is the formatted
 * text and whose linked exception is the original.
 */
package oracle.cloud.messaging.util;

import java.text.MessageFormat;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.InvalidClientIDException;
import javax.jms.InvalidDestinationException;
import javax.jms.InvalidSelectorException;
import javax.jms.JMSException;
import javax.jms.JMSSecurityException;
import javax.jms.MessageEOFException;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotReadableException;
import javax.jms.MessageNotWriteableException;
import javax.jms.ResourceAllocationException;
import javax.jms.TransactionInProgressException;
import javax.jms.TransactionRolledBackException;

import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.common.ErrorResponseException;

/**
 * Utility methods having to do with error handling and such.
 */
public class ErrorUtils {
    private static final Logger logger = Logger.getLogger(ErrorUtils.class.getName());

    /**
     * Filled once by the static initializer and only read afterwards; a key whose format is
     * missing or fails to compile has no entry here, so errorMessage returns null for it.
     */
    private static final EnumMap<ErrorKey, MessageFormat> errorMessageFormatMap =
        new EnumMap<ErrorKey, MessageFormat>(ErrorKey.class);
 
    static {
        // getBundle with only a base name resolves against the JVM default locale, so message text
        // is chosen once at class load.
        ResourceBundle errorMessageBundle =
            ResourceBundle.getBundle("oracle.cloud.messaging.properties.localization.ErrorMessages");
 
        for (ErrorKey key : ErrorKey.values()) {
            // The bundle entry for each key is looked up under the enum constant's toString.
            String format = errorMessageBundle.getString(key.toString());
            if (format != null) {
                try {
                    // Compiling each pattern once here means formatting later only substitutes
                    // arguments; a pattern with unbalanced braces throws IllegalArgumentException
                    // and is logged instead of stopping class initialization.
                    errorMessageFormatMap.put(key, new MessageFormat(format));
 
                }
                catch (IllegalArgumentException iaexc) {
                    logger.log(
                        Level.SEVERE,
                        "Error message format for error key '" + key + "' is '" + format + "'",
                        iaexc);
                }
            }
            else {
                logger.log(
                    Level.SEVERE,
                    "No error message for error key '" + key + "'",
                    new IllegalArgumentException("Missing error message"));
            }
        }
    }
 
    private ErrorUtils() {
        // Don't instantiate me
    }
 
    /**
     * Construct and return an error message given the parameters describing the error.
     * 
     * @param key Key value for this error.
     * @param params Parameters associated with this error.
     * 
     * @return The constructed error message if it can be constructed without failure, or
     *         <code>null</code> if the message cannot be constructed without failure.
     */
    public static String errorMessage(ErrorKey key, String... params) 
    {
        if (key == null) {
            throw new IllegalArgumentException("key == null");
        }
        if (params == null) {
            throw new IllegalArgumentException("params == null");
        }
    
        String errorMessage = null;
        // A null format means the key got no entry at class load, so the method logs and returns
        // null rather than throwing.
        MessageFormat format = errorMessageFormatMap.get(key);
        if (format == null) {
            logger.log(
                Level.SEVERE,
                "Key '" + key + "' has no assigned error message format",
                new IllegalArgumentException("Bad key"));
        }
        else {
            try {
                // The cast picks the Object[] overload so each string fills its own placeholder,
                // e.g. a pattern "Queue {0} missing" with params {"q1"} yields "Queue q1 missing".
                // An empty params array leaves any placeholders unfilled rather than failing.
                errorMessage = format.format((Object[])params, new StringBuffer(), null).toString();
            }
            catch (IllegalArgumentException iaexc) {
                logger.log(
                    Level.WARNING,
                    "Exception instantiating format for key '" + key + "'", iaexc);
            }
        }
        return errorMessage;
    }
    
    /**
     * Delegates with the response's key and parameters, so the same null-on-failure result and
     * argument checks apply.
     */
    public static String errorMessage(ErrorResponse errorResponse) {
        if (errorResponse == null) {
            throw new IllegalArgumentException("errorResponse == null");
        }
        return errorMessage(errorResponse.getKey(), errorResponse.getParameters());
    }


    /**
     * Convert an encoded error response to an <code>ErrorResponseException</code>.
     */
    private static ErrorResponseException encodedErrorResponse(
            String encodedError)
    {
        if (encodedError == null) {
            throw new IllegalArgumentException("encodedError == null");
        }

        String []parameters = null;
        
        // The encoding is the key alone, or the key followed by a comma and a comma-separated
        // parameter list; only the first comma separates the key.
        int commaIndex = encodedError.indexOf(',');

        ErrorKey key = null;
        // A bare key with no comma carries no parameters.
        if (commaIndex == -1) {
            try {
                key = ErrorKey.valueOf(encodedError);
            }
            catch (IllegalArgumentException iaexc) {
                logger.log(
                    Level.WARNING,
                    "Bad encoded ErrorKey '" + encodedError + "'",
                    iaexc);
                // An unknown key falls back to operationFailed so callers still get an exception
                // rather than null.
                key= ErrorKey.operationFailed ;
            }
        }
        else {
            String encodedKey = encodedError.substring(0, commaIndex);
            boolean parseParameters;
            try {
                key = ErrorKey.valueOf(encodedKey);
                parseParameters = true;
            }
            catch (IllegalArgumentException iaexc) {
                logger.log(
                    Level.WARNING,
                    "Bad encoded ErrorKey '" + encodedKey + "' in encoded error '"
                        + encodedError + "'", iaexc);
                // With an unknown key the parameters are not parsed at all, since they would not
                // match the fallback key's format.
                key=ErrorKey.operationFailed;
                parseParameters = false;
            }

            if (parseParameters) {
                // Parameters are cut from the front of this builder and escape backslashes are
                // deleted from it in place, so indexes are always relative to what remains.
                StringBuilder encodedParameters = new StringBuilder(encodedError.substring(commaIndex + 1));
                LinkedList<String> parameterList = new LinkedList<String>();

                // searchFrom skips characters that were escaped, so an escaped comma is not taken
                // as a separator; it resets to 0 after each parameter is cut off.
                int searchFrom = 0;
                for (;;) {
                    commaIndex = encodedParameters.indexOf(",", searchFrom);
                    int backslashIndex = encodedParameters.indexOf("\\", searchFrom);

                    // No separator and no escape left means the remainder is the last parameter;
                    // "key," therefore yields one empty parameter.
                    if ((commaIndex == -1) && (backslashIndex == -1)) {
                        parameterList.add(encodedParameters.toString());
                        break;
                    }

                    // Whichever of the next comma or backslash comes first is handled, so escapes
                    // are resolved before the comma that follows them.
                    int index;
                    if (commaIndex == -1) {
                        index = backslashIndex;
                    }
                    else if (backslashIndex == -1) {
                        index = commaIndex;
                    }
                    else if (backslashIndex < commaIndex) {
                        index = backslashIndex;
                    }
                    else {
                        index = commaIndex;
                    }
                    
                    // Only "\," and "\\" are valid escapes. For "k,a\,b,c" the remainder "a\,b,c"
                    // becomes "a,b,c" with searchFrom 2, so the next comma found is at 3 and the
                    // parameters are "a,b" and "c".
                    if (index == backslashIndex) {
                        if (index == (encodedParameters.length() - 1)) {
                            logger.log(
                                Level.WARNING,
                                "Unescaped \\ at the end of encoded error '"
                                    + encodedError + "'");
                            // A malformed escape discards every parameter, and the exception is
                            // built from the key alone.
                            parameterList = null;
                            break;
                        }

                        char escaped = encodedParameters.charAt(index + 1);
                        if ((escaped == ',') || (escaped == '\\')) {
                            encodedParameters.deleteCharAt(index);
                            // After deleting the backslash the escaped character sits at index, so
                            // searching resumes one past it.
                            searchFrom = index + 1;
                            continue;
                        }

                        logger.log(
                            Level.WARNING,
                            "Illegal escape sequence in encoded error '" + encodedError + "'");
                        parameterList = null;
                        break;
                    }
                    
                    // Cuts the parameter before the comma and drops it together with the comma.
                    parameterList.add(encodedParameters.substring(0, index));
                    encodedParameters.delete(0, index + 1);
                    searchFrom = 0;
                }

                if (parameterList != null) {
                    parameters = new String[parameterList.size()];
                    parameterList.toArray(parameters);
                }
            }
        }

        // Parameters stay null when there were none or they were discarded, which selects the
        // key-only constructor.
        if (parameters == null) {
            return new ErrorResponseException(key);
        }
        else {
            return new ErrorResponseException(key, parameters);
        }
    }

    /**
     * Return an <code>ErrorResponseException</code> encoded in the <code>MessagingException</code>
     * passed as argument.
     * 
     * @param mexc Exception from which to extract the <code>ErrorResponseException</code>.
     * 
     * @return Extracted <code>ErrorResponseException</code>; may be <code>null</code> if no
     *         <code>ErrorResponseException</code> can be extracted from the <code>mexc</code>
     *         parameter.
     */
    public static ErrorResponseException encodedErrorResponse(MessagingException mexc) {
        if (mexc == null) {
            return null;
        }

        // Only a JMSException cause is examined; any other cause, or none, yields null.
        Throwable cause = mexc.getCause();
        if (cause instanceof JMSException) {
            return encodedErrorResponse((JMSException)cause);
        }
        else {
            return null;
        }
    }

    /**
     * Return an <code>ErrorResponseException</code> encoded in the
     * <code>JMSException</code> passed as argument.
     * 
     * @param jmsexc Exception from which to extract the <code>ErrorResponseException</code>.
     * 
     * @return Extracted <code>ErrorResponseException</code>; may be <code>null</code> if no
     *         <code>ErrorResponseException</code> can be extracted from the
     *         <code>jmsexc</code> parameter.
     */
      public static ErrorResponseException encodedErrorResponse(JMSException jmsexc) {
        if (jmsexc == null) {
            return null;
        }

        Throwable cause = jmsexc.getCause();
        // A cause that is already an ErrorResponseException is returned as is, without
        // re-encoding.
        if (cause instanceof ErrorResponseException) {
            return (ErrorResponseException) cause;
        }
        else if (cause != null) {
            String msg = cause.getMessage();
            // The prefix is the form Throwable.toString gives an ErrorResponseException, class
            // name then ": ", so the text after it is parsed as an encoded error.
            if ((msg != null)
                && msg.startsWith("oracle.cloud.messaging.common.ErrorResponseException: "))
            {
                return encodedErrorResponse(
                    msg.substring(
                        "oracle.cloud.messaging.common.ErrorResponseException: ".length()));
            }
            else {
                return null;
            }
        }
        else {
            return null;
        }
    }
    
    /**
     * Create and return a <code>JMSException</code> from <code>jmsexc</code>, with
     * a detail message derived from any encoded error information present in it,
     * and linked to it to preserve its context.
     * 
     * @param jmsexc JMS exception with cause and detail message that will be
     *        preserved in the returned JMS exception.
     * 
     * @return Converted <code>JMSException</code>
     */
    public static JMSException transformedException(JMSException jmsexc) {
        // jmsexc must be non-null: a null yields no ErrorResponseException, and the else branch
        // then calls getMessage on it.
        ErrorResponseException erexc = encodedErrorResponse(jmsexc);
        if (erexc != null) {
            // errorMessage can return null, in which case the new exception has a null message.
            JMSException xformed = messagedJMSException(errorMessage(erexc), jmsexc);
            xformed.setLinkedException(jmsexc);
            // initCause succeeds because messagedJMSException builds exceptions from a message
            // only, leaving the cause unset; a second initCause would throw.
            xformed.initCause(erexc);
            return xformed;
        }
        else {
            JMSException xformed = messagedJMSException(jmsexc.getMessage(), jmsexc);
            xformed.setLinkedException(jmsexc);
            // Without encoded error data, the original's message is kept and the original becomes
            // both linked exception and cause.
            xformed.initCause(jmsexc);
            return xformed;
        }
    }

    /**
     * Create a <code>JMSException</code> of the same class as <code>jmsexc</code>, but
     * with message <code>message</code>.
     */
    private static JMSException messagedJMSException(String message, JMSException jmsexc) {
        // Only the message is carried over, not the original's error code. A JMSException subclass
        // not listed here becomes a plain JMSException.
        if (jmsexc instanceof javax.jms.IllegalStateException) {
            return new javax.jms.IllegalStateException(message);
        }
        else if (jmsexc instanceof InvalidClientIDException) {
            return new InvalidClientIDException(message);
        }
        else if (jmsexc instanceof InvalidDestinationException) {
            return new InvalidDestinationException(message);
        }
        else if (jmsexc instanceof InvalidSelectorException) {
            return new InvalidSelectorException(message);
        }
        else if (jmsexc instanceof JMSSecurityException) {
            return new JMSSecurityException(message);
        }
        else if (jmsexc instanceof MessageEOFException) {
            return new MessageEOFException(message);
        }
        else if (jmsexc instanceof MessageFormatException) {
            return new MessageFormatException(message);
        }
        else if (jmsexc instanceof MessageNotReadableException) {
            return new MessageNotReadableException(message);
        }
        else if (jmsexc instanceof MessageNotWriteableException) {
            return new MessageNotWriteableException(message);
        }
        else if (jmsexc instanceof ResourceAllocationException) {
            return new ResourceAllocationException(message);
        }
        else if (jmsexc instanceof TransactionInProgressException) {
            return new TransactionInProgressException(message);
        }
        else if (jmsexc instanceof TransactionRolledBackException) {
            return new TransactionRolledBackException(message);
        }
        else {
            return new JMSException(message);
        }
    }
}
