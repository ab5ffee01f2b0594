package com.oracle.cie.gdr.xml.ftr;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for compatibilityType complex type.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "compatibilityType", propOrder = {
    "feature"
})
public class CompatibilityType
    implements Cloneable
{

    protected List<FeatureRefType> feature;

    /**
     * Gets the value of the feature property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the feature property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFeature().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FeatureRefType }
     *
     *
     */
    public List<FeatureRefType> getFeature() {
        // The list is created lazily, so an object built by JAXB with no feature elements holds
        // null until this getter is first called.
        if (feature == null) {
            feature = new ArrayList<FeatureRefType>();
        }
        return this.feature;
    }

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        CompatibilityType cloned = (CompatibilityType)super.clone();
        Field[] fields = CompatibilityType.class.getDeclaredFields();
        if ((fields != null)&&(fields.length > 0)) {
            try {
                for (Field field: fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        // Handle Collections
                        String fieldName = field.getName();
                        try {
                            // The getter name comes from the field name. For example, "feature"
                            // becomes "getFeature". A field with no matching public getter is
                            // skipped through the NoSuchMethodException catch.
                            Method getMethod = CompatibilityType.class.getMethod(("get"+ fieldName.substring(0,1).toUpperCase())+ fieldName.substring(1));
                            Collection thisCollection = ((Collection) field.get(this));
                            if (thisCollection != null) {
                                // Initialize cloned to null
                                field.set(cloned, null);
                                Collection cloneCollection = ((Collection) getMethod.invoke(cloned));
                                for (Object elem: thisCollection) {
                                    try {
                                        Method cloneMethod = elem.getClass().getMethod("clone");
                                        // Each FeatureRefType with a public clone() is
                                        // deep-copied. Any other element is shared with the
                                        // original.
                                        cloneCollection.add(cloneMethod.invoke(elem));
                                    } catch (Exception ex) {
                                        // Model does not implement clone so do a shallow clone
                                        cloneCollection.add(elem);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException ex) {
                            continue;
                        }
                    } else {
                        // scalar, object that implements clone, or unsupported clone e.g. XMLGregorianCalendar
                        try {
                            Object fieldObj = field.get(this);
                            if (fieldObj != null) {
                                Method cloneMethod = fieldObj.getClass().getMethod("clone");
                                field.set(cloned, cloneMethod.invoke(fieldObj));
                            }
                        } catch (Exception ex) {
                            continue;
                        }
                    }
                }
            } catch (Exception ex) {
                // Reflective failures in the collection branch end up here as
                // CloneNotSupportedException, with the cause dropped.
                throw new CloneNotSupportedException(ex.getMessage());
            }
        }
        return cloned;
    }
}
