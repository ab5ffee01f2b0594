package com.oracle.cie.gdr.xml.pmd;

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
 * <p>Java class for patchesType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="patchesType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="patch" type="pmd:patchType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "patchesType", propOrder = {
    "patch"
})
public class PatchesType
    implements Cloneable
{

    // The schema asks for at least one patch, but the getter still returns an empty list when none
    // are present, and nothing here enforces the minimum.
    @XmlElement(required = true)
    protected List<PatchType> patch;

    /**
     * Gets the value of the patch property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the patch property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getPatch().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link PatchType }
     *
     *
     */
    public List<PatchType> getPatch() {
        // The getter never returns null. A new list is created and kept on first access.
        if (patch == null) {
            patch = new ArrayList<PatchType>();
        }
        return this.patch;
    }

    // The patch list is rebuilt for the copy, and each PatchType is cloned through its own
    // clone(), so the copy shares no patch objects with the original.
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object rtn = super.clone();
        Field[] fields = PatchesType.class.getDeclaredFields();
        if(fields!=null && fields.length>0) {
            try {
                for (Field field : fields) {
                    if(Collection.class.isAssignableFrom(field.getType())) {
                        /* If a field is of a type that implements the Collection interface */
                        
                        /* Make an effort to add items to the collection in the parent class (as opposed
                         * to calling setFoo() with a new list) */
                        String fieldName = field.getName();
                        try {
                            Method getMethod = PatchesType.class.getMethod(
                                    "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                            Collection thisCollection = (Collection)field.get(this);
                            if (thisCollection != null) {
                                // If this field were not nulled, getPatch() on the copy would
                                // return the original's list, and the clones would be appended to
                                // it.
                                field.set(rtn, null);
                                Collection collection = (Collection) getMethod.invoke(rtn);
                                for (Object item : thisCollection) {
                                    try {
                                        // PatchType has a public clone(), so list items are
                                        // normally deep copies. Any item whose clone() fails is
                                        // shared instead.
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
                                field.set(rtn, fieldVal.getClass().getMethod("clone").invoke(fieldVal));
                            }
                        } catch (Exception e) {
                            /* Not every fields is cloneable, so ignore the exception */
                        }
                        
                    }
                }
            } catch (Exception e) {
                // Clone fails as a whole only for errors outside the field-level handlers.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return rtn;
    }
}
