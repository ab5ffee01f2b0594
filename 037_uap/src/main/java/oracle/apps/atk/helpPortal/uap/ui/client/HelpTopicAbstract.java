package oracle.apps.atk.helpPortal.uap.ui.client;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for HelpTopicAbstract complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="HelpTopicAbstract">
 *   &lt;complexContent>
 *     &lt;restriction base="{commonj.sdo}DataObject">
 *       &lt;sequence>
 *         &lt;element name="TopicId" type="{commonj.sdo}Modifiable{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Title" type="{commonj.sdo}Modifiable{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="AbstractSummary" type="{commonj.sdo}Modifiable{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="SourceCode" type="{commonj.sdo}Modifiable{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Source" type="{commonj.sdo}Modifiable{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="TopicType" type="{commonj.sdo}Modifiable{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="FileType" type="{commonj.sdo}Modifiable{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Rating" type="{commonj.sdo}Modifiable{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="RatingCount" type="{commonj.sdo}Modifiable{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="TopicAttributeHierStr" type="{commonj.sdo}Modifiable{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="LastUpdateDate" type="{commonj.sdo}Modifiable{http://www.w3.org/2001/XMLSchema}date" minOccurs="0"/>
 *         &lt;element name="TopicTypeStr" type="{commonj.sdo}Modifiable{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HelpTopicAbstract", namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", propOrder = {
    "topicId",
    "title",
    "abstractSummary",
    "sourceCode",
    "source",
    "topicType",
    "fileType",
    "rating",
    "ratingCount",
    "topicAttributeHierStr",
    "lastUpdateDate",
    "topicTypeStr"
})
public class HelpTopicAbstract {

    // Every field is a JAXBElement so three states can be told apart. A null field means the
    // element is omitted, and a JAXBElement with its nil flag set writes an explicit nil.
    // Otherwise its value is written. The entries in propOrder name these Java fields, not the
    // element names, and must follow the schema sequence.
    @XmlElementRef(name = "TopicId", namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", type = JAXBElement.class)
    protected JAXBElement<String> topicId;
    @XmlElementRef(name = "Title", namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", type = JAXBElement.class)
    protected JAXBElement<String> title;
    @XmlElementRef(name = "AbstractSummary", namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", type = JAXBElement.class)
    protected JAXBElement<String> abstractSummary;
    @XmlElementRef(name = "SourceCode", namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", type = JAXBElement.class)
    protected JAXBElement<String> sourceCode;
    @XmlElementRef(name = "Source", namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", type = JAXBElement.class)
    protected JAXBElement<String> source;
    @XmlElementRef(name = "TopicType", namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", type = JAXBElement.class)
    protected JAXBElement<String> topicType;
    @XmlElementRef(name = "FileType", namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", type = JAXBElement.class)
    protected JAXBElement<String> fileType;
    // Maps to xs:int, so only values in the 32-bit signed range can be carried.
    @XmlElementRef(name = "Rating", namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", type = JAXBElement.class)
    protected JAXBElement<Integer> rating;
    // Maps to xs:long. Nothing in this class ties it to rating or keeps the two consistent.
    @XmlElementRef(name = "RatingCount", namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", type = JAXBElement.class)
    protected JAXBElement<Long> ratingCount;
    @XmlElementRef(name = "TopicAttributeHierStr", namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", type = JAXBElement.class)
    protected JAXBElement<String> topicAttributeHierStr;
    // Declared as xs:date in the schema, so only the date part and optional timezone of the
    // calendar belong in the value.
    @XmlElementRef(name = "LastUpdateDate", namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", type = JAXBElement.class)
    protected JAXBElement<XMLGregorianCalendar> lastUpdateDate;
    @XmlElementRef(name = "TopicTypeStr", namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/", type = JAXBElement.class)
    protected JAXBElement<String> topicTypeStr;

    /**
     * Gets the value of the topicId property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getTopicId() {
        // Returns null when the element was absent. When it was sent as nil, the element is
        // present but its getValue is null, so callers check both.
        return topicId;
    }

    /**
     * Sets the value of the topicId property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setTopicId(JAXBElement<String> value) {
        // The element's name must be TopicId in the applicationModule namespace, or it does not
        // match this reference. Passing null removes the element from the output.
        this.topicId = value;
    }

    /**
     * Gets the value of the title property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getTitle() {
        // Same rule as topicId: null means absent, and a nil element has a null value.
        return title;
    }

    /**
     * Sets the value of the title property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setTitle(JAXBElement<String> value) {
        this.title = value;
    }

    /**
     * Gets the value of the abstractSummary property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getAbstractSummary() {
        // Same rule as topicId: null means absent, and a nil element has a null value.
        return abstractSummary;
    }

    /**
     * Sets the value of the abstractSummary property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setAbstractSummary(JAXBElement<String> value) {
        this.abstractSummary = value;
    }

    /**
     * Gets the value of the sourceCode property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getSourceCode() {
        return sourceCode;
    }

    /**
     * Sets the value of the sourceCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setSourceCode(JAXBElement<String> value) {
        this.sourceCode = value;
    }

    /**
     * Gets the value of the source property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getSource() {
        return source;
    }

    /**
     * Sets the value of the source property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setSource(JAXBElement<String> value) {
        this.source = value;
    }

    /**
     * Gets the value of the topicType property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getTopicType() {
        return topicType;
    }

    /**
     * Sets the value of the topicType property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setTopicType(JAXBElement<String> value) {
        this.topicType = value;
    }

    /**
     * Gets the value of the fileType property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getFileType() {
        return fileType;
    }

    /**
     * Sets the value of the fileType property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setFileType(JAXBElement<String> value) {
        this.fileType = value;
    }

    /**
     * Gets the value of the rating property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link Integer }{@code >}
     *     
     */
    public JAXBElement<Integer> getRating() {
        // Unboxing getValue of this element to int throws when the rating was absent or sent as
        // nil.
        return rating;
    }

    /**
     * Sets the value of the rating property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link Integer }{@code >}
     *     
     */
    public void setRating(JAXBElement<Integer> value) {
        // The element's name must be Rating in the applicationModule namespace and its value an
        // Integer.
        this.rating = value;
    }

    /**
     * Gets the value of the ratingCount property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link Long }{@code >}
     *     
     */
    public JAXBElement<Long> getRatingCount() {
        // Unboxing getValue of this element to long throws when the count was absent or sent as
        // nil.
        return ratingCount;
    }

    /**
     * Sets the value of the ratingCount property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link Long }{@code >}
     *     
     */
    public void setRatingCount(JAXBElement<Long> value) {
        // The element's name must be RatingCount in the applicationModule namespace and its value
        // a Long.
        this.ratingCount = value;
    }

    /**
     * Gets the value of the topicAttributeHierStr property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getTopicAttributeHierStr() {
        return topicAttributeHierStr;
    }

    /**
     * Sets the value of the topicAttributeHierStr property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setTopicAttributeHierStr(JAXBElement<String> value) {
        this.topicAttributeHierStr = value;
    }

    /**
     * Gets the value of the lastUpdateDate property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}
     *     
     */
    public JAXBElement<XMLGregorianCalendar> getLastUpdateDate() {
        // Null when absent. The calendar inside may be null when the date was sent as nil.
        return lastUpdateDate;
    }

    /**
     * Sets the value of the lastUpdateDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}
     *     
     */
    public void setLastUpdateDate(JAXBElement<XMLGregorianCalendar> value) {
        // The element's name must be LastUpdateDate in the applicationModule namespace. Only its
        // date fields fit the xs:date form.
        this.lastUpdateDate = value;
    }

    /**
     * Gets the value of the topicTypeStr property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getTopicTypeStr() {
        return topicTypeStr;
    }

    /**
     * Sets the value of the topicTypeStr property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setTopicTypeStr(JAXBElement<String> value) {
        // The element's name must be TopicTypeStr in the applicationModule namespace. It is
        // written last in the sequence.
        this.topicTypeStr = value;
    }

}
