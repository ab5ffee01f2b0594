package oracle.apps.atk.essMeta.uiModel.view;

import java.sql.Date;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.oaext.model.OAViewRowImpl;
import oracle.jbo.RowSet;
import oracle.jbo.server.AttributeDefImpl;

public class AtkEssParameterVORowImpl extends OAViewRowImpl {
  /**
   * Each index is firstIndex() plus the constant's position in AttributesEnum, so reordering the
   * enum renumbers every constant. For example, JobDefinitionName is 0 + 0 = 0 and ParameterName
   * is 1.
   */
  public static final int JOBDEFINITIONNAME = AttributesEnum.JobDefinitionName.index();
  public static final int PARAMETERNAME = AttributesEnum.ParameterName.index();
  public static final int DATATYPE = AttributesEnum.DataType.index();
  public static final int DISPLAYWIDGET = AttributesEnum.DisplayWidget.index();
  public static final int DEFAULTVALUE = AttributesEnum.DefaultValue.index();
  public static final int TOOLTIPTEXT = AttributesEnum.TooltipText.index();
  public static final int DATASOURCE = AttributesEnum.DataSource.index();
  public static final int FIELDTYPE = AttributesEnum.FieldType.index();
  public static final int REQUIRED = AttributesEnum.Required.index();
  public static final int VALUE = AttributesEnum.Value.index();
  public static final int DONOTDISPLAY = AttributesEnum.DoNotDisplay.index();
  public static final int DATAALIGNMENT = AttributesEnum.DataAlignment.index();
  public static final int NUMBERFORMAT = AttributesEnum.NumberFormat.index();
  public static final int DEFAULTDATE = AttributesEnum.DefaultDate.index();
  public static final int DATEPICKEROPTION = AttributesEnum.DatePickerOption.index();
  public static final int DISPLAYWIDGETSTR = AttributesEnum.DisplayWidgetStr.index();
  public static final int DEFAULTVALUESTR = AttributesEnum.DefaultValueStr.index();
  public static final int DATASOURCEID = AttributesEnum.DataSourceId.index();
  public static final int DATASOURCEIDATTR = AttributesEnum.DataSourceIDAttr.index();
  public static final int DATASOURCEDISPLAYATTR = AttributesEnum.DataSourceDisplayAttr.index();
  public static final int BOOLEANDEFAULTVALUE = AttributesEnum.BooleanDefaultValue.index();
  public static final int SEQNUM = AttributesEnum.SeqNum.index();
  public static final int DATEFORMAT = AttributesEnum.DateFormat.index();
  /**
   * View accessor indexes continue after the 23 plain attributes. EssDataSourceVVO1 is 23 and
   * EssDateFormatPVO1 is 35.
   */
  public static final int ESSDATASOURCEVVO1 = AttributesEnum.EssDataSourceVVO1.index();
  public static final int ESSDATATYPEVVO1 = AttributesEnum.EssDataTypeVVO1.index();
  public static final int ESSDISPLAYWIDGETVVO1 = AttributesEnum.EssDisplayWidgetVVO1.index();
  public static final int ESSTECHNOLOGYVVO1 = AttributesEnum.EssTechnologyVVO1.index();
  public static final int ESSDATAALIGNMENTVVO1 = AttributesEnum.EssDataAlignmentVVO1.index();
  public static final int ESSDATEPICKEROPTIONVVO1 = AttributesEnum.EssDatePickerOptionVVO1.index();
  public static final int ESSNUMBERFORMATVVO1 = AttributesEnum.EssNumberFormatVVO1.index();
  public static final int ESSDEFAULTDATEVALUEVVO1 = AttributesEnum.EssDefaultDateValueVVO1.index();
  public static final int ATKESSDATASOURCEVO1 = AttributesEnum.AtkEssDataSourceVO1.index();
  public static final int ATKESSDATASOURCEATTRVO1 = AttributesEnum.AtkEssDataSourceAttrVO1.index();
  public static final int ESSTRUEFALSEVVO1 = AttributesEnum.EssTrueFalseVVO1.index();
  public static final int ATKESSLOVSHAREDAM_ESSDATEFORMATPVO1 = AttributesEnum.AtkEssLOVSharedAM_EssDateFormatPVO1.index();
  public static final int ESSDATEFORMATPVO1 = AttributesEnum.EssDateFormatPVO1.index();

  /**
   * Gets the attribute value for ParameterName, using the alias name ParameterName.
   * @return the value of ParameterName
   */
  public String getParameterName() {
    // The level check comes first so the message string is only built when FINEST logging is on.
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getParameterName" + ":Parameters : ",
                       AppsLogger.FINEST);
    return (String)getAttributeInternal(PARAMETERNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for ParameterName, using the alias name ParameterName.
   * @param value value to set the ParameterName
   */
  public void setParameterName(String value) {
    // The setter writes the incoming value into the log text at FINEST. A null value is logged as
    // "null".
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "setParameterName" + ":Parameters : value = " +
                       value, AppsLogger.FINEST);
    setAttributeInternal(PARAMETERNAME, value);
  }

  /**
   * Gets the attribute value for DataType, using the alias name DataType.
   * @return the value of DataType
   */
  public String getDataType() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getDataType" + ":Parameters : ",
                       AppsLogger.FINEST);
    return (String)getAttributeInternal(DATATYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for DataType, using the alias name DataType.
   * @param value value to set the DataType
   */
  public void setDataType(String value) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "setDataType" + ":Parameters : value = " +
                       value, AppsLogger.FINEST);
    setAttributeInternal(DATATYPE, value);
  }

  /**
   * Gets the attribute value for DisplayWidget, using the alias name DisplayWidget.
   * @return the value of DisplayWidget
   */
  public String getDisplayWidget() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getDisplayWidget" + ":Parameters : ",
                       AppsLogger.FINEST);
    return (String)getAttributeInternal(DISPLAYWIDGET);
  }

  /**
   * Sets <code>value</code> as attribute value for DisplayWidget, using the alias name DisplayWidget.
   * @param value value to set the DisplayWidget
   */
  public void setDisplayWidget(String value) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "setDisplayWidget" + ":Parameters : value = " +
                       value, AppsLogger.FINEST);
    setAttributeInternal(DISPLAYWIDGET, value);
  }

  /**
   * Gets the attribute value for DefaultValue, using the alias name DefaultValue.
   * @return the value of DefaultValue
   */
  public String getDefaultValue() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getDefaultValue" + ":Parameters : ",
                       AppsLogger.FINEST);
    return (String)getAttributeInternal(DEFAULTVALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for DefaultValue, using the alias name DefaultValue.
   * @param value value to set the DefaultValue
   */
  public void setDefaultValue(String value) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "setDefaultValue" + ":Parameters : value = " +
                       value, AppsLogger.FINEST);
    setAttributeInternal(DEFAULTVALUE, value);
  }

  /**
   * Gets the attribute value for TooltipText, using the alias name TooltipText.
   * @return the value of TooltipText
   */
  public String getTooltipText() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getTooltipText" + ":Parameters : ",
                       AppsLogger.FINEST);
    return (String)getAttributeInternal(TOOLTIPTEXT);
  }

  /**
   * Sets <code>value</code> as attribute value for TooltipText, using the alias name TooltipText.
   * @param value value to set the TooltipText
   */
  public void setTooltipText(String value) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "setTooltipText" + ":Parameters : value = " +
                       value, AppsLogger.FINEST);
    setAttributeInternal(TOOLTIPTEXT, value);
  }

  /**
   * Gets the attribute value for DataSource, using the alias name DataSource.
   * @return the value of DataSource
   */
  public String getDataSource() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getDataSource" + ":Parameters : ",
                       AppsLogger.FINEST);
    return (String)getAttributeInternal(DATASOURCE);
  }

  /**
   * Sets <code>value</code> as attribute value for DataSource, using the alias name DataSource.
   * @param value value to set the DataSource
   */
  public void setDataSource(String value) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "setDataSource" + ":Parameters : value = " +
                       value, AppsLogger.FINEST);
    setAttributeInternal(DATASOURCE, value);
  }

  /**
   * Gets the attribute value for FieldType, using the alias name FieldType.
   * @return the value of FieldType
   */
  public String getFieldType() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getFieldType" + ":Parameters : ",
                       AppsLogger.FINEST);
    return (String)getAttributeInternal(FIELDTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for FieldType, using the alias name FieldType.
   * @param value value to set the FieldType
   */
  public void setFieldType(String value) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "setFieldType" + ":Parameters : value = " +
                       value, AppsLogger.FINEST);
    setAttributeInternal(FIELDTYPE, value);
  }

  /**
   * Gets the attribute value for Required, using the alias name Required.
   * @return the value of Required
   */
  public Boolean getRequired() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getRequired" + ":Parameters : ",
                       AppsLogger.FINEST);
    return (Boolean)getAttributeInternal(REQUIRED);
  }

  /**
   * Sets <code>value</code> as attribute value for Required, using the alias name Required.
   * @param value value to set the Required
   */
  public void setRequired(Boolean value) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "setRequired" + ":Parameters : value = " +
                       value, AppsLogger.FINEST);
    setAttributeInternal(REQUIRED, value);
  }

  /**
   * Gets the attribute value for Value, using the alias name Value.
   * @return the value of Value
   */
  public String getValue() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getValue" + ":Parameters : ",
                       AppsLogger.FINEST);
    return (String)getAttributeInternal(VALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for Value, using the alias name Value.
   * @param value value to set the Value
   */
  public void setValue(String value) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "setValue" + ":Parameters : value = " +
                       value, AppsLogger.FINEST);
    setAttributeInternal(VALUE, value);
  }

  /**
   * Gets the attribute value for DoNotDisplay, using the alias name DoNotDisplay.
   * @return the value of DoNotDisplay
   */
  public Boolean getDoNotDisplay() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getDoNotDisplay" + ":Parameters : ",
                       AppsLogger.FINEST);
    return (Boolean)getAttributeInternal(DONOTDISPLAY);
  }

  /**
   * Sets <code>value</code> as attribute value for DoNotDisplay, using the alias name DoNotDisplay.
   * @param value value to set the DoNotDisplay
   */
  public void setDoNotDisplay(Boolean value) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "setDoNotDisplay" + ":Parameters : value = " +
                       value, AppsLogger.FINEST);
    setAttributeInternal(DONOTDISPLAY, value);
  }

  /**
   * Gets the attribute value for DataAlignment, using the alias name DataAlignment.
   * @return the value of DataAlignment
   */
  public String getDataAlignment() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getDataAlignment" + ":Parameters : ",
                       AppsLogger.FINEST);
    return (String)getAttributeInternal(DATAALIGNMENT);
  }

  /**
   * Sets <code>value</code> as attribute value for DataAlignment, using the alias name DataAlignment.
   * @param value value to set the DataAlignment
   */
  public void setDataAlignment(String value) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "setDataAlignment" + ":Parameters : value = " +
                       value, AppsLogger.FINEST);
    setAttributeInternal(DATAALIGNMENT, value);
  }

  /**
   * Gets the attribute value for NumberFormat, using the alias name NumberFormat.
   * @return the value of NumberFormat
   */
  public String getNumberFormat() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getNumberFormat" + ":Parameters : ",
                       AppsLogger.FINEST);
    return (String)getAttributeInternal(NUMBERFORMAT);
  }

  /**
   * Sets <code>value</code> as attribute value for NumberFormat, using the alias name NumberFormat.
   * @param value value to set the NumberFormat
   */
  public void setNumberFormat(String value) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "setNumberFormat" + ":Parameters : value = " +
                       value, AppsLogger.FINEST);
    setAttributeInternal(NUMBERFORMAT, value);
  }

  /**
   * Gets the attribute value for DefaultDate, using the alias name DefaultDate.
   * @return the value of DefaultDate
   */
  public Date getDefaultDate() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getDefaultDate" + ":Parameters : ",
                       AppsLogger.FINEST);
    // The value is cast to java.sql.Date. Storing a java.util.Date that is not a java.sql.Date
    // under this index fails here with a ClassCastException.
    return (Date)getAttributeInternal(DEFAULTDATE);
  }

  /**
   * Sets <code>value</code> as attribute value for DefaultDate, using the alias name DefaultDate.
   * @param value value to set the DefaultDate
   */
  public void setDefaultDate(Date value) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "setDefaultDate" + ":Parameters : value = " +
                       value, AppsLogger.FINEST);
    setAttributeInternal(DEFAULTDATE, value);
  }

  /**
   * Gets the attribute value for DatePickerOption, using the alias name DatePickerOption.
   * @return the value of DatePickerOption
   */
  public String getDatePickerOption() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getDatePickerOption" + ":Parameters : ",
                       AppsLogger.FINEST);
    return (String)getAttributeInternal(DATEPICKEROPTION);
  }

  /**
   * Sets <code>value</code> as attribute value for DatePickerOption, using the alias name DatePickerOption.
   * @param value value to set the DatePickerOption
   */
  public void setDatePickerOption(String value) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "setDatePickerOption" + ":Parameters : value = " +
                       value, AppsLogger.FINEST);
    setAttributeInternal(DATEPICKEROPTION, value);
  }

  /**
   * Gets the attribute value for DisplayWidgetStr, using the alias name DisplayWidgetStr.
   * @return the value of DisplayWidgetStr
   */
  public String getDisplayWidgetStr() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getDisplayWidgetStr" + ":Parameters : ",
                       AppsLogger.FINEST);
    return (String)getAttributeInternal(DISPLAYWIDGETSTR);
  }

  /**
   * Sets <code>value</code> as attribute value for DisplayWidgetStr, using the alias name DisplayWidgetStr.
   * @param value value to set the DisplayWidgetStr
   */
  public void setDisplayWidgetStr(String value) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "setDisplayWidgetStr" + ":Parameters : value = " +
                       value, AppsLogger.FINEST);
    setAttributeInternal(DISPLAYWIDGETSTR, value);
  }

  /**
   * Gets the attribute value for DefaultValueStr, using the alias name DefaultValueStr.
   * @return the value of DefaultValueStr
   */
  public String getDefaultValueStr() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getDefaultValueStr" + ":Parameters : ",
                       AppsLogger.FINEST);
    return (String)getAttributeInternal(DEFAULTVALUESTR);
  }

  /**
   * Sets <code>value</code> as attribute value for DefaultValueStr, using the alias name DefaultValueStr.
   * @param value value to set the DefaultValueStr
   */
  public void setDefaultValueStr(String value) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "setDefaultValueStr" + ":Parameters : value = " +
                       value, AppsLogger.FINEST);
    setAttributeInternal(DEFAULTVALUESTR, value);
  }

  /**
   * Gets the attribute value for DataSourceId, using the alias name DataSourceId.
   * @return the value of DataSourceId
   */
  public Long getDataSourceId() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getDataSourceId" + ":Parameters : ",
                       AppsLogger.FINEST);
    // The stored object must be a Long. Any other numeric type fails this cast.
    return (Long)getAttributeInternal(DATASOURCEID);
  }

  /**
   * Sets <code>value</code> as attribute value for DataSourceId, using the alias name DataSourceId.
   * @param value value to set the DataSourceId
   */
  public void setDataSourceId(Long value) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "setDataSourceId" + ":Parameters : value = " +
                       value, AppsLogger.FINEST);
    setAttributeInternal(DATASOURCEID, value);
  }

  /**
   * Gets the attribute value for DataSourceIDAttr, using the alias name DataSourceIDAttr.
   * @return the value of DataSourceIDAttr
   */
  public String getDataSourceIDAttr() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getDataSourceIDAttr" + ":Parameters : ",
                       AppsLogger.FINEST);
    return (String)getAttributeInternal(DATASOURCEIDATTR);
  }

  /**
   * Sets <code>value</code> as attribute value for DataSourceIDAttr, using the alias name DataSourceIDAttr.
   * @param value value to set the DataSourceIDAttr
   */
  public void setDataSourceIDAttr(String value) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "setDataSourceIDAttr" + ":Parameters : value = " +
                       value, AppsLogger.FINEST);
    setAttributeInternal(DATASOURCEIDATTR, value);
  }

  /**
   * Gets the attribute value for DataSourceDisplayAttr, using the alias name DataSourceDisplayAttr.
   * @return the value of DataSourceDisplayAttr
   */
  public String getDataSourceDisplayAttr() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getDataSourceDisplayAttr" + ":Parameters : ",
                       AppsLogger.FINEST);
    return (String)getAttributeInternal(DATASOURCEDISPLAYATTR);
  }

  /**
   * Sets <code>value</code> as attribute value for DataSourceDisplayAttr, using the alias name DataSourceDisplayAttr.
   * @param value value to set the DataSourceDisplayAttr
   */
  public void setDataSourceDisplayAttr(String value) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "setDataSourceDisplayAttr" + ":Parameters : value = " +
                       value, AppsLogger.FINEST);
    setAttributeInternal(DATASOURCEDISPLAYATTR, value);
  }

  /**
   * Gets the attribute value for BooleanDefaultValue, using the alias name BooleanDefaultValue.
   * @return the value of BooleanDefaultValue
   */
  public String getBooleanDefaultValue() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getBooleanDefaultValue" + ":Parameters : ",
                       AppsLogger.FINEST);
    return (String)getAttributeInternal(BOOLEANDEFAULTVALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for BooleanDefaultValue, using the alias name BooleanDefaultValue.
   * @param value value to set the BooleanDefaultValue
   */
  public void setBooleanDefaultValue(String value) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "setBooleanDefaultValue" + ":Parameters : value = " +
                       value, AppsLogger.FINEST);
    setAttributeInternal(BOOLEANDEFAULTVALUE, value);
  }

  /**
   * Gets the attribute value for SeqNum, using the alias name SeqNum.
   * @return the value of SeqNum
   */
  public Integer getSeqNum() {
    // Unlike most accessors in this class, SeqNum and DateFormat write no FINEST entry.
    return (Integer)getAttributeInternal(SEQNUM);
  }

  /**
   * Sets <code>value</code> as attribute value for SeqNum, using the alias name SeqNum.
   * @param value value to set the SeqNum
   */
  public void setSeqNum(Integer value) {
    setAttributeInternal(SEQNUM, value);
  }

  /**
   * Gets the attribute value for DateFormat, using the alias name DateFormat.
   * @return the value of DateFormat
   */
  public String getDateFormat() {
    return (String)getAttributeInternal(DATEFORMAT);
  }

  /**
   * Sets <code>value</code> as attribute value for DateFormat, using the alias name DateFormat.
   * @param value value to set the DateFormat
   */
  public void setDateFormat(String value) {
    setAttributeInternal(DATEFORMAT, value);
  }

  /**
   * Gets the attribute value for JobDefinitionName, using the alias name JobDefinitionName.
   * @return the value of JobDefinitionName
   */
  public String getJobDefinitionName() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getJobDefinitionName" +
                       ":Parameters : ", AppsLogger.FINEST);
    return (String)getAttributeInternal(JOBDEFINITIONNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for JobDefinitionName, using the alias name JobDefinitionName.
   * @param value value to set the JobDefinitionName
   */
  public void setJobDefinitionName(String value) {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "setJobDefinitionName" +
                       ":Parameters : value = " + value, AppsLogger.FINEST);
    setAttributeInternal(JOBDEFINITIONNAME, value);
  }

  /**
   * Gets the view accessor <code>RowSet</code> EssDataSourceVVO1.
   */
  public RowSet getEssDataSourceVVO1() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getEssDataSourceVVO1" +
                       ":Parameters : ", AppsLogger.FINEST);
    // View accessors are read through the same attribute table as ordinary attributes, using the
    // index that follows the plain attributes.
    return (RowSet)getAttributeInternal(ESSDATASOURCEVVO1);
  }

  /**
   * Gets the view accessor <code>RowSet</code> EssDataTypeVVO1.
   */
  public RowSet getEssDataTypeVVO1() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getEssDataTypeVVO1" +
                       ":Parameters : ", AppsLogger.FINEST);
    return (RowSet)getAttributeInternal(ESSDATATYPEVVO1);
  }

  /**
   * Gets the view accessor <code>RowSet</code> EssDisplayWidgetVVO1.
   */
  public RowSet getEssDisplayWidgetVVO1() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getEssDisplayWidgetVVO1" +
                       ":Parameters : ", AppsLogger.FINEST);
    return (RowSet)getAttributeInternal(ESSDISPLAYWIDGETVVO1);
  }

  /**
   * Gets the view accessor <code>RowSet</code> EssTechnologyVVO1.
   */
  public RowSet getEssTechnologyVVO1() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getEssTechnologyVVO1" +
                       ":Parameters : ", AppsLogger.FINEST);
    return (RowSet)getAttributeInternal(ESSTECHNOLOGYVVO1);
  }

  /**
   * Gets the view accessor <code>RowSet</code> EssDataAlignmentVVO1.
   */
  public RowSet getEssDataAlignmentVVO1() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getEssDataAlignmentVVO1" +
                       ":Parameters : ", AppsLogger.FINEST);
    return (RowSet)getAttributeInternal(ESSDATAALIGNMENTVVO1);
  }

  /**
   * Gets the view accessor <code>RowSet</code> EssDatePickerOptionVVO1.
   */
  public RowSet getEssDatePickerOptionVVO1() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getEssDatePickerOptionVVO1" +
                       ":Parameters : ", AppsLogger.FINEST);
    return (RowSet)getAttributeInternal(ESSDATEPICKEROPTIONVVO1);
  }

  /**
   * Gets the view accessor <code>RowSet</code> EssNumberFormatVVO1.
   */
  public RowSet getEssNumberFormatVVO1() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getEssNumberFormatVVO1" +
                       ":Parameters : ", AppsLogger.FINEST);
    return (RowSet)getAttributeInternal(ESSNUMBERFORMATVVO1);
  }

  /**
   * Gets the view accessor <code>RowSet</code> EssDefaultDateValueVVO1.
   */
  public RowSet getEssDefaultDateValueVVO1() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getEssDefaultDateValueVVO1" +
                       ":Parameters : ", AppsLogger.FINEST);
    return (RowSet)getAttributeInternal(ESSDEFAULTDATEVALUEVVO1);
  }

  /**
   * Gets the view accessor <code>RowSet</code> AtkEssDataSourceVO1.
   */
  public RowSet getAtkEssDataSourceVO1() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getAtkEssDataSourceVO1" +
                       ":Parameters : ", AppsLogger.FINEST);
    return (RowSet)getAttributeInternal(ATKESSDATASOURCEVO1);
  }

  /**
   * Gets the view accessor <code>RowSet</code> AtkEssDataSourceAttrVO1.
   */
  public RowSet getAtkEssDataSourceAttrVO1() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getAtkEssDataSourceAttrVO1" +
                       ":Parameters : ", AppsLogger.FINEST);
    return (RowSet)getAttributeInternal(ATKESSDATASOURCEATTRVO1);
  }

  /**
   * Gets the view accessor <code>RowSet</code> EssTrueFalseVVO1.
   */
  public RowSet getEssTrueFalseVVO1() {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(AtkEssParameterVORowImpl.class,
                       "Entering Method:" + "getEssTrueFalseVVO1" +
                       ":Parameters : ", AppsLogger.FINEST);
    return (RowSet)getAttributeInternal(ESSTRUEFALSEVVO1);
  }

  /**
   * Gets the view accessor <code>RowSet</code> AtkEssLOVSharedAM_EssDateFormatPVO1.
   */
  public RowSet getAtkEssLOVSharedAM_EssDateFormatPVO1() {
    // This view accessor getter writes no FINEST entry, unlike the ones above it.
    return (RowSet)getAttributeInternal(ATKESSLOVSHAREDAM_ESSDATEFORMATPVO1);
  }

  /**
   * Gets the view accessor <code>RowSet</code> EssDateFormatPVO1.
   */
  public RowSet getEssDateFormatPVO1() {
    return (RowSet)getAttributeInternal(ESSDATEFORMATPVO1);
  }

  /**
   * Reads an attribute through its accessor when the index belongs to AttributesEnum.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // The range covers every AttributesEnum constant, [firstIndex, firstIndex + 36) with
    // firstIndex 0. Indexes outside it fall through to the superclass.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) {
      // The offset is subtracted so the index maps back to the enum position. This relies on
      // index() being firstIndex() + ordinal().
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Writes an attribute through its accessor when the index belongs to AttributesEnum.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // This uses the same range test as getAttrInvokeAccessor, so reads and writes dispatch to the
    // same constant.
    if ((index >= AttributesEnum.firstIndex()) &&
        (index < AttributesEnum.count())) 
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,
                                                                             value);
    else super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * AttributesEnum: identifies the attributes and view accessors of this row.
   */
  public enum AttributesEnum {
    /**
     * Each constant routes the generic get and put calls to the typed getter or setter of the row.
     */
    JobDefinitionName {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getJobDefinitionName();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        // The cast in each put fixes the accepted type. Callers must pass the attribute's Java
        // type or null.
        obj.setJobDefinitionName((String)value);
      }
    },
    ParameterName {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getParameterName();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setParameterName((String)value);
      }
    },
    DataType {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getDataType();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setDataType((String)value);
      }
    },
    DisplayWidget {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getDisplayWidget();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setDisplayWidget((String)value);
      }
    },
    DefaultValue {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getDefaultValue();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setDefaultValue((String)value);
      }
    },
    TooltipText {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getTooltipText();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setTooltipText((String)value);
      }
    },
    DataSource {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getDataSource();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setDataSource((String)value);
      }
    },
    FieldType {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getFieldType();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setFieldType((String)value);
      }
    },
    Required {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getRequired();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setRequired((Boolean)value);
      }
    },
    Value {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getValue();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setValue((String)value);
      }
    },
    DoNotDisplay {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getDoNotDisplay();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setDoNotDisplay((Boolean)value);
      }
    },
    DataAlignment {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getDataAlignment();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setDataAlignment((String)value);
      }
    },
    NumberFormat {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getNumberFormat();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setNumberFormat((String)value);
      }
    },
    DefaultDate {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getDefaultDate();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setDefaultDate((Date)value);
      }
    },
    DatePickerOption {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getDatePickerOption();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setDatePickerOption((String)value);
      }
    },
    DisplayWidgetStr {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getDisplayWidgetStr();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setDisplayWidgetStr((String)value);
      }
    },
    DefaultValueStr {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getDefaultValueStr();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setDefaultValueStr((String)value);
      }
    },
    DataSourceId {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getDataSourceId();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setDataSourceId((Long)value);
      }
    },
    DataSourceIDAttr {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getDataSourceIDAttr();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setDataSourceIDAttr((String)value);
      }
    },
    DataSourceDisplayAttr {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getDataSourceDisplayAttr();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setDataSourceDisplayAttr((String)value);
      }
    },
    BooleanDefaultValue {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getBooleanDefaultValue();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setBooleanDefaultValue((String)value);
      }
    },
    SeqNum {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getSeqNum();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setSeqNum((Integer)value);
      }
    },
    DateFormat {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getDateFormat();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setDateFormat((String)value);
      }
    },
    /**
     * View accessor constants have no typed setter. put stores the value directly at this
     * constant's own index.
     */
    EssDataSourceVVO1 {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getEssDataSourceVVO1();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        // index() is evaluated on this constant, so it always matches the constant's position in
        // the enum.
        obj.setAttributeInternal(index(), value);
      }
    },
    EssDataTypeVVO1 {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getEssDataTypeVVO1();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    EssDisplayWidgetVVO1 {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getEssDisplayWidgetVVO1();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    EssTechnologyVVO1 {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getEssTechnologyVVO1();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    EssDataAlignmentVVO1 {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getEssDataAlignmentVVO1();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    EssDatePickerOptionVVO1 {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getEssDatePickerOptionVVO1();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    EssNumberFormatVVO1 {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getEssNumberFormatVVO1();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    EssDefaultDateValueVVO1 {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getEssDefaultDateValueVVO1();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    AtkEssDataSourceVO1 {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getAtkEssDataSourceVO1();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    AtkEssDataSourceAttrVO1 {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getAtkEssDataSourceAttrVO1();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    EssTrueFalseVVO1 {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getEssTrueFalseVVO1();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    AtkEssLOVSharedAM_EssDateFormatPVO1 {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getAtkEssLOVSharedAM_EssDateFormatPVO1();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    },
    EssDateFormatPVO1 {
      public Object get(AtkEssParameterVORowImpl obj) {
        return obj.getEssDateFormatPVO1();
      }

      public void put(AtkEssParameterVORowImpl obj, Object value) {
        obj.setAttributeInternal(index(), value);
      }
    };
    /**
     * This cache is filled on first use by staticValues(). It avoids a fresh copy from values() on
     * every index lookup.
     */
    private static AttributesEnum[] vals = null;
    /**
     * This offset is never reassigned, so attribute indexes start at 0.
     */
    private static int firstIndex = 0;

    public abstract Object get(AtkEssParameterVORowImpl object);

    public abstract void put(AtkEssParameterVORowImpl object, Object value);

    public int index() {
      if (AppsLogger.isEnabled(AppsLogger.FINEST))
        AppsLogger.write(AtkEssParameterVORowImpl.class,
                         "Entering Method:" + "index" + ":Parameters : ",
                         AppsLogger.FINEST);
      // The result is the offset plus the ordinal. For example, DateFormat is 0 + 22 = 22.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      if (AppsLogger.isEnabled(AppsLogger.FINEST))
        AppsLogger.write(AtkEssParameterVORowImpl.class,
                         "Entering Method:" + "firstIndex" + ":Parameters : ",
                         AppsLogger.FINEST);
      return firstIndex;
    }

    public static int count() {
      if (AppsLogger.isEnabled(AppsLogger.FINEST))
        AppsLogger.write(AtkEssParameterVORowImpl.class,
                         "Entering Method:" + "count" + ":Parameters : ",
                         AppsLogger.FINEST);
      // The result is one past the last valid index. With 36 constants and offset 0 it is 36, so
      // valid indexes are 0 to 35.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static AttributesEnum[] staticValues() {
      if (AppsLogger.isEnabled(AppsLogger.FINEST))
        AppsLogger.write(AtkEssParameterVORowImpl.class,
                         "Entering Method:" + "staticValues" +
                         ":Parameters : ", AppsLogger.FINEST);
      // Two threads may both see null and each store a values() array. Both arrays hold the same
      // constants in the same order, so either result serves lookups alike.
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      // The shared array is returned directly. Writing into it would change the dispatch for every
      // row.
      return vals;
    }
  }
}
