package oracle.cloud.messaging.client.admin.properties;

/**
 * A base class defining commonly used techniques across all destination connection properties.
 */
public abstract class BaseDestinationConnectionProperties extends BaseProperties {

   /**
    * The vendor-specific MIME type used for the XML serialization of a destination connection properties object.
    */
   public static String XML_MEDIATYPE = "application/vnd." + BaseDestinationConnectionProperties.class.getName()
         + "+xml";

   /**
    * The vendor-specific MIME type used for the JSON serialization of a destination connection properties object.
    */
   public static String JSON_MEDIATYPE = "application/vnd." + BaseDestinationConnectionProperties.class.getName()
         + "+json";

   /**
    * Obtains the destination name from the destination connection properties.
    * @return The destination name.
    */
   public abstract String getDestinationName();
   
   /**
    * Sets the destination name in the destination connection properties.
    * @param destinationName The destination name.
    */
   public abstract void setDestinationName(String destinationName);

   /**
    * Obtains the connection properties from the destination properties.
    * @return The connection properties.
    */
   public abstract BaseConnectionProperties getConnectionProperties();

   /**
    * Gets the MIME type used for the XML serialization of destination connection properties.
    * @return The MIME type.
    */
   public String getXMLContentType() {
      // The base type name is used even by subclasses, so the type cannot tell one provider's
      // destination connection properties from another's.
      return XML_MEDIATYPE;
   }

   /**
    * Gets the MIME type used for the JSON serialization of destination connection properties.
    * @return The MIME type.
    */
   public String getJSONContentType() {
      // Like the XML type, this is fixed to the base class name, not taken from the runtime class.
      return JSON_MEDIATYPE;
   }
}
