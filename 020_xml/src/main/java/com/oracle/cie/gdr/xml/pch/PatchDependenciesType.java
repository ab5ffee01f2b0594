package com.oracle.cie.gdr.xml.pch;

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
 * <p>Java class for patchDependenciesType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="patchDependenciesType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="patch-id" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "patchDependenciesType", propOrder = {
    "patchId"
})
public class PatchDependenciesType implements Cloneable
{

    // Marshalled as repeated "patch-id" elements. A null list and an empty list both produce no
    // elements.
    @XmlElement(name = "patch-id")
    protected List<String> patchId;

    /**
     * Gets the value of the patchId property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the patchId property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPatchId().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getPatchId()
    {
        // The list is created lazily, so this getter never returns null. Clone relies on this to
        // build a fresh list for the copy.
        if (patchId == null) {
            patchId = new ArrayList<String>();
        }
        return this.patchId;
    }


	// Deep-copies this object with reflection. Fields are looked up on this class only, so fields
	// added in a subclass stay shallow-copied from super.clone().
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Starts from a shallow copy, so every field already holds the original's reference. The
		// steps below only replace those references.
		Object clone = super.clone();
		Field fields[] = PatchDependenciesType.class.getDeclaredFields();
		if (fields != null && fields.length > 0) {
			try {
				for (Field f : fields) {
					if (Collection.class.isAssignableFrom(f.getType())) {
						String name = f.getName();
						try {
							// The getter name is derived from the field name. For example,
							// "patchId" becomes "getPatchId". A collection field without a
							// matching public getter is skipped and stays shared with the
							// original.
							Method getMethod = PatchDependenciesType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
							Collection thisCollection = (Collection) f.get(this);
							if (thisCollection != null) {
								// Clearing the copy's field makes the lazy getter allocate a new
								// list. Without this, the copy would add elements into the
								// original's list.
								f.set(clone, null);
								Collection otherCollection = (Collection) getMethod.invoke(clone);
								for (Object o : thisCollection) {
									try {
										// Only a public clone() is found by getMethod. A String
										// has none, so each patch id falls to the catch and is
										// shared, which works because strings are immutable.
										otherCollection.add(o.getClass().getMethod("clone").invoke(o));
									} catch (Exception e) {
										otherCollection.add(o);
									}
								}
							}
						} catch (NoSuchMethodException ignore) {}
					} else {
						// Non-collection fields get cloned only when their runtime class has a
						// public clone(). Otherwise the shared reference from super.clone() is
						// kept.
						try {
							Object o = f.get(this);
							if (o != null) {
								f.set(clone, o.getClass().getMethod("clone").invoke(o));
							}
						} catch (Exception ignore) {}
					}
				}
			} catch (Exception e) {
				// Only failures that escape the inner handlers end up here, re-raised as the
				// checked clone exception.
				throw new CloneNotSupportedException(e.getMessage());
			}
		}
		return clone;
	}

}
