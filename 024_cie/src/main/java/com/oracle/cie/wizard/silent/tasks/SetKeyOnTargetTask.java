package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.wizard.helpers.SetTaskHelper;
import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.util.Arrays;

/**
 * <p>
 * Sets a value on the target.  The value may be a literal or a key or coded value,
 * interpreted according to the value type.
 * </p>
 *  
 */
@TaskDescription(name = "set", cachingPolicy = TaskCachingPolicy.REUSE)
public class SetKeyOnTargetTask extends AbstractSetSilentTask {
  /** The value of the key */
  private String _value;
  
  /** Indicates how to interpret the value */
  private SetTaskHelper.AttrType _valueType = SetTaskHelper.AttrType.os_subst;

  public SetKeyOnTargetTask() {
    super();
  }

  /**
   * Set the value of the key.
   * 
   * @param value The value of the key
   */
  @TaskAttribute(type = TaskAttributeType.LITERAL, required = true)
  public void setValue(String value) {
    _value = value;
  }
  
  /**
   * Indicates how to interpret the value.
   * 
   * @param valueType the value type.
   */
  @TaskAttribute(type = TaskAttributeType.ENUM,
                 typeConstraints = {"value", "os_key", "os_subst", "rs_key", "rs_subst"}, defaultValue = "os_subst")
  public void setValueType(String valueType) {
    try {
      // valueOf is case sensitive; an unknown name logs a warning and keeps the earlier type,
      // os_subst by default.
      _valueType = SetTaskHelper.AttrType.valueOf(valueType);
    } catch (Exception ex) {
      _logger.warning("Unsupported keyType: " + valueType + ". Supported values: " +
                      Arrays.toString(SetTaskHelper.AttrType.values()));
    }
  }

  public void execute() throws TaskExecutionException {
    // The value is read through the chosen type, for example as an object store key or with
    // substitution, before it is set on the target.
    setKeyOnTarget(this.getAttributeValue(_valueType, _value));
  }
  
  /**
   * Per-run values are cleared and the type goes back to os_subst so the reused instance does not
   * carry them into the next run.
   */
  public void unconfigure() {
    super.unconfigure();
    _value = null;
    _valueType = SetTaskHelper.AttrType.os_subst;
  }
}
