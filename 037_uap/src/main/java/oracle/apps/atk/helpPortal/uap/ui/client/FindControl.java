package oracle.apps.atk.helpPortal.uap.ui.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Contains the criteria used for multi-lingual entity related querys.
 * 
 * <p>Java class for FindControl complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="FindControl">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="retrieveAllTranslations" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FindControl", propOrder = {
    "retrieveAllTranslations"
})
public class FindControl {

    // A primitive field is always written, so false is sent explicitly rather than omitted. An
    // absent element also unmarshals to false, because that is the Java default.
    @XmlElement(defaultValue = "false")
    protected boolean retrieveAllTranslations;

    /**
     * Gets the value of the retrieveAllTranslations property.
     * 
     */
    public boolean isRetrieveAllTranslations() {
        return retrieveAllTranslations;
    }

    /**
     * Sets the value of the retrieveAllTranslations property.
     * 
     */
    public void setRetrieveAllTranslations(boolean value) {
        this.retrieveAllTranslations = value;
    }

}
