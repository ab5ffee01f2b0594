package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.logging.Level;

/**
 * Loads the object store with properties read from file (with key-lookup of that file).
 */
@TaskDescription(name = "loadNamespace")
public class LoadObjectStoreTask extends AbstractSilentTask {
    /**
     * Default constructor.
     */
    public LoadObjectStoreTask() {
        super();
    }

    /**
     * The name of the property file. (Not a key!)
     * Normally set via a nested <attribute/> element.
     * @param bn - The name of the property file.
     */
    @TaskAttribute(type = TaskAttributeType.LITERAL)
    public void setPropertyFile(String bn) {
        this._propertyFilename = bn;
    }

    /**
     * Set the object store key to use.
     * @param key - The Object Store Key to be used.
     */
    @TaskAttribute(type = TaskAttributeType.OBJECT_STORE_KEY)
    public void setKey(String key) {
        this._key = key;
    }

    /**
     * Set the replace boolean to use.
     * @param replace - "true" to store all properties, otherwise only new ones are stored.
     */
    @TaskAttribute(type = TaskAttributeType.BOOLEAN, defaultValue = "true")
    public void setReplace(String replace) {
        this._replace = replace;
    }

    /**
     * Set the abort boolean to use.
     * @param abort - Whether a failure to load the file aborts the task.
     */
    @TaskAttribute(type = TaskAttributeType.BOOLEAN, defaultValue = "true")
    public void setAbort(String abort) {
        this._abort = Boolean.parseBoolean(abort);
    }

    /**
     * Sets whether or not to keep the task silent.
     * @param silent - Whether or not to keep the task silent.
     */
    @TaskAttribute(type = TaskAttributeType.BOOLEAN, defaultValue = "false")
    public void setSilent(String silent) {
        this._silent = Boolean.parseBoolean(silent);
    }

    @Override
    public void execute() throws TaskExecutionException {
        try {
            // A non-empty key takes precedence: if it resolves to a non-empty string, that string
            // replaces the configured file name.
            if (_key != null && !_key.equals("")) {
                String keyFilename = _context.getString(_namespace, _key);
                if (keyFilename != null && (!"".equals(keyFilename))) {
                    _propertyFilename = keyFilename;
                }
            }
            // This overwrites the field, so the resolved name persists on a reused instance until
            // it is set again.
            _propertyFilename = _context.substitute(_namespace, _propertyFilename);
            // Any value other than "true" (in any case) loads only the properties that are not
            // already present.
            if ("true".equalsIgnoreCase(_replace)) {
                _context.storeAll(_namespace, _propertyFilename);
            } else {
                _context.storeNew(_namespace, _propertyFilename);
            }
        } catch (IOException iox) {
            // if we are supposed to abort, then failure here is fatal
            if (_abort) {
                _logger.log(Level.SEVERE,
                            "Unable to load object store namespace <" + _namespace + "> with file (" +
                            _propertyFilename + ")!", iox);
                String msg;
                try {
                    // The localized message is optional; any failure while building it falls back
                    // to the fixed English text.
                    msg = MessageFormat.format(_context.getI18nString("wizard", "LoadObjectStoreTask.error.msg"),
                                               _propertyFilename);
                } catch (Exception ignore) {
                    msg = "Unable to load object store namespace <" + _namespace + "> with file (" +
                          _propertyFilename + ")!";
                }
                throw new TaskExecutionException(this, msg, iox);
            } else {
                if (!_silent) {
                    _logger.log(Level.SEVERE,
                                "Unable to load object store namespace <" + _namespace + "> with file (" +
                                _propertyFilename + ")!", iox);
                } else {
                    _logger.log(Level.FINE,
                                "Unable to load object store namespace <" + _namespace + "> with file (" +
                                _propertyFilename + ")!");
                }
            }
        }
    }

    /**
     * Defaults mirror the attribute defaults: replace "true", abort true, silent false. There is
     * no unconfigure override, so a reused instance keeps earlier values.
     */
    protected String _propertyFilename = "";
    protected String _key = null;
    protected boolean _abort = true;
    protected boolean _silent = false;
    protected String _replace = "true";

}
