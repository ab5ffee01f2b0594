package oracle.cloud.messaging.client.admin.properties;

/**
 * Generic destination-specific and connection-specific properties class. The implementation specific wrapper will
 * have the service-specific implementation code.
 */
public abstract class BaseDestinationConnectionProperties extends BaseProperties {
  
  /** XML media type. */
  public static String XML_MEDIATYPE = "application/vnd." + BaseDestinationConnectionProperties.class.getName() + "+xml";
  
  /** JSON media type. */
  public static String JSON_MEDIATYPE = "application/vnd." + BaseDestinationConnectionProperties.class.getName() + "+json";

  /**
   * Destination name getter.
   *
   * @return destination name
   */
  public abstract String getDestinationName();

  /**
   * Destination name setter.
   *
   * @param destinationName
   *     destination name
   */
  public abstract void setDestinationName(String destinationName);

  /**
   * Connection properties getter.
   *
   * @return connection properties
   */
  public abstract BaseConnectionProperties getConnectionProperties();
  
  /**
   * Get the XML content type.
   * @return xml content type
   */
  public String getXMLContentType() {
    // The media type is built from this base class's name, so every subclass returns this same
    // value unless it overrides the method.
    return XML_MEDIATYPE;
  }
  
  /**
   * Get the JSON content type.
   * @return json content type
   */
  public String getJSONContentType() {
    // As with XML, the type comes from the base class name and is shared by all subclasses.
    return JSON_MEDIATYPE;
  }
}
