package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.wizard.helpers.IEvaluator;
import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.text.MessageFormat;
import java.util.logging.Level;

/**
 * Wizard task that runs a supplied IEvaluator. The return value of the evaluation
 * gets set into the tag attribute key. it is assumed to be a String.
 *
 */
@TaskDescription(name = "evaluate", 
                 cachingPolicy = TaskCachingPolicy.REUSE)
public class EvaluateTask extends AbstractSetSilentTask
{

    /**
     * The evaluator classname.
     * Normally set via nested <attribute/> element.
     */
    @TaskAttribute(type = TaskAttributeType.CLASS, typeConstraints = "com.oracle.cie.wizard.helpers.IEvaluator", required = true)
    public void setEvalClass(String classname)
    {
        this._classname = classname;
    }

    /**
     * Executes the task.
     * @throws TaskExecutionException - Wraps an exception thrown during execution.
     */
    @Override
    public void execute() throws TaskExecutionException
    {
        if (_logger.isLoggable(Level.FINER))
        {
            _logger.finer("Evaluating: " + _classname);
        }
        try
        {
            // The class is resolved through Class.forName with this class's loader, so it must be
            // visible from that loader; it is loaded again on every execute.
            Class clazz = Class.forName(_classname);
            IEvaluator eval = (IEvaluator) clazz.newInstance();
            // The boolean becomes the text "true" or "false" on the target key.
            boolean result = eval.evaluate(_namespace, this._context);
            // the result is stored as a String
            setKeyOnTarget(String.valueOf(result));
            if (_logger.isLoggable(Level.FINER))
            {
                _logger.finer("Evaluation of " + _classname + " was " + result);
            }
        }
        catch (Exception x)
        {
            _logger.log(Level.SEVERE, "Unable to execute evaluator class: " + _classname, x);
            String msg;
            try
            {
                // The localized message is optional; if the lookup or formatting fails for any
                // reason, the fixed English text is used instead.
                msg = MessageFormat.format(_context.getI18nString("wizard", "EvaluateTask.error.msg"), _classname);
            }
            catch (Exception ignore)
            {
                msg = "Unable to execute evaluator class: " + _classname;
            }
            throw new TaskExecutionException(this, msg, x);
        }
    }

    
    /**
     * Completely uninitialize the task.
     */
    @Override
    public void unconfigure()
    {
        super.unconfigure();
        this._classname = null;
    }
    

    protected String _classname;
}
