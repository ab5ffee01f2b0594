package com.oracle.cie.gdr.xml.pai;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Class that defines JAXB type com.oracle.cie.gdr.xml.pai.PatchInfoType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "patch-infoType", propOrder = {
    "components"
})
public class PatchInfoType
    implements Cloneable
{

    // Can be null; no getter creates it lazily, so callers must check before use.
    protected ComponentsType components;
    // Marked required in the schema, yet getId returns null when the attribute is missing.
    @XmlAttribute(name = "id", required = true)
    protected String id;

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

    // The components field is not a Collection, so it goes through the else branch and is replaced
    // by its own clone when it is non-null.
    public Object clone() throws CloneNotSupportedException {
        Object newObj = super.clone();
        Field[] theFields = PatchInfoType.class.getDeclaredFields();
        if (theFields == null || theFields.length <= 0) {
            return newObj;
        }
        try {
            for (Field theField : theFields) {
                if (Collection.class.isAssignableFrom(theField.getType())) {
                    String fieldName = theField.getName();
                    try {
                        Method getter = PatchInfoType.class.getMethod("get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                        Collection theCollection = (Collection)theField.get(this);
                        if (theCollection != null) {
                            // No field here is a Collection, so this branch never runs for this
                            // class.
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
                            // For the String id, getMethod throws because String has no public
                            // clone, so the id stays shared.
                            Method m = value.getClass().getMethod("clone", new Class[]{});
                            theField.set(newObj, m.invoke(value));
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            // Per-field failures are swallowed earlier, so only errors that escape them get here.
            throw new CloneNotSupportedException(e.getMessage());
        }
        return newObj;
    }

}
