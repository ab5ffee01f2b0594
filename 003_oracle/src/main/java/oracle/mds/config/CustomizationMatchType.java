package oracle.mds.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class representing the matching rules for customization.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "customization-match-type", propOrder = {
    "customizationClass"
})
public class CustomizationMatchType extends MatchType {

    // The list of classes is optional. The path and type attributes are inherited from MatchType.
    @XmlElement(name = "customization-class")
    protected List<ClassType> customizationClass;

    /**
     * Gets the value of the customizationClass property.
     * 
     * @return
     *     possible object is
     *     {@link ClassType }
     *
     */
    public List<ClassType> getCustomizationClass() {
        // This getter never returns null, and changes to the returned list change this object.
        if (customizationClass == null) {
            customizationClass = new ArrayList<ClassType>();
        }
        return this.customizationClass;
    }

}
