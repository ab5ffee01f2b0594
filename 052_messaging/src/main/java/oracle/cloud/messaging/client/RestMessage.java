/*
 * Keeps the JMS header fields and typed properties of a REST client message, and the conversion
 * step the body subclasses reuse. Property getters validate the name, fetch the value and run a
 * TypeUtils method through the static convert, which turns conversion failures into the exceptions
 * JMS expects; setters go through setObjectProperty, which checks the writable flag and the
 * allowed types. The two writable flags start true, are switched through public setters, and
 * clearProperties and clearBody turn them back on.
 */
package oracle.cloud.messaging.client;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotWriteableException;

/**
 * A JMS message of the REST client: its headers and typed properties. Subclasses hold the body.
 * A received message has read-only properties and body until clearProperties or clearBody.
 */
public class RestMessage implements OracleCloudMessage {
    /**
     * Lets the TypeUtils methods be passed as method references even though they throw checked
     * exceptions, which the java.util.function types do not allow.
     */
    interface Conversion<T> {
        T convert(Object value) throws Exception;
    }

    /**
     * Null when built with the no-argument constructor, in which case acknowledge does nothing.
     */
    private RestSession session = null;
    private String messageID = null;
    private long timestamp = 0L;
    private String correlationID = null;
    private Destination replyTo = null;
    private Destination destination = null;
    /**
     * A new message is persistent with priority 4, the JMS default priority, and has a timestamp
     * and expiration of 0.
     */
    private int deliveryMode = javax.jms.DeliveryMode.PERSISTENT;
    private boolean redelivered = false;
    private String type = null;
    private long expiration = 0L;
    private int priority = 4;
    /**
     * Insertion-ordered, so getPropertyNames lists properties in the order they were first set.
     */
    private Map<String, Object> properties = new LinkedHashMap<String, Object>();
    private boolean bodyWritable = true;
    private boolean propertiesWritable = true;

    RestMessage() {
    }

    RestMessage(RestSession session) {
        this.session = session;
    }

    public boolean isBodyWritable() {
        return bodyWritable;
    }

    public void setBodyWritable(boolean bodyWritable) {
        this.bodyWritable = bodyWritable;
    }

    public void setPropertiesWritable(boolean propertiesWritable) {
        this.propertiesWritable = propertiesWritable;
    }

    public String getJMSMessageID() throws JMSException {
        return messageID;
    }

    public void setJMSMessageID(String id) throws JMSException {
        this.messageID = id;
    }

    public long getJMSTimestamp() throws JMSException {
        return timestamp;
    }

    public void setJMSTimestamp(long timestamp) throws JMSException {
        this.timestamp = timestamp;
    }

    public byte[] getJMSCorrelationIDAsBytes() throws JMSException {
        // The byte form is the UTF-8 encoding of the stored String; for example the ID "ab" reads
        // back as the two bytes 0x61 0x62.
        return correlationID == null ? null : correlationID.getBytes(StandardCharsets.UTF_8);
    }

    public void setJMSCorrelationIDAsBytes(byte[] correlationID) throws JMSException {
        this.correlationID = correlationID == null ? null : new String(correlationID, StandardCharsets.UTF_8);
    }

    public String getJMSCorrelationID() throws JMSException {
        return correlationID;
    }

    public void setJMSCorrelationID(String correlationID) throws JMSException {
        this.correlationID = correlationID;
    }

    public OracleCloudDestination getJMSReplyTo() throws JMSException {
        // The cast means a Destination of another type stored through the setter causes a
        // ClassCastException here, not at set time; getJMSDestination behaves the same way.
        return (OracleCloudDestination) replyTo;
    }

    public void setJMSReplyTo(Destination replyTo) throws JMSException {
        this.replyTo = replyTo;
    }

    public OracleCloudDestination getJMSDestination() throws JMSException {
        return (OracleCloudDestination) destination;
    }

    public void setJMSDestination(Destination destination) throws JMSException {
        this.destination = destination;
    }

    public int getJMSDeliveryMode() throws JMSException {
        return deliveryMode;
    }

    public void setJMSDeliveryMode(int deliveryMode) throws JMSException {
        // Stores the code only after a round trip through DeliveryMode, so the field holds what
        // DeliveryMode.toCode yields for the given code.
        this.deliveryMode = DeliveryMode.fromCode(deliveryMode).toCode();
    }

    public DeliveryMode getDeliveryMode() throws JMSException {
        return DeliveryMode.fromCode(deliveryMode);
    }

    public void setDeliveryMode(DeliveryMode deliveryMode) throws JMSException {
        this.deliveryMode = deliveryMode.toCode();
    }

    public boolean getJMSRedelivered() throws JMSException {
        return redelivered;
    }

    public void setJMSRedelivered(boolean redelivered) throws JMSException {
        this.redelivered = redelivered;
    }

    public String getJMSType() throws JMSException {
        return type;
    }

    public void setJMSType(String type) throws JMSException {
        this.type = type;
    }

    public long getJMSExpiration() throws JMSException {
        return expiration;
    }

    public void setJMSExpiration(long expiration) throws JMSException {
        this.expiration = expiration;
    }

    public int getJMSPriority() throws JMSException {
        return priority;
    }

    public void setJMSPriority(int priority) throws JMSException {
        // The same round trip through Priority, so the field holds Priority's int value rather
        // than the raw argument.
        this.priority = Priority.getPriority(priority).intValue();
    }

    public Priority getPriority() throws JMSException {
        return Priority.getPriority(priority);
    }

    public void setPriority(Priority priority) throws JMSException {
        this.priority = priority.intValue();
    }

    public void clearProperties() throws JMSException {
        // Also makes the properties writable again, which is how a received message's properties
        // become editable.
        properties.clear();
        propertiesWritable = true;
    }

    public boolean propertyExists(String name) throws JMSException {
        return properties.containsKey(name);
    }

    private Object property(String name) {
        // A null or empty name throws IllegalArgumentException; a name never set yields null,
        // which each getter then handles by type.
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("Property name is null or empty");
        }
        return properties.get(name);
    }

    private <T> T convert(String name, Conversion<T> conversion) throws JMSException {
        return convert(property(name), "Property '" + name + "'", conversion);
    }

    /** Reads a value under the JMS conversion rules; a missing number reads as valueOf(null). */
    static <T> T convert(Object value, String what, Conversion<T> conversion) throws JMSException {
        // Worked cases: getIntProperty on a missing "n" goes through TypeUtils.getInt, getShort
        // and getByte, whose NullConversionException becomes NumberFormatException "Property 'n'
        // is not set"; getLongProperty on a missing name instead fails in Long.parseLong and
        // surfaces as NumberFormatException "'null' does not parse". A MessageFormatException from
        // getString passes through unchanged, and any other exception is wrapped in
        // IllegalStateException.
        try {
            return conversion.convert(value);
        } catch (NullConversionException ncexc) {
            throw new NumberFormatException(what + " is not set");
        } catch (ParseConversionException pcexc) {
            throw new NumberFormatException(pcexc.getMessage());
        } catch (CastConversionException ccexc) {
            throw new MessageFormatException(ccexc.getMessage());
        } catch (JMSException jmsexc) {
            throw jmsexc;
        } catch (Exception exc) {
            throw new IllegalStateException(exc);
        }
    }

    public boolean getBooleanProperty(String name) throws JMSException {
        // A missing or null property reads as false without running the conversion.
        return property(name) != null && convert(name, TypeUtils::getBoolean);
    }

    public byte getByteProperty(String name) throws JMSException {
        return convert(name, TypeUtils::getByte);
    }

    public short getShortProperty(String name) throws JMSException {
        return convert(name, TypeUtils::getShort);
    }

    public int getIntProperty(String name) throws JMSException {
        return convert(name, TypeUtils::getInt);
    }

    public long getLongProperty(String name) throws JMSException {
        return convert(name, TypeUtils::getLong);
    }

    public float getFloatProperty(String name) throws JMSException {
        return convert(name, TypeUtils::getFloat);
    }

    public double getDoubleProperty(String name) throws JMSException {
        return convert(name, TypeUtils::getDouble);
    }

    public String getStringProperty(String name) throws JMSException {
        return convert(name, TypeUtils::getString);
    }

    public Object getObjectProperty(String name) throws JMSException {
        // Returns the stored object itself; every allowed type is an immutable wrapper or a
        // String.
        return property(name);
    }

    public Enumeration<String> getPropertyNames() throws JMSException {
        // Copies the names first, so the enumeration ignores later changes to the properties.
        return Collections.enumeration(properties.keySet().stream().toList());
    }

    public void setBooleanProperty(String name, boolean value) throws JMSException {
        setObjectProperty(name, value);
    }

    public void setByteProperty(String name, byte value) throws JMSException {
        setObjectProperty(name, value);
    }

    public void setShortProperty(String name, short value) throws JMSException {
        setObjectProperty(name, value);
    }

    public void setIntProperty(String name, int value) throws JMSException {
        setObjectProperty(name, value);
    }

    public void setLongProperty(String name, long value) throws JMSException {
        setObjectProperty(name, value);
    }

    public void setFloatProperty(String name, float value) throws JMSException {
        setObjectProperty(name, value);
    }

    public void setDoubleProperty(String name, double value) throws JMSException {
        setObjectProperty(name, value);
    }

    public void setStringProperty(String name, String value) throws JMSException {
        setObjectProperty(name, value);
    }

    public void setObjectProperty(String name, Object value) throws JMSException {
        if (!propertiesWritable) {
            throw new MessageNotWriteableException("Properties are read-only");
        }
        // Called only to reject a null or empty name.
        property(name);
        // Unlike map bodies, properties refuse Character and byte[]: setObjectProperty("c", 'x')
        // throws MessageFormatException "Property 'c' has class 'java.lang.Character'". Null is
        // accepted and stored.
        if (value != null && !(value instanceof Boolean || value instanceof Byte || value instanceof Short
            || value instanceof Integer || value instanceof Long || value instanceof Float
            || value instanceof Double || value instanceof String)) {
            throw new MessageFormatException("Property '" + name + "' has class '"
                + value.getClass().getName() + "'");
        }
        properties.put(name, value);
    }

    public void acknowledge() throws JMSException {
        // Without a session the call returns quietly; with one it delegates to
        // RestSession.acknowledge, which takes no message argument.
        if (session != null) {
            session.acknowledge();
        }
    }

    public void clearBody() throws JMSException {
        // Only resets the flag; a subclass keeps its own body and must clear it after calling
        // this, as RestMapMessage does.
        bodyWritable = true;
    }
}
