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

/**
 * The content of the manifest file.
 * <p/>
 * <p>Java class for manifestType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "manifestType", propOrder = {
        "attribute",
        "section"
})
public class ManifestType implements Cloneable {

    // The schema requires at least one attribute, but the list may be null or empty in memory and
    // nothing here checks it.
    @XmlElement(required = true)
    protected List<AttributeType> attribute;
    // Optional; lazily created by getSection().
    protected List<SectionType> section;

    /**
     * Gets the value of the attribute property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the attribute property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAttribute().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link AttributeType }
     */
    public List<AttributeType> getAttribute() {
        if (attribute == null) {
            attribute = new ArrayList<AttributeType>();
        }
        return this.attribute;
    }

    /**
     * Gets the value of the section property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the section property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSection().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link SectionType }
     */
    public List<SectionType> getSection() {
        if (section == null) {
            section = new ArrayList<SectionType>();
        }
        return this.section;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Both lists are shared after the shallow copy, until the loop replaces them.
        Object clone = super.clone();
        Field[] fields = ManifestType.class.getDeclaredFields();
        if (fields == null || fields.length == 0)
            return clone;
        try {
            for (Field field : fields) {
                // attribute and section are both rebuilt through their getters, in declared-field
                // order.
                if (Collection.class.isAssignableFrom(field.getType())) {
                    String name = field.getName();
                    try {
                        // Builds "getAttribute" and "getSection" from the field names; renaming a
                        // field or its getter without the other leaves that list shared.
                        Method getMethod = ManifestType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                        Collection thisCollection = (Collection)field.get(this);
                        if (thisCollection == null)
                            continue;
                        // Nulling the field makes the getter allocate a separate list on the copy.
                        field.set(clone, null);
                        Collection collection = (Collection)getMethod.invoke(clone);
                        for (Object o : thisCollection) {
                            try {
                                // Elements are cloned if they expose a public clone(); otherwise
                                // the original element is added.
                                collection.add(o.getClass().getMethod("clone").invoke(o));
                            } catch (Exception e) {
                                collection.add(o);
                            }
                        }
                    } catch (NoSuchMethodException e) {
                        // ignore
                    }
                } else {
                    try {
                        Object o = field.get(this);
                        if (o == null)
                            continue;
                        field.set(clone, o.getClass().getMethod("clone").invoke(o));
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        } catch (Exception e) {
            // Only failures outside the per-field catches stop the clone.
            throw new CloneNotSupportedException(e.getMessage());
        }
        return clone;
    }

}
