package oracle.cloud.messaging.client.admin.properties;

import javax.xml.bind.annotation.XmlElement;

/**
 * The service resource representation.
 */
public class ServiceResource {

   /** The root canonical link of the service resource. */
   private String canonicalLinkBase = null;

   /** The name of the service resource. */
   private String resourceName = null;

   /**
    * Constructs an empty service resource instance.
    */
   public ServiceResource() {
      // default constructor for unmarshalling/deserialization
   }

   /**
    * Constructs a service resource instance with the given parameters.
    * @param canonicalLinkBase The base canonical link.
    * @param resourceName The name of the service resource.
    */
   public ServiceResource(String canonicalLinkBase, String resourceName) {
      // Either value may be null; nothing is checked here.
      this.canonicalLinkBase = canonicalLinkBase;
      this.resourceName = resourceName;
   }

   /**
    * Gets the canonical link of the service resource.
    * @return The canonical link.
    */
   @XmlElement
   public String getCanonicalLink() {
      // Joined with a single slash, e.g. base "x" and name "queues" give "x/queues"; a null part
      // becomes the text "null".
      return this.canonicalLinkBase + "/" + this.resourceName;
   }
}
