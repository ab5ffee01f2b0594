package com.oracle.cie.gdr.xml.ftr;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ConditionalOp complex type.
 *
 * <pre>
 * &lt;complexType name="ConditionalOp">
 *   &lt;complexContent>
 *     &lt;restriction base="http://www.w3.org/2001/XMLSchema#anyType">
 *       &lt;choice maxOccurs="unbounded" minOccurs="0">
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/ftr}and"/>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/ftr}or"/>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/ftr}requires"/>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/ftr}conflicts"/>
 *       &lt;/choice>
 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConditionalOp", propOrder = {
    "andOrOrOrRequires"
})
@XmlSeeAlso({
    // This lets JAXB know about the subclass, so an or element can be bound to ConditionalOr.
    ConditionalOr.class
})
public class ConditionalOp
    implements Cloneable, com.oracle.cie.dependency.dao.ConditionalOp
{

    // Each entry keeps its element name (and, or, requires, conflicts) inside its JAXBElement. The
    // mixed order of the choice is preserved in this single list.
    @XmlElementRefs({
        @XmlElementRef(name = "and", namespace = "http://xmlns.oracle.com/cie/gdr/ftr", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "or", namespace = "http://xmlns.oracle.com/cie/gdr/ftr", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "requires", namespace = "http://xmlns.oracle.com/cie/gdr/ftr", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "conflicts", namespace = "http://xmlns.oracle.com/cie/gdr/ftr", type = JAXBElement.class, required = false)
    })
    protected List<JAXBElement<?>> andOrOrOrRequires;
    @XmlAttribute(name = "id")

    protected String id;

    /**
     * Gets the value of the andOrOrOrRequires property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the andOrOrOrRequires property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAndOrOrOrRequires().add(newItem);
     * </pre>
     *
     *
     */
    public List<JAXBElement<?>> getAndOrOrOrRequires() {
        // The list is created lazily, so a ConditionalOp with no child elements holds null until
        // this getter is called.
        if (andOrOrOrRequires == null) {
            andOrOrOrRequires = new ArrayList<JAXBElement<?>>();
        }
        return this.andOrOrOrRequires;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setId(String value) {
        this.id = value;
    }

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        ConditionalOp cloned = (ConditionalOp)super.clone();
        Field[] fields = ConditionalOp.class.getDeclaredFields();
        if ((fields != null)&&(fields.length > 0)) {
            try {
                for (Field field: fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        // Handle Collections
                        String fieldName = field.getName();
                        try {
                            // For "andOrOrOrRequires" this looks up "getAndOrOrOrRequires", so
                            // renaming either the field or the getter alone would silently skip
                            // the deep copy of the list.
                            Method getMethod = ConditionalOp.class.getMethod(("get"+ fieldName.substring(0,1).toUpperCase())+ fieldName.substring(1));
                            Collection thisCollection = ((Collection) field.get(this));
                            if (thisCollection != null) {
                                // Initialize cloned to null
                                field.set(cloned, null);
                                Collection cloneCollection = ((Collection) getMethod.invoke(cloned));
                                for (Object elem: thisCollection) {
                                    try {
                                        Method cloneMethod = elem.getClass().getMethod("clone");
                                        // If an element's class has no public clone(), getMethod
                                        // throws, the catch adds the same element object, and the
                                        // copy and the original share it.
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
                            // The id String has no public clone(), so the copy keeps the same
                            // immutable reference.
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
                // A failure that escapes the inner catches aborts the whole clone. Only the
                // message is kept.
                throw new CloneNotSupportedException(ex.getMessage());
            }
        }
        return cloned;
    }
}
