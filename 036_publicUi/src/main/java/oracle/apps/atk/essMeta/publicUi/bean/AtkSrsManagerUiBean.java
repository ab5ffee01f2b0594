/*
 * Backing bean for a page that creates, edits, duplicates and deletes scheduler job definitions,
 * together with their parameters, system properties, user properties and access-control rows, all
 * held in ADF iterators. Popup handlers validate the current row of an iterator, post at most one
 * error message through listErrors, and then either close the popup or leave it open. Edit popups
 * copy the row into a matching "CurrentRow" iterator when they open and copy it back on cancel.
 * processSubmit turns the current job definition row and its child iterators into a
 * JobDefinitionPojo, makes the metadata call for the CRUD mode held in page flow scope, and then
 * commits.
 */
package oracle.apps.atk.essMeta.publicUi.bean;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.component.visit.VisitCallback;
import javax.faces.component.visit.VisitContext;
import javax.faces.component.visit.VisitHint;
import javax.faces.component.visit.VisitResult;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.apps.atk.essMeta.common.AtkEssSrsModelUtil;
import oracle.apps.atk.essMeta.common.JobDefinitionModelImpl;
import oracle.apps.atk.essMeta.common.JobDefinitionPojo;
import oracle.apps.atk.essMeta.common.JobTypeModelImpl;
import oracle.apps.atk.essMeta.common.JobTypePojo;
import oracle.apps.atk.essMeta.common.ParameterPojo;
import oracle.apps.atk.essMeta.model.AtkEssSrsManagerAM;
import oracle.apps.atk.essMeta.publicUi.common.ADFUtil;
import oracle.apps.atk.essMeta.publicUi.common.SrsManagerUiUtil;
import oracle.apps.atk.essMeta.publicUi.common.SrsManagerUiValidation;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.as.scheduler.MetadataService;
import oracle.jbo.ApplicationModule;
import oracle.jbo.AttributeDef;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * UI Bean for SRS Manager UI page.
 */

public class AtkSrsManagerUiBean implements Serializable {

    /**
     * Metadata service for the job definition.
     */
    transient MetadataService mdsService = null;

    /**
     * Job definition model object.
     */
    transient JobDefinitionModelImpl jobDefinitionModel = null;

    /**
     * Job type model.
     */
    transient JobTypeModelImpl jobTypeModel = null;

    /**
     * Option list for the display-attribute shuttle. getShuttleItemsList clears and refills this
     * same list object on every call, so it holds only the attribute names of the current
     * parameter's data source.
     */
    public List shuttleItemsList = new ArrayList();

    /**
     * Shuttle selection. getShuttleSelectedValue replaces it with the comma-split
     * DataSourceDisplayAttr whenever that attribute is set; otherwise the value last stored by the
     * setter is returned.
     */
    public List shuttleSelectedValue = new ArrayList();

    /**
     * Option list for the ID attribute choice. getIdAttrItemsList rebuilds it in place from its
     * own temporary view object, so refreshing it never disturbs the shuttle list.
     */
    public List idAttrItemsList = new ArrayList();

    /**
     * Cached copy of the current parameter row's DataSourceIDAttr. The getter overwrites it from
     * the row whenever a current row exists.
     */
    public String idAttrSelectedValue;

    /**
     * Stored by its setter only; getSysEffAppNameSwitcherfacetName computes its result on each
     * call and does not read this field.
     */
    private String sysEffAppNameSwitcherfacetName;

    /**
     * Obtains the metadata service from the system-info iterator's view object and builds both
     * models on it. Any failure is logged and rethrown as a RuntimeException that carries only the
     * original message, so the bean cannot be created without its models.
     */
    public AtkSrsManagerUiBean() {
        try {
            mdsService =
                    AtkEssSrsModelUtil.getMetadataServiceHandle(SrsManagerUiUtil.getIterator("AtkEssSystemInfoTransIterator").getViewObject());
            jobDefinitionModel = new JobDefinitionModelImpl(mdsService);
            jobTypeModel = new JobTypeModelImpl(mdsService);
        } catch (Exception e) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(AtkSrsManagerUiBean.class, e);
            }
            if
                    (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(AtkSrsManagerUiBean.class,
                                 "One or more parameters have the same prompt in both your job definition and the definition you selected to copy from. These parameter were not copied.",
                                 AppsLogger.SEVERE);
            }
            // Only the message text is passed on; the caught exception is not attached as the
            // cause, so its stack trace appears only in the log written above.
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Fetches the reference bean from the request map under "AtkEssSrsUiRefBean". Map.get yields
     * null when no such entry exists, and every popup and table accessor below dereferences the
     * result without a check, so that bean must be in request scope.
     */
    public AtkEssSrsUiRefBean getAtkSrsManagerUiRefBeanHandle() {
        return (AtkEssSrsUiRefBean)FacesContext.getCurrentInstance().getExternalContext().getRequestMap().get("AtkEssSrsUiRefBean");
    }

    /**
     * Page-level cancel. It clears showMoreClicked, discards pending ADF changes through the
     * Rollback binding and returns the "cancel" navigation outcome.
     */
    public String processCancel() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:processCancel:Parameters : ",
                             AppsLogger.FINEST);
        }
        ADFUtil.setEL("#{pageFlowScope.showMoreClicked}", null);
        ADFUtil.invokeEL("#{bindings.Rollback.execute}");
        return "cancel";
    }

    /**
     * Save-and-create for the parameter popup. Description attributes are derived first, so the
     * validated row already carries its display strings. Only a valid row triggers CreateInsert,
     * which adds a fresh row for the next parameter while the popup stays open. The parameter
     * table is repainted in both cases.
     */
    public void onSaveCreate() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:onSaveCreate:Parameters : ",
                             AppsLogger.FINEST);
        }
        mapDescriptionAttr("PARAMETERS");
        if (validateParameterInfo()) {
            ADFUtil.invokeEL("#{bindings.CreateInsert.execute}");
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getParameterADFTable());
    }

    /**
     * Shares its validation with onSaveCreate. A valid row closes the create popup instead of
     * inserting another row; an invalid row leaves the popup open with the message that listErrors
     * posted.
     */
    public void onSaveCloseCreate() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:onSaveCloseCreate:Parameters : ",
                             AppsLogger.FINEST);
        }
        mapDescriptionAttr("PARAMETERS");
        AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getParameterADFTable());
        if (validateParameterInfo()) {
            PatternsPublicUtil.hidePopup(getAtkSrsManagerUiRefBeanHandle().getParameterPopupCreate().getClientId(FacesContext.getCurrentInstance()));
        }
    }

    /**
     * Edit variant of the save-and-close flow. It closes the edit popup on success; the snapshot
     * held in the current-row iterator is not needed after this point.
     */
    public void onSaveCloseEdit() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:onSaveCloseEdit:Parameters : ",
                             AppsLogger.FINEST);
        }
        mapDescriptionAttr("PARAMETERS");
        AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getParameterADFTable());
        if (validateParameterInfo()) {
            PatternsPublicUtil.hidePopup(getAtkSrsManagerUiRefBeanHandle().getParameterPopupEdit().getClientId(FacesContext.getCurrentInstance()));
        }
    }

    /**
     * Duplicate variant of the save-and-close flow. It closes the duplicate popup only when
     * validateParameterInfo returns true.
     */
    public void onSaveCloseDuplicate() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:onSaveCloseDuplicate:Parameters : ",
                             AppsLogger.FINEST);
        }
        mapDescriptionAttr("PARAMETERS");
        AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getParameterADFTable());
        if (validateParameterInfo()) {
            PatternsPublicUtil.hidePopup(getAtkSrsManagerUiRefBeanHandle().getParameterPopupDuplicate().getClientId(FacesContext.getCurrentInstance()));
        }
    }

    /**
     * Submits the whole job definition. It returns "submit" only after validation, the metadata
     * call and the commit all succeed. Any failure posts the exception text as a faces error and
     * returns null, so the user stays on the page. The metadata call is chosen by
     * JobDefintionCRUDMode: CREATE and DUPLICATE create, EDIT updates and DELETE deletes.
     */
    public String processSubmit() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:processSubmit:Parameters : ",
                             AppsLogger.FINEST);
        }
        // Cleared at the start of every submit, whatever the outcome, just as processCancel does.
        ADFUtil.setEL("#{pageFlowScope.showMoreClicked}", null);

        // CRUD mode of the job definition: create, edit, delete or duplicate
        String jobDefinitionCRUDMode = (String)ADFUtil.evaluateEL("#{pageFlowScope.JobDefintionCRUDMode}");
        // The current job definition row. It is read again after the commit to reset its flags, so
        // it must exist whenever validation passes.
        DCIteratorBinding iter = SrsManagerUiUtil.getIterator("AtkEssJobDefinitionIterator");
        Row row = SrsManagerUiUtil.getCurrentRow(iter);

        // validateJobDefintionRow dereferences the same current row. A failed validation returns
        // null without touching metadata or the transaction.
        if (validateJobDefintionRow()) {
            if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
                AppsLogger.write(AtkSrsManagerUiBean.class, "Inside create job value", AppsLogger.FINEST);
            }
            JobDefinitionPojo jobDefinitionObject = buildJobDefinitionPojoFromIterator();
            DCIteratorBinding paramIter = SrsManagerUiUtil.getIterator("AtkEssParameterIterator");
            // The application module behind the job definition data control. It builds the runtime
            // parameter view object for the job.
            AtkEssSrsManagerAM essAM =
                (AtkEssSrsManagerAM)ADFUtil.evaluateEL("#{bindings.AtkEssJobDefinitionIterator.dataControl.dataProvider}");

            // First update the sequence number on the parameter VO
            Row[] rows = paramIter.getViewObject().getAllRowsInRange();
            // Renumbers SeqNum from 1 in range order, whatever values the rows held before. For
            // example, rows shown as A, B, C receive 1, 2, 3. moveUpParameterRow and
            // moveDownParameterRow change this order before a submit.
            int count = 1;
            for (Row prow : rows) {
                String name = (String)prow.getAttribute("ParameterName");
                prow.setAttribute("SeqNum", new Integer(count));
                count++;
            }

            String essRTParameterVO = null;
            // Construct the ESS parameter view object only when the job is
            // not submitted through EM.
            Boolean emSubmission = (Boolean)row.getAttribute("EMSubmission");
            // Only an explicit FALSE builds the view object. A null EMSubmission leaves
            // essRTParameterVO null, just like TRUE does. buildParamList then omits
            // "parametersVO", and it omits "ParameterTaskflow" too unless the row is seeded.
            if (emSubmission != null && !emSubmission) {
                essRTParameterVO =
                        essAM.buildESSParameterViewObject((String)row.getAttribute("Name"), paramIter.getViewObject());
            }
            if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
                AppsLogger.write(AtkSrsManagerUiBean.class,
                                 "essRTParameterVO=" + essRTParameterVO, AppsLogger.FINEST);
            }
            // Job-specific properties go to the parameter list; the SYS_ properties go to a
            // separate list on the pojo.
            List<ParameterPojo> aParamList = buildParamList(essRTParameterVO);
            jobDefinitionObject.setParamList(aParamList);
            List<ParameterPojo> aSysPropList = buildSystemParamList();
            jobDefinitionObject.setSysPropList(aSysPropList);

            // Validate the job name and package for invalid characters
            try {
                // Name and package are checked before any metadata call. A failure here throws
                // into the outer catch, which posts the message and returns null, so nothing is
                // created or committed.
                AtkEssSrsModelUtil.validateMetadataNameNPackage(jobDefinitionObject.getPackage(),
                                                                jobDefinitionObject.getName());

                // The CRUD mode from page flow scope decides which metadata call runs. The
                // comparison ignores case. DUPLICATE creates the copy as a new definition. Any
                // unknown or null mode makes no metadata call but still commits below.
                if ("CREATE".equalsIgnoreCase(jobDefinitionCRUDMode)
                    || "DUPLICATE".equalsIgnoreCase(jobDefinitionCRUDMode)) {
                    // Each branch has its own catch that returns null before the commit. A failed
                    // metadata call therefore leaves the ADF transaction pending and the user can
                    // correct the data and submit again.
                    try {
                        getJobDefinitionModel().createJobDefinition(jobDefinitionObject);
                    } catch (Exception e) {
                        if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                            AppsLogger.write(AtkSrsManagerUiBean.class, e);
                        }
                        SrsManagerUiUtil.addMessageToFacesContext(e.toString(), "ERROR");
                        return null;
                    }
                } else if ("EDIT".equalsIgnoreCase(jobDefinitionCRUDMode)) {
                    try {
                        getJobDefinitionModel().updateJobDefinition(jobDefinitionObject);
                    } catch (Exception e) {
                        if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                            AppsLogger.write(AtkSrsManagerUiBean.class, e);
                        }
                        SrsManagerUiUtil.addMessageToFacesContext(e.toString(), "ERROR");
                        return null;
                    }
                } else if ("DELETE".equalsIgnoreCase(jobDefinitionCRUDMode)) {
                    try {
                        getJobDefinitionModel().deleteJobDefinition(jobDefinitionObject);
                    } catch (Exception e) {
                        if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                            AppsLogger.write(AtkSrsManagerUiBean.class, e);
                        }
                        SrsManagerUiUtil.addMessageToFacesContext(e.toString(), "ERROR");
                        return null;
                    }
                }

                // ADF rows are committed only after the metadata call has returned normally.
                // Rollback runs after the commit, and the flags below are set after both calls,
                // outside that commit.
                ADFUtil.invokeEL("#{bindings.Commit.execute}");
                ADFUtil.invokeEL("#{bindings.Rollback.execute}");

                // Derives ExecutionTechnologyStr for the job definition row from the shared lookup
                // view object, now that the save has gone through.
                mapDescriptionAttr("JOB_DEFINITION");
                // Alert the user that the changes were saved successfully.
                row.setAttribute("Modified", "N");
                row.setAttribute("PopulatedSystemProperty", "N");
                row.setAttribute("PopulatedUserProperty", "N");
                String confirmMsg =
                    (String)ADFUtil.evaluateEL("#{adfBundle['oracle.apps.common.acr.resource.ResourcesGenBundle'].FND_CMN_CHGS_SVD}");
                SrsManagerUiUtil.setConfirmationMessage(confirmMsg);
                return "submit";
            } catch (Exception e) {
                if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                    AppsLogger.write(AtkSrsManagerUiBean.class, e);
                }
                SrsManagerUiUtil.addMessageToFacesContext(e.toString(), "ERROR");
                return null;
            }
        }
        return null;
    }

    /**
     * Builds the job's own property list from the current job definition row, in a fixed order.
     * "parametersVO" comes first when a view object name is given. Each optional row attribute
     * follows as a STRING entry, then ParameterTaskflow when it applies, and finally one entry per
     * user-property row. A current job definition row must exist.
     */
    public List<ParameterPojo> buildParamList(String essRTParameterVO) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:buildParamList:Parameters : essRTParameterVO = " +
                                                        essRTParameterVO, AppsLogger.FINEST);
        }

        List<ParameterPojo> aParamList = new ArrayList<ParameterPojo>();

        ParameterPojo paramPojo = new ParameterPojo();

        // isEmpty guards both null and empty, so an EM-submitted job gets no "parametersVO" entry
        // at all.
        if (!SrsManagerUiUtil.isEmpty(essRTParameterVO)) {
            paramPojo.setName("parametersVO");
            paramPojo.setType(AtkEssSrsModelUtil.getParamTypeFromString("STRING"));
            paramPojo.setInitialValue(essRTParameterVO);
            aParamList.add(paramPojo);
        }

        DCIteratorBinding jobIter = SrsManagerUiUtil.getIterator("AtkEssJobDefinitionIterator");
        Row jobDefnRow = SrsManagerUiUtil.getCurrentRow(jobIter);


        // Each optional attribute is copied only when non-null, and usually under a different
        // property name. For example, reportId becomes "reportID", ProgramFMG becomes
        // "Program.FMG" and LogLevel becomes "logLevel". An empty string still counts as set and
        // is passed through.
        if (jobDefnRow.getAttribute("JobDefinitionApplication") != null) {
            aParamList.add(getParamPojo("JobDefinitionApplication",
                                        AtkEssSrsModelUtil.getParamTypeFromString("STRING"),
                                        jobDefnRow.getAttribute("JobDefinitionApplication")));
        }

        if (jobDefnRow.getAttribute("reportId") != null) {
            aParamList.add(getParamPojo("reportID",
                                        AtkEssSrsModelUtil.getParamTypeFromString("STRING"),
                                        jobDefnRow.getAttribute("reportId")));
        }

        // Only the exact value "Y" adds "outputCollection", with "Y" as its value. A value of "y",
        // "N" or null adds nothing, because equals here is case-sensitive.
        if ("Y".equals(jobDefnRow.getAttribute("BurstingReport"))) {
            aParamList.add(getParamPojo("outputCollection",
                                        AtkEssSrsModelUtil.getParamTypeFromString("STRING"),
                                        jobDefnRow.getAttribute("BurstingReport")));
        }

        if (jobDefnRow.getAttribute("ProgramFMG") != null) {
            aParamList.add(getParamPojo("Program.FMG",
                                        AtkEssSrsModelUtil.getParamTypeFromString("STRING"),
                                        jobDefnRow.getAttribute("ProgramFMG")));
        }

        if (jobDefnRow.getAttribute("CustomDatacontrol") != null) {
            aParamList.add(getParamPojo("CustomDatacontrol",
                                        AtkEssSrsModelUtil.getParamTypeFromString("STRING"),
                                        jobDefnRow.getAttribute("CustomDatacontrol")));
        }

        if (jobDefnRow.getAttribute("DefaultOutputExtension") != null) {
            aParamList.add(getParamPojo("defaultOutputExtension",
                                        AtkEssSrsModelUtil.getParamTypeFromString("STRING"),
                                        jobDefnRow.getAttribute("DefaultOutputExtension")));
        }

        if (jobDefnRow.getAttribute("EnableTimeStatistics") != null) {
            aParamList.add(getParamPojo("enableTimeStatistics",
                                        AtkEssSrsModelUtil.getParamTypeFromString("STRING"),
                                        jobDefnRow.getAttribute("EnableTimeStatistics")));
        }

        if (jobDefnRow.getAttribute("EnableTrace") != null) {
            aParamList.add(getParamPojo("enableTrace",
                                        AtkEssSrsModelUtil.getParamTypeFromString("STRING"),
                                        jobDefnRow.getAttribute("EnableTrace")));
        }

        if (jobDefnRow.getAttribute("ExecutionLanguage") != null) {
            aParamList.add(getParamPojo("executionLanguage",
                                        AtkEssSrsModelUtil.getParamTypeFromString("STRING"),
                                        jobDefnRow.getAttribute("ExecutionLanguage")));
        }

        if (jobDefnRow.getAttribute("ExecutionNumchar") != null) {
            aParamList.add(getParamPojo("executionNumchar",
                                        AtkEssSrsModelUtil.getParamTypeFromString("STRING"),
                                        jobDefnRow.getAttribute("ExecutionNumchar")));
        }

        if (jobDefnRow.getAttribute("ExecutionTerritory") != null) {
            aParamList.add(getParamPojo("executionTerritory",
                                        AtkEssSrsModelUtil.getParamTypeFromString("STRING"),
                                        jobDefnRow.getAttribute("ExecutionTerritory")));
        }

        if (jobDefnRow.getAttribute("IncrementProc") != null) {
            aParamList.add(getParamPojo("incrementProc",
                                        AtkEssSrsModelUtil.getParamTypeFromString("STRING"),
                                        jobDefnRow.getAttribute("IncrementProc")));
        }

        if (jobDefnRow.getAttribute("IncrementProcArgs") != null) {
            aParamList.add(getParamPojo("incrementProcArgs",
                                        AtkEssSrsModelUtil.getParamTypeFromString("STRING"),
                                        jobDefnRow.getAttribute("IncrementProcArgs")));
        }

        if (jobDefnRow.getAttribute("LogLevel") != null) {
            aParamList.add(getParamPojo("logLevel",
                                        AtkEssSrsModelUtil.getParamTypeFromString("STRING"),
                                        jobDefnRow.getAttribute("LogLevel")));
        }

        if (jobDefnRow.getAttribute("MlsEvaluationFunction") != null) {
            aParamList.add(getParamPojo("mlsEvaluationFunction",
                                        AtkEssSrsModelUtil.getParamTypeFromString("STRING"),
                                        jobDefnRow.getAttribute("MlsEvaluationFunction")));
        }

        if (jobDefnRow.getAttribute("MlsEvaluationType") != null) {
            aParamList.add(getParamPojo("mlsEvaluationType",
                                        AtkEssSrsModelUtil.getParamTypeFromString("STRING"),
                                        jobDefnRow.getAttribute("MlsEvaluationType")));
        }

        if (jobDefnRow.getAttribute("OptimizerMode") != null) {
            aParamList.add(getParamPojo("optimizerMode",
                                        AtkEssSrsModelUtil.getParamTypeFromString("STRING"),
                                        jobDefnRow.getAttribute("OptimizerMode")));
        }

        // ParameterTaskflow is added when a runtime parameter view object was built or the row is
        // seeded ("Y" in any case), even if the taskflow value itself is null. For example, a job
        // with EMSubmission TRUE and isSeeded "N" gets no ParameterTaskflow entry, whatever the
        // row holds.
        if (!SrsManagerUiUtil.isEmpty(essRTParameterVO) ||
            "Y".equalsIgnoreCase((String)jobDefnRow.getAttribute("isSeeded"))) {
            aParamList.add(getParamPojo("ParameterTaskflow",
                                        AtkEssSrsModelUtil.getParamTypeFromString("STRING"),
                                        jobDefnRow.getAttribute("ParameterTaskflow")));
        }

        if (jobDefnRow.getAttribute("SrsFlag") != null) {
            aParamList.add(getParamPojo("srsFlag",
                                        AtkEssSrsModelUtil.getParamTypeFromString("STRING"),
                                        jobDefnRow.getAttribute("SrsFlag")));
        }

        if (jobDefnRow.getAttribute("RollbackSegment") != null) {
            aParamList.add(getParamPojo("rollbackSegment",
                                        AtkEssSrsModelUtil.getParamTypeFromString("STRING"),
                                        jobDefnRow.getAttribute("RollbackSegment")));
        }

        // User properties are appended to the same list, after every job attribute, so their names
        // share one namespace with the entries above.
        buildUserPropertyList(aParamList);

        return aParamList;
    }


    /**
     * Puts the page flow into CREATE mode and inserts a blank job definition row. processSubmit
     * later reads this mode to choose createJobDefinition.
     */
    public void createJobDefinition(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:createJobDefinition:Parameters : actionEvent = " +
                                                        actionEvent, AppsLogger.FINEST);
        }
        ADFUtil.setEL("#{pageFlowScope.JobDefintionCRUDMode}", "CREATE");
        ADFUtil.invokeEL("#{bindings.CreateInsert.execute}");
    }

    /**
     * Marks the row as being edited; getSysEffAppNameSwitcherfacetName reads OperationMode to
     * choose its facet.
     */
    public void editJobDefinition(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:editJobDefinition:Parameters : actionEvent = " +
                                                        actionEvent, AppsLogger.FINEST);
        }
        // A job definition without a name is still being created.
        Row row = SrsManagerUiUtil.getCurrentRow(SrsManagerUiUtil.getIterator("AtkEssJobDefinitionIterator"));
        // With no current row, neither OperationMode nor the CRUD mode is changed.
        if (row != null) {
            row.setAttribute("OperationMode", "EDIT");
            String name = (String)row.getAttribute("Name");
            // For example, a row whose Name is still null or empty is submitted as CREATE, while a
            // named row is submitted as EDIT.
            ADFUtil.setEL("#{pageFlowScope.JobDefintionCRUDMode}",
                          (SrsManagerUiUtil.isEmpty(name)) ? "CREATE" : "EDIT");
        }
    }

    /**
     * Action-listener delete. The metadata definition is deleted only when the row has a name. The
     * ADF row is removed in either case, and the stored message for that name is removed
     * afterwards. Nothing is committed here, and any exception is only logged, with no message
     * shown to the user.
     */
    public void deleteJobDefinition(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:deleteJobDefinition:Parameters : actionEvent = " +
                                                        actionEvent, AppsLogger.FINEST);
        }
        try {
            JobDefinitionPojo aJobDef = buildJobDefinitionPojoFromIterator();
            String jobDefName = aJobDef.getName();
            if (!SrsManagerUiUtil.isEmpty(jobDefName)) {
                getJobDefinitionModel().deleteJobDefinition(aJobDef);
            }
            SrsManagerUiUtil.getIterator("AtkEssJobDefinitionIterator").removeCurrentRow();
            AtkEssSrsManagerAM essAM =
                (AtkEssSrsManagerAM)ADFUtil.evaluateEL("#{bindings.AtkEssJobDefinitionIterator.dataControl.dataProvider}");
            essAM.removeFNDMessageDB(jobDefName);
        } catch (Exception _e) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(AtkSrsManagerUiBean.class, _e);
            }
        }
    }

    /**
     * Sets DUPLICATE mode before the application module copies the definition. processSubmit
     * treats DUPLICATE like CREATE, so the copy is saved as a new definition.
     */
    public void duplicateJobDefinition(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:duplicateJobDefinition:Parameters : actionEvent = " +
                                                        actionEvent, AppsLogger.FINEST);
        }
        ADFUtil.setEL("#{pageFlowScope.JobDefintionCRUDMode}", "DUPLICATE");
        AtkEssSrsManagerAM essAM =
            (AtkEssSrsManagerAM)ADFUtil.evaluateEL("#{bindings.AtkEssJobDefinitionIterator.dataControl.dataProvider}");
        essAM.duplicateJobDef();

        // Reset the values
        Row row = SrsManagerUiUtil.getCurrentRow(SrsManagerUiUtil.getIterator("AtkEssJobDefinitionIterator"));
        // The copy is marked as not seeded and its path is cleared. This affects whether
        // buildParamList adds ParameterTaskflow, and the copy starts without a path.
        if (row != null) {
            row.setAttribute("isSeeded", "N");
            row.setAttribute("Path", "");
        }
    }

    /**
     * Maps the current job definition row onto a JobDefinitionPojo and returns null when no row is
     * current. It expects Path and JobTypeName to be non-null, since both are dereferenced.
     */
    public JobDefinitionPojo buildJobDefinitionPojoFromIterator() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:buildJobDefinitionPojoFromIterator:Parameters : ",
                             AppsLogger.FINEST);
        }
        Row row = SrsManagerUiUtil.getCurrentRow(SrsManagerUiUtil.getIterator("AtkEssJobDefinitionIterator"));
        if (row == null) {
            return null;
        }
        String name = (String)row.getAttribute("Name");
        String jobDisplayName = (String)row.getAttribute("JobDisplayName");
        String executionType = (String)row.getAttribute("ExecutionTechnology");
        String path = (String)row.getAttribute("Path");
        String description = (String)row.getAttribute("Description");
        String jobTypeName = (String)row.getAttribute("JobTypeName");
        String className = (String)row.getAttribute("ClassName");
        JobDefinitionPojo aJobDef = new JobDefinitionPojo();
        aJobDef.setDescription(description);
        aJobDef.setName(name);
        aJobDef.setDisplayName(jobDisplayName);
        // Package is the customer namespace from the metadata service followed by the path, with a
        // "/" inserted only when the path lacks one. For example, namespace N with path "a/b" and
        // with path "/a/b" both give "N/a/b".
        aJobDef.setPackage(AtkEssSrsModelUtil.getCustomerNameSpace(mdsService).concat(path.startsWith("/") ? "" :
                                                                                       "/").concat(path));   // get customer
        // namespace from mds

        // get JobType object
        List<JobTypePojo> jobTypeList = getJobTypeModel().getAllJobTypes();
        // Every job type whose name matches without regard to case receives the row's execution
        // type and is set on the pojo, so the last match wins. When nothing matches, the job type
        // stays unset. The matching JobTypePojo from the model's list is changed in place.
        for (JobTypePojo jobType : jobTypeList) {
            if (jobTypeName.equalsIgnoreCase(jobType.getName())) {
                jobType.setExecutionType(AtkEssSrsModelUtil.getJobExecutionTypeFromString(executionType));
                aJobDef.setJobType(jobType);
            }
        }

        // A null or empty class name leaves the pojo's own default in place.
        if (!SrsManagerUiUtil.isEmpty(className)) {
            aJobDef.setClassName(className);
        }

        return aJobDef;
    }


    /**
     * Cancel of the create popup. The popup is closed first, then the row that CreateInsert added
     * is removed, so an abandoned new parameter leaves no row behind.
     */
    public void processPopupCancelCreate() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:processPopupCancelCreate:Parameters : ",
                             AppsLogger.FINEST);
        }
        PatternsPublicUtil.hidePopup(getAtkSrsManagerUiRefBeanHandle().getParameterPopupCreate().getClientId(FacesContext.getCurrentInstance()));
        removeCurrentRow("AtkEssParameterIterator");
        AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getParameterADFTable());
    }

    /**
     * Cancel of the edit popup. The snapshot taken by saveParameterCurrentRow when the popup
     * opened replaces whatever the user changed.
     */
    public void processPopupCancelEdit(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:processPopupCancelEdit:Parameters : actionEvent = " +
                                                        actionEvent, AppsLogger.FINEST);
        }
        // Close the popup first
        PatternsPublicUtil.hidePopup(getAtkSrsManagerUiRefBeanHandle().getParameterPopupEdit().getClientId(FacesContext.getCurrentInstance()));
        // Restore the current row now
        restoreParameterCurrentRow();

        AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getParameterADFTable());
    }

    /**
     * Cancel of the duplicate popup. It removes the current parameter row, just as cancelling a
     * create does.
     */
    public void processPopupCancelDuplicate(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:processPopupCancelDuplicate:Parameters : actionEvent = " +
                                                        actionEvent, AppsLogger.FINEST);
        }
        PatternsPublicUtil.hidePopup(getAtkSrsManagerUiRefBeanHandle().getParameterPopupDuplicate().getClientId(FacesContext.getCurrentInstance()));
        removeCurrentRow("AtkEssParameterIterator");
        AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getParameterADFTable());
    }

    /**
     * Validates the current parameter row and returns true only when every check passes. Because
     * "&=" always evaluates its right side, every check runs and can post its own message even
     * after an earlier one has failed.
     */
    public boolean validateParameterInfo() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:validateParameterInfo:Parameters : ",
                             AppsLogger.FINEST);
        }
        DCIteratorBinding iter = SrsManagerUiUtil.getIterator("AtkEssParameterIterator");
        Row row = SrsManagerUiUtil.getCurrentRow(iter);

        // A current parameter row is required; every attribute is read from it without a null
        // check.
        String paramName = (String)row.getAttribute("ParameterName");
        String dataType = (String)row.getAttribute("DataType");
        String fieldType = (String)row.getAttribute("FieldType");
        String displayWidget = (String)row.getAttribute("DisplayWidget");
        String dataSource = (String)row.getAttribute("DataSource");
        String dataSourceIdAttribute = (String)row.getAttribute("DataSourceIDAttr");
        String dataSourceDisplayAttribute = (String)row.getAttribute("DataSourceDisplayAttr");
        String value = (String)row.getAttribute("Value");
        String numberFormat = (String)row.getAttribute("NumberFormat");
        String defaultValue = (String)row.getAttribute("DefaultValue");
        Date defaultDate = (Date)row.getAttribute("DefaultDate");
        Boolean requiredFlag = (Boolean)row.getAttribute("Required");
        Boolean doNotDisplayFlag = (Boolean)row.getAttribute("DoNotDisplay");
        // Validate that the parameter name is unique among the existing rows.
        boolean status = true;

        // Uniqueness is checked at "Page" scope with message key FND_CMN_RCRD_VAL, while the
        // value-change listener checks the same name at "Item" scope.
        status = SrsManagerUiValidation.isUniqueValue("ParameterName", paramName, iter, "Page", "FND_CMN_RCRD_VAL");
        status &= listErrors(SrsManagerUiValidation.parameterCommonValidation(paramName, dataType));
        // Validate according to the data type.
        if ("String".equals(dataType)) {
            status &=
                    listErrors(SrsManagerUiValidation.parameterValidationForString(fieldType, displayWidget, dataSource,
                                                                                   dataSourceIdAttribute,
                                                                                   dataSourceDisplayAttribute, value));

        } else if ("Numeric".equals(dataType)) {
            status &=
                    listErrors(SrsManagerUiValidation.parameterValidationForNumeric(numberFormat, defaultValue));

        } else if ("DateTime".equals(dataType)) {
            status &=
                    listErrors(SrsManagerUiValidation.parameterValidationForDate(defaultValue, defaultDate));
        }
        // A parameter that is required or hidden needs a default value. Only null fails this
        // check; an empty string passes. The message is FND_CMN_REQ_ATTRIB_API_SERV with the token
        // ATTRIBUTE_NAME set to "Default Value".
        if (((requiredFlag != null && requiredFlag) || (doNotDisplayFlag != null && doNotDisplayFlag)) &&
            defaultValue == null) {
            Set errList = new HashSet();
            List<String> tokenKeys = new ArrayList<String>();
            tokenKeys.add("ATTRIBUTE_NAME");
            HashMap tokenValues = new HashMap<String, String>();
            tokenValues.put("ATTRIBUTE_NAME", "Default Value");
            String errMsg =
                SrsManagerUiUtil.getFNDMessage("FND", "FND_CMN_REQ_ATTRIB_API_SERV", tokenKeys, tokenValues);
            errList.add(errMsg);
            status &= listErrors(errList);

        }


        return status;
    }

    /**
     * Removes the current row of the named iterator. An empty name or an iterator with no current
     * row makes this a no-op.
     */
    public void removeCurrentRow(String iter) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:removeCurrentRow:Parameters : iter = " +
                                                        iter, AppsLogger.FINEST);
        }
        if (SrsManagerUiUtil.isEmpty(iter)) {
            return;
        }
        Row row = SrsManagerUiUtil.getCurrentRow(SrsManagerUiUtil.getIterator(iter));
        if (row != null) {
            row.remove();
        }
    }

    /**
     * Runs as the parameter name changes and checks the new value at "Item" scope against the
     * parameter iterator.
     */
    public void checkParameterName(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:checkParameterName:Parameters : valueChangeEvent = " +
                                                        valueChangeEvent, AppsLogger.FINEST);
        }
        DCIteratorBinding iter = SrsManagerUiUtil.getIterator("AtkEssParameterIterator");
        SrsManagerUiValidation.isUniqueValue("ParameterName", (String)valueChangeEvent.getNewValue(), iter, "Item",
                                             "FND_CMN_RCRD_VAL");
    }

    /**
     * Runs as the job definition name changes and checks the new value at "Item" scope against the
     * job definition iterator.
     */
    public void checkJobDefinitionName(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:checkJobDefinitionName:Parameters : valueChangeEvent = " +
                                                        valueChangeEvent, AppsLogger.FINEST);
        }
        DCIteratorBinding iter = SrsManagerUiUtil.getIterator("AtkEssJobDefinitionIterator");
        SrsManagerUiValidation.isUniqueValue("Name", (String)valueChangeEvent.getNewValue(), iter, "Item",
                                             "FND_CMN_RCRD_VAL");
    }


    /**
     * Snapshots the source iterator's current row into the target iterator, which acts as a
     * one-row holder. Nothing happens if either name is empty or the source has no current row.
     */
    public void saveCurrentRow(String sourceVOIter, String targetVOIter) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:saveCurrentRow:Parameters : sourceVOIter = " +
                                                        sourceVOIter + " , targetVOIter = " + targetVOIter,
                             AppsLogger.FINEST);
        }
        if (SrsManagerUiUtil.isEmpty(sourceVOIter) || SrsManagerUiUtil.isEmpty(targetVOIter)) {
            return;
        }
        DCIteratorBinding currentRowIter = SrsManagerUiUtil.getIterator(targetVOIter);
        Row row = SrsManagerUiUtil.getCurrentRow(SrsManagerUiUtil.getIterator(sourceVOIter));
        if (row != null) {
            ViewObject currentParameterVO = currentRowIter.getViewObject();
            // Removing the holder's first row before inserting keeps one snapshot from these
            // calls. For example, opening two edit popups in a row leaves only the second row's
            // values.
            Row currentParameterRow = currentParameterVO.first();
            if (currentParameterRow != null) {
                currentParameterRow.remove();
            }
            currentParameterRow = currentParameterVO.createRow();
            // Copies every attribute by name, so the target view object must define each attribute
            // name of the source row.
            for (String name : row.getAttributeNames()) {
                currentParameterRow.setAttribute(name, row.getAttribute(name));
            }
            currentParameterVO.insertRow(currentParameterRow);
            currentParameterVO.setCurrentRow(currentParameterRow);

        }
    }

    /**
     * Called on cancel of an edit popup. It drops the current row of the target iterator and
     * inserts a copy of the held row in its place, then makes it current. If the holder has no
     * current row, its first row is used.
     */
    public void restoreCurrentRow(String sourceVOIter, String targetVOIter) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:restoreCurrentRow:Parameters : sourceVOIter = " +
                                                        sourceVOIter + " , targetVOIter = " + targetVOIter,
                             AppsLogger.FINEST);
        }
        DCIteratorBinding iter = SrsManagerUiUtil.getIterator(targetVOIter);
        DCIteratorBinding currentRowIter = SrsManagerUiUtil.getIterator(sourceVOIter);
        // The edited row is dropped before the copy is inserted, so the target iterator ends up
        // with the same number of rows as before.
        iter.removeCurrentRow();
        ViewObject parameterVO = iter.getViewObject();
        Row parameterRow = parameterVO.createRow();
        // Falls back to the holder's first row when it has no current row. A holder with no rows
        // at all yields null and the loop below fails.
        Row heldRow =
                (currentRowIter.getCurrentRow() == null) ? currentRowIter.getViewObject().first() : currentRowIter.getCurrentRow();
        for (String name : heldRow.getAttributeNames()) {
            parameterRow.setAttribute(name, heldRow.getAttribute(name));
        }
        parameterVO.insertRow(parameterRow);
        parameterVO.setCurrentRow(parameterRow);
    }

    /**
     * Popup-fetch listener for the parameter edit popup. It takes the snapshot that
     * restoreParameterCurrentRow copies back on cancel.
     */
    public void saveParameterCurrentRow(PopupFetchEvent popupFetchEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:saveParameterCurrentRow:Parameters : popupFetchEvent = " +
                                                        popupFetchEvent, AppsLogger.FINEST);
        }
        saveCurrentRow("AtkEssParameterIterator", "AtkEssParameterCurrentRowIterator");
    }

    /**
     * Copies the parameter snapshot back over the edited parameter row.
     */
    public void restoreParameterCurrentRow() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:restoreParameterCurrentRow:Parameters : ",
                             AppsLogger.FINEST);
        }
        restoreCurrentRow("AtkEssParameterCurrentRowIterator", "AtkEssParameterIterator");
    }

    /**
     * Fills the display-string attributes of the current row from lookup view objects in the
     * shared application module named "AtkEssLOVSharedAM". "PARAMETERS" works on the parameter row
     * and "JOB_DEFINITION" on the job definition row; any other caller changes nothing.
     */
    public void mapDescriptionAttr(String caller) {

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:mapDescriptionAttr:Parameters : caller = " +
                                                        caller, AppsLogger.FINEST);
        }
        AtkEssSrsManagerAM essAM =
            (AtkEssSrsManagerAM)ADFUtil.evaluateEL("#{bindings.AtkEssJobDefinitionIterator.dataControl.dataProvider}");

        ApplicationModule sharedLOVAM = essAM.getSession().findSharedApplicationModule("AtkEssLOVSharedAM");
        if ("PARAMETERS".equals(caller)) {
            DCIteratorBinding iter = SrsManagerUiUtil.getIterator("AtkEssParameterIterator");
            Row row = SrsManagerUiUtil.getCurrentRow(iter);
            String lovDescription = null;

            // DateTime defaults are looked up in EssDefaultDateValueVVO, and the matching name
            // becomes DefaultValueStr.
            if ("DateTime".equalsIgnoreCase((String)row.getAttribute("DataType"))) {
                // Derive description for default date values
                lovDescription =
                        AtkEssSrsModelUtil.deriveLOVDescription(sharedLOVAM, "EssDefaultDateValueVVO", "DefaultDateValueValue",
                                                                "DefaultDateValueName",
                                                                row.getAttribute("DefaultValue"));
                row.setAttribute("DefaultValueStr", lovDescription);

            } else if ("Boolean".equalsIgnoreCase((String)row.getAttribute("DataType"))) {
                // Derive description for default Boolean values
                lovDescription =
                        AtkEssSrsModelUtil.deriveLOVDescription(sharedLOVAM, "EssTrueFalseVVO", "Value", "Attribute",
                                                                (String)row.getAttribute("DefaultValue"));


                row.setAttribute("DefaultValueStr", lovDescription);

            } else {
                // derive the display widget description

                lovDescription =
                        AtkEssSrsModelUtil.deriveLOVDescription(sharedLOVAM, "EssDisplayWidgetVVO", "DisplayWidgetValue",
                                                                "DisplayWidgetName",
                                                                ("String".equals((String)row.getAttribute("DataType")) ?
                                                                 (String)row.getAttribute("DisplayWidget") :
                                                                 "TextBox"));
                row.setAttribute("DisplayWidgetStr", lovDescription);
                // A choice list keeps no default value
                if ("Choicelist".equals(row.getAttribute("DisplayWidget"))) {
                    row.setAttribute("DefaultValue", null);
                }
                // Defaul value description is default value str
                row.setAttribute("DefaultValueStr", row.getAttribute("DefaultValue"));
            }
            // Read-only string parameters show their value as the default
            String dataType = (String)row.getAttribute("DataType");
            String fieldType = (String)row.getAttribute("FieldType");
            // Runs after every branch above, so it also overrides what the String branch wrote.
            if ("String".equalsIgnoreCase(dataType) && "ReadOnly".equalsIgnoreCase(fieldType)) {
                row.setAttribute("DefaultValueStr", (String)row.getAttribute("Value"));
            }

        } else if ("JOB_DEFINITION".equals(caller)) {
            DCIteratorBinding iter = SrsManagerUiUtil.getIterator("AtkEssJobDefinitionIterator");
            Row row = SrsManagerUiUtil.getCurrentRow(iter);
            // Derive description for Execution Technology
            String lovDescription =
                AtkEssSrsModelUtil.deriveLOVDescription(sharedLOVAM, "EssTechnologyVVO", "ExecutionType", "Description",
                                                        row.getAttribute("ExecutionTechnology"));
            row.setAttribute("ExecutionTechnologyStr", lovDescription);
        }

    }

    /**
     * Number-format listener for parameters. An invalid value is only logged at SEVERE. No faces
     * message is added and the value is not rejected. With no current row, the type is assumed to
     * be NUMERIC, and the case-insensitive compare also matches "Numeric".
     */
    public void validateNumberFormat(ValueChangeEvent valueChangeEvent) {
        
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:validateNumberFormat:Parameters : valueChangeEvent = " +
                                                        valueChangeEvent, AppsLogger.FINEST);
        }
        String newValue = (String)valueChangeEvent.getNewValue();
        if (SrsManagerUiUtil.isEmpty(newValue)) {
            return;
        }
        Row row = SrsManagerUiUtil.getCurrentRow(SrsManagerUiUtil.getIterator("AtkEssParameterIterator"));
        String dataType = (row != null) ? (String)row.getAttribute("DataType") : "NUMERIC";
        if ("NUMERIC".equalsIgnoreCase(dataType) && !SrsManagerUiUtil.isValidNumberFormat(newValue)) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(AtkSrsManagerUiBean.class, "The value is not a number.", AppsLogger.SEVERE);
            }
        }
    }

    /**
     * Same pattern for the system-property iterator with type "Integer". With no current row the
     * type is null and no check is made.
     */
    public void validateDefaulValue(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:validateDefaulValue:Parameters : valueChangeEvent = " +
                                                        valueChangeEvent, AppsLogger.FINEST);
        }
        String newValue = (String)valueChangeEvent.getNewValue();
        if (SrsManagerUiUtil.isEmpty(newValue)) {
            return;
        }
        Row row = SrsManagerUiUtil.getCurrentRow(SrsManagerUiUtil.getIterator("AtkEssSystemParamIterator"));
        String dataType = (row != null) ? (String)row.getAttribute("DataType") : null;
        if ("Integer".equalsIgnoreCase(dataType) && !SrsManagerUiUtil.isValidNumberFormat(newValue)) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(AtkSrsManagerUiBean.class, "The value is not a number.", AppsLogger.SEVERE);
            }
        }
    }

    /**
     * Builds a property entry with a name, type and initial value. The read-only flag keeps the
     * pojo's own default; getSysParamPojo is the variant that sets it.
     */
    public ParameterPojo getParamPojo(String attributeName, ParameterPojo.ParamType paramType,
                                      Object value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:getParamPojo:Parameters : attributeName = " +
                                                        attributeName + " , paramType = " + paramType +
                                                        " , value = " + value, AppsLogger.FINEST);
        }
        ParameterPojo paramPojo = new ParameterPojo();
        paramPojo.setName(attributeName);
        paramPojo.setType(paramType);
        paramPojo.setInitialValue(value);
        return paramPojo;
    }

    /**
     * Checks the parameter taskflow against the custom data control. When both are empty, nothing
     * is checked. A data control with an empty taskflow gets ENTER_VALID_TASKFLOW. Any non-empty
     * taskflow, with or without a data control, must pass isValidTaskFlowStr.
     */
    public void checkParameterTF(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:checkParameterTF:Parameters : valueChangeEvent = " +
                                                        valueChangeEvent, AppsLogger.FINEST);
        }
        Row row = SrsManagerUiUtil.getCurrentRow(SrsManagerUiUtil.getIterator("AtkEssJobDefinitionIterator"));
        String customDC = (row != null) ? (String)row.getAttribute("CustomDatacontrol") : null;
        String newValue = (String)valueChangeEvent.getNewValue();
        if (SrsManagerUiUtil.isEmpty(customDC) && SrsManagerUiUtil.isEmpty(newValue)) {
            return;
        }

        if (!SrsManagerUiUtil.isEmpty(customDC) && SrsManagerUiUtil.isEmpty(newValue)) {
            SrsManagerUiValidation.addESSErrorMessage("ENTER_VALID_TASKFLOW");
            return;
        }


        if (!SrsManagerUiValidation.isValidTaskFlowStr(newValue)) {
            SrsManagerUiValidation.addESSErrorMessage("ENTER_VALID_TASKFLOW");
        }

    }

    /**
     * Popup-fetch listener that sets CopyParameterMode to "Y" on the job definition row as the
     * copy dialog opens.
     */
    public void copyParameterMode(PopupFetchEvent popupFetchEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:copyParameterMode:Parameters : popupFetchEvent = " +
                                                        popupFetchEvent, AppsLogger.FINEST);
        }
        Row row = SrsManagerUiUtil.getCurrentRow(SrsManagerUiUtil.getIterator("AtkEssJobDefinitionIterator"));
        if (row != null) {
            row.setAttribute("CopyParameterMode", "Y");
        }
    }

    /**
     * Copies the parameter rows selected in the copy dialog's table into the current definition's
     * parameter view object. Only the OK outcome does anything. Rows whose ParameterName is
     * already present are skipped, and the parameter table is repainted afterwards.
     */
    public void copyJobDefinitionParameters(final DialogEvent dialogEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:copyJobDefinitionParameters:Parameters : dialogEvent = " +
                                                        dialogEvent, AppsLogger.FINEST);
        }
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
            // Iterate through all the rows selected in the copy table and copy
            // the rows.
            ViewObject paramVO = SrsManagerUiUtil.getIterator("AtkEssParameterIterator").getViewObject();
            DCIteratorBinding paramIter = SrsManagerUiUtil.getIterator("AtkEssParameterIterator");
            final RichTable table = getAtkSrsManagerUiRefBeanHandle().getCopyParamADFTable();
            // With no table, or no selection set, the method returns before any row is copied or
            // the table is repainted.
            if (table == null || table.getSelectedRowKeys() == null) {
                return;
            }
            FacesContext facesContext = FacesContext.getCurrentInstance();
            // The visit skips transient and unrendered components, so the copy table must be
            // rendered for the callback to reach it.
            VisitContext visitContext =
                RequestContext.getCurrentInstance().createVisitContext(facesContext, null,
                                                                       EnumSet.of(VisitHint.SKIP_TRANSIENT,
                                                                                  VisitHint.SKIP_UNRENDERED),
                                                                       null);
            UIXComponent.visitTree(visitContext, facesContext.getViewRoot(),
                                   new VisitCallback() {
                                       public VisitResult visit(VisitContext context,
                                                                UIComponent target) {
                                           // ACCEPT lets the visit continue into child components
                                           // until the copy table itself is reached.
                                           if (table != target) {
                                               return VisitResult.ACCEPT;
                                           }
                                           if (table == target) {
                                               Iterator selection =
                                                   table.getSelectedRowKeys().iterator();
                                               while (selection.hasNext()) {
                                                   Object key =
                                                       selection.next();
                                                   // The table's own row key is saved and restored in
                                                   // the finally block. Without this, the table would
                                                   // be left positioned on the last selected row after
                                                   // the loop.
                                                   Object origKey =
                                                       table.getRowKey();
                                                   try {
                                                       table.setRowKey(key);
                                                       Object o =
                                                           table.getRowData();
                                                       JUCtrlHierNodeBinding rowData =
                                                           (JUCtrlHierNodeBinding)o;
                                                       Row row =
                                                           rowData.getRow();
                                                       // Only copy the row
                                                       // where the parameter has not already been added.
                                                       String paramName =
                                                           (String)row.getAttribute("ParameterName");
                                                       // Uniqueness is checked against the target parameter
                                                       // iterator with a null message key. The selected row
                                                       // object itself is passed to insertRow.
                                                       if
                                                       (SrsManagerUiValidation.isUniqueValue("ParameterName",
                                                                                             paramName,
                                                                                             paramIter,
                                                                                             "Item", null)) {
                                                           paramVO.insertRow(row);
                                                       }
                                                   } finally {
                                                       table.setRowKey(origKey);
                                                   }
                                               }
                                           }
                                           // COMPLETE ends the tree walk once the table has been
                                           // handled, so no further components are visited.
                                           return VisitResult.COMPLETE;
                                       }
                                   });
            AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getParameterADFTable());
        }
    }

    /**
     * Validates the current job definition row, which must exist. The return value comes from
     * listErrors over the set returned by SrsManagerUiValidation.validateJobDefinitionRow. The
     * "Page" uniqueness check on Name also runs and may post its own message.
     */
    public boolean validateJobDefintionRow() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:validateJobDefintionRow:Parameters : ",
                             AppsLogger.FINEST);
        }
        boolean status = true;
        DCIteratorBinding iter = SrsManagerUiUtil.getIterator("AtkEssJobDefinitionIterator");
        Row row = SrsManagerUiUtil.getCurrentRow(iter);
        String jobDefnName = (String)row.getAttribute("Name");
        String jobDisplayName = (String)row.getAttribute("JobDisplayName");
        String path = (String)row.getAttribute("Path");
        String jobType = (String)row.getAttribute("JobTypeName");
        String reportID = (String)row.getAttribute("reportId");
        String parameterTF = (String)row.getAttribute("ParameterTaskflow");
        String customDC = (String)row.getAttribute("CustomDatacontrol");
        String jobDefinitionApplication = (String)row.getAttribute("JobDefinitionApplication");
        String sysEffAppName = (String)row.getAttribute("SysEffectiveApp");

        Set errList =
            SrsManagerUiValidation.validateJobDefinitionRow(jobDefnName, jobDisplayName, path, jobType, jobDefinitionApplication,
                                                            reportID, parameterTF, customDC, sysEffAppName);

        status =
status && SrsManagerUiValidation.isUniqueValue("Name", jobDefnName, iter, "Page", "FND_CMN_RCRD_VAL");
        return listErrors(errList);
    }

    /**
     * Returns true for a null or empty set. Otherwise it adds only one message, the first the
     * iterator yields, and returns false. HashSet order is unspecified, so with several distinct
     * errors, which one is shown is not fixed.
     */
    public boolean listErrors(Set errList) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:listErrors:Parameters : errList = " +
                                                        errList, AppsLogger.FINEST);
        }
        if (errList == null || errList.size() == 0) {
            return true;
        }
        Iterator iter = errList.iterator();
        if (iter.hasNext()) {
            SrsManagerUiUtil.addMessageToFacesContext((String)iter.next(), "ERROR");
        }
        return false;
    }


    /**
     * Execution technology of the current job type. It is read as ExecutionTechnologyStr from the
     * first AtkEssJobTypeIterator row whose JobTypeName matches. It is null when there is no
     * current row, no job type or no matching row.
     */
    public String getExecutionTechnology() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:getExecutionTechnology:Parameters : ",
                             AppsLogger.FINEST);
        }
        String jobType = null;
        String execTech = null;
        Row row = SrsManagerUiUtil.getCurrentRow(SrsManagerUiUtil.getIterator("AtkEssJobDefinitionIterator"));
        if (row == null) {
            return null;
        }
        jobType = (String)row.getAttribute("JobTypeName");
        if (SrsManagerUiUtil.isEmpty(jobType)) {
            return null;
        }
        ViewObject jobTypeVO = SrsManagerUiUtil.getIterator("AtkEssJobTypeIterator").getViewObject();
        Row[] rows = jobTypeVO.getFilteredRows("JobTypeName", jobType);
        if (rows != null && rows.length > 0) {
            Row nameRow = rows[0];
            execTech = (String)nameRow.getAttribute("ExecutionTechnologyStr");
        }
        return execTech;
    }

    /**
     * Like getParamPojo, but it also sets the read-only flag, and a null readOnly is treated as
     * false.
     */
    public ParameterPojo getSysParamPojo(String attributeName, ParameterPojo.ParamType paramType,
                                         Object value, Boolean readOnly) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:getSysParamPojo:Parameters : attributeName = " +
                                                        attributeName + " , paramType = " + paramType +
                                                        " , value = " + value + " , readOnly = " + readOnly,
                             AppsLogger.FINEST);
        }
        ParameterPojo paramPojo = new ParameterPojo();
        paramPojo.setName(attributeName);
        paramPojo.setType(paramType);
        paramPojo.setInitialValue(value);
        paramPojo.setReadOnly((readOnly == null) ? false : readOnly.booleanValue());
        return paramPojo;
    }

    /**
     * Builds the SYS_ property list from the current job definition row, always with eight entries
     * in fixed order. A null attribute is passed on as a null value rather than omitted, unlike
     * buildParamList.
     */
    public List<ParameterPojo> buildSystemParamList() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:buildSystemParamList:", AppsLogger.FINEST);
        }
        List<ParameterPojo> aParamList = new ArrayList<ParameterPojo>();
        Row jobDefnRow = SrsManagerUiUtil.getCurrentRow(SrsManagerUiUtil.getIterator("AtkEssJobDefinitionIterator"));

        aParamList.add(getParamPojo("SYS_effectiveApplication",
                                    AtkEssSrsModelUtil.getParamTypeFromString("STRING"),
                                    jobDefnRow.getAttribute("SysEffectiveApp")));

        aParamList.add(getParamPojo("SYS_retries", AtkEssSrsModelUtil.getParamTypeFromString("INTEGER"),
                                    jobDefnRow.getAttribute("SysRetries")));

        aParamList.add(getParamPojo("SYS_requestCategory",
                                    AtkEssSrsModelUtil.getParamTypeFromString("STRING"),
                                    jobDefnRow.getAttribute("SysRequestCategory")));

        aParamList.add(getParamPojo("SYS_priority",
                                    AtkEssSrsModelUtil.getParamTypeFromString("INTEGER"),
                                    jobDefnRow.getAttribute("SysPriority")));

        aParamList.add(getParamPojo("SYS_application",
                                    AtkEssSrsModelUtil.getParamTypeFromString("STRING"),
                                    jobDefnRow.getAttribute("SysApplication")));

        // parseBoolean gives TRUE only for "true" in any case. "Y", "yes" and null all become
        // FALSE, so this entry always has a non-null Boolean value.
        aParamList.add(getParamPojo("SYS_allowMultPending",
                                    AtkEssSrsModelUtil.getParamTypeFromString("BOOLEAN"),
                                    Boolean.valueOf(Boolean.parseBoolean((String)jobDefnRow.getAttribute("SysAllowMultPending")))));

        aParamList.add(getParamPojo("SYS_request_timeout",
                                    AtkEssSrsModelUtil.getParamTypeFromString("INTEGER"),
                                    jobDefnRow.getAttribute("SysAsyncRequestTimeout")));
        // SysProduct can be null; then JobDefinitionApplication is used as SysProduct
        String product = (String)jobDefnRow.getAttribute("SysProduct");
        // For example, with SysProduct null or empty and JobDefinitionApplication set, SYS_product
        // takes JobDefinitionApplication's value; any non-empty SysProduct wins.
        if (SrsManagerUiUtil.isEmpty(product)) {
            aParamList.add(getParamPojo("SYS_product",
                                        AtkEssSrsModelUtil.getParamTypeFromString("STRING"),
                                        jobDefnRow.getAttribute("JobDefinitionApplication")));
        } else {
            aParamList.add(getParamPojo("SYS_product",
                                        AtkEssSrsModelUtil.getParamTypeFromString("STRING"),
                                        jobDefnRow.getAttribute("SysProduct")));
        }

        return aParamList;

    }

    /**
     * Popup-fetch listener that snapshots the system-property row being edited.
     */
    public void saveSystemPrefCurrentRow(PopupFetchEvent popupFetchEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:saveSystemPrefCurrentRow:Parameters : popupFetchEvent = " +
                                                        popupFetchEvent, AppsLogger.FINEST);
        }
        saveCurrentRow("AtkEssSystemParamIterator", "AtkEssSystemParamCurrentRowIterator");
    }

    /**
     * Copies the system-property snapshot back over the edited row.
     */
    public void restoreSystemPrefCurrentRow() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:restoreSystemPrefCurrentRow:Parameters : ",
                             AppsLogger.FINEST);
        }
        restoreCurrentRow("AtkEssSystemParamCurrentRowIterator", "AtkEssSystemParamIterator");
    }

    /**
     * Copies the access-control snapshot back over the edited row.
     */
    public void restoreAccessControlCurrentRow() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:restoreAccessControlCurrentRow:Parameters : ",
                             AppsLogger.FINEST);
        }
        restoreCurrentRow("AtkEssAccessControlCurrentRowIterator", "AtkEssAccessControlIterator");
    }

    /**
     * Copies the user-property snapshot back over the edited row.
     */
    public void restoreUserPropertyCurrentRow() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:restoreUserPropertyCurrentRow:Parameters : ",
                             AppsLogger.FINEST);
        }
        restoreCurrentRow("AtkEssUserPropertyCurrentRowIterator", "AtkEssUserPropertyIterator");
    }

    /**
     * Validates the current system-property row, which must exist. The result is kept in status
     * independently of listErrors, because some failures add nothing to errList.
     */
    public boolean validateSystemPrefence() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:validateSystemPrefence:Parameters : ",
                             AppsLogger.FINEST);
        }
        DCIteratorBinding iter = SrsManagerUiUtil.getIterator("AtkEssSystemParamIterator");
        Row row = SrsManagerUiUtil.getCurrentRow(iter);
        String paramName = (String)row.getAttribute("ParameterName");
        String dataType = (String)row.getAttribute("DataType");
        String defaultValue = (String)row.getAttribute("DefaultValue");

        // Validate that the parameter name is given and unique among the
        // existing rows.
        boolean status = true;

        // Both empty-field checks add the same message text, so a row with neither name nor type
        // holds one entry in this set and shows one message.
        Set errList = new HashSet();
        if (SrsManagerUiUtil.isEmpty(paramName)) {
            String errMsg = SrsManagerUiUtil.getFNDMessage("FND", "FND_CMN_CMPLT_FLDS", null, null);
            errList.add(errMsg);
            status = false;
        } else {
            // A duplicate name sets status to false but adds nothing here; any message comes from
            // isUniqueValue itself.
            if (!SrsManagerUiValidation.isUniqueValue("ParameterName", paramName, iter, "Page", "FND_CMN_RCRD_VAL")) {
                status = false;
            }
        }

        if (SrsManagerUiUtil.isEmpty(dataType)) {
            String errMsg = SrsManagerUiUtil.getFNDMessage("FND", "FND_CMN_CMPLT_FLDS", null, null);
            errList.add(errMsg);
            status = false;
        }
        // A non-integer default value for an INTEGER type is only logged. It fails the save
        // without a message from this method.
        if ("INTEGER".equalsIgnoreCase(dataType) && !SrsManagerUiUtil.isEmpty(defaultValue) &&
            !SrsManagerUiUtil.isValidIntegerFormat(defaultValue)) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(AtkSrsManagerUiBean.class, "The value is not a number.", AppsLogger.SEVERE);
            }
            status = false;
        }

        listErrors(errList);
        return status;
    }

    /**
     * Saves the edited system property: on a valid row it closes the edit popup and repaints the
     * system-property table.
     */
    public void OnSaveSysPerfEdit() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:OnSaveSysPerfEdit:Parameters : ",
                             AppsLogger.FINEST);
        }
        if (validateSystemPrefence()) {
            PatternsPublicUtil.hidePopup(getAtkSrsManagerUiRefBeanHandle().getSystemPrefEditPopup().getClientId(FacesContext.getCurrentInstance()));
            AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getSystemPrefAdfTable());
        }
    }

    /**
     * Saves the created system property: on a valid row it closes the create popup and repaints
     * the table.
     */
    public void OnSaveSysPerfCreate() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:OnSaveSysPerfCreate:Parameters : ",
                             AppsLogger.FINEST);
        }
        if (validateSystemPrefence()) {
            PatternsPublicUtil.hidePopup(getAtkSrsManagerUiRefBeanHandle().getSystemPrefCreatePopup().getClientId(FacesContext.getCurrentInstance()));
            AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getSystemPrefAdfTable());
        }
    }

    /**
     * Saves the duplicated system property: on a valid row it closes the duplicate popup and
     * repaints the table.
     */
    public void OnSaveSysPerfDuplicate() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:OnSaveSysPerfDuplicate:Parameters : ",
                             AppsLogger.FINEST);
        }
        if (validateSystemPrefence()) {
            PatternsPublicUtil.hidePopup(getAtkSrsManagerUiRefBeanHandle().getSystemPrefDuplicatePopup().getClientId(FacesContext.getCurrentInstance()));
            AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getSystemPrefAdfTable());
        }
    }

    /**
     * When a custom data control is entered, this listener only writes an INFO log entry; it
     * changes no value and posts no message.
     */
    public void promptFromCustomDataControl(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:promptFromCustomDataControl:Parameters : valueChangeEvent = " +
                                                        valueChangeEvent, AppsLogger.FINEST);
        }
        if (!SrsManagerUiUtil.isEmpty((String)valueChangeEvent.getNewValue())) {
            if (AppsLogger.isEnabled(AppsLogger.INFO)) {
                AppsLogger.write(AtkSrsManagerUiBean.class, "Enter parameter taskflow.", AppsLogger.INFO);
            }
        }
    }

    public void setShuttleItemsList(List shuttleItemsList) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:setShuttleItemsList:Parameters : shuttleItemsList = " +
                                                        shuttleItemsList, AppsLogger.FINEST);
        }
        this.shuttleItemsList = shuttleItemsList;
    }

    /**
     * Lists the attribute names of the current parameter's data source as shuttle items, with each
     * name as both value and label. A current parameter row is required. A null DataSource leaves
     * the list empty.
     */
    public List getShuttleItemsList() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:getShuttleItemsList:Parameters : ",
                             AppsLogger.FINEST);
        }
        if (shuttleItemsList != null) {
            // Cleared on every call, so repeated reads by the page do not pile up duplicate items.
            shuttleItemsList.clear();

            Row parameterCurrentRow =
                SrsManagerUiUtil.getIterator("AtkEssParameterIterator").getCurrentRow();

            String lovDataSourceName = (String)parameterCurrentRow.getAttribute("DataSource");
            AtkEssSrsManagerAM essAM =
                (AtkEssSrsManagerAM)ADFUtil.evaluateEL("#{bindings.AtkEssJobDefinitionIterator.dataControl.dataProvider}");

            // Any earlier temporary view object with this name is removed first, so the name is
            // free to be created again from the new data source.
            if (lovDataSourceName != null) {
                ViewObject lovVO = essAM.findViewObject("LOVTempAttrsVO");
                if (lovVO != null) {
                    lovVO.remove();
                }
                // DataSource is used as the view definition name of the temporary view object;
                // only its attribute definitions are read and no query is run.
                lovVO = essAM.createViewObject("LOVTempAttrsVO", lovDataSourceName);
                if (lovVO != null) {
                    AttributeDef[] allAttrs = lovVO.getAttributeDefs();
                    SelectItem item = null;
                    for (AttributeDef attrDef : allAttrs) {
                        String attrName = attrDef.getName();
                        item = new SelectItem();
                        item.setValue(attrName);
                        item.setLabel(attrName);
                        shuttleItemsList.add(item);

                    }
                }
            }
        }

        return shuttleItemsList;
    }

    public void setShuttleSelectedValue(List selectedValue) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:setShuttleSelectedValue:Parameters : selectedValue = " +
                                                        selectedValue, AppsLogger.FINEST);
        }
        this.shuttleSelectedValue = selectedValue;
    }

    /*
     * Build the selected attributes list from DataSourceDisplayAttr.
     * They are shown at the right side of the shuttle component.
    */
    public List getShuttleSelectedValue() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:getShuttleSelectedValue:Parameters : ",
                             AppsLogger.FINEST);
        }
        Row parameterCurrentRow = SrsManagerUiUtil.getIterator("AtkEssParameterIterator").getCurrentRow();
        if (parameterCurrentRow != null) {
            String displayDataSourceName = (String)parameterCurrentRow.getAttribute("DataSourceDisplayAttr");
            if (displayDataSourceName != null) {
                String[] attrTokens = displayDataSourceName.split(",");
                this.shuttleSelectedValue = Arrays.asList(attrTokens);
            }
        }

        return this.shuttleSelectedValue;
    }

    /*
    * The elements moved to the right side of the shuttle component
    * are saved to the String attribute 'DataSourceDisplayAttr' in
    * comma delimited format.
    */
    public void onValueChangeShuttle(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:onValueChangeShuttle:Parameters : valueChangeEvent = " +
                                                        valueChangeEvent, AppsLogger.FINEST);
        }
        List shuttleSelectedValueList = (List)valueChangeEvent.getNewValue();
        StringBuffer selectedAttrNames = new StringBuffer();
        for (Object item : shuttleSelectedValueList) {
            String shuttleSelectedValue = (String)item;
            selectedAttrNames.append(shuttleSelectedValue).append(",");
        }

        String selectedAttrNamesStr = selectedAttrNames.toString();
        int lastCommaIndex = selectedAttrNamesStr.lastIndexOf(",");
        if (lastCommaIndex >= 0) {
            selectedAttrNamesStr =
                    selectedAttrNamesStr.substring(0, lastCommaIndex);
        }

        Row parameterCurrentRow = SrsManagerUiUtil.getIterator("AtkEssParameterIterator").getCurrentRow();
        parameterCurrentRow.setAttribute("DataSourceDisplayAttr", selectedAttrNamesStr);
    }

    public void setIdAttrItemsList(List idAttrItemsList) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:setIdAttrItemsList:Parameters : idAttrItemsList = " +
                                                        idAttrItemsList, AppsLogger.FINEST);
        }
        this.idAttrItemsList = idAttrItemsList;
    }

    /**
     * Same build as getShuttleItemsList, but under its own temporary view object name, so the ID
     * list and the shuttle list can be filled in one request without removing each other's view
     * object.
     */
    public List getIdAttrItemsList() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:getIdAttrItemsList:Parameters : ",
                             AppsLogger.FINEST);
        }
        if (idAttrItemsList != null) {
            idAttrItemsList.clear();

            Row parameterCurrentRow =
                SrsManagerUiUtil.getIterator("AtkEssParameterIterator").getCurrentRow();

            String lovDataSourceName = (String)parameterCurrentRow.getAttribute("DataSource");
            if (lovDataSourceName != null) {
                AtkEssSrsManagerAM essAM =
                    (AtkEssSrsManagerAM)ADFUtil.evaluateEL("#{bindings.AtkEssJobDefinitionIterator.dataControl.dataProvider}");

                ViewObject lovVO = essAM.findViewObject("LOVIDTempAttrsVO");
                if (lovVO != null) {
                    lovVO.remove();
                }
                lovVO = essAM.createViewObject("LOVIDTempAttrsVO", lovDataSourceName);
                if (lovVO != null) {
                    AttributeDef[] allAttrs = lovVO.getAttributeDefs();
                    SelectItem item = null;
                    for (AttributeDef attrDef : allAttrs) {
                        String attrName = attrDef.getName();
                        item = new SelectItem();
                        item.setValue(attrName);
                        item.setLabel(attrName);
                        idAttrItemsList.add(item);

                    }
                }
            }
        }

        return idAttrItemsList;
    }

    public void setIdAttrSelectedValue(String idAttrSelectedValue) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:setIdAttrSelectedValue:Parameters : idAttrSelectedValue = " +
                                                        idAttrSelectedValue, AppsLogger.FINEST);
        }
        this.idAttrSelectedValue = idAttrSelectedValue;
    }

    /**
     * Refreshes the cached value from DataSourceIDAttr whenever a current parameter row exists, so
     * the page always shows the row's value.
     */
    public String getIdAttrSelectedValue() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:getIdAttrSelectedValue:Parameters : ",
                             AppsLogger.FINEST);
        }
        Row parameterCurrentRow = SrsManagerUiUtil.getIterator("AtkEssParameterIterator").getCurrentRow();
        if (parameterCurrentRow != null) {
            this.idAttrSelectedValue = (String)parameterCurrentRow.getAttribute("DataSourceIDAttr");
        }

        return this.idAttrSelectedValue;
    }

    /*
    * The selected ID attribute is saved to the String attribute
    * 'DataSourceIDAttr'.
    */
    public void onValueChangeIdDataSourceAttr(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:onValueChangeIdDataSourceAttr:Parameters : valueChangeEvent = " +
                                                        valueChangeEvent, AppsLogger.FINEST);
        }
        String idSelectedValue = (String)valueChangeEvent.getNewValue();

        Row parameterCurrentRow = SrsManagerUiUtil.getIterator("AtkEssParameterIterator").getCurrentRow();
        if (parameterCurrentRow != null) {
            parameterCurrentRow.setAttribute("DataSourceIDAttr", idSelectedValue);
        }

    }

    /**
     * Appends one entry for each user-property row in range, typed from its DataType. DateTime
     * rows take DefaultDate as the value instead of DefaultValue, and a null ReadOnly becomes
     * false.
     */
    public void buildUserPropertyList(List<ParameterPojo> aParamList) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:buildUserPropertyList:Parameters : aParamList = " +
                                                        aParamList, AppsLogger.FINEST);
        }
        Row[] rows = SrsManagerUiUtil.getIterator("AtkEssUserPropertyIterator").getAllRowsInRange();
        for (Row row : rows) {
            String dataType = (String)row.getAttribute("DataType");
            Object defaultValue = row.getAttribute("DefaultValue");
            if ("DateTime".equalsIgnoreCase(dataType)) {
                defaultValue = row.getAttribute("DefaultDate");
            }

            aParamList.add(getSysParamPojo((String)row.getAttribute("ParameterName"),
                                           AtkEssSrsModelUtil.getParamTypeFromString(dataType), defaultValue,
                                           (Boolean)row.getAttribute("ReadOnly")));
        }
    }

    /**
     * Validates the current user-property row with the same pattern as validateSystemPrefence.
     * Here the type name is "Numeric", but the default value is still checked with
     * isValidIntegerFormat, so "1.5" fails.
     */
    public boolean validateUserProperty() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:validateUserProperty:Parameters : ",
                             AppsLogger.FINEST);
        }
        DCIteratorBinding iter = SrsManagerUiUtil.getIterator("AtkEssUserPropertyIterator");
        Row row = SrsManagerUiUtil.getCurrentRow(iter);
        String paramName = (String)row.getAttribute("ParameterName");
        String dataType = (String)row.getAttribute("DataType");
        String defaultValue = (String)row.getAttribute("DefaultValue");

        // Validate that the property name is given and unique among the
        // existing rows.
        boolean status = true;

        Set errList = new HashSet();
        if (SrsManagerUiUtil.isEmpty(paramName)) {
            String errMsg = SrsManagerUiUtil.getFNDMessage("FND", "FND_CMN_CMPLT_FLDS", null, null);
            errList.add(errMsg);
            status = false;
        } else {
            if (!SrsManagerUiValidation.isUniqueValue("ParameterName", paramName, iter, "Page", "FND_CMN_RCRD_VAL")) {
                status = false;
            }
        }

        if (SrsManagerUiUtil.isEmpty(dataType)) {
            String errMsg = SrsManagerUiUtil.getFNDMessage("FND", "FND_CMN_CMPLT_FLDS", null, null);
            errList.add(errMsg);
            status = false;
        }
        if ("Numeric".equalsIgnoreCase(dataType) && !SrsManagerUiUtil.isEmpty(defaultValue) &&
            !SrsManagerUiUtil.isValidIntegerFormat(defaultValue)) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(AtkSrsManagerUiBean.class, "The value is not a number.", AppsLogger.SEVERE);
            }
            status = false;
        }

        listErrors(errList);
        return status;
    }

    /**
     * A valid user property gets its DefaultDate copied into DefaultValue before the popup closes,
     * so the table shows the formatted date.
     */
    public void onSaveEditUserProp() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:onSaveEditUserProp:Parameters : ",
                             AppsLogger.FINEST);
        }
        if (validateUserProperty()) {
            copyDefaultDateToDefaultValue("AtkEssUserPropertyIterator");

            PatternsPublicUtil.hidePopup(getAtkSrsManagerUiRefBeanHandle().getUserPropertyEditPopup().getClientId(FacesContext.getCurrentInstance()));
            AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getUserPropertyADFTable());
        }
    }

    /**
     * Create variant of the user-property save, with the same date copy before the create popup
     * closes.
     */
    public void onSaveCreateUserProp() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:onSaveCreateUserProp:Parameters : ",
                             AppsLogger.FINEST);
        }
        if (validateUserProperty()) {
            copyDefaultDateToDefaultValue("AtkEssUserPropertyIterator");

            PatternsPublicUtil.hidePopup(getAtkSrsManagerUiRefBeanHandle().getUserPropertyCreatePopup().getClientId(FacesContext.getCurrentInstance()));
            AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getUserPropertyADFTable());
        }
    }

    /**
     * Duplicate variant of the user-property save, with the same date copy before the duplicate
     * popup closes.
     */
    public void onSaveDuplicateUserProp() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:onSaveDuplicateUserProp:Parameters : ",
                             AppsLogger.FINEST);
        }
        if (validateUserProperty()) {
            copyDefaultDateToDefaultValue("AtkEssUserPropertyIterator");

            PatternsPublicUtil.hidePopup(getAtkSrsManagerUiRefBeanHandle().getUserPropertyDuplicatePopup().getClientId(FacesContext.getCurrentInstance()));
            AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getUserPropertyADFTable());
        }
    }

    /**
     * Popup-fetch listener that snapshots the user-property row being edited.
     */
    public void saveUserPropertyCurrentRow(PopupFetchEvent popupFetchEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:saveUserPropertyCurrentRow:Parameters : popupFetchEvent = " +
                                                        popupFetchEvent, AppsLogger.FINEST);
        }
        saveCurrentRow("AtkEssUserPropertyIterator", "AtkEssUserPropertyCurrentRowIterator");
    }

    /**
     * Runs as the user property name changes and checks the new value at "Item" scope against the
     * user-property iterator.
     */
    public void checkUserPropertyName(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:checkUserPropertyName:Parameters : valueChangeEvent = " +
                                                        valueChangeEvent, AppsLogger.FINEST);
        }
        DCIteratorBinding iter = SrsManagerUiUtil.getIterator("AtkEssUserPropertyIterator");
        SrsManagerUiValidation.isUniqueValue("ParameterName", (String)valueChangeEvent.getNewValue(), iter, "Item",
                                             "FND_CMN_RCRD_VAL");
    }

    /**
     * Cancel of the user-property edit popup. The snapshot is restored before the popup closes,
     * which is the reverse of the order used for parameters. Returns null so the page stays.
     */
    public String onCancelEditUserProp() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:onCancelEditUserProp:Parameters :",
                             AppsLogger.FINEST);
        }
        // Restore the current row now
        restoreUserPropertyCurrentRow();
        // Close the popup 
        PatternsPublicUtil.hidePopup(getAtkSrsManagerUiRefBeanHandle().getUserPropertyEditPopup().getClientId(FacesContext.getCurrentInstance()));
        AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getUserPropertyADFTable());
        return null;
    }

    /**
     * Cancel of the user-property create popup. It removes the newly added row after closing the
     * popup.
     */
    public String onCancelCreateUserProp() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:onCancelCreateUserProp:Parameters :",
                             AppsLogger.FINEST);
        }
        PatternsPublicUtil.hidePopup(getAtkSrsManagerUiRefBeanHandle().getUserPropertyCreatePopup().getClientId(FacesContext.getCurrentInstance()));
        removeCurrentRow("AtkEssUserPropertyIterator");
        AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getUserPropertyADFTable());
        return null;
    }

    /**
     * Cancel of the user-property duplicate popup. It removes the duplicated row before closing
     * the popup.
     */
    public String onCancelDuplicateUserProp() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:onCancelDuplicateUserProp:Parameters :",
                             AppsLogger.FINEST);
        }
        removeCurrentRow("AtkEssUserPropertyIterator");
        PatternsPublicUtil.hidePopup(getAtkSrsManagerUiRefBeanHandle().getUserPropertyDuplicatePopup().getClientId(FacesContext.getCurrentInstance()));
        AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getUserPropertyADFTable());
        return null;
    }

    /**
     * Cancel of the system-property duplicate popup. It drops the duplicated row and repaints the
     * system-property table.
     */
    public String onCancelDuplicateSysPref() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:onCancelDuplicateSysPref:Parameters :",
                             AppsLogger.FINEST);
        }
        removeCurrentRow("AtkEssSystemParamIterator");
        PatternsPublicUtil.hidePopup(getAtkSrsManagerUiRefBeanHandle().getSystemPrefDuplicatePopup().getClientId(FacesContext.getCurrentInstance()));
        AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getSystemPrefAdfTable());
        return null;
    }

    /**
     * Cancel of the system-property create popup. It drops the new row and repaints the
     * system-property table.
     */
    public String onCancelCreateSysPref() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:onCancelCreateSysPref:Parameters :",
                             AppsLogger.FINEST);
        }
        removeCurrentRow("AtkEssSystemParamIterator");
        PatternsPublicUtil.hidePopup(getAtkSrsManagerUiRefBeanHandle().getSystemPrefCreatePopup().getClientId(FacesContext.getCurrentInstance()));
        AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getSystemPrefAdfTable());
        return null;
    }

    /**
     * Cancel of the system-property edit popup. It restores the snapshot, then closes the popup.
     */
    public String onCancelEditSysPref() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:processCancelEditSysPrefPopup:Parameters : ",
                             AppsLogger.FINEST);
        }
        // Restore the current row now
        restoreSystemPrefCurrentRow();
        // Close the popup 
        PatternsPublicUtil.hidePopup(getAtkSrsManagerUiRefBeanHandle().getSystemPrefEditPopup().getClientId(FacesContext.getCurrentInstance()));
        AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getSystemPrefAdfTable());
        return null;
    }

    /*
     * Information in the DefaultDate field is transferred over to the
     * DefaultValue field.
    */
    public void copyDefaultDateToDefaultValue(String iter) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:copyDefaultDateToDefaultValue :Parameters :iter= " +
                                                        iter, AppsLogger.FINEST);
        }
        if (SrsManagerUiUtil.isEmpty(iter)) {
            return;
        }
        Row row = SrsManagerUiUtil.getCurrentRow(SrsManagerUiUtil.getIterator(iter));
        Timestamp ts = (Timestamp)row.getAttribute("DefaultDate");
        if (ts == null) {
            return;
        }
        Date date = new Date(ts.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
        String defaultValue = sdf.format(date);
        row.setAttribute("DefaultValue", defaultValue);

    }

    /**
     * The method is to move the parameter row up
     *
     * @param actionEvent
     *        object
     */
    public void moveUpParameterRow(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:moveUpParameterRow:Parameters : actionEvent = " +
                                                        actionEvent, AppsLogger.FINEST);
        }
        DCIteratorBinding paramIter = SrsManagerUiUtil.getIterator("AtkEssParameterIterator");

        Row currentRow = paramIter.getCurrentRow();
        int currentRowIndex = paramIter.getCurrentRowIndexInRange();
        ViewObject paramVO = paramIter.getViewObject();
        if (currentRowIndex > 0) {
            Row movedRow = paramVO.getRowAtRangeIndex(currentRowIndex - 1);
            // removeAndRetain takes both rows out of the range without deleting them, so they can
            // be reinserted at new positions.
            movedRow.removeAndRetain();
            currentRow.removeAndRetain();
            paramVO.insertRowAtRangeIndex(currentRowIndex - 1, currentRow);
            paramVO.insertRowAtRangeIndex(currentRowIndex, movedRow);
        }

    }

    /**
     * The method is to move the parameter row down
     *
     * @param actionEvent
     *        object
     */
    public void moveDownParameterRow(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:moveDownParameterRow:Parameters : actionEvent = " +
                                                        actionEvent, AppsLogger.FINEST);
        }
        DCIteratorBinding paramIter = SrsManagerUiUtil.getIterator("AtkEssParameterIterator");

        Row currentRow = paramIter.getCurrentRow();
        int currentRowIndex = paramIter.getCurrentRowIndexInRange();

        ViewObject paramVO = paramIter.getViewObject();
        Row[] allRows = paramIter.getAllRowsInRange();
        int length = (allRows != null) ? allRows.length : 0;
        // For example, with five rows and the current row at index 1, row 2 moves to index 1 and
        // the current row to index 2.
        if (currentRowIndex < length - 2) {
            Row movedRow = paramVO.getRowAtRangeIndex(currentRowIndex + 1);
            movedRow.removeAndRetain();
            currentRow.removeAndRetain();
            paramVO.insertRowAtRangeIndex(currentRowIndex, movedRow);
            paramVO.insertRowAtRangeIndex(currentRowIndex + 1, currentRow);
        }
        // For example, with five rows and the current row at index 3, the current row is inserted
        // at 3 and then old row 4 is inserted in front of it. The last row, at index 4, matches
        // neither branch and stays where it is.
        if (currentRowIndex == length - 2) {
            Row movedRow = paramVO.getRowAtRangeIndex(currentRowIndex + 1);
            movedRow.removeAndRetain();
            currentRow.removeAndRetain();
            paramVO.insertRowAtRangeIndex(length - 2, currentRow);
            paramVO.insertRowAtRangeIndex(currentRowIndex, movedRow);
        }
    }

    /**
     * Turns AllowRead on when the new value is "true" in any case; it never turns it off. The new
     * value must be non-null, since toString is called on it.
     */
    public void setAllowReadValue(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:setAllowReadValue:Parameters : valueChangeEvent = " +
                                                        valueChangeEvent, AppsLogger.FINEST);
        }
        // If allow modify is set, then allow read must also be set
        String value = valueChangeEvent.getNewValue().toString();
        if ("true".equalsIgnoreCase(value)) {
            ADFUtil.setEL("#{bindings.AllowRead.attributeValue}", true);
        }
    }

    /**
     * Saves the duplicated access-control row: on a valid row it closes the duplicate popup and
     * repaints the access-control table.
     */
    public String onSaveAccessControlDuplicate() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:onSaveAccessControlDuplicate:Parameters : ",
                             AppsLogger.FINEST);
        }
        if (validateAccessControl()) {
            PatternsPublicUtil.hidePopup(getAtkSrsManagerUiRefBeanHandle().getAccessControlDuplicatePopup().getClientId(FacesContext.getCurrentInstance()));
            AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getAccessControlADFTable());
        }
        return null;
    }

    /**
     * Cancel of the access-control duplicate popup. It removes the duplicated row, then closes the
     * popup.
     */
    public String onCancelAccessControlDuplicate() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:onCancelAccessControlDuplicate:Parameters : ",
                             AppsLogger.FINEST);
        }
        removeCurrentRow("AtkEssAccessControlIterator");
        PatternsPublicUtil.hidePopup(getAtkSrsManagerUiRefBeanHandle().getAccessControlDuplicatePopup().getClientId(FacesContext.getCurrentInstance()));
        AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getAccessControlADFTable());
        return null;
    }

    /**
     * Saves the added access-control row: on a valid row it closes the create popup and repaints
     * the table.
     */
    public String onSaveAccessControlAdd() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:onSaveAccessControlAdd:Parameters : ",
                             AppsLogger.FINEST);
        }
        if (validateAccessControl()) {
            PatternsPublicUtil.hidePopup(getAtkSrsManagerUiRefBeanHandle().getAccessControlCreatePopup().getClientId(FacesContext.getCurrentInstance()));
            AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getAccessControlADFTable());
        }
        return null;
    }

    /**
     * Cancel of the access-control create popup. It removes the new row, then closes the popup.
     */
    public String onCancelAccessControlAdd() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:onCancelAccessControlAdd:Parameters : ",
                             AppsLogger.FINEST);
        }
        removeCurrentRow("AtkEssAccessControlIterator");
        PatternsPublicUtil.hidePopup(getAtkSrsManagerUiRefBeanHandle().getAccessControlCreatePopup().getClientId(FacesContext.getCurrentInstance()));
        AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getAccessControlADFTable());
        return null;
    }

    /**
     * Saves the edited access-control row: on a valid row it closes the edit popup and repaints
     * the table.
     */
    public String onSaveAccessControlEdit() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:onSaveAccessControlEdit:Parameters : ",
                             AppsLogger.FINEST);
        }
        if (validateAccessControl()) {
            PatternsPublicUtil.hidePopup(getAtkSrsManagerUiRefBeanHandle().getAccessControlEditPopup().getClientId(FacesContext.getCurrentInstance()));
            AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getAccessControlADFTable());
        }
        return null;
    }

    /**
     * Cancel of the access-control edit popup. It restores the snapshot, then closes the popup.
     */
    public String onCancelAccessControlEdit() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:onCancelAccessControlEdit:Parameters : ",
                             AppsLogger.FINEST);
        }
        // Restore the current row now
        restoreAccessControlCurrentRow();
        // Close the popup 
        PatternsPublicUtil.hidePopup(getAtkSrsManagerUiRefBeanHandle().getAccessControlEditPopup().getClientId(FacesContext.getCurrentInstance()));
        AdfFacesContext.getCurrentInstance().addPartialTarget(getAtkSrsManagerUiRefBeanHandle().getAccessControlADFTable());
        return null;
    }

    /**
     * Popup-fetch listener that snapshots the access-control row being edited.
     */
    public void saveAccessControlCurrentRow(PopupFetchEvent popupFetchEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:saveAccessControlCurrentRow:Parameters : popupFetchEvent = " +
                                                        popupFetchEvent, AppsLogger.FINEST);
        }
        saveCurrentRow("AtkEssAccessControlIterator", "AtkEssAccessControlCurrentRowIterator");
    }

    /**
     * A role name is required and must be unique among the access-control rows. An empty name
     * posts FND_CMN_CMPLT_FLDS; a duplicate sets status to false and leaves any message to
     * isUniqueValue.
     */
    public boolean validateAccessControl() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:validateAccessControl:Parameters : ",
                             AppsLogger.FINEST);
        }
        DCIteratorBinding iter = SrsManagerUiUtil.getIterator("AtkEssAccessControlIterator");
        Row row = SrsManagerUiUtil.getCurrentRow(iter);
        String roleName = (String)row.getAttribute("RoleName");

        // Validate that the role name is given and unique among the
        // existing rows.
        boolean status = true;

        Set errList = new HashSet();
        if (SrsManagerUiUtil.isEmpty(roleName)) {
            String errMsg = SrsManagerUiUtil.getFNDMessage("FND", "FND_CMN_CMPLT_FLDS", null, null);
            errList.add(errMsg);
            status = false;
        } else {
            if (!SrsManagerUiValidation.isUniqueValue("RoleName", roleName, iter, "Page", "FND_CMN_RCRD_VAL")) {
                status = false;
            }
        }

        listErrors(errList);
        return status;
    }


    public void updateAccessControl(String jobDefinitionName) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkSrsManagerUiBean.class, "Entering Method:updateAccessControl:Parameters :jobDefinitionName= " +
                                                        jobDefinitionName, AppsLogger.FINEST);
        }
        // An empty job definition name ends the method before any access-control row is read.
        if (SrsManagerUiUtil.isEmpty(jobDefinitionName)) {
            return;
        }

        Row[] rows = SrsManagerUiUtil.getIterator("AtkEssAccessControlIterator").getAllRowsInRange();
        for (Row row : rows) {
            String roleName = (String)row.getAttribute("RoleName");
        }
    }

    /**
     * Action-method form of the delete listener above, with the same steps and the same log-only
     * error handling. It returns null so navigation stays on the page.
     */
    public String deleteJobDefinition() {
        try {
            JobDefinitionPojo aJobDef = buildJobDefinitionPojoFromIterator();
            String jobDefName = aJobDef.getName();
            if (!SrsManagerUiUtil.isEmpty(jobDefName)) {
                getJobDefinitionModel().deleteJobDefinition(aJobDef);
            }
            SrsManagerUiUtil.getIterator("AtkEssJobDefinitionIterator").removeCurrentRow();
            AtkEssSrsManagerAM essAM =
                (AtkEssSrsManagerAM)ADFUtil.evaluateEL("#{bindings.AtkEssJobDefinitionIterator.dataControl.dataProvider}");
            essAM.removeFNDMessageDB(jobDefName);
        } catch (Exception _e) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(AtkSrsManagerUiBean.class, _e);
            }
        }
        return null;
    }

    public void setSysEffAppNameSwitcherfacetName(String sysEffAppNameSwitcherfacetName) {
        this.sysEffAppNameSwitcherfacetName = sysEffAppNameSwitcherfacetName;
    }

    /**
     * Chooses which facet renders the effective application field. In EDIT mode, "SelectOneChoice"
     * is used only when the bound SysEffectiveApp value is one of the logical application names,
     * so a stored value outside that list stays editable as "InputField". Otherwise the choice
     * depends only on whether any names exist.
     */
    public String getSysEffAppNameSwitcherfacetName() {
        List<String> appNames =
            getSysEffLogicalAppNames();
        Row row = SrsManagerUiUtil.getCurrentRow(SrsManagerUiUtil.getIterator("AtkEssJobDefinitionIterator"));
        String facetName;
        if (row != null) {
            String operationMode = (String)row.getAttribute("OperationMode");
            if (operationMode != null && "EDIT".equals(operationMode)) {
                String sysEffAppName = (String)ADFUtil.evaluateEL("#{bindings.SysEffectiveApp.inputValue}");
                // return inputField only when edit job defn where sysEffAppName is not in 
                // logicalAppName otherwise return based on the logicalAppNames available or not.
                if (appNames != null && appNames.size() > 0 && appNames.contains(sysEffAppName)) {
                    return "SelectOneChoice";
                } else {
                    return "InputField";
                }
            }
        }
        facetName = (appNames != null && appNames.size() > 0) ? "SelectOneChoice" : "InputField";
        return facetName;
    }

    /**
     * Logical application names from the application module. They are null when the data control's
     * provider cannot be resolved, and callers treat null like an empty list.
     */
    public List<String> getSysEffLogicalAppNames() {
        List<String> appNames = null;
        AtkEssSrsManagerAM essAM =
            (AtkEssSrsManagerAM)ADFUtil.evaluateEL("#{bindings.AtkEssJobDefinitionIterator.dataControl.dataProvider}");
        if (essAM != null) {
            appNames = essAM.getSysEffectiveAppNames();
        }
        return appNames;
    }

    public void setMdsService(MetadataService mdsService) {
        this.mdsService = mdsService;
    }

    /**
     * Lazily rebuilds the transient service, for example after the bean has been serialized. A
     * failure is logged and rethrown with its message only, as in the constructor.
     */
    public MetadataService getMdsService() {
        if (this.mdsService == null) {
            try {
                this.mdsService =
                        AtkEssSrsModelUtil.getMetadataServiceHandle(SrsManagerUiUtil.getIterator("AtkEssSystemInfoTransIterator").getViewObject());
            } catch (Exception e) {
                if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                    AppsLogger.write(AtkSrsManagerUiBean.class, e);
                }
                if
                        (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                    AppsLogger.write(AtkSrsManagerUiBean.class,
                                     "One or more parameters have the same prompt in both your job definition and the definition you selected to copy from. These parameter were not copied.",
                                     AppsLogger.SEVERE);
                }
                throw new RuntimeException(e.getMessage());
            }
        }
        return mdsService;
    }

    public void setJobDefinitionModel(JobDefinitionModelImpl jobDefinitionModel) {
        this.jobDefinitionModel = jobDefinitionModel;
    }

    /**
     * Lazily rebuilds the job definition model on the current metadata service. processSubmit and
     * both delete methods go through this getter rather than the field.
     */
    public JobDefinitionModelImpl getJobDefinitionModel() {
        if (this.jobDefinitionModel == null) {
            this.jobDefinitionModel = new JobDefinitionModelImpl(getMdsService());
        }
        return jobDefinitionModel;
    }

    public void setJobTypeModel(JobTypeModelImpl jobTypeModel) {
        this.jobTypeModel = jobTypeModel;
    }

    /**
     * Lazily rebuilds the job type model on the current metadata service;
     * buildJobDefinitionPojoFromIterator reads job types through it.
     */
    public JobTypeModelImpl getJobTypeModel() {
        if (this.jobTypeModel == null) {
            this.jobTypeModel = new JobTypeModelImpl(getMdsService());
        }
        return jobTypeModel;
    }

    /**
     * Moves the job definition table to the next window of 16 rows.
     */
    public void nextActionListener(ActionEvent actionEvent) {
        getNextPrevRangeOfRows("Next", "AtkEssJobDefinition");
    }

    /**
     * Moves the job definition table to the previous window of 16 rows.
     */
    public void prevActionListener(ActionEvent actionEvent) {
        getNextPrevRangeOfRows("Prev", "AtkEssJobDefinition");
    }

    /**
     * Clears the copy dialog's parameter view object cache before paging back, so that no
     * parameters from the old window stay cached.
     */
    public void copyParamPrevActionListener(ActionEvent actionEvent) {
        AtkEssSrsManagerAM essAM =
            (AtkEssSrsManagerAM)ADFUtil.evaluateEL("#{bindings.AtkEssSystemInfoTransIterator.dataControl.dataProvider}");
        if (essAM != null) {
            essAM.findViewObject("AtkEssCopyParamParameter").clearCache();
        }
        getNextPrevRangeOfRows("Prev", "AtkEssCopyParamJobDefinition");
    }

    /**
     * Clears the copy dialog's parameter view object cache before paging forward through the copy
     * dialog's job definitions.
     */
    public void copyParamNextActionListener(ActionEvent actionEvent) {
        /* Reset the cache so that the next execution of query does
                the fetch, for the next range
                */
        AtkEssSrsManagerAM essAM =
            (AtkEssSrsManagerAM)ADFUtil.evaluateEL("#{bindings.AtkEssSystemInfoTransIterator.dataControl.dataProvider}");
        if (essAM != null) {
            essAM.findViewObject("AtkEssCopyParamParameter").clearCache();
        }
        getNextPrevRangeOfRows("Next", "AtkEssCopyParamJobDefinition");
    }

    /**
     * Shifts a 16-row window kept in page flow scope and re-executes the named view object. Both
     * the main table and the copy dialog use the same two keys, so paging one also moves the
     * other's stored window. For example, a window of 16 to 32 becomes 32 to 48 on Next and 0 to
     * 16 on Prev.
     */
    public void getNextPrevRangeOfRows(String navigationMode, String voInstanceName) {
        if (navigationMode != null) {
            AtkEssSrsManagerAM essAM =
                (AtkEssSrsManagerAM)ADFUtil.evaluateEL("#{bindings.AtkEssSystemInfoTransIterator.dataControl.dataProvider}");
            if (essAM != null) {
                ViewObject jobDefinitionVO = essAM.findViewObject(voInstanceName);
                if (jobDefinitionVO != null) {
                    Integer startIndexInt =
                        (Integer)ADFContext.getCurrent().getPageFlowScope().get("EssJobDefsStartIndex");
                    Integer endIndexInt =
                        (Integer)ADFContext.getCurrent().getPageFlowScope().get("EssJobDefsEndIndex");

                    // When either key is missing, the window starts at 0 to 16, whatever the
                    // direction.
                    if (startIndexInt != null && endIndexInt != null) {
                        int startIndex =
                            (Integer)ADFContext.getCurrent().getPageFlowScope().get("EssJobDefsStartIndex");
                        int endIndex =
                            (Integer)ADFContext.getCurrent().getPageFlowScope().get("EssJobDefsEndIndex");

                        if ("Next".equals(navigationMode)) {
                            startIndex += 16;
                            endIndex += 16;
                            // Stepping back from 0 to 16 gives -16 to 0, which is reset to the
                            // first window instead of going negative.
                            if (startIndex < 0 || endIndex < 0) {
                                startIndex = 0;
                                endIndex = 16;
                            }

                            // Only inconsistent stored values can make the start reach the end,
                            // and then the window resets to 0 to 16.
                            if (startIndex >= endIndex) {
                                //Reset to the first range
                                startIndex = 0;
                                endIndex = 16;
                            }
                        } else {
                            startIndex -= 16;
                            endIndex -= 16;
                            if (startIndex < 0 || endIndex < 0) {
                                startIndex = 0;
                                endIndex = 16;
                            }

                            if (startIndex >= endIndex) {
                                //Reset to the first range
                                startIndex = 0;
                                endIndex = 16;
                            }
                        }
                        ADFContext.getCurrent().getPageFlowScope().put("EssJobDefsStartIndex", startIndex);
                        ADFContext.getCurrent().getPageFlowScope().put("EssJobDefsEndIndex", endIndex);
                    } else {
                        ADFContext.getCurrent().getPageFlowScope().put("EssJobDefsStartIndex", 0);
                        ADFContext.getCurrent().getPageFlowScope().put("EssJobDefsEndIndex", 16);
                    }

                    // The query is re-executed even when the window did not change, for example
                    // when Prev is pressed on the first window.
                    jobDefinitionVO.executeQuery();

                }
            }
        }
    }

    /**
     * Filter handler for the job definition table. Name and Path from the filter criteria are
     * always stored in page flow scope. When either of them is non-empty, the pagination row's
     * window is reset to 0 to 16 and the job definition view object is queried directly. Otherwise
     * the event goes to the ADF query binding.
     */
    public void onQuery(QueryEvent queryEvent) {
        FilterableQueryDescriptor filterableQryDesc =
            (FilterableQueryDescriptor)(Object)queryEvent.getDescriptor();
        if (filterableQryDesc != null) {
            Map filterMap = filterableQryDesc.getFilterCriteria();
            if (filterMap != null) {
                String jobName = (String)filterMap.get("Name");
                String path = (String)filterMap.get("Path");
                ADFUtil.setEL("#{pageFlowScope.FilterJobName}", jobName);
                ADFUtil.setEL("#{pageFlowScope.FilterPath}", path);
                // Execute the query only if either the 'Name' or 'Path' filters
                // are set. Otherwise let the ADF query binding process it.
                if ((jobName != null && !"".equals(jobName)) || (path != null && !"".equals(path))) {
                    AtkEssSrsManagerAM essAM =
                        (AtkEssSrsManagerAM)ADFUtil.evaluateEL("#{bindings.AtkEssJobDefinitionIterator.dataControl.dataProvider}");
                    if (essAM != null) {
                        ViewObject paginationVO = essAM.findViewObject("AtkEssPaginationTrans");
                        ViewObject jobDefinitionVO = essAM.findViewObject("AtkEssJobDefinition");
                        if ((paginationVO != null) && (jobDefinitionVO != null)) {
                            // Only the pagination view object's first row carries the window, and
                            // it is reset so a new filter starts from the first 16 rows.
                            Row row = paginationVO.first();
                            if (row != null) {
                                paginationVO.first().setAttribute("StartIndex", 0);
                                paginationVO.first().setAttribute("EndIndex", 16);
                            }
                        }

                        jobDefinitionVO.executeQuery();
                    }
                } else {
                    // With no Name or Path filter, the event is passed unchanged to the binding's
                    // processQuery.
                    ADFUtil.invokeMethodExpression("#{bindings.AtkEssJobDefinitionQuery.processQuery}",
                                                   Object.class, QueryEvent.class, queryEvent);
                }
            }
        }
    }


}
