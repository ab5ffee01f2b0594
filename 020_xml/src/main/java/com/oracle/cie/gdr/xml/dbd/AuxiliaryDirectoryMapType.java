package com.oracle.cie.gdr.xml.dbd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Auxiliary deployment groups/features mapping to directories.
 * This type adds a name.
 * 
 * <p>Java class for auxiliary-directory-mapType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="auxiliary-directory-mapType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://xmlns.oracle.com/cie/gdr/dbd}directory-mapType">
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "auxiliary-directory-mapType")
public class AuxiliaryDirectoryMapType
    extends DirectoryMapType
    implements Cloneable
{

    /**
     * Required by the schema; left null when the XML omits it, as nothing checks it here.
     */
    @XmlAttribute(name = "name", required = true)
    protected String name;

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
    
    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Get the simple attributes cloned but not the collections
        Object theClone = super.clone();
        // Only the name field is declared here, so the mapping list inherited from
        // DirectoryMapType is handled by the superclass clone that super.clone runs first.
        Field[] thisFields = AuxiliaryDirectoryMapType.class.getDeclaredFields();
        if (thisFields != null && thisFields.length > 0) {
            try {
                // Deep-clone each declared field where possible
                for (Field field : thisFields) {
                    // Collections are rebuilt through their getters
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String fieldName = field.getName();
                        Method getter = null;
                        try {
                            // getMethod also finds inherited public getters, though no collection
                            // field is declared in this class.
                            getter = AuxiliaryDirectoryMapType.class.getMethod("get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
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
                                    // A String has no public clone, so this fails and the
                                    // shallow-copied reference stays.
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
                // The original failure is reduced to its message, and its stack trace is dropped.
                throw theException;
            }
        }
        return theClone;
    }

}
