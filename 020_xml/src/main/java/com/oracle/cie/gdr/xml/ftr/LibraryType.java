package com.oracle.cie.gdr.xml.ftr;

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
 * An individual library.
 * 
 * <p>
 * Java class for libraryType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="libraryType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="default-pom-override" type="DefaultPomOverrideType" minOccurs="0"/>
 *         &lt;element name="resolvers" type="ResolversType" minOccurs="0"/>
 *         &lt;element name="manifest" type="manifestType" minOccurs="0"/>
 *         &lt;element name="merged-jar-classpath" type="mergedJarClasspathType" minOccurs="0"/>
 *         &lt;element name="include" type="includeType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="type" use="required" type="library-libraryType" />
 *       &lt;attribute name="version" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="location" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="visibility" type="library-visibilityType" />
 *       &lt;attribute name="suppress-version" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="symbol" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="suppress-prefix" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="optional" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="extension" type="library-libraryExtension" />
 *       &lt;attribute name="ignore-type" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="ignore-version" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="pom-gen" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="hk2-gen" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="hk2-location" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="overwrite-higher-version" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="suppress-manifest-properties" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "libraryType", propOrder = { "defaultPomOverride", "resolvers", "manifest", "mergedJarClasspath",
        "include" })
public class LibraryType implements Cloneable {

    // The element fields follow the order in propOrder, which fixes the element order when
    // marshalling. A new element must be added there too.
    @XmlElement(name = "default-pom-override")
    protected DefaultPomOverrideType defaultPomOverride;
    protected ResolversType resolvers;
    protected ManifestType manifest;
    @XmlElement(name = "merged-jar-classpath")
    protected MergedJarClasspathType mergedJarClasspath;
    // The schema requires at least one include, but nothing checks this. An empty list is still
    // accepted in memory.
    @XmlElement(required = true)
    protected List<IncludeType> include;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    // The type attribute is required. It is unmarshalled through LibraryLibraryType, so only the
    // five listed strings are valid values.
    @XmlAttribute(name = "type", required = true)
    protected LibraryLibraryType type;
    @XmlAttribute(name = "version")
    protected String version;
    @XmlAttribute(name = "location")
    protected String location;
    // Enum and Boolean attributes stay null when absent. Their getters supply the defaults, so
    // reading a value never shows whether it was set.
    @XmlAttribute(name = "visibility")
    protected LibraryVisibilityType visibility;
    @XmlAttribute(name = "suppress-version")
    protected Boolean suppressVersion;
    @XmlAttribute(name = "symbol")
    protected String symbol;
    @XmlAttribute(name = "suppress-prefix")
    protected Boolean suppressPrefix;
    @XmlAttribute(name = "optional")
    protected Boolean optional;
    @XmlAttribute(name = "extension")
    protected LibraryLibraryExtension extension;
    @XmlAttribute(name = "ignore-type")
    protected Boolean ignoreType;
    @XmlAttribute(name = "ignore-version")
    protected Boolean ignoreVersion;
    @XmlAttribute(name = "pom-gen")
    protected Boolean pomGen;
    @XmlAttribute(name = "hk2-gen")
    protected Boolean hk2Gen;
    @XmlAttribute(name = "hk2-location")
    protected String hk2Location;
    @XmlAttribute(name = "overwrite-higher-version")
    protected Boolean overwriteHigherVersion;
    @XmlAttribute(name = "suppress-manifest-properties")
    protected String suppressManifestProperties;

    /**
     * Gets the value of the defaultPomOverride property.
     * 
     * <p>
     * possible object is {@link DefaultPomOverrideType }
     * 
     */
    public DefaultPomOverrideType getDefaultPomOverride() {
        return defaultPomOverride;
    }

    /**
     * Sets the value of the defaultPomOverride property.
     * 
     * <p>
     * allowed object is {@link DefaultPomOverrideType }
     * 
     */
    public void setDefaultPomOverride(DefaultPomOverrideType value) {
        this.defaultPomOverride = value;
    }

    /**
     * Gets the value of the resolvers property.
     * 
     * <p>
     * possible object is {@link ResolversType }
     * 
     */
    public ResolversType getResolvers() {
        return resolvers;
    }

    /**
     * Sets the value of the resolvers property.
     * 
     * <p>
     * allowed object is {@link ResolversType }
     * 
     */
    public void setResolvers(ResolversType value) {
        this.resolvers = value;
    }

    /**
     * Gets the value of the manifest property.
     * 
     * <p>
     * possible object is {@link ManifestType }
     * 
     */
    public ManifestType getManifest() {
        return manifest;
    }

    /**
     * Sets the value of the manifest property.
     * 
     * <p>
     * allowed object is {@link ManifestType }
     * 
     */
    public void setManifest(ManifestType value) {
        this.manifest = value;
    }

    /**
     * Gets the value of the mergedJarClasspath property.
     * 
     * <p>
     * possible object is {@link MergedJarClasspathType }
     * 
     */
    public MergedJarClasspathType getMergedJarClasspath() {
        return mergedJarClasspath;
    }

    /**
     * Sets the value of the mergedJarClasspath property.
     * 
     * <p>
     * allowed object is {@link MergedJarClasspathType }
     * 
     */
    public void setMergedJarClasspath(MergedJarClasspathType value) {
        this.mergedJarClasspath = value;
    }

    /**
     * Gets the value of the include property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the include property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getInclude().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link IncludeType }
     * 
     * 
     */
    public List<IncludeType> getInclude() {
        // Lazy creation means getInclude never returns null. The first call on an object without
        // includes allocates an empty list.
        if (include == null) {
            include = new ArrayList<IncludeType>();
        }
        return this.include;
    }

    /**
     * Gets the value of the name property.
     * 
     * <p>
     * possible object is {@link String }
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * <p>
     * allowed object is {@link String }
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * <p>
     * possible object is {@link LibraryLibraryType }
     * 
     */
    public LibraryLibraryType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * <p>
     * allowed object is {@link LibraryLibraryType }
     * 
     */
    public void setType(LibraryLibraryType value) {
        this.type = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * <p>
     * possible object is {@link String }
     * 
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * <p>
     * allowed object is {@link String }
     * 
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the location property.
     * 
     * <p>
     * possible object is {@link String }
     * 
     */
    public String getLocation() {
        return location;
    }

    /**
     * Sets the value of the location property.
     * 
     * <p>
     * allowed object is {@link String }
     * 
     */
    public void setLocation(String value) {
        this.location = value;
    }

    /**
     * Gets the value of the visibility property.
     * 
     * <p>
     * possible object is {@link LibraryVisibilityType }
     * 
     */
    public LibraryVisibilityType getVisibility() {
        // An absent visibility reads as PUBLIC. Setting null restores that default.
        if (visibility == null) {
            return LibraryVisibilityType.PUBLIC;
        }
        else {
            return visibility;
        }
    }

    /**
     * Sets the value of the visibility property.
     * 
     * <p>
     * allowed object is {@link LibraryVisibilityType }
     * 
     */
    public void setVisibility(LibraryVisibilityType value) {
        this.visibility = value;
    }

    /**
     * Gets the value of the suppressVersion property.
     * 
     * <p>
     * possible object is {@link Boolean }
     * 
     */
    public boolean isSuppressVersion() {
        if (suppressVersion == null) {
            return false;
        }
        else {
            return suppressVersion;
        }
    }

    /**
     * Sets the value of the suppressVersion property.
     * 
     * <p>
     * allowed object is {@link Boolean }
     * 
     */
    public void setSuppressVersion(Boolean value) {
        this.suppressVersion = value;
    }

    /**
     * Gets the value of the symbol property.
     * 
     * <p>
     * possible object is {@link String }
     * 
     */
    public String getSymbol() {
        return symbol;
    }

    /**
     * Sets the value of the symbol property.
     * 
     * <p>
     * allowed object is {@link String }
     * 
     */
    public void setSymbol(String value) {
        this.symbol = value;
    }

    /**
     * Gets the value of the suppressPrefix property.
     * 
     * <p>
     * possible object is {@link Boolean }
     * 
     */
    public boolean isSuppressPrefix() {
        if (suppressPrefix == null) {
            return false;
        }
        else {
            return suppressPrefix;
        }
    }

    /**
     * Sets the value of the suppressPrefix property.
     * 
     * <p>
     * allowed object is {@link Boolean }
     * 
     */
    public void setSuppressPrefix(Boolean value) {
        this.suppressPrefix = value;
    }

    /**
     * Gets the value of the optional property.
     * 
     * <p>
     * possible object is {@link Boolean }
     * 
     */
    public boolean isOptional() {
        if (optional == null) {
            return false;
        }
        else {
            return optional;
        }
    }

    /**
     * Sets the value of the optional property.
     * 
     * <p>
     * allowed object is {@link Boolean }
     * 
     */
    public void setOptional(Boolean value) {
        this.optional = value;
    }

    /**
     * Gets the value of the extension property.
     * 
     * <p>
     * possible object is {@link LibraryLibraryExtension }
     * 
     */
    public LibraryLibraryExtension getExtension() {
        // An absent extension reads as JAR. Code that reads the field directly, including
        // marshalling, still sees null.
        if (extension == null) {
            return LibraryLibraryExtension.JAR;
        }
        else {
            return extension;
        }
    }

    /**
     * Sets the value of the extension property.
     * 
     * <p>
     * allowed object is {@link LibraryLibraryExtension }
     * 
     */
    public void setExtension(LibraryLibraryExtension value) {
        this.extension = value;
    }

    /**
     * Gets the value of the ignoreType property.
     * 
     * <p>
     * possible object is {@link Boolean }
     * 
     */
    public boolean isIgnoreType() {
        if (ignoreType == null) {
            return false;
        }
        else {
            return ignoreType;
        }
    }

    /**
     * Sets the value of the ignoreType property.
     * 
     * <p>
     * allowed object is {@link Boolean }
     * 
     */
    public void setIgnoreType(Boolean value) {
        this.ignoreType = value;
    }

    /**
     * Gets the value of the ignoreVersion property.
     * 
     * <p>
     * possible object is {@link Boolean }
     * 
     */
    public boolean isIgnoreVersion() {
        if (ignoreVersion == null) {
            return false;
        }
        else {
            return ignoreVersion;
        }
    }

    /**
     * Sets the value of the ignoreVersion property.
     * 
     * <p>
     * allowed object is {@link Boolean }
     * 
     */
    public void setIgnoreVersion(Boolean value) {
        this.ignoreVersion = value;
    }

    /**
     * Gets the value of the pomGen property.
     * 
     * <p>
     * possible object is {@link Boolean }
     * 
     */
    public boolean isPomGen() {
        // pomGen defaults to true when absent, unlike most flags here. Only an explicit false
        // disables it.
        if (pomGen == null) {
            return true;
        }
        else {
            return pomGen;
        }
    }

    /**
     * Sets the value of the pomGen property.
     * 
     * <p>
     * allowed object is {@link Boolean }
     * 
     */
    public void setPomGen(Boolean value) {
        this.pomGen = value;
    }

    /**
     * Gets the value of the hk2Gen property.
     * 
     * <p>
     * possible object is {@link Boolean }
     * 
     */
    public boolean isHk2Gen() {
        if (hk2Gen == null) {
            return false;
        }
        else {
            return hk2Gen;
        }
    }

    /**
     * Sets the value of the hk2Gen property.
     * 
     * <p>
     * allowed object is {@link Boolean }
     * 
     */
    public void setHk2Gen(Boolean value) {
        this.hk2Gen = value;
    }

    /**
     * Gets the value of the hk2Location property.
     * 
     * <p>
     * possible object is {@link String }
     * 
     */
    public String getHk2Location() {
        return hk2Location;
    }

    /**
     * Sets the value of the hk2Location property.
     * 
     * <p>
     * allowed object is {@link String }
     * 
     */
    public void setHk2Location(String value) {
        this.hk2Location = value;
    }

    /**
     * Gets the value of the overwriteHigherVersion property.
     * 
     * <p>
     * possible object is {@link Boolean }
     * 
     */
    public boolean isOverwriteHigherVersion() {
        // overwriteHigherVersion also defaults to true. An explicit false is needed to keep a
        // higher version.
        if (overwriteHigherVersion == null) {
            return true;
        }
        else {
            return overwriteHigherVersion;
        }
    }

    /**
     * Sets the value of the overwriteHigherVersion property.
     * 
     * <p>
     * allowed object is {@link Boolean }
     * 
     */
    public void setOverwriteHigherVersion(Boolean value) {
        this.overwriteHigherVersion = value;
    }

    /**
     * Gets the value of the suppressManifestProperties property.
     * 
     * <p>
     * possible object is {@link String }
     * 
     */
    public String getSuppressManifestProperties() {
        return suppressManifestProperties;
    }

    /**
     * Sets the value of the suppressManifestProperties property.
     * 
     * <p>
     * allowed object is {@link String }
     * 
     */
    public void setSuppressManifestProperties(String value) {
        this.suppressManifestProperties = value;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The shallow copy shares the nested objects and the include list. The loop below replaces
        // what it can clone.
        LibraryType clone = (LibraryType) super.clone();
        Field fields[] = LibraryType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field f : fields) {
                    if (Collection.class.isAssignableFrom(f.getType())) {
                        String fieldName = f.getName();
                        try {
                            Method m =
                                LibraryType.class
                                    .getMethod("get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                            @SuppressWarnings({ "rawtypes", "unchecked" })
                            Collection srcCollection = (Collection) f.get(this);
                            if (srcCollection != null) {
                                // Clearing the field makes getInclude create a new list on the
                                // clone, so the list in the original is not modified.
                                f.set(clone, null);
                                @SuppressWarnings({ "unchecked" })
                                final Collection<Object> destCollection =
                                    (Collection<Object>) m.invoke(clone);
                                Iterator<Object> referenceIterator =
                                    srcCollection.iterator();
                                while (referenceIterator.hasNext()) {
                                    Object o = referenceIterator.next();
                                    try {
                                        // IncludeType has a public clone method, so each include
                                        // is copied. An element whose clone fails is added by
                                        // reference.
                                        destCollection.add(o.getClass().getMethod("clone").invoke(o));
                                    }
                                    catch (Exception e) {
                                        destCollection.add(o);
                                    }
                                }
                            }
                        }
                        catch (NoSuchMethodException e) {
                            // ignore for now
                        }
                    }
                    else {
                        try {
                            Object o = f.get(this);
                            if (o != null) {
                                // Nested types are copied only if they expose a public clone
                                // method. Enum constants and Strings fail the lookup and stay
                                // shared.
                                f.set(clone, o.getClass().getMethod("clone").invoke(o));
                            }
                        }
                        catch (Exception e) {
                            // ignore for now
                        }
                    }
                }
            }
            catch (Exception e) {
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }
    
}
