package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.wizard.helpers.SetTaskHelper;
import com.oracle.cie.wizard.helpers.SetTaskHelper.AttrType;
import com.oracle.cie.wizard.helpers.SetTaskHelper.Target;
import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;

import java.util.Arrays;

/**
 * An abstract task for setValue and setFile. This abstract class allows
 * specification of target object store(key or substitution) or workflow
 * where the value can be stored as substitution.
 *
 */
public abstract class AbstractSetSilentTask
       extends AbstractSilentTask
{

    /* The valid targets to store the information. */
    protected Target _target = Target.objectstore;

    /* The reference key where the value is to be stored. */
    protected String _targetKey;

    /* The type of target key or attribute i.e substitution value */
    protected AttrType _targetKeyType = AttrType.value;

    /**
     * Set the target where to store the value received through other attributes.
     * 
     * @param target The String value of the target can be objectstore, workflow or os_wf.
     */
    @TaskAttribute(type = TaskAttributeType.ENUM, typeConstraints =
                          {"objectstore", "workflow","os_wf"}, defaultValue = "objectstore")
    public void setTarget(String target)
    {
        // An unknown or null name leaves the previous target in place, not the default, and only
        // logs a warning.
        try
        {
            _target = Target.valueOf(target);
        }
        catch (Exception ex)
        {
            // The warning lists the enum constant names, which are the only strings valueOf
            // accepts.
            _logger.warning("Unsupported target: " + target + ". Supported values: "
                            + Arrays.toString(Target.values()));
        }
    }

    /**
     * Set the key for the value to be stored.
     * 
     * @param targetKey String value to store in object store, workflow context or 
     * both.
     */
    @TaskAttribute(type = TaskAttributeType.LITERAL, required = true)
    public void setTargetKey(String targetKey)
    {
        _targetKey = targetKey;
    }

    /**
     * Set the type of target key specified. This determines how the key
     * is resolved.
     * 
     * @param keyType The string attributable of the targetKey. Valid values are
     *        "value", "os_key", "os_subst", "rs_key" and "rs_subst".
     */
    @TaskAttribute(type = TaskAttributeType.ENUM, typeConstraints =
                              {"value",
                               "os_key", "os_subst",
                               "rs_key", "rs_subst"}, defaultValue = "value")
    public void setTargetKeyType(String keyType)
    {
        // As with setTarget, a bad value keeps whatever key type was already set.
        try
        {
            _targetKeyType = AttrType.valueOf(keyType);
        }
        catch (Exception ex)
        {
            _logger.warning("Unsupported keyType: " + keyType + ". Supported values: "
                            + Arrays.toString(AttrType.values()));
        }
    }

    /**
     * Reset the attributes of the task.
     */
    @Override
    public void unconfigure()
    {

        // These reset values match the field initialisers and the declared attribute defaults, so
        // a reused task starts clean.
        _target = Target.objectstore;
        _targetKey = null;
        _targetKeyType = AttrType.value;
    }

    /**
     * Set the value in the target(object store).
     * 
     * @param value The actual value to be stored.
     */
    protected void setKeyOnTarget(String value)
    {
         // The target is never null after the setters, but the fallback to objectstore guards a
         // subclass that assigns null.
         SetTaskHelper.setKeyOnTarget(_context, _namespace, 
                                      _target != null ? _target : Target.objectstore, 
                                      getAttributeValue(_targetKeyType, _targetKey), value);
    }
    
    /**
     * Get the string value corresponding to an attribute type.
     * 
     * @param type The AttrType enum which needs to be evaluated
     * @param attrValue The raw atrribute string which needs to be evaluated
     * @return The string representation of the attribute
     */
    protected String getAttributeValue(AttrType type,
                                       String attrValue)
    {
      // The key is resolved through its type, so with the default type "value" the raw string
      // itself is used as the key.
      return SetTaskHelper.getAttributeValue(_context, _namespace, type, attrValue);
    }
}
