package com.oracle.cie.gdr.xml.bic;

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
 * <p>Java class for directoryType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="directoryType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/bic}file" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/bic}directory" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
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
@XmlType(name = "directoryType", propOrder = {
    "file",
    "directory"
})
public class DirectoryType
    implements Cloneable
{

    // The missing @XmlElement means JAXB maps these under their field names "file" and
    // "directory", in the schema's namespace.
    protected List<FileType> file;
    // Recursive: a directory may contain directories, so clone descends the whole tree, with one
    // stack frame per nesting level.
    protected List<DirectoryType> directory;
    // Required in the schema only. Nothing here rejects a null location.
    @XmlAttribute(name = "location", required = true)
    protected String location;
    @XmlAttribute(name = "status", required = true)
    protected String status;

    /**
     * Gets the value of the file property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the file property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFile().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FileType }
     * 
     * 
     */
    public List<FileType> getFile() {
        // The getter never returns null; the first call on an empty instance creates the list.
        if (file == null) {
            file = new ArrayList<FileType>();
        }
        return this.file;
    }

    /**
     * Gets the value of the directory property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the directory property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDirectory().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DirectoryType }
     * 
     * 
     */
    public List<DirectoryType> getDirectory() {
        if (directory == null) {
            directory = new ArrayList<DirectoryType>();
        }
        return this.directory;
    }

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

    // Deep copy. Both lists are rebuilt, and each FileType and nested DirectoryType is cloned in
    // turn, which recurses down the tree. The String attributes are shared. A directory that
    // contains itself would recurse without end.
    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        Object tmpObj;
        Field[] field;
        Field tmpField;
        String methodName;
        tmpObj = super.clone();

        field = DirectoryType.class.getDeclaredFields();
        if (field != null && field.length > 0) {
            try {
                for (int i = 0; i < field.length; i++) {
                    tmpField = field[i];
                    if (Collection.class.isAssignableFrom(tmpField.getType())) {
                        // deep copy along List and Set
                        methodName = tmpField.getName();
                        try {
                            // For example, "file" becomes "getFile" and "directory" becomes
                            // "getDirectory". Both must stay public for their lists to be deep
                            // copied.
                            Method method = DirectoryType.class.getMethod(("get"+ methodName.substring(0,1).toUpperCase() + methodName.substring(1)));
                            Collection<Object> thisCollection = (Collection<Object>)tmpField.get((Object)this);
                            if (thisCollection != null) {
                                // reset so not to copy this object's collection
                                tmpField.set(tmpObj, null);
                                // real refer to the new object's collection object
                                Collection<Object> thatCollection = (Collection<Object>)method.invoke(tmpObj);
                                for (Object o : thisCollection) {
                                    try {
                                        // A nested clone that fails falls back to adding the
                                        // original element, so part of the tree may stay shared.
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
                                tmpField.set(tmpObj, o.getClass().getMethod("clone").invoke(o));
                            }
                        } catch (Exception e) {
                            // just pass
                        }
                    }
                }
            } catch(Exception e) {
                // Only failures outside the per-field handling land here, and the original cause
                // is reduced to its message.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return tmpObj;
    }

}
