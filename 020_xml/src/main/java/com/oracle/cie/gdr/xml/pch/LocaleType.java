package com.oracle.cie.gdr.xml.pch;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Class that defines JAXB type com.oracle.cie.gdr.xml.pch.LocaleType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "localeType")
public class LocaleType
    implements Cloneable
{

    /**
     * Required in the schema only; getLanguage can still return null if the attribute was never
     * set.
     */
    @XmlAttribute(name = "language", required = true)
    protected String language;
    /**
     * Same as language: required in the schema, but the getter can still return null.
     */
    @XmlAttribute(name = "country", required = true)
    protected String country;

    /**
     * Gets the value of the language property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Sets the value of the language property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLanguage(String value) {
        this.language = value;
    }

    /**
     * Gets the value of the country property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCountry() {
        return country;
    }

    /**
     * Sets the value of the country property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCountry(String value) {
        this.country = value;
    }

    /**
     * Both fields are Strings, so the copy shares them and this reflection pass makes no change to
     * the result.
     */
    public Object clone() throws CloneNotSupportedException {
        Object newObj = super.clone();
        Field[] theFields = LocaleType.class.getDeclaredFields();
        if (theFields == null || theFields.length <= 0) {
            return newObj;
        }
        try {
            for (Field theField : theFields) {
                // No field here is a Collection, so this branch never runs for this class.
                if (Collection.class.isAssignableFrom(theField.getType())) {
                    String fieldName = theField.getName();
                    try {
                        Method getter = LocaleType.class.getMethod("get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                        Collection theCollection = (Collection)theField.get(this);
                        if (theCollection != null) {
                            theField.set(newObj, null);
                            Collection newCollection = (Collection)getter.invoke(newObj);
                            for (Object item : theCollection) {
                                try {
                                    Method m = item.getClass().getMethod("clone", new Class[]{});
                                    newCollection.add(m.invoke(item));
                                } catch (Exception e) {
                                    newCollection.add(item);
                                }
                            }
                        }
                    } catch (NoSuchMethodException nsme) {
                        // if there is no getter with the field name, there is no need to clone.
                    }
                } else {
                    try {
                        Object value = theField.get(this);
                        if (value != null) {
                            // String has no public clone, so this throws and the inner catch
                            // leaves the shared reference in place.
                            Method m = value.getClass().getMethod("clone", new Class[]{});
                            theField.set(newObj, m.invoke(value));
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            // Only failures that escape the per-field handlers reach this point.
            throw new CloneNotSupportedException(e.getMessage());
        }
        return newObj;
    }

}
