package com.oracle.xmlns.oui.options;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for a named group whose children are kept in one list, in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "groupType", propOrder = {
  "optionRefOrModifierRefOrMutuallyExclusiveRef"
})
public class GroupType implements Cloneable {

  @XmlElementRefs({
    @XmlElementRef(name = "option-ref", namespace = "http://xmlns.oracle.com/oui/options", type = JAXBElement.class, required = false),
    @XmlElementRef(name = "modifier-ref", namespace = "http://xmlns.oracle.com/oui/options", type = JAXBElement.class, required = false),
    @XmlElementRef(name = "mutually-exclusive-ref", namespace = "http://xmlns.oracle.com/oui/options", type = JAXBElement.class, required = false),
    @XmlElementRef(name = "mutually-dependent-ref", namespace = "http://xmlns.oracle.com/oui/options", type = JAXBElement.class, required = false),
    @XmlElementRef(name = "include-option-group", namespace = "http://xmlns.oracle.com/oui/options", type = JAXBElement.class, required = false)
  })
  protected List<JAXBElement<ReferenceType>> optionRefOrModifierRefOrMutuallyExclusiveRef;
  @XmlAttribute(name = "name", required = true)
  protected String name;

  /**
   * Gets the value of the optionRefOrModifierRefOrMutuallyExclusiveRef property.
   * 
   * <p>
   * This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside the JAXB object.
   * This is why there is not a <CODE>set</CODE> method for the optionRefOrModifierRefOrMutuallyExclusiveRef property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * <pre>
   *    getOptionRefOrModifierRefOrMutuallyExclusiveRef().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link JAXBElement }{@code <}{@link ReferenceType }{@code >}
   * {@link JAXBElement }{@code <}{@link ReferenceType }{@code >}
   * {@link JAXBElement }{@code <}{@link ReferenceType }{@code >}
   * {@link JAXBElement }{@code <}{@link ReferenceType }{@code >}
   * {@link JAXBElement }{@code <}{@link ReferenceType }{@code >}
   * 
   * 
   */
  public List<JAXBElement<ReferenceType>> getOptionRefOrModifierRefOrMutuallyExclusiveRef() {
    if (optionRefOrModifierRefOrMutuallyExclusiveRef == null) {
      optionRefOrModifierRefOrMutuallyExclusiveRef = new ArrayList<JAXBElement<ReferenceType>>();
    }
    return this.optionRefOrModifierRefOrMutuallyExclusiveRef;
  }

  /**
   * Gets the value of the name property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getName() {
    return name;
  }

  /**
   * Sets the value of the name property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setName(String value) {
    this.name = value;
  }
  
  // Copies by reflection: each declared collection is rebuilt via its getter, and other fields get
  // a clone when one can be had.
  @Override
	public Object clone() throws CloneNotSupportedException {
		
		Object clone = super.clone();
		
		// Only fields declared here are covered; inherited state stays as copied by super.clone.
		Field[] fields = GroupType.class.getDeclaredFields();
		
		if (fields != null && fields.length > 0) {
			
			try {
				for (Field field : fields) {
					
					if (Collection.class.isAssignableFrom(field.getType())) {

						String name = field.getName();
						
						try {
							
							// The getter name comes from the field name, so this field resolves to
							// getOptionRefOrModifierRefOrMutuallyExclusiveRef.
							Method getMethod = GroupType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));

							Collection thisCollection = (Collection) field.get(this);

							if (thisCollection != null) {

								// Clears the list shared by the shallow copy so the lazy getter
								// makes a new one for the clone.
								field.set(clone, null);
								
								Collection collection = (Collection) getMethod.invoke(clone);
								
								for (Object o : thisCollection) {
									try {
										// Elements with no public clone, such as a JAXBElement,
										// are added by reference, so the two lists share them.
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
								// Strings and other fields with no public clone hit the catch and
								// stay shared with the original.
								field.set(clone, o.getClass().getMethod("clone").invoke(o));
							}
						} catch (Exception e) {
							continue;
						}
					}
				}
				
			} catch (Exception e) {
				// Any reflective failure outside the inner catches aborts the clone.
				throw new CloneNotSupportedException(e.getMessage());
			}
		}
		
		return clone;
	}

}
