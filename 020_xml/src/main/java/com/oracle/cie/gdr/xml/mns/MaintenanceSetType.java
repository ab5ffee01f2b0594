package com.oracle.cie.gdr.xml.mns;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for maintenance-setType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="maintenance-setType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="distributions" type="{http://xmlns.oracle.com/cie/gdr/patchgen/maintenance-set}distributionsType" minOccurs="0"/&gt;
 *         &lt;element name="feature-sets" type="{http://xmlns.oracle.com/cie/gdr/patchgen/maintenance-set}feature-setsType" minOccurs="0"/&gt;
 *         &lt;element name="components" type="{http://xmlns.oracle.com/cie/gdr/patchgen/maintenance-set}componentsType"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="version" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "maintenance-setType", propOrder = {
    "distributions",
    "featureSets",
    "components"
})
public class MaintenanceSetType implements Cloneable
{

    // With no @XmlElement, JAXB's field access still binds this under its field name,
    // "distributions"; it is optional, so it may be null.
    protected DistributionsType distributions;
    // The XML name "feature-sets" differs from the Java name featureSets, so it has to be given
    // explicitly.
    @XmlElement(name = "feature-sets")
    protected FeatureSetsType featureSets;
    // Required by the schema, but nothing here enforces it; the value can still be null before
    // marshalling.
    @XmlElement(required = true)
    protected ComponentsType components;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "version", required = true)
    protected String version;

    /**
     * Gets the value of the distributions property.
     * 
     * @return
     *     possible object is
     *     {@link DistributionsType }
     *     
     */
    public DistributionsType getDistributions()
    {
        return distributions;
    }

    /**
     * Sets the value of the distributions property.
     * 
     * @param value
     *     allowed object is
     *     {@link DistributionsType }
     *     
     */
    public void setDistributions(DistributionsType value)
    {
        this.distributions = value;
    }

    /**
     * Gets the value of the featureSets property.
     * 
     * @return
     *     possible object is
     *     {@link FeatureSetsType }
     *     
     */
    public FeatureSetsType getFeatureSets()
    {
        return featureSets;
    }

    /**
     * Sets the value of the featureSets property.
     * 
     * @param value
     *     allowed object is
     *     {@link FeatureSetsType }
     *     
     */
    public void setFeatureSets(FeatureSetsType value)
    {
        this.featureSets = value;
    }

    /**
     * Gets the value of the components property.
     * 
     * @return
     *     possible object is
     *     {@link ComponentsType }
     *     
     */
    public ComponentsType getComponents()
    {
        return components;
    }

    /**
     * Sets the value of the components property.
     * 
     * @param value
     *     allowed object is
     *     {@link ComponentsType }
     *     
     */
    public void setComponents(ComponentsType value)
    {
        this.components = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName()
    {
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
    public void setName(String value)
    {
        this.name = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion()
    {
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
    public void setVersion(String value)
    {
        this.version = value;
    }
    
    @SuppressWarnings("unchecked")
    public Object clone() throws CloneNotSupportedException {
        Object copy = super.clone();
        // Only the five fields declared here are visited; none is a Collection, so each one takes
        // the else branch.
        Field[] fields = MaintenanceSetType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    // for member Collection<T>, clone all elements in it and add
                    // them to the fresh collection returned by the copy's getter
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String fieldName = field.getName();
                        try {
                            // This branch never runs for the current fields; a future list field
                            // would need a getter named after the field to be copied.
                            Method copyGetter = MaintenanceSetType.class.getMethod ("get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                            Collection source = (Collection<?>) field.get(this);                            
                            if (source != null) {
                                // A list field is cleared so its lazy getter creates a fresh list
                                // for the copy.
                                field.set(copy, null);
                                Collection target = (Collection<?>) copyGetter.invoke(copy);
                                for (Object obj : source) {
                                    try {
                                        Method cloneMethod = obj.getClass().getMethod("clone");
                                        target.add(cloneMethod.invoke(obj));
                                    } catch (Exception e) {
                                        // just add the object at current level
                                        target.add(obj);
                                    }
                                }                                    
                            }
                        } catch (NoSuchMethodException e) {
                            // do nothing for private fields that do not have
                            // corresponding public getter
                        }         
                    } else {
                        // for member that is not Collection<T>, clone it via
                        // its clone() method and set the result on the copy
                        try {
                            Object obj = field.get(this);
                            // A null optional child is skipped and stays null in the copy.
                            if (obj != null) {
                                // The three child holders have public clone() methods, so they are
                                // deep-copied; name and version fail the lookup and stay shared as
                                // immutable strings.
                                Method cloneMethod = obj.getClass().getMethod("clone");
                                field.set(copy, cloneMethod.invoke(obj));
                            }
                        } catch (Exception e) {
                            // todo: this member may needs to be cloned via
                            // special process
                        }
                    }                    
                }
            } catch (Exception e) {
                // Only the cause's message survives.
                throw new CloneNotSupportedException(e.getMessage());
            }            
        }
        return copy;
    }

}
