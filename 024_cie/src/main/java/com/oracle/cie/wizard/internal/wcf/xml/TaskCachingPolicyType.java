package com.oracle.cie.wizard.internal.wcf.xml;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * The caching policy predefines how to cache values across navigation.
 * 
 * 
 * 
 * <p>
 * Java class for TaskCachingPolicyType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * 
 */
@XmlType(name = "TaskCachingPolicyType", namespace = "http://xmlns.oracle.com/cie/wizard/task-defs")
@XmlEnum
public enum TaskCachingPolicyType {

  /**
   * 
   * No caching is applied
   * 
   * 
   */
  NONE,
  /**
   * 
   * Reusing caching means the values will be used if touched again.
   * 
   * 
   */
  REUSE,
  /**
   * 
   * Can only be applied to the first task in the "task entry container", e.g.
   * UI task, state, etc.
   * 
   * 
   */
  TASK_ENTRY;

  /**
   * The XML text equals the constant name, so renaming a constant breaks files that already use
   * it.
   */
  public String value() {
    return name();
  }

  /**
   * Throws IllegalArgumentException for unknown names and NullPointerException for null.
   */
  public static TaskCachingPolicyType fromValue(String v) {
    return valueOf(v);
  }

}
