/*
 * Binds a maintenance-alias record made of seven string child elements, in the order that
 * propOrder fixes, plus a patch-level attribute. Every field is a String with a plain getter and
 * setter, and nothing here checks the values, so the required flags only shape the schema mapping.
 * clone() is public, which lets MaintenanceAliasInfoType.clone() call it reflectively. String
 * exposes no public clone method, so each per-field attempt fails quietly and the copy holds the
 * same strings; strings cannot change, so both objects keep equal values.
 */
package com.oracle.cie.gdr.xml.pad;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "maintenance-aliasType", propOrder = {
    "maintenanceAliasKey",
    "productFamily",
    "product",
    "bundleType",
    "version",
    "timestamp",
    "patchType"
})
public class MaintenanceAliasType implements Cloneable {

    // This is the first element in propOrder. The XML name is hyphenated, while propOrder uses the
    // Java field name.
    @XmlElement(name = "maintenance-alias-key", required = true)
    protected String maintenanceAliasKey;
    @XmlElement(name = "product-family", required = true)
    protected String productFamily;
    @XmlElement(required = true)
    protected String product;
    @XmlElement(name = "bundle-type", required = true)
    protected String bundleType;
    @XmlElement(required = true)
    protected String version;
    @XmlElement(required = true)
    protected String timestamp;
    // This is the only optional element. defaultValue belongs to the XML mapping, and getPatchType
    // returns the field as stored, so it can still return null.
    @XmlElement(name = "patch-type", defaultValue = "Patch")
    protected String patchType;
    // As an attribute it is not listed in propOrder, which orders only child elements.
    @XmlAttribute(name = "patch-level")
    protected String patchLevel;

    public String getMaintenanceAliasKey() {
        return maintenanceAliasKey;
    }

    public void setMaintenanceAliasKey(String value) {
        this.maintenanceAliasKey = value;
    }

    public String getProductFamily() {
        return productFamily;
    }

    public void setProductFamily(String value) {
        this.productFamily = value;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String value) {
        this.product = value;
    }

    public String getBundleType() {
        return bundleType;
    }

    public void setBundleType(String value) {
        this.bundleType = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String value) {
        this.timestamp = value;
    }

    public String getPatchType() {
        return patchType;
    }

    public void setPatchType(String value) {
        this.patchType = value;
    }

    public String getPatchLevel() {
        return patchLevel;
    }

    public void setPatchLevel(String value) {
        this.patchLevel = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        final Object ret = super.clone();
        final Field[] fields = MaintenanceAliasType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    // No field here is a Collection, so this branch is never taken for this class.
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        final String name = field.getName();
                        try {
                            final Method getMethod = MaintenanceAliasType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                            final Collection thisCollection = (Collection) field.get(this);
                            if (thisCollection != null) {
                                field.set(ret, null);
                                final Collection collection = (Collection) getMethod.invoke(ret);
                                for (Object o : thisCollection) {
                                    try {
                                        collection.add(o.getClass().getMethod("clone").invoke(o));
                                    } catch (Exception ex) {
                                        collection.add(o);
                                    }
                                }
                            }

                        } catch (NoSuchMethodException ex) { /* ignore */ }
                    } else {
                        try {
                            final Object o = field.get(this);
                            if (o != null) {
                                // Each field holds a String, which has no public clone, so
                                // getMethod throws and the catch leaves the reference copied by
                                // super.clone() in place.
                                field.set(ret, o.getClass().getMethod("clone").invoke(o));
                            }
                        } catch (Exception ex) { /* ignore */ }
                    }
                }
            } catch (Exception e) {
                // Only failures outside the inner catches arrive here, and they become
                // CloneNotSupportedException.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return ret;
    }
}
