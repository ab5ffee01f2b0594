package oracle.depgraph.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the element order on output; any new field must be added to it, or JAXB rejects
 * the class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BuilderNode", propOrder = { "applicationNode", "jpr", "profile", "project", "soainfo", "webContext", "essInfo" })
public class BuilderNode extends Node {

    // This is the nested IDREF holder, not the top-level ApplicationNode, so it carries only a
    // reference to an application's id.
    @XmlElement(required = true)
    protected BuilderNode.ApplicationNode applicationNode;
    @XmlElement(required = true)
    protected AdeViewRootFile jpr;
    // This list uses BuilderNode.Profile, which has parentProfileName and isChild that
    // ApplicationNode.Profile lacks.
    protected List<Profile> profile;
    @XmlElement(required = true)
    protected String project;
    // Holds ServiceNode subtypes; lazily created by getSoainfo and never null once read through
    // it.
    protected List<ServiceNode> soainfo;
    @XmlElement(required = true)
    protected String webContext;
    // Optional: it is left null when the element is absent, and nothing here creates it.
    protected EssNode essInfo;

    /**
     * Gets the value of the applicationNode property.
     * 
     * @return
     *     possible object is
     *     {@link BuilderNode.ApplicationNode }
     *     
     */
    public ApplicationNode getApplicationNode() {
        return applicationNode;
    }

    /**
     * Sets the value of the applicationNode property.
     * 
     * @param value
     *     allowed object is
     *     {@link BuilderNode.ApplicationNode }
     *     
     */
    public void setApplicationNode(ApplicationNode value) {
        this.applicationNode = value;
    }

    /**
     * Gets the value of the jpr property.
     * 
     * @return
     *     possible object is
     *     {@link AdeViewRootFile }
     *     
     */
    public AdeViewRootFile getJpr() {
        return jpr;
    }

    /**
     * Sets the value of the jpr property.
     * 
     * @param value
     *     allowed object is
     *     {@link AdeViewRootFile }
     *     
     */
    public void setJpr(AdeViewRootFile value) {
        this.jpr = value;
    }

    /**
     * Gets the value of the profile property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the profile property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProfile().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BuilderNode.Profile }
     * 
     * 
     */
    public List<Profile> getProfile() {
        // Lazy creation keeps callers free of null checks; an unread empty list is never written
        // out.
        if (profile == null) {
            profile = new ArrayList<Profile>();
        }
        return this.profile;
    }

    /**
     * Gets the value of the project property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProject() {
        return project;
    }

    /**
     * Sets the value of the project property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProject(String value) {
        this.project = value;
    }

    /**
     * Gets the value of the soainfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the soainfo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSoainfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ServiceNode }
     * 
     * 
     */
    public List<ServiceNode> getSoainfo() {
        // Same lazy pattern as profile; the returned list is live and shared with this node.
        if (soainfo == null) {
            soainfo = new ArrayList<ServiceNode>();
        }
        return this.soainfo;
    }

    /**
     * Gets the value of the webContext property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getWebContext() {
        return webContext;
    }

    /**
     * Sets the value of the webContext property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setWebContext(String value) {
        this.webContext = value;
    }

    /**
     * Gets the value of the essInfo property.
     * 
     * @return
     *     possible object is
     *     {@link EssNode}
     *     
     */
    public EssNode getEssInfo() {
        return essInfo;
    }

    /**
     * Sets the value of the essInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link EssNode}
     *     
     */
    public void setEssInfo(EssNode value) {
        this.essInfo = value;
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
     *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}IDREF" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class ApplicationNode {

        @XmlAttribute
        @XmlIDREF
        @XmlSchemaType(name = "IDREF")
        protected Object id;

        /**
         * Gets the value of the id property.
         * 
         * @return
         *     possible object is
         *     {@link Object }
         *     
         */
        public Object getId() {
            return id;
        }

        /**
         * Sets the value of the id property.
         * 
         * @param value
         *     allowed object is
         *     {@link Object }
         *     
         */
        public void setId(Object value) {
            // Any object set here must have an @XmlID value when marshalled, or the reference
            // cannot be written.
            this.id = value;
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
     *         &lt;element ref="{}name"/>
     *         &lt;element ref="{}type"/>
     *         &lt;element ref="{}file"/>
     *         &lt;element ref="{}parentProfileName"/>
     *       &lt;/sequence>
     *       &lt;attribute name="isIgnored" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
     *       &lt;attribute name="isChild" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "name", "type", "file", "parentProfileName" })
    public static class Profile {

        // The required elements are enforced by the schema only; the setters accept null.
        @XmlElement(required = true)
        protected String name;
        @XmlElement(required = true)
        protected String type;
        @XmlElement(required = true)
        protected AdeViewRootFile file;
        // Optional element, so it is null when the profile has no parent.
        protected String parentProfileName;
        // Both flags are required attributes stored as primitives, so a missing value reads as
        // false.
        @XmlAttribute(required = true)
        protected boolean isIgnored;
        @XmlAttribute(required = true)
        protected boolean isChild;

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
         * Gets the value of the type property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getType() {
            return type;
        }

        /**
         * Sets the value of the type property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setType(String value) {
            this.type = value;
        }

        /**
         * Gets the value of the file property.
         * 
         * @return
         *     possible object is
         *     {@link AdeViewRootFile }
         *     
         */
        public AdeViewRootFile getFile() {
            return file;
        }

        /**
         * Sets the value of the file property.
         * 
         * @param value
         *     allowed object is
         *     {@link AdeViewRootFile }
         *     
         */
        public void setFile(AdeViewRootFile value) {
            this.file = value;
        }

        /**
         * Gets the value of the parentProfileName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getParentProfileName() {
            return parentProfileName;
        }

        /**
         * Sets the value of the parentProfileName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setParentProfileName(String value) {
            this.parentProfileName = value;
        }

        /**
         * Gets the value of the isIgnored property.
         * 
         */
        public boolean isIsIgnored() {
            return isIgnored;
        }

        /**
         * Sets the value of the isIgnored property.
         * 
         */
        public void setIsIgnored(boolean value) {
            this.isIgnored = value;
        }

        /**
         * Gets the value of the isChild property.
         * 
         */
        public boolean isIsChild() {
            return isChild;
        }

        /**
         * Sets the value of the isChild property.
         * 
         */
        public void setIsChild(boolean value) {
            this.isChild = value;
        }

    }

}
