package com.oracle.cie.gdr.xml.pad;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for patch-artifact-defType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="patch-artifact-defType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/pad}carb-info" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/pad}featureset-info" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/pad}distribution-info" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/pad}prereq-info" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/pad}maintenance-alias-info" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/pad}bug-list" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/pad}patch-deploy" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="baseBug" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="release" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="platform" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="bundleBaseBug" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="bundleRelease" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="bundlePlatform" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="overlayPatch" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *       &lt;attribute name="nativePatch" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="strategy" type="{http://xmlns.oracle.com/cie/gdr/pad}strategyType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "patch-artifact-defType", propOrder = {
    "carbInfo",
    "featuresetInfo",
    "distributionInfo",
    "prereqInfo",
    "maintenanceAliasInfo",
    "bugList",
    "patchDeploy"
})
public class PatchArtifactDefType implements Cloneable
{

    // Each list field stays null until its getter is first called, so an element absent from the
    // XML leaves it null, not empty.
    @XmlElement(name = "carb-info")
    protected List<ArtifactInfoOverrideType> carbInfo;
    @XmlElement(name = "featureset-info")
    protected List<FeatureInfoOverrideType> featuresetInfo;
    @XmlElement(name = "distribution-info")
    protected List<DistributionInfoOverrideType> distributionInfo;
    @XmlElement(name = "prereq-info")
    protected PrereqInfoType prereqInfo;
    @XmlElement(name = "maintenance-alias-info")
    protected List<MaintenanceAliasInfoType> maintenanceAliasInfo;
    @XmlElement(name = "bug-list")
    protected BugListType bugList;
    @XmlElement(name = "patch-deploy")
    protected PatchDeployType patchDeploy;
    // The attributes have no default in the field itself, so an attribute missing from the XML
    // stays null here.
    @XmlAttribute(name = "baseBug")
    protected String baseBug;
    @XmlAttribute(name = "release")
    protected String release;
    @XmlAttribute(name = "platform")
    protected String platform;
    @XmlAttribute(name = "bundleBaseBug")
    protected String bundleBaseBug;
    @XmlAttribute(name = "bundleRelease")
    protected String bundleRelease;
    @XmlAttribute(name = "bundlePlatform")
    protected String bundlePlatform;
    // This is a Boolean rather than a boolean so a missing attribute can stay null; the schema
    // default of false is applied only in isOverlayPatch.
    @XmlAttribute(name = "overlayPatch")
    protected Boolean overlayPatch;
    @XmlAttribute(name = "nativePatch")
    protected String nativePatch;
    @XmlAttribute(name = "strategy")
    protected StrategyType strategy;

    /**
     * Gets the value of the carbInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the carbInfo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCarbInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ArtifactInfoOverrideType }
     * 
     * 
     */
    public List<ArtifactInfoOverrideType> getCarbInfo() {
        // Creating the list lazily means callers never get null, but it also turns a null field
        // into an empty list as a side effect of reading it.
        if (carbInfo == null) {
            carbInfo = new ArrayList<ArtifactInfoOverrideType>();
        }
        return this.carbInfo;
    }

    /**
     * Gets the value of the featuresetInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the featuresetInfo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFeaturesetInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FeatureInfoOverrideType }
     * 
     * 
     */
    public List<FeatureInfoOverrideType> getFeaturesetInfo() {
        if (featuresetInfo == null) {
            featuresetInfo = new ArrayList<FeatureInfoOverrideType>();
        }
        return this.featuresetInfo;
    }

    /**
     * Gets the value of the distributionInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the distributionInfo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDistributionInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DistributionInfoOverrideType }
     * 
     * 
     */
    public List<DistributionInfoOverrideType> getDistributionInfo() {
        if (distributionInfo == null) {
            distributionInfo = new ArrayList<DistributionInfoOverrideType>();
        }
        return this.distributionInfo;
    }

    /**
     * Gets the value of the prereqInfo property.
     * 
     * @return
     *     possible object is
     *     {@link PrereqInfoType }
     *     
     */
    public PrereqInfoType getPrereqInfo() {
        return prereqInfo;
    }

    /**
     * Sets the value of the prereqInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link PrereqInfoType }
     *     
     */
    public void setPrereqInfo(PrereqInfoType value) {
        this.prereqInfo = value;
    }

    /**
     * Gets the value of the maintenanceAliasInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the maintenanceAliasInfo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMaintenanceAliasInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MaintenanceAliasInfoType }
     * 
     * 
     */
    public List<MaintenanceAliasInfoType> getMaintenanceAliasInfo() {
        if (maintenanceAliasInfo == null) {
            maintenanceAliasInfo = new ArrayList<MaintenanceAliasInfoType>();
        }
        return this.maintenanceAliasInfo;
    }

    /**
     * Gets the value of the bugList property.
     * 
     * @return
     *     possible object is
     *     {@link BugListType }
     *     
     */
    public BugListType getBugList() {
        return bugList;
    }

    /**
     * Sets the value of the bugList property.
     * 
     * @param value
     *     allowed object is
     *     {@link BugListType }
     *     
     */
    public void setBugList(BugListType value) {
        this.bugList = value;
    }

    /**
     * Gets the value of the patchDeploy property.
     * 
     * @return
     *     possible object is
     *     {@link PatchDeployType }
     *     
     */
    public PatchDeployType getPatchDeploy() {
        return patchDeploy;
    }

    /**
     * Sets the value of the patchDeploy property.
     * 
     * @param value
     *     allowed object is
     *     {@link PatchDeployType }
     *     
     */
    public void setPatchDeploy(PatchDeployType value) {
        this.patchDeploy = value;
    }

    /**
     * Gets the value of the baseBug property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBaseBug() {
        return baseBug;
    }

    /**
     * Sets the value of the baseBug property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBaseBug(String value) {
        this.baseBug = value;
    }

    /**
     * Gets the value of the release property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRelease() {
        return release;
    }

    /**
     * Sets the value of the release property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRelease(String value) {
        this.release = value;
    }

    /**
     * Gets the value of the platform property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPlatform() {
        return platform;
    }

    /**
     * Sets the value of the platform property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPlatform(String value) {
        this.platform = value;
    }

    /**
     * Gets the value of the bundleBaseBug property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBundleBaseBug() {
        return bundleBaseBug;
    }

    /**
     * Sets the value of the bundleBaseBug property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBundleBaseBug(String value) {
        this.bundleBaseBug = value;
    }

    /**
     * Gets the value of the bundleRelease property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBundleRelease() {
        return bundleRelease;
    }

    /**
     * Sets the value of the bundleRelease property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBundleRelease(String value) {
        this.bundleRelease = value;
    }

    /**
     * Gets the value of the bundlePlatform property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBundlePlatform() {
        return bundlePlatform;
    }

    /**
     * Sets the value of the bundlePlatform property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBundlePlatform(String value) {
        this.bundlePlatform = value;
    }

    /**
     * Gets the value of the overlayPatch property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isOverlayPatch() {
        // A null field, meaning the attribute was absent, reads as false to match the schema
        // default, and setOverlayPatch(null) restores that state.
        if (overlayPatch == null) {
            return false;
        } else {
            return overlayPatch;
        }
    }

    /**
     * Sets the value of the overlayPatch property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setOverlayPatch(Boolean value) {
        this.overlayPatch = value;
    }

    /**
     * Gets the value of the nativePatch property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNativePatch() {
        return nativePatch;
    }

    /**
     * Sets the value of the nativePatch property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNativePatch(String value) {
        this.nativePatch = value;
    }

    /**
     * Gets the value of the strategy property.
     * 
     * @return
     *     possible object is
     *     {@link StrategyType }
     *     
     */
    public StrategyType getStrategy() {
        return strategy;
    }

    /**
     * Sets the value of the strategy property.
     * 
     * @param value
     *     allowed object is
     *     {@link StrategyType }
     *     
     */
    public void setStrategy(StrategyType value) {
        this.strategy = value;
    }

    // Makes a copy that is deeper than Object.clone for declared fields: every element of a list
    // and every field value whose runtime class has a public clone() is cloned, and anything else
    // is shared with the original.
    public Object clone() throws CloneNotSupportedException {
        Object ret = super.clone();
        // Only fields declared on this class are visited, so any fields a subclass adds keep the
        // shallow copy made by super.clone().
        Field[] fields = PatchArtifactDefType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                // iterate through declared fields
                for (Field field : fields) {
                    // if the value of the field is a Collection, populate collection
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        Method getMethod = null;
                        String name = field.getName();
                        try {
                            // The getter name is built from the field name, for example carbInfo
                            // gives getCarbInfo. A list field with no matching public getter is
                            // left shared with the original.
                            getMethod = PatchArtifactDefType.class.getMethod("get" + name.substring(0,1).toUpperCase() + name.substring(1));
                        } catch (NoSuchMethodException ex) {
                            continue;
                        }
                        // getDeclaredFields also returns protected fields. Reading them works here
                        // without setAccessible only because this code is in the same class.
                        Collection thisCollection = (Collection) field.get(this);
                        // A null list in the original stays null in the copy, because the getter
                        // is never called on the copy.
                        if (thisCollection != null) {
                            // null the clone's field
                            field.set(ret, null);
                            // get the field as a collection in the cloned object
                            Collection collection = (Collection) getMethod.invoke(ret);
                            // populate the clone's collection
                            for (Object obj : thisCollection) {
                                try {
                                    // Each element gets its own clone only if its class has a
                                    // public clone(). Otherwise the failure is caught and the same
                                    // element is shared between both lists.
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
                            // Strings and the StrategyType value have no public clone(), so the
                            // failed lookup is ignored and they stay shared. That is harmless
                            // because neither can be changed.
                            Object value = field.get(this);
                            if (value != null) {
                                // The child objects prereqInfo, bugList and patchDeploy are cloned
                                // this way when their classes have a public clone(), which
                                // PrereqInfoType and PatchDeployType do.
                                field.set(ret, value.getClass().getMethod("clone").invoke(value));
                            }
                        } catch (Exception ex) {
                            // nothing doing if field can't be resolved / handled
                        }
                    }
                }
            } catch (Exception ex) {
                // Only failures in the list branch reach this point, since the other branch
                // catches its own. The original exception is reduced to its message, and a null
                // message gives a null message here.
                throw new CloneNotSupportedException(ex.getMessage());
            }
        }
        return ret;
    }

}
