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
 * Java class for lib-refType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="lib-refType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="version" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="dependency-version" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "lib-refType")
public class LibRefType implements Cloneable {

    /**
     * Both name and version are required by the schema, but the setters accept null.
     */
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "version", required = true)
    protected String version;
    /**
     * This value is kept apart from version. Null means the attribute was absent, and no default
     * is filled in.
     */
    @XmlAttribute(name = "dependency-version")
    protected String dependencyVersion;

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
     * Gets the value of the dependencyVersion property.
     * 
     * <p>
     * possible object is {@link String }
     * 
     */
    public String getDependencyVersion() {
        return dependencyVersion;
    }

    /**
     * Sets the value of the dependencyVersion property.
     * 
     * <p>
     * allowed object is {@link String }
     * 
     */
    public void setDependencyVersion(String value) {
        this.dependencyVersion = value;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Every field here is a String, so the shallow copy from super.clone is the result. The
        // reflective loop replaces nothing.
        LibRefType clone = (LibRefType) super.clone();
        Field fields[] = LibRefType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field f : fields) {
                    // The collection branch is never taken here, because no field is a Collection.
                    if (Collection.class.isAssignableFrom(f.getType())) {
                        String fieldName = f.getName();
                        try {
                            Method m =
                                LibRefType.class
                                    .getMethod("get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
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
                            Object o = f.get(this);
                            if (o != null) {
                                // String has no public clone method, so this throws. The exception
                                // is swallowed, and the field keeps the reference shared with the
                                // original.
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
                // Only failures outside the per-field handlers end up here, reported with the
                // message and no cause.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }

}
