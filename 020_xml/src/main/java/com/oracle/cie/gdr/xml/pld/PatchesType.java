package com.oracle.cie.gdr.xml.pld;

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
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="patchesType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="patch" type="{http://xmlns.oracle.com/cie/gdr/shiphome/layers}patchType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "patchesType", propOrder = {
    "patch"
})
public class PatchesType implements Cloneable
{

    // The element name defaults to "patch". An empty list writes nothing.
    protected List<PatchType> patch;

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
     * {@link PatchType }
     * 
     * 
     */
    public List<PatchType> getPatch()
    {
        // Lazy creation, so this getter never returns null.
        if (patch == null) {
            patch = new ArrayList<PatchType>();
        }
        return this.patch;
    }


	// Reflection-based deep copy. Each patch in the list is copied with its public clone().
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy first; the list reference is replaced below.
		Object clone = super.clone();
		Field fields[] = PatchesType.class.getDeclaredFields();
		if (fields != null && fields.length > 0) {
			try {
				for (Field f : fields) {
					if (Collection.class.isAssignableFrom(f.getType())) {
						String name = f.getName();
						try {
							// For example, "patch" becomes "getPatch".
							Method getMethod = PatchesType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
							Collection thisCollection = (Collection) f.get(this);
							if (thisCollection != null) {
								// Clearing the field makes getPatch() allocate a separate list for
								// the copy.
								f.set(clone, null);
								Collection otherCollection = (Collection) getMethod.invoke(clone);
								for (Object o : thisCollection) {
									try {
										// Each element is cloned in the original's iteration
										// order.
										otherCollection.add(o.getClass().getMethod("clone").invoke(o));
									} catch (Exception e) {
										// An element that cannot be cloned is shared instead.
										otherCollection.add(o);
									}
								}
							}
						} catch (NoSuchMethodException ignore) {}
					} else {
						// Values without a public clone() keep the shared reference.
						try {
							Object o = f.get(this);
							if (o != null) {
								f.set(clone, o.getClass().getMethod("clone").invoke(o));
							}
						} catch (Exception ignore) {}
					}
				}
			} catch (Exception e) {
				// Only exceptions outside the inner handlers are reported.
				throw new CloneNotSupportedException(e.getMessage());
			}
		}
		return clone;
	}

}
