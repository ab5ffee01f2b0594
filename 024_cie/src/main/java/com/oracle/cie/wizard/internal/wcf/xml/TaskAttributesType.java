package com.oracle.cie.wizard.internal.wcf.xml;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * All possibilities for wizard task attribute types.
 * 
 * 
 * 
 * <p>
 * Java class for TaskAttributesType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * 
 */
@XmlType(name = "TaskAttributesType", namespace = "http://xmlns.oracle.com/cie/wizard/task-defs")
@XmlEnum
public enum TaskAttributesType {

  /**
   * 
   * The attribute shall be used as a string literal value.
   * 
   * 
   */
  LITERAL,
  /**
   * 
   * If used, the attribute shall be used as a Boolean object/literal.
   * 
   * 
   */
  BOOLEAN,
  /**
   * 
   * If used, the attribute shall be used as an enumeration object/literal.
   * 
   * 
   */
  ENUM,
  /**
   * 
   * If used, the attribute shall be converted to Class&lt;?> before injection
   * to the task instance.
   * 
   * 
   */
  CLASS,
  /**
   * 
   * If used, the attribute shall be loaded from the file, expected to be
   * relative to the wizard resource base path, and converted to a String
   * literal.
   * 
   * 
   */
  RESOURCE,
  /**
   * 
   * If used, the attribute shall be used as a String representing a key in the
   * object store.
   * 
   * 
   */
  OBJECT_STORE_KEY,
  /**
   * 
   * If used, the attribute shall be used as a String representing a resource
   * bundle key that will need to be resolved using the application resource
   * bundle (implicitly in the driver).
   * 
   * 
   */
  RESOURCE_KEY;

  /**
   * The XML value is exactly the constant name. Renaming a constant therefore changes the accepted
   * XML text and breaks existing files.
   */
  public String value() {
    return name();
  }

  /**
   * valueOf throws IllegalArgumentException for unknown text and NullPointerException for null.
   * Matching is case sensitive.
   */
  public static TaskAttributesType fromValue(String v) {
    return valueOf(v);
  }

}
