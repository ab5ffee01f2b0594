package com.oracle.cie.wizard.internal.wcf.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * The abstract task type embodies just the signature/interface information for
 * a task.
 * 
 * Global definition for a task contains the Java class, the attribute names and
 * types, etc.
 * 
 * <p>
 * Java class for TaskType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="TaskType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://xmlns.oracle.com/cie/wizard/wcf}EntryType">
 *       &lt;sequence>
 *         &lt;element name="attribute" type="{http://xmlns.oracle.com/cie/wizard/wcf}TaskAttributeType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://xmlns.oracle.com/cie/wizard/wcf}EntryTagIdType" />
 *       &lt;attribute name="namespace" type="{http://xmlns.oracle.com/cie/wizard/wcf}NamespaceType" />
 *       &lt;attribute name="reverse-disallowed" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskType", propOrder = { "attributes" })
@XmlSeeAlso( { GenericTaskType.class, UITaskType.class })
public class TaskType extends EntryType {

  // Attributes are optional and the list starts null; the getter creates it on first use. Field
  // order follows propOrder.
  @XmlElement(name = "attribute")
  protected List<TaskAttributeType> attributes;
  @XmlAttribute(name = "name", required = true)
  protected String name;
  @XmlAttribute(name = "namespace")
  protected String namespace;
  // Kept as a Boolean with no default, so callers can tell an absent flag from an explicit false.
  @XmlAttribute(name = "reverse-disallowed")
  protected Boolean reverseDisallowed;

  /**
   * A list of zero or more attributes.
   * 
   * Gets the value of the attributes property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot.
   * Therefore any modification you make to the returned list will be present
   * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
   * for the attributes property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getAttributes().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link TaskAttributeType }
   * 
   * 
   */
  public List<TaskAttributeType> getAttributes() {
    // The list is created lazily and returned live, so additions change this task's marshalled
    // attributes.
    if (attributes == null) {
      attributes = new ArrayList<TaskAttributeType>();
    }
    return this.attributes;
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
   * Gets the value of the namespace property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getNamespace() {
    return namespace;
  }

  /**
   * Sets the value of the namespace property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setNamespace(String value) {
    this.namespace = value;
  }

  /**
   * 
   * Gets the value of the reverseDisallowed property.
   * 
   * @return possible object is {@link Boolean }
   * 
   */
  public Boolean isReverseDisallowed() {
    // Unlike the other boolean getters in this package, this one returns the wrapper and may
    // return null. Callers that unbox it without a null check will throw NullPointerException.
    return reverseDisallowed;
  }

  /**
   * Sets the value of the reverseDisallowed property.
   * 
   * @param value allowed object is {@link Boolean }
   * 
   */
  public void setReverseDisallowed(Boolean value) {
    this.reverseDisallowed = value;
  }

}
