package com.oracle.cie.gdr.xml.bic;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for fileType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="fileType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="location" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="status" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fileType")
public class FileType
    implements Cloneable
{

    /**
     * Both attributes are required by the schema, but neither the setters nor unmarshalling
     * enforce that here.
     */
    @XmlAttribute(name = "location", required = true)
    protected String location;
    @XmlAttribute(name = "status", required = true)
    protected String status;

    /**
     * Gets the value of the location property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLocation() {
        return location;
    }

    /**
     * Sets the value of the location property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLocation(String value) {
        this.location = value;
    }

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStatus(String value) {
        this.status = value;
    }

    /**
     * FileType has only String fields, so this clone is effectively shallow. The lookup of clone
     * on String fails and the catch keeps the shared reference.
     */
    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        Object tmpObj;
        Field[] field;
        Field tmpField;
        String methodName;
        tmpObj = super.clone();

        // Only fields declared on FileType are visited, not inherited ones.
        field = FileType.class.getDeclaredFields();
        if (field != null && field.length > 0) {
            try {
                for (int i = 0; i < field.length; i++) {
                    tmpField = field[i];
                    if (Collection.class.isAssignableFrom(tmpField.getType())) {
                        // deep copy along List and Set
                        methodName = tmpField.getName();
                        try {
                            Method method = FileType.class.getMethod(("get"+ methodName.substring(0,1).toUpperCase() + methodName.substring(1)));
                            Collection<Object> thisCollection = (Collection<Object>)tmpField.get((Object)this);
                            if (thisCollection != null) {
                                // reset so not to copy this object's collection
                                tmpField.set(tmpObj, null);
                                // real refer to the new object's collection object
                                Collection<Object> thatCollection = (Collection<Object>)method.invoke(tmpObj);
                                for (Object o : thisCollection) {
                                    try {
                                        Object thatO = o.getClass().getMethod("clone").invoke(o);
                                        thatCollection.add(thatO);
                                    }
                                    catch (Exception e) {
                                        // just add to collection
                                        thatCollection.add(o);
                                    }
                                }
                            }
                        }
                        catch (NoSuchMethodException e) {
                            // ignore
                        }
                    }
                    else {
                        // deep copy if it has clone method
                        try {
                            Object o = tmpField.get((Object)this);
                            if (o != null) {
                                // For String values getMethod("clone") throws, since Object.clone
                                // is protected, and the field keeps its original reference.
                                tmpField.set(tmpObj, o.getClass().getMethod("clone").invoke(o));
                            }
                        } catch (Exception e) {
                            // just pass
                        }
                    }
                }
            } catch(Exception e) {
                // Reduces the cause to its message. In practice this is unreachable for
                // String-only fields.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return tmpObj;
    }

}
