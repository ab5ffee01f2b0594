package com.oracle.cie.gdr.xml.pmd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for patchType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="patchType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="components" type="pmd:componentsType" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="aru-platform-id" type="{http://www.w3.org/2001/XMLSchema}string" default="289" />
 *       &lt;attribute name="aru-platform" type="{http://www.w3.org/2001/XMLSchema}string" default="Generic" />
 *       &lt;attribute name="bootstrap" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *       &lt;attribute name="release" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="description" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "patchType", propOrder = {
    "components"
})
public class PatchType
    implements Cloneable
{

    // This field is optional (minOccurs 0), so it may stay null after unmarshalling.
    protected ComponentsType components;
    // This is required by the schema, but null is possible in memory until the object is
    // validated.
    @XmlAttribute(name = "id", required = true)
    protected String id;
    // Null means the attribute was absent, and the getter then returns the schema default.
    @XmlAttribute(name = "aru-platform-id")
    protected String aruPlatformId;
    @XmlAttribute(name = "aru-platform")
    protected String aruPlatform;
    @XmlAttribute(name = "bootstrap")
    protected Boolean bootstrap;
    @XmlAttribute(name = "release", required = true)
    protected String release;
    @XmlAttribute(name = "description", required = true)
    protected String description;

    /**
     * Gets the value of the components property.
     *
     * @return
     *     possible object is
     *     {@link ComponentsType }
     *
     */
    public ComponentsType getComponents() {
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
    public void setComponents(ComponentsType value) {
        this.components = value;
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
     * Gets the value of the aruPlatformId property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAruPlatformId() {
        // The default is applied on read only. The field stays null, so marshalling leaves the
        // attribute out instead of writing "289".
        if (aruPlatformId == null) {
            return "289";
        } else {
            return aruPlatformId;
        }
    }

    /**
     * Sets the value of the aruPlatformId property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setAruPlatformId(String value) {
        this.aruPlatformId = value;
    }

    /**
     * Gets the value of the aruPlatform property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAruPlatform() {
        // The default "Generic" is returned only when the attribute is missing. Setting null
        // brings the default back.
        if (aruPlatform == null) {
            return "Generic";
        } else {
            return aruPlatform;
        }
    }

    /**
     * Sets the value of the aruPlatform property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setAruPlatform(String value) {
        this.aruPlatform = value;
    }

    /**
     * Gets the value of the bootstrap property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public boolean isBootstrap() {
        // An absent attribute reads as false, while the field keeps null so that "absent" and
        // "false" can still be told apart.
        if (bootstrap == null) {
            return false;
        } else {
            return bootstrap;
        }
    }

    /**
     * Sets the value of the bootstrap property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setBootstrap(Boolean value) {
        this.bootstrap = value;
    }

    /**
     * Gets the value of the release property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getRelease() {
        return release;
    }

    /**
     * Sets the value of the release property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setRelease(String value) {
        this.release = value;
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

    // String and Boolean fields have no public clone(), so the exception is swallowed and the copy
    // keeps the same immutable references. The components field gets a deep copy through
    // ComponentsType.clone().
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object rtn = super.clone();
        Field[] fields = PatchType.class.getDeclaredFields();
        if(fields!=null && fields.length>0) {
            try {
                for (Field field : fields) {
                    if(Collection.class.isAssignableFrom(field.getType())) {
                        /* If a field is of a type that implements the Collection interface */
                        
                        /* Make an effort to add items to the collection in the parent class (as opposed
                         * to calling setFoo() with a new list) */
                        String fieldName = field.getName();
                        try {
                            Method getMethod = PatchType.class.getMethod(
                                    "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                            Collection thisCollection = (Collection)field.get(this);
                            if (thisCollection != null) {
                                field.set(rtn, null);
                                Collection collection = (Collection) getMethod.invoke(rtn);
                                for (Object item : thisCollection) {
                                    try {
                                        collection.add(item.getClass().getMethod("clone").invoke(item));
                                    } catch (Exception e) {
                                        collection.add(item);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException e) {
                            /* A get method is not required, so ignore the exception */
                        }

                    } else {
                        try {
                            /* Make an effort to invoke the clone method; else just clone a reference */
                            Object fieldVal = field.get(this);
                            if (fieldVal != null) {
                                // A reflective call to clone() on a String fails and is ignored,
                                // which leaves the shallow copy made by super.clone() in place.
                                field.set(rtn, fieldVal.getClass().getMethod("clone").invoke(fieldVal));
                            }
                        } catch (Exception e) {
                            /* Not every fields is cloneable, so ignore the exception */
                        }
                        
                    }
                }
            } catch (Exception e) {
                // Per-field failures are swallowed above, so this handler only catches errors
                // raised outside those inner try blocks.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return rtn;
    }
}
