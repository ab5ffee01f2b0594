/*
 * Maps an option reference that adds a required context attribute to ReferenceType, and
 * deep-copies it by reflection. clone takes the superclass's copy, then walks the fields declared
 * in this class: collection fields are rebuilt element by element, and other fields are replaced
 * by their own clone where they have one.
 */
package com.oracle.xmlns.oui.options;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "operationOptionType")
public class OperationOptionType
    extends ReferenceType implements Cloneable {

    @XmlAttribute(name = "context", required = true)
    protected ContextEnum context;

    /**
     * Gets the value of the context property.
     * 
     * @return
     *     possible object is
     *     {@link ContextEnum }
     *     
     */
    public ContextEnum getContext() {
        return context;
    }

    /**
     * Sets the value of the context property.
     * 
     * @param value
     *     allowed object is
     *     {@link ContextEnum }
     *     
     */
    public void setContext(ContextEnum value) {
        this.context = value;
    }
    
    @Override
	public Object clone() throws CloneNotSupportedException {
		
		Object clone = super.clone();
		
		// getDeclaredFields skips inherited fields, so ReferenceType's fields keep whatever its
		// clone produced.
		Field[] fields = OperationOptionType.class.getDeclaredFields();
		
		if (fields != null && fields.length > 0) {
			
			try {
				for (Field field : fields) {
					
					if (Collection.class.isAssignableFrom(field.getType())) {

						String name = field.getName();
						
						try {
							
							Method getMethod = OperationOptionType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));

							Collection thisCollection = (Collection) field.get(this);

							if (thisCollection != null) {

								// Clearing the copied list first makes the getter build a fresh
								// list for the clone instead of sharing the original's.
								field.set(clone, null);

								Collection collection = (Collection) getMethod.invoke(clone);

								for (Object o : thisCollection) {
									try {
										// Elements with no public clone method, or whose clone
										// fails, are added as the same shared object.
										collection.add(o.getClass().getMethod("clone").invoke(o));
									} catch (Exception e) {
										collection.add(o);
									}
								}
							}

						} catch (NoSuchMethodException e) {
							//no get method, move on
							continue;
						}

					} else {
						
						try {
							Object o = field.get(this);
							if (o != null) {
								// If clone is missing or fails here, the exception is swallowed
								// and the clone keeps the reference copied by super.clone().
								field.set(clone, o.getClass().getMethod("clone").invoke(o));
							}
						} catch (Exception e) {
							continue;
						}
					}
				}
				
			} catch (Exception e) {
				throw new CloneNotSupportedException(e.getMessage());
			}
		}
		
		return clone;
	}

}
