/*
 * Holds one path, mapped by JAXB to a required path attribute, and is also the base of
 * RefcountType, which @XmlSeeAlso makes known to JAXB whenever FileType is bound. clone starts
 * with Object.clone, which yields an instance of the runtime class, so a RefcountType reaching
 * here through its super.clone call is copied whole, subclass fields included.
 */
package com.oracle.cie.gdr.xml.dei;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@SuppressWarnings("javadoc")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fileType")
@XmlSeeAlso( { RefcountType.class })
public class FileType
	implements Cloneable
{

	// Field access mode means JAXB reads and writes path directly, bypassing getPath and setPath.
	@XmlAttribute(name = "path", required = true)
	protected String path;

	/**
	 * Gets the value of the path property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPath()
	{
		return this.path;
	}

	/**
	 * Sets the value of the path property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPath(String value)
	{
		this.path = value;
	}

	// Deep copy: collections are rebuilt element by element, other fields are
	// copied through their public clone() method where one exists.
	@Override
	public Object clone()
		throws CloneNotSupportedException
	{
		Object clone = null;
		try {
			clone = super.clone();
		} catch (CloneNotSupportedException cnse) {
			throw cnse;
		}

		// FileType declares no collection field, so only the else branch runs, for path.
		Field fields[] = FileType.class.getDeclaredFields();
		if (fields == null || fields.length <= 0)
			return clone;

		try {
			for (Field field : fields) {
				if (Collection.class.isAssignableFrom(field.getType())) {
					String fieldname = field.getName();
					try {
						Method getMeth = FileType.class.getMethod("get"
								+ fieldname.substring(0, 1).toUpperCase()
								+ fieldname.substring(1));
						@SuppressWarnings("unchecked")
                        Collection<Object> thisCollection = (Collection<Object>) field.get(this);
						if (thisCollection == null)
							continue;
						field.set(clone, null);

						@SuppressWarnings("unchecked")
						Collection<Object> cloneCollection = (Collection<Object>) getMeth.invoke(clone);
						for (Object obj : thisCollection) {
							try {
								Method cloneMeth = obj.getClass().getMethod("clone");
								cloneCollection.add(cloneMeth.invoke(obj));
							} catch (Exception e) {
								cloneCollection.add(obj);
							}
						}
					} catch (NoSuchMethodException e) {
						continue;
					}
				} else {
					try {
						Object obj = field.get(this);
						if (obj != null) {
							// String has no public clone method, so getMethod throws
							// NoSuchMethodException; it is swallowed below and the clone keeps the
							// same path string that the shallow copy already set.
							Method cloneMeth = obj.getClass().getMethod("clone");
							field.set(clone, cloneMeth.invoke(obj));
						}
					} catch (Exception e) {
					}
				}
			}
		} catch (Exception e) {
			throw new CloneNotSupportedException(e.getMessage());
		}
		return clone;
	}

}
