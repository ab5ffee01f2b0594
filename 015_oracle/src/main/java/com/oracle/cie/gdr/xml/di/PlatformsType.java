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
 *         Java class for platformsType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "platformsType", propOrder = { "platform" })
public class PlatformsType implements Cloneable {

	// Optional attribute; null means it was absent from the document.
	@XmlAttribute(name = "generate-default-oraparam")
	protected Boolean generateDefaultOraparam;

	// With no XmlElement annotation, the element name is taken from the field name.
	protected List<PlatformType> platform;

	public PlatformsType() {

	}

	/**
	 * Gets the value of the platform property. This accessor method returns a
	 * reference to the live list, not a snapshot. Therefore any modification
	 * you make to the returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the platform
	 * property. For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getPlatform().add(newItem);
	 * </pre>
	 * 
	 * Objects of the following type(s) are allowed in the list
	 * {@link PlatformType }
	 */

	public List<PlatformType> getPlatform() {
		// The list is created on first access, so this getter never returns null.
		if (platform == null) {
			platform = new ArrayList<PlatformType>();
		}
		return this.platform;
	}

	/**
	 * Gets the value of the generateDefaultOraparam property.
	 * 
	 * @return the value, or false when unset
	 */

	public boolean isGenerateDefaultOraparam() {

		// An absent attribute is reported as false rather than null.
		if (generateDefaultOraparam == null) {
			return false;
		}

		return generateDefaultOraparam;
	}

	/**
	 * Sets the value of the generateDefaultOraparam property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 */
	public void setGenerateDefaultOraparam(Boolean value) {
		this.generateDefaultOraparam = value;
	}

	/**
	 * Copies each declared field reflectively; collections are rebuilt
	 * through their getters with cloned elements where possible.
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj;

		// This makes a shallow copy. The platform list and the Boolean are shared until they are
		// replaced below.
		obj = super.clone();

		Class cls = PlatformsType.class;
		Field[] flds = cls.getDeclaredFields();

		if ((flds != null) && (flds.length > 0)) {
			try {
				for (Field fld : flds) {
					if (Collection.class.isAssignableFrom(fld.getType())) {
						String fldName = fld.getName();
						try {
							// The getter name is built from the field name, so "platform" gives
							// "getPlatform". Renaming either the field or the getter on its own
							// leaves the list shared.
							Method m = cls.getMethod("get"
									+ fldName.substring(0, 1).toUpperCase()
									+ fldName.substring(1));

							Collection c = (Collection) fld.get(this);
							if (c != null) {
								// Clearing the field makes the getter allocate a new list on the
								// copy.
								fld.set(obj, null);

								Collection newCol = (Collection) m.invoke(obj);

								for (Object o : c) {
									try {
										// Elements whose class exposes a public clone method are
										// copied one by one. Any other element is added as the
										// same instance.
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
								// Boolean has no public clone method, so the copy keeps the same
								// Boolean reference.
								Method m = fldVal.getClass().getMethod("clone");
								fld.set(obj, m.invoke(fldVal));
							}
						} catch (Exception e) {
						}
					}
				}
			} catch (Exception e) {
				// Only the message survives; the cause's stack trace is dropped.
				throw new CloneNotSupportedException(e.getMessage());
			}

		}

		return obj;
	}

}
