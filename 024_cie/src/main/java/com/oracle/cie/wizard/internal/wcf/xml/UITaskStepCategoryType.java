package com.oracle.cie.wizard.internal.wcf.xml;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The wizard framework provides four different categories of UI steps.
 * 
 * 
 * 
 * <p>
 * Java class for UITaskStepCategoryType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * 
 */
@XmlType(name = "UITaskStepCategoryType")
@XmlEnum
public enum UITaskStepCategoryType {

  /**
   * 
   * This category won't be shown in wizard summaries or the part of the
   * traversal plan that is mapped to the navigations controls in the wizard UI.
   * User data collection pages would be common examples.
   * 
   * 
   */
  GENERIC,
  /**
   * 
   * This category will be shown in wizard summaries and/or the part of the
   * traversal plan that is mapped to the navigations controls in the wizard UI.
   * The user will choose whether to skip these or not when wizard summaries
   * exist. If the step is skipped then it some cases we may not even perform
   * task execution. This depends on the specific task being executed and on the
   * state of the wizard actions. If a wizard is active, then it is likely that
   * some or all tasks up until the point of activation for the wizard may be
   * skipped unless tagged as a milestone.
   * 
   * 
   */
  MILESTONE,
  /**
   * 
   * This category will be shown in wizard summaries and the part of the
   * traversal plan that is mapped to the navigations controls in the wizard UI.
   * The user will choose whether to skip these or not when wizard summaries
   * exist. If the step is skipped then we will not perform task execution.
   * 
   * 
   */
  SUMMARY,
  /**
   * 
   * This category is special in that it's likely to be a non-user-input
   * operation that is or can be wrapped in a task. It is implicitly always
   * marked as a Summary step. We're trying to consolidate a broad and
   * abstracted definition of "final step".
   * 
   * 
   */
  FINAL;

  /**
   * The XML text equals the constant name, so renaming a category breaks existing files that use
   * it.
   */
  public String value() {
    return name();
  }

  /**
   * valueOf throws IllegalArgumentException for unknown names and NullPointerException for null.
   * Lowercase text is rejected.
   */
  public static UITaskStepCategoryType fromValue(String v) {
    return valueOf(v);
  }

}
