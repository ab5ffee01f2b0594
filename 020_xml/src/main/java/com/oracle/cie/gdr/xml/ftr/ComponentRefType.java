package com.oracle.cie.gdr.xml.ftr;

import com.oracle.cie.gdr.xml.cmn.RefType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for component-refType complex type.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "component-refType")
public class ComponentRefType
    extends RefType
    implements Cloneable
{

    /**
     * Absent in XML means null; isOptional() turns null into false.
     */
    @XmlAttribute(name = "optional")
    protected Boolean optional;
    @XmlAttribute(name = "pom-gen")
    protected Boolean pomGen;

    /**
     * Gets the value of the optional property.
     *
     * @return possible object is
     * {@link Boolean }
     *
     */
    public boolean isOptional() {
        // A null value, meaning the attribute was absent or setOptional(null) was called, reads as
        // false.
        if (optional == null) {
            return false;
        } else {
            return optional;
        }
    }

    /**
     * Sets the value of the optional property.
     *
     * @param value allowed object is
     * {@link Boolean }
     *
     */
    public void setOptional(Boolean value) {
        this.optional = value;
    }

    /**
     * Gets the value of the pomGen property.
     *
     * @return possible object is
     * {@link Boolean }
     *
     */
    public boolean isPomGen() {
        // The default is true, unlike optional. A null value, meaning the attribute was absent or
        // setPomGen(null) was called, reads as true.
        if (pomGen == null) {
            return true;
        } else {
            return pomGen;
        }
    }

    /**
     * Sets the value of the pomGen property.
     *
     * @param value allowed object is
     * {@link Boolean }
     *
     */
    public void setPomGen(Boolean value) {
        this.pomGen = value;
    }

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        // super.clone() runs RefType's clone, so inherited fields are copied there. This method
        // deepens only optional and pomGen.
        ComponentRefType cloned = (ComponentRefType)super.clone();
        Field[] fields = ComponentRefType.class.getDeclaredFields();
        if ((fields != null)&&(fields.length > 0)) {
            try {
                for (Field field: fields) {
                    // This class declares no collection fields, so only the scalar branch runs.
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        // Handle Collections
                        String fieldName = field.getName();
                        try {
                            Method getMethod = ComponentRefType.class.getMethod(("get"+ fieldName.substring(0,1).toUpperCase())+ fieldName.substring(1));
                            Collection thisCollection = ((Collection) field.get(this));
                            if (thisCollection != null) {
                                // Initialize cloned to null
                                field.set(cloned, null);
                                Collection cloneCollection = ((Collection) getMethod.invoke(cloned));
                                for (Object elem: thisCollection) {
                                    try {
                                        Method cloneMethod = elem.getClass().getMethod("clone");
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
                            // Boolean has no public clone(), so it throws NoSuchMethodException
                            // here and the copy shares the immutable Boolean. A null field is left
                            // null as copied.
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
                // Only exceptions that escape the inner catches reach this point. The message is
                // kept and the cause is lost.
                throw new CloneNotSupportedException(ex.getMessage());
            }
        }
        return cloned;
    }
}
