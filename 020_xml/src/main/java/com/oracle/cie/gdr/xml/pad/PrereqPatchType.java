package com.oracle.cie.gdr.xml.pad;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for prereq-patchType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="prereq-patchType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "prereq-patchType")
public class PrereqPatchType implements Cloneable
{

    /**
     * May be null when the attribute is absent. No format is checked.
     */
    @XmlAttribute(name = "id")
    protected String id;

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
     * The only field is a String, so the copy is in effect the same as super.clone(). The
     * reflective steps find nothing to clone, and any error in them is ignored.
     */
    public Object clone() throws CloneNotSupportedException {
        Object ret = super.clone();
        Field[] fields = PrereqPatchType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                // iterate through declared fields
                for (Field field : fields) {
                    // if the value of the field is a Collection, populate collection
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        Method getMethod = null;
                        String name = field.getName();
                        try {
                            getMethod = PrereqPatchType.class.getMethod("get" + name.substring(0,1).toUpperCase() + name.substring(1));
                        } catch (NoSuchMethodException ex) {
                            continue;
                        }
                        Collection thisCollection = (Collection) field.get(this);
                        if (thisCollection != null) {
                            // null the clone's field
                            field.set(ret, null);
                            // get the field as a collection in the cloned object
                            Collection collection = (Collection) getMethod.invoke(ret);
                            // populate the clone's collection
                            for (Object obj : thisCollection) {
                                try {
                                    collection.add(obj.getClass().getMethod("clone").invoke(obj));
                                } catch (Exception ex) {
                                    collection.add(obj);
                                }
                            }
                        }
                    } else {
                        // if the value of the field has a clone() method, set the value in the
                        // cloned object
                        try {
                            Object value = field.get(this);
                            if (value != null) {
                                // String has no public clone(), so this lookup throws. The
                                // exception is caught and the copy keeps the same, unchangeable
                                // id.
                                field.set(ret, value.getClass().getMethod("clone").invoke(value));
                            }
                        } catch (Exception ex) {
                            // nothing doing if field can't be resolved / handled
                        }
                    }
                }
            } catch (Exception ex) {
                throw new CloneNotSupportedException(ex.getMessage());
            }
        }
        return ret;
    }

}
