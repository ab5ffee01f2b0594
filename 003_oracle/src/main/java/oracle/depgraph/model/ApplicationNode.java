package oracle.depgraph.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binding means JAXB bypasses the getters, so the lazy list creation in getProfile
 * never runs during unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ApplicationNode", propOrder = { "jws", "profile", "superWeb" })
public class ApplicationNode extends Node {

    // Marked required for the schema, but nothing here enforces it, so an unmarshalled node can
    // still hold null.
    @XmlElement(required = true)
    protected AdeViewRootFile jws;
    // Stays null until getProfile is called or JAXB fills it; no setter exists, so callers mutate
    // the returned list.
    protected List<Profile> profile;
    // Same as jws: required for the schema only, so callers must still be ready for null.
    @XmlElement(required = true)
    protected SuperWeb superWeb;

    /**
     * Gets the value of the jws property.
     * 
     * @return
     *     possible object is
     *     {@link AdeViewRootFile }
     *     
     */
    public AdeViewRootFile getJws() {
        return jws;
    }

    /**
     * Sets the value of the jws property.
     * 
     * @param value
     *     allowed object is
     *     {@link AdeViewRootFile }
     *     
     */
    public void setJws(AdeViewRootFile value) {
        this.jws = value;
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
     * {@link ApplicationNode.Profile }
     * 
     * 
     */
    public List<Profile> getProfile() {
        // Lazily creating the list means callers never see null, and a node with no profiles omits
        // the element instead of writing an empty one.
        if (profile == null) {
            profile = new ArrayList<Profile>();
        }
        // Returns the live list, so changes made by the caller are marshalled with this node.
        return this.profile;
    }

    /**
     * Gets the value of the superWeb property.
     * 
     * @return
     *     possible object is
     *     {@link SuperWeb }
     *     
     */
    public SuperWeb getSuperWeb() {
        return superWeb;
    }

    /**
     * Sets the value of the superWeb property.
     * 
     * @param value
     *     allowed object is
     *     {@link SuperWeb }
     *     
     */
    public void setSuperWeb(SuperWeb value) {
        this.superWeb = value;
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
     *         &lt;element ref="{}appName"/>
     *         &lt;element ref="{}type"/>
     *         &lt;element ref="{}file"/>
     *       &lt;/sequence>
     *       &lt;attribute name="isIgnored" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "name", "appName", "type", "file" })
    public static class Profile {
        // The four elements are written in propOrder sequence; reordering the fields alone does
        // not change the XML order.
        @XmlElement(required = true)
        protected String name;
        @XmlElement(required = true)
        protected String appName;
        @XmlElement(required = true)
        protected String type;
        @XmlElement(required = true)
        protected AdeViewRootFile file;
        // A primitive boolean defaults to false, so a missing attribute cannot be told apart from
        // an explicit false.
        @XmlAttribute(required = true)
        protected boolean isIgnored;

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
         * Gets the value of the appName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getAppName() {
            return appName;
        }

        /**
         * Sets the value of the appName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setAppName(String value) {
            this.appName = value;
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

    }

}
