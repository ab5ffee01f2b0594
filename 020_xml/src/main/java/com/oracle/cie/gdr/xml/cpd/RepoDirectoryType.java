/*
 * Extends DirectoryBaseType with four child lists (include, exclude, modifier and rule) plus an
 * optional file-perms child, written as XML in that order through the fields. Each list is created
 * lazily by its getter, which is also how callers fill it. Clone first takes super.clone(). Then,
 * for each field declared here, it gives the copy fresh lists through the same getters and clones
 * the elements and the file-perms object where a public clone exists. Inherited fields are left as
 * super.clone() produced them.
 */
package com.oracle.cie.gdr.xml.cpd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "repo-directoryType", propOrder = {
    "include",
    "exclude",
    "modifier",
    "rule",
    "filePerms"
})
public class RepoDirectoryType
    extends DirectoryBaseType
    implements Cloneable
{

    // include and exclude share the IncludeExcludeType element type but bind as separate "include"
    // and "exclude" child elements, so an entry's meaning comes from which list holds it.
    protected List<IncludeExcludeType> include;
    protected List<IncludeExcludeType> exclude;
    protected List<FileGroupModifierType> modifier;
    protected List<RuleType> rule;
    @XmlElement(name = "file-perms")
    protected FilePermsType filePerms;

    // All four list getters return the live list and create it empty on the first call. There are
    // no setters.
    public List<IncludeExcludeType> getInclude() {
        if (include == null) {
            include = new ArrayList<IncludeExcludeType>();
        }
        return this.include;
    }

    public List<IncludeExcludeType> getExclude() {
        if (exclude == null) {
            exclude = new ArrayList<IncludeExcludeType>();
        }
        return this.exclude;
    }

    public List<FileGroupModifierType> getModifier() {
        if (modifier == null) {
            modifier = new ArrayList<FileGroupModifierType>();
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

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        // Delegates to the superclass clone, so inherited fields are copied however
        // DirectoryBaseType handles them, and the loop below never sees them.
        Object clone = super.clone();
        // getDeclaredFields returns only fields declared in this class, not inherited ones.
        Field[] fields = RepoDirectoryType.class.getDeclaredFields();
        if ((fields!= null)&&(fields.length > 0)) {
            try {
                for (Field f: fields) {
                    if (Collection.class.isAssignableFrom(f.getType())) {
                        // get the collection
                        String propertyName = f.getName();
                        try {
                            // Names map directly, so "include" gives "getInclude" and "rule" gives
                            // "getRule". All four list fields have a matching public getter.
                            Method getter = RepoDirectoryType.class.getMethod("get"+propertyName.substring(0, 1).toUpperCase()+propertyName.substring(1));
                            Collection thisCollection = (Collection) f.get(this);
                            if (thisCollection != null) {
                                // empty the list
                                f.set(clone, null);
                                // Because the field was nulled, the getter builds a new empty list
                                // for the copy. Otherwise the copy would add into the list it
                                // shares with this object, doubling its entries.
                                Collection collection = (Collection)getter.invoke(clone);
                                for (Object o: thisCollection) {
                                    try {
                                        // Each element is cloned if its class has a public clone.
                                        // If not, or if that call fails, the same element is added
                                        // to the copy's list.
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
                                // Only filePerms reaches this branch. It is cloned when its
                                // runtime class exposes a public clone; otherwise the copy keeps
                                // the shared reference.
                                f.set(clone, gotObject.getClass().getMethod("clone").invoke(gotObject));
                            }
                        } catch (Exception e) {
                            // not clonable, do nothing
                        }
                    }
                }
            } catch (Exception e) {
                // Reached for failures outside the inner handlers, and only the message is carried
                // over.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }
}
