package com.oracle.cie.wizard.internal.wcf.xml;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * This enum is to describe the execution direction (how the traversal engine
 * is/was "moving" on the traversal plan) which most directly affect a task
 * within an <code>UITaskType</code> or a <code>GenericTaskType</code>.
 * 
 * 
 * 
 * <p>
 * Java class for TaskExecutionDirectionType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * 
 */
@XmlType(name = "TaskExecutionDirectionType")
@XmlEnum
public enum TaskExecutionDirectionType {

  /**
   * 
   * If the task is executed only if the driver executed has not gone backwards,
   * regardless of that last direction.
   * 
   * 
   */
  FORWARD,
  /**
   * 
   * If the task is executed only if the driver is going backwards regardless of
   * the was from.
   * 
   * 
   */
  BACK,
  /**
   * 
   * Execute task always
   * 
   * 
   */
  ALWAYS;

  /**
   * The XML text equals the constant name, so renaming a constant changes the accepted attribute
   * values.
   */
  public String value() {
    return name();
  }

  /**
   * Throws IllegalArgumentException for unknown text and NullPointerException for null.
   */
  public static TaskExecutionDirectionType fromValue(String v) {
    return valueOf(v);
  }

}
