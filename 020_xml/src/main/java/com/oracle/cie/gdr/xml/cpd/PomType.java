/*
 * Describes one entry with groupId, artifactId, version, dependency-version, type and include
 * attributes, a list of file children, and optional lib-ref and file-ref children, all bound to
 * XML through the fields. Two getters supply defaults when an attribute is absent: type reads as
 * "jar" and the include flag as true, while the fields themselves stay null. The file list is
 * created on demand by its getter. Clone uses that getter to build a separate list for the copy,
 * cloning each element and each child object through a public clone where one exists.
 */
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
 * propOrder fixes the order of the child elements when written: file, then lib-ref, then file-ref.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pomType", propOrder = {
    "file",
    "libRef",
    "fileRef"
})
public class PomType
    implements Cloneable
{

    // This unannotated list binds under FIELD access as repeated "file" child elements. It stays
    // null until getFile() first runs.
    protected List<PomFileType> file;
    @XmlElement(name = "lib-ref")
    protected LibRefType libRef;
    @XmlElement(name = "file-ref")
    protected FileRefType fileRef;
    @XmlAttribute(name = "groupId")
    protected String groupId;
    @XmlAttribute(name = "artifactId")
    protected String artifactId;
    @XmlAttribute(name = "version")
    protected String version;
    @XmlAttribute(name = "dependency-version")
    protected String dependencyVersion;
    @XmlAttribute(name = "type")
    protected String type;
    @XmlAttribute(name = "include-in-aggregate-pom")
    protected Boolean includeInAggregatePom;

    // Returns the live list for in-place changes. No setter exists, so this is the way to add
    // files.
    public List<PomFileType> getFile() {
        if (file == null) {
            file = new ArrayList<PomFileType>();
        }
        return this.file;
    }

    public LibRefType getLibRef() {
        return libRef;
    }

    public void setLibRef(LibRefType value) {
        this.libRef = value;
    }

    public FileRefType getFileRef() {
        return fileRef;
    }

    public void setFileRef(FileRefType value) {
        this.fileRef = value;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String value) {
        this.groupId = value;
    }

    public String getArtifactId() {
        return artifactId;
    }

    public void setArtifactId(String value) {
        this.artifactId = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    public String getDependencyVersion() {
        return dependencyVersion;
    }

    public void setDependencyVersion(String value) {
        this.dependencyVersion = value;
    }

    // An absent attribute reads as "jar" while the field is left null. So setType(null) brings the
    // default back, and a clone keeps the same null.
    public String getType() {
        if (type == null) {
            return "jar";
        } else {
            return type;
        }
    }

    public void setType(String value) {
        this.type = value;
    }

    // Unboxes the stored Boolean. Null, meaning the attribute was absent or set to null, counts as
    // true, so only an explicit false returns false.
    public boolean isIncludeInAggregatePom() {
        if (includeInAggregatePom == null) {
            return true;
        } else {
            return includeInAggregatePom;
        }
    }

    public void setIncludeInAggregatePom(Boolean value) {
        this.includeInAggregatePom = value;
    }

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        // Takes a shallow copy, so the file list and the two child objects are still shared at
        // this point.
        Object clone = super.clone();
        Field[] fields = PomType.class.getDeclaredFields();
        if ((fields!= null)&&(fields.length > 0)) {
            try {
                for (Field f: fields) {
                    if (Collection.class.isAssignableFrom(f.getType())) {
                        // get the collection
                        String propertyName = f.getName();
                        try {
                            // "file" becomes "getFile", which exists, so a non-null list here is
                            // replaced by a new one in the copy.
                            Method getter = PomType.class.getMethod("get"+propertyName.substring(0, 1).toUpperCase()+propertyName.substring(1));
                            Collection thisCollection = (Collection) f.get(this);
                            if (thisCollection != null) {
                                // empty the list
                                f.set(clone, null);
                                // The field was just nulled, so getFile() on the copy allocates a
                                // fresh ArrayList instead of returning this object's list.
                                Collection collection = (Collection)getter.invoke(clone);
                                for (Object o: thisCollection) {
                                    try {
                                        // Each PomFileType is copied through its public clone. On
                                        // any failure, the original element is added and shared.
                                        Object cloned = o.getClass().getMethod("clone").invoke(o);
                                        collection.add(cloned);
                                    } catch (Exception e) {
                                        collection.add(o);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException e) {
                            // cannot find the corresponding getter, do nothing
                        }
                    } else {
                        try {
                            Object gotObject = f.get(this);
                            if (gotObject != null) {
                                // libRef and fileRef are replaced by clones when their runtime
                                // classes have a public clone. The strings and the Boolean have
                                // none, so getMethod throws and they stay shared.
                                f.set(clone, gotObject.getClass().getMethod("clone").invoke(gotObject));
                            }
                        } catch (Exception e) {
                            // not clonable, do nothing
                        }
                    }
                }
            } catch (Exception e) {
                // Wraps failures that the inner handlers do not catch, such as an error from the
                // getter call, keeping only the message.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }
}
