package oracle.depgraph.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ServiceNode complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceNode", propOrder = {
    "jprFile",
    "references",
    "services",
    "unboundReferences",
    "externalWsdlDocs",
    "wsdlDocs",
    "xsdDocs",
    "edlDocs",
    "xrefDocs",
    "dvmDocs",
    "eventDefinitions"
})
@XmlSeeAlso({
    // JAXB needs these subclasses listed here so that an element typed as ServiceNode can be read
    // or written as one of them; a new subclass must be added to this list as well.
    EdlNode.class,
    CompositeTargetNode.class,
    CompositeNode.class
})
public class ServiceNode {

    // Every element below is marked required, so the schema JAXB generates demands each one, but
    // JAXB does not check this on unmarshal unless schema validation is turned on, so any of these
    // fields can still be null.
    @XmlElement(required = true)
    protected AdeViewRootFile jprFile;
    // The wrappers below hold lists whose getters create an empty list on first call, so a present
    // but empty wrapper and a missing wrapper are written out differently: an empty element versus
    // no element at all.
    @XmlElement(required = true)
    protected References references;
    @XmlElement(required = true)
    protected Services services;
    @XmlElement(required = true)
    protected UnboundReferences unboundReferences;
    @XmlElement(required = true)
    protected ExternalWsdlDocs externalWsdlDocs;
    @XmlElement(required = true)
    protected WsdlDocs wsdlDocs;
    @XmlElement(required = true)
    protected XsdDocs xsdDocs;
    @XmlElement(required = true)
    protected EdlDocs edlDocs;
    @XmlElement(required = true)
    protected XrefDocs xrefDocs;
    @XmlElement(required = true)
    protected DvmDocs dvmDocs;
    @XmlElement(required = true)
    protected EventDefinitions eventDefinitions;
    // Written as an XML attribute rather than a child element, so it takes no place in propOrder
    // and may be absent, leaving it null.
    @XmlAttribute
    protected String name;

    /**
     * Gets the value of the jprFile property.
     * 
     * @return
     *     possible object is
     *     {@link AdeViewRootFile }
     *     
     */
    public AdeViewRootFile getJprFile() {
        // Returns the stored object itself, so changes made through it show up in this node.
        return jprFile;
    }

    /**
     * Sets the value of the jprFile property.
     * 
     * @param value
     *     allowed object is
     *     {@link AdeViewRootFile }
     *     
     */
    public void setJprFile(AdeViewRootFile value) {
        this.jprFile = value;
    }

    /**
     * Gets the value of the references property.
     * 
     * @return
     *     possible object is
     *     {@link References }
     *     
     */
    public References getReferences() {
        // May be null when the element was absent; callers must check before calling
        // getReference().
        return references;
    }

    /**
     * Sets the value of the references property.
     * 
     * @param value
     *     allowed object is
     *     {@link References }
     *     
     */
    public void setReferences(References value) {
        this.references = value;
    }

    /**
     * Gets the value of the services property.
     * 
     * @return
     *     possible object is
     *     {@link Services }
     *     
     */
    public Services getServices() {
        return services;
    }

    /**
     * Sets the value of the services property.
     * 
     * @param value
     *     allowed object is
     *     {@link Services }
     *     
     */
    public void setServices(Services value) {
        this.services = value;
    }

    /**
     * Gets the value of the unboundReferences property.
     * 
     * @return
     *     possible object is
     *     {@link UnboundReferences }
     *     
     */
    public UnboundReferences getUnboundReferences() {
        // References that are not bound to a target are kept in their own wrapper, apart from the
        // bound ones in references.
        return unboundReferences;
    }

    /**
     * Sets the value of the unboundReferences property.
     * 
     * @param value
     *     allowed object is
     *     {@link UnboundReferences }
     *     
     */
    public void setUnboundReferences(UnboundReferences value) {
        this.unboundReferences = value;
    }

    /**
     * Gets the value of the externalWsdlDocs property.
     * 
     * @return
     *     possible object is
     *     {@link ExternalWsdlDocs }
     *     
     */
    public ExternalWsdlDocs getExternalWsdlDocs() {
        return externalWsdlDocs;
    }

    /**
     * Sets the value of the externalWsdlDocs property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExternalWsdlDocs }
     *     
     */
    public void setExternalWsdlDocs(ExternalWsdlDocs value) {
        this.externalWsdlDocs = value;
    }

    /**
     * Gets the value of the wsdlDocs property.
     * 
     * @return
     *     possible object is
     *     {@link WsdlDocs }
     *     
     */
    public WsdlDocs getWsdlDocs() {
        return wsdlDocs;
    }

    /**
     * Sets the value of the wsdlDocs property.
     * 
     * @param value
     *     allowed object is
     *     {@link WsdlDocs }
     *     
     */
    public void setWsdlDocs(WsdlDocs value) {
        this.wsdlDocs = value;
    }

    /**
     * Gets the value of the xsdDocs property.
     * 
     * @return
     *     possible object is
     *     {@link XsdDocs }
     *     
     */
    public XsdDocs getXsdDocs() {
        return xsdDocs;
    }

    /**
     * Sets the value of the xsdDocs property.
     * 
     * @param value
     *     allowed object is
     *     {@link XsdDocs }
     *     
     */
    public void setXsdDocs(XsdDocs value) {
        this.xsdDocs = value;
    }

    /**
     * Gets the value of the edlDocs property.
     * 
     * @return
     *     possible object is
     *     {@link EdlDocs }
     *     
     */
    public EdlDocs getEdlDocs() {
        return edlDocs;
    }

    /**
     * Sets the value of the edlDocs property.
     * 
     * @param value
     *     allowed object is
     *     {@link EdlDocs }
     *     
     */
    public void setEdlDocs(EdlDocs value) {
        this.edlDocs = value;
    }

    /**
     * Gets the value of the xrefDocs property.
     * 
     * @return
     *     possible object is
     *     {@link XrefDocs }
     *     
     */
    public XrefDocs getXrefDocs() {
        return xrefDocs;
    }

    /**
     * Sets the value of the xrefDocs property.
     * 
     * @param value
     *     allowed object is
     *     {@link XrefDocs }
     *     
     */
    public void setXrefDocs(XrefDocs value) {
        this.xrefDocs = value;
    }

    /**
     * Gets the value of the dvmDocs property.
     * 
     * @return
     *     possible object is
     *     {@link DvmDocs }
     *     
     */
    public DvmDocs getDvmDocs() {
        return dvmDocs;
    }

    /**
     * Sets the value of the dvmDocs property.
     * 
     * @param value
     *     allowed object is
     *     {@link DvmDocs }
     *     
     */
    public void setDvmDocs(DvmDocs value) {
        this.dvmDocs = value;
    }

    /**
     * Gets the value of the eventDefinitions property.
     * 
     * @return
     *     possible object is
     *     {@link EventDefinitions }
     *     
     */
    public EventDefinitions getEventDefinitions() {
        // Event definitions are plain strings, unlike the other document lists, which hold
        // RelativePath values.
        return eventDefinitions;
    }

    /**
     * Sets the value of the eventDefinitions property.
     * 
     * @param value
     *     allowed object is
     *     {@link EventDefinitions }
     *     
     */
    public void setEventDefinitions(EventDefinitions value) {
        this.eventDefinitions = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="dmvDoc" type="{http://www.oracle.com/model/DepGraph}RelativePath" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "dmvDoc"
    })
    public static class DvmDocs {

        // The field is named dmvDoc while the wrapper is DvmDocs; the XML element name comes from
        // the field, so renaming the field changes the element that is read and written.
        protected List<RelativePath> dmvDoc;

        /**
         * Gets the value of the dmvDoc property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the dmvDoc property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getDmvDoc().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link RelativePath }
         * 
         * 
         */
        public List<RelativePath> getDmvDoc() {
            // Created lazily so that callers never see null; a node that was read without any
            // entries gets an empty list on the first call.
            if (dmvDoc == null) {
                dmvDoc = new ArrayList<RelativePath>();
            }
            // This is the live list, and adding to it changes what is marshalled.
            return this.dmvDoc;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="edlDoc" type="{http://www.oracle.com/model/DepGraph}RelativePath" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "edlDoc"
    })
    public static class EdlDocs {

        protected List<RelativePath> edlDoc;

        /**
         * Gets the value of the edlDoc property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the edlDoc property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getEdlDoc().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link RelativePath }
         * 
         * 
         */
        public List<RelativePath> getEdlDoc() {
            // Lazy creation keeps the result non-null even when no edlDoc elements were present.
            if (edlDoc == null) {
                edlDoc = new ArrayList<RelativePath>();
            }
            return this.edlDoc;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "eventDefinition"
    })
    public static class EventDefinitions {

        protected List<String> eventDefinition;

        /**
         * Gets the value of the eventDefinition property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the eventDefinition property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getEventDefinition().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link String }
         * 
         * 
         */
        public List<String> getEventDefinition() {
            // Lazy creation keeps the result non-null even when no eventDefinition elements were
            // present.
            if (eventDefinition == null) {
                eventDefinition = new ArrayList<String>();
            }
            return this.eventDefinition;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="externalWsdlDoc" type="{http://www.oracle.com/model/DepGraph}RelativePath" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "externalWsdlDoc"
    })
    public static class ExternalWsdlDocs {

        protected List<RelativePath> externalWsdlDoc;

        /**
         * Gets the value of the externalWsdlDoc property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the externalWsdlDoc property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getExternalWsdlDoc().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link RelativePath }
         * 
         * 
         */
        public List<RelativePath> getExternalWsdlDoc() {
            // Lazy creation keeps the result non-null even when no externalWsdlDoc elements were
            // present.
            if (externalWsdlDoc == null) {
                externalWsdlDoc = new ArrayList<RelativePath>();
            }
            return this.externalWsdlDoc;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="reference" type="{http://www.oracle.com/model/DepGraph}Reference" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "reference"
    })
    public static class References {

        protected List<Reference> reference;

        /**
         * Gets the value of the reference property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the reference property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getReference().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Reference }
         * 
         * 
         */
        public List<Reference> getReference() {
            // Lazy creation keeps the result non-null; the order of the list follows the order of
            // the elements in the document.
            if (reference == null) {
                reference = new ArrayList<Reference>();
            }
            return this.reference;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "service"
    })
    public static class Services {

        // Services are held as QName values, namespace plus local name, rather than as paths.
        protected List<QName> service;

        /**
         * Gets the value of the service property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the service property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getService().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link QName }
         * 
         * 
         */
        public List<QName> getService() {
            // Lazy creation keeps the result non-null even when no service elements were present.
            if (service == null) {
                service = new ArrayList<QName>();
            }
            return this.service;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="unboundReference" type="{http://www.oracle.com/model/DepGraph}Reference" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "unboundReference"
    })
    public static class UnboundReferences {

        protected List<Reference> unboundReference;

        /**
         * Gets the value of the unboundReference property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the unboundReference property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getUnboundReference().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Reference }
         * 
         * 
         */
        public List<Reference> getUnboundReference() {
            // Lazy creation keeps the result non-null even when no unboundReference elements were
            // present.
            if (unboundReference == null) {
                unboundReference = new ArrayList<Reference>();
            }
            return this.unboundReference;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="wsdlDoc" type="{http://www.oracle.com/model/DepGraph}RelativePath" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "wsdlDoc"
    })
    public static class WsdlDocs {

        protected List<RelativePath> wsdlDoc;

        /**
         * Gets the value of the wsdlDoc property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the wsdlDoc property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getWsdlDoc().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link RelativePath }
         * 
         * 
         */
        public List<RelativePath> getWsdlDoc() {
            // Lazy creation keeps the result non-null even when no wsdlDoc elements were present.
            if (wsdlDoc == null) {
                wsdlDoc = new ArrayList<RelativePath>();
            }
            return this.wsdlDoc;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="xrefDoc" type="{http://www.oracle.com/model/DepGraph}RelativePath" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "xrefDoc"
    })
    public static class XrefDocs {

        protected List<RelativePath> xrefDoc;

        /**
         * Gets the value of the xrefDoc property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the xrefDoc property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getXrefDoc().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link RelativePath }
         * 
         * 
         */
        public List<RelativePath> getXrefDoc() {
            // Lazy creation keeps the result non-null even when no xrefDoc elements were present.
            if (xrefDoc == null) {
                xrefDoc = new ArrayList<RelativePath>();
            }
            return this.xrefDoc;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="xsdDoc" type="{http://www.oracle.com/model/DepGraph}RelativePath" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "xsdDoc"
    })
    public static class XsdDocs {

        protected List<RelativePath> xsdDoc;

        /**
         * Gets the value of the xsdDoc property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the xsdDoc property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getXsdDoc().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link RelativePath }
         * 
         * 
         */
        public List<RelativePath> getXsdDoc() {
            // Lazy creation keeps the result non-null even when no xsdDoc elements were present.
            if (xsdDoc == null) {
                xsdDoc = new ArrayList<RelativePath>();
            }
            return this.xsdDoc;
        }

    }

    // Double dispatch: because the argument's static type is ServiceNode, the Visitor overload for
    // ServiceNode is chosen. A subclass must override this method to reach its own, more specific
    // overload.
    public void accept(Visitor visitor) {
        visitor.accept(this);
    }

}
