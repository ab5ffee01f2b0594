package oracle.mds.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** 
 * Java class representing the matching rules for event notification.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "event-match-type", propOrder = {
    "eventListenerClass"
})
public class EventMatchType extends MatchType {

    // The listener classes are optional. This type adds them to the path and type rules inherited
    // from MatchType.
    @XmlElement(name = "event-listener-class")
    protected List<ClassType> eventListenerClass;

    /**
     * Gets the value of the eventListenerClass property.
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the eventListenerClass property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEventListenerClass().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ClassType }
     *  
     *  
     * @return
     *     possible object is
     *     {@link ClassType }
     *
     */
    public List<ClassType> getEventListenerClass() {
        // The list is created lazily, so this getter never returns null. Callers add items through
        // the returned live list.
        if (eventListenerClass == null) {
            eventListenerClass = new ArrayList<ClassType>();
        }
        return this.eventListenerClass;
    }

}
