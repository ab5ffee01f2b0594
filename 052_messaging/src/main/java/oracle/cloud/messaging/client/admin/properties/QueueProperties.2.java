package oracle.cloud.messaging.client.admin.properties;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The properties of a queue destination resource representation.
 */
@XmlRootElement(name = "queue")
public class QueueProperties extends BaseDestinationProperties {

}
