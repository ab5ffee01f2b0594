/*
 * Extends the JMS Message contract and redeclares the part that messaging service clients use. The
 * reply-to and destination getters are narrowed to return OracleCloudDestination. Delivery mode
 * and priority gain accessors typed by the DeliveryMode and Priority enums, next to the inherited
 * int-based ones. Message properties keep the standard name-keyed typed getters and setters.
 */
package oracle.cloud.messaging.client;

import java.util.Enumeration;

import javax.jms.JMSException;
import javax.jms.Message;

/*
 *------------------------------------------------------------------
 * SUBSET of the javax.jms.Message that the MessagingService provides.
 *------------------------------------------------------------------
 */
public interface OracleCloudMessage extends Message
{
  /**
   * Overrides the inherited getter with a narrower return type, so callers get an
   * OracleCloudDestination without a cast.
   */
  public OracleCloudDestination getJMSReplyTo() throws JMSException;

  public OracleCloudDestination getJMSDestination() throws JMSException;

  /**
   * Enum-typed form of delivery mode, declared beside the inherited int-based accessors.
   */
  public DeliveryMode getDeliveryMode() throws JMSException;

  public void setDeliveryMode(DeliveryMode deliveryMode) throws JMSException;

  public String getJMSType() throws JMSException;

  public void setJMSType(String type) throws JMSException;

  /**
   * Takes a raw int, while getPriority and setPriority below use the Priority enum.
   */
  public void setJMSPriority( int priority) throws JMSException;

  public Priority getPriority() throws JMSException;

  public void setPriority(Priority priority) throws JMSException;

  boolean propertyExists(String name) throws JMSException ;

  boolean getBooleanProperty(String name) throws JMSException;

  byte getByteProperty(String name) throws JMSException;

  short getShortProperty(String name) throws JMSException;

  int getIntProperty(String name) throws JMSException;

  long getLongProperty(String name) throws JMSException;

  float getFloatProperty(String name) throws JMSException;

  double getDoubleProperty(String name) throws JMSException;

  String getStringProperty(String name) throws JMSException;

  Object getObjectProperty(String name) throws JMSException;

  /**
   * Declared with a String element type, which narrows the raw Enumeration of the inherited
   * method.
   */
  Enumeration<String> getPropertyNames() throws JMSException;

  void setBooleanProperty(String name, boolean value) throws JMSException;

  void setByteProperty(String name, byte value) throws JMSException;

  void setShortProperty(String name, short value) throws JMSException;

  void setIntProperty(String name, int value) throws JMSException;

  void setLongProperty(String name, long value) throws JMSException;

  void setFloatProperty(String name, float value) throws JMSException;

  void setDoubleProperty(String name, double value) throws JMSException;

  void setStringProperty(String name, String value) throws JMSException;

  void setObjectProperty(String name, Object value) throws JMSException;
}
