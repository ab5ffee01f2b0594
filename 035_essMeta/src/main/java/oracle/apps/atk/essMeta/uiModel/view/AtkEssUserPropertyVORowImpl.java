package oracle.apps.atk.essMeta.uiModel.view;

import java.sql.Timestamp;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.oaext.model.OAViewRowImpl;
import oracle.jbo.RowSet;
import oracle.jbo.server.AttributeDefImpl;

/**
 * Row for one user property of a job definition: its name, type, default value, read-only flag and
 * two list accessors.
 */
public class AtkEssUserPropertyVORowImpl extends OAViewRowImpl 
{
    public AtkEssUserPropertyVORowImpl() 
    {
    }


    /**
     * Gets the attribute value for JobDefinitionName, using the alias name JobDefinitionName.
     * @return the value of JobDefinitionName
     */
    public String getJobDefinitionName() 
    {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssUserPropertyVORowImpl.class, "Entering Method:getJobDefinitionName:Parameters : " , AppsLogger.FINEST);
        
        return (String) getAttributeInternal(JOBDEFINITIONNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for JobDefinitionName using the alias name JobDefinitionName.
     * @param value value to set the JobDefinitionName
     */
    public void setJobDefinitionName(String value) 
    {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssUserPropertyVORowImpl.class, "Entering Method:setJobDefinitionName:Parameters : value = " + value, AppsLogger.FINEST);
        
        setAttributeInternal(JOBDEFINITIONNAME, value);
    }

    /**
     * Gets the attribute value for ParameterName, using the alias name ParameterName.
     * @return the value of ParameterName
     */
    public String getParameterName() 
    {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssUserPropertyVORowImpl.class, "Entering Method:getParameterName:Parameters : " , AppsLogger.FINEST);
        
        return (String) getAttributeInternal(PARAMETERNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for ParameterName using the alias name ParameterName.
     * @param value value to set the ParameterName
     */
    public void setParameterName(String value) 
    {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssUserPropertyVORowImpl.class, "Entering Method:setParameterName:Parameters : value = " + value, AppsLogger.FINEST);
        
        setAttributeInternal(PARAMETERNAME, value);
    }

    /**
     * Gets the attribute value for DataType, using the alias name DataType.
     * @return the value of DataType
     */
    public String getDataType() 
    {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssUserPropertyVORowImpl.class, "Entering Method:getDataType:Parameters : " , AppsLogger.FINEST);
        
        return (String) getAttributeInternal(DATATYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for DataType using the alias name DataType.
     * @param value value to set the DataType
     */
    public void setDataType(String value) {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssUserPropertyVORowImpl.class, "Entering Method:setDataType:Parameters : value = " + value, AppsLogger.FINEST);
        
        setAttributeInternal(DATATYPE, value);
    }

    /**
     * Gets the attribute value for DefaultValue, using the alias name DefaultValue.
     * @return the value of DefaultValue
     */
    public String getDefaultValue() 
    {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssUserPropertyVORowImpl.class, "Entering Method:getDefaultValue:Parameters : " , AppsLogger.FINEST);
        
        return (String) getAttributeInternal(DEFAULTVALUE);
    }

    /**
     * Sets <code>value</code> as attribute value for DefaultValue using the alias name DefaultValue.
     * @param value value to set the DefaultValue
     */
    public void setDefaultValue(String value) 
    {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssUserPropertyVORowImpl.class, "Entering Method:setDefaultValue:Parameters : value = " + value, AppsLogger.FINEST);
        
        setAttributeInternal(DEFAULTVALUE, value);
    }

    /**
     * Gets the attribute value for ReadOnly, using the alias name ReadOnly.
     * @return the value of ReadOnly
     */
    public Boolean getReadOnly() 
    {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssUserPropertyVORowImpl.class, "Entering Method:getReadOnly:Parameters : " , AppsLogger.FINEST);
        
        // Stored as a Boolean object. The parameter's primitive read-only flag is boxed when it is
        // set.
        return (Boolean) getAttributeInternal(READONLY);
    }

    /**
     * Sets <code>value</code> as attribute value for ReadOnly using the alias name ReadOnly.
     * @param value value to set the ReadOnly
     */
    public void setReadOnly(Boolean value) 
    {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssUserPropertyVORowImpl.class, "Entering Method:setReadOnly:Parameters : value = " + value, AppsLogger.FINEST);
        
        setAttributeInternal(READONLY, value);
    }

    /**
     * Gets the attribute value for BooleanDefaultValue, using the alias name BooleanDefaultValue.
     * @return the value of BooleanDefaultValue
     */
    public String getBooleanDefaultValue() 
    {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssUserPropertyVORowImpl.class, "Entering Method:getBooleanDefaultValue:Parameters : " , AppsLogger.FINEST);
        
        // Set only for Boolean parameters. For other types it stays unset.
        return (String) getAttributeInternal(BOOLEANDEFAULTVALUE);
    }

    /**
     * Sets <code>value</code> as attribute value for BooleanDefaultValue using the alias name BooleanDefaultValue.
     * @param value value to set the BooleanDefaultValue
     */
    public void setBooleanDefaultValue(String value) 
    {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssUserPropertyVORowImpl.class, "Entering Method:setBooleanDefaultValue:Parameters : value = " + value, AppsLogger.FINEST);
        
        setAttributeInternal(BOOLEANDEFAULTVALUE, value);
    }

    /**
     * Gets the attribute value for DefaultDate, using the alias name DefaultDate.
     * @return the value of DefaultDate
     */
    public Timestamp getDefaultDate() {
        // Holds the DateTime default as a Timestamp; the same date is also kept as text in
        // DefaultValue.
        return (Timestamp) getAttributeInternal(DEFAULTDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for DefaultDate using the alias name DefaultDate.
     * @param value value to set the DefaultDate
     */
    public void setDefaultDate(Timestamp value) {
        setAttributeInternal(DEFAULTDATE, value);
    }

    /**
     * Gets the view accessor <code>RowSet</code> EssDataTypeVVO1.
     */
    public RowSet getEssDataTypeVVO1() 
    {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssUserPropertyVORowImpl.class, "Entering Method:getEssDataTypeVVO1:Parameters : " , AppsLogger.FINEST);
        
        return (RowSet) getAttributeInternal(ESSDATATYPEVVO1);
    }

    /**
     * Gets the view accessor <code>RowSet</code> EssTrueFalseVVO.
     */
    public RowSet getEssTrueFalseVVO() 
    {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssUserPropertyVORowImpl.class, "Entering Method:getEssTrueFalseVVO:Parameters : " , AppsLogger.FINEST);
        
        return (RowSet) getAttributeInternal(ESSTRUEFALSEVVO);
    }

    /**
     * getAttrInvokeAccessor: dispatches attribute reads to the typed getters.
     * @param index index
     * @param attrDef attrDef
     * @return the attribute value 
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Only indices in [firstIndex, count()) belong to this enum; here that is 0 through 8. Any
        // other index is left to the superclass accessor.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            // Attribute index maps to an enum slot by subtracting firstIndex. With firstIndex 0,
            // index 5 resolves to staticValues()[5], which is BooleanDefaultValue, and its get()
            // calls getBooleanDefaultValue().
            return AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches attribute writes to the typed setters.
     * @param index index
     * @param value value
     * @param attrDef attrDef
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // The range check matches getAttrInvokeAccessor, so reads and writes cover the same
        // attribute set and a write never indexes past the enum.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            // Writes go through the typed setter in each enum constant's put(), so the value is
            // cast to that attribute's Java type first. A mismatched type fails there with a
            // ClassCastException.
            AttributesEnum.staticValues()[index -
                                          AttributesEnum.firstIndex()].put(this,
                                                                           value);
            // Returning here keeps the superclass from writing the same attribute a second time.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Attributes of this row with their accessors.
     */
    public enum AttributesEnum {
        JobDefinitionName {
            public Object get(AtkEssUserPropertyVORowImpl obj) {
                return obj.getJobDefinitionName();
            }

            public void put(AtkEssUserPropertyVORowImpl obj, Object value) {
                obj.setJobDefinitionName((String) value);
            }
        }

        ,
        ParameterName {
            public Object get(AtkEssUserPropertyVORowImpl obj) {
                return obj.getParameterName();
            }

            public void put(AtkEssUserPropertyVORowImpl obj, Object value) {
                obj.setParameterName((String) value);
            }
        }

        ,
        DataType {
            public Object get(AtkEssUserPropertyVORowImpl obj) {
                return obj.getDataType();
            }

            public void put(AtkEssUserPropertyVORowImpl obj, Object value) {
                obj.setDataType((String) value);
            }
        }

        ,
        DefaultValue {
            public Object get(AtkEssUserPropertyVORowImpl obj) {
                return obj.getDefaultValue();
            }

            public void put(AtkEssUserPropertyVORowImpl obj, Object value) {
                obj.setDefaultValue((String) value);
            }
        }

        ,
        ReadOnly {
            public Object get(AtkEssUserPropertyVORowImpl obj) {
                return obj.getReadOnly();
            }

            public void put(AtkEssUserPropertyVORowImpl obj, Object value) {
                obj.setReadOnly((Boolean) value);
            }
        }

        ,
        BooleanDefaultValue {
            public Object get(AtkEssUserPropertyVORowImpl obj) {
                return obj.getBooleanDefaultValue();
            }

            public void put(AtkEssUserPropertyVORowImpl obj, Object value) {
                obj.setBooleanDefaultValue((String) value);
            }
        }

        ,
        DefaultDate {
            public Object get(AtkEssUserPropertyVORowImpl obj) {
                return obj.getDefaultDate();
            }

            public void put(AtkEssUserPropertyVORowImpl obj, Object value) {
                obj.setDefaultDate((Timestamp) value);
            }
        }

        ,
        /**
         * This view accessor has no typed setter, so put() writes the raw value at this constant's
         * own index.
         */
        EssDataTypeVVO1 {
            public Object get(AtkEssUserPropertyVORowImpl obj) {
                return obj.getEssDataTypeVVO1();
            }

            public void put(AtkEssUserPropertyVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }

        ,
        /**
         * Same as EssDataTypeVVO1: the value is stored directly at index() without a cast.
         */
        EssTrueFalseVVO {
            public Object get(AtkEssUserPropertyVORowImpl obj) {
                return obj.getEssTrueFalseVVO();
            }

            public void put(AtkEssUserPropertyVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }

        ;
        /**
         * Caches values() so later lookups reuse one array instead of cloning a fresh copy each
         * call. It stays null until staticValues() first runs.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset of the first attribute handled here. Every index and the count() bound move with
         * it.
         */
        private static int firstIndex = 0;

        public abstract Object get(AtkEssUserPropertyVORowImpl object);

        public abstract void put(AtkEssUserPropertyVORowImpl object,
                                 Object value);

        public int index() {
            if(AppsLogger.isEnabled(AppsLogger.FINEST))
                AppsLogger.write(AtkEssUserPropertyVORowImpl.class, "Entering Method:index:Parameters : " , AppsLogger.FINEST);
            
            // With firstIndex 0 this equals the ordinal. For example, DefaultDate has ordinal 6
            // and index 6.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            if(AppsLogger.isEnabled(AppsLogger.FINEST))
                AppsLogger.write(AtkEssUserPropertyVORowImpl.class, "Entering Method:firstIndex:Parameters : " , AppsLogger.FINEST);
            
            return firstIndex;
        }

        public static int count() {
            if(AppsLogger.isEnabled(AppsLogger.FINEST))
                AppsLogger.write(AtkEssUserPropertyVORowImpl.class, "Entering Method:count:Parameters : " , AppsLogger.FINEST);
            
            // Upper bound, exclusive: firstIndex plus the number of constants. With 9 constants
            // and offset 0 this is 9.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            if(AppsLogger.isEnabled(AppsLogger.FINEST))
                AppsLogger.write(AtkEssUserPropertyVORowImpl.class, "Entering Method:staticValues:Parameters : " , AppsLogger.FINEST);
            
            // Lazy fill on first use. Two threads arriving together each store an identical array,
            // so the result is the same either way.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These constants are computed once at class initialization from the enum order, not from
     * declaration order here. Their listing order does not matter, but the enum's does.
     */
    public static final int JOBDEFINITIONNAME = AttributesEnum.JobDefinitionName.index();
    public static final int PARAMETERNAME = AttributesEnum.ParameterName.index();
    public static final int DATATYPE = AttributesEnum.DataType.index();
    public static final int DEFAULTVALUE = AttributesEnum.DefaultValue.index();
    public static final int READONLY = AttributesEnum.ReadOnly.index();
    public static final int ESSDATATYPEVVO1 =
        AttributesEnum.EssDataTypeVVO1.index();
    public static final int ESSTRUEFALSEVVO =
        AttributesEnum.EssTrueFalseVVO.index();
    public static final int BOOLEANDEFAULTVALUE =
        AttributesEnum.BooleanDefaultValue.index();
    public static final int DEFAULTDATE = AttributesEnum.DefaultDate.index();
}
