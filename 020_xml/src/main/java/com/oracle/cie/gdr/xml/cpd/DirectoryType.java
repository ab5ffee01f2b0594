package com.oracle.cie.gdr.xml.cpd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * Inherits all the attributes of DirectoryBaseType and adds child elements, written in the order
 * given by propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "directoryType", propOrder = {"fileGroupType", "filePerms"})
public class DirectoryType extends DirectoryBaseType implements Cloneable{

    // One mixed list holds every allowed child element in document order; each entry's element
    // name tells which kind it is, so order between kinds is preserved on a round trip.
    @XmlElementRefs({ @XmlElementRef(name = "include", namespace = "http://xmlns.oracle.com/cie/gdr/cpd", type = JAXBElement.class, required = false), @XmlElementRef(name = "exclude", namespace = "http://xmlns.oracle.com/cie/gdr/cpd", type = JAXBElement.class, required = false), @XmlElementRef(name = "modifier", namespace = "http://xmlns.oracle.com/cie/gdr/cpd", type = JAXBElement.class, required = false), @XmlElementRef(name = "directory", namespace = "http://xmlns.oracle.com/cie/gdr/cpd", type = JAXBElement.class, required = false), @XmlElementRef(name = "file", namespace = "http://xmlns.oracle.com/cie/gdr/cpd", type = JAXBElement.class, required = false), @XmlElementRef(name = "repo-file", namespace = "http://xmlns.oracle.com/cie/gdr/cpd", type = JAXBElement.class, required = false), @XmlElementRef(name = "repo-file-set", namespace = "http://xmlns.oracle.com/cie/gdr/cpd", type = JAXBElement.class, required = false), @XmlElementRef(name = "repo-directory", namespace = "http://xmlns.oracle.com/cie/gdr/cpd", type = JAXBElement.class, required = false), @XmlElementRef(name = "rule", namespace = "http://xmlns.oracle.com/cie/gdr/cpd", type = JAXBElement.class, required = false) })
    protected List<JAXBElement<?>> fileGroupType;
    @XmlElement(name = "file-perms")
    protected FilePermsType filePerms;

    /**
     * Gets the value of the fileGroupType property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the fileGroupType property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFileGroupType().add(newItem);
     * </pre>
     * 
     * 
     */
    public List<JAXBElement<?>> getFileGroupType() {
        // The list is created on first access, so this getter never returns null, but the field
        // can still be null when no child was read.
        if (fileGroupType == null) {
            fileGroupType = new ArrayList<JAXBElement<?>>();
        }
        return this.fileGroupType;
    }

    /**
     * Gets the value of the filePerms property.
     * 
     * @return
     *     possible object is
     *     {@link FilePermsType }
     *     
     */
    public FilePermsType getFilePerms() {
        return filePerms;
    }

    /**
     * Sets the value of the filePerms property.
     * 
     * @param value
     *     allowed object is
     *     {@link FilePermsType }
     *     
     */
    public void setFilePerms(FilePermsType value) {
        this.filePerms = value;
    }

    /**
     * Override Object.clone in order to do a deep copy of the object.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // shallow copy of all members first
        Object clone = super.clone();

        // clone members of DirectoryType
        Field[] myFields = DirectoryType.class.getDeclaredFields();
        if (myFields != null && myFields.length > 0) {
            try {
                for (Field myField : myFields) {

                    if (Collection.class.isAssignableFrom(myField.getType())) {
                        String name = myField.getName();
                        try {
                            // Deep copy this collection
                            Method getMethod =
                                DirectoryType.class.getMethod("get" + name.substring(0, 1).toUpperCase() +
                                                              name.substring(1));
                            @SuppressWarnings("unchecked")
                            Collection<Object> thisCollection = (Collection<Object>)myField.get(this);
                            // If 'this' collection is not null, deep copy any collection members.
                            if (thisCollection != null) {
                                // Initialize clone collection  member.
                                myField.set(clone, null);
                                @SuppressWarnings("unchecked")
                                Collection<Object> cloneCollection = (Collection<Object>)getMethod.invoke(clone);
                                for (Object thisObj : thisCollection) {
                                    try {
                                        // The list holds JAXBElement wrappers; if no public
                                        // clone() can be invoked on one, the clone gets the same
                                        // wrapper object as the original.
                                        cloneCollection.add(thisObj.getClass().getMethod("clone").invoke(thisObj));
                                    } catch (Exception e) {
                                        // Not a clone-able member,
                                        // e.g. String and other
                                        // built in types.  Shallow
                                        // copy.
                                        cloneCollection.add(thisObj);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException nsme) {
                            // Means that the field does not have a
                            // corresponding method.  Means we can't
                            // deep copy so shallow copy
                        }
                    } else {
                        try {
                            // filePerms is cloned only if FilePermsType offers a public clone();
                            // otherwise the original and the clone share one instance.
                            Object thisObj = myField.get(this);
                            if (thisObj != null)
                                myField.set(clone, thisObj.getClass().getMethod("clone").invoke(thisObj));
                        } catch (Exception e) {
                            // not clone-able, including String; keep the shallow copy
                        }
                    }
                }
            } catch (Exception e) {
                // Only the message survives the conversion into CloneNotSupportedException.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }

        return clone;
    }
}
