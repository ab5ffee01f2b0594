package com.oracle.cie.gdr.xml.ftr;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for componentsType complex type.
 *
 * <pre>
 * &lt;complexType name="componentsType">
 *   &lt;complexContent>
 *     &lt;restriction base="http://www.w3.org/2001/XMLSchema#anyType">
 *       &lt;sequence>
 *         &lt;element name="component" type="{http://xmlns.oracle.com/cie/gdr/ftr}component-refType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="constraint" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "componentsType", propOrder = {
    "component"
})
public class ComponentsType
    implements Cloneable
{

    // This list is lazily created by getComponent(), so it stays null until first accessed.
    protected List<ComponentRefType> component;
    // The constraint attribute is optional, so getConstraint() may return null.
    @XmlAttribute(name = "constraint")

    protected String constraint;

    /**
     * Gets the value of the component property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the component property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getComponent().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ComponentRefType }
     *
     *
     */
    public List<ComponentRefType> getComponent() {
        // Calling the getter has a side effect: it installs an empty list, so a later clone or
        // marshal sees an empty list instead of null.
        if (component == null) {
            component = new ArrayList<ComponentRefType>();
        }
        return this.component;
    }

    /**
     * Gets the value of the constraint property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getConstraint() {
        return constraint;
    }

    /**
     * Sets the value of the constraint property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setConstraint(String value) {
        this.constraint = value;
    }

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        ComponentsType cloned = (ComponentsType)super.clone();
        Field[] fields = ComponentsType.class.getDeclaredFields();
        if ((fields != null)&&(fields.length > 0)) {
            try {
                for (Field field: fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        // Handle Collections
                        String fieldName = field.getName();
                        try {
                            // For the field "component", the getter looked up is "getComponent".
                            // The getter must exist and be public, or the field is skipped.
                            Method getMethod = ComponentsType.class.getMethod(("get"+ fieldName.substring(0,1).toUpperCase())+ fieldName.substring(1));
                            Collection thisCollection = ((Collection) field.get(this));
                            if (thisCollection != null) {
                                // Initialize cloned to null
                                field.set(cloned, null);
                                Collection cloneCollection = ((Collection) getMethod.invoke(cloned));
                                for (Object elem: thisCollection) {
                                    try {
                                        Method cloneMethod = elem.getClass().getMethod("clone");
                                        // ComponentRefType elements are cloned through their
                                        // public clone(). If that throws or is missing, the same
                                        // element object is added instead.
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
                            // The constraint String cannot be cloned this way, so the
                            // NoSuchMethodException is swallowed and the copy shares the immutable
                            // value.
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
                // Exceptions from field.get, invoke or add in the collection branch are rethrown
                // here without their cause.
                throw new CloneNotSupportedException(ex.getMessage());
            }
        }
        return cloned;
    }
}
