package oracle.cloud.messaging.client;

import java.util.Enumeration;

import javax.jms.JMSException;
import javax.jms.Message;

/**
 * The Message interface provides information about and behavior of JMS messages
 * (e.g. Text, Byte, Map, Stream, etc.). All messages delivered with the Oracle
 * <em>Messaging Cloud</em> support this interface. Reserved Note: This interface
 * provides specific accessors for Oracle reserved messaging properties.
 */
public interface OracleCloudMessage extends Message {
	/**
	 * Gets the Destination object to which a reply to this message should be
	 * sent.
	 * 
	 * @return OracleCloudDestination to where to send a reply to this message.
	 */
	public OracleCloudDestination getJMSReplyTo() throws JMSException;

	/**
	 * Gets the Destination object for this message.
	 * 
	 * @return OracleCloudDestination for this Message.
	 */
	public OracleCloudDestination getJMSDestination() throws JMSException;

	/**
	 * Gets the <code>DeliveryMode</code> value specified for this message.
	 * 
	 * @return <code>DeliveryMode</code> (<code>PERSISTENT</code> or
	 *         <code>NON_PERSISTENT</code>).
	 */
	public DeliveryMode getDeliveryMode() throws JMSException;

	/**
	 * Sets the <code>DeliveryMode</code> value for this message.
	 * 
	 * @param deliveryMode
	 *            <code>DeliveryMode</code> (<code>PERSISTENT</code> or
	 *            <code>NON_PERSISTENT</code>).
	 */
	public void setDeliveryMode(DeliveryMode deliveryMode)
			throws JMSException;

	/**
	 * Gets the message type identifier supplied by the client when the message
	 * was sent.
	 * 
	 * @return String containing the message type identifier.
	 */
	public String getJMSType() throws JMSException;

	/**
	 * Sets the message type identifier for this message.
	 * 
	 * @param JMSType
	 *            String containing the message type identifier.
	 */
	public void setJMSType(String JMSType) throws JMSException;

	/**
	 * Sets the priority level for this message.
	 * 
	 * @param priorityLevel
	 *            int priority level.
	 */
	@Override
	public void setJMSPriority(int priorityLevel) throws JMSException;

	/**
	 * Gets the priority for this message.
	 * 
	 * @return Priority of this message.
	 * @throws JMSException
	 */
	public Priority getPriority() throws JMSException;

	/**
	 * Sets the priority for this message.
	 * 
	 * @param priority
	 *            for this message.
	 * @throws JMSException
	 */
	public void setPriority(Priority priority) throws JMSException;

	/**
	 * Indicates whether a property value exists.
	 * 
	 * @param name
	 *            String name of the property.
	 * @return true if the property exists; otherwise false.
	 */
	public boolean propertyExists(String name) throws JMSException;

	/**
	 * Returns the boolean property value with the given name.
	 * 
	 * @param name
	 *            String of the property.
	 * @return Boolean value of the property
	 */
	public boolean getBooleanProperty(String name) throws JMSException;

	/**
	 * Returns the byte property value with the given name.
	 * 
	 * @param name
	 *            String of the property.
	 * @return Byte value of the property
	 */
	public byte getByteProperty(String name) throws JMSException;

	/**
	 * Returns the short property value with the given name.
	 * 
	 * @param name
	 *            String of the property.
	 * @return Short value of the property
	 */
	public short getShortProperty(String name) throws JMSException;

	/**
	 * Returns the integer property value with the given name.
	 * 
	 * @param name
	 *            String of the property.
	 * @return Integer value of the property
	 */
	public int getIntProperty(String name) throws JMSException;

	/**
	 * Returns the long property value with the given name.
	 * 
	 * @param name
	 *            String of the property.
	 * @return Long value of the property
	 */
	public long getLongProperty(String name) throws JMSException;

	/**
	 * Returns the float property value with the given name.
	 * 
	 * @param name
	 *            String of the property.
	 * @return Float value of the property
	 */
	public float getFloatProperty(String name) throws JMSException;

	/**
	 * Returns the double property value with the given name.
	 * 
	 * @param name
	 *            String of the name.
	 * @return Double value of the property
	 */
	public double getDoubleProperty(String name) throws JMSException;

	/**
	 * Returns the String property value with the given name.
	 * 
	 * @param name
	 *            String of the name.
	 * @return String value of the property
	 */
	public String getStringProperty(String name) throws JMSException;

	/**
	 * Returns the Object property value with the given name. The Object return
	 * is the primitive type encapsulated as an <code>Object</code>.
	 * 
	 * @param name
	 *            String of the property.
	 * @return object property value of the given name.
	 */
	@Override
	public Object getObjectProperty(String name) throws JMSException;

	/**
	 * Gets an enumeration of the property names.
	 * 
	 * @return java.util.Enumeration of all Strings of the property names.
	 */
	@Override
	public Enumeration<String> getPropertyNames() throws JMSException;

	/**
	 * Sets a boolean property.
	 * 
	 * @param name
	 *            String containing the name of the property.
	 * @param value
	 *            boolean property value to set.
	 */
	public void setBooleanProperty(String name, boolean value)
			throws JMSException;

	/**
	 * Sets a byte property.
	 * 
	 * @param name
	 *            String containing the name of the property.
	 * @param value
	 *            byte property value to set.
	 */
	public void setByteProperty(String name, byte value) throws JMSException;

	/**
	 * Sets a short property.
	 * 
	 * @param name
	 *            String containing the name of the property.
	 * @param value
	 *            short property value to set.
	 */
	public void setShortProperty(String name, short value) throws JMSException;

	/**
	 * Sets a int property.
	 * 
	 * @param name
	 *            String containing the name of the property.
	 * @param value
	 *            int property value to set.
	 */
	public void setIntProperty(String name, int value) throws JMSException;

	/**
	 * Sets a long property.
	 * 
	 * @param name
	 *            String containing the name of the property.
	 * @param value
	 *            long property value to set.
	 */
	public void setLongProperty(String name, long value) throws JMSException;

	/**
	 * Sets a float property.
	 * 
	 * @param name
	 *            String containing the name of the property.
	 * @param value
	 *            float property value to set.
	 */
	public void setFloatProperty(String name, float value) throws JMSException;

	/**
	 * Sets a double property.
	 * 
	 * @param name
	 *            String containing the name of the property.
	 * @param value
	 *            double property value to set.
	 */
	public void setDoubleProperty(String name, double value)
			throws JMSException;

	/**
	 * Sets a String property.
	 * 
	 * @param name
	 *            String containing the name of the property.
	 * @param value
	 *            String property value to set.
	 */
	public void setStringProperty(String name, String value)
			throws JMSException;

	/**
	 * Sets a Object property.
	 * 
	 * @param name
	 *            String containing the name of the property.
	 * @param value
	 *            Object property value to set.
	 */
	public void setObjectProperty(String name, Object value)
			throws JMSException;
}
