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
 *         Java class for propertyType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "propertyType", propOrder = { "value" })
public class PropertyType implements Cloneable {

	// Required by the schema; it stays null until set or unmarshalled.
	@XmlAttribute(name = "name", required = true)
	protected String name;

	// This holds the "value" attribute, which is separate from the value elements kept in the list
	// below.
	@XmlAttribute(name = "value")
	protected String valueAttribute;

	// These are the repeated value elements, in document order.
	protected List<String> value;

	public PropertyType() {

	}

	/**
	 * Gets the value of the value property. This accessor method returns a
	 * reference to the live list, not a snapshot. Therefore any modification
	 * you make to the returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the value
	 * property. For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getValue().add(newItem);
	 * </pre>
	 * 
	 * Objects of the following type(s) are allowed in the list {@link String }
	 */

	public List<String> getValue() {
		// The list is created on first access, so this getter never returns null.
		if (value == null) {
			value = new ArrayList<String>();
		}
		return this.value;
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
	 * Gets the value of the valueAttribute property.
	 * 
	 * @return possible object is {@link String }
	 */

	public String getValueAttribute() {
		return valueAttribute;
	}

	/**
	 * Sets the value of the valueAttribute property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setValueAttribute(String value) {
		this.valueAttribute = value;
	}

	/**
	 * Copies each declared field reflectively; collections are rebuilt
	 * through their getters with cloned elements where possible.
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj;

		// This makes a shallow copy. The value list and both strings are shared at this point.
		obj = super.clone();

		Class cls = PropertyType.class;
		Field[] flds = cls.getDeclaredFields();

		if ((flds != null) && (flds.length > 0)) {
			try {
				for (Field fld : flds) {
					if (Collection.class.isAssignableFrom(fld.getType())) {
						String fldName = fld.getName();
						try {
							// For "value" this looks up "getValue". A field whose getter is
							// missing keeps the list it shares with the original.
							Method m = cls.getMethod("get"
									+ fldName.substring(0, 1).toUpperCase()
									+ fldName.substring(1));

							Collection c = (Collection) fld.get(this);
							if (c != null) {
								// Clearing the field makes the getter create a separate list on
								// the copy.
								fld.set(obj, null);

								Collection newCol = (Collection) m.invoke(obj);

								for (Object o : c) {
									try {
										// String has no public clone method, so every element
										// lands in the catch. The new list holds the same string
										// instances, which is harmless because strings are
										// immutable.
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
								// For name and valueAttribute this lookup fails, so the references
								// are kept.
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
