package com.oracle.cie.gdr.xml.inv;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for patchesType complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="patchesType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="patch" type="{http://xmlns.oracle.com/cie/gdr/inv}patchType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "patchesType", propOrder = {
    "patch"
})
public class PatchesType implements Cloneable {

    // Null until first read through getPatch(); an empty patches element may leave it null.
    protected List<PatchType> patch;

    /**
     * Gets the value of the patch property.
     * <p/>
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the patch property.
     * <p/>
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getPatch().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p>Objects of the following type(s) are allowed in the list
     * {@link PatchType }
     */
    public List<PatchType> getPatch() {
        // The list is created lazily, so getPatch() never returns null. This is the reason clone()
        // nulls the field before calling the getter.
        if (patch == null) {
            patch = new ArrayList<PatchType>();
        }
        return this.patch;
    }

    // Copies the patch list element by element. Each PatchType is cloned through its public
    // clone(), so the copy does not share list or element objects with the source.
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object target = super.clone();
        Field[] fields = PatchesType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String methodName = field.getName();
                        methodName = "get" + methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
                        try {
                            // The getter name comes from the field name: "patch" becomes
                            // "getPatch". Renaming either one without the other throws
                            // NoSuchMethodException, which is swallowed here, and the copy then
                            // keeps the source list.
                            Method targetMethod = PatchesType.class.getMethod(methodName);
                            Collection list = (Collection) field.get(this);
                            if (list != null) {
                                // Without this the getter would return the list shared through
                                // super.clone(), and clones would be appended to the source's own
                                // list.
                                field.set(target, null);
                                Collection targetList = (Collection) targetMethod.invoke(target);
                                for (Object value : list) {
                                    try {
                                        Method cloneMethod = value.getClass().getMethod("clone");
                                        targetList.add(cloneMethod.invoke(value));
                                    } catch (Exception e) {
                                        targetList.add(value);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException e) {
                        }
                    }
                    else {
                        try {
                            Object value = field.get(this);
                            if (value != null) {
                                Method cloneMethod = value.getClass().getMethod("clone");
                                field.set(target, cloneMethod.invoke(value));
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
            catch (Exception e) {
                throw new CloneNotSupportedException(e.getMessage());
            }
        }

        return target;
    }

}
