package com.oracle.cie.gdr.xml.cin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "INVENTORYType", propOrder = {
    "versioninfo",
    "homelist",
    "compositehomelist"
})
public class INVENTORYType implements Cloneable{

    // VERSION_INFO and HOME_LIST are required by the schema, but nothing here checks for null
    // before marshalling.
    @XmlElement(name = "VERSION_INFO", required = true)
    protected VersionInfoType versioninfo;
    @XmlElement(name = "HOME_LIST", required = true)
    protected HomeListType homelist;
    @XmlElement(name = "COMPOSITEHOME_LIST")
    protected String compositehomelist;

    /**
     * Gets the value of the versioninfo property.
     * 
     * @return
     *     possible object is
     *     {@link VersionInfoType }
     *     
     */
    public VersionInfoType getVERSIONINFO() {
        return versioninfo;
    }

    /**
     * Sets the value of the versioninfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link VersionInfoType }
     *     
     */
    public void setVERSIONINFO(VersionInfoType value) {
        this.versioninfo = value;
    }

    /**
     * Gets the value of the homelist property.
     * 
     * @return
     *     possible object is
     *     {@link HomeListType }
     *     
     */
    public HomeListType getHOMELIST() {
        return homelist;
    }

    /**
     * Sets the value of the homelist property.
     * 
     * @param value
     *     allowed object is
     *     {@link HomeListType }
     *     
     */
    public void setHOMELIST(HomeListType value) {
        this.homelist = value;
    }

    /**
     * Gets the value of the compositehomelist property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCOMPOSITEHOMELIST() {
        return compositehomelist;
    }

    /**
     * Sets the value of the compositehomelist property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCOMPOSITEHOMELIST(String value) {
        this.compositehomelist = value;
    }

    /**
     * 
     * Clones this object; collection fields get their own collections holding clones of the elements.
     * 
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Both nested objects are copied through their own public clone(), so the copy gets its
        // own VersionInfoType and HomeListType. The String field stays shared because String has
        // no public clone method.
        Object clone = super.clone();
        Field[] fields = INVENTORYType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        Collection thisCollection;
                        Collection collection;
                        try {
                            // If a method is found, we need to create a new list and have all the clones added.

                            Method getMethod = INVENTORYType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                            thisCollection = (Collection) field.get(this);
                            if (thisCollection != null) {
                                field.set(clone, null); // null out the collection on the clone's side
                                collection = (Collection) getMethod.invoke(clone); // get the new empty collection
                                for (Object o : thisCollection) {
                                    // copy over
                                    try {
                                        collection.add(o.getClass().getMethod("clone").invoke(o));
                                    } catch (Exception ex) {
                                        collection.add(o);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException nsme) {
                            // NoOp - likely not able to find the get*() method
                        }
                    } else {
                        // Process the non-collections with a simple copy
                        try {
                            Object o = field.get(this);
                            if (o != null) {
                                // getMethod("clone") finds only a public method. A field whose
                                // runtime type does not override clone() publicly keeps the
                                // shallow reference.
                                field.set(clone, o.getClass().getMethod("clone").invoke(o));
                            }
                        } catch (Exception ex) {
                            // NoOp - not cloneable, the shallow copy stays
                        }
                    }
                }
            } catch (Exception e) {
                // An exception thrown inside a nested clone() is caught by the per-field catch,
                // not here, so a failed nested clone leaves the field shared without an error.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }

        return clone;

    }

}
