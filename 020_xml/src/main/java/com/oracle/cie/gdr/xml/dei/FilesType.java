/*
 * Groups FileType entries in one list, which JAXB fills through the file field and which getFile
 * creates lazily and returns live. clone rebuilds that list in the copy from per-entry clones, so
 * the copy and the original do not share the list object.
 */
package com.oracle.cie.gdr.xml.dei;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@SuppressWarnings("javadoc")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "filesType", propOrder = { "file" })
public class FilesType
	implements Cloneable
{

	protected List<FileType> file;

	public List<FileType> getFile()
	{
		if (this.file == null) {
			this.file = new ArrayList<FileType>();
		}
		return this.file;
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

		// Looking at FilesType.class rather than getClass() keeps the visited field set fixed even
		// when a subclass instance is cloned.
		Field fields[] = FilesType.class.getDeclaredFields();
		if (fields == null || fields.length <= 0)
			return clone;

		try {
			for (Field field : fields) {
				if (Collection.class.isAssignableFrom(field.getType())) {
					String fieldname = field.getName();
					try {
						Method getMeth = FilesType.class.getMethod("get"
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
								// getMethod looks at the element's runtime class, so a
								// RefcountType entry is copied by RefcountType.clone and stays a
								// RefcountType in the new list.
								cloneCollection.add(cloneMeth.invoke(obj));
							} catch (Exception e) {
								// Entries that cannot be cloned end up shared between the two
								// lists.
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
