package oracle.as.scheduler.core.internal.essjobregistry;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The content of this class should basically mirror back the content
 * of the supporting schema and be sufficient to manipulate the contents
 * of the document.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
                "longJobs",
                "mediumJobs",
                "shortJobs"
    })
@XmlRootElement(name = "ess-job-registry"
    )
public class EssJobRegistry {

    // Serialized as child elements in the order set by propOrder (long, medium, short); reordering
    // the fields does not change the document order.
    protected LongJobType longJobs;
    protected MediumJobType mediumJobs;
    protected ShortJobType shortJobs;
    // Optional attribute; a document without it leaves this null rather than holding the default.
    @XmlAttribute(name = "version")
    protected String version;

    /**
     * Gets the value of the longJobs property.
     * 
     * @return
     *     possible object is
     *     {@link LongJobType }
     *     
     */
    public LongJobType getLongJobs() {
        return longJobs;
    }

    /**
     * Sets the value of the longJobs property.
     * 
     * @param value
     *     allowed object is
     *     {@link LongJobType }
     *     
     */
    public void setLongJobs(LongJobType value) {
        this.longJobs = value;
    }

    /**
     * Gets the value of the mediumJobs property.
     * 
     * @return
     *     possible object is
     *     {@link MediumJobType }
     *     
     */
    public MediumJobType getMediumJobs() {
        return mediumJobs;
    }

    /**
     * Sets the value of the mediumJobs property.
     * 
     * @param value
     *     allowed object is
     *     {@link MediumJobType }
     *     
     */
    public void setMediumJobs(MediumJobType value) {
        this.mediumJobs = value;
    }

    /**
     * Gets the value of the shortJobs property.
     * 
     * @return
     *     possible object is
     *     {@link ShortJobType }
     *     
     */
    public ShortJobType getShortJobs() {
        return shortJobs;
    }

    /**
     * Sets the value of the shortJobs property.
     * 
     * @param value
     *     allowed object is
     *     {@link ShortJobType }
     *     
     */
    public void setShortJobs(ShortJobType value) {
        this.shortJobs = value;
    }

    /**
     * Gets the value of the version property.
     * 
     */
    public String getVersion() {
        // A missing version attribute reads as "1.0", so callers never see null here even though
        // the field stays null.
        if (version == null) {
            return "1.0";
        } else {
            return version;
        }
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        // Setting null restores the "1.0" reading from getVersion and drops the attribute when
        // marshalled.
        this.version = value;
    }

}
