package com.oracle.cie.gdr.xml.pld;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for templatesType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="templatesType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="template" type="{http://xmlns.oracle.com/cie/gdr/shiphome/layers}templateType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "templatesType", propOrder = {
    "template"
})
public class TemplatesType
    implements Cloneable
{

    // There is no @XmlElement, so the element name defaults to the field name "template" under the
    // package namespace.
    protected List<TemplateType> template;

    /**
     * Gets the value of the template property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the template property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTemplate().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TemplateType }
     * 
     * 
     */
    public List<TemplateType> getTemplate() {
        // Lazy creation guarantees a non-null live list; clone relies on this getter to give the
        // copy its own list.
        if (template == null) {
            template = new ArrayList<TemplateType>();
        }
        return this.template;
    }

    public Object clone()
        throws CloneNotSupportedException
    {
        // The template list is rebuilt with cloned TemplateType entries, so edits to the copy's
        // list do not affect this object.
        Object obj = super.clone();
        Field[] fields = TemplatesType.class.getDeclaredFields();
        if ((fields != null) && (fields.length > 0)) {
            try {
                for (Iterator<Field> iter = Arrays.asList(fields).iterator(); iter.hasNext(); ) {
                    Field field = iter.next();
                    Collection thisCollection;
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String fName = field.getName();
                        Method getter;
                        try {
                            // This builds getTemplate from the field name, so the field and getter
                            // must keep matching names.
                            getter = TemplatesType.class.getMethod(("get"+fName.substring(0, 1).toUpperCase())+fName.substring(1));
                        } catch (NoSuchMethodException ex) {
                            continue;
                        }
                        thisCollection = ((Collection) field.get(this));
                        if (thisCollection != null) {
                            // Clearing the copy's shared reference makes getTemplate allocate a
                            // new list for it.
                            field.set(obj, null);
                            Collection otherCollection = ((Collection) getter.invoke(obj));
                            for (Iterator<?> iter2 = thisCollection.iterator(); iter2.hasNext(); ) {
                                Object next = iter2.next();
                                try {
                                    // If an element cannot be cloned, it is added as is and shared
                                    // between both lists.
                                    otherCollection.add(next.getClass().getMethod("clone").invoke(next));
                                } catch (Exception e) {
                                    otherCollection.add(next);
                                }
                            }
                        }
                    } else {
                        try {
                            Object fValue = field.get(this);
                            if (fValue != null) {
                                field.set(obj, fValue.getClass().getMethod("clone").invoke(fValue));
                            }
                        } catch (Exception e) {
                            // value cannot be cloned; keep the shallow copy
                        }
                    }
                }
            } catch (Exception e) {
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return obj;
    }

}
