package oracle.cloud.messaging.client.admin.properties;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.client.ServiceProviders;
import oracle.cloud.messaging.util.MarshallingUtils;

/**
 * Factory to create queue, topic and list of queue and topic collections.
 */
public class PropertiesFactory {
  
  /**
   * Create connection properties for the provided service provider. Uses reflection to create the implementation
   * specific wrapper for the specific service to avoid generic code using service implementation code. 
   * @param provider service provider in use
   * @return connection properties
   * @throws MessagingException exception if we cannot create connection properties for the provider
   */
  @SuppressWarnings("rawtypes")
  public static BaseConnectionProperties newConnectionProperties(ServiceProviders provider) throws MessagingException {
    // Only ACTIVEMQ560 is supported. The check is called on the constant, so a null provider
    // reaches the exception rather than a NullPointerException.
    if (ServiceProviders.ACTIVEMQ560.equals(provider)) {
      try {
        // The class is loaded by name, so this package has no compile-time dependency on the
        // wrapper. It must be on the runtime classpath and have a public no-argument constructor,
        // since getConstructor finds only public ones.
        Class impl = Class.forName("oracle.cloud.messaging.client.admin.properties.ActiveMQ560ConnectionProperties");
        Constructor constructor = impl.getConstructor();
        // A loaded class that does not extend BaseConnectionProperties fails this cast with an
        // unchecked ClassCastException, which none of the catches below handle.
        return (BaseConnectionProperties) constructor.newInstance(new Object[0]);
      } catch (ClassNotFoundException e) {
        // Every reflection failure is printed and then wrapped in MessagingException.
        // InvocationTargetException carries whatever the constructor itself threw.
        e.printStackTrace();
        throw new MessagingException(e);
      } catch (SecurityException e) {
        e.printStackTrace();
        throw new MessagingException(e);
      } catch (NoSuchMethodException e) {
        e.printStackTrace();
        throw new MessagingException(e);
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
        throw new MessagingException(e);
      } catch (InstantiationException e) {
        e.printStackTrace();
        throw new MessagingException(e);
      } catch (IllegalAccessException e) {
        e.printStackTrace();
        throw new MessagingException(e);
      } catch (InvocationTargetException e) {
        e.printStackTrace();
        throw new MessagingException(e);
      }
    } else {
      // impl not supported
      throw new MessagingException("Unknown provider cannot get connection properties.");
    }
  }

  /**
   * Create connection properties using the response body of the REST call.
   * @param contentType response type
   * @param body JSON, XML response body of the REST call
   * @return connection properties
   * @throws MessagingException exception if we cannot create the connection properties
   */
  public static BaseConnectionProperties createConnectionProperties (String contentType, String body) throws MessagingException {
    //has to be filled in by the implementation specific wrapper class
    // impl not supported
    throw new MessagingException("Unknown provider cannot get connection properties."); 
  }
  
  /**
   * Get service implementation specific service properties.
   * @return service properties
   * @throws MessagingException exception if service properties cannot be created
   */
  public static ServiceProperties newServiceProperties() throws MessagingException {
    // Built directly, with no reflection, so the declared MessagingException is never thrown here.
    return new ServiceProperties();
  }
  
  /**
   * Create service properties from a REST response.
   * @param contentType response type
   * @param body JSON, XML body of the REST response
   * @return service properties
   * @throws MessagingException exception if we cannot create service properties
   */
  public static ServiceProperties createServiceProperties (String contentType, String body) throws MessagingException {
    // The content type must equal the constant exactly, so a type with a charset parameter or
    // different case goes to the exception. A null type does too, and the message then reads
    // "Unknown media type, null".
    if (MarshallingUtils.JSON_MEDIATYPE.equals(contentType)) {
      return MarshallingUtils.fromJSON(ServiceProperties.class, body);
    } else if (MarshallingUtils.XML_MEDIATYPE.equals(contentType)) {
      return MarshallingUtils.fromXML(ServiceProperties.class, body);
    } else {
      // impl not supported
      throw new MessagingException("Unknown media type, " + contentType + ", cannot get service properties.");
    }
  }
 
  /**
   * Get service implementation specific queue properties.
   * @return queue properties
   * @throws MessagingException exception if queue properties cannot be created
   */
  public static QueueProperties newQueueProperties() throws MessagingException {
    // Built directly, so the declared MessagingException is never thrown here.
    return new QueueProperties();
  }
  
  /**
   * Get service implementation specific topic properties.
   * @return topic properties
   * @throws MessagingException exception if topic properties cannot be created
   */
  public static TopicProperties newTopicProperties() throws MessagingException {
    // Built directly, so the declared MessagingException is never thrown here.
    return new TopicProperties();
  }

  /**
   * Create service implementation specific queue properties from the REST call response.
   * @param contentType response type
   * @param body JSON, XML body of the REST call
   * @return queue properties
   * @throws MessagingException exception if queue properties cannot be created
   */
  public static QueueProperties createQueueProperties (String contentType, String body) throws MessagingException{
    // This uses the same exact-match rule as service properties; anything other than the two
    // constants is rejected.
    if (MarshallingUtils.JSON_MEDIATYPE.equals(contentType)) {
      return MarshallingUtils.fromJSON(QueueProperties.class, body);
    } else if (MarshallingUtils.XML_MEDIATYPE.equals(contentType)) {
      return MarshallingUtils.fromXML(QueueProperties.class, body);
    } else {
      // impl not supported
      throw new MessagingException("Unknown media type, " + contentType + ", cannot get queue properties.");
    }
  }
  
  /**
   * Create service implementation specific topic properties from the REST call response.
   * @param contentType response type
   * @param body JSON, XML body of the REST call
   * @return topic properties
   * @throws MessagingException exception if topic properties cannot be created
   */
  public static TopicProperties createTopicProperties (String contentType, String body) throws MessagingException{
    // This uses the same exact-match rule; a null or parameterised content type is rejected.
    if (MarshallingUtils.JSON_MEDIATYPE.equals(contentType)) {
      return MarshallingUtils.fromJSON(TopicProperties.class, body);
    } else if (MarshallingUtils.XML_MEDIATYPE.equals(contentType)) {
      return MarshallingUtils.fromXML(TopicProperties.class, body);
    } else {
      // impl not supported
      throw new MessagingException("Unknown media type, " + contentType + ", cannot get topic properties.");
    }    
  }
  
  /**
   * Get a service implementation specific list of queue properties.
   * @return list of queue properties
   * @throws MessagingException exception if list of queue properties cannot be created
   */
  public static QueuePropertiesCollection newQueuePropertiesCollection() throws MessagingException {
    // Built directly, so the declared MessagingException is never thrown here.
    return new QueuePropertiesCollection();
  }
  
  /**
   * Get a service implementation specific list of topic properties.
   * @return list of topic properties 
   * @throws MessagingException exception if list of topic properties cannot be created
   */
  public static TopicPropertiesCollection newTopicPropertiesCollection() throws MessagingException {
    // Built directly, so the declared MessagingException is never thrown here.
    return new TopicPropertiesCollection();
  }

  /**
   * Create a list of queue properties from the REST call response.
   * @param contentType response type
   * @param body JSON, XML response body
   * @return list of queue properties
   * @throws MessagingException exception if list of queue properties cannot be created
   */
  public static QueuePropertiesCollection createQueuePropertiesCollection (String contentType, String body) throws MessagingException {
    // This uses the same exact-match rule. The body is unmarshalled as a whole collection, not as
    // single queue entries.
    if (MarshallingUtils.JSON_MEDIATYPE.equals(contentType)) {
      return MarshallingUtils.fromJSON(QueuePropertiesCollection.class, body);
    } else if (MarshallingUtils.XML_MEDIATYPE.equals(contentType)) {
      return MarshallingUtils.fromXML(QueuePropertiesCollection.class, body);
    } else {
      // impl not supported
      throw new MessagingException("Unknown media type, " + contentType + ", cannot get list of queue properties.");
    }
  }
  
  /**
   * Create a list of topic properties from the REST call response.
   * @param contentType response type
   * @param body JSON, XML response body
   * @return list of topic properties
   * @throws MessagingException exception if list of topic properties cannot be created
   */
    public static TopicPropertiesCollection createTopicPropertiesCollection (String contentType, String body) throws MessagingException {
      // This uses the same exact-match rule as the queue collection.
      if (MarshallingUtils.JSON_MEDIATYPE.equals(contentType)) {
        return MarshallingUtils.fromJSON(TopicPropertiesCollection.class, body);
      } else if (MarshallingUtils.XML_MEDIATYPE.equals(contentType)) {
        return MarshallingUtils.fromXML(TopicPropertiesCollection.class, body);
      } else {
        // impl not supported
        throw new MessagingException("Unknown media type, " + contentType + ", cannot get list of topic properties.");
      }     
    }

  /**
   * Get implementation specific destination connection properties from the connection properties.
   * 
   * @param cprops
   *          connection properties
   * @return implementation specific destination connection properties
   * @throws MessagingException
   *           exception if destination connection properties cannot be created
   */
  @SuppressWarnings("rawtypes")
  public static BaseDestinationConnectionProperties newDestinationConnectionProperties(BaseConnectionProperties cprops) throws MessagingException {
    try {
      // The ActiveMQ560 destination class is always loaded, whatever provider produced cprops.
      // getConstructor matches the parameter type exactly, so the constructor must declare
      // BaseConnectionProperties, not a subclass.
      Class impl = Class.forName("oracle.cloud.messaging.client.admin.properties.ActiveMQ560DestinationConnectionProperties");
      Constructor constructor = impl.getConstructor(BaseConnectionProperties.class);
      // cprops is passed on unchecked, so a null value reaches the implementation's constructor.
      return (BaseDestinationConnectionProperties) constructor.newInstance(cprops);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      throw new MessagingException(e);
    } catch (SecurityException e) {
      e.printStackTrace();
      throw new MessagingException(e);
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
      throw new MessagingException(e);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
      throw new MessagingException(e);
    } catch (InstantiationException e) {
      e.printStackTrace();
      throw new MessagingException(e);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
      throw new MessagingException(e);
    } catch (InvocationTargetException e) {
      e.printStackTrace();
      throw new MessagingException(e);
    }
  }

  /**
   * Create implementation specific destination connection properties from the REST call.
   * @param contentType response type
   * @param body JSON, XML body of the REST response
   * @return destination connection properties
   * @throws MessagingException exception if destination connection properties cannot be created
   */
  public static BaseDestinationConnectionProperties createDestinationConnectionProperties (String contentType, String body) throws MessagingException{
    //has to be implemented by the implementation specific wrapper class
    throw new MessagingException("Unknown provider cannot get destination connection properties."); 
  }
}
