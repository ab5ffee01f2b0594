package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.wizard.helpers.SetTaskHelper;
import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.util.Arrays;

/**
 * Compares 2 Integers and returns integer comparison result:
 * "lessThan" | "equals" | "greaterThan"
 */
@TaskDescription(name = "compareIntegers", cachingPolicy = TaskCachingPolicy.REUSE)
public class IntegerEvaluationTask extends AbstractSetSilentTask {

    /**
     * The literal String that is set as the result of the evaluation if the first argument
     * specified is less than the second argument specified. {@value}.
     */
    public static final String RESULT_LT = "lessThan";
    /**
     * The literal String that is set as the result of the evaluation if the first argument
     * specified is and the second argument specified are the same. {@value}.
     */
    public static final String RESULT_EQ = "equals";
    /**
     * The literal String that is set as the result of the evaluation if the first argument
     * specified is greater than the second argument specified. {@value}.
     */
    public static final String RESULT_QT = "greaterThan";

    private String _arg1;
    private SetTaskHelper.AttrType _arg1Type = SetTaskHelper.AttrType.os_key;
    private String _arg2;
    private SetTaskHelper.AttrType _arg2Type = SetTaskHelper.AttrType.os_key;

    /**
     * Configures the first argument.
     *
     * @param arg1 - The first argument to process.
     */
    @TaskAttribute(type = TaskAttributeType.LITERAL, required = true)
    public void setArg1(String arg1) {
        this._arg1 = arg1;
    }

    /**
     * Configures the first argument type.
     *
     * @param arg1Type - Used to tell the handler whether to consider the argument as a object store key
     *                 (os_key), an attribute-replaceable object store key (os_subst), a response store
     *                 key (rs_key) or an attribute-replaceable response store key (rs_subst). The handler
     *                 will attempt to locate the object with the referenced key in the data store indicated.
     *                 Default is "os_key".
     */
    @TaskAttribute(type = TaskAttributeType.ENUM,
                   typeConstraints = {"value", "os_key", "os_subst", "rs_key", "rs_subst"},
                   defaultValue = "os_key")
    public void setArg1Type(String arg1Type) {
        try {
            // An unknown type name is logged and ignored, so the previous value stays (os_key by
            // default) instead of failing configuration.
            this._arg1Type = SetTaskHelper.AttrType.valueOf(arg1Type);
        } catch (Exception ex) {
            _logger.warning("Unsupported keyType: " + arg1Type + ". Supported values: " +
                            Arrays.toString(SetTaskHelper.AttrType.values()));
        }
    }

    /**
     * Configures the second argument.
     *
     * @param arg2 - The second argument to process.
     */
    @TaskAttribute(type = TaskAttributeType.LITERAL, required = true)
    public void setArg2(String arg2) {
        this._arg2 = arg2;
    }

    /**
     * Configures the second argument type.
     *
     * @param arg2Type - Used to tell the handler whether to consider the argument as a object store key
     *                 (os_key), an attribute-replaceable object store key (os_subst), a response store
     *                 key (rs_key) or an attribute-replaceable response store key (rs_subst). The handler
     *                 will attempt to locate the object with the referenced key in the data store indicated.
     *                 Default is "os_key".
     */
    @TaskAttribute(type = TaskAttributeType.ENUM,
                   typeConstraints = {"value", "os_key", "os_subst", "rs_key", "rs_subst"},
                   defaultValue = "os_key")
    public void setArg2Type(String arg2Type) {
        try {
            // Same rule as arg1: an unrecognized type keeps the previous value and only a warning
            // is logged.
            this._arg2Type = SetTaskHelper.AttrType.valueOf(arg2Type);
        } catch (Exception ex) {
            _logger.warning("Unsupported keyType: " + arg2Type + ". Supported values: " +
                            Arrays.toString(SetTaskHelper.AttrType.values()));
        }
    }

    /**
     * Executes the task.
     *
     * @throws TaskExecutionException - Wraps an exception thrown during execution.
     */
    @Override
    public void execute() throws TaskExecutionException {
        // Each argument is resolved according to its type and then parsed as a base-10 int; a null
        // or non-numeric value throws NumberFormatException, which is not wrapped.
        Integer int1 = Integer.parseInt(getAttributeValue(_arg1Type, _arg1));
        Integer int2 = Integer.parseInt(getAttributeValue(_arg2Type, _arg2));
        // compareTo is used for its sign only: for 3 and 7 the result is negative, so the value
        // becomes "lessThan".
        int result = int1.compareTo(int2);
        setKeyOnTarget(result == 0 ? RESULT_EQ : (result > 0 ? RESULT_QT : RESULT_LT));
    }


    /**
     * Completely uninitialize the task.
     */
    @Override
    public void unconfigure() {
        // The parent unconfigure runs twice; this relies on it being safe to repeat.
        super.unconfigure();
        super.unconfigure();
        this._arg1 = null;
        // The types go back to os_key so that a reused instance matches a freshly constructed one.
        this._arg1Type = SetTaskHelper.AttrType.os_key;
        this._arg2 = null;
        this._arg2Type = SetTaskHelper.AttrType.os_key;
    }

}
