package com.oracle.cie.gdr.xml.ftr;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Dependency complex type.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Dependency", propOrder = {
    "and",
    "or",
    "requires",
    "conflicts"
})
public class Dependency
    implements Cloneable
{

    // The propOrder is and, or, requires, conflicts; any of these four may be null when the
    // element is absent.
    protected ConditionalOp and;
    protected ConditionalOr or;
    protected DependencyRef requires;
    protected DependencyRef conflicts;
    // The pom-gen attribute is optional; a null value reads as true in isPomGen().
    @XmlAttribute(name = "pom-gen")

    protected Boolean pomGen;

    /**
     * Gets the value of the and property.
     *
     * @return possible object is
     * {@link ConditionalOp }
     *
     */
    public ConditionalOp getAnd() {
        return and;
    }

    /**
     * Sets the value of the and property.
     *
     * @param value allowed object is
     * {@link ConditionalOp }
     *
     */
    public void setAnd(ConditionalOp value) {
        this.and = value;
    }

    /**
     * Gets the value of the or property.
     *
     * @return possible object is
     * {@link ConditionalOr }
     *
     */
    public ConditionalOr getOr() {
        return or;
    }

    /**
     * Sets the value of the or property.
     *
     * @param value allowed object is
     * {@link ConditionalOr }
     *
     */
    public void setOr(ConditionalOr value) {
        this.or = value;
    }

    /**
     * Gets the value of the requires property.
     *
     * @return possible object is
     * {@link DependencyRef }
     *
     */
    public DependencyRef getRequires() {
        return requires;
    }

    /**
     * Sets the value of the requires property.
     *
     * @param value allowed object is
     * {@link DependencyRef }
     *
     */
    public void setRequires(DependencyRef value) {
        this.requires = value;
    }

    /**
     * Gets the value of the conflicts property.
     *
     * @return possible object is
     * {@link DependencyRef }
     *
     */
    public DependencyRef getConflicts() {
        return conflicts;
    }

    /**
     * Sets the value of the conflicts property.
     *
     * @param value allowed object is
     * {@link DependencyRef }
     *
     */
    public void setConflicts(DependencyRef value) {
        this.conflicts = value;
    }

    /**
     * Gets the value of the pomGen property.
     *
     * @return possible object is
     * {@link Boolean }
     *
     */
    public boolean isPomGen() {
        // A null value, meaning the attribute was absent or setPomGen(null) was called, reads as
        // true.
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
        // After super.clone(), the and, or, requires and conflicts fields still point at the
        // original's objects until the loop replaces them.
        Dependency cloned = (Dependency)super.clone();
        Field[] fields = Dependency.class.getDeclaredFields();
        if ((fields != null)&&(fields.length > 0)) {
            try {
                for (Field field: fields) {
                    // No collection fields are declared here, so all five fields take the scalar
                    // branch.
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        // Handle Collections
                        String fieldName = field.getName();
                        try {
                            Method getMethod = Dependency.class.getMethod(("get"+ fieldName.substring(0,1).toUpperCase())+ fieldName.substring(1));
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
                            // ConditionalOp and ConditionalOr have a public clone(), so and and or
                            // are replaced with deep copies. pomGen is a Boolean with no public
                            // clone() and stays shared.
                            Object fieldObj = field.get(this);
                            if (fieldObj != null) {
                                // If DependencyRef has no public clone(), NoSuchMethodException is
                                // swallowed and requires and conflicts keep pointing at the
                                // original's objects.
                                Method cloneMethod = fieldObj.getClass().getMethod("clone");
                                field.set(cloned, cloneMethod.invoke(fieldObj));
                            }
                        } catch (Exception ex) {
                            continue;
                        }
                    }
                }
            } catch (Exception ex) {
                // This path is reached only when an exception escapes the inner catches. The whole
                // clone then fails, and the cause is not attached.
                throw new CloneNotSupportedException(ex.getMessage());
            }
        }
        return cloned;
    }
}
