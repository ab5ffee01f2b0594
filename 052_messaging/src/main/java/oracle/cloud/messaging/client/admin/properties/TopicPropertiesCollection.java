package oracle.cloud.messaging.client.admin.properties;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A representation of a list of topic properties belonging to a service.
 */
@XmlRootElement(name = "topics")
public class TopicPropertiesCollection extends BaseProperties {

   /**
    * The topic properties collection.
    */
   private Collection<TopicProperties> items = new ArrayList<TopicProperties>();

   /**
    * Gets the topic properties collection.
    * @return The collection of topic properties.
    */
   public Collection<TopicProperties> getItems() {
      // Returns the live collection, not a copy.
      return items;
   }

   /**
    * Sets the topic properties collection.
    * @param properties The topic properties to set.
    */
   public void setItems(Collection<TopicProperties> properties) {
      // Stored by reference; null replaces the default empty list.
      this.items = properties;
   }

}
