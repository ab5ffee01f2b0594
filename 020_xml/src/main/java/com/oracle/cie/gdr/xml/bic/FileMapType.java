package com.oracle.cie.gdr.xml.bic;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for file-mapType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="file-mapType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/bic}file" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/bic}directory" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "file-mapType", propOrder = {
    "file",
    "directory"
})
public class FileMapType
    implements Cloneable
{

    // Mapped by field name, since there is no @XmlElement. Holds the same content model as
    // DirectoryType without its location and status attributes.
    protected List<FileType> file;
    protected List<DirectoryType> directory;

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
        // Lazy creation: the getter never returns null, and reading from an empty map allocates a
        // list.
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

    // Deep copy of both lists. Every FileType and DirectoryType element is cloned, recursing
    // through nested directories.
    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        Object tmpObj;
        Field[] field;
        Field tmpField;
        String methodName;
        tmpObj = super.clone();

        field = FileMapType.class.getDeclaredFields();
        if (field != null && field.length > 0) {
            try {
                for (int i = 0; i < field.length; i++) {
                    tmpField = field[i];
                    if (Collection.class.isAssignableFrom(tmpField.getType())) {
                        // deep copy along List and Set
                        methodName = tmpField.getName();
                        try {
                            // The getter names "getFile" and "getDirectory" are derived from the
                            // field names. The copy relies on them to allocate fresh lists.
                            Method method = FileMapType.class.getMethod(("get"+ methodName.substring(0,1).toUpperCase() + methodName.substring(1)));
                            Collection<Object> thisCollection = (Collection<Object>)tmpField.get((Object)this);
                            if (thisCollection != null) {
                                // reset so not to copy this object's collection
                                tmpField.set(tmpObj, null);
                                // real refer to the new object's collection object
                                Collection<Object> thatCollection = (Collection<Object>)method.invoke(tmpObj);
                                for (Object o : thisCollection) {
                                    try {
                                        // Falls back to sharing the element by reference if its
                                        // clone lookup or call fails.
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
                // The cause is reduced to its message; per-field errors never reach here.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return tmpObj;
    }

}
