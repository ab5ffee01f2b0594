package com.oracle.cie.gdr.xml.pai;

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

/**
 * Class that defines JAXB type com.oracle.cie.gdr.xml.pai.PatchAttachmentInfoType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "patch-attachment-infoType", propOrder = {
    "patch"
})
public class PatchAttachmentInfoType
    implements Cloneable
{

    // required only affects schema generation and validation; JAXB does not reject an empty list
    // when unmarshalling.
    @XmlElement(required = true)
    protected List<PatchInfoType> patch;
    // Unlike the other attributes, this one is optional, so the getter has to handle the absent
    // case.
    @XmlAttribute(name = "distributionPatchId")
    protected String distributionPatchId;

    /**
     * Gets the value of the patch property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the patch property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPatch().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PatchInfoType }
     * 
     * 
     */
    public List<PatchInfoType> getPatch() {
        // Lazy creation keeps the getter from returning null and lets clone produce a separate
        // list for the copy.
        if (patch == null) {
            patch = new ArrayList<PatchInfoType>();
        }
        return this.patch;
    }

    /**
     * Gets the value of the distributionPatchId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDistributionPatchId() {
        // An absent attribute reads as the empty string, so callers cannot tell absent from empty;
        // the field itself stays null.
        if (distributionPatchId == null) {
            return "";
        } else {
            return distributionPatchId;
        }
    }

    /**
     * Sets the value of the distributionPatchId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDistributionPatchId(String value) {
        this.distributionPatchId = value;
    }

    // The patch list is rebuilt with cloned PatchInfoType items. The String field goes through the
    // non-collection branch, and since String has no public clone it stays a shared reference.
    public Object clone() throws CloneNotSupportedException {
        Object newObj = super.clone();
        Field[] theFields = PatchAttachmentInfoType.class.getDeclaredFields();
        if (theFields == null || theFields.length <= 0) {
            return newObj;
        }
        try {
            for (Field theField : theFields) {
                if (Collection.class.isAssignableFrom(theField.getType())) {
                    String fieldName = theField.getName();
                    try {
                        Method getter = PatchAttachmentInfoType.class.getMethod("get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                        Collection theCollection = (Collection)theField.get(this);
                        if (theCollection != null) {
                            // Nulling the field forces getPatch on the copy to allocate a new list
                            // instead of returning the shared one.
                            theField.set(newObj, null);
                            Collection newCollection = (Collection)getter.invoke(newObj);
                            for (Object item : theCollection) {
                                try {
                                    // If an item cannot be cloned it is added as is, so the copy
                                    // and the original then share that entry.
                                    Method m = item.getClass().getMethod("clone", new Class[]{});
                                    newCollection.add(m.invoke(item));
                                } catch (Exception e) {
                                    newCollection.add(item);
                                }
                            }
                        }
                    } catch (NoSuchMethodException nsme) {
                        // if there is no getter with the field name, there is no need to clone.
                    }
                } else {
                    // Exceptions here are ignored per field, so a failed clone leaves the
                    // reference copied from super.clone.
                    try {
                        Object value = theField.get(this);
                        if (value != null) {
                            Method m = value.getClass().getMethod("clone", new Class[]{});
                            theField.set(newObj, m.invoke(value));
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            // Only failures outside the inner handlers end up here, with the original cause
            // reduced to its message.
            throw new CloneNotSupportedException(e.getMessage());
        }
        return newObj;
    }

}
