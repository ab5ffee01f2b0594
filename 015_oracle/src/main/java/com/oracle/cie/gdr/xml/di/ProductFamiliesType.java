package com.oracle.cie.gdr.xml.di;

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
 * 
 * <p>
 * 
 *         Java class for productFamiliesType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "productFamiliesType", propOrder = { "productFamily" })
public class ProductFamiliesType implements Cloneable {

	// Each entry maps to a "product-family" element.
	@XmlElement(name = "product-family")
	protected List<ProductFamilyType> productFamily;

	public ProductFamiliesType() {

	}

	/**
	 * Gets the value of the productFamily property. This accessor method
	 * returns a reference to the live list, not a snapshot. Therefore any
	 * modification you make to the returned list will be present inside the
	 * JAXB object. This is why there is not a <CODE>set</CODE> method for the
	 * productFamily property. For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getProductFamily().add(newItem);
	 * </pre>
	 * 
	 * Objects of the following type(s) are allowed in the list
	 * {@link ProductFamilyType }
	 */

	public List<ProductFamilyType> getProductFamily() {
		// The list is created on first access, so this getter never returns null. A list that was
		// never touched stays null in the object.
		if (productFamily == null) {
			productFamily = new ArrayList<ProductFamilyType>();
		}
		return this.productFamily;
	}

	/**
	 * Copies each declared field reflectively; collections are rebuilt
	 * through their getters with cloned elements where possible.
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj;

		// This makes a shallow copy. The list is still shared at this point.
		obj = super.clone();

		Class cls = ProductFamiliesType.class;
		Field[] flds = cls.getDeclaredFields();

		if ((flds != null) && (flds.length > 0)) {
			try {
				for (Field fld : flds) {
					if (Collection.class.isAssignableFrom(fld.getType())) {
						String fldName = fld.getName();
						try {
							// For "productFamily" this looks up "getProductFamily". If that lookup
							// fails, the copy keeps the original's list.
							Method m = cls.getMethod("get"
									+ fldName.substring(0, 1).toUpperCase()
									+ fldName.substring(1));

							Collection c = (Collection) fld.get(this);
							if (c != null) {
								// Clearing the field first makes the getter build an independent
								// list for the copy.
								fld.set(obj, null);

								Collection newCol = (Collection) m.invoke(obj);

								for (Object o : c) {
									try {
										// ProductFamilyType declares a public clone method, so its
										// elements are copied. Anything else is added as the same
										// instance.
										m = o.getClass().getMethod("clone");
										newCol.add(m.invoke(o));
									} catch (Exception e) {
										newCol.add(o);
									}
								}
							}

						} catch (NoSuchMethodException ex) {

						}
					} else {
						try {
							Object fldVal = fld.get(this);
							if (fldVal != null) {
								Method m = fldVal.getClass().getMethod("clone");
								fld.set(obj, m.invoke(fldVal));
							}
						} catch (Exception e) {
						}
					}
				}
			} catch (Exception e) {
				// Only the message is kept from the underlying failure.
				throw new CloneNotSupportedException(e.getMessage());
			}

		}

		return obj;
	}

}
