package oracle.cloud.messaging.client.admin.properties;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Service properties class.
 */
@XmlRootElement(name="version")
public class ServiceProperties extends BaseProperties{
  /**
   * This defaults to 1 until setVersion is called.
   */
  private int version = 1;
  
  /**
   * Version setter of the properties. 
   * @param v properties version
   */
  public void setVersion(int v) {
    this.version = v;
  }
  
  /**
   * Queues URL getter.
   * @return queues URL
   */
  @XmlElement(name="queues")
  public ServiceResource getQueuesResource() {
      // A new resource is built on every call from the current canonical link, so it follows later
      // changes to that link.
      return new ServiceResource(getCanonicalLink(),"queues");
    }
  
  /**
   * Topics URL getter.
   * @return topics URL
   */
  @XmlElement(name="topics")
  public ServiceResource getTopicsResource() {
      // This is built fresh per call, like the queues resource.
      return new ServiceResource(getCanonicalLink(),"topics");
    }

  /**
   * Subscriptions URL getter.
   * @return subscriptions URL
   */
  @XmlElement(name="subscriptions")
  public ServiceResource getSubscriptionsResource() {
      // This is built fresh per call from the canonical link.
      return new ServiceResource(getCanonicalLink(),"subscriptions");
    }

  /**
   * Listeners URL getter
   * @return listeners URL
   */
  @XmlElement(name="listeners")
  public ServiceResource getListenersResource() {
      // This is built fresh per call from the canonical link.
      return new ServiceResource(getCanonicalLink(),"listeners");
    }
  
}
