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
 * <p>Java class for dependenciesType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="dependenciesType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="dependency" type="{http://xmlns.oracle.com/cie/gdr/shiphome/layers}dependencyType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dependenciesType", propOrder = {
    "dependency"
})
public class DependenciesType implements Cloneable
{

    // Marshalled as "dependency" elements, using the default element name. An empty list writes
    // nothing.
    protected List<DependencyType> dependency;

    /**
     * Gets the value of the dependency property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the dependency property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDependency().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DependencyType }
     * 
     * 
     */
    public List<DependencyType> getDependency()
    {
        // Lazy creation means callers and clone() always get a usable list.
        if (dependency == null) {
            dependency = new ArrayList<DependencyType>();
        }
        return this.dependency;
    }


	// Deep copy by reflection over this class's own fields. Each dependency gets its own copy
	// through its public clone(), so editing the copy's entries leaves the original unchanged.
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy first; the loop below replaces the shared references.
		Object clone = super.clone();
		Field fields[] = DependenciesType.class.getDeclaredFields();
		if (fields != null && fields.length > 0) {
			try {
				for (Field f : fields) {
					if (Collection.class.isAssignableFrom(f.getType())) {
						String name = f.getName();
						try {
							// For example, "dependency" becomes "getDependency". If no such public
							// getter exists, the field is left shared.
							Method getMethod = DependenciesType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
							Collection thisCollection = (Collection) f.get(this);
							if (thisCollection != null) {
								// Nulling the copy's field forces getDependency() to allocate a
								// separate list. Otherwise both objects would share one list, and
								// the adds below would duplicate the original's entries.
								f.set(clone, null);
								Collection otherCollection = (Collection) getMethod.invoke(clone);
								for (Object o : thisCollection) {
									try {
										// An element whose clone() cannot be called or fails is
										// added as the same instance, so the copy still holds
										// every element in the original order.
										otherCollection.add(o.getClass().getMethod("clone").invoke(o));
									} catch (Exception e) {
										otherCollection.add(o);
									}
								}
							}
						} catch (NoSuchMethodException ignore) {}
					} else {
						// A value whose class offers no public clone() stays shared with the
						// original.
						try {
							Object o = f.get(this);
							if (o != null) {
								f.set(clone, o.getClass().getMethod("clone").invoke(o));
							}
						} catch (Exception ignore) {}
					}
				}
			} catch (Exception e) {
				// Errors from the inner handlers never reach this point. Only exceptions outside
				// them become a CloneNotSupportedException, and that keeps the message text only.
				throw new CloneNotSupportedException(e.getMessage());
			}
		}
		return clone;
	}

}
