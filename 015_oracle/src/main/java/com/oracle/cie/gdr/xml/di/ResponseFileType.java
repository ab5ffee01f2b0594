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
 *         Java class for responseFileType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "responseFileType", propOrder = { "variable" })
public class ResponseFileType implements Cloneable {

	// Required by the schema; it stays null until set or unmarshalled.
	@XmlAttribute(name = "name", required = true)
	protected String name;

	// The schema requires at least one variable element. Nothing here enforces that, and the list
	// can still be empty.
	@XmlElement(required = true)
	protected List<ResponseFileVariableType> variable;

	public ResponseFileType() {

	}

	/**
	 * Gets the value of the variable property. This accessor method returns a
	 * reference to the live list, not a snapshot. Therefore any modification
	 * you make to the returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the variable
	 * property. For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getVariable().add(newItem);
	 * </pre>
	 * 
	 * Objects of the following type(s) are allowed in the list
	 * {@link ResponseFileVariableType }
	 */
	public List<ResponseFileVariableType> getVariable() {
		// The list is created on first access, so this getter never returns null. A list that was
		// never touched stays null in the object.
		if (variable == null) {
			variable = new ArrayList<ResponseFileVariableType>();
		}
		return this.variable;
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

		// This makes a shallow copy. The variable list is still shared until it is rebuilt below.
		obj = super.clone();

		Class cls = ResponseFileType.class;
		Field[] flds = cls.getDeclaredFields();

		if ((flds != null) && (flds.length > 0)) {
			try {
				for (Field fld : flds) {
					if (Collection.class.isAssignableFrom(fld.getType())) {
						String fldName = fld.getName();
						try {
							// For "variable" this looks up "getVariable". If the lookup fails, the
							// copy keeps the original's list.
							Method m = cls.getMethod("get"
									+ fldName.substring(0, 1).toUpperCase()
									+ fldName.substring(1));

							Collection c = (Collection) fld.get(this);
							if (c != null) {
								// Clearing the field makes the getter allocate a fresh list on the
								// copy.
								fld.set(obj, null);

								Collection newCol = (Collection) m.invoke(obj);

								for (Object o : c) {
									try {
										// Each element is cloned if its class exposes a public
										// clone method. Otherwise the same instance is added.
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
				// Only the message is kept from the underlying failure.
				throw new CloneNotSupportedException(e.getMessage());
			}

		}

		return obj;
	}

}
