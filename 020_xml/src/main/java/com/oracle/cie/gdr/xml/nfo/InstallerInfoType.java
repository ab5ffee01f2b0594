/*
 * Holds top-level installer information: optional package-info and external-deps elements and a
 * required platform attribute. ObjectFactory wraps this type as the installer-info element.
 * clone() takes Object's shallow copy and then replaces each non-null element field with its own
 * clone when its class has a public clone(). externalDeps is copied through
 * ExternalDepsType.clone(), and packageInfo is copied only if PackageInfoType provides one.
 * platform is a primitive int copied by Object.clone itself.
 */
package com.oracle.cie.gdr.xml.nfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "installer-infoType", propOrder = {
    "packageInfo",
    "externalDeps"
})
public class InstallerInfoType implements Cloneable {
    // propOrder writes package-info before external-deps; either may be absent, leaving its field
    // null.
    @XmlElement(name = "package-info")
    protected PackageInfoType packageInfo;
    @XmlElement(name = "external-deps")
    protected ExternalDepsType externalDeps;
    // A primitive int, so it is 0 until set and cannot be null.
    @XmlAttribute(name = "platform", required = true)
    protected int platform;

    public PackageInfoType getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfoType value) {
        this.packageInfo = value;
    }

    // Returns null when no external-deps element is present; clone() keeps that null.
    public ExternalDepsType getExternalDeps() {
        return externalDeps;
    }

    public void setExternalDeps(ExternalDepsType value) {
        this.externalDeps = value;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int value) {
        this.platform = value;
    }

    @SuppressWarnings("unchecked")
    public Object clone() throws CloneNotSupportedException {
        Object cloned = super.clone();
        // all our instance variables...
        Field[] allFields = InstallerInfoType.class.getDeclaredFields();
        if (allFields != null && allFields.length > 0) {
            try {
                for (Field field : allFields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String fieldName = field.getName();
                        try {
                            Method getter =
                                InstallerInfoType.class.getMethod("get" + fieldName.substring(0,
                                                                                              1).toUpperCase() +
                                                                  fieldName.substring(1));

                            Collection thisCollection =
                                (Collection)field.get(this);
                            if (thisCollection != null) {
                                // null the instance in the cloned object
                                field.set(cloned, null);
                                // get the cloned's collection instance to add
                                // to
                                Collection clonedCollection =
                                    (Collection)getter.invoke(cloned);

                                for (Object i : thisCollection) {
                                    try {
                                        clonedCollection.add(i.getClass().getMethod("clone").invoke(i));
                                    } catch (Exception typeNotCloneable) {
                                        clonedCollection.add(i);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException unused) {
                        }
                    } else {
                        try {
                            // For platform, Field.get returns a boxed Integer; Integer has no
                            // public clone(), so the lookup throws and is ignored, leaving the
                            // value Object.clone already copied.
                            Object instance = field.get(this);
                            if (instance != null) {
                                field.set(cloned,
                                          instance.getClass().getMethod("clone").invoke(instance));
                            }
                        } catch (Exception ignore) {
                            // ugly - but if we don't have an instance or it is
                            // not cloneable - use original
                        }
                    }
                }
            } catch (Exception e) {
                // An access error from Field.get or Field.set ends the copy here, reported with
                // only its message.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return cloned;
    }

}
