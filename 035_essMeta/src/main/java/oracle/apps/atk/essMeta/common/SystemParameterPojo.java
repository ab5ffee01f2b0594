/*
 * Holds a system parameter's name, type, initial value and read-only flag in its own private
 * fields. It overrides ParameterPojo's accessors so that each one reads and writes those fields.
 * ParameterUtil.getSystemParameters creates these objects and fills them through the setters.
 * Equality compares all four values and matches only another SystemParameterPojo, and update
 * copies all four values from any ParameterPojo.
 */
package oracle.apps.atk.essMeta.common;

import oracle.apps.fnd.applcore.log.AppsLogger;

/**
 * POJO to represent System Parameters
 */
public class SystemParameterPojo extends ParameterPojo
{
    /**
     * These fields back every overridden accessor below; equals, isValidValue and
     * areInitialValuesEqual read them directly rather than through the getters.
     */
    private String mName = null;
    private Object mInitialValue = null;
    private boolean mReadOnly = false;

    private ParamType _type;

    @Override
    public void setName(String pName)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(SystemParameterPojo.class,
                             "Entering Method:setName:" + "Parameters : pName = " + pName,
                             AppsLogger.FINEST);

        mName = pName;
    }

    @Override
    public String getName()
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(SystemParameterPojo.class,
                             "Entering Method:getName:" + "Parameters : ", AppsLogger.FINEST);

        return mName;
    }

    @Override
    public boolean isReadOnly()
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(SystemParameterPojo.class,
                             "Entering Method:isReadOnly:" + "Parameters : ", AppsLogger.FINEST);
        return mReadOnly;
    }

    @Override
    public void setReadOnly(boolean bRead)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(SystemParameterPojo.class,
                             "Entering Method:setReadOnly:" + "Parameters : bRead = " + bRead,
                             AppsLogger.FINEST);
        mReadOnly = bRead;
    }

    @Override
    public void setInitialValue(Object pValue)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(SystemParameterPojo.class,
                             "Entering Method:setInitialValue:" + "Parameters : pValue = " + pValue,
                             AppsLogger.FINEST);
        mInitialValue = pValue;
    }

    @Override
    public Object getInitialValue()
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(SystemParameterPojo.class,
                             "Entering Method:getInitialValue:" + "Parameters : ", AppsLogger.FINEST);

        return mInitialValue;
    }

    @Override
    public void setType(ParamType a_type)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(SystemParameterPojo.class,
                             "Entering Method:setType:" + "Parameters : a_type = " + a_type,
                             AppsLogger.FINEST);
        _type = a_type;
    }

    @Override
    public ParamType getType()
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(SystemParameterPojo.class,
                             "Entering Method:getType:" + "Parameters : ", AppsLogger.FINEST);

        return _type;
    }

    /**
     * Overrides Object.equals method so that collection methods like
     * remove, contains etc,. work appropriately.
     * @param pObject
     * @return boolean
     */
    @Override
    public boolean equals(Object pObject)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(SystemParameterPojo.class,
                             "Entering Method:equals:" + "Parameters : pObject = " + pObject,
                             AppsLogger.FINEST);

        // Any object that is not a SystemParameterPojo is unequal, including a plain ParameterPojo
        // with the same values.
        if (pObject instanceof SystemParameterPojo) {
            SystemParameterPojo parameter = (SystemParameterPojo)pObject;
            // This object's name and type must be non-null, or the comparison throws
            // NullPointerException. The other object's values are read through its getters.
            return this.mName.equals(parameter.getName()) && this.mReadOnly == parameter.isReadOnly() &&
                    areInitialValuesEqual(parameter.getInitialValue()) && this._type.equals(parameter.getType());
        } else
            return false;
    }

    /**
     * Null-safe in both directions: two nulls are equal, and null against a non-null value is not.
     * The final check cannot see a null mInitialValue, because a null on either side has already
     * returned.
     */
    private boolean areInitialValuesEqual(Object pInitialValue)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(SystemParameterPojo.class,
                             "Entering Method:areInitialValuesEqual:" + "Parameters : pInitialValue = " +
                             pInitialValue, AppsLogger.FINEST);

        if (mInitialValue == null && pInitialValue == null)
            return true;
        if (pInitialValue == null || mInitialValue == null)
            return false;
        return mInitialValue.equals(pInitialValue);
    }

    @Override
    public void update(ParameterPojo parameter)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(SystemParameterPojo.class,
                             "Entering Method:update:" + "Parameters : parameter = " + parameter,
                             AppsLogger.FINEST);

        if (parameter == null)
            return;
        // A null argument leaves this object unchanged. Otherwise all four values are copied
        // through the setters, so the other object's getters decide what is read.
        setName(parameter.getName());
        setReadOnly(parameter.isReadOnly());
        setInitialValue(parameter.getInitialValue());
        setType(parameter.getType());
    }

    /**
     * Returns true if the initial value and the type are set;
     * false otherwise
     * @return boolean
     */
    @Override
    public boolean isValidValue()
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(SystemParameterPojo.class,
                             "Entering Method:isValidValue:" + "Parameters : ", AppsLogger.FINEST);
        // Only presence is checked: any non-null value counts, even an empty string or a value
        // whose class does not match the type.
        if (mInitialValue == null || _type == null)
            return false;
        return true;
    }

    /**
     * Returns the type of the Parameter as String
     * @return String
     */
    @Override
    public String getTypeAsString()
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(SystemParameterPojo.class,
                             "Entering Method:getTypeAsString:" + "Parameters : ", AppsLogger.FINEST);

        // A null type makes getParameterTypeName switch on null and throw NullPointerException.
        return ParameterUtil.getParameterTypeName(getType());
    }
}
