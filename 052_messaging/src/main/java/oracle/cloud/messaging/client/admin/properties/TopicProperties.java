package oracle.cloud.messaging.client.admin.properties;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The representation of the properties of a topic.
 *
 */
@XmlRootElement(name = "topic")
public class TopicProperties extends BaseDestinationProperties {

}
