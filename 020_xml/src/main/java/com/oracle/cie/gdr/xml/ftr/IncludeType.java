package com.oracle.cie.gdr.xml.ftr;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for includeType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="includeType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="version" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="feature" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="optional" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="explode" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="global" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="ignore-type" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="ignore-version" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "includeType")
public class IncludeType implements Cloneable {

    /**
     * The schema requires this attribute, but nothing here checks it, so a bean built in code may
     * still hold null.
     */
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "version")
    protected String version;
    /**
     * The Boolean fields keep null for an absent attribute, so the object remembers whether the
     * XML set it. The is-getters turn null into a default.
     */
    @XmlAttribute(name = "feature")
    protected Boolean feature;
    @XmlAttribute(name = "optional")
    protected Boolean optional;
    @XmlAttribute(name = "explode")
    protected Boolean explode;
    @XmlAttribute(name = "global")
    protected Boolean global;
    @XmlAttribute(name = "ignore-type")
    protected Boolean ignoreType;
    @XmlAttribute(name = "ignore-version")
    protected Boolean ignoreVersion;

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
     * Gets the value of the feature property.
     * 
     * <p>
     * possible object is {@link Boolean }
     * 
     */
    public boolean isFeature() {
        // An absent feature attribute reads as false.
        if (feature == null) {
            return false;
        }
        else {
            return feature;
        }
    }

    /**
     * Sets the value of the feature property.
     * 
     * <p>
     * allowed object is {@link Boolean }
     * 
     */
    public void setFeature(Boolean value) {
        this.feature = value;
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
     * Gets the value of the explode property.
     * 
     * <p>
     * possible object is {@link Boolean }
     * 
     */
    public boolean isExplode() {
        // Unlike the other flags, an absent explode attribute reads as true. Only an explicit
        // false turns it off.
        if (explode == null) {
            return true;
        }
        else {
            return explode;
        }
    }

    /**
     * Sets the value of the explode property.
     * 
     * <p>
     * allowed object is {@link Boolean }
     * 
     */
    public void setExplode(Boolean value) {
        // Passing null here brings back the default of true reported by isExplode.
        this.explode = value;
    }

    /**
     * Gets the value of the global property.
     * 
     * <p>
     * possible object is {@link Boolean }
     * 
     */
    public boolean isGlobal() {
        if (global == null) {
            return false;
        }
        else {
            return global;
        }
    }

    /**
     * Sets the value of the global property.
     * 
     * <p>
     * allowed object is {@link Boolean }
     * 
     */
    public void setGlobal(Boolean value) {
        this.global = value;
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
    
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies every field by reference first. The loop below only replaces the
        // fields whose values can be cloned.
        IncludeType clone = (IncludeType) super.clone();
        // getDeclaredFields lists only the fields this class declares, so fields of a superclass
        // keep the shallow copy.
        Field fields[] = IncludeType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field f : fields) {
                    // This class has no collection fields, so every field takes the else branch.
                    if (Collection.class.isAssignableFrom(f.getType())) {
                        String fieldName = f.getName();
                        try {
                            Method m =
                                IncludeType.class.getMethod("get"
                                    + fieldName.substring(0, 1).toUpperCase()
                                    + fieldName.substring(1));
                            @SuppressWarnings({ "rawtypes", "unchecked" })
                            Collection srcCollection = (Collection) f.get(this);
                            if (srcCollection != null) {
                                f.set(clone, null);
                                @SuppressWarnings({ "unchecked" })
                                final Collection<Object> destCollection =
                                    (Collection<Object>) m.invoke(clone);
                                Iterator<Object> referenceIterator =
                                    srcCollection.iterator();
                                while (referenceIterator.hasNext()) {
                                    Object o = referenceIterator.next();
                                    try {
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
                            // Field.get reads the protected fields here without setAccessible,
                            // because clone runs inside the declaring class.
                            Object o = f.get(this);
                            if (o != null) {
                                // String and Boolean expose no public clone method, so getMethod
                                // throws. The catch below then leaves the shallow copy in the
                                // clone.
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
                // Only an exception from outside the per-field catches reaches this point. It is
                // rethrown with its message only, and the cause is dropped.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
       

    }
    
}
