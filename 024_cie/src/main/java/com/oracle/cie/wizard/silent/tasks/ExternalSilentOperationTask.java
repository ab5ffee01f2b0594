package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.wizard.ext.OperationException;
import com.oracle.cie.wizard.ext.SilentTaskOperator;
import com.oracle.cie.wizard.ext.impl.DefaultTaskHelper;
import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskContext;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.util.logging.Level;

/**
 * Task that runs a {@link SilentTaskOperator} loaded by its class name.
 */
@TaskDescription(name = "silent_operator_task")
public class ExternalSilentOperationTask extends AbstractSilentTask {

    /**
     * Default constructor.
     */
    public ExternalSilentOperationTask() {
        super();
    }

    /**
     * This attribute is for setting the class name of the SilentTaskOperator
     * which will be instantiated to run the silent operation.
     */
    @TaskAttribute(type = TaskAttributeType.CLASS, typeConstraints = "com.oracle.cie.wizard.ext.SilentTaskOperator",
            required = true)
    public void setOperatorClassName(String clazz) {
        _operatorClassName = clazz;
    }

    /**
     * Initialize the task from the provided configuration object.
     *
     * @param context - Holds configuration completely equivalent to what was
     *                provided by the task element.
     * @throws TaskExecutionException - Wraps any thrown exception.
     */
    @Override
    public void configure(TaskContext context) throws TaskExecutionException {
        super.configure(context);
        try {
            ClassLoader classLoader = ExternalSilentOperationTask.class.getClassLoader();
            // This needs the operator class name to be set before configure runs; a null name
            // fails and goes into the generic catch.
            Class<?> loaderClass = classLoader.loadClass(_operatorClassName);
            _operator = (SilentTaskOperator) loaderClass.getConstructor().newInstance();
            // A constructor never returns null, so this branch cannot be taken; the separate catch
            // below rethrows it unwrapped either way.
            if (_operator == null) {
                throw new TaskExecutionException(this, "Unable to initialze silent task operator :: "
                        + _operatorClassName);
            }
        } catch (TaskExecutionException e) {
            _logger.log(Level.SEVERE, e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            _logger.log(Level.SEVERE, e.getMessage(), e);
            throw new TaskExecutionException(this, _context.getPublishedMessage(_namespace, "64040",
                    new Object[]{_operatorClassName}).getFullMessage(), e);
        }
    }

    /**
     * Runs the silent execution of the operator created during configuration.
     *
     * @throws TaskExecutionException - Wraps an exception that caused an
     *                                execution failure.
     */
    @Override
    public void execute() throws TaskExecutionException {
        try {
            // This relies on configure having succeeded; otherwise _operator is null. Only
            // OperationException is wrapped; runtime exceptions propagate unchanged.
            _operator.silentExecution(new DefaultTaskHelper(_context));
        } catch (OperationException e) {
            _logger.log(Level.SEVERE, e.getMessage(), e);
            throw new TaskExecutionException(this, "Error in execution of silent operation defined in class:"
                    + _operatorClassName, e);
        }
    }

    /**
     * The name of the silent task operator class.
     */
    private String _operatorClassName;

    /**
     * The instance of the silent task operator.
     */
    private SilentTaskOperator _operator;
}
