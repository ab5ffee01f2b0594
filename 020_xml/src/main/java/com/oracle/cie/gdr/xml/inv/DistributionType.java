package com.oracle.cie.gdr.xml.inv;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An unset ohDiff is not written to XML, but getOhDiff still reports BOTH for it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "distributionType", propOrder = {
    "featureSets"
})
public class DistributionType
    implements Cloneable
{

    // Maps to the hyphenated "feature-sets" element, not the Java field name.
    @XmlElement(name = "feature-sets")
    protected FeatureSetsType featureSets;
    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "version")
    protected String version;
    @XmlAttribute(name = "oh-diff")
    protected OhDiffType ohDiff;

    /**
     * Gets the value of the featureSets property.
     * 
     * @return
     *     possible object is
     *     {@link FeatureSetsType }
     *     
     */
    public FeatureSetsType getFeatureSets() {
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
    public void setFeatureSets(FeatureSetsType value) {
        this.featureSets = value;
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
     * Gets the value of the ohDiff property.
     * 
     * @return
     *     possible object is
     *     {@link OhDiffType }
     *     
     */
    public OhDiffType getOhDiff() {
        // A missing oh-diff attribute reads as BOTH without assigning the field, so marshalling
        // still leaves the attribute out.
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
        // featureSets is deep-copied below through FeatureSetsType.clone; name, version and ohDiff
        // stay shared.
        Object clone = super.clone();
        Field[] fields = DistributionType.class.getDeclaredFields();
        if ((fields != null) && (fields.length > 0)) {
            try {
                for (Field field : fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        Method getMethod = null;
                        try {
                            // Not used here, since this class declares no collection fields.
                            getMethod = DistributionType.class.getMethod("get" + name.substring(0,1).toUpperCase() + name.substring(1)); 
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
                                // If featureSets fails to clone, the error is swallowed and the
                                // clone shares the original object.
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
