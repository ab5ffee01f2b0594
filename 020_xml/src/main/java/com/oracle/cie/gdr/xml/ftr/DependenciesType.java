package com.oracle.cie.gdr.xml.ftr;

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
 * <p>Java class for dependenciesType complex type.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dependenciesType", propOrder = {
    "dependencyRef"
})
public class DependenciesType
    implements Cloneable
{

    // Each list entry is serialized as a dependency-ref element, although the Java field name is
    // dependencyRef.
    @XmlElement(name = "dependency-ref")
    protected List<DependencyType> dependencyRef;

    /**
     * Gets the value of the dependencyRef property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the dependencyRef property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDependencyRef().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DependencyType }
     *
     *
     */
    public List<DependencyType> getDependencyRef() {
        // The list is created lazily, so a JAXB-built object with no dependency-ref elements holds
        // null until this getter is first called.
        if (dependencyRef == null) {
            dependencyRef = new ArrayList<DependencyType>();
        }
        return this.dependencyRef;
    }

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        DependenciesType cloned = (DependenciesType)super.clone();
        Field[] fields = DependenciesType.class.getDeclaredFields();
        if ((fields != null)&&(fields.length > 0)) {
            try {
                for (Field field: fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        // Handle Collections
                        String fieldName = field.getName();
                        try {
                            // For "dependencyRef", the getter looked up is "getDependencyRef", so
                            // the field name and the getter name must stay in step.
                            Method getMethod = DependenciesType.class.getMethod(("get"+ fieldName.substring(0,1).toUpperCase())+ fieldName.substring(1));
                            Collection thisCollection = ((Collection) field.get(this));
                            if (thisCollection != null) {
                                // Initialize cloned to null
                                field.set(cloned, null);
                                Collection cloneCollection = ((Collection) getMethod.invoke(cloned));
                                for (Object elem: thisCollection) {
                                    try {
                                        Method cloneMethod = elem.getClass().getMethod("clone");
                                        // DependencyType elements are deep-copied only if they
                                        // expose a public clone(). Otherwise the same element is
                                        // shared.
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
                // This is reached for failures such as IllegalAccessException or
                // InvocationTargetException from field.get or the getter. The cause is dropped.
                throw new CloneNotSupportedException(ex.getMessage());
            }
        }
        return cloned;
    }
}
