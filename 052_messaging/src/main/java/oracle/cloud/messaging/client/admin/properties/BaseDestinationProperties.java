package oracle.cloud.messaging.client.admin.properties;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.cloud.messaging.MessagingException;

/**
 * A base class defining commonly used techniques across all destination properties.
 */
@XmlRootElement
public abstract class BaseDestinationProperties extends BaseProperties {

   /**
    * Starts as null and stays null until set, either directly or by unmarshalling the "name"
    * element.
    */
   private String name = null;

   /**
    * Null until set; the value is a free-form string with no checked set of states.
    */
   private String status = null;

   /**
    * Obtains the name of this destination properties.
    * @return The name.
    * @throws MessagingException if any messaging error occurs while getting the
    *    name of the destination properties.
    */
   public String getName() throws MessagingException {
      // Declared to throw so subclasses may compute the name remotely; this version only returns
      // the stored field.
      return name;
   }

   /**
    * Sets the name of this destination properties.
    * @param name The name to set.
    * @throws MessagingException if any messaging error occurs while setting the
    *    name of the destination properties.
    */
   @XmlElement(name = "name")
   public void setName(String name) throws MessagingException {
      this.name = name;
   }

   /**
    * Obtains the state of this destination properties.
    * @return The state.
    * @throws MessagingException if any messaging error occurs while getting the
    *    state of the destination properties.
    */
   public String getStatus() throws MessagingException {
      // Returns whatever was last stored, or null if nothing was set.
      return status;
   }

   /**
    * Sets the state of this destination properties.
    * @param status The status to set.
    * @throws MessagingException if any messaging error occurs while setting the
    *    state of the destination properties.
    */
   @XmlElement(name = "status")
   public void setStatus(String status) throws MessagingException {
      this.status = status;
   }
}
