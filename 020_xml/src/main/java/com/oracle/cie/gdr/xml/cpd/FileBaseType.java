package com.oracle.cie.gdr.xml.cpd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *             Common file group elements, see {@link FileType}
 *             and {@link RepoFileType}.
 *           
 * 
 * <p>Java class for fileBaseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="fileBaseType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/cpd}modifier" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/cpd}rule" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="source" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="dest" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="os-family" type="{http://xmlns.oracle.com/cie/gdr/cpd}os-family" />
 *       &lt;attribute name="mode" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="action" type="{http://xmlns.oracle.com/cie/gdr/cpd}actionsType" />
 *       &lt;attribute name="patchable" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="group" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="artifact" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="version" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="classifier" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="baseVersion" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="ignore-version-keywords" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fileBaseType", propOrder = {"modifier", "rule"})
@XmlSeeAlso({FileType.class, RepoFileType.class})
public class FileBaseType implements Cloneable{

    // modifier and rule are bound as repeated child elements, in the order given by propOrder; the
    // remaining fields are attributes.
    protected List<FileModifierType> modifier;
    protected List<RuleType> rule;
    @XmlAttribute(name = "source")
    protected String source;
    @XmlAttribute(name = "dest")
    protected String dest;
    // Held as an OsFamilyType, so the value is matched against that type when read.
    @XmlAttribute(name = "os-family")
    protected OsFamilyType osFamily;
    @XmlAttribute(name = "mode")
    protected String mode;
    @XmlAttribute(name = "id")
    protected String id;
    @XmlAttribute(name = "action")
    protected ActionsType action;
    // No getter here applies a default for patchable, so an absent attribute stays null.
    @XmlAttribute(name = "patchable")
    protected Boolean patchable;
    @XmlAttribute(name = "group")
    protected String group;
    @XmlAttribute(name = "artifact")
    protected String artifact;
    @XmlAttribute(name = "version")
    protected String version;
    @XmlAttribute(name = "classifier")
    protected String classifier;
    @XmlAttribute(name = "type")
    protected String type;
    @XmlAttribute(name = "baseVersion")
    protected String baseVersion;
    @XmlAttribute(name = "ignore-version-keywords")
    protected Boolean ignoreVersionKeywords;

    /**
     * Gets the value of the modifier property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the modifier property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getModifier().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FileModifierType }
     * 
     * 
     */
    public List<FileModifierType> getModifier() {
        // Lazily created so getModifier never returns null; the list returned is live, and changes
        // to it change this object.
        if (modifier == null) {
            modifier = new ArrayList<FileModifierType>();
        }
        return this.modifier;
    }

    /**
     * Gets the value of the rule property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the rule property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRule().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RuleType }
     * 
     * 
     */
    public List<RuleType> getRule() {
        // Same lazy, live list behavior as getModifier.
        if (rule == null) {
            rule = new ArrayList<RuleType>();
        }
        return this.rule;
    }

    /**
     * Gets the value of the source property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSource() {
        return source;
    }

    /**
     * Sets the value of the source property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSource(String value) {
        this.source = value;
    }

    /**
     * Gets the value of the dest property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDest() {
        return dest;
    }

    /**
     * Sets the value of the dest property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDest(String value) {
        this.dest = value;
    }

    /**
     * Gets the value of the osFamily property.
     * 
     * @return
     *     possible object is
     *     {@link OsFamilyType }
     *     
     */
    public OsFamilyType getOsFamily() {
        return osFamily;
    }

    /**
     * Sets the value of the osFamily property.
     * 
     * @param value
     *     allowed object is
     *     {@link OsFamilyType }
     *     
     */
    public void setOsFamily(OsFamilyType value) {
        this.osFamily = value;
    }

    /**
     * Gets the value of the mode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMode() {
        return mode;
    }

    /**
     * Sets the value of the mode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMode(String value) {
        this.mode = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the action property.
     * 
     * @return
     *     possible object is
     *     {@link ActionsType }
     *     
     */
    public ActionsType getAction() {
        return action;
    }

    /**
     * Sets the value of the action property.
     * 
     * @param value
     *     allowed object is
     *     {@link ActionsType }
     *     
     */
    public void setAction(ActionsType value) {
        this.action = value;
    }

    /**
     * Gets the value of the patchable property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isPatchable() {
        // Returns a Boolean that may be null, unlike isIgnoreVersionKeywords, which defaults to
        // false.
        return patchable;
    }

    /**
     * Sets the value of the patchable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setPatchable(Boolean value) {
        this.patchable = value;
    }

    /**
     * Gets the value of the group property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGroup() {
        return group;
    }

    /**
     * Sets the value of the group property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGroup(String value) {
        this.group = value;
    }

    /**
     * Gets the value of the artifact property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getArtifact() {
        return artifact;
    }

    /**
     * Sets the value of the artifact property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setArtifact(String value) {
        this.artifact = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        return version;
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
        this.version = value;
    }

    /**
     * Gets the value of the classifier property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClassifier() {
        return classifier;
    }

    /**
     * Sets the value of the classifier property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClassifier(String value) {
        this.classifier = value;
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
     * Gets the value of the baseVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBaseVersion() {
        return baseVersion;
    }

    /**
     * Sets the value of the baseVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBaseVersion(String value) {
        this.baseVersion = value;
    }

    /**
     * Gets the value of the ignoreVersionKeywords property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isIgnoreVersionKeywords() {
        // An absent ignore-version-keywords reads as false.
        if (ignoreVersionKeywords == null) {
            return false;
        } else {
            return ignoreVersionKeywords;
        }
    }

    /**
     * Sets the value of the ignoreVersionKeywords property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIgnoreVersionKeywords(Boolean value) {
        this.ignoreVersionKeywords = value;
    }

    /**
     * Override Object.clone in order to do a deep copy of the object.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // shallow copy of all members first
        Object clone = super.clone();

        // clone members of FileBaseType
        Field[] myFields = FileBaseType.class.getDeclaredFields();
        if (myFields != null && myFields.length > 0) {
            try {
                for (Field myField : myFields) {

                    if (Collection.class.isAssignableFrom(myField.getType())) {
                        String name = myField.getName();
                        try {
                            // Deep copy this collection
                            Method getMethod =
                                FileBaseType.class.getMethod("get" + name.substring(0, 1).toUpperCase() +
                                                                  name.substring(1));
                            @SuppressWarnings("unchecked")
                            Collection<Object> thisCollection = (Collection<Object>)myField.get(this);
                            // If 'this' collection is not null, deep copy any collection members.
                            if (thisCollection != null) {
                                // Initialize clone collection  member.
                                myField.set(clone, null);
                                @SuppressWarnings("unchecked")
                                Collection<Object> cloneCollection = (Collection<Object>)getMethod.invoke(clone);
                                for (Object thisObj : thisCollection) {
                                    try {
                                        // Modifiers and rules are cloned through a public clone()
                                        // if they have one; on any failure the original element is
                                        // added as is.
                                        cloneCollection.add(thisObj.getClass().getMethod("clone").invoke(thisObj));
                                    } catch (Exception e) {
                                        // Not a clone-able member,
                                        // e.g. String and other
                                        // built in types.  Shallow
                                        // copy.
                                        cloneCollection.add(thisObj);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException nsme) {
                            // Means that the field does not have a
                            // corresponding method.  Means we can't
                            // deep copy so shallow copy
                        }
                    } else {
                        // osFamily and action are cloned only if their types offer a public
                        // clone(); otherwise they are shared with the original.
                        try {
                            Object thisObj = myField.get(this);
                            if (thisObj != null)
                                myField.set(clone, thisObj.getClass().getMethod("clone").invoke(thisObj));
                        } catch (Exception e) {
                            // not clone-able, including String; keep the shallow copy
                        }
                    }
                }
            } catch (Exception e) {
                // Failures outside the per-field handling surface as CloneNotSupportedException
                // with only the message.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }

        return clone;
    }
}
