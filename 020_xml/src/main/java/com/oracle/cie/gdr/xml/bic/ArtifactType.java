package com.oracle.cie.gdr.xml.bic;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for artifactType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="artifactType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="groupId" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="artifactId" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="version" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "artifactType")
public class ArtifactType
    implements Cloneable
{

    /**
     * Required only in the schema. Unmarshalling and the setter both accept null, and clone keeps
     * null as null.
     */
    @XmlAttribute(name = "groupId", required = true)
    protected String groupId;
    @XmlAttribute(name = "artifactId", required = true)
    protected String artifactId;
    /**
     * Optional attribute. It stays null when the XML has no version.
     */
    @XmlAttribute(name = "version")
    protected String version;

    /**
     * Gets the value of the groupId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * Sets the value of the groupId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGroupId(String value) {
        this.groupId = value;
    }

    /**
     * Gets the value of the artifactId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getArtifactId() {
        return artifactId;
    }

    /**
     * Sets the value of the artifactId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setArtifactId(String value) {
        this.artifactId = value;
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

    /**
     * Copies this object, then walks the fields declared on this class, but not on any superclass,
     * and replaces each non-null value with the result of calling its public clone method when
     * that call succeeds. This class has only String fields. String has no public clone, so the
     * lookup throws and the copy keeps the same String references, which is harmless because
     * strings are immutable.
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

        // getDeclaredFields never returns null. A class without fields gives an empty array, so
        // the guard below only skips the loop.
        field = ArtifactType.class.getDeclaredFields();
        if (field != null && field.length > 0) {
            try {
                for (int i = 0; i < field.length; i++) {
                    tmpField = field[i];
                    if (Collection.class.isAssignableFrom(tmpField.getType())) {
                        // deep copy along List and Set
                        methodName = tmpField.getName();
                        try {
                            // The getter name is derived from the field name, for example
                            // "groupId" becomes "getGroupId". A collection field without a
                            // matching public getter is left shared with the original.
                            Method method = ArtifactType.class.getMethod(("get"+ methodName.substring(0,1).toUpperCase() + methodName.substring(1)));
                            Collection<Object> thisCollection = (Collection<Object>)tmpField.get((Object)this);
                            if (thisCollection != null) {
                                // reset so not to copy this object's collection
                                tmpField.set(tmpObj, null);
                                // real refer to the new object's collection object
                                Collection<Object> thatCollection = (Collection<Object>)method.invoke(tmpObj);
                                for (Object o : thisCollection) {
                                    try {
                                        // Items whose class has no public clone, or whose clone
                                        // throws, are added as the same reference. The copy then
                                        // shares those elements.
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
                            // A protected field is readable here without setAccessible because the
                            // access comes from its own class.
                            Object o = tmpField.get((Object)this);
                            if (o != null) {
                                tmpField.set(tmpObj, o.getClass().getMethod("clone").invoke(o));
                            }
                        } catch (Exception e) {
                            // just pass
                        }
                    }
                }
            } catch(Exception e) {
                // Only failures outside the per-field catches reach this point, such as a cast or
                // getter failure. The original cause is reduced to its message.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return tmpObj;
    }

}
