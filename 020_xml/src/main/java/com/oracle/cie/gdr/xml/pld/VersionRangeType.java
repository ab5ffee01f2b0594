package com.oracle.cie.gdr.xml.pld;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for version-rangeType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="version-rangeType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="min" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="min-inclusive" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
 *       &lt;attribute name="max" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="max-inclusive" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "version-rangeType")
public class VersionRangeType
    implements Cloneable
{

    /**
     * Min and max are free-form strings; no ordering or format is checked here.
     */
    @XmlAttribute(name = "min")
    protected String min;
    /**
     * A Boolean field keeps "absent" distinct from false, so an unset flag is not written on
     * marshal while the getter still reports the default.
     */
    @XmlAttribute(name = "min-inclusive")
    protected Boolean minInclusive;
    @XmlAttribute(name = "max")
    protected String max;
    @XmlAttribute(name = "max-inclusive")
    protected Boolean maxInclusive;

    /**
     * Gets the value of the min property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMin() {
        return min;
    }

    /**
     * Sets the value of the min property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMin(String value) {
        this.min = value;
    }

    /**
     * Gets the value of the minInclusive property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isMinInclusive() {
        // Null means the attribute was absent, so the schema default of true applies: the lower
        // bound is inclusive. For example, min "1.0" with no min-inclusive includes 1.0.
        if (minInclusive == null) {
            return true;
        } else {
            return minInclusive;
        }
    }

    /**
     * Sets the value of the minInclusive property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setMinInclusive(Boolean value) {
        this.minInclusive = value;
    }

    /**
     * Gets the value of the max property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMax() {
        return max;
    }

    /**
     * Sets the value of the max property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMax(String value) {
        this.max = value;
    }

    /**
     * Gets the value of the maxInclusive property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isMaxInclusive() {
        // An absent max-inclusive defaults to false, so the upper bound is exclusive. For example,
        // max "2.0" excludes 2.0 unless max-inclusive="true" is set.
        if (maxInclusive == null) {
            return false;
        } else {
            return maxInclusive;
        }
    }

    /**
     * Sets the value of the maxInclusive property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setMaxInclusive(Boolean value) {
        this.maxInclusive = value;
    }

    public Object clone()
        throws CloneNotSupportedException
    {
        // The String and Boolean fields have no public clone, so every clone attempt fails
        // silently and the result is a shallow copy. All of these values are immutable.
        Object obj = super.clone();
        Field[] fields = VersionRangeType.class.getDeclaredFields();
        if ((fields != null) && (fields.length > 0)) {
            try {
                for (Iterator<Field> iter = Arrays.asList(fields).iterator(); iter.hasNext(); ) {
                    Field field = iter.next();
                    Collection thisCollection;
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String fName = field.getName();
                        Method getter;
                        try {
                            getter = VersionRangeType.class.getMethod(("get"+fName.substring(0, 1).toUpperCase())+fName.substring(1));
                        } catch (NoSuchMethodException ex) {
                            continue;
                        }
                        thisCollection = ((Collection) field.get(this));
                        if (thisCollection != null) {
                            field.set(obj, null);
                            Collection otherCollection = ((Collection) getter.invoke(obj));
                            for (Iterator<?> iter2 = thisCollection.iterator(); iter2.hasNext(); ) {
                                Object next = iter2.next();
                                try {
                                    otherCollection.add(next.getClass().getMethod("clone").invoke(next));
                                } catch (Exception e) {
                                    otherCollection.add(next);
                                }
                            }
                        }
                    } else {
                        try {
                            Object fValue = field.get(this);
                            if (fValue != null) {
                                // A null flag stays null in the copy, so the copy reports the same
                                // defaults as the original.
                                field.set(obj, fValue.getClass().getMethod("clone").invoke(fValue));
                            }
                        } catch (Exception e) {
                            // value cannot be cloned; keep the shallow copy
                        }
                    }
                }
            } catch (Exception e) {
                // Only a reflection failure outside the per-value catches reaches here.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return obj;
    }

}
