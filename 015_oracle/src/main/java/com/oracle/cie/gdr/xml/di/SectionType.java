package com.oracle.cie.gdr.xml.di;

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
 * 
 * <p>
 * 
 *         Java class for sectionType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sectionType", propOrder = { "property", "platformSpecific" })
public class SectionType implements Cloneable {

	// Required by the schema; it stays null until set or unmarshalled.
	@XmlAttribute(name = "name", required = true)
	protected String name;

	// With no XmlElement annotation, the element name is taken from the field name.
	protected List<PropertyType> property;

	// Each entry maps to a "platform-specific" element. propOrder places these after all the
	// property elements.
	@XmlElement(name = "platform-specific")
	protected List<PlatformSpecificType> platformSpecific;

	public SectionType() {

	}

	/**
	 * Gets the value of the property property. This accessor method returns a
	 * reference to the live list, not a snapshot. Therefore any modification
	 * you make to the returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the property
	 * property. For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getProperty().add(newItem);
	 * </pre>
	 * 
	 * Objects of the following type(s) are allowed in the list
	 * {@link PropertyType }
	 */

	public List<PropertyType> getProperty() {
		// The list is created on first access, so this getter never returns null.
		if (property == null) {
			property = new ArrayList<PropertyType>();
		}
		return this.property;
	}

	/**
	 * Gets the value of the platformSpecific property. This accessor method
	 * returns a reference to the live list, not a snapshot. Therefore any
	 * modification you make to the returned list will be present inside the
	 * JAXB object. This is why there is not a <CODE>set</CODE> method for the
	 * platformSpecific property. For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getPlatformSpecific().add(newItem);
	 * </pre>
	 * 
	 * Objects of the following type(s) are allowed in the list
	 * {@link PlatformSpecificType }
	 */

	public List<PlatformSpecificType> getPlatformSpecific() {
		// This list is also created lazily, independently of the property list.
		if (platformSpecific == null) {
			platformSpecific = new ArrayList<PlatformSpecificType>();
		}
		return this.platformSpecific;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 */

	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Copies each declared field reflectively; collections are rebuilt
	 * through their getters with cloned elements where possible.
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj;

		// This makes a shallow copy. Both lists are still shared at this point.
		obj = super.clone();

		Class cls = SectionType.class;
		// Both list fields are visited here, each rebuilt through its own getter.
		Field[] flds = cls.getDeclaredFields();

		if ((flds != null) && (flds.length > 0)) {
			try {
				for (Field fld : flds) {
					if (Collection.class.isAssignableFrom(fld.getType())) {
						String fldName = fld.getName();
						try {
							// "property" gives "getProperty" and "platformSpecific" gives
							// "getPlatformSpecific". A field whose getter is missing keeps the
							// list it shares with the original.
							Method m = cls.getMethod("get"
									+ fldName.substring(0, 1).toUpperCase()
									+ fldName.substring(1));

							Collection c = (Collection) fld.get(this);
							if (c != null) {
								// Clearing the field makes the matching getter create a new list
								// on the copy.
								fld.set(obj, null);

								Collection newCol = (Collection) m.invoke(obj);

								for (Object o : c) {
									try {
										// The m variable is reused for each element's clone
										// method. The getter was already invoked above, so nothing
										// later depends on it.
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
								// String has no public clone method, so the name reference is
								// kept.
								Method m = fldVal.getClass().getMethod("clone");
								fld.set(obj, m.invoke(fldVal));
							}
						} catch (Exception e) {
						}
					}
				}
			} catch (Exception e) {
				// The cause is reduced to its message, and its stack trace is lost.
				throw new CloneNotSupportedException(e.getMessage());
			}

		}

		return obj;
	}

}
