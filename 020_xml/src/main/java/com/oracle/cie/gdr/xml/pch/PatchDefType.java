package com.oracle.cie.gdr.xml.pch;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class that defines JAXB type com.oracle.cie.gdr.xml.pch.PatchDefType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "patch-defType", propOrder = {
    "components",
    "patchDependencies",
    "buglist",
    "locales"
})
public class PatchDefType
    implements Cloneable
{

    // This and the other child elements are null when absent, so callers must check them.
    protected ComponentsType components;
    // The Java name differs from the XML name, so the element name is given explicitly.
    @XmlElement(name = "patch-dependencies")
    protected PatchDependenciesType patchDependencies;
    protected BuglistType buglist;
    protected LocalesType locales;
    // Required in the schema only; the getter still returns null when the value is unset.
    @XmlAttribute(name = "unique-patch-id", required = true)
    protected String uniquePatchId;
    @XmlAttribute(name = "patch-id", required = true)
    protected String patchId;
    @XmlAttribute(name = "description")
    protected String description;
    // Kept as Boolean so an absent attribute can take a default that differs from false.
    @XmlAttribute(name = "rollbackable")
    protected Boolean rollbackable;
    @XmlAttribute(name = "location")
    protected String location;
    @XmlAttribute(name = "installer-version")
    protected String installerVersion;

    /**
     * Gets the value of the components property.
     * 
     * @return
     *     possible object is
     *     {@link ComponentsType }
     *     
     */
    public ComponentsType getComponents() {
        return components;
    }

    /**
     * Sets the value of the components property.
     * 
     * @param value
     *     allowed object is
     *     {@link ComponentsType }
     *     
     */
    public void setComponents(ComponentsType value) {
        this.components = value;
    }

    /**
     * Gets the value of the patchDependencies property.
     * 
     * @return
     *     possible object is
     *     {@link PatchDependenciesType }
     *     
     */
    public PatchDependenciesType getPatchDependencies() {
        return patchDependencies;
    }

    /**
     * Sets the value of the patchDependencies property.
     * 
     * @param value
     *     allowed object is
     *     {@link PatchDependenciesType }
     *     
     */
    public void setPatchDependencies(PatchDependenciesType value) {
        this.patchDependencies = value;
    }

    /**
     * Gets the value of the buglist property.
     * 
     * @return
     *     possible object is
     *     {@link BuglistType }
     *     
     */
    public BuglistType getBuglist() {
        return buglist;
    }

    /**
     * Sets the value of the buglist property.
     * 
     * @param value
     *     allowed object is
     *     {@link BuglistType }
     *     
     */
    public void setBuglist(BuglistType value) {
        this.buglist = value;
    }

    /**
     * Gets the value of the locales property.
     * 
     * @return
     *     possible object is
     *     {@link LocalesType }
     *     
     */
    public LocalesType getLocales() {
        return locales;
    }

    /**
     * Sets the value of the locales property.
     * 
     * @param value
     *     allowed object is
     *     {@link LocalesType }
     *     
     */
    public void setLocales(LocalesType value) {
        this.locales = value;
    }

    /**
     * Gets the value of the uniquePatchId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUniquePatchId() {
        return uniquePatchId;
    }

    /**
     * Sets the value of the uniquePatchId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUniquePatchId(String value) {
        this.uniquePatchId = value;
    }

    /**
     * Gets the value of the patchId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPatchId() {
        return patchId;
    }

    /**
     * Sets the value of the patchId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPatchId(String value) {
        this.patchId = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the rollbackable property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isRollbackable() {
        // An absent attribute reads as true, the opposite of the default used for optional in
        // ComponentRefType.
        if (rollbackable == null) {
            return true;
        } else {
            return rollbackable;
        }
    }

    /**
     * Sets the value of the rollbackable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setRollbackable(Boolean value) {
        this.rollbackable = value;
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
     * Gets the value of the installerVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInstallerVersion() {
        return installerVersion;
    }

    /**
     * Sets the value of the installerVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInstallerVersion(String value) {
        this.installerVersion = value;
    }

    // The four child objects are replaced by their own clones, and the String and Boolean fields
    // are shared with the original.
    public Object clone() throws CloneNotSupportedException {
        Object newObj = super.clone();
        Field[] theFields = PatchDefType.class.getDeclaredFields();
        if (theFields == null || theFields.length <= 0) {
            return newObj;
        }
        try {
            for (Field theField : theFields) {
                // No field here is a Collection, so every field goes through the else branch.
                if (Collection.class.isAssignableFrom(theField.getType())) {
                    String fieldName = theField.getName();
                    try {
                        Method getter = PatchDefType.class.getMethod("get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                        Collection theCollection = (Collection)theField.get(this);
                        if (theCollection != null) {
                            theField.set(newObj, null);
                            Collection newCollection = (Collection)getter.invoke(newObj);
                            for (Object item : theCollection) {
                                try {
                                    Method m = item.getClass().getMethod("clone", new Class[]{});
                                    newCollection.add(m.invoke(item));
                                } catch (Exception e) {
                                    newCollection.add(item);
                                }
                            }
                        }
                    } catch (NoSuchMethodException nsme) {
                        // if there is no getter with the field name, there is no need to clone.
                    }
                } else {
                    try {
                        Object value = theField.get(this);
                        if (value != null) {
                            // Child types expose a public clone, so they are deep-copied; String
                            // and Boolean throw here and keep their reference.
                            Method m = value.getClass().getMethod("clone", new Class[]{});
                            theField.set(newObj, m.invoke(value));
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            // Per-field exceptions are swallowed, so one failed child clone does not abort the
            // copy.
            throw new CloneNotSupportedException(e.getMessage());
        }
        return newObj;
    }

}
