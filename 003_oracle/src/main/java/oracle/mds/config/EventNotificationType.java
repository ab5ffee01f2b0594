package oracle.mds.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class representing the event notification configuration for a 
 * metadata store.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "event-notification-type", propOrder = {
    "match"
})
public class EventNotificationType {

    // The schema requires at least one match element.
    @XmlElement(required = true)
    protected List<EventMatchType> match;

    /**
     * Gets the value of the match property.
     * 
     * @return
     *     possible object is
     *     {@link EventMatchType }
     *
     */
    public List<EventMatchType> getMatch() {
        // This getter never returns null. Adding to the returned list changes this object.
        if (match == null) {
            match = new ArrayList<EventMatchType>();
        }
        return this.match;
    }

}
