package oracle.cloud.messaging.client.admin.properties;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.client.ServiceProviders;
import oracle.cloud.messaging.util.MarshallingUtils;

/**
 * A factory for creating connection properties instances.
 *
 */
public class PropertiesFactory {

   /**
    * Creates a new connection properties for the given provider.
    * @param provider The provider for which the connection properties instance is to be created.
    * @return The connection properties instance.
    * @throws MessagingException if any messaging error occurs while creating
    *    the connection properties instance.
    */
   public static BaseConnectionProperties newConnectionProperties(ServiceProviders provider)
      throws MessagingException {
      Constructor constructor;
      BaseConnectionProperties result;
      String bcpName;
      Class bcp;
      // Only the ActiveMQ560 provider is handled; any other value, including null, falls through
      // to the exception below.
      if (ServiceProviders.ACTIVEMQ560.equals(provider)) {
         // Loaded by name so this package compiles without the provider class; it must have a
         // public no-argument constructor.
         bcpName = "oracle.cloud.messaging.client.admin.properties.ActiveMQ560ConnectionProperties";
         try {
            bcp = Class.forName(bcpName);
            constructor = bcp.getConstructor();
            // The cast throws ClassCastException, which is not caught, if the loaded class does
            // not extend BaseConnectionProperties.
            result = (BaseConnectionProperties)constructor.newInstance();
            return result;
         } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // Each reflection failure is printed and then wrapped, so callers only ever see
            // MessagingException.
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
            // The cause here is the exception thrown by the constructor itself, wrapped once more.
            throw new MessagingException(e);
         }
      }


      // Reached for every provider other than ActiveMQ560.
      throw new MessagingException("Unknown provider cannot get connection properties.");
   }

   /**
    * Creates a new connection properties using the given content type and body.
    * @param contentType The content type.
    * @param content The body.
    * @return The connection properties.
    * @throws MessagingException if any messaging error occurs while creating
    *    the connection properties instance.
    */
   public static BaseConnectionProperties createConnectionProperties(String contentType, String content)
      throws MessagingException {
      // Always throws; no content type or body is accepted.
      throw new MessagingException("Unknown provider cannot get connection properties.");
   }

   /**
    * Creates a new service properties instance.
    * @return The service properties instance.
    * @throws MessagingException if any messaging error occurs while creating
    *    the service properties instance.
    */
   public static ServiceProperties newServiceProperties()
      throws MessagingException {
      return new ServiceProperties();
   }

   /**
    * Creates new service properties from given content type and body.
    * @param contentType The content type.
    * @param body The body.
    * @return The service properties created.
    * @throws MessagingException if any messaging error occurs while creating
    *    the service properties from content type and body.
    */
   public static ServiceProperties createServiceProperties(String contentType, String body)
      throws MessagingException {
      ServiceProperties result;
      // Content types must match the MarshallingUtils constants exactly; the equals check is
      // case-sensitive, and a null type matches neither branch.
      if (MarshallingUtils.JSON_MEDIATYPE.equals(contentType)) {
         result = MarshallingUtils.fromJSON(ServiceProperties.class, body);
         return result;
      }
      if (MarshallingUtils.XML_MEDIATYPE.equals(contentType)) {
         result = MarshallingUtils.fromXML(ServiceProperties.class, body);
         return result;
      }
      // Any other media type, including null, ends here with the type named in the message.
      throw new MessagingException("Unknown media type, " + contentType + ", cannot get service properties.");
   }

   /**
    * Creates new queue properties instance.
    * @return The new queue properties instance.
    * @throws MessagingException if any messaging error occurs while creating
    *   the queue properties instance.
    */
   public static QueueProperties newQueueProperties() throws MessagingException {
      return new QueueProperties();
   }

   /**
    * Creates new topic properties instance.
    * @return The new topic properties instance.
    * @throws MessagingException if any messaging error occurs while creating
    *   the topic properties instance.
    */
   public static TopicProperties newTopicProperties() throws MessagingException {
      return new TopicProperties();
   }

   /**
    * Creates a new queue properties using the given content type and body.
    * @param contentType The content type.
    * @param content The body.
    * @return The queue properties.
    * @throws MessagingException if any messaging error occurs while deserializing
    *    the queue properties instance.
    */
   public static QueueProperties createQueueProperties(String contentType, String content)
         throws MessagingException {
      QueueProperties result;
      // JSON is checked first, but the two constants are distinct, so the order does not change
      // which branch is taken.
      if (MarshallingUtils.JSON_MEDIATYPE.equals(contentType)) {
         result = MarshallingUtils.fromJSON(QueueProperties.class, content);
         return result;
      }
      if (MarshallingUtils.XML_MEDIATYPE.equals(contentType)) {
         result = MarshallingUtils.fromXML(QueueProperties.class, content);
         return result;
      }
      // Null or unmatched content types are rejected, never guessed.
      throw new MessagingException("Unknown media type, " + contentType + ", cannot get queue properties.");
   }

   /**
    * Creates a new topic properties using the given content type and body.
    * @param contentType The content type.
    * @param content The body.
    * @return The topic properties.
    * @throws MessagingException if any messaging error occurs while deserializing
    *    the topic properties instance.
    */
   public static TopicProperties createTopicProperties(String contentType, String content)
         throws MessagingException {
      TopicProperties result;
      // The same dispatch rule as queue properties, keyed only on the exact media type string.
      if (MarshallingUtils.JSON_MEDIATYPE.equals(contentType)) {
         result = MarshallingUtils.fromJSON(TopicProperties.class, content);
         return result;
      }
      if (MarshallingUtils.XML_MEDIATYPE.equals(contentType)) {
         result = MarshallingUtils.fromXML(TopicProperties.class, content);
         return result;
      }
      throw new MessagingException("Unknown media type, " + contentType + ", cannot get topic properties.");
   }

   /**
    * Creates a new queue properties collection instance.
    * @return The new queue properties collection instance.
    * @throws MessagingException if any messaging error occurs while creating
    *    the queue properties collection instance.
    */
   public static QueuePropertiesCollection newQueuePropertiesCollection() throws MessagingException {
      return new QueuePropertiesCollection();
   }

   /**
    * Creates a new topic properties collection instance.
    * @return The new topic properties collection instance.
    * @throws MessagingException if any messaging error occurs while creating
    *    the topic properties collection instance.
    */
   public static TopicPropertiesCollection newTopicPropertiesCollection() throws MessagingException {
      return new TopicPropertiesCollection();
   }

   /**
    * Creates a new queue properties collection using the given content type and body.
    * @param contentType The content type.
    * @param content The body.
    * @return The queue properties collection.
    * @throws MessagingException if any messaging error occurs while deserializing
    *    the queue properties collection instance.
    */
   public static QueuePropertiesCollection createQueuePropertiesCollection(String contentType, String content)
         throws MessagingException {
      QueuePropertiesCollection result;
      // The collection maps to the "queues" root element on the XML path.
      if (MarshallingUtils.JSON_MEDIATYPE.equals(contentType)) {
         result = MarshallingUtils.fromJSON(QueuePropertiesCollection.class, content);
         return result;
      }
      if (MarshallingUtils.XML_MEDIATYPE.equals(contentType)) {
         result = MarshallingUtils.fromXML(QueuePropertiesCollection.class, content);
         return result;
      }
      throw new MessagingException("Unknown media type, " + contentType + ", cannot get list of queue properties.");
   }

   /**
    * Creates a new topic properties collection using the given content type and body.
    * @param contentType The content type.
    * @param content The body.
    * @return The topic properties collection.
    * @throws MessagingException if any messaging error occurs while deserializing
    *    the topic properties collection instance.
    */
   public static TopicPropertiesCollection createTopicPropertiesCollection(String contentType, String content)
      throws MessagingException {
      TopicPropertiesCollection result;
      // The collection maps to the "topics" root element on the XML path.
      if (MarshallingUtils.JSON_MEDIATYPE.equals(contentType)) {
         result = MarshallingUtils.fromJSON(TopicPropertiesCollection.class, content);
         return result;
      }
      if (MarshallingUtils.XML_MEDIATYPE.equals(contentType)) {
         result = MarshallingUtils.fromXML(TopicPropertiesCollection.class, content);
         return result;
      }
      throw new MessagingException("Unknown media type, " + contentType + ", cannot get list of topic properties.");
   }

   /**
    * Creates a new destination connection properties.
    * @param connectionProperties The connection properties.
    * @return The destination connection properties.
    * @throws MessagingException if any messaging error occurs while creating
    *    the destination connection properties.
    */
   public static BaseDestinationConnectionProperties newDestinationConnectionProperties(
      BaseConnectionProperties connectionProperties) throws MessagingException {
      Constructor constructor;
      BaseDestinationConnectionProperties result;
      String dcpName;
      Class dcp;
      // The ActiveMQ560 class is always chosen, whatever provider the given connection properties
      // come from.
      dcpName = "oracle.cloud.messaging.client.admin.properties.ActiveMQ560"
         + "DestinationConnectionProperties";
      try {
         dcp = Class.forName(dcpName);
         // The class must have a public constructor taking exactly BaseConnectionProperties; a
         // narrower parameter type gives NoSuchMethodException.
         constructor = dcp.getConstructor(BaseConnectionProperties.class);
         result = (BaseDestinationConnectionProperties)constructor.newInstance(
            connectionProperties);
         return result;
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
         // All reflective failures surface as MessagingException after a printed stack trace.
         throw new MessagingException(e);
      }
   }

   /**
    * Creates a new destination connection properties.
    * @param contentType The content type.
    * @param content The body.
    * @return The destination connection properties.
    * @throws MessagingException if any messaging error occurs while
    *   creating the destination connection properties object.
    */
   public static BaseDestinationConnectionProperties createDestinationConnectionProperties(
      String contentType, String content) throws MessagingException {

      // Always throws, whatever content type or body is given.
      throw new MessagingException("Unknown provider cannot get destination connection properties.");

   }

}
