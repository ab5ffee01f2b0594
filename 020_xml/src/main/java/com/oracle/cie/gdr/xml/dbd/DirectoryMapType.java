package com.oracle.cie.gdr.xml.dbd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Deployment groups/features mapping to directories.
 * 
 * <p>Java class for directory-mapType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="directory-mapType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/dbd}root-mapping" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/dbd}mapping" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "directory-mapType", propOrder = {
    "rootMapping",
    "mapping"
})
@XmlSeeAlso({
    // Lets JAXB bind the auxiliary subclass when only this base type is referenced.
    AuxiliaryDirectoryMapType.class
})
public class DirectoryMapType
    implements Cloneable
{

    // Optional element; null when the XML omits root-mapping.
    @XmlElement(name = "root-mapping")
    protected RootMappingType rootMapping;
    protected List<MappingType> mapping;

    /**
     * Gets the value of the rootMapping property.
     * 
     * @return
     *     possible object is
     *     {@link RootMappingType }
     *     
     */
    public RootMappingType getRootMapping() {
        return rootMapping;
    }

    /**
     * Sets the value of the rootMapping property.
     * 
     * @param value
     *     allowed object is
     *     {@link RootMappingType }
     *     
     */
    public void setRootMapping(RootMappingType value) {
        this.rootMapping = value;
    }

    /**
     * Gets the value of the mapping property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the mapping property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMapping().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MappingType }
     * 
     * 
     */
    public List<MappingType> getMapping() {
        if (mapping == null) {
            mapping = new ArrayList<MappingType>();
        }
        return this.mapping;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Get the simple attributes cloned but not the collections
        Object theClone = super.clone();
        // For an AuxiliaryDirectoryMapType, super.clone runs this first, so the mapping list is
        // rebuilt before the subclass copies its own fields.
        Field[] thisFields = DirectoryMapType.class.getDeclaredFields();
        if (thisFields != null && thisFields.length > 0) {
            try {
                // Deep-clone each declared field where possible
                for (Field field : thisFields) {
                    // Collections are rebuilt through their getters
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String fieldName = field.getName();
                        Method getter = null;
                        try {
                            // "mapping" resolves to getMapping; the getter must keep this naming
                            // for the list to be rebuilt and not shared.
                            getter = DirectoryMapType.class.getMethod("get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                            // Get this field
                            Collection thisCollection = (Collection) field.get(this);
                            if (thisCollection != null) {
                                // Null out the field in the clone
                                field.set(theClone, null);
                                // Let the getter cause the clone field to be created and then
                                //  manipulate its contents.
                                Collection theClonesCollection = (Collection) getter.invoke(theClone);
                                Iterator i = thisCollection.iterator();
                                while (i.hasNext()) {
                                    Object cur = i.next();
                                    try {
                                        // Clone the object and set it in this same position
                                        theClonesCollection.add(cur.getClass().getMethod("clone").invoke(cur));
                                    } catch (Exception ex4) {
                                        // Wasn't cloneable at all--just copy this one
                                        theClonesCollection.add(cur);
                                    }
                                }  
                            }
                        } catch (NoSuchMethodException ex1) {
                            // No method exists, skip it (the default field copy will pass through)
                        }
                    } else {
                        try {
                            // Get this field's value.
                            Object thisFieldObj = field.get(this);
                            if (thisFieldObj != null) {
                                Method clone = null;
                                try {
                                    // Clone the field and set it in our clone
                                    clone = thisFieldObj.getClass().getMethod("clone");
                                    // rootMapping is replaced by its own clone when it has a
                                    // public clone method; otherwise the reference is shared.
                                    field.set(theClone, clone.invoke(thisFieldObj));
                                } catch (Exception ex3) {
                                    // Wasn't cloneable at all--just copy this one
                                }
                            }
                        } catch (Exception ex2) {
                            // No value, just move on.
                        }
                    }
                }
            } catch (Exception ex) {
                CloneNotSupportedException theException = new CloneNotSupportedException(ex.getMessage());
                throw theException;
            }
        }
        return theClone;
    }


}
