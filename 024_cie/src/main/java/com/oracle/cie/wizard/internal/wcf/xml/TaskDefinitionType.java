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
 * The global definition of the task, including it's physical Java class and
 * attribute descriptions.
 * 
 * 
 * 
 * <p>
 * Java class for TaskDefinitionType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="TaskDefinitionType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="property" type="{http://xmlns.oracle.com/cie/wizard/task-defs}PropertyType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://xmlns.oracle.com/cie/wizard/wcf}EntryTagIdType" />
 *       &lt;attribute name="class" use="required" type="{http://xmlns.oracle.com/cie/wizard/task-defs}ClassNameType" />
 *       &lt;attribute name="caching-policy" type="{http://xmlns.oracle.com/cie/wizard/task-defs}TaskCachingPolicyType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskDefinitionType", namespace = "http://xmlns.oracle.com/cie/wizard/task-defs", propOrder = { "properties" })
public class TaskDefinitionType {

  // The properties list is optional and starts null. The getter creates an empty list on first
  // use. Field order follows propOrder for marshalling.
  @XmlElement(name = "property")
  protected List<TaskPropertyType> properties;
  @XmlAttribute(name = "name", required = true)
  protected String name;
  // The field is called clazz because class is a Java keyword. It holds the task class name as
  // text, not a loaded Class.
  @XmlAttribute(name = "class", required = true)
  protected String clazz;
  @XmlAttribute(name = "caching-policy")
  protected TaskCachingPolicyType cachingPolicy;

  /**
   * Gets the value of the properties property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot.
   * Therefore any modification you make to the returned list will be present
   * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
   * for the properties property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getProperties().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link TaskPropertyType }
   * 
   * 
   */
  public List<TaskPropertyType> getProperties() {
    // The list is created lazily and returned live, so additions made by callers are stored on
    // this definition.
    if (properties == null) {
      properties = new ArrayList<TaskPropertyType>();
    }
    return this.properties;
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
   * Gets the value of the clazz property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getClazz() {
    return clazz;
  }

  /**
   * Sets the value of the clazz property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setClazz(String value) {
    this.clazz = value;
  }

  /**
   * 
   * Gets the value of the cachingPolicy property.
   * 
   * @return possible object is {@link TaskCachingPolicyType }
   * 
   */
  public TaskCachingPolicyType getCachingPolicy() {
    // An absent caching-policy reads as NONE, so tasks cache nothing unless the policy is set
    // explicitly. Setting null restores that default.
    if (cachingPolicy == null) {
      return TaskCachingPolicyType.NONE;
    } else {
      return cachingPolicy;
    }
  }

  /**
   * Sets the value of the cachingPolicy property.
   * 
   * @param value allowed object is {@link TaskCachingPolicyType }
   * 
   */
  public void setCachingPolicy(TaskCachingPolicyType value) {
    this.cachingPolicy = value;
  }

}
