/*
 * Converts raw body values to a requested JMS type, signalling failure with one of three
 * exceptions that RestMessage.convert maps to JMS errors: NullConversionException for a missing
 * value, ParseConversionException for an unparseable String, CastConversionException for an
 * unreadable type. getInt falls back to getShort and getShort to getByte, so null and foreign
 * types end up judged by getByte; getLong, getFloat and getDouble send null to the parser instead.
 */
package oracle.cloud.messaging.client;

import javax.jms.MessageFormatException;

/**
 * The JMS conversions between the value types of stream and map bodies: a value may be read as
 * its own type, as a wider type of the same kind, or from its String form.
 */
public class TypeUtils {
    private TypeUtils() {
    }

    /**
     * Callers reach this only with a non-null value, so getClass cannot fail here.
     */
    private static CastConversionException cast(Object obj, String type) {
        return new CastConversionException(obj.getClass().getName() + " cannot be read as " + type);
    }

    private static ParseConversionException parse(String s, Exception cause) {
        return new ParseConversionException("'" + s + "' does not parse", cause);
    }

    public static boolean getBoolean(Object obj)
        throws NullConversionException, ParseConversionException, CastConversionException {
        if (obj == null) throw new NullConversionException();
        if (obj instanceof Boolean) return (Boolean) obj;
        // Boolean.valueOf never fails: "TRUE" reads as true, and any other String, such as "yes",
        // as false.
        if (obj instanceof String) return Boolean.valueOf((String) obj);
        throw cast(obj, "boolean");
    }

    public static byte getByte(Object obj)
        throws NullConversionException, ParseConversionException, CastConversionException {
        if (obj == null) throw new NullConversionException();
        if (obj instanceof Byte) return (Byte) obj;
        if (obj instanceof String) {
            try {
                return Byte.parseByte((String) obj);
            } catch (NumberFormatException nfexc) {
                // The ParseConversionException keeps the NumberFormatException as its cause; for
                // example "300" overflows a byte and reports "'300' does not parse".
                throw parse((String) obj, nfexc);
            }
        }
        throw cast(obj, "byte");
    }

    public static short getShort(Object obj)
        throws NullConversionException, ParseConversionException, CastConversionException {
        if (obj instanceof Short) return (Short) obj;
        if (obj instanceof String) {
            try {
                return Short.parseShort((String) obj);
            } catch (NumberFormatException nfexc) {
                throw parse((String) obj, nfexc);
            }
        }
        // Anything that is neither Short nor String falls through to getByte, so a Byte widens to
        // short, while null and other types fail there.
        return getByte(obj);
    }

    public static char getChar(Object obj) throws NullConversionException, CastConversionException {
        if (obj == null) throw new NullConversionException();
        if (obj instanceof Character) return (Character) obj;
        throw cast(obj, "char");
    }

    public static int getInt(Object obj)
        throws NullConversionException, ParseConversionException, CastConversionException {
        if (obj instanceof Integer) return (Integer) obj;
        if (obj instanceof String) {
            try {
                return Integer.parseInt((String) obj);
            } catch (NumberFormatException nfexc) {
                throw parse((String) obj, nfexc);
            }
        }
        // Example: a Byte 7 is neither Integer nor String, passes to getShort and then getByte,
        // and comes back as the int 7.
        return getShort(obj);
    }

    /** A null value fails to parse, as Long.valueOf(null) does. */
    public static long getLong(Object obj) throws ParseConversionException, CastConversionException {
        if (obj instanceof Long || obj instanceof Integer || obj instanceof Short || obj instanceof Byte) {
            return ((Number) obj).longValue();
        }
        if (obj == null || obj instanceof String) {
            try {
                return Long.parseLong((String) obj);
            } catch (NumberFormatException nfexc) {
                throw parse((String) obj, nfexc);
            }
        }
        throw cast(obj, "long");
    }

    /** A null value fails to parse, as Float.valueOf(null) does. */
    public static float getFloat(Object obj) throws ParseConversionException, CastConversionException {
        // Only a Float or a String reads as float; an Integer, for example, is a cast failure.
        if (obj instanceof Float) return (Float) obj;
        if (obj == null || obj instanceof String) {
            try {
                return Float.parseFloat((String) obj);
            } catch (RuntimeException rtexc) {
                throw parse((String) obj, rtexc);
            }
        }
        throw cast(obj, "float");
    }

    public static double getDouble(Object obj) throws ParseConversionException, CastConversionException {
        if (obj instanceof Double) return (Double) obj;
        // A Float widens to double; integer types do not, so an Integer here is a cast failure.
        if (obj instanceof Float) return (Float) obj;
        if (obj == null || obj instanceof String) {
            try {
                return Double.parseDouble((String) obj);
            } catch (RuntimeException rtexc) {
                throw parse((String) obj, rtexc);
            }
        }
        throw cast(obj, "double");
    }

    /** Every value but a byte[] reads as a String; null stays null. */
    public static String getString(Object obj) throws MessageFormatException {
        if (obj instanceof byte[]) throw new MessageFormatException("byte[] cannot be read as a String");
        // Any other value uses toString, so Character 'a' gives "a" and Boolean true gives "true".
        return obj == null ? null : obj.toString();
    }

    public static byte[] getByteArray(Object obj) throws NullConversionException, CastConversionException {
        if (obj == null) throw new NullConversionException();
        // Returns the stored array itself, not a copy.
        if (obj instanceof byte[]) return (byte[]) obj;
        throw cast(obj, "byte[]");
    }
}
