/*
 * JAXB binding for one install type: a required name, optional flags and text keys, and an ordered
 * list of feature-set references. getFeatureSet creates that list on first use and returns the
 * live list, which is the only way to fill it. clone makes a shallow copy with Object.clone, then
 * replaces the list with a new one holding per-element clones, so changes to the copy's list or to
 * its references do not reach the original.
 */
package com.oracle.cie.gdr.xml.dbd;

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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "install-typeType", propOrder = {
    "featureSet"
})
public class InstallTypeType
    implements Cloneable
{

    // Entries may be FeatureSetRefBaseType or its subtype FeatureSetRefType; the @XmlSeeAlso on
    // the base class lets JAXB bind both.
    @XmlElement(name = "feature-set")
    protected List<FeatureSetRefBaseType> featureSet;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    // Bound to the "default" attribute; isDefault treats null as false.
    @XmlAttribute(name = "default")
    protected Boolean _default;
    @XmlAttribute(name = "custom")
    protected Boolean custom;
    @XmlAttribute(name = "external-name")
    protected String externalName;
    @XmlAttribute(name = "external-name-key")
    protected String externalNameKey;
    @XmlAttribute(name = "description-key")
    protected String descriptionKey;

    // The list is created lazily so callers never get null; with no setter, additions go through
    // this returned list.
    public List<FeatureSetRefBaseType> getFeatureSet() {
        if (featureSet == null) {
            featureSet = new ArrayList<FeatureSetRefBaseType>();
        }
        return this.featureSet;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public boolean isDefault() {
        if (_default == null) {
            return (false);
        } else {
            return _default;
        }
    }

    public void setDefault(Boolean value) {
        this._default = value;
    }

    public boolean isCustom() {
        if (custom == null) {
            return (false);
        } else {
            return custom;
        }
    }

    public void setCustom(Boolean value) {
        this.custom = value;
    }

    public String getExternalName() {
        return externalName;
    }

    public void setExternalName(String value) {
        this.externalName = value;
    }

    public String getExternalNameKey() {
        return externalNameKey;
    }

    public void setExternalNameKey(String value) {
        this.externalNameKey = value;
    }

    public String getDescriptionKey() {
        return descriptionKey;
    }

    public void setDescriptionKey(String value) {
        this.descriptionKey = value;
    }

    public Object clone()
        throws CloneNotSupportedException
    {
        Object clone = super.clone();
        Field[] fields = InstallTypeType.class.getDeclaredFields();
        if ((fields != null) && (fields.length > 0)) {
            try {
                for (Field field: fields) {
                    // featureSet is the only Collection field here; the other six fields are
                    // String or Boolean.
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        try {
                            // The getter name is built from the field name, so "featureSet"
                            // becomes "getFeatureSet"; a Collection field without such a public
                            // getter is skipped and stays shared with the original.
                            Method getMethod = InstallTypeType.class.getMethod(("get" + name.substring(0,1).toUpperCase() + name.substring(1)));
                            Collection thisCollection = (Collection)field.get(this);
                            if (thisCollection != null) {
                                // Clearing the copied reference makes getFeatureSet on the clone
                                // create a fresh ArrayList instead of returning the list shared
                                // through Object.clone.
                                field.set(clone, null);
                                Collection collection = (Collection)getMethod.invoke(clone);
                                for (Object o: thisCollection) {
                                    try {
                                        // getClass() selects the element's runtime type, so a
                                        // FeatureSetRefType entry is copied by its own clone,
                                        // which chains through FeatureSetRefBaseType.clone.
                                        collection.add(o.getClass().getMethod("clone").invoke(o));
                                    } catch (Exception _ex) {
                                        // If an element cannot be cloned, because its clone throws
                                        // or because the element is null and getClass fails, the
                                        // same reference is added and that element stays shared.
                                        collection.add(o);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException _ex) {
                            continue;
                        }
                    } else {
                        try {
                            Object o = field.get(this);
                            if (o != null) {
                                // String and Boolean have no public clone, so this lookup throws
                                // and the catch keeps the reference that super.clone() copied.
                                field.set(clone, o.getClass().getMethod("clone").invoke(o));
                            }
                        } catch (Exception _ex) {
                            continue;
                        }
                    }
                }
            } catch (Exception _ex) {
                throw new CloneNotSupportedException(_ex.getMessage());
            }
        }
        return (clone);
    }

}
