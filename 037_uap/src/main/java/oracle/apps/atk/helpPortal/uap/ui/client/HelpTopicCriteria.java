package oracle.apps.atk.helpPortal.uap.ui.client;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for HelpTopicCriteria complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="HelpTopicCriteria">
 *   &lt;complexContent>
 *     &lt;restriction base="{commonj.sdo}DataObject">
 *       &lt;sequence>
 *         &lt;element name="UAPKey" type="{commonj.sdo}Modifiable{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="IndustryCode" type="{commonj.sdo}Modifiable{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="TerritoryCode" type="{commonj.sdo}Modifiable{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Release" type="{commonj.sdo}Modifiable{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="LanguageCode" type="{commonj.sdo}Modifiable{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Workarea" type="{commonj.sdo}Modifiable{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Task" type="{commonj.sdo}Modifiable{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Level1Id" type="{commonj.sdo}Modifiable{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Level2Id" type="{commonj.sdo}Modifiable{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Level3Id" type="{commonj.sdo}Modifiable{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Level4Id" type="{commonj.sdo}Modifiable{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Level5Id" type="{commonj.sdo}Modifiable{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Level6Id" type="{commonj.sdo}Modifiable{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="HierType" type="{commonj.sdo}Modifiable{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HelpTopicCriteria", namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", propOrder = {
    "uapKey",
    "industryCode",
    "territoryCode",
    "release",
    "languageCode",
    "workarea",
    "task",
    "level1Id",
    "level2Id",
    "level3Id",
    "level4Id",
    "level5Id",
    "level6Id",
    "hierType"
})
public class HelpTopicCriteria {

    // Each field is a JAXBElement so an omitted element (null field) can be told apart from an
    // explicit nil. propOrder lists the Java field names. Renaming a field such as uapKey breaks
    // that mapping, even though the element itself is named UAPKey.
    @XmlElementRef(name = "UAPKey", namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", type = JAXBElement.class)
    protected JAXBElement<String> uapKey;
    @XmlElementRef(name = "IndustryCode", namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", type = JAXBElement.class)
    protected JAXBElement<String> industryCode;
    @XmlElementRef(name = "TerritoryCode", namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", type = JAXBElement.class)
    protected JAXBElement<String> territoryCode;
    // Release holds a plain string. No format is checked here.
    @XmlElementRef(name = "Release", namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", type = JAXBElement.class)
    protected JAXBElement<String> release;
    @XmlElementRef(name = "LanguageCode", namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", type = JAXBElement.class)
    protected JAXBElement<String> languageCode;
    @XmlElementRef(name = "Workarea", namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", type = JAXBElement.class)
    protected JAXBElement<String> workarea;
    @XmlElementRef(name = "Task", namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", type = JAXBElement.class)
    protected JAXBElement<String> task;
    // The six level ids are written in order from Level1Id to Level6Id. Nothing here requires a
    // lower level to be set before a higher one.
    @XmlElementRef(name = "Level1Id", namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", type = JAXBElement.class)
    protected JAXBElement<String> level1Id;
    @XmlElementRef(name = "Level2Id", namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", type = JAXBElement.class)
    protected JAXBElement<String> level2Id;
    @XmlElementRef(name = "Level3Id", namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", type = JAXBElement.class)
    protected JAXBElement<String> level3Id;
    @XmlElementRef(name = "Level4Id", namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", type = JAXBElement.class)
    protected JAXBElement<String> level4Id;
    @XmlElementRef(name = "Level5Id", namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", type = JAXBElement.class)
    protected JAXBElement<String> level5Id;
    @XmlElementRef(name = "Level6Id", namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", type = JAXBElement.class)
    protected JAXBElement<String> level6Id;
    // HierType is written last, after all level ids, matching the schema sequence.
    @XmlElementRef(name = "HierType", namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", type = JAXBElement.class)
    protected JAXBElement<String> hierType;

    /**
     * Gets the value of the uapKey property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getUAPKey() {
        // The accessor is named getUAPKey while the field is uapKey. Under JavaBeans naming, a
        // name starting with two capitals stays UAPKey, not uAPKey. Returns null when the key was
        // not set.
        return uapKey;
    }

    /**
     * Sets the value of the uapKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setUAPKey(JAXBElement<String> value) {
        // The element's name must be UAPKey in the helpPortalService namespace, or it does not
        // match this reference. Null leaves it out of the request.
        this.uapKey = value;
    }

    /**
     * Gets the value of the industryCode property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getIndustryCode() {
        // Null means the element is omitted. A nil element is present with a null value.
        return industryCode;
    }

    /**
     * Sets the value of the industryCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setIndustryCode(JAXBElement<String> value) {
        // The element's name must be IndustryCode in the helpPortalService namespace.
        this.industryCode = value;
    }

    /**
     * Gets the value of the territoryCode property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getTerritoryCode() {
        // Null means the element is omitted. A nil element is present with a null value.
        return territoryCode;
    }

    /**
     * Sets the value of the territoryCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setTerritoryCode(JAXBElement<String> value) {
        // The element's name must be TerritoryCode in the helpPortalService namespace.
        this.territoryCode = value;
    }

    /**
     * Gets the value of the release property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getRelease() {
        return release;
    }

    /**
     * Sets the value of the release property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setRelease(JAXBElement<String> value) {
        // The element's name must be Release in the helpPortalService namespace.
        this.release = value;
    }

    /**
     * Gets the value of the languageCode property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getLanguageCode() {
        // Null means the element is omitted. A nil element is present with a null value, so
        // callers check both before reading the code.
        return languageCode;
    }

    /**
     * Sets the value of the languageCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setLanguageCode(JAXBElement<String> value) {
        // The element's name must be LanguageCode in the helpPortalService namespace.
        this.languageCode = value;
    }

    /**
     * Gets the value of the workarea property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getWorkarea() {
        return workarea;
    }

    /**
     * Sets the value of the workarea property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setWorkarea(JAXBElement<String> value) {
        // The element's name must be Workarea in the helpPortalService namespace.
        this.workarea = value;
    }

    /**
     * Gets the value of the task property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getTask() {
        return task;
    }

    /**
     * Sets the value of the task property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setTask(JAXBElement<String> value) {
        // The element's name must be Task in the helpPortalService namespace.
        this.task = value;
    }

    /**
     * Gets the value of the level1Id property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getLevel1Id() {
        return level1Id;
    }

    /**
     * Sets the value of the level1Id property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setLevel1Id(JAXBElement<String> value) {
        // The element's name must be Level1Id. Setting later levels does not set or clear this
        // one.
        this.level1Id = value;
    }

    /**
     * Gets the value of the level2Id property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getLevel2Id() {
        return level2Id;
    }

    /**
     * Sets the value of the level2Id property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setLevel2Id(JAXBElement<String> value) {
        // The element's name must be Level2Id in the helpPortalService namespace.
        this.level2Id = value;
    }

    /**
     * Gets the value of the level3Id property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getLevel3Id() {
        return level3Id;
    }

    /**
     * Sets the value of the level3Id property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setLevel3Id(JAXBElement<String> value) {
        // The element's name must be Level3Id in the helpPortalService namespace.
        this.level3Id = value;
    }

    /**
     * Gets the value of the level4Id property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getLevel4Id() {
        return level4Id;
    }

    /**
     * Sets the value of the level4Id property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setLevel4Id(JAXBElement<String> value) {
        // The element's name must be Level4Id in the helpPortalService namespace.
        this.level4Id = value;
    }

    /**
     * Gets the value of the level5Id property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getLevel5Id() {
        return level5Id;
    }

    /**
     * Sets the value of the level5Id property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setLevel5Id(JAXBElement<String> value) {
        // The element's name must be Level5Id in the helpPortalService namespace.
        this.level5Id = value;
    }

    /**
     * Gets the value of the level6Id property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getLevel6Id() {
        return level6Id;
    }

    /**
     * Sets the value of the level6Id property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setLevel6Id(JAXBElement<String> value) {
        // The element's name must be Level6Id in the helpPortalService namespace.
        this.level6Id = value;
    }

    /**
     * Gets the value of the hierType property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getHierType() {
        // Null means the element is omitted. A nil element is present with a null value.
        return hierType;
    }

    /**
     * Sets the value of the hierType property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setHierType(JAXBElement<String> value) {
        // The element's name must be HierType in the helpPortalService namespace.
        this.hierType = value;
    }

}
