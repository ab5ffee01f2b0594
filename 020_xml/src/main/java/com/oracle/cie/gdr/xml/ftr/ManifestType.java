package com.oracle.cie.gdr.xml.ftr;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for manifestType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="manifestType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="attribute" type="AttributeType" maxOccurs="unbounded"/>
 *         &lt;element name="section" type="SectionType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "manifestType", propOrder = { "attribute", "section" })
public class ManifestType implements Cloneable {

    // The schema requires at least one attribute element, but nothing checks this. The list may be
    // empty in memory.
    @XmlElement(required = true)
    protected List<AttributeType> attribute;
    // section is optional, and both lists are created lazily by their getters.
    protected List<SectionType> section;

    /**
     * Gets the value of the attribute property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the attribute property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getAttribute().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AttributeType }
     * 
     * 
     */
    public List<AttributeType> getAttribute() {
        if (attribute == null) {
            attribute = new ArrayList<AttributeType>();
        }
        return this.attribute;
    }

    /**
     * Gets the value of the section property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the section property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getSection().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SectionType }
     * 
     * 
     */
    public List<SectionType> getSection() {
        if (section == null) {
            section = new ArrayList<SectionType>();
        }
        return this.section;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        ManifestType clone = (ManifestType) super.clone();
        Field fields[] = ManifestType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field f : fields) {
                    if (Collection.class.isAssignableFrom(f.getType())) {
                        String fieldName = f.getName();
                        try {
                            Method m =
                                ManifestType.class
                                    .getMethod("get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                            @SuppressWarnings({ "rawtypes", "unchecked" })
                            Collection srcCollection = (Collection) f.get(this);
                            if (srcCollection != null) {
                                // Setting the field to null before calling the getter gives the
                                // clone its own new ArrayList, not the list of the original.
                                f.set(clone, null);
                                @SuppressWarnings({ "unchecked" })
                                final Collection<Object> destCollection =
                                    (Collection<Object>) m.invoke(clone);
                                Iterator<Object> referenceIterator =
                                    srcCollection.iterator();
                                while (referenceIterator.hasNext()) {
                                    Object o = referenceIterator.next();
                                    try {
                                        // Elements are copied only if their class exposes a public
                                        // clone method. Otherwise the same element object is added
                                        // to both lists.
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
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }

}
