/*
 * Extends FileType with an int count, which JAXB maps to a required count attribute alongside the
 * inherited path. clone delegates to FileType.clone through super.clone(), which copies the whole
 * object including count and handles path; this method then revisits only count.
 */
package com.oracle.cie.gdr.xml.dei;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@SuppressWarnings("javadoc")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "refcountType")
public class RefcountType
	extends FileType
	implements Cloneable
{

	/**
	 * Being a primitive, count reads as 0 when never set, so an unset count cannot be told apart
	 * from a real zero.
	 */
	@XmlAttribute(name = "count", required = true)
	protected int count;

	public int getCount()
	{
		return this.count;
	}

	public void setCount(int value)
	{
		this.count = value;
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

		// The only declared field is count, so the inherited path is left to FileType.clone.
		Field fields[] = RefcountType.class.getDeclaredFields();
		if (fields == null || fields.length <= 0)
			return clone;

		try {
			for (Field field : fields) {
				if (Collection.class.isAssignableFrom(field.getType())) {
					String fieldname = field.getName();
					try {
						Method getMeth = RefcountType.class.getMethod("get"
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
						// field.get boxes count into an Integer, for example 3; Integer has no
						// public clone, so the lookup throws, the catch below swallows it and the
						// copy keeps the 3 that super.clone already wrote.
						Object obj = field.get(this);
						if (obj != null) {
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
