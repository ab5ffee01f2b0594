package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.io.File;

/**
 * Task used for determining if a file exists.
 *
 * 
 */
@TaskDescription(name = "exists", cachingPolicy = TaskCachingPolicy.REUSE)
public class FileExistsTask extends AbstractSetSilentTask
{
    /**
     * Sets the file attribute.
     * @param file - The file attribute value.
     */
    @TaskAttribute(type = TaskAttributeType.LITERAL, required = true)
    public void setFile(String file)
    {
        this._file = file;
    }

    /**
     * Executes the task.
     * @throws TaskExecutionException - Wraps an exception thrown during execution.
     */
    @Override
    public void execute() throws TaskExecutionException
    {
        File f = null;
        boolean result = false;
        // A null or empty file attribute is not treated as an error; the result is simply "false".
        if (_file != null && _file.length() > 0)
        {
            // Substitution runs before the existence check, so the attribute may hold placeholders
            // that resolve to a path.
            f = new File(_context.substitute(_namespace, _file));
            result = f.exists();
        }

        setKeyOnTarget(String.valueOf(result));
        // f is still null when no file was given, so the log then shows "File "null"".
        _logger.finer("File \"" + f + "\" exists=" + result);
    }

    /**
     * Completely uninitialize the task.
     *
     * <p>Implementers should assume that this method could be called even when
     * configure was not called.</p>
     */
    @Override
    public void unconfigure()
    {
        super.unconfigure();
        this._file = null;
    }
    
    
    private String _file;

}
