package com.oracle.cie.wizard.ext.impl;

import com.oracle.cie.wizard.WizardConfiguration;
import com.oracle.cie.wizard.ext.OperationInput;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * This is implementation of {@link OperationInput} interface. Client can set the run time property value 
 * using the method {@link #addVariable(String, Object)}
 * 
 */
public class OperationInputImpl implements OperationInput {

    private WizardConfiguration _conf;
    
    /**
     * One shared instance; the first successful initialize call fixes its configuration for the
     * rest of the run.
     */
    private static OperationInputImpl _operationInput = null;

    /**
     * Static, so every caller shares one variable map whatever instance or namespace they came
     * from.
     */
    private static final Map<String, Object> _variableMap = new HashMap<String, Object>();

    private OperationInputImpl(final String namespace, final WizardConfiguration conf) {
        this._conf = conf;
    }

    @Override
    public boolean isOptionSet(final String optionName) {
        return this._conf.isOptionSet(optionName);
    }

    @Override
    public Object getVariableValue(final String variableName) {
        return _variableMap.get(variableName);
    }

    @Override
    public String getOptionValue(final String optionName) {
        // Unset options give null without asking the configuration for a value.
        return (!(this._conf.isOptionSet(optionName)) ? null : this._conf
                .getOptionValue(optionName));
    }

    @Override
    public String getValue(final String name) {
        // A variable wins over an option of the same name; only a null variable falls back to the
        // option value.
        final Object value = this.getVariableValue(name);
        return value == null ? this.getOptionValue(name) : String.valueOf(value);
    }

    /**
     * Returns the previous value for the name, or null if there was none; a later put replaces an
     * earlier one.
     */
    public Object addVariable(final String name, final Object value) {
        return _variableMap.put(name, value);
    }

    @Override
    public Map<String, Object> getAllVariables() {
        return Collections.unmodifiableMap(_variableMap);
    }

    /**
     * Initializes the {@link OperationInputImpl} instance
     * 
     * @param nameSpace the namespace
     * @param conf the wizard configuration
     * 
     * @return the instance of {@link OperationInputImpl}
     */
    public static synchronized OperationInput initialize(final String nameSpace, final WizardConfiguration conf) {
        // Later calls return the existing instance and ignore their arguments, even null ones.
        if (_operationInput == null) {
            if (nameSpace == null || conf == null) {
                throw new IllegalArgumentException("Can not accept null argument (Arguments namespace:'" + nameSpace
                        + "', or WizardConfiguration:" + conf + ")");
            }
            _operationInput = new OperationInputImpl(nameSpace, conf);
        }
        return _operationInput;
    }

    /**
     * Retrieves the instance of this class
     * 
     * @return the instance.
     */
    public static OperationInput getInstance() {
        // Not synchronized and may return null before initialize has been called.
        return _operationInput;
    }

    /**
     * Returns whether this class is initialized, or not.
     * 
     * @return <code>true</code> if this class is initialized, <code>false</code> otherwise.
     */
    public static synchronized boolean isInitialized() {
        return _operationInput != null;
    }
}
