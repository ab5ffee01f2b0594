package oracle.cloud.messaging.client.admin.properties;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The base class defining commonly used techniques across all properties.
 */
@XmlRootElement
public abstract class BaseProperties {

   /** The canonical link of these properties. */
   private String canonicalLink = null;

   /** The self link of these properties. */
   private String selfLink = null;

   /**
    * Obtains the canonical link of these properties.
    * @return The canonical link.
    */
   public String getCanonicalLink() {
      // Null until set; ServiceProperties builds its child resource links from this value.
      return canonicalLink;
   }

   /**
    * Sets the canonical link of these properties.
    * @param link The canonical link to set.
    */
   public void setCanonicalLink(String link) {
      this.canonicalLink = link;
   }

   /**
    * Obtains the self link of these properties.
    * @return The self link.
    */
   public String getSelfLink() {
      // Null until set; nothing here derives it from the canonical link.
      return selfLink;
   }

   /**
    * Sets the self link of these properties.
    * @param link The self link to set.
    */
   public void setSelfLink(String link) {
      this.selfLink = link;
   }

}
