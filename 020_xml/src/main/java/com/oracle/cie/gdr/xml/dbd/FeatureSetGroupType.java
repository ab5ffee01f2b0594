package com.oracle.cie.gdr.xml.dbd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A means of organizing the contents of a distribution's directory map.
 * 
 * <p>Java class for feature-set-groupType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="feature-set-groupType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/dbd}feature-set-group" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/dbd}feature-set" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}token" />
 *       &lt;attribute name="display-name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="display-name-key" type="{http://www.w3.org/2001/XMLSchema}token" />
 *       &lt;attribute name="description" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="description-key" type="{http://www.w3.org/2001/XMLSchema}token" />
 *       &lt;attribute name="visible" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "feature-set-groupType", propOrder = {
    "featureSetGroup",
    "featureSet"
})
public class FeatureSetGroupType
    implements Cloneable
{

    // Self-referencing list, so groups nest to any depth; clone recurses into each nested group
    // through its clone.
    @XmlElement(name = "feature-set-group")
    protected List<FeatureSetGroupType> featureSetGroup;
    @XmlElement(name = "feature-set")
    protected List<FeatureSetRefType> featureSet;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "display-name", required = true)
    protected String displayName;
    @XmlAttribute(name = "display-name-key")
    protected String displayNameKey;
    @XmlAttribute(name = "description")
    protected String description;
    @XmlAttribute(name = "description-key")
    protected String descriptionKey;
    // Boxed so an absent attribute reads as the schema default true.
    @XmlAttribute(name = "visible")
    protected Boolean visible;

    /**
     * Gets the value of the featureSetGroup property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the featureSetGroup property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFeatureSetGroup().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FeatureSetGroupType }
     * 
     * 
     */
    public List<FeatureSetGroupType> getFeatureSetGroup() {
        // Lazily created; clone nulls this field on the copy so this getter gives it a separate
        // list.
        if (featureSetGroup == null) {
            featureSetGroup = new ArrayList<FeatureSetGroupType>();
        }
        return this.featureSetGroup;
    }

    /**
     * Gets the value of the featureSet property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the featureSet property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFeatureSet().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FeatureSetRefType }
     * 
     * 
     */
    public List<FeatureSetRefType> getFeatureSet() {
        if (featureSet == null) {
            featureSet = new ArrayList<FeatureSetRefType>();
        }
        return this.featureSet;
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
     * Gets the value of the displayName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the value of the displayName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDisplayName(String value) {
        this.displayName = value;
    }

    /**
     * Gets the value of the displayNameKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDisplayNameKey() {
        return displayNameKey;
    }

    /**
     * Sets the value of the displayNameKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDisplayNameKey(String value) {
        this.displayNameKey = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the descriptionKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescriptionKey() {
        return descriptionKey;
    }

    /**
     * Sets the value of the descriptionKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescriptionKey(String value) {
        this.descriptionKey = value;
    }

    /**
     * Gets the value of the visible property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isVisible() {
        // A missing visible attribute means visible; only an explicit false hides the group.
        if (visible == null) {
            return true;
        } else {
            return visible;
        }
    }

    /**
     * Sets the value of the visible property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setVisible(Boolean value) {
        this.visible = value;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Get the simple attributes cloned but not the collections
        Object theClone = super.clone();
        // Both lists are collection fields and are rebuilt; the String and Boolean fields keep
        // shallow-copied references.
        Field[] thisFields = FeatureSetGroupType.class.getDeclaredFields();
        if (thisFields != null && thisFields.length > 0) {
            try {
                // Deep-clone each declared field where possible
                for (Field field : thisFields) {
                    // Collections are rebuilt through their getters
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String fieldName = field.getName();
                        Method getter = null;
                        try {
                            // featureSetGroup maps to getFeatureSetGroup and featureSet to
                            // getFeatureSet; both getters must stay public.
                            getter = FeatureSetGroupType.class.getMethod("get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                            // Get this field
                            Collection thisCollection = (Collection) field.get(this);
                            if (thisCollection != null) {
                                // Null out the field in the clone
                                field.set(theClone, null);
                                // Let the getter cause the clone field to be created and then
                                //  manipulate its contents.
                                Collection theClonesCollection = (Collection) getter.invoke(theClone);
                                Iterator i = thisCollection.iterator();
                                while (i.hasNext()) {
                                    Object cur = i.next();
                                    try {
                                        // Clone the object and set it in this same position
                                        theClonesCollection.add(cur.getClass().getMethod("clone").invoke(cur));
                                    } catch (Exception ex4) {
                                        // Wasn't cloneable at all--just copy this one
                                        theClonesCollection.add(cur);
                                    }
                                }  
                            }
                        } catch (NoSuchMethodException ex1) {
                            // No method exists, skip it (the default field copy will pass through)
                        }
                    } else {
                        try {
                            // Get this field's value.
                            Object thisFieldObj = field.get(this);
                            if (thisFieldObj != null) {
                                Method clone = null;
                                try {
                                    // Clone the field and set it in our clone
                                    clone = thisFieldObj.getClass().getMethod("clone");
                                    // Reached only for non-collection fields, whose values here
                                    // have no public clone, so the reference is kept.
                                    field.set(theClone, clone.invoke(thisFieldObj));
                                } catch (Exception ex3) {
                                    // Wasn't cloneable at all--just copy this one
                                }
                            }
                        } catch (Exception ex2) {
                            // No value, just move on.
                        }
                    }
                }
            } catch (Exception ex) {
                CloneNotSupportedException theException = new CloneNotSupportedException(ex.getMessage());
                // Any reflective failure escaping the inner catches aborts the clone and loses the
                // cause.
                throw theException;
            }
        }
        return theClone;
    }

}
