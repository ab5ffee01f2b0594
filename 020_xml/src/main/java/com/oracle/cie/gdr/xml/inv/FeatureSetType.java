package com.oracle.cie.gdr.xml.inv;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Unlike the other types, this one adds type and sub-type attributes, both free-form strings.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "feature-setType", propOrder = {
    "components"
})
public class FeatureSetType
    implements Cloneable
{

    // No XmlElement annotation, so the element name defaults to "components".
    protected ComponentsType components;
    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "version")
    protected String version;
    @XmlAttribute(name = "type")
    protected String type;
    // Maps to the hyphenated "sub-type" XML attribute.
    @XmlAttribute(name = "sub-type")
    protected String subType;
    @XmlAttribute(name = "oh-diff")
    protected OhDiffType ohDiff;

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
     * Gets the value of the subType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubType() {
        return subType;
    }

    /**
     * Sets the value of the subType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubType(String value) {
        this.subType = value;
    }

    /**
     * Gets the value of the ohDiff property.
     * 
     * @return
     *     possible object is
     *     {@link OhDiffType }
     *     
     */
    public OhDiffType getOhDiff() {
        // A missing oh-diff attribute reads as BOTH, but the field stays null, so a round trip
        // writes no attribute.
        if (ohDiff == null) {
            return OhDiffType.BOTH;
        } else {
            return ohDiff;
        }
    }

    /**
     * Sets the value of the ohDiff property.
     * 
     * @param value
     *     allowed object is
     *     {@link OhDiffType }
     *     
     */
    public void setOhDiff(OhDiffType value) {
        this.ohDiff = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // components is deep-copied below; the string attributes and ohDiff stay shared.
        Object clone = super.clone();
        Field[] fields = FeatureSetType.class.getDeclaredFields();
        if ((fields != null) && (fields.length > 0)) {
            try {
                for (Field field : fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        Method getMethod = null;
                        try {
                            // Not used here, since this class declares no collection fields.
                            getMethod = FeatureSetType.class.getMethod("get" + name.substring(0,1).toUpperCase() + name.substring(1)); 
                        } catch (NoSuchMethodException nme) {
                        }
                        if (getMethod !=  null) {
                            Collection thisCollection = (Collection)field.get(this);
                            if (thisCollection != null) {
                                field.set(clone, null);
                                Collection collection = (Collection)getMethod.invoke(clone);
                                Iterator iter = thisCollection.iterator();
                                Object o = null;
                                while (iter.hasNext()) {
                                    o = iter.next();
                                    try {
                                        Method cloneMethod = o.getClass().getMethod("clone");
                                        collection.add(cloneMethod.invoke(o));
                                    } catch (Exception e) {
                                        collection.add(o);
                                    }
                                }
                            }                                
                        }
                    } else {
                        Object o = null;
                        try {
                            o = field.get(this);
                        } catch (Exception e) {
                            continue;
                        }
                        if (o != null) {
                            try {
                                Method cloneMethod = o.getClass().getMethod("clone");
                                // Recurses into ComponentsType.clone; if that throws, the error is
                                // swallowed and the reference stays shared.
                                field.set(clone,cloneMethod.invoke(o));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Only reflection failures outside the inner handlers reach here.
                throw new CloneNotSupportedException(e.getMessage());                
            }
        }
        return clone;
    }

}
