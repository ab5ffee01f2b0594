package com.oracle.cie.gdr.xml.cpd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Every field is bound as an XML attribute, so a field left null means the attribute was absent,
 * not that it was false or empty.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "directoryBaseType")
@XmlSeeAlso({DirectoryType.class, RepoDirectoryType.class})
public class DirectoryBaseType implements Cloneable{

    @XmlAttribute(name = "source")
    protected String source;
    @XmlAttribute(name = "dest")
    protected String dest;
    // Kept as a Boolean rather than a boolean so that an absent attribute stays distinguishable
    // from an explicit false; isRecurse supplies the default.
    @XmlAttribute(name = "recurse")
    protected Boolean recurse;
    @XmlAttribute(name = "deinstall")
    protected Boolean deinstall;
    @XmlAttribute(name = "include-empty-dirs")
    protected Boolean includeEmptyDirs;
    @XmlAttribute(name = "mode")
    protected String mode;
    @XmlAttribute(name = "preserve-symlinks")
    protected Boolean preserveSymlinks;
    @XmlAttribute(name = "id")
    protected String id;
    @XmlAttribute(name = "patchable")
    protected Boolean patchable;
    @XmlAttribute(name = "group")
    protected String group;
    @XmlAttribute(name = "artifact")
    protected String artifact;
    @XmlAttribute(name = "version")
    protected String version;
    @XmlAttribute(name = "classifier")
    protected String classifier;
    @XmlAttribute(name = "type")
    protected String type;
    @XmlAttribute(name = "baseVersion")
    protected String baseVersion;
    @XmlAttribute(name = "ignore-version-keywords")
    protected Boolean ignoreVersionKeywords;

    /**
     * Gets the value of the source property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSource() {
        return source;
    }

    /**
     * Sets the value of the source property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSource(String value) {
        this.source = value;
    }

    /**
     * Gets the value of the dest property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDest() {
        return dest;
    }

    /**
     * Sets the value of the dest property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDest(String value) {
        this.dest = value;
    }

    /**
     * Gets the value of the recurse property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isRecurse() {
        // An absent recurse attribute reads as true, so code that sets it back to null turns
        // recursion on, not off.
        if (recurse == null) {
            return true;
        } else {
            return recurse;
        }
    }

    /**
     * Sets the value of the recurse property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setRecurse(Boolean value) {
        this.recurse = value;
    }

    /**
     * Gets the value of the deinstall property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isDeinstall() {
        // An absent deinstall attribute also reads as true; only an explicit false turns it off.
        if (deinstall == null) {
            return true;
        } else {
            return deinstall;
        }
    }

    /**
     * Sets the value of the deinstall property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDeinstall(Boolean value) {
        this.deinstall = value;
    }

    /**
     * Gets the value of the includeEmptyDirs property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isIncludeEmptyDirs() {
        // Unlike recurse and deinstall, an absent include-empty-dirs reads as false.
        if (includeEmptyDirs == null) {
            return false;
        } else {
            return includeEmptyDirs;
        }
    }

    /**
     * Sets the value of the includeEmptyDirs property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIncludeEmptyDirs(Boolean value) {
        this.includeEmptyDirs = value;
    }

    /**
     * Gets the value of the mode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMode() {
        return mode;
    }

    /**
     * Sets the value of the mode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMode(String value) {
        this.mode = value;
    }

    /**
     * Gets the value of the preserveSymlinks property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isPreserveSymlinks() {
        // An absent preserve-symlinks reads as false, so symlinks are not preserved unless the
        // attribute says so.
        if (preserveSymlinks == null) {
            return false;
        } else {
            return preserveSymlinks;
        }
    }

    /**
     * Sets the value of the preserveSymlinks property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setPreserveSymlinks(Boolean value) {
        this.preserveSymlinks = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the patchable property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isPatchable() {
        // Unlike the other Boolean getters, this one applies no default and returns the field as
        // is, so callers must handle null when patchable was absent.
        return patchable;
    }

    /**
     * Sets the value of the patchable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setPatchable(Boolean value) {
        this.patchable = value;
    }

    /**
     * Gets the value of the group property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGroup() {
        return group;
    }

    /**
     * Sets the value of the group property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGroup(String value) {
        this.group = value;
    }

    /**
     * Gets the value of the artifact property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getArtifact() {
        return artifact;
    }

    /**
     * Sets the value of the artifact property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setArtifact(String value) {
        this.artifact = value;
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
     * Gets the value of the classifier property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClassifier() {
        return classifier;
    }

    /**
     * Sets the value of the classifier property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClassifier(String value) {
        this.classifier = value;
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
     * Gets the value of the baseVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBaseVersion() {
        return baseVersion;
    }

    /**
     * Sets the value of the baseVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBaseVersion(String value) {
        this.baseVersion = value;
    }

    /**
     * Gets the value of the ignoreVersionKeywords property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isIgnoreVersionKeywords() {
        // An absent ignore-version-keywords reads as false.
        if (ignoreVersionKeywords == null) {
            return false;
        } else {
            return ignoreVersionKeywords;
        }
    }

    /**
     * Sets the value of the ignoreVersionKeywords property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIgnoreVersionKeywords(Boolean value) {
        this.ignoreVersionKeywords = value;
    }

    /**
     * Over-ride Object.clone in order to do a deep copy of the object.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // shallow copy of all members first
        Object clone = super.clone();

        // clone members of DirectoryBaseType
        Field[] myFields = DirectoryBaseType.class.getDeclaredFields();
        // Only fields declared on this class are walked here; subclass fields are left to the
        // subclass's own clone, which runs after this one.
        if (myFields != null && myFields.length > 0) {
            try {
                for (Field myField : myFields) {

                    // No field declared on this class is a Collection, so this branch never runs
                    // here; it only matters if a collection field is added.
                    if (Collection.class.isAssignableFrom(myField.getType())) {
                        String name = myField.getName();
                        try {
                            // Deep copy this collection
                            Method getMethod =
                                DirectoryBaseType.class.getMethod("get" + name.substring(0, 1).toUpperCase() +
                                                                  name.substring(1));
                            Collection thisCollection = (Collection)myField.get(this);
                            // If 'this' collection is not null, deep copy any collection members.
                            if (thisCollection != null) {
                                // Initialize clone collection  member.
                                myField.set(clone, null);
                                Collection cloneCollection = (Collection)getMethod.invoke(clone);
                                for (Object thisObj : thisCollection) {
                                    try {
                                        // Each element is copied through a public clone() found by
                                        // reflection; any failure falls back to adding the same
                                        // element reference.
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
                        // For a non-collection field, a public clone() is tried; the fields here
                        // are String and Boolean, which have none, so they stay shared, which is
                        // harmless because both are immutable.
                        try {
                            Object thisObj = myField.get(this);
                            if (thisObj != null)
                                myField.set(clone, thisObj.getClass().getMethod("clone").invoke(thisObj));
                        } catch (Exception e) {
                            // not clone-able, including String; keep the shallow copy
                        }
                    }
                }
            } catch (Exception e) {
                // An exception that escapes the per-field handling, such as from reading a field,
                // is rethrown as CloneNotSupportedException with only its message, so the original
                // stack trace is lost.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }

        return clone;
    }
}
