package com.oracle.cie.wizard.internal.wcf.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * A single property assignment that is applied to an object instance.
 * 
 * Each property definition also provides the method to call for injection,
 * which defaults to the pattern of replacing "x-prop" with "setXProp" but can
 * be overridden in a case-by-case basis.
 * 
 * 
 * 
 * <p>
 * Java class for PropertyType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="PropertyType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="type-constraint" type="{http://xmlns.oracle.com/cie/wizard/task-defs}TypeConstraint" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://xmlns.oracle.com/cie/wizard/wcf}EntryTagIdType" />
 *       &lt;attribute name="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="type" type="{http://xmlns.oracle.com/cie/wizard/task-defs}TaskAttributesType" />
 *       &lt;attribute name="default-value" type="{http://xmlns.oracle.com/cie/wizard/wcf}XMLAttributeTextType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertyType", namespace = "http://xmlns.oracle.com/cie/wizard/task-defs", propOrder = { "typeConstraints" })
public class TaskPropertyType {

  // The binding does not mark the type constraints as required, so the list may be empty after
  // unmarshalling. The getter creates the list lazily and returns it live.
  @XmlElement(name = "type-constraint")
  protected List<TypeConstraint> typeConstraints;
  @XmlAttribute(name = "name", required = true)
  protected String name;
  // required and type are optional wrappers. required falls back to false in its getter, but type
  // is returned as null with no default.
  @XmlAttribute(name = "required")
  protected Boolean required;
  @XmlAttribute(name = "type")
  protected TaskAttributesType type;
  @XmlAttribute(name = "default-value")
  protected String defaultValue;

  /**
   * 
   * For the sake of validation, it may be important to ensure certain property
   * meet certain conditions.
   * 
   * Gets the value of the typeConstraints property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot.
   * Therefore any modification you make to the returned list will be present
   * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
   * for the typeConstraints property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getTypeConstraints().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link TypeConstraint }
   * 
   * 
   */
  public List<TypeConstraint> getTypeConstraints() {
    if (typeConstraints == null) {
      typeConstraints = new ArrayList<TypeConstraint>();
    }
    return this.typeConstraints;
  }

  /**
   * 
   * Gets the value of the name property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getName() {
    return name;
  }

  /**
   * Sets the value of the name property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setName(String value) {
    this.name = value;
  }

  /**
   * 
   * Gets the value of the required property.
   * 
   * @return possible object is {@link Boolean }
   * 
   */
  public boolean isRequired() {
    // An absent required attribute reads as false, so properties are optional unless marked.
    if (required == null) {
      return false;
    } else {
      return required;
    }
  }

  /**
   * Sets the value of the required property.
   * 
   * @param value allowed object is {@link Boolean }
   * 
   */
  public void setRequired(Boolean value) {
    this.required = value;
  }

  /**
   * 
   * Gets the value of the type property.
   * 
   * @return possible object is {@link TaskAttributesType }
   * 
   */
  public TaskAttributesType getType() {
    // Returns null when no type was given, so callers must choose their own fallback, for example
    // treating the value as a literal.
    return type;
  }

  /**
   * Sets the value of the type property.
   * 
   * @param value allowed object is {@link TaskAttributesType }
   * 
   */
  public void setType(TaskAttributesType value) {
    this.type = value;
  }

  /**
   * 
   * Gets the value of the defaultValue property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDefaultValue() {
    // Returns null when no default-value is set. Nothing here converts the text to the property's
    // type.
    return defaultValue;
  }

  /**
   * Sets the value of the defaultValue property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setDefaultValue(String value) {
    this.defaultValue = value;
  }

}
