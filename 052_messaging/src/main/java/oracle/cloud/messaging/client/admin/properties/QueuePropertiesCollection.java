package oracle.cloud.messaging.client.admin.properties;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The representation of the list of queue properties belonging to a service.
 *
 */
@XmlRootElement(name = "queues")
public class QueuePropertiesCollection extends BaseProperties {

   /**
    * The queue properties collection.
    */
   private Collection<QueueProperties> items = new ArrayList<QueueProperties>();

   /**
    * Gets the queue properties collection.
    * @return The collection of queue properties.
    */
   public Collection<QueueProperties> getItems() {
      // Returns the live collection, so changes by the caller change this object.
      return items;
   }

   /**
    * Sets the queue properties collection.
    * @param c The queue properties to set.
    */
   public void setItems(Collection<QueueProperties> c) {
      // The given collection is stored as is; null replaces the default empty list and getItems
      // then returns null.
      this.items = c;
   }

}
