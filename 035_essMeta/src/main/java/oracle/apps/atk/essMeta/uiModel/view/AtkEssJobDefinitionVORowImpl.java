package oracle.apps.atk.essMeta.uiModel.view;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.oaext.model.OAViewRowImpl;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.server.AttributeDefImpl;

/**
 * View row for one job definition. Each attribute is reached by index through AttributesEnum, and
 * updates are limited for seeded rows by isAttributeUpdateable.
 */
public class AtkEssJobDefinitionVORowImpl extends OAViewRowImpl {

    /**
     * Each index is firstIndex plus the constant's ordinal in AttributesEnum. Reordering or
     * inserting enum constants shifts every index after that point. The enum order must therefore
     * match the attribute order of the view definition, or getAttributeInternal will read the
     * wrong slot.
     */
    public static final int NAME =
        AttributesEnum.Name.index();
    public static final int DESCRIPTION =
        AttributesEnum.Description.index();
    public static final int PATH =
        AttributesEnum.Path.index();
    public static final int EXECUTIONTECHNOLOGY =
        AttributesEnum.ExecutionTechnology.index();
    public static final int JOBTYPENAME =
        AttributesEnum.JobTypeName.index();
    public static final int CLASSNAME =
        AttributesEnum.ClassName.index();
    public static final int REPORTID =
        AttributesEnum.reportId.index();
    public static final int PROGRAMFMG =
        AttributesEnum.ProgramFMG.index();
    public static final int EXECUTIONTECHNOLOGYSTR =
        AttributesEnum.ExecutionTechnologyStr.index();
    public static final int JOBDEFINITIONAPPLICATION =
        AttributesEnum.JobDefinitionApplication.index();
    public static final int CUSTOMDATACONTROL =
        AttributesEnum.CustomDatacontrol.index();
    public static final int DEFAULTOUTPUTEXTENSION =
        AttributesEnum.DefaultOutputExtension.index();
    public static final int ENABLETIMESTATISTICS =
        AttributesEnum.EnableTimeStatistics.index();
    public static final int ENABLETRACE =
        AttributesEnum.EnableTrace.index();
    public static final int EXECUTIONLANGUAGE =
        AttributesEnum.ExecutionLanguage.index();
    public static final int EXECUTIONNUMCHAR =
        AttributesEnum.ExecutionNumchar.index();
    public static final int TEMPTERRITORYCODE =
        AttributesEnum.TempTerritoryCode.index();
    public static final int EXECUTIONTERRITORY =
        AttributesEnum.ExecutionTerritory.index();
    public static final int INCREMENTPROC =
        AttributesEnum.IncrementProc.index();
    public static final int INCREMENTPROCARGS =
        AttributesEnum.IncrementProcArgs.index();
    public static final int LOGLEVEL =
        AttributesEnum.LogLevel.index();
    public static final int MLSEVALUATIONFUNCTION =
        AttributesEnum.MlsEvaluationFunction.index();
    public static final int MLSEVALUATIONTYPE =
        AttributesEnum.MlsEvaluationType.index();
    public static final int OPTIMIZERMODE =
        AttributesEnum.OptimizerMode.index();
    public static final int PARAMETERTASKFLOW =
        AttributesEnum.ParameterTaskflow.index();
    public static final int ROLLBACKSEGMENT =
        AttributesEnum.RollbackSegment.index();
    public static final int SRSFLAG =
        AttributesEnum.SrsFlag.index();
    public static final int SYSRUNASAPPLICATIONID =
        AttributesEnum.SysRunasApplicationID.index();
    public static final int MODIFIED =
        AttributesEnum.Modified.index();
    public static final int OPERATIONMODE =
        AttributesEnum.OperationMode.index();
    public static final int COPYPARAMETERMODE =
        AttributesEnum.CopyParameterMode.index();
    public static final int POPULATEDUSERPROPERTY =
        AttributesEnum.PopulatedUserProperty.index();
    public static final int POPULATEDSYSTEMPROPERTY =
        AttributesEnum.PopulatedSystemProperty.index();
    public static final int ISSEEDED =
        AttributesEnum.isSeeded.index();
    public static final int SYSEFFECTIVEAPP =
        AttributesEnum.SysEffectiveApp.index();
    public static final int SYSRETRIES =
        AttributesEnum.SysRetries.index();
    public static final int SYSREQUESTCATEGORY =
        AttributesEnum.SysRequestCategory.index();
    public static final int SYSPRODUCT =
        AttributesEnum.SysProduct.index();
    public static final int SYSPRIORITY =
        AttributesEnum.SysPriority.index();
    public static final int SYSAPPLICATION =
        AttributesEnum.SysApplication.index();
    public static final int SYSALLOWMULTPENDING =
        AttributesEnum.SysAllowMultPending.index();
    public static final int EMSUBMISSION =
        AttributesEnum.EMSubmission.index();
    public static final int PARAMETERVONAME =
        AttributesEnum.ParameterVOName.index();
    public static final int BURSTINGREPORT =
        AttributesEnum.BurstingReport.index();
    public static final int SYSASYNCREQUESTTIMEOUT =
        AttributesEnum.SysAsyncRequestTimeout.index();
    public static final int SYSRUNASAPPLICATIONIDISREADONLY =
        AttributesEnum.SysRunasApplicationIDIsReadonly.index();
    public static final int SYSEFFECTIVEAPPISREADONLY =
        AttributesEnum.SysEffectiveAppIsReadOnly.index();
    public static final int SYSRETRIESISREADONLY =
        AttributesEnum.SysRetriesIsReadOnly.index();
    public static final int SYSREQUESTCATEGORYISREADONLY =
        AttributesEnum.SysRequestCategoryIsReadOnly.index();
    public static final int SYSPRODUCTISREADONLY =
        AttributesEnum.SysProductisReadOnly.index();
    public static final int SYSPRIORITYISREADONLY =
        AttributesEnum.SysPriorityIsReadOnly.index();
    public static final int SYSAPPLICATIONISREADONLY =
        AttributesEnum.SysApplicationIsReadOnly.index();
    public static final int SYSALLOWMULTPENDINGISREADONLY =
        AttributesEnum.SysAllowMultPendingIsReadOnly.index();
    public static final int SYSASYNCREQUESTTIMEOUTISREADONLY =
        AttributesEnum.SysAsyncRequestTimeoutIsReadOnly.index();
    public static final int ENABLETRACEREADONLY =
        AttributesEnum.EnableTraceReadOnly.index();
    public static final int ENABLETIMESTATISTICSREADONLY =
        AttributesEnum.EnableTimeStatisticsReadOnly.index();
    /**
     * With firstIndex 0 and 69 constants, the plain attributes end here. The indices from
     * ATKESSPARAMETER on belong to the detail links and view accessors, which are read-only row
     * sets.
     */
    public static final int JOBDISPLAYNAME =
        AttributesEnum.JobDisplayName.index();
    public static final int ATKESSPARAMETER =
        AttributesEnum.AtkEssParameter.index();
    public static final int ATKESSSYSTEMPARAM =
        AttributesEnum.AtkEssSystemParam.index();
    public static final int ESSTECHNOLOGYVVO1 =
        AttributesEnum.EssTechnologyVVO1.index();
    public static final int ATKESSJOBTYPEVOACCESSOR =
        AttributesEnum.AtkEssJobTypeVOAccessor.index();
    public static final int ESSOUTPUTEXTENSIONVVO1 =
        AttributesEnum.EssOutputExtensionVVO1.index();
    public static final int ESSTRACEVVO1 =
        AttributesEnum.EssTraceVVO1.index();
    public static final int ESSMLSEVALUATIONTYPEVVO1 =
        AttributesEnum.EssMlsEvaluationTypeVVO1.index();
    public static final int APPLICATIONPVO1 =
        AttributesEnum.ApplicationPVO1.index();
    public static final int ESSLOGLEVEL1 =
        AttributesEnum.EssLogLevel1.index();
    public static final int LANGUAGEPVO1 =
        AttributesEnum.LanguagePVO1.index();
    public static final int ESSTRUEFALSEVVO1 =
        AttributesEnum.EssTrueFalseVVO1.index();
    public static final int TERRITORYPVO1 =
        AttributesEnum.TerritoryPVO1.index();

    /**This is the default constructor (do not remove).
     */
    public AtkEssJobDefinitionVORowImpl() {
    }

    /**Gets the attribute value for the calculated attribute Name.
     @return the Name
     */
    public String getName() {
        // The check keeps the message string from being built on every call when FINEST logging is
        // off. The same guard is used in every logged accessor below.
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getName:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        // The cast fails with ClassCastException if the stored value is not a String. A null value
        // passes through unchanged.
        return (String)getAttributeInternal(NAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Name.
     @param value value to set the Name
     */
    public void setName(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setName:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        // The value goes through setAttributeInternal without validation. isAttributeUpdateable is
        // not consulted on this path.
        setAttributeInternal(NAME, value);
    }

    /**Gets the attribute value for the calculated attribute Description.
     @return the Description
     */
    public String getDescription() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getDescription:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(DESCRIPTION);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Description.
     @param value value to set the Description
     */
    public void setDescription(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setDescription:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(DESCRIPTION, value);
    }

    /**Gets the attribute value for the calculated attribute Path.
     @return the Path
     */
    public String getPath() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getPath:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(PATH);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Path.
     @param value value to set the Path
     */
    public void setPath(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setPath:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(PATH, value);
    }

    /**Gets the attribute value for the calculated attribute ExecutionTechnology.
     @return the ExecutionTechnology
     */
    public String getExecutionTechnology() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getExecutionTechnology:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(EXECUTIONTECHNOLOGY);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ExecutionTechnology.
     @param value value to set the ExecutionTechnology
     */
    public void setExecutionTechnology(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setExecutionTechnology:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(EXECUTIONTECHNOLOGY, value);
    }

    /**Gets the attribute value for the calculated attribute JobTypeName.
     @return the JobTypeName
     */
    public String getJobTypeName() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getJobTypeName:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(JOBTYPENAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute JobTypeName.
     @param value value to set the JobTypeName
     */
    public void setJobTypeName(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setJobTypeName:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(JOBTYPENAME, value);
    }

    /**Gets the attribute value for the calculated attribute ClassName.
     @return the ClassName
     */
    public String getClassName() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getClassName:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(CLASSNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ClassName.
     @param value value to set the ClassName
     */
    public void setClassName(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setClassName:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(CLASSNAME, value);
    }

    /**Gets the attribute value for the calculated attribute reportId.
     @return the reportId
     */
    public String getreportId() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getreportId:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(REPORTID);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute reportId.
     @param value value to set the reportId
     */
    public void setreportId(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setreportId:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(REPORTID, value);
    }

    /**Gets the attribute value for the calculated attribute ProgramFMG.
     @return the ProgramFMG
     */
    public String getProgramFMG() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getProgramFMG:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(PROGRAMFMG);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ProgramFMG.
     @param value value to set the ProgramFMG
     */
    public void setProgramFMG(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setProgramFMG:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(PROGRAMFMG, value);
    }

    /**Gets the attribute value for the calculated attribute ExecutionTechnologyStr.
     @return the ExecutionTechnologyStr
     */
    public String getExecutionTechnologyStr() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getExecutionTechnologyStr:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(EXECUTIONTECHNOLOGYSTR);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ExecutionTechnologyStr.
     @param value value to set the ExecutionTechnologyStr
     */
    public void setExecutionTechnologyStr(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setExecutionTechnologyStr:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(EXECUTIONTECHNOLOGYSTR, value);
    }

    /**Gets the attribute value for the calculated attribute Modified.
     @return the Modified
     */
    public String getModified() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getModified:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(MODIFIED);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Modified.
     @param value value to set the Modified
     */
    public void setModified(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setModified:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(MODIFIED, value);
    }

    /**Gets the attribute value for the calculated attribute OperationMode.
     @return the OperationMode
     */
    public String getOperationMode() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getOperationMode:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(OPERATIONMODE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute OperationMode.
     @param value value to set the OperationMode
     */
    public void setOperationMode(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setOperationMode:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(OPERATIONMODE, value);
    }

    /**Gets the attribute value for the calculated attribute CopyParameterMode.
     @return the CopyParameterMode
     */
    public String getCopyParameterMode() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getCopyParameterMode:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(COPYPARAMETERMODE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute CopyParameterMode.
     @param value value to set the CopyParameterMode
     */
    public void setCopyParameterMode(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setCopyParameterMode:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(COPYPARAMETERMODE, value);
    }

    /**Gets the attribute value for the calculated attribute PopulatedUserProperty.
     @return the PopulatedUserProperty
     */
    public String getPopulatedUserProperty() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getPopulatedUserProperty:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(POPULATEDUSERPROPERTY);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute PopulatedUserProperty.
     @param value value to set the PopulatedUserProperty
     */
    public void setPopulatedUserProperty(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setPopulatedUserProperty:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(POPULATEDUSERPROPERTY, value);
    }

    /**Gets the attribute value for the calculated attribute PopulatedSystemProperty.
     @return the PopulatedSystemProperty
     */
    public String getPopulatedSystemProperty() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getPopulatedSystemProperty:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(POPULATEDSYSTEMPROPERTY);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute PopulatedSystemProperty.
     @param value value to set the PopulatedSystemProperty
     */
    public void setPopulatedSystemProperty(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setPopulatedSystemProperty:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(POPULATEDSYSTEMPROPERTY, value);
    }

    /**Gets the attribute value for the calculated attribute isSeeded.
     @return the isSeeded
     */
    public String getisSeeded() {
        // This getter and the ones that follow down to getJobDisplayName write no entry log.
        return (String)getAttributeInternal(ISSEEDED);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute isSeeded.
     @param value value to set the isSeeded
     */
    public void setisSeeded(String value) {
        setAttributeInternal(ISSEEDED, value);
    }

    /**Gets the attribute value for the calculated attribute SysEffectiveApp.
     @return the SysEffectiveApp
     */
    public String getSysEffectiveApp() {
        return (String)getAttributeInternal(SYSEFFECTIVEAPP);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SysEffectiveApp.
     @param value value to set the SysEffectiveApp
     */
    public void setSysEffectiveApp(String value) {
        setAttributeInternal(SYSEFFECTIVEAPP, value);
    }

    /**Gets the attribute value for the calculated attribute SysRetries.
     @return the SysRetries
     */
    public Integer getSysRetries() {
        return (Integer)getAttributeInternal(SYSRETRIES);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SysRetries.
     @param value value to set the SysRetries
     */
    public void setSysRetries(Integer value) {
        setAttributeInternal(SYSRETRIES, value);
    }

    /**Gets the attribute value for the calculated attribute SysRequestCategory.
     @return the SysRequestCategory
     */
    public String getSysRequestCategory() {
        return (String)getAttributeInternal(SYSREQUESTCATEGORY);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SysRequestCategory.
     @param value value to set the SysRequestCategory
     */
    public void setSysRequestCategory(String value) {
        setAttributeInternal(SYSREQUESTCATEGORY, value);
    }

    /**Gets the attribute value for the calculated attribute SysProduct.
     @return the SysProduct
     */
    public String getSysProduct() {
        return (String)getAttributeInternal(SYSPRODUCT);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SysProduct.
     @param value value to set the SysProduct
     */
    public void setSysProduct(String value) {
        setAttributeInternal(SYSPRODUCT, value);
    }

    /**Gets the attribute value for the calculated attribute SysPriority.
     @return the SysPriority
     */
    public Integer getSysPriority() {
        return (Integer)getAttributeInternal(SYSPRIORITY);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SysPriority.
     @param value value to set the SysPriority
     */
    public void setSysPriority(Integer value) {
        setAttributeInternal(SYSPRIORITY, value);
    }

    /**Gets the attribute value for the calculated attribute SysApplication.
     @return the SysApplication
     */
    public String getSysApplication() {
        return (String)getAttributeInternal(SYSAPPLICATION);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SysApplication.
     @param value value to set the SysApplication
     */
    public void setSysApplication(String value) {
        setAttributeInternal(SYSAPPLICATION, value);
    }

    /**Gets the attribute value for the calculated attribute SysAllowMultPending.
     @return the SysAllowMultPending
     */
    public String getSysAllowMultPending() {
        return (String)getAttributeInternal(SYSALLOWMULTPENDING);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SysAllowMultPending.
     @param value value to set the SysAllowMultPending
     */
    public void setSysAllowMultPending(String value) {
        setAttributeInternal(SYSALLOWMULTPENDING, value);
    }

    /**Gets the attribute value for the calculated attribute EMSubmission.
     @return the EMSubmission
     */
    public Boolean getEMSubmission() {
        // In EDIT mode the value is derived rather than read, so whatever is stored for
        // EMSubmission is ignored. The comparison ignores case, and a null OperationMode takes the
        // else branch.
        if ("EDIT".equalsIgnoreCase(getOperationMode())) {
                String parameterVOName = getParameterVOName();
                // No parameter view object name yields TRUE; any non-null name, including an empty
                // string, yields FALSE.
                if (parameterVOName == null)
                {
                    return Boolean.TRUE;                    
                }
                else
                {
                    return Boolean.FALSE;                    
                }
        } else {
            // In any mode other than EDIT, the stored value is returned and may be null.
            return (Boolean)getAttributeInternal(EMSUBMISSION);
        }
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute EMSubmission.
     @param value value to set the EMSubmission
     */
    public void setEMSubmission(Boolean value) {
        // In EDIT mode a value set here is not visible through getEMSubmission, which derives its
        // answer from ParameterVOName instead.
        setAttributeInternal(EMSUBMISSION, value);
    }

    /**Gets the attribute value for the calculated attribute ParameterVOName.
     @return the ParameterVOName
     */
    public String getParameterVOName() {
        return (String)getAttributeInternal(PARAMETERVONAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ParameterVOName.
     @param value value to set the ParameterVOName
     */
    public void setParameterVOName(String value) {
        setAttributeInternal(PARAMETERVONAME, value);
    }

    /**Gets the attribute value for the calculated attribute BurstingReport.
     @return the BurstingReport
     */
    public String getBurstingReport() {
        return (String)getAttributeInternal(BURSTINGREPORT);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute BurstingReport.
     @param value value to set the BurstingReport
     */
    public void setBurstingReport(String value) {
        setAttributeInternal(BURSTINGREPORT, value);
    }

    /**Gets the attribute value for the calculated attribute SysAsyncRequestTimeout.
     @return the SysAsyncRequestTimeout
     */
    public Integer getSysAsyncRequestTimeout() {
        return (Integer)getAttributeInternal(SYSASYNCREQUESTTIMEOUT);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SysAsyncRequestTimeout.
     @param value value to set the SysAsyncRequestTimeout
     */
    public void setSysAsyncRequestTimeout(Integer value) {
        setAttributeInternal(SYSASYNCREQUESTTIMEOUT, value);
    }

    /**Gets the attribute value for the calculated attribute SysRunasApplicationIDIsReadonly.
     @return the SysRunasApplicationIDIsReadonly
     */
    public String getSysRunasApplicationIDIsReadonly() {
        return (String)getAttributeInternal(SYSRUNASAPPLICATIONIDISREADONLY);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SysRunasApplicationIDIsReadonly.
     @param value value to set the SysRunasApplicationIDIsReadonly
     */
    public void setSysRunasApplicationIDIsReadonly(String value) {
        setAttributeInternal(SYSRUNASAPPLICATIONIDISREADONLY, value);
    }

    /**Gets the attribute value for the calculated attribute SysEffectiveAppIsReadOnly.
     @return the SysEffectiveAppIsReadOnly
     */
    public String getSysEffectiveAppIsReadOnly() {
        return (String)getAttributeInternal(SYSEFFECTIVEAPPISREADONLY);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SysEffectiveAppIsReadOnly.
     @param value value to set the SysEffectiveAppIsReadOnly
     */
    public void setSysEffectiveAppIsReadOnly(String value) {
        setAttributeInternal(SYSEFFECTIVEAPPISREADONLY, value);
    }

    /**Gets the attribute value for the calculated attribute SysRetriesIsReadOnly.
     @return the SysRetriesIsReadOnly
     */
    public String getSysRetriesIsReadOnly() {
        return (String)getAttributeInternal(SYSRETRIESISREADONLY);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SysRetriesIsReadOnly.
     @param value value to set the SysRetriesIsReadOnly
     */
    public void setSysRetriesIsReadOnly(String value) {
        setAttributeInternal(SYSRETRIESISREADONLY, value);
    }

    /**Gets the attribute value for the calculated attribute SysRequestCategoryIsReadOnly.
     @return the SysRequestCategoryIsReadOnly
     */
    public String getSysRequestCategoryIsReadOnly() {
        return (String)getAttributeInternal(SYSREQUESTCATEGORYISREADONLY);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SysRequestCategoryIsReadOnly.
     @param value value to set the SysRequestCategoryIsReadOnly
     */
    public void setSysRequestCategoryIsReadOnly(String value) {
        setAttributeInternal(SYSREQUESTCATEGORYISREADONLY, value);
    }

    /**Gets the attribute value for the calculated attribute SysProductisReadOnly.
     @return the SysProductisReadOnly
     */
    public String getSysProductisReadOnly() {
        return (String)getAttributeInternal(SYSPRODUCTISREADONLY);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SysProductisReadOnly.
     @param value value to set the SysProductisReadOnly
     */
    public void setSysProductisReadOnly(String value) {
        setAttributeInternal(SYSPRODUCTISREADONLY, value);
    }

    /**Gets the attribute value for the calculated attribute SysPriorityIsReadOnly.
     @return the SysPriorityIsReadOnly
     */
    public String getSysPriorityIsReadOnly() {
        return (String)getAttributeInternal(SYSPRIORITYISREADONLY);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SysPriorityIsReadOnly.
     @param value value to set the SysPriorityIsReadOnly
     */
    public void setSysPriorityIsReadOnly(String value) {
        setAttributeInternal(SYSPRIORITYISREADONLY, value);
    }

    /**Gets the attribute value for the calculated attribute SysApplicationIsReadOnly.
     @return the SysApplicationIsReadOnly
     */
    public String getSysApplicationIsReadOnly() {
        return (String)getAttributeInternal(SYSAPPLICATIONISREADONLY);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SysApplicationIsReadOnly.
     @param value value to set the SysApplicationIsReadOnly
     */
    public void setSysApplicationIsReadOnly(String value) {
        setAttributeInternal(SYSAPPLICATIONISREADONLY, value);
    }

    /**Gets the attribute value for the calculated attribute SysAllowMultPendingIsReadOnly.
     @return the SysAllowMultPendingIsReadOnly
     */
    public String getSysAllowMultPendingIsReadOnly() {
        return (String)getAttributeInternal(SYSALLOWMULTPENDINGISREADONLY);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SysAllowMultPendingIsReadOnly.
     @param value value to set the SysAllowMultPendingIsReadOnly
     */
    public void setSysAllowMultPendingIsReadOnly(String value) {
        setAttributeInternal(SYSALLOWMULTPENDINGISREADONLY, value);
    }

    /**Gets the attribute value for the calculated attribute SysAsyncRequestTimeoutIsReadOnly.
     @return the SysAsyncRequestTimeoutIsReadOnly
     */
    public String getSysAsyncRequestTimeoutIsReadOnly() {
        return (String)getAttributeInternal(SYSASYNCREQUESTTIMEOUTISREADONLY);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SysAsyncRequestTimeoutIsReadOnly.
     @param value value to set the SysAsyncRequestTimeoutIsReadOnly
     */
    public void setSysAsyncRequestTimeoutIsReadOnly(String value) {
        setAttributeInternal(SYSASYNCREQUESTTIMEOUTISREADONLY, value);
    }

    /**Gets the attribute value for the calculated attribute EnableTraceReadOnly.
     @return the EnableTraceReadOnly
     */
    public String getEnableTraceReadOnly() {
        return (String)getAttributeInternal(ENABLETRACEREADONLY);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute EnableTraceReadOnly.
     @param value value to set the EnableTraceReadOnly
     */
    public void setEnableTraceReadOnly(String value) {
        setAttributeInternal(ENABLETRACEREADONLY, value);
    }

    /**Gets the attribute value for the calculated attribute EnableTimeStatisticsReadOnly.
     @return the EnableTimeStatisticsReadOnly
     */
    public String getEnableTimeStatisticsReadOnly() {
        return (String)getAttributeInternal(ENABLETIMESTATISTICSREADONLY);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute EnableTimeStatisticsReadOnly.
     @param value value to set the EnableTimeStatisticsReadOnly
     */
    public void setEnableTimeStatisticsReadOnly(String value) {
        setAttributeInternal(ENABLETIMESTATISTICSREADONLY, value);
    }

    /**Gets the attribute value for the calculated attribute JobDisplayName.
     @return the JobDisplayName
     */
    public String getJobDisplayName() {
        return (String)getAttributeInternal(JOBDISPLAYNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute JobDisplayName.
     @param value value to set the JobDisplayName
     */
    public void setJobDisplayName(String value) {
        setAttributeInternal(JOBDISPLAYNAME, value);
    }

    /**Gets the associated <code>RowIterator</code> using master-detail link AtkEssParameter.
     */
    public RowIterator getAtkEssParameter() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getAtkEssParameter:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (RowIterator)getAttributeInternal(ATKESSPARAMETER);
    }

    /**Gets the associated <code>RowIterator</code> using master-detail link AtkEssSystemParam.
     */
    public RowIterator getAtkEssSystemParam() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getAtkEssSystemParam:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (RowIterator)getAttributeInternal(ATKESSSYSTEMPARAM);
    }

    /**Gets the attribute value for the calculated attribute JobDefinitionApplication.
     @return the JobDefinitionApplication
     */
    public String getJobDefinitionApplication() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getJobDefinitionApplication:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(JOBDEFINITIONAPPLICATION);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute JobDefinitionApplication.
     @param value value to set the JobDefinitionApplication
     */
    public void setJobDefinitionApplication(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setJobDefinitionApplication:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(JOBDEFINITIONAPPLICATION, value);
    }

    /**Gets the attribute value for the calculated attribute CustomDatacontrol.
     @return the CustomDatacontrol
     */
    public String getCustomDatacontrol() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getCustomDatacontrol:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(CUSTOMDATACONTROL);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute CustomDatacontrol.
     @param value value to set the CustomDatacontrol
     */
    public void setCustomDatacontrol(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setCustomDatacontrol:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(CUSTOMDATACONTROL, value);
    }

    /**Gets the attribute value for the calculated attribute DefaultOutputExtension.
     @return the DefaultOutputExtension
     */
    public String getDefaultOutputExtension() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getDefaultOutputExtension:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(DEFAULTOUTPUTEXTENSION);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute DefaultOutputExtension.
     @param value value to set the DefaultOutputExtension
     */
    public void setDefaultOutputExtension(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setDefaultOutputExtension:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(DEFAULTOUTPUTEXTENSION, value);
    }

    /**Gets the attribute value for the calculated attribute EnableTimeStatistics.
     @return the EnableTimeStatistics
     */
    public String getEnableTimeStatistics() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getEnableTimeStatistics:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(ENABLETIMESTATISTICS);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute EnableTimeStatistics.
     @param value value to set the EnableTimeStatistics
     */
    public void setEnableTimeStatistics(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setEnableTimeStatistics:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(ENABLETIMESTATISTICS, value);
    }

    /**Gets the attribute value for the calculated attribute EnableTrace.
     @return the EnableTrace
     */
    public String getEnableTrace() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getEnableTrace:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(ENABLETRACE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute EnableTrace.
     @param value value to set the EnableTrace
     */
    public void setEnableTrace(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setEnableTrace:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(ENABLETRACE, value);
    }

    /**Gets the attribute value for the calculated attribute ExecutionLanguage.
     @return the ExecutionLanguage
     */
    public String getExecutionLanguage() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getExecutionLanguage:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(EXECUTIONLANGUAGE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ExecutionLanguage.
     @param value value to set the ExecutionLanguage
     */
    public void setExecutionLanguage(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setExecutionLanguage:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(EXECUTIONLANGUAGE, value);
    }

    /**Gets the attribute value for the calculated attribute ExecutionNumchar.
     @return the ExecutionNumchar
     */
    public String getExecutionNumchar() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getExecutionNumchar:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(EXECUTIONNUMCHAR);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ExecutionNumchar.
     @param value value to set the ExecutionNumchar
     */
    public void setExecutionNumchar(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setExecutionNumchar:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(EXECUTIONNUMCHAR, value);
    }

    /**Gets the attribute value for the calculated attribute ExecutionTerritory.
     @return the ExecutionTerritory
     */
    public String getExecutionTerritory() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getExecutionTerritory:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(EXECUTIONTERRITORY);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ExecutionTerritory.
     @param value value to set the ExecutionTerritory
     */
    public void setExecutionTerritory(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setExecutionTerritory:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(EXECUTIONTERRITORY, value);
    }

    /**Gets the attribute value for the calculated attribute IncrementProc.
     @return the IncrementProc
     */
    public String getIncrementProc() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getIncrementProc:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(INCREMENTPROC);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute IncrementProc.
     @param value value to set the IncrementProc
     */
    public void setIncrementProc(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setIncrementProc:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(INCREMENTPROC, value);
    }

    /**Gets the attribute value for the calculated attribute IncrementProcArgs.
     @return the IncrementProcArgs
     */
    public String getIncrementProcArgs() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getIncrementProcArgs:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(INCREMENTPROCARGS);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute IncrementProcArgs.
     @param value value to set the IncrementProcArgs
     */
    public void setIncrementProcArgs(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setIncrementProcArgs:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(INCREMENTPROCARGS, value);
    }

    /**Gets the attribute value for the calculated attribute LogLevel.
     @return the LogLevel
     */
    public String getLogLevel() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getLogLevel:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(LOGLEVEL);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute LogLevel.
     @param value value to set the LogLevel
     */
    public void setLogLevel(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setLogLevel:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(LOGLEVEL, value);
    }

    /**Gets the attribute value for the calculated attribute MlsEvaluationFunction.
     @return the MlsEvaluationFunction
     */
    public String getMlsEvaluationFunction() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getMlsEvaluationFunction:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(MLSEVALUATIONFUNCTION);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute MlsEvaluationFunction.
     @param value value to set the MlsEvaluationFunction
     */
    public void setMlsEvaluationFunction(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setMlsEvaluationFunction:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(MLSEVALUATIONFUNCTION, value);
    }

    /**Gets the attribute value for the calculated attribute MlsEvaluationType.
     @return the MlsEvaluationType
     */
    public String getMlsEvaluationType() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getMlsEvaluationType:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(MLSEVALUATIONTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute MlsEvaluationType.
     @param value value to set the MlsEvaluationType
     */
    public void setMlsEvaluationType(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setMlsEvaluationType:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(MLSEVALUATIONTYPE, value);
    }

    /**Gets the attribute value for the calculated attribute OptimizerMode.
     @return the OptimizerMode
     */
    public String getOptimizerMode() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getOptimizerMode:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(OPTIMIZERMODE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute OptimizerMode.
     @param value value to set the OptimizerMode
     */
    public void setOptimizerMode(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setOptimizerMode:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(OPTIMIZERMODE, value);
    }

    /**Gets the attribute value for the calculated attribute ParameterTaskflow.
     @return the ParameterTaskflow
     */
    public String getParameterTaskflow() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getParameterTaskflow:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(PARAMETERTASKFLOW);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ParameterTaskflow.
     @param value value to set the ParameterTaskflow
     */
    public void setParameterTaskflow(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setParameterTaskflow:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(PARAMETERTASKFLOW, value);
    }

    /**Gets the attribute value for the calculated attribute RollbackSegment.
     @return the RollbackSegment
     */
    public String getRollbackSegment() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getRollbackSegment:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(ROLLBACKSEGMENT);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute RollbackSegment.
     @param value value to set the RollbackSegment
     */
    public void setRollbackSegment(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setRollbackSegment:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(ROLLBACKSEGMENT, value);
    }

    /**Gets the attribute value for the calculated attribute SrsFlag.
     @return the SrsFlag
     */
    public String getSrsFlag() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getSrsFlag:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(SRSFLAG);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SrsFlag.
     @param value value to set the SrsFlag
     */
    public void setSrsFlag(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setSrsFlag:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(SRSFLAG, value);
    }

    /**Gets the attribute value for the calculated attribute SysRunasApplicationID.
     @return the SysRunasApplicationID
     */
    public String getSysRunasApplicationID() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getSysRunasApplicationID:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(SYSRUNASAPPLICATIONID);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute SysRunasApplicationID.
     @param value value to set the SysRunasApplicationID
     */
    public void setSysRunasApplicationID(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setSysRunasApplicationID:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(SYSRUNASAPPLICATIONID, value);
    }

    /**Gets the attribute value for the calculated attribute TempTerritoryCode.
     @return the TempTerritoryCode
     */
    public String getTempTerritoryCode() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getTempTerritoryCode:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (String)getAttributeInternal(TEMPTERRITORYCODE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute TempTerritoryCode.
     @param value value to set the TempTerritoryCode
     */
    public void setTempTerritoryCode(String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:setTempTerritoryCode:Parameters : " 
        + "value = " + value,AppsLogger.FINEST);
        }
        setAttributeInternal(TEMPTERRITORYCODE, value);
    }

    /**Gets the view accessor <code>RowSet</code> EssTechnologyVVO1.
     */
    public RowSet getEssTechnologyVVO1() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getEssTechnologyVVO1:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (RowSet)getAttributeInternal(ESSTECHNOLOGYVVO1);
    }

    /**Gets the view accessor <code>RowSet</code> AtkEssJobTypeVOAccessor.
     */
    public RowSet getAtkEssJobTypeVOAccessor() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getAtkEssJobTypeVOAccessor:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (RowSet)getAttributeInternal(ATKESSJOBTYPEVOACCESSOR);
    }

    /**Gets the view accessor <code>RowSet</code> EssOutputExtensionVVO1.
     */
    public RowSet getEssOutputExtensionVVO1() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getEssOutputExtensionVVO1:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (RowSet)getAttributeInternal(ESSOUTPUTEXTENSIONVVO1);
    }

    /**Gets the view accessor <code>RowSet</code> EssTraceVVO1.
     */
    public RowSet getEssTraceVVO1() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getEssTraceVVO1:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (RowSet)getAttributeInternal(ESSTRACEVVO1);
    }

    /**Gets the view accessor <code>RowSet</code> EssMlsEvaluationTypeVVO1.
     */
    public RowSet getEssMlsEvaluationTypeVVO1() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getEssMlsEvaluationTypeVVO1:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (RowSet)getAttributeInternal(ESSMLSEVALUATIONTYPEVVO1);
    }

    /**Gets the view accessor <code>RowSet</code> ApplicationPVO1.
     */
    public RowSet getApplicationPVO1() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getApplicationPVO1:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (RowSet)getAttributeInternal(APPLICATIONPVO1);
    }

    /**Gets the view accessor <code>RowSet</code> EssLogLevel1.
     */
    public RowSet getEssLogLevel1() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getEssLogLevel1:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (RowSet)getAttributeInternal(ESSLOGLEVEL1);
    }

    /**Gets the view accessor <code>RowSet</code> LanguagePVO1.
     */
    public RowSet getLanguagePVO1() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getLanguagePVO1:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (RowSet)getAttributeInternal(LANGUAGEPVO1);
    }

    /**Gets the view accessor <code>RowSet</code> EssTrueFalseVVO1.
     */
    public RowSet getEssTrueFalseVVO1() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getEssTrueFalseVVO1:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (RowSet)getAttributeInternal(ESSTRUEFALSEVVO1);
    }

    /**Gets the view accessor <code>RowSet</code> TerritoryPVO1.
     */
    public RowSet getTerritoryPVO1() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:getTerritoryPVO1:Parameters : " 
        + "",AppsLogger.FINEST);
        }
        return (RowSet)getAttributeInternal(TERRITORYPVO1);
    }

    /**getAttrInvokeAccessor: generated method. Do not modify.
     @param index the index identifying the attribute
     @param attrDef the attribute
     @return the attribute value
     @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Only indices inside [firstIndex, count) are handled here. For example, with firstIndex 0
        // and 69 constants, indices 0 to 68 go to the enum and all others go to the superclass.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index into the array position. This
            // relies on the enum order matching the attribute order.
            return AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: generated method. Do not modify.
     @param index the index identifying the attribute
     @param value the value to assign to the attribute
     @param attrDef the attribute
     @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws
        Exception {
        // Uses the same range rule as getAttrInvokeAccessor. Indices outside it fall through to
        // the superclass.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index -
                                          AttributesEnum.firstIndex()].put(this,
                                                                           value);
            // The return keeps an index that the enum already handled from also being passed to
            // the superclass.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Maps each attribute index of this row to its getter and setter.
     */
    public enum AttributesEnum {
        Name {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getName();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                // put casts the Object to the setter's type. A value of the wrong type throws
                // ClassCastException before anything is stored.
                obj.setName((String)value);
            }
        }
        ,
        Description {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getDescription();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setDescription((String)value);
            }
        }
        ,
        Path {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getPath();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setPath((String)value);
            }
        }
        ,
        ExecutionTechnology {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getExecutionTechnology();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setExecutionTechnology((String)value);
            }
        }
        ,
        JobTypeName {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getJobTypeName();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setJobTypeName((String)value);
            }
        }
        ,
        ClassName {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getClassName();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setClassName((String)value);
            }
        }
        ,
        reportId {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getreportId();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setreportId((String)value);
            }
        }
        ,
        ProgramFMG {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getProgramFMG();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setProgramFMG((String)value);
            }
        }
        ,
        ExecutionTechnologyStr {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getExecutionTechnologyStr();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setExecutionTechnologyStr((String)value);
            }
        }
        ,
        JobDefinitionApplication {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getJobDefinitionApplication();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setJobDefinitionApplication((String)value);
            }
        }
        ,
        CustomDatacontrol {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getCustomDatacontrol();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setCustomDatacontrol((String)value);
            }
        }
        ,
        DefaultOutputExtension {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getDefaultOutputExtension();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setDefaultOutputExtension((String)value);
            }
        }
        ,
        EnableTimeStatistics {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getEnableTimeStatistics();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setEnableTimeStatistics((String)value);
            }
        }
        ,
        EnableTrace {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getEnableTrace();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setEnableTrace((String)value);
            }
        }
        ,
        ExecutionLanguage {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getExecutionLanguage();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setExecutionLanguage((String)value);
            }
        }
        ,
        ExecutionNumchar {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getExecutionNumchar();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setExecutionNumchar((String)value);
            }
        }
        ,
        TempTerritoryCode {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getTempTerritoryCode();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setTempTerritoryCode((String)value);
            }
        }
        ,
        ExecutionTerritory {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getExecutionTerritory();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setExecutionTerritory((String)value);
            }
        }
        ,
        IncrementProc {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getIncrementProc();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setIncrementProc((String)value);
            }
        }
        ,
        IncrementProcArgs {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getIncrementProcArgs();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setIncrementProcArgs((String)value);
            }
        }
        ,
        LogLevel {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getLogLevel();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setLogLevel((String)value);
            }
        }
        ,
        MlsEvaluationFunction {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getMlsEvaluationFunction();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setMlsEvaluationFunction((String)value);
            }
        }
        ,
        MlsEvaluationType {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getMlsEvaluationType();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setMlsEvaluationType((String)value);
            }
        }
        ,
        OptimizerMode {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getOptimizerMode();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setOptimizerMode((String)value);
            }
        }
        ,
        ParameterTaskflow {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getParameterTaskflow();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setParameterTaskflow((String)value);
            }
        }
        ,
        RollbackSegment {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getRollbackSegment();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setRollbackSegment((String)value);
            }
        }
        ,
        SrsFlag {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getSrsFlag();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setSrsFlag((String)value);
            }
        }
        ,
        SysRunasApplicationID {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getSysRunasApplicationID();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setSysRunasApplicationID((String)value);
            }
        }
        ,
        Modified {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getModified();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setModified((String)value);
            }
        }
        ,
        OperationMode {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getOperationMode();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setOperationMode((String)value);
            }
        }
        ,
        CopyParameterMode {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getCopyParameterMode();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setCopyParameterMode((String)value);
            }
        }
        ,
        PopulatedUserProperty {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getPopulatedUserProperty();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setPopulatedUserProperty((String)value);
            }
        }
        ,
        PopulatedSystemProperty {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getPopulatedSystemProperty();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setPopulatedSystemProperty((String)value);
            }
        }
        ,
        isSeeded {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getisSeeded();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setisSeeded((String)value);
            }
        }
        ,
        SysEffectiveApp {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getSysEffectiveApp();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setSysEffectiveApp((String)value);
            }
        }
        ,
        SysRetries {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getSysRetries();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                // The cast is to Integer. A null value is accepted and stored.
                obj.setSysRetries((Integer)value);
            }
        }
        ,
        SysRequestCategory {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getSysRequestCategory();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setSysRequestCategory((String)value);
            }
        }
        ,
        SysProduct {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getSysProduct();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setSysProduct((String)value);
            }
        }
        ,
        SysPriority {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getSysPriority();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setSysPriority((Integer)value);
            }
        }
        ,
        SysApplication {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getSysApplication();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setSysApplication((String)value);
            }
        }
        ,
        SysAllowMultPending {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getSysAllowMultPending();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setSysAllowMultPending((String)value);
            }
        }
        ,
        EMSubmission {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                // Goes through getEMSubmission, so the indexed read also sees the derived
                // EDIT-mode value.
                return obj.getEMSubmission();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setEMSubmission((Boolean)value);
            }
        }
        ,
        ParameterVOName {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getParameterVOName();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setParameterVOName((String)value);
            }
        }
        ,
        BurstingReport {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getBurstingReport();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setBurstingReport((String)value);
            }
        }
        ,
        SysAsyncRequestTimeout {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getSysAsyncRequestTimeout();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setSysAsyncRequestTimeout((Integer)value);
            }
        }
        ,
        SysRunasApplicationIDIsReadonly {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getSysRunasApplicationIDIsReadonly();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setSysRunasApplicationIDIsReadonly((String)value);
            }
        }
        ,
        SysEffectiveAppIsReadOnly {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getSysEffectiveAppIsReadOnly();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setSysEffectiveAppIsReadOnly((String)value);
            }
        }
        ,
        SysRetriesIsReadOnly {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getSysRetriesIsReadOnly();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setSysRetriesIsReadOnly((String)value);
            }
        }
        ,
        SysRequestCategoryIsReadOnly {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getSysRequestCategoryIsReadOnly();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setSysRequestCategoryIsReadOnly((String)value);
            }
        }
        ,
        SysProductisReadOnly {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getSysProductisReadOnly();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setSysProductisReadOnly((String)value);
            }
        }
        ,
        SysPriorityIsReadOnly {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getSysPriorityIsReadOnly();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setSysPriorityIsReadOnly((String)value);
            }
        }
        ,
        SysApplicationIsReadOnly {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getSysApplicationIsReadOnly();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setSysApplicationIsReadOnly((String)value);
            }
        }
        ,
        SysAllowMultPendingIsReadOnly {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getSysAllowMultPendingIsReadOnly();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setSysAllowMultPendingIsReadOnly((String)value);
            }
        }
        ,
        SysAsyncRequestTimeoutIsReadOnly {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getSysAsyncRequestTimeoutIsReadOnly();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setSysAsyncRequestTimeoutIsReadOnly((String)value);
            }
        }
        ,
        EnableTraceReadOnly {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getEnableTraceReadOnly();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setEnableTraceReadOnly((String)value);
            }
        }
        ,
        EnableTimeStatisticsReadOnly {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getEnableTimeStatisticsReadOnly();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setEnableTimeStatisticsReadOnly((String)value);
            }
        }
        ,
        JobDisplayName {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getJobDisplayName();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setJobDisplayName((String)value);
            }
        }
        ,
        AtkEssParameter {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getAtkEssParameter();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                // Link and accessor attributes have no typed setter, so put writes the slot
                // through setAttributeInternal with its own index.
                obj.setAttributeInternal(AttributesEnum.AtkEssParameter.index(),
                                         value);
            }
        }
        ,
        AtkEssSystemParam {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getAtkEssSystemParam();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setAttributeInternal(AttributesEnum.AtkEssSystemParam.index(),
                                         value);
            }
        }
        ,
        EssTechnologyVVO1 {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getEssTechnologyVVO1();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setAttributeInternal(AttributesEnum.EssTechnologyVVO1.index(),
                                         value);
            }
        }
        ,
        AtkEssJobTypeVOAccessor {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getAtkEssJobTypeVOAccessor();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setAttributeInternal(AttributesEnum.AtkEssJobTypeVOAccessor.index(),
                                         value);
            }
        }
        ,
        EssOutputExtensionVVO1 {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getEssOutputExtensionVVO1();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setAttributeInternal(AttributesEnum.EssOutputExtensionVVO1.index(),
                                         value);
            }
        }
        ,
        EssTraceVVO1 {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getEssTraceVVO1();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setAttributeInternal(AttributesEnum.EssTraceVVO1.index(),
                                         value);
            }
        }
        ,
        EssMlsEvaluationTypeVVO1 {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getEssMlsEvaluationTypeVVO1();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setAttributeInternal(AttributesEnum.EssMlsEvaluationTypeVVO1.index(),
                                         value);
            }
        }
        ,
        ApplicationPVO1 {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getApplicationPVO1();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setAttributeInternal(AttributesEnum.ApplicationPVO1.index(),
                                         value);
            }
        }
        ,
        EssLogLevel1 {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getEssLogLevel1();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setAttributeInternal(AttributesEnum.EssLogLevel1.index(),
                                         value);
            }
        }
        ,
        LanguagePVO1 {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getLanguagePVO1();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setAttributeInternal(AttributesEnum.LanguagePVO1.index(),
                                         value);
            }
        }
        ,
        EssTrueFalseVVO1 {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getEssTrueFalseVVO1();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setAttributeInternal(AttributesEnum.EssTrueFalseVVO1.index(),
                                         value);
            }
        }
        ,
        TerritoryPVO1 {
            public Object get(AtkEssJobDefinitionVORowImpl obj) {
                return obj.getTerritoryPVO1();
            }

            public void put(AtkEssJobDefinitionVORowImpl obj, Object value) {
                obj.setAttributeInternal(AttributesEnum.TerritoryPVO1.index(),
                                         value);
            }
        }
        ;
        /**
         * Lazily filled cache of values(). Java's values() returns a new array on each call, and
         * this field avoids repeating that copy on every indexed access.
         */
        private static AttributesEnum[] vals = null;
        /**
         * All attribute indices start at this offset, which is 0 here.
         */
        private static int firstIndex = 0;
    
        public abstract Object get(AtkEssJobDefinitionVORowImpl object);
        public abstract void put(AtkEssJobDefinitionVORowImpl object, Object value);

        public int index() {
            if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
                AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:index:Parameters : " + "",AppsLogger.FINEST);
            }
            // For example, TerritoryPVO1 has ordinal 68, so with firstIndex 0 its index is 68.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
                AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:firstIndex:Parameters : " + "",AppsLogger.FINEST);
            }
            return AttributesEnum.firstIndex;
        }

        public static int count() {
            if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
                AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:count:Parameters : " + "",AppsLogger.FINEST);
            }
            // This is one past the last index. With 69 constants and firstIndex 0 it returns 69.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
                AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:staticValues:Parameters : " + "",AppsLogger.FINEST);
            }
            // The array is filled on first use and returned on every later call. Callers share it,
            // so writing into it would change index lookups.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**For seeded job definitions only a fixed set of attributes stays updateable.
     */
    public boolean isAttributeUpdateable(int i) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVORowImpl.class, "Entering Method:isAttributeUpdateable:Parameters : " 
        + "i=" + i,AppsLogger.FINEST);
        }
        // Only the exact, case-sensitive "Y" marks a row as seeded. A null or any other value
        // leaves every attribute to the superclass's rule.
        if ("Y".equals(getisSeeded())) {
            // These seven attributes stay editable on seeded rows, still subject to the
            // superclass. All others, including Name and Path, are locked. Adding an attribute
            // here makes it editable for seeded rows.
            if ((i == DESCRIPTION) || (i == SYSRETRIES) || (i == SYSREQUESTCATEGORY) || (i == ENABLETIMESTATISTICS) || 
                (i == ENABLETRACE) || (i == SYSPRIORITY) || (i == SYSASYNCREQUESTTIMEOUT)) {
                return super.isAttributeUpdateable(i);
            } else {
                // Returning false here overrides whatever the superclass would allow.
                return false;
            }

        } else {
            return super.isAttributeUpdateable(i);
        }
    }
}
