/*
 * Describes a set of repo-file entries placed under a required destination directory with a
 * required file name mapping. It also has optional modifier and rule lists, a file-perms child,
 * and mode, group, type and id attributes, all bound as XML through the fields. Lists are created
 * on demand by their getters and edited in place. Clone builds a shallow copy, then gives the copy
 * new lists filled with clones of the elements and clones file-perms, each only where a public
 * clone exists. String attributes remain shared.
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
 * Child elements are written in the order repo-file, modifier, rule, file-perms.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "repo-fileSetType", propOrder = {
    "repoFile",
    "modifier",
    "rule",
    "filePerms"
})
public class RepoFileSetType
    implements Cloneable
{

    // Maps to repeated "repo-file" child elements, and stays null until getRepoFile() first runs.
    @XmlElement(name = "repo-file")
    protected List<RepoFileType> repoFile;
    protected List<FileModifierType> modifier;
    protected List<RuleType> rule;
    @XmlElement(name = "file-perms")
    protected FilePermsType filePerms;
    // Declared required, but nothing in this class gives it a value, so a new instance returns
    // null from getDestDir() until it is set.
    @XmlAttribute(name = "dest-dir", required = true)
    protected String destDir;
    @XmlAttribute(name = "fileNameMapping", required = true)
    protected String fileNameMapping;
    @XmlAttribute(name = "mode")
    protected String mode;
    @XmlAttribute(name = "group")
    protected String group;
    @XmlAttribute(name = "type")
    protected String type;
    @XmlAttribute(name = "id")
    protected String id;

    // Returns the live list for in-place edits. Each of the three list getters follows the same
    // create-on-first-call rule.
    public List<RepoFileType> getRepoFile() {
        if (repoFile == null) {
            repoFile = new ArrayList<RepoFileType>();
        }
        return this.repoFile;
    }

    public List<FileModifierType> getModifier() {
        if (modifier == null) {
            modifier = new ArrayList<FileModifierType>();
        }
        return this.modifier;
    }

    public List<RuleType> getRule() {
        if (rule == null) {
            rule = new ArrayList<RuleType>();
        }
        return this.rule;
    }

    public FilePermsType getFilePerms() {
        return filePerms;
    }

    public void setFilePerms(FilePermsType value) {
        this.filePerms = value;
    }

    public String getDestDir() {
        return destDir;
    }

    public void setDestDir(String value) {
        this.destDir = value;
    }

    public String getFileNameMapping() {
        return fileNameMapping;
    }

    public void setFileNameMapping(String value) {
        this.fileNameMapping = value;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String value) {
        this.mode = value;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String value) {
        this.group = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        // Takes a shallow copy, so every field still points at the original's objects until
        // replaced below.
        Object clone = super.clone();
        Field[] fields = RepoFileSetType.class.getDeclaredFields();
        if ((fields!= null)&&(fields.length > 0)) {
            try {
                for (Field f: fields) {
                    if (Collection.class.isAssignableFrom(f.getType())) {
                        // get the collection
                        String propertyName = f.getName();
                        try {
                            // For example, "repoFile" becomes "getRepoFile" and "modifier" becomes
                            // "getModifier". A field with no such getter would leave its list
                            // shared.
                            Method getter = RepoFileSetType.class.getMethod("get"+propertyName.substring(0, 1).toUpperCase()+propertyName.substring(1));
                            Collection thisCollection = (Collection) f.get(this);
                            if (thisCollection != null) {
                                // empty the list
                                f.set(clone, null);
                                // With the field nulled, the getter returns a new empty list for
                                // the copy, which keeps the copy's adds from reaching this
                                // object's list.
                                Collection collection = (Collection)getter.invoke(clone);
                                for (Object o: thisCollection) {
                                    try {
                                        // Each element is copied through a public clone when its
                                        // class has one. On failure, the same element is shared by
                                        // both lists.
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
                                // filePerms is cloned when its class exposes a public clone. The
                                // six string attributes have none, so the lookup throws and they
                                // keep their shallow-copied values.
                                f.set(clone, gotObject.getClass().getMethod("clone").invoke(gotObject));
                            }
                        } catch (Exception e) {
                            // not clonable, do nothing
                        }
                    }
                }
            } catch (Exception e) {
                // Failures outside the inner handlers, such as one from invoking a getter, surface
                // here with only their message.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }
}
