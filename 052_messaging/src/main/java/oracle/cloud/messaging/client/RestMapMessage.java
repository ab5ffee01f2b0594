/*
 * Stores a map body as name-value pairs and reads them back under the JMS conversion rules. Each
 * typed getter checks the name, looks the value up and hands it to a TypeUtils method through
 * RestMessage.convert, which maps conversion failures to JMS exceptions; each setter goes through
 * setObject, which enforces RestMessage's writable flag and the allowed value types. Byte arrays
 * are copied on the way in and on the way out.
 */
package oracle.cloud.messaging.client;

import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotWriteableException;

/**
 * A JMS map message: named values of the JMS primitive types, Strings and byte arrays.
 */
public class RestMapMessage extends RestMessage implements OracleCloudMapMessage {
    /**
     * A LinkedHashMap, so getMapNames lists names in the order they were first set; setting an
     * existing name again keeps its place.
     */
    private Map<String, Object> map = new LinkedHashMap<String, Object>();

    RestMapMessage(RestSession session) {
        super(session);
    }

    /**
     * Rejects a null or empty name with IllegalArgumentException before any lookup; a name never
     * set yields null.
     */
    private Object value(String name) {
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("Name is null or empty");
        }
        return map.get(name);
    }

    private <T> T convert(String name, Conversion<T> conversion) throws JMSException {
        return convert(value(name), "'" + name + "'", conversion);
    }

    /**
     * A missing or null item reads as false without calling the conversion.
     */
    public boolean getBoolean(String name) throws JMSException {
        return value(name) != null && convert(name, TypeUtils::getBoolean);
    }

    public byte getByte(String name) throws JMSException {
        return convert(name, TypeUtils::getByte);
    }

    public short getShort(String name) throws JMSException {
        return convert(name, TypeUtils::getShort);
    }

    /**
     * A missing or null char has no parse fallback, so it fails with NullPointerException rather
     * than the NumberFormatException the numeric getters give.
     */
    public char getChar(String name) throws JMSException {
        if (value(name) == null) {
            throw new NullPointerException("'" + name + "' is not set");
        }
        return convert(name, TypeUtils::getChar);
    }

    public int getInt(String name) throws JMSException {
        return convert(name, TypeUtils::getInt);
    }

    public long getLong(String name) throws JMSException {
        return convert(name, TypeUtils::getLong);
    }

    public float getFloat(String name) throws JMSException {
        return convert(name, TypeUtils::getFloat);
    }

    public double getDouble(String name) throws JMSException {
        return convert(name, TypeUtils::getDouble);
    }

    public String getString(String name) throws JMSException {
        return convert(name, TypeUtils::getString);
    }

    /**
     * A missing item yields null; otherwise the stored array is copied, so changes to the result
     * do not reach the map.
     */
    public byte[] getBytes(String name) throws JMSException {
        if (value(name) == null) {
            return null;
        }
        byte[] bytes = convert(name, TypeUtils::getByteArray);
        return Arrays.copyOf(bytes, bytes.length);
    }

    public Object getObject(String name) throws JMSException {
        Object value = value(name);
        return value instanceof byte[] ? getBytes(name) : value;
    }

    /**
     * The names are copied into a list first, so the enumeration does not see items set or cleared
     * afterwards.
     */
    public Enumeration<String> getMapNames() throws JMSException {
        return Collections.enumeration(map.keySet().stream().toList());
    }

    public void setBoolean(String name, boolean value) throws JMSException {
        setObject(name, value);
    }

    public void setByte(String name, byte value) throws JMSException {
        setObject(name, value);
    }

    public void setShort(String name, short value) throws JMSException {
        setObject(name, value);
    }

    public void setChar(String name, char value) throws JMSException {
        setObject(name, value);
    }

    public void setInt(String name, int value) throws JMSException {
        setObject(name, value);
    }

    public void setLong(String name, long value) throws JMSException {
        setObject(name, value);
    }

    public void setFloat(String name, float value) throws JMSException {
        setObject(name, value);
    }

    public void setDouble(String name, double value) throws JMSException {
        setObject(name, value);
    }

    public void setString(String name, String value) throws JMSException {
        setObject(name, value);
    }

    public void setBytes(String name, byte[] value) throws JMSException {
        setObject(name, value);
    }

    public void setBytes(String name, byte[] value, int offset, int length) throws JMSException {
        // Takes value[offset] through value[offset + length - 1]; for example offset 2 and length
        // 3 store value[2], value[3] and value[4].
        setObject(name, Arrays.copyOfRange(value, offset, offset + length));
    }

    public void setObject(String name, Object value) throws JMSException {
        if (!isBodyWritable()) {
            throw new MessageNotWriteableException("Body is read-only");
        }
        // Called only to reject a null or empty name.
        value(name);
        if (value instanceof byte[]) {
            value = Arrays.copyOf((byte[]) value, ((byte[]) value).length);
        } else if (value != null && !(value instanceof Boolean || value instanceof Byte
            || value instanceof Short || value instanceof Character || value instanceof Integer
            || value instanceof Long || value instanceof Float || value instanceof Double
            || value instanceof String)) {
            throw new MessageFormatException("'" + name + "' has class '" + value.getClass().getName() + "'");
        }
        map.put(name, value);
    }

    /**
     * Unlike the getters it does not validate the name, and it returns true for an item set to
     * null, which the getters treat as missing.
     */
    public boolean itemExists(String name) throws JMSException {
        return map.containsKey(name);
    }

    @Override
    public void clearBody() throws JMSException {
        // The superclass call makes the body writable again, so the message can be refilled after
        // the map is emptied.
        super.clearBody();
        map.clear();
    }
}
