package oracle.cloud.messaging.client.admin.properties;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A base class defining commonly used abstract techniques across all connection properties.
 */
@XmlRootElement
public abstract class BaseConnectionProperties extends BaseProperties {

   /**
    * The vendor-specific MIME type used for the XML serialization of a connection properties object.
    */
   public static String XML_MEDIATYPE = "application/vnd." + BaseConnectionProperties.class.getName() + "+xml";

   /**
    * The vendor-specific MIME type used for the JSON serialization of a connection properties object.
    */
   public static String JSON_MEDIATYPE = "application/vnd." + BaseConnectionProperties.class.getName() + "+json";

   /**
    * Obtains the provider of the connection properties.
    * @return The provider.
    */
   public abstract String getProvider();

   /**
    * Gets the MIME type used for the XML serialization of connection properties.
    * @return The MIME type.
    */
   public String getXMLContentType() {
      // Subclasses that do not override this report the base type name, so every connection
      // properties object shares one XML type unless a subclass supplies its own.
      return XML_MEDIATYPE;
   }

   /**
    * Gets the MIME type used for the JSON serialization of connection properties.
    * @return The MIME type.
    */
   public String getJSONContentType() {
      // Same rule as the XML type: the value is built from this base class name, not the runtime
      // subclass.
      return JSON_MEDIATYPE;
   }
}
