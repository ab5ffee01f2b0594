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
 *         Java class for sectionsType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sectionsType", propOrder = { "section" })
public class SectionsType implements Cloneable {

	// The schema requires at least one section element. Nothing here enforces that, and the list
	// can still be empty.
	@XmlElement(required = true)
	protected List<SectionType> section;

	public SectionsType() {

	}

	/**
	 * Gets the value of the section property. This accessor method returns a
	 * reference to the live list, not a snapshot. Therefore any modification
	 * you make to the returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the section
	 * property. For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getSection().add(newItem);
	 * </pre>
	 * 
	 * Objects of the following type(s) are allowed in the list
	 * {@link SectionType }
	 */

	public List<SectionType> getSection() {
		// The list is created on first access, so this getter never returns null.
		if (section == null) {
			section = new ArrayList<SectionType>();
		}
		return this.section;
	}

	/**
	 * Copies each declared field reflectively; collections are rebuilt
	 * through their getters with cloned elements where possible.
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj;

		// This makes a shallow copy. The section list is shared with the original at this point.
		obj = super.clone();

		Class cls = SectionsType.class;
		Field[] flds = cls.getDeclaredFields();

		if ((flds != null) && (flds.length > 0)) {
			try {
				for (Field fld : flds) {
					if (Collection.class.isAssignableFrom(fld.getType())) {
						String fldName = fld.getName();
						try {
							// For "section" this looks up "getSection". If the lookup fails, the
							// list stays shared.
							Method m = cls.getMethod("get"
									+ fldName.substring(0, 1).toUpperCase()
									+ fldName.substring(1));

							Collection c = (Collection) fld.get(this);
							if (c != null) {
								// Clearing the field makes the getter allocate the copy's own
								// list.
								fld.set(obj, null);

								Collection newCol = (Collection) m.invoke(obj);

								for (Object o : c) {
									try {
										// SectionType clones recurse into their own lists. An
										// element with no public clone method is added as the same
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
