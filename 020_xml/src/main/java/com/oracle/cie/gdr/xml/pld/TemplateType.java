package com.oracle.cie.gdr.xml.pld;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for templateType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="templateType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="version" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "templateType")
public class TemplateType
    implements Cloneable
{

    /**
     * The name attribute is marked required but not checked; it may be null after unmarshalling.
     */
    @XmlAttribute(name = "name", required = true)
    protected String name;
    /**
     * Version is optional in the schema and has no default, so null means absent.
     */
    @XmlAttribute(name = "version")
    protected String version;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
    }

    public Object clone()
        throws CloneNotSupportedException
    {
        // Every field here is a String. The clone attempt on each one fails and is swallowed, so
        // the result equals a shallow copy.
        Object obj = super.clone();
        Field[] fields = TemplateType.class.getDeclaredFields();
        if ((fields != null) && (fields.length > 0)) {
            try {
                for (Iterator<Field> iter = Arrays.asList(fields).iterator(); iter.hasNext(); ) {
                    Field field = iter.next();
                    Collection thisCollection;
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String fName = field.getName();
                        Method getter;
                        try {
                            getter = TemplateType.class.getMethod(("get"+fName.substring(0, 1).toUpperCase())+fName.substring(1));
                        } catch (NoSuchMethodException ex) {
                            continue;
                        }
                        thisCollection = ((Collection) field.get(this));
                        if (thisCollection != null) {
                            field.set(obj, null);
                            Collection otherCollection = ((Collection) getter.invoke(obj));
                            for (Iterator<?> iter2 = thisCollection.iterator(); iter2.hasNext(); ) {
                                Object next = iter2.next();
                                try {
                                    otherCollection.add(next.getClass().getMethod("clone").invoke(next));
                                } catch (Exception e) {
                                    otherCollection.add(next);
                                }
                            }
                        }
                    } else {
                        try {
                            Object fValue = field.get(this);
                            if (fValue != null) {
                                // String exposes no public clone, so this throws and the value
                                // stays shared. Strings are immutable, so sharing them is
                                // harmless.
                                field.set(obj, fValue.getClass().getMethod("clone").invoke(fValue));
                            }
                        } catch (Exception e) {
                            // value cannot be cloned; keep the shallow copy
                        }
                    }
                }
            } catch (Exception e) {
                // Thrown only if reflection fails outside the per-value catches.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return obj;
    }

}
