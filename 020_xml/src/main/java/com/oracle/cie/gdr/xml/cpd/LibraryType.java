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
 * <p>Java class for libraryType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "libraryType", propOrder = {
        "defaultPomOverride",
        "resolvers",
        "manifest",
        "mergedJarClasspath",
        "entry"
})
public class LibraryType implements Cloneable {

    @XmlElement(name = "default-pom-override")
    protected DefaultPomOverrideType defaultPomOverride;
    protected ResolversType resolvers;
    protected ManifestType manifest;
    @XmlElement(name = "merged-jar-classpath")
    protected MergedJarClasspathType mergedJarClasspath;
    // Lazily created by getEntry(); null and empty both mean no entry elements.
    protected List<EntryType> entry;
    // The schema marks this attribute as required, but the setter accepts null.
    @XmlAttribute(name = "name", required = true)
    protected String name;
    // Stored as null when absent; getType() then reports NONE, so the field and the getter can
    // differ.
    @XmlAttribute(name = "type")
    protected LibraryLibraryType type;
    @XmlAttribute(name = "version")
    protected String version;
    @XmlAttribute(name = "location")
    protected String location;
    // Absent means null here; getVisibility() maps it to NONE.
    @XmlAttribute(name = "visibility")
    protected LibraryVisibilityType visibility;
    // The Boolean attributes below keep null for "absent", and each is-getter supplies its own
    // default.
    @XmlAttribute(name = "suppress-version")
    protected Boolean suppressVersion;
    @XmlAttribute(name = "symbol")
    protected String symbol;
    @XmlAttribute(name = "suppress-prefix")
    protected Boolean suppressPrefix;
    // Absent means null; getExtension() reports JAR.
    @XmlAttribute(name = "extension")
    protected LibraryLibraryExtension extension;
    // Absent means null; getSize() reports 0.
    @XmlAttribute(name = "size")
    protected Long size;
    @XmlAttribute(name = "ignore-type")
    protected Boolean ignoreType;
    @XmlAttribute(name = "ignore-version")
    protected Boolean ignoreVersion;
    // Unlike most flags, this one defaults to true when absent.
    @XmlAttribute(name = "pom-gen")
    protected Boolean pomGen;
    @XmlAttribute(name = "hk2-gen")
    protected Boolean hk2Gen;
    @XmlAttribute(name = "hk2-location")
    protected String hk2Location;
    // Also defaults to true when absent.
    @XmlAttribute(name = "overwrite-higher-version")
    protected Boolean overwriteHigherVersion;
    @XmlAttribute(name = "suppress-manifest-properties")
    protected String suppressManifestProperties;

    /**
     * Gets the value of the defaultPomOverride property.
     *
     * @return possible object is
     * {@link DefaultPomOverrideType }
     */
    public DefaultPomOverrideType getDefaultPomOverride() {
        return defaultPomOverride;
    }

    /**
     * Sets the value of the defaultPomOverride property.
     *
     * @param value allowed object is
     *              {@link DefaultPomOverrideType }
     */
    public void setDefaultPomOverride(DefaultPomOverrideType value) {
        this.defaultPomOverride = value;
    }

    /**
     * Gets the value of the resolvers property.
     *
     * @return possible object is
     * {@link ResolversType }
     */
    public ResolversType getResolvers() {
        return resolvers;
    }

    /**
     * Sets the value of the resolvers property.
     *
     * @param value allowed object is
     *              {@link ResolversType }
     */
    public void setResolvers(ResolversType value) {
        this.resolvers = value;
    }

    /**
     * Gets the value of the manifest property.
     *
     * @return possible object is
     * {@link ManifestType }
     */
    public ManifestType getManifest() {
        return manifest;
    }

    /**
     * Sets the value of the manifest property.
     *
     * @param value allowed object is
     *              {@link ManifestType }
     */
    public void setManifest(ManifestType value) {
        this.manifest = value;
    }

    /**
     * Gets the value of the mergedJarClasspath property.
     *
     * @return possible object is
     * {@link MergedJarClasspathType }
     */
    public MergedJarClasspathType getMergedJarClasspath() {
        return mergedJarClasspath;
    }

    /**
     * Sets the value of the mergedJarClasspath property.
     *
     * @param value allowed object is
     *              {@link MergedJarClasspathType }
     */
    public void setMergedJarClasspath(MergedJarClasspathType value) {
        this.mergedJarClasspath = value;
    }

    /**
     * Gets the value of the entry property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the entry property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEntry().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link EntryType }
     */
    public List<EntryType> getEntry() {
        if (entry == null) {
            entry = new ArrayList<EntryType>();
        }
        return this.entry;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return possible object is
     * {@link LibraryLibraryType }
     */
    public LibraryLibraryType getType() {
        // A missing attribute reads as NONE, so callers cannot tell "none" from absent through
        // this getter.
        if (type == null) {
            return LibraryLibraryType.NONE;
        } else {
            return type;
        }
    }

    /**
     * Sets the value of the type property.
     *
     * @param value allowed object is
     *              {@link LibraryLibraryType }
     */
    public void setType(LibraryLibraryType value) {
        this.type = value;
    }

    /**
     * Gets the value of the version property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the location property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getLocation() {
        return location;
    }

    /**
     * Sets the value of the location property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setLocation(String value) {
        this.location = value;
    }

    /**
     * Gets the value of the visibility property.
     *
     * @return possible object is
     * {@link LibraryVisibilityType }
     */
    public LibraryVisibilityType getVisibility() {
        // A missing attribute reads as NONE.
        if (visibility == null) {
            return LibraryVisibilityType.NONE;
        } else {
            return visibility;
        }
    }

    /**
     * Sets the value of the visibility property.
     *
     * @param value allowed object is
     *              {@link LibraryVisibilityType }
     */
    public void setVisibility(LibraryVisibilityType value) {
        this.visibility = value;
    }

    /**
     * Gets the value of the suppressVersion property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isSuppressVersion() {
        // Null reads as false; setSuppressVersion(null) restores that default.
        if (suppressVersion == null) {
            return false;
        } else {
            return suppressVersion;
        }
    }

    /**
     * Sets the value of the suppressVersion property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setSuppressVersion(Boolean value) {
        this.suppressVersion = value;
    }

    /**
     * Gets the value of the symbol property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSymbol() {
        return symbol;
    }

    /**
     * Sets the value of the symbol property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSymbol(String value) {
        this.symbol = value;
    }

    /**
     * Gets the value of the suppressPrefix property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isSuppressPrefix() {
        if (suppressPrefix == null) {
            return false;
        } else {
            return suppressPrefix;
        }
    }

    /**
     * Sets the value of the suppressPrefix property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setSuppressPrefix(Boolean value) {
        this.suppressPrefix = value;
    }

    /**
     * Gets the value of the extension property.
     *
     * @return possible object is
     * {@link LibraryLibraryExtension }
     */
    public LibraryLibraryExtension getExtension() {
        // A missing attribute reads as JAR, matching the enum's documented default.
        if (extension == null) {
            return LibraryLibraryExtension.JAR;
        } else {
            return extension;
        }
    }

    /**
     * Sets the value of the extension property.
     *
     * @param value allowed object is
     *              {@link LibraryLibraryExtension }
     */
    public void setExtension(LibraryLibraryExtension value) {
        this.extension = value;
    }

    /**
     * Gets the value of the size property.
     *
     * @return possible object is
     * {@link Long }
     */
    public long getSize() {
        // Null reads as 0, so an unknown size and a real size of 0 look the same.
        if (size == null) {
            return 0L;
        } else {
            return size;
        }
    }

    /**
     * Sets the value of the size property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setSize(Long value) {
        this.size = value;
    }

    /**
     * Gets the value of the ignoreType property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isIgnoreType() {
        if (ignoreType == null) {
            return false;
        } else {
            return ignoreType;
        }
    }

    /**
     * Sets the value of the ignoreType property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setIgnoreType(Boolean value) {
        this.ignoreType = value;
    }

    /**
     * Gets the value of the ignoreVersion property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isIgnoreVersion() {
        if (ignoreVersion == null) {
            return false;
        } else {
            return ignoreVersion;
        }
    }

    /**
     * Sets the value of the ignoreVersion property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setIgnoreVersion(Boolean value) {
        this.ignoreVersion = value;
    }

    /**
     * Gets the value of the pomGen property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isPomGen() {
        // Null reads as true, so POM generation is on unless explicitly set to false.
        if (pomGen == null) {
            return true;
        } else {
            return pomGen;
        }
    }

    /**
     * Sets the value of the pomGen property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setPomGen(Boolean value) {
        this.pomGen = value;
    }

    /**
     * Gets the value of the hk2Gen property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isHk2Gen() {
        // Null reads as false.
        if (hk2Gen == null) {
            return false;
        } else {
            return hk2Gen;
        }
    }

    /**
     * Sets the value of the hk2Gen property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setHk2Gen(Boolean value) {
        this.hk2Gen = value;
    }

    /**
     * Gets the value of the hk2Location property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getHk2Location() {
        return hk2Location;
    }

    /**
     * Sets the value of the hk2Location property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setHk2Location(String value) {
        this.hk2Location = value;
    }

    /**
     * Gets the value of the overwriteHigherVersion property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isOverwriteHigherVersion() {
        // Null reads as true, so overwriting is on unless explicitly set to false.
        if (overwriteHigherVersion == null) {
            return true;
        } else {
            return overwriteHigherVersion;
        }
    }

    /**
     * Sets the value of the overwriteHigherVersion property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setOverwriteHigherVersion(Boolean value) {
        this.overwriteHigherVersion = value;
    }

    /**
     * Gets the value of the suppressManifestProperties property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSuppressManifestProperties() {
        return suppressManifestProperties;
    }

    /**
     * Sets the value of the suppressManifestProperties property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSuppressManifestProperties(String value) {
        this.suppressManifestProperties = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Starts as a field-by-field shallow copy; the loop then deep-copies what it can.
        Object clone = super.clone();
        Field[] fields = LibraryType.class.getDeclaredFields();
        if (fields == null || fields.length == 0)
            return clone;
        try {
            for (Field field : fields) {
                // Only entry is a collection here; it is rebuilt element by element through
                // getEntry().
                if (Collection.class.isAssignableFrom(field.getType())) {
                    String name = field.getName();
                    try {
                        // Builds "getEntry" from "entry"; a collection field without a matching
                        // public getter stays shared.
                        Method getMethod = LibraryType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                        Collection thisCollection = (Collection)field.get(this);
                        if (thisCollection == null)
                            continue;
                        // Nulling first makes getEntry() on the copy allocate a new list rather
                        // than returning this object's list.
                        field.set(clone, null);
                        Collection collection = (Collection)getMethod.invoke(clone);
                        for (Object o : thisCollection) {
                            try {
                                // Each EntryType is cloned if it exposes a public clone();
                                // otherwise the same instance is shared.
                                collection.add(o.getClass().getMethod("clone").invoke(o));
                            } catch (Exception e) {
                                collection.add(o);
                            }
                        }
                    } catch (NoSuchMethodException e) {
                        // ignore
                    }
                } else {
                    try {
                        Object o = field.get(this);
                        if (o == null)
                            continue;
                        // Nested types and enums are cloned reflectively; Strings, Booleans, Longs
                        // and enums have no public clone(), so those exceptions are ignored and
                        // the values stay shared.
                        field.set(clone, o.getClass().getMethod("clone").invoke(o));
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        } catch (Exception e) {
            // Reached only by failures outside the per-field catches.
            throw new CloneNotSupportedException(e.getMessage());
        }
        return clone;
    }

}
