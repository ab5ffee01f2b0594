/*
 * Describes one parameter by name, data type, initial value, read-only flag and display widget,
 * and supports equality, copying and a validity check over those fields. equals compares four of
 * the five fields and update copies the same four. isValidValue only checks that a type and an
 * initial value are present. Every method except the constructor first writes a FINEST log entry.
 */
package oracle.apps.atk.essMeta.common;

import oracle.apps.fnd.applcore.log.AppsLogger;

public class ParameterPojo {
    private String mName = null;
    private ParamType _type;
    /**
     * Typed as Object, so nothing ties the stored value to _type.
     */
    private Object mInitialValue = null;
    private boolean mReadOnly = false;
    private String mDisplayWidget = null;
    /**
     * The six kinds a parameter's type can take; getTypeAsString maps one to a name through
     * ParameterUtil.
     */
    public enum ParamType {
        BOOLEAN, DATETIME, INTEGER, LONG, NUMERIC, STRING
    }

    public ParameterPojo() {
        super();
    }

    public void setName(String pName) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterPojo.class,
                             "Entering Method:setName:" + "Parameters : " + "pName = " + pName,
                             AppsLogger.FINEST);
        }
        this.mName = pName;
    }

    public String getName() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterPojo.class, "Entering Method:getName:" + "Parameters : ",
                             AppsLogger.FINEST);
        }
        return this.mName;
    }

    public boolean isReadOnly() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterPojo.class, "Entering Method:isReadOnly:" + "Parameters : ",
                             AppsLogger.FINEST);
        }
        return this.mReadOnly;
    }

    public void setReadOnly(boolean bRead) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterPojo.class,
                             "Entering Method:setReadOnly:" + "Parameters : " + "bRead = " + bRead,
                             AppsLogger.FINEST);
        }
        this.mReadOnly = bRead;
    }

    /**
     * Sets the initial value
     * @param pValue
     */
    public void setInitialValue(Object pValue) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterPojo.class,
                             "Entering Method:setInitialValue:" + "Parameters : " + "pValue = " +
                             pValue, AppsLogger.FINEST);
        }
        this.mInitialValue = pValue;
    }

    /**
     * returns the initial value
     */
    public Object getInitialValue() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterPojo.class, "Entering Method:getInitialValue:" +
                             "Parameters : ", AppsLogger.FINEST);
        }
        return this.mInitialValue;
    }

    /**
     * returns the data type
     */
    public ParamType getType() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterPojo.class, "Entering Method:getType:" + "Parameters : ",
                             AppsLogger.FINEST);
        }
        return this._type;
    }

    public void setType(ParamType a_type) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterPojo.class,
                             "Entering Method:setType:" + "Parameters : " + "a_type = " + a_type,
                             AppsLogger.FINEST);
        }
        this._type = a_type;
    }

    public String getMDisplayWidget() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterPojo.class,
                             "Entering Method:getMDisplayWidget:" + "Parameters : ",
                             AppsLogger.FINEST);
        }
        return mDisplayWidget;
    }

    public void setMDisplayWidget(String mDisplayWidget) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterPojo.class,
                             "Entering Method:setMDisplayWidget:" + "Parameters : " +
                             "mDisplayWidget = " + mDisplayWidget, AppsLogger.FINEST);
        }
        this.mDisplayWidget = mDisplayWidget;
    }

    public boolean equals(Object pObject) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterPojo.class,
                             "Entering Method:equals:" + "Parameters : " + "pObject = " + pObject,
                             AppsLogger.FINEST);
        }
        // Anything other than a ParameterPojo, including null, is unequal.
        if (pObject instanceof ParameterPojo) {
            ParameterPojo parameter = (ParameterPojo)pObject;
            // A parameter with no name or no type is unequal to everything, even itself. Otherwise
            // mDisplayWidget is left out of the comparison, so two parameters that differ only in
            // widget compare equal.
            if (mName == null || _type == null)
                return false;
            else
                return (mName.equals(parameter.getName()) &&
                        _type.equals(parameter.getType()) &&
                        mReadOnly == parameter.isReadOnly() &&
                        areInitialValuesEqual(parameter.getInitialValue()));
        } else
            return false;
    }

    /**
     * compares initial values
     * @param pInitialValue
     */
    private boolean areInitialValuesEqual(Object pInitialValue) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterPojo.class,
                             "Entering Method:areInitialValuesEqual:" + "Parameters : " +
                             "pInitialValue = " + pInitialValue, AppsLogger.FINEST);
        }
        // Both sides may be null: two nulls are equal, and a null here against a value is not.
        // Otherwise the stored value's equals decides. For example, Integer 5 against Long 5 is
        // false, because Integer.equals accepts only an Integer.
        if (mInitialValue == null && pInitialValue == null)
            return true;
        else if (mInitialValue == null && pInitialValue != null)
            return false;
        else
            return mInitialValue.equals(pInitialValue);
    }

    /**
     * Updates the parameter
     * @param parameter
     */
    public void update(ParameterPojo parameter) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterPojo.class,
                             "Entering Method:update:" + "Parameters : " + "parameter = " +
                             parameter, AppsLogger.FINEST);
        }
        // A null source leaves this parameter unchanged.
        if (parameter == null)
            return;
        // Copies the same four fields that equals compares. The display widget is not copied, so
        // it keeps its old value.
        setName(parameter.getName());
        setReadOnly(parameter.isReadOnly());
        setInitialValue(parameter.getInitialValue());
        setType(parameter.getType());
    }

    /**
     * Checks if the value of this parameter is valid
     */
    public boolean isValidValue() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterPojo.class, "Entering Method:isValidValue:" +
                             "Parameters : ", AppsLogger.FINEST);
        }
        // Only presence is checked. Type INTEGER with initial value "abc" still returns true,
        // because the value's class is never compared with the type.
        if (mInitialValue == null || _type == null)
            return false;
        return true;
    }

    public String toString() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterPojo.class, "Entering Method:toString:" + "Parameters : ",
                             AppsLogger.FINEST);
        }
        // Returns the name as is, so a parameter with no name gives null here.
        return getName();
    }

    public String getTypeAsString() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ParameterPojo.class, "Entering Method:getTypeAsString:" +
                             "Parameters : ", AppsLogger.FINEST);
        }
        // A missing type yields null without calling ParameterUtil.
        return getType() == null ? null : ParameterUtil.getParameterTypeName(getType());
    }
}
