package com.oracle.cie.gdr.xml.pmd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for patch-metadataType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="patch-metadataType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="patches" type="pmd:patchesType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "patch-metadataType", propOrder = {
    "patches"
})
public class PatchMetadataType
    implements Cloneable
{

    // The schema requires this element, but a null value is still allowed on the Java side until
    // marshalling or validation runs.
    @XmlElement(required = true)
    protected PatchesType patches;

    /**
     * Gets the value of the patches property.
     *
     * @return
     *     possible object is
     *     {@link PatchesType }
     *
     */
    public PatchesType getPatches() {
        return patches;
    }

    /**
     * Sets the value of the patches property.
     *
     * @param value
     *     allowed object is
     *     {@link PatchesType }
     *
     */
    public void setPatches(PatchesType value) {
        this.patches = value;
    }

    // Has the same per-field copy as the other types. The patches field is not a Collection, so
    // its own clone() is called, which copies its list of patches too.
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object rtn = super.clone();
        Field[] fields = PatchMetadataType.class.getDeclaredFields();
        if(fields!=null && fields.length>0) {
            try {
                for (Field field : fields) {
                    if(Collection.class.isAssignableFrom(field.getType())) {
                        /* If a field is of a type that implements the Collection interface */
                        
                        /* Make an effort to add items to the collection in the parent class (as opposed
                         * to calling setFoo() with a new list) */
                        String fieldName = field.getName();
                        try {
                            Method getMethod = PatchMetadataType.class.getMethod(
                                    "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                            Collection thisCollection = (Collection)field.get(this);
                            if (thisCollection != null) {
                                // Clearing the copy's field first makes the getter hand back a new
                                // list instead of the original's.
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
                                // For patches this calls PatchesType.clone(), so the copy does not
                                // share the patches container with the original.
                                field.set(rtn, fieldVal.getClass().getMethod("clone").invoke(fieldVal));
                            }
                        } catch (Exception e) {
                            /* Not every fields is cloneable, so ignore the exception */
                        }
                        
                    }
                }
            } catch (Exception e) {
                // Only errors thrown outside the per-field handlers reach here, and they are
                // turned into a clone failure.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return rtn;
    }
}
