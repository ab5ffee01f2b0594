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
 *         Java class for responseFilesType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "responseFilesType", propOrder = { "responseFile" })
public class ResponseFilesType implements Cloneable {

	// Each entry maps to a "response-file" element. The schema requires at least one, though the
	// list may still be empty here.
	@XmlElement(name = "response-file", required = true)
	protected List<ResponseFileType> responseFile;

	/**
	 * Gets the value of the responseFile property. This accessor method returns
	 * a reference to the live list, not a snapshot. Therefore any modification
	 * you make to the returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the responseFile
	 * property. For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getResponseFile().add(newItem);
	 * </pre>
	 * 
	 * Objects of the following type(s) are allowed in the list
	 * {@link ResponseFileType }
	 */

	public List<ResponseFileType> getResponseFile() {
		// The list is created on first access, so this getter never returns null.
		if (responseFile == null) {
			responseFile = new ArrayList<ResponseFileType>();
		}
		return this.responseFile;
	}

	/**
	 * Copies each declared field reflectively; collections are rebuilt
	 * through their getters with cloned elements where possible.
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj;

		// This makes a shallow copy. The responseFile list is shared with the original at this
		// point.
		obj = super.clone();

		Class cls = ResponseFilesType.class;
		Field[] flds = cls.getDeclaredFields();

		if ((flds != null) && (flds.length > 0)) {
			try {
				for (Field fld : flds) {
					if (Collection.class.isAssignableFrom(fld.getType())) {
						String fldName = fld.getName();
						try {
							// For "responseFile" this looks up "getResponseFile". The field and
							// getter names must stay in step, or the list remains shared.
							Method m = cls.getMethod("get"
									+ fldName.substring(0, 1).toUpperCase()
									+ fldName.substring(1));

							Collection c = (Collection) fld.get(this);
							if (c != null) {
								// Clearing the field first makes the getter give the copy its own
								// list.
								fld.set(obj, null);

								Collection newCol = (Collection) m.invoke(obj);

								for (Object o : c) {
									try {
										// Elements with a public clone method are copied one by
										// one. Any element that fails is added as the same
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
				// Only the message is carried over; the original exception's stack trace is lost.
				throw new CloneNotSupportedException(e.getMessage());
			}

		}

		return obj;
	}

}
