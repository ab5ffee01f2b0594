package com.oracle.xmlns.oui.options;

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
 * JAXB binding for a list of option references with an optional default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "operationType", propOrder = {
  "optionRef"
})
public class OperationType implements Cloneable {

  @XmlElement(name = "option-ref", required = true)
  protected List<OperationOptionType> optionRef;
  @XmlAttribute(name = "default")
  protected String _default;

  /**
   * Gets the value of the optionRef property.
   * 
   * <p>
   * This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside the JAXB object.
   * This is why there is not a <CODE>set</CODE> method for the optionRef property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * <pre>
   *    getOptionRef().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link OperationOptionType }
   * 
   * 
   */
  public List<OperationOptionType> getOptionRef() {
    if (optionRef == null) {
      optionRef = new ArrayList<OperationOptionType>();
    }
    return this.optionRef;
  }

  /**
   * Gets the value of the default property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getDefault() {
    return _default;
  }

  /**
   * Sets the value of the default property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setDefault(String value) {
    this._default = value;
  }
  
  @Override
	public Object clone() throws CloneNotSupportedException {
		
		Object clone = super.clone();
		
		Field[] fields = OperationType.class.getDeclaredFields();
		
		if (fields != null && fields.length > 0) {
			
			try {
				for (Field field : fields) {
					
					if (Collection.class.isAssignableFrom(field.getType())) {

						String name = field.getName();
						
						try {
							
							// Resolves to getOptionRef for the optionRef field.
							Method getMethod = OperationType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));

							Collection thisCollection = (Collection) field.get(this);

							if (thisCollection != null) {

								// Clearing it makes getOptionRef build a new list rather than
								// adding to the original's.
								field.set(clone, null);

								Collection collection = (Collection) getMethod.invoke(clone);

								for (Object o : thisCollection) {
									try {
										// Each OperationOptionType is cloned when it has a public
										// clone; otherwise it is shared.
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
