/*
 * Binds a manifest-resolver XML element with one required string attribute, type, and gives it a
 * field-by-field deep copy. clone starts from Object's shallow copy, then walks the declared
 * fields by reflection: collection fields are rebuilt through their getters with cloned elements,
 * and other non-null fields are replaced by the result of their public clone method where one
 * exists. Most per-field failures are swallowed, so a field that cannot be copied keeps the shared
 * reference.
 */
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
 * Java class for manifest-resolverType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="manifest-resolverType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="type" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "manifest-resolverType")
public class ManifestResolverType implements Cloneable {

    /**
     * Field access is used by JAXB, so this field, not the accessors, is what gets read and
     * written during XML binding.
     */
    @XmlAttribute(name = "type", required = true)
    protected String type;

    /**
     * Gets the value of the type property.
     * 
     * <p>
     * possible object is {@link String }
     * 
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * <p>
     * allowed object is {@link String }
     * 
     */
    public void setType(String value) {
        this.type = value;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The shallow copy already shares every reference, so each later step only replaces values
        // and never needs to fill a gap.
        ManifestResolverType clone = (ManifestResolverType) super.clone();
        Field fields[] = ManifestResolverType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field f : fields) {
                    if (Collection.class.isAssignableFrom(f.getType())) {
                        String fieldName = f.getName();
                        try {
                            // Getter name comes from the field name, so a field "items" is
                            // expected to have getItems; without it the NoSuchMethodException
                            // leaves the shared list in place.
                            Method m =
                                ManifestResolverType.class
                                    .getMethod("get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                            @SuppressWarnings({ "rawtypes", "unchecked" })
                            Collection srcCollection = (Collection) f.get(this);
                            if (srcCollection != null) {
                                // Clearing the copied reference makes the getter on the clone
                                // create a new list instead of returning the original one.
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
                                        // Elements without a public clone keep the same instance
                                        // in both lists.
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
                                // For the String type field, String has no public clone, so
                                // getMethod throws; the catch below then leaves both objects
                                // sharing the same string.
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
                // Only exceptions that escape the per-field handlers reach here; their message is
                // kept but the cause is dropped.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }

}
