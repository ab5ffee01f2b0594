package com.oracle.cie.gdr.xml.cpd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *             Common to file group modifier elements.
 *           
 * 
 * <p>Java class for file-groupModifierType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="file-groupModifierType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://xmlns.oracle.com/cie/gdr/cpd}selectionRefIdType">
 *       &lt;attribute name="type" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "file-groupModifierType")
public class FileGroupModifierType extends SelectionRefIdType implements Cloneable{

    /**
     * The schema makes type required, but nothing here enforces that, so the field can still be
     * null when built in code.
     */
    @XmlAttribute(name = "type", required = true)
    protected String type;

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
     * Override Object.clone in order to do a deep copy of the object.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // shallow copy of all members first
        Object clone = super.clone();

        // clone members of FileGroupModifierType
        Field[] myFields = FileGroupModifierType.class.getDeclaredFields();
        if (myFields != null && myFields.length > 0) {
            try {
                for (Field myField : myFields) {

                    // The only field declared here is a String, so this branch never runs.
                    if (Collection.class.isAssignableFrom(myField.getType())) {
                        String name = myField.getName();
                        try {
                            // Deep copy this collection
                            Method getMethod =
                                FileGroupModifierType.class.getMethod("get" + name.substring(0, 1).toUpperCase() +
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
                        // String has no public clone(), so the clone shares type with the
                        // original, which is harmless because strings are immutable.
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
                // Only the message of the failure is kept when it is rethrown.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }

        return clone;
    }
}
