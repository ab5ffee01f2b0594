package com.oracle.cie.gdr.xml.pad;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for prereq-infoType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="prereq-infoType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/pad}prereq-patch" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "prereq-infoType", propOrder = {
    "prereqPatch"
})
public class PrereqInfoType implements Cloneable
{

    // The schema requires at least one prereq-patch. Nothing in this class enforces that, and an
    // empty or null list can still be built and set.
    @XmlElement(name = "prereq-patch", required = true)
    protected List<PrereqPatchType> prereqPatch;

    /**
     * Gets the value of the prereqPatch property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the prereqPatch property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPrereqPatch().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PrereqPatchType }
     * 
     * 
     */
    public List<PrereqPatchType> getPrereqPatch() {
        // The list is created the first time it is read, so an empty list and a missing one look
        // the same to callers.
        if (prereqPatch == null) {
            prereqPatch = new ArrayList<PrereqPatchType>();
        }
        return this.prereqPatch;
    }

    // Copies the object with its own new list. Each PrereqPatchType in it is replaced by its own
    // clone, because that class has a public clone().
    public Object clone() throws CloneNotSupportedException {
        Object ret = super.clone();
        Field[] fields = PrereqInfoType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                // iterate through declared fields
                for (Field field : fields) {
                    // if the value of the field is a Collection, populate collection
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        Method getMethod = null;
                        String name = field.getName();
                        try {
                            // The field prereqPatch maps to getPrereqPatch. If that getter were
                            // renamed, the copy would share the original list.
                            getMethod = PrereqInfoType.class.getMethod("get" + name.substring(0,1).toUpperCase() + name.substring(1));
                        } catch (NoSuchMethodException ex) {
                            continue;
                        }
                        Collection thisCollection = (Collection) field.get(this);
                        // A null list in the original stays null in the copy.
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
