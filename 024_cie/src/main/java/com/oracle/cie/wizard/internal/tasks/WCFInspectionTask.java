/*
 * Holds a required WCF value and an optional list of target names, both set through task
 * attributes, and unconfigure resets both fields to null.
 */
package com.oracle.cie.wizard.internal.tasks;

import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

/**
 * Holds a WCF path and an optional comma-separated list of target names.
 * Executing this task does nothing.
 */
@TaskDescription(name="inspectInstallerExtensions", cachingPolicy=TaskCachingPolicy.REUSE)
public class WCFInspectionTask extends AbstractInternalTask {
  
  protected String _wcf;
  protected String[] _targets;

  @TaskAttribute(type=TaskAttributeType.LITERAL, required=true)
  public void setWCF(String value) {
    _wcf = value;
  }
  
  @TaskAttribute(type=TaskAttributeType.LITERAL, required=false)
  public void setTargets(String value){
    if((value != null) && (!value.isEmpty())){
      // Trims the whole value, then splits on commas with any surrounding whitespace, so " a , b "
      // gives ["a", "b"]; a null or empty value leaves _targets as it was.
      _targets = value.trim().split("\\s*,\\s*");
    }
  }
  
  @Override
  public void execute() throws TaskExecutionException {}

  @Override
  public void unconfigure() {
    _wcf = null;
    _targets = null;
  }
}
