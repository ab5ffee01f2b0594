package com.oracle.cie.gdr.xml.di;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * <p>
 * 
 *         Java class for platformSpecificType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "platformSpecificType", propOrder = { "property" })
public class PlatformSpecificType implements Cloneable {

	// Required by the schema; it stays null until set or unmarshalled.
	@XmlAttribute(name = "name", required = true)
	protected String name;

	// With no XmlElement annotation, the element name is taken from the field name.
	protected List<PropertyType> property;

	public PlatformSpecificType() {

	}

	/*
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
		// The list is created on first access, so this getter never returns null. A list that was
		// never touched stays null in the object.
		if (property == null) {
			property = new ArrayList<PropertyType>();
		}
		return this.property;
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

		// This makes a shallow copy. Every field of the copy still points at the same objects as
		// this one until it is replaced below.
		obj = super.clone();

		Class cls = PlatformSpecificType.class;
		// Only the fields declared here are visited, not inherited ones.
		Field[] flds = cls.getDeclaredFields();

		if ((flds != null) && (flds.length > 0)) {
			try {
				for (Field fld : flds) {
					if (Collection.class.isAssignableFrom(fld.getType())) {
						String fldName = fld.getName();
						try {
							// The getter name is built from the field name, e.g. "property" gives
							// "getProperty". If no such public method exists, the clone keeps the
							// shared list.
							Method m = cls.getMethod("get"
									+ fldName.substring(0, 1).toUpperCase()
									+ fldName.substring(1));

							Collection c = (Collection) fld.get(this);
							if (c != null) {
								// Clearing the field first makes the getter create a fresh list on
								// the copy, so the two objects no longer share one list.
								fld.set(obj, null);

								Collection newCol = (Collection) m.invoke(obj);

								for (Object o : c) {
									try {
										// getMethod finds only public methods. An element with no
										// public clone method, or whose clone throws, is added as
										// the same instance.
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
								// String has no public clone method, so the name lookup fails. The
								// copy then keeps the same string reference, which is harmless
								// because strings are immutable.
								Method m = fldVal.getClass().getMethod("clone");
								fld.set(obj, m.invoke(fldVal));
							}
						} catch (Exception e) {
						}
					}
				}
			} catch (Exception e) {
				// Only the message is carried over; the original exception's stack trace is lost.
				throw new CloneNotSupportedException(e.getMessage());
			}

		}

		return obj;
	}

}
