package com.oracle.cie.wizard.internal.wcf.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * The abstract task type embodies just the syntactic signature/interface
 * information for a task. Global definition for a task contains the Java class,
 * the attribute names and types, etc.
 * 
 * Placing allows more control over task execution direction.
 * 
 * 
 * 
 * <p>
 * Java class for GenericTaskType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="GenericTaskType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://xmlns.oracle.com/cie/wizard/wcf}TaskType">
 *       &lt;attribute name="execution-direction" type="{http://xmlns.oracle.com/cie/wizard/wcf}TaskExecutionDirectionType" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GenericTaskType")
public class GenericTaskType extends TaskType {

  /**
   * The attribute is optional and stays null when it is absent from the XML. Code that needs the
   * effective value should call the getter rather than read this field.
   */
  @XmlAttribute(name = "execution-direction")
  protected TaskExecutionDirectionType executionDirection;

  /**
   * 
   * Depending on the execution direction and state of the driver, a task
   * follow/trailing/idle/... Task entries may be different within the same Wiz
   * Ctl File.
   * 
   * Gets the value of the executionDirection property.
   * 
   * @return possible object is {@link TaskExecutionDirectionType }
   * 
   */
  public TaskExecutionDirectionType getExecutionDirection() {
    // An absent attribute is read as FORWARD, so a task with no direction runs like an explicit
    // forward task. Setting null through the setter brings back this same default.
    if (executionDirection == null) {
      return TaskExecutionDirectionType.FORWARD;
    } else {
      return executionDirection;
    }
  }

  /**
   * 
   * Depending on the execution direction and state of the driver, a task
   * follow/trailing/idle/... Task entries may be different within the same Wiz
   * Ctl File.
   * 
   * Sets the value of the executionDirection property.
   * 
   * @param value allowed object is {@link TaskExecutionDirectionType }
   * 
   */
  public void setExecutionDirection(TaskExecutionDirectionType value) {
    this.executionDirection = value;
  }

}
