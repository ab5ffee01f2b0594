package com.oracle.cie.gdr.xml.dbd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The distribution is a logical name representing contents
 * to distribute.
 * 
 * <p>Java class for distributionType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="distributionType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/dbd}feature-set-group" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/dbd}install-type" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/dbd}directory-map"/>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/dbd}auxiliary-directory-map" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="version" use="required" type="{http://www.w3.org/2001/XMLSchema}token" />
 *       &lt;attribute name="external-name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="external-name-key" type="{http://www.w3.org/2001/XMLSchema}token" />
 *       &lt;attribute name="external-shortname" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="external-shortname-key" type="{http://www.w3.org/2001/XMLSchema}token" />
 *       &lt;attribute name="external-version" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="description-key" type="{http://www.w3.org/2001/XMLSchema}token" />
 *       &lt;attribute name="pom-gen" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "distributionType", propOrder = {
    "featureSetGroup",
    "installType",
    "directoryMap",
    "auxiliaryDirectoryMap"
})
public class DistributionType
    implements Cloneable
{

    // Three list fields and one single map; clone rebuilds each list through its matching getter.
    @XmlElement(name = "feature-set-group")
    protected List<FeatureSetGroupType> featureSetGroup;
    @XmlElement(name = "install-type")
    protected List<InstallTypeType> installType;
    // Required by the schema but not enforced on unmarshal, so it can be null.
    @XmlElement(name = "directory-map", required = true)
    protected DirectoryMapType directoryMap;
    @XmlElement(name = "auxiliary-directory-map")
    protected List<AuxiliaryDirectoryMapType> auxiliaryDirectoryMap;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "version", required = true)
    protected String version;
    @XmlAttribute(name = "external-name")
    protected String externalName;
    @XmlAttribute(name = "external-name-key")
    protected String externalNameKey;
    @XmlAttribute(name = "external-shortname")
    protected String externalShortname;
    @XmlAttribute(name = "external-shortname-key")
    protected String externalShortnameKey;
    @XmlAttribute(name = "external-version")
    protected String externalVersion;
    @XmlAttribute(name = "description-key")
    protected String descriptionKey;
    // Boxed so an absent attribute reads as the schema default true and is not written out on
    // marshal.
    @XmlAttribute(name = "pom-gen")
    protected Boolean pomGen;

    /**
     * Gets the value of the featureSetGroup property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the featureSetGroup property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFeatureSetGroup().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FeatureSetGroupType }
     * 
     * 
     */
    public List<FeatureSetGroupType> getFeatureSetGroup() {
        // Lazy creation means a getter call on an empty object gives a mutable empty list, and
        // clone depends on this to get a fresh list.
        if (featureSetGroup == null) {
            featureSetGroup = new ArrayList<FeatureSetGroupType>();
        }
        return this.featureSetGroup;
    }

    /**
     * Gets the value of the installType property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the installType property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInstallType().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link InstallTypeType }
     * 
     * 
     */
    public List<InstallTypeType> getInstallType() {
        if (installType == null) {
            installType = new ArrayList<InstallTypeType>();
        }
        return this.installType;
    }

    /**
     * Gets the value of the directoryMap property.
     * 
     * @return
     *     possible object is
     *     {@link DirectoryMapType }
     *     
     */
    public DirectoryMapType getDirectoryMap() {
        return directoryMap;
    }

    /**
     * Sets the value of the directoryMap property.
     * 
     * @param value
     *     allowed object is
     *     {@link DirectoryMapType }
     *     
     */
    public void setDirectoryMap(DirectoryMapType value) {
        this.directoryMap = value;
    }

    /**
     * Gets the value of the auxiliaryDirectoryMap property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the auxiliaryDirectoryMap property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAuxiliaryDirectoryMap().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AuxiliaryDirectoryMapType }
     * 
     * 
     */
    public List<AuxiliaryDirectoryMapType> getAuxiliaryDirectoryMap() {
        if (auxiliaryDirectoryMap == null) {
            auxiliaryDirectoryMap = new ArrayList<AuxiliaryDirectoryMapType>();
        }
        return this.auxiliaryDirectoryMap;
    }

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
     * Gets the value of the externalName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExternalName() {
        return externalName;
    }

    /**
     * Sets the value of the externalName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExternalName(String value) {
        this.externalName = value;
    }

    /**
     * Gets the value of the externalNameKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExternalNameKey() {
        return externalNameKey;
    }

    /**
     * Sets the value of the externalNameKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExternalNameKey(String value) {
        this.externalNameKey = value;
    }

    /**
     * Gets the value of the externalShortname property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExternalShortname() {
        return externalShortname;
    }

    /**
     * Sets the value of the externalShortname property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExternalShortname(String value) {
        this.externalShortname = value;
    }

    /**
     * Gets the value of the externalShortnameKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExternalShortnameKey() {
        return externalShortnameKey;
    }

    /**
     * Sets the value of the externalShortnameKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExternalShortnameKey(String value) {
        this.externalShortnameKey = value;
    }

    /**
     * Gets the value of the externalVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExternalVersion() {
        return externalVersion;
    }

    /**
     * Sets the value of the externalVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExternalVersion(String value) {
        this.externalVersion = value;
    }

    /**
     * Gets the value of the descriptionKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescriptionKey() {
        return descriptionKey;
    }

    /**
     * Sets the value of the descriptionKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescriptionKey(String value) {
        this.descriptionKey = value;
    }

    /**
     * Gets the value of the pomGen property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isPomGen() {
        // The default is true, unlike the other flags in this package, so a missing attribute
        // enables it.
        if (pomGen == null) {
            return true;
        } else {
            return pomGen;
        }
    }

    /**
     * Sets the value of the pomGen property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setPomGen(Boolean value) {
        this.pomGen = value;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Get the simple attributes cloned but not the collections
        Object theClone = super.clone();
        // Covers the three lists, directoryMap and the Strings; inherited state is already
        // shallow-copied by super.clone.
        Field[] thisFields = DistributionType.class.getDeclaredFields();
        if (thisFields != null && thisFields.length > 0) {
            try {
                // Deep-clone each declared field where possible
                for (Field field : thisFields) {
                    // Collections are rebuilt through their getters
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String fieldName = field.getName();
                        Method getter = null;
                        try {
                            // Names map as featureSetGroup to getFeatureSetGroup and
                            // auxiliaryDirectoryMap to getAuxiliaryDirectoryMap; a mismatch leaves
                            // the clone sharing the original list.
                            getter = DistributionType.class.getMethod("get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                            // Get this field
                            Collection thisCollection = (Collection) field.get(this);
                            // A list that was never created stays null in the clone.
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
                        // directoryMap takes this path, and its own clone copies its mapping list
                        // too.
                        try {
                            // Get this field's value.
                            Object thisFieldObj = field.get(this);
                            if (thisFieldObj != null) {
                                Method clone = null;
                                try {
                                    // Clone the field and set it in our clone
                                    clone = thisFieldObj.getClass().getMethod("clone");
                                    // The dynamic class is used, so an AuxiliaryDirectoryMapType
                                    // stored here is cloned by its own override.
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
                // The message of the wrapped failure is kept, but not its cause.
                CloneNotSupportedException theException = new CloneNotSupportedException(ex.getMessage());
                throw theException;
            }
        }
        return theClone;
    }


}
