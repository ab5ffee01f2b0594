package oracle.cloud.messaging.client.admin.properties;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Implementation specific queue properties class.
 */
@XmlRootElement(name = "queue")
public class QueueProperties extends BaseDestinationProperties {

}
