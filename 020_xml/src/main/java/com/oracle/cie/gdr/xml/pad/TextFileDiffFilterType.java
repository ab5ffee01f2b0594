package com.oracle.cie.gdr.xml.pad;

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
 * <p>Java class for text-file-diff-filterType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="text-file-diff-filterType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/pad}file-type" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/pad}file" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "text-file-diff-filterType", propOrder = {
    "fileType",
    "file"
})
public class TextFileDiffFilterType implements Cloneable
{

    @XmlElement(name = "file-type")
    protected List<FileTypeType> fileType;
    // With no @XmlElement, JAXB uses the field name, so this maps to the element "file" in the
    // package namespace.
    protected List<FilePatternType> file;

    /**
     * Gets the value of the fileType property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the fileType property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFileType().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FileTypeType }
     * 
     * 
     */
    public List<FileTypeType> getFileType() {
        // The list is created the first time it is read. After any getter call, the copy made by
        // clone() also has a non-null list.
        if (fileType == null) {
            fileType = new ArrayList<FileTypeType>();
        }
        return this.fileType;
    }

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
     * {@link FilePatternType }
     * 
     * 
     */
    public List<FilePatternType> getFile() {
        if (file == null) {
            file = new ArrayList<FilePatternType>();
        }
        return this.file;
    }

    // Each list gets its own copy. Elements are cloned only when their runtime class has a public
    // clone(), and otherwise they are shared with the original.
    public Object clone() throws CloneNotSupportedException {
        Object ret = super.clone();
        Field[] fields = TextFileDiffFilterType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                // iterate through declared fields
                for (Field field : fields) {
                    // if the value of the field is a Collection, populate collection
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        Method getMethod = null;
                        String name = field.getName();
                        try {
                            // The fields fileType and file map to getFileType and getFile. A list
                            // field with no matching getter is left shared.
                            getMethod = TextFileDiffFilterType.class.getMethod("get" + name.substring(0,1).toUpperCase() + name.substring(1));
                        } catch (NoSuchMethodException ex) {
                            continue;
                        }
                        Collection thisCollection = (Collection) field.get(this);
                        // A null list stays null in the copy, and that decision is made for each
                        // list separately.
                        if (thisCollection != null) {
                            // null the clone's field
                            field.set(ret, null);
                            // get the field as a collection in the cloned object
                            Collection collection = (Collection) getMethod.invoke(ret);
                            // populate the clone's collection
                            for (Object obj : thisCollection) {
                                try {
                                    // If an element has no public clone() or its clone() fails,
                                    // the same element goes into both lists, so changing it
                                    // affects both objects.
                                    collection.add(obj.getClass().getMethod("clone").invoke(obj));
                                } catch (Exception ex) {
                                    collection.add(obj);
                                }
                            }
                        }
                    } else {
                        // if the value of the field has a clone() method, set the value in the
                        // cloned object
                        try {
                            Object value = field.get(this);
                            if (value != null) {
                                field.set(ret, value.getClass().getMethod("clone").invoke(value));
                            }
                        } catch (Exception ex) {
                            // nothing doing if field can't be resolved / handled
                        }
                    }
                }
            } catch (Exception ex) {
                throw new CloneNotSupportedException(ex.getMessage());
            }
        }
        return ret;
    }

}
