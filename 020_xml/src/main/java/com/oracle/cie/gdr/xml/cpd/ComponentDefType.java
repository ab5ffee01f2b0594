package com.oracle.cie.gdr.xml.cpd;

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
 * Root component definition; propOrder fixes the order in which child elements are written, so
 * reordering it changes the XML produced.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "component-defType", propOrder = {
    "fileMap",
    "filePerms",
    "variables",
    "pomGroup",
    "artifactPomOverrides",
    "defaultPomOverride",
    "libraries",
    "stringsubs",
    "bugInfo",
    "fileTypeMap"
})
public class ComponentDefType implements Cloneable {

    // Repeated element; held as a list that is created on first access.
    @XmlElement(name = "file-map")
    protected List<FileMapType> fileMap;
    @XmlElement(name = "file-perms")
    protected FilePermsType filePerms;
    protected VariablesType variables;
    @XmlElement(name = "pom-group")
    protected List<PomGroupType> pomGroup;
    @XmlElement(name = "artifact-pom-overrides")
    protected PomOverridesType artifactPomOverrides;
    @XmlElement(name = "default-pom-override")
    protected DefaultPomOverrideType defaultPomOverride;
    protected LibrariesType libraries;
    protected StringsubsType stringsubs;
    @XmlElement(name = "bug-info")
    protected BugInfoType bugInfo;
    @XmlElement(name = "file-type-map")
    protected FileTypeMapType fileTypeMap;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "version", required = true)
    protected String version;
    @XmlAttribute(name = "description", required = true)
    protected String description;
    @XmlAttribute(name = "description-key")
    protected String descriptionKey;
    // Kept as Boolean so an absent attribute stays null; isReplicable turns null into false.
    @XmlAttribute(name = "replicable")
    protected Boolean replicable;
    @XmlAttribute(name = "type")
    protected String type;
    @XmlAttribute(name = "gdr-version")
    protected String gdrVersion;
    // Same tri-state storage as replicable; isSingleton reads a missing attribute as false.
    @XmlAttribute(name = "singleton")
    protected Boolean singleton;
    // Null when the attribute is absent; getPomGen reports that case as PomGenType.TRUE.
    @XmlAttribute(name = "pom-gen")
    protected PomGenType pomGen;
    @XmlAttribute(name = "groupId")
    protected String groupId;
    @XmlAttribute(name = "patch-level")
    protected String patchLevel;

    /**
     * Gets the value of the fileMap property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the fileMap property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFileMap().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FileMapType }
     * 
     * 
     */
    public List<FileMapType> getFileMap() {
        // Lazy creation means getFileMap never returns null, and a missing list and an empty one
        // read the same.
        if (fileMap == null) {
            fileMap = new ArrayList<FileMapType>();
        }
        return this.fileMap;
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
     * Gets the value of the variables property.
     * 
     * @return
     *     possible object is
     *     {@link VariablesType }
     *     
     */
    public VariablesType getVariables() {
        return variables;
    }

    /**
     * Sets the value of the variables property.
     * 
     * @param value
     *     allowed object is
     *     {@link VariablesType }
     *     
     */
    public void setVariables(VariablesType value) {
        this.variables = value;
    }

    /**
     * Gets the value of the pomGroup property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the pomGroup property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPomGroup().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PomGroupType }
     * 
     * 
     */
    public List<PomGroupType> getPomGroup() {
        // Same lazy list as fileMap; add items through getPomGroup since there is no setter.
        if (pomGroup == null) {
            pomGroup = new ArrayList<PomGroupType>();
        }
        return this.pomGroup;
    }

    /**
     * Gets the value of the artifactPomOverrides property.
     * 
     * @return
     *     possible object is
     *     {@link PomOverridesType }
     *     
     */
    public PomOverridesType getArtifactPomOverrides() {
        return artifactPomOverrides;
    }

    /**
     * Sets the value of the artifactPomOverrides property.
     * 
     * @param value
     *     allowed object is
     *     {@link PomOverridesType }
     *     
     */
    public void setArtifactPomOverrides(PomOverridesType value) {
        this.artifactPomOverrides = value;
    }

    /**
     * Gets the value of the defaultPomOverride property.
     * 
     * @return
     *     possible object is
     *     {@link DefaultPomOverrideType }
     *     
     */
    public DefaultPomOverrideType getDefaultPomOverride() {
        return defaultPomOverride;
    }

    /**
     * Sets the value of the defaultPomOverride property.
     * 
     * @param value
     *     allowed object is
     *     {@link DefaultPomOverrideType }
     *     
     */
    public void setDefaultPomOverride(DefaultPomOverrideType value) {
        this.defaultPomOverride = value;
    }

    /**
     * Gets the value of the libraries property.
     * 
     * @return
     *     possible object is
     *     {@link LibrariesType }
     *     
     */
    public LibrariesType getLibraries() {
        return libraries;
    }

    /**
     * Sets the value of the libraries property.
     * 
     * @param value
     *     allowed object is
     *     {@link LibrariesType }
     *     
     */
    public void setLibraries(LibrariesType value) {
        this.libraries = value;
    }

    /**
     * Gets the value of the stringsubs property.
     * 
     * @return
     *     possible object is
     *     {@link StringsubsType }
     *     
     */
    public StringsubsType getStringsubs() {
        return stringsubs;
    }

    /**
     * Sets the value of the stringsubs property.
     * 
     * @param value
     *     allowed object is
     *     {@link StringsubsType }
     *     
     */
    public void setStringsubs(StringsubsType value) {
        this.stringsubs = value;
    }

    /**
     * Gets the value of the bugInfo property.
     * 
     * @return
     *     possible object is
     *     {@link BugInfoType }
     *     
     */
    public BugInfoType getBugInfo() {
        return bugInfo;
    }

    /**
     * Sets the value of the bugInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link BugInfoType }
     *     
     */
    public void setBugInfo(BugInfoType value) {
        this.bugInfo = value;
    }

    /**
     * Gets the value of the fileTypeMap property.
     * 
     * @return
     *     possible object is
     *     {@link FileTypeMapType }
     *     
     */
    public FileTypeMapType getFileTypeMap() {
        return fileTypeMap;
    }

    /**
     * Sets the value of the fileTypeMap property.
     * 
     * @param value
     *     allowed object is
     *     {@link FileTypeMapType }
     *     
     */
    public void setFileTypeMap(FileTypeMapType value) {
        this.fileTypeMap = value;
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
     * Gets the value of the replicable property.
     * 
     */
    public boolean isReplicable() {
        // Missing attribute defaults to false; passing null to setReplicable restores that
        // default.
        if (replicable == null) {
            return false;
        } else {
            return replicable;
        }
    }

    /**
     * Sets the value of the replicable property.
     * 
     */
    public void setReplicable(Boolean value) {
        this.replicable = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the gdrVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGdrVersion() {
        return gdrVersion;
    }

    /**
     * Sets the value of the gdrVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGdrVersion(String value) {
        this.gdrVersion = value;
    }

    /**
     * Gets the value of the singleton property.
     * 
     */
    public boolean isSingleton() {
        // Missing attribute defaults to false.
        if (singleton == null) {
            return false;
        } else {
            return singleton;
        }
    }

    /**
     * Sets the value of the singleton property.
     * 
     */
    public void setSingleton(Boolean value) {
        this.singleton = value;
    }

    /**
     * Gets the value of the pomGen property.
     * 
     * @return
     *     possible object is
     *     {@link PomGenType }
     *     
     */
    public PomGenType getPomGen() {
        // Default applies only on read; the field stays null, so marshalling still leaves the
        // attribute out unless it was set.
        if (pomGen == null) {
            return PomGenType.TRUE;
        } else {
            return pomGen;
        }
    }

    /**
     * Sets the value of the pomGen property.
     * 
     * @param value
     *     allowed object is
     *     {@link PomGenType }
     *     
     */
    public void setPomGen(PomGenType value) {
        this.pomGen = value;
    }

    /**
     * Gets the value of the groupId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * Sets the value of the groupId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGroupId(String value) {
        this.groupId = value;
    }

    /**
     * Gets the value of the patchLevel property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPatchLevel() {
        return patchLevel;
    }

    /**
     * Sets the value of the patchLevel property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPatchLevel(String value) {
        this.patchLevel = value;
    }

    // Deep copy: the fileMap and pomGroup lists are rebuilt with cloned elements, and other fields
    // are cloned when their class has a public clone.
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object clone = super.clone(); 
        // Only this class's declared fields are walked, so a subclass's own fields stay shallow.
        Field[] fields = ComponentDefType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        try {
                            // The getter name comes from the field name: fileMap gives getFileMap
                            // and pomGroup gives getPomGroup, so renaming a list field or its
                            // getter alone makes NoSuchMethodException skip it and the clone
                            // shares the list.
                            Method getMethod = ComponentDefType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                            Collection thisCollection = (Collection) field.get(this);
                            if (thisCollection != null) {
                                // Nulling first makes the getter build a new list; otherwise the
                                // copies would be added into the original's own list.
                                field.set(clone, null);
                                Collection collection = (Collection) getMethod.invoke(clone);
                                for (Object o : thisCollection) {
                                    try {
                                        // An element whose public clone lookup or call throws is
                                        // added as the same object, so the clone may still share
                                        // it.
                                        collection.add(o.getClass().getMethod("clone").invoke(o));
                                    } catch (Exception e) {
                                        collection.add(o);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException e) { }
                    } else {
                        // Strings and Booleans have no public clone, so they stay shared through
                        // the swallowed exception; the child element types are cloned.
                        try {
                            Object o = field.get(this);
                            if (o != null) {
                                field.set(clone, o.getClass().getMethod("clone").invoke(o));
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e) {
                // Errors thrown inside the per-field catches never reach here.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }
}
