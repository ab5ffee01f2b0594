package com.oracle.xmlns.oui.options;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * JAXB binding for one option; name is its XML ID, so other elements can refer to it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "optionType")
public class OptionType implements Cloneable {

  /**
   * The adapter trims and collapses whitespace in the name before it is used as an ID.
   */
  @XmlAttribute(name = "name", required = true)
  @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
  @XmlID
  @XmlSchemaType(name = "ID")
  protected String name;
  @XmlAttribute(name = "helpid", required = true)
  protected String helpid;
  @XmlAttribute(name = "type", required = true)
  protected InputType type;
  @XmlAttribute(name = "default")
  protected String _default;
  @XmlAttribute(name = "publish")
  protected Boolean publish; //Boolean != boolean
  @XmlAttribute(name = "description")
  protected String description;
  @XmlAttribute(name = "deprecated")
  protected Boolean deprecated; //Boolean != boolean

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

  /**
   * Gets the value of the helpid property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getHelpid() {
    return helpid;
  }

  /**
   * Sets the value of the helpid property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setHelpid(String value) {
    this.helpid = value;
  }

  /**
   * Gets the value of the type property.
   * 
   * @return
   *     possible object is
   *     {@link InputType }
   *     
   */
  public InputType getType() {
    return type;
  }

  /**
   * Sets the value of the type property.
   * 
   * @param value
   *     allowed object is
   *     {@link InputType }
   *     
   */
  public void setType(InputType value) {
    this.type = value;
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

  /**
   * Gets the value of the publish property.
   * 
   * @return
   *     possible object is
   *     {@link Boolean }
   *     
   */
  public Boolean isPublish() {
    return publish;
  }

  /**
   * Sets the value of the publish property.
   * 
   * @param value
   *     allowed object is
   *     {@link Boolean }
   *     
   */
  public void setPublish(Boolean value) {
    this.publish = value;
  }

  /**
   * Gets the value of the description property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getDescription() {
    return description;
  }

  /**
   * Sets the value of the description property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setDescription(String value) {
    this.description = value;
  }

  /**
   * Gets the value of the deprecated property.
   * 
   * @return
   *     possible object is
   *     {@link Boolean }
   *     
   */
  public Boolean isDeprecated() {
    return deprecated;
  }

  /**
   * Sets the value of the deprecated property.
   * 
   * @param value
   *     allowed object is
   *     {@link Boolean }
   *     
   */
  public void setDeprecated(Boolean value) {
    this.deprecated = value;
  }
  
  @Override
	public Object clone() throws CloneNotSupportedException {
		
		Object clone = super.clone();
		
		// All fields here are scalars, so the collection branch never runs for this class.
		Field[] fields = OptionType.class.getDeclaredFields();
		
		if (fields != null && fields.length > 0) {
			
			try {
				for (Field field : fields) {
					
					if (Collection.class.isAssignableFrom(field.getType())) {

						String name = field.getName();
						
						try {
							
							Method getMethod = OptionType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));

							Collection thisCollection = (Collection) field.get(this);

							if (thisCollection != null) {

								field.set(clone, null);

								Collection collection = (Collection) getMethod.invoke(clone);

								for (Object o : thisCollection) {
									try {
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
								// String and Boolean have no public clone and InputType is not
								// shown, so the clone shares these values with the original.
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
