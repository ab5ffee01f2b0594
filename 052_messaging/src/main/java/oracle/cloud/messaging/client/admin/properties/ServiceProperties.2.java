package oracle.cloud.messaging.client.admin.properties;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The representation of service resource properties belonging to a rest client representation.
 *
 */
@XmlRootElement(name = "version")
public class ServiceProperties extends BaseProperties {

   /** The version of the service resource. Current version is 1 */
   private int version = 1;

   /**
    * Sets the version number of the service resource.
    * @param version The version number of the service resource.
    */
   public void setVersion(int version) {
      // There is no getter for version, so the value is not bound to an element by these
      // annotations and stays internal.
      this.version = version;
   }

   /**
    * Gets the queue service resource.
    * @return The queue service resource.
    */
   @XmlElement(name = "queues")
   public ServiceResource getQueuesResource() {
      // Built fresh on each call from the current canonical link; with no link set, the result is
      // "null/queues".
      return new ServiceResource(getCanonicalLink(), "queues");
   }

   /**
    * Gets the topic service resource.
    * @return The topic service resource.
    */
   @XmlElement(name = "topics")
   public ServiceResource getTopicsResource() {
      return new ServiceResource(getCanonicalLink(), "topics");
   }

   /**
    * Gets the subscription service resource.
    * @return The subscription service resource.
    */
   @XmlElement(name = "subscriptions")
   public ServiceResource getSubscriptionsResource() {
      // Like the other resources, this has no setter and is recomputed on every call.
      return new ServiceResource(getCanonicalLink(), "subscriptions");
   }

   /**
    * Gets the listener service resource.
    * @return The listener service resource.
    */
   @XmlElement(name = "listeners")
   public ServiceResource getListenersResource() {
      // The link is derived, not stored, so it follows later changes to the canonical link.
      return new ServiceResource(getCanonicalLink(), "listeners");
   }

}
