/*
 * Fills a list of scheduler job definitions for the UI by reading them from the metadata service.
 * The query hook asks a job-definition model for one page of definitions, using a start and end
 * index kept in page flow scope. For each definition it scans the parameter list and the system
 * property list into local values and hands them to the row-insert method. That method builds one
 * view row from those values, trimming the customer namespace from the path, normalizing flag
 * values and looking up a display label for the execution type. Both methods get the metadata
 * service from the root module's system-info view, so the root module must be the ESS manager
 * module.
 */
package oracle.apps.atk.essMeta.uiModel.view;

import java.util.List;

import oracle.adf.share.ADFContext;
import oracle.apps.atk.essMeta.common.AtkEssSrsModelUtil;
import oracle.apps.atk.essMeta.common.JobDefinitionModelImpl;
import oracle.apps.atk.essMeta.common.JobDefinitionPojo;
import oracle.apps.atk.essMeta.common.ParameterPojo;
import oracle.apps.atk.essMeta.model.applicationModule.AtkEssSrsManagerAMImpl;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.oaext.model.OAViewObjectImpl;
import oracle.as.scheduler.MetadataService;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.server.ViewObjectImpl;

/**
 * View object whose rows are built in code from job definition objects rather than filled from
 * fetched data; it keeps no fields of its own, and the rows added here all go through
 * insertJobDefinitionRow.
 */
public class AtkEssJobDefinitionVOImpl extends OAViewObjectImpl {
    /**
       * 
       * Inserts given Job definition in the VO
       * 
       * @param name
       * @param displayName
       * @param folder
       * @param description
       * @param executionType
       * @param jobTypeName
       * @param reportID
       * @param className
       * @param programName
       * @param productName
       * @param datacontrol
       * @param defaultOutputExtn
       * @param enableTimeStats
       * @param enableTrace
       * @param executionLanguage
       * @param executionNumchar
       * @param executionTerritory
       * @param incrementProc
       * @param incrementProcArgs
       * @param logLevel
       * @param mlsEvalFunc
       * @param mlsEvalType
       * @param optimizerMode
       * @param paramTaskflow
       * @param rollbackSegment
       * @param srsFlag
       * @param sysRunasApplicationId
       * @param isSeeded - Y or N
       * 
       * SYS ACTIONS
       * @param effApp - SYS_effectiveApplication
       * @param retries - SYS_retries
       * @param requestCategory - SYS_requestCategory
       * @param sysProduct
       * @param sysApplication
       * @param priority
       * @param sysAllowMultipending
       * 
       * ATTENTION: Concurrent program specific parameters -
       * @param paramVOName - parametersVO
       * @param burstingReport - outputCollection
       * 
       * READ only attributes
       * @param sysEffAppNameIsReadOnly   
       * @param sysRequestCategoryIsReadOnly   
       * @param sysProductIsReadOnly   
       * @param sysApplicationIsReadOnly   
       * @param sysAllowMultipendingIsReadOnly 
       * @param priorityIsReadOnly 
       * @param sysRetriesIsReadOnly
       */
      public void insertJobDefinitionRow(String name, String displayName,
                                         String folder, String description,
                                         String executionType,
                                         String jobTypeName, String reportID,
                                         String className, String programName,
                                         String productName,
                                         String datacontrol,
                                         String defaultOutputExtn,
                                         String enableTimeStats,
                                         String enableTrace,
                                         String executionLanguage,
                                         String executionNumchar,
                                         String executionTerritory,
                                         String incrementProc,
                                         String incrementProcArgs,
                                         String logLevel,
                                         String mlsEvalFunc,
                                         String mlsEvalType,
                                         String optimizerMode,
                                         String paramTaskflow,
                                         String rollbackSegment,
                                         String srsFlag,
                                         String sysRunasApplicationId,
                                         String isSeeded, String effApp,
                                         Integer retries,
                                         String requestCategory,
                                         String sysProduct,
                                         String sysApplication,
                                         Integer priority,
                                         String sysAllowMultipending,
                                         String paramVOName,
                                         String burstingReport,
                                         Integer requestTimeOut,
                                         String sysEffAppNameIsReadOnly,
                                         String sysRequestCategoryIsReadOnly,
                                         String sysProductIsReadOnly,
                                         String sysApplicationIsReadOnly,
                                         String sysAllowMultipendingIsReadOnly,
                                         String priorityIsReadOnly,
                                         String sysRetriesIsReadOnly,
                                         String sysRequestTimeOutIsReadOnly,
                                         String enableTraceReadOnly, String enableTimeStatsReadOnly) {
        // Builds one row from the given values and adds it to the view object;
        // executeQueryForCollection calls it once per job definition. Nearly all arguments are
        // Strings, so the compiler cannot catch a swapped argument and the caller's order must
        // match this parameter list exactly. The long log message is built only when FINEST is
        // enabled; a null className simply prints as null.
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            ///// attention: classname can be null /////
            AppsLogger.write(AtkEssJobDefinitionVOImpl.class, "Entering Method:insertJobDefinitionRow:Parameters : name = " +
                             name + " , jobDisplayName = " + displayName +
                             " packagePath = " + folder + " , description = " +
                             description + " , executionTechnology = " +
                             executionType + " , jobTypeName = " + jobTypeName +
                             " , reportId = " + reportID + " , className = " +
                             className + " , programFMG = " + programName +
                             " , jobDefinitionApplication = " + productName +
                             " , customDataControl = " + datacontrol +
                             " , defaultOutputExtn = " + defaultOutputExtn +
                             " , enableTimeStat = " + enableTimeStats +
                             " , enableTrace = " + enableTrace +
                             " , executionLang = " + executionLanguage +
                             " , executionNumChar = " + executionNumchar +
                             " , executionTerritory = " + executionTerritory +
                             " , incrementProc = " + incrementProc +
                             " , incrementProcArgs = " + incrementProcArgs +
                             " , logLevel = " + logLevel +
                             " , mlsEvalFun = " + mlsEvalFunc +
                             " , mlsEvalType = " + mlsEvalType +
                             " , optimizerMode = " + optimizerMode +
                             " , paramTF = " + paramTaskflow +
                             " , rollbackSeg = " + rollbackSegment +
                             " , srsFlag = " + srsFlag +
                             " , sysRunAsAppl = " +
                             sysRunasApplicationId + " , isSeeded = " +
                             isSeeded +
                             " , sysEffAppName = " + effApp + " , sysRetires = " +
                             retries + " , sysRequestCategory = " +
                             requestCategory +
                             " , sysProduct = " + sysProduct +
                             " , sysApplication = " + sysApplication +
                             " , sysPriority = " + priority +
                             " , sysAllowMultiPending = " +
                             sysAllowMultipending +
                             " , sysEffAppNameIsReadOnly = " +
                             sysEffAppNameIsReadOnly +
                             " , sysRequestCategoryIsReadOnly = " +
                             sysRequestCategoryIsReadOnly +
                             " , sysProductIsReadOnly = " +
                             sysProductIsReadOnly +
                             " , sysApplicationIsReadOnly = " +
                             sysApplicationIsReadOnly +
                             " , sysAllowMultiPendingIsReadOnly = " +
                             sysAllowMultipendingIsReadOnly +
                             " , sysPriorityIsReadOnly = " + priorityIsReadOnly +
                             " , sysRequestTimeoutIsReadOnly = " +
                             sysRequestTimeOutIsReadOnly +
                             " , sysRetriesIsReadOnly = " +
                             sysRetriesIsReadOnly, 
                             AppsLogger.FINEST);
        }
        // Declared before the try so it can be assigned inside it; it is needed only for the
        // namespace check on the folder below.
        MetadataService mdsService = null;
        try {
            // The cast assumes the root application module is the ESS manager module; any other
            // root type throws ClassCastException, which the catch below logs, and no row is
            // added.
            AtkEssSrsManagerAMImpl essAM =
                (AtkEssSrsManagerAMImpl)getRootApplicationModule();
            // The service handle is derived from the system-info transient view held by the root
            // module; here it is used only to read the customer namespace.
            mdsService =
                    AtkEssSrsModelUtil.getMetadataServiceHandle(essAM.getAtkEssSystemInfoTrans());
            // The row is created detached and joins the collection only at insertRow, the last
            // statement in the try. An exception from any setter or from the description lookup
            // therefore leaves no half-filled row behind.
            AtkEssJobDefinitionVORowImpl row =
                (AtkEssJobDefinitionVORowImpl)createRow();
            row.setAttribute("Name", name);
            row.setAttribute("JobDisplayName", displayName);
            // remove customer base namespace prefix
            if (folder != null && folder.startsWith(AtkEssSrsModelUtil.getCustomerNameSpace(mdsService).concat("/"))) {
                // Only the namespace itself is cut and the separating slash stays: with a
                // namespace of /ns, the folder /ns/app/jobs becomes /app/jobs. The folder
                // /nsx/jobs does not start with the namespace plus slash and is kept whole. A null
                // folder skips the check and is stored as null.
                folder = folder.substring(AtkEssSrsModelUtil.getCustomerNameSpace(mdsService).length());
            }
            row.setAttribute("Path", folder);
            row.setAttribute("Description", description);
            row.setAttribute("ExecutionTechnology", executionType);
            row.setAttribute("JobTypeName", jobTypeName);
            row.setAttribute("reportId", reportID);
            row.setAttribute("ClassName", className);
            row.setAttribute("ProgramFMG", programName);
            row.setAttribute("JobDefinitionApplication",
                             productName);
            row.setAttribute("CustomDatacontrol", datacontrol);
            row.setAttribute("DefaultOutputExtension", defaultOutputExtn);
            // normalize to Y, N or null
            row.setAttribute("EnableTimeStatistics",
                             "Y".equalsIgnoreCase(enableTimeStats) ? "Y" :"N".equalsIgnoreCase(enableTimeStats)?"N":null);
            // Unlike the time-statistics flag just above, the trace value is stored exactly as
            // given, with no Y/N normalization.
            row.setAttribute("EnableTrace", enableTrace);
            row.setAttribute("ExecutionLanguage", executionLanguage);
            row.setAttribute("ExecutionNumchar", executionNumchar);
            row.setAttribute("ExecutionTerritory", executionTerritory);
            row.setAttribute("IncrementProc", incrementProc);
            row.setAttribute("IncrementProcArgs", incrementProcArgs);
            row.setAttribute("LogLevel", logLevel);
            row.setAttribute("MlsEvaluationFunction", mlsEvalFunc);
            row.setAttribute("MlsEvaluationType", mlsEvalType);
            row.setAttribute("OptimizerMode", optimizerMode);
            row.setAttribute("ParameterTaskflow", paramTaskflow);
            row.setAttribute("RollbackSegment", rollbackSegment);
            row.setAttribute("SrsFlag", srsFlag);
            row.setAttribute("SysRunasApplicationID",
                             sysRunasApplicationId);
            // isSeeded arrives already computed by the caller from the untrimmed package path, so
            // it still reflects the namespace prefix removed above.
            row.setAttribute("isSeeded", isSeeded);
            //action items
            row.setAttribute("SysEffectiveApp", effApp);
            // Retries, priority and timeout are stored as Integer objects and are null when the
            // definition had no such property.
            row.setAttribute("SysRetries", retries);
            row.setAttribute("SysRequestCategory", requestCategory);
            row.setAttribute("SysPriority", priority);
            row.setAttribute("SysProduct", sysProduct);
            row.setAttribute("SysApplication", sysApplication);
            // This flag is translated rather than copied. true in any letter case becomes Y and
            // false becomes N. Anything else, including null or a value that is already Y, becomes
            // null.
            row.setAttribute("SysAllowMultPending",
                             "true".equalsIgnoreCase(sysAllowMultipending) ? "Y" :"false".equalsIgnoreCase(sysAllowMultipending)?"N":null);
            row.setAttribute("SysAsyncRequestTimeout", requestTimeOut);
            // parameters for concurrent program
            row.setAttribute("ParameterVOName", paramVOName);
                // The comparison is exact and case-sensitive and never yields null: only the
                // string Y gives Y, while null, lower-case y or any other value gives N.
                row.setAttribute("BurstingReport",
                             "Y".equals(burstingReport) ? "Y" : "N");

            // The shared application module is looked up by name on the session each time a row is
            // inserted, and the result goes straight to the description helper.
            ApplicationModule sharedLOVAM =
                getRootApplicationModule().getSession().findSharedApplicationModule("AtkEssLOVSharedAM");

             // The helper receives a view name, the attribute to match, the attribute to return
             // and the value to match. Here that value is the execution type string, and the
             // result is a readable label for the technology column.
             String lovDescription =
                        AtkEssSrsModelUtil.deriveLOVDescription(sharedLOVAM,
                                                                "EssTechnologyVVO",
                                                                "ExecutionType",
                                                                "Description",
                                                                executionType);
                        // ExecutionTechnologyStr holds the looked-up label, while
                        // ExecutionTechnology above keeps the raw execution type string.
                        row.setAttribute("ExecutionTechnologyStr",
                                         lovDescription);
            // is read only
            row.setAttribute("SysAsyncRequestTimeoutIsReadOnly",
                             sysRequestTimeOutIsReadOnly);
            // Each read-only flag is stored as given; the caller supplies Y or N for each property
            // and defaults it to N when the property is absent.
            row.setAttribute("SysRetriesIsReadOnly", sysRetriesIsReadOnly);
            row.setAttribute("SysRequestCategoryIsReadOnly",
                             sysRequestCategoryIsReadOnly);
            row.setAttribute("SysProductisReadOnly",
                             sysProductIsReadOnly);
            row.setAttribute("SysApplicationIsReadOnly",
                             sysApplicationIsReadOnly);
            row.setAttribute("SysPriorityIsReadOnly", priorityIsReadOnly);
            row.setAttribute("SysAllowMultPendingIsReadOnly",
                             sysAllowMultipendingIsReadOnly);
            row.setAttribute("EnableTraceReadOnly", enableTraceReadOnly);
            row.setAttribute("EnableTimeStatisticsReadOnly", enableTimeStatsReadOnly);
            // Adds the fully populated row to the collection; reaching this line means every
            // setter and the label lookup succeeded.
            insertRow(row);
        } catch (Exception e) {

            // Any failure is logged at SEVERE when that level is enabled and is otherwise
            // swallowed. The caller gets no signal and simply continues with the next job
            // definition.
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(AtkEssJobDefinitionVOImpl.class, e);
            }

        }

    }


    /**
     * Loads a page of job definitions from the metadata service, inserts one row for each, and
     * then calls the superclass query. Exceptions while loading are logged and swallowed, so the
     * view holds whatever rows were inserted before a failure.
     */
    @Override
    protected void executeQueryForCollection(Object qc, Object[] params,
                                             int noUserParams) {

        // The params array is concatenated directly, so the log shows the array reference rather
        // than its elements.
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkEssJobDefinitionVOImpl.class, "Entering Method:executeQueryForCollection:Parameters : qc = " +
                             qc + " , params = " + params +
                             " , noUserParams = " + noUserParams, AppsLogger.FINEST);
        }
        try {
            AtkEssSrsManagerAMImpl essAM =
                (AtkEssSrsManagerAMImpl)getRootApplicationModule();
            // Obtained the same way as in insertJobDefinitionRow; here it feeds both the
            // job-definition model and the namespace check that marks definitions as seeded.
            MetadataService mdsService =
                AtkEssSrsModelUtil.getMetadataServiceHandle(essAM.getAtkEssSystemInfoTrans());
            // default the paging window kept in page flow scope
            Integer startIndexInt =
                (Integer)ADFContext.getCurrent().getPageFlowScope().get("EssJobDefsStartIndex");
            // Only missing indexes are defaulted, so a start or end index already in page flow
            // scope is kept from one query to the next.
            if (startIndexInt == null) {            
                ADFContext.getCurrent().getPageFlowScope().put("EssJobDefsStartIndex",
                                                               0);
            }
            Integer endIndexInt =
                (Integer)ADFContext.getCurrent().getPageFlowScope().get("EssJobDefsEndIndex");
            // With both defaults applied, the window runs from start 0 to end 16, matching the
            // page size written next.
            if (endIndexInt == null) {
                ADFContext.getCurrent().getPageFlowScope().put("EssJobDefsEndIndex",
                                                               16);
                 }
            // reset the page size to a static value
            ADFContext.getCurrent().getPageFlowScope().put("EssJobDefsPageSize", 16);
            // These lines unbox the stored values and rely on both scope entries being Integer,
            // which holds for the defaults written above.
            int startIndex =
                (Integer)ADFContext.getCurrent().getPageFlowScope().get("EssJobDefsStartIndex");
            int endIndex =
                (Integer)ADFContext.getCurrent().getPageFlowScope().get("EssJobDefsEndIndex");
            // appname should come from the AtkEssSystemInfotrans AM
            ViewObjectImpl transVO = essAM.getAtkEssSystemInfoTrans();
            String webAppname = null;
            if (transVO != null) {
                // Only the first row of the system-info view is read. If the view or its first row
                // is missing, webAppname stays null and is passed to the model as null.
                Row row = transVO.first();
                if (row != null) {
                    webAppname =
                            (String)row.getAttribute("webAppName");
                    if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
                        AppsLogger.write(AtkEssJobDefinitionVOImpl.class, "Method:executeQueryForCollection:Parameters : webAppname=" +
                                         webAppname, AppsLogger.FINEST);
                    }
                }
            }
            // create jobDefn Model and invoke the method getAllJob definitions.
            JobDefinitionModelImpl jobDefinitionModel =
                new JobDefinitionModelImpl(mdsService);
            // The model receives the start and end indexes read from page flow scope and the web
            // application name found above, and returns the definitions for that window.
            List<JobDefinitionPojo> allJobDefns =
                jobDefinitionModel.getAllJobDefinitions(startIndex,
                                                        endIndex,
                                                        webAppname);
            // add number of rows fetched toa pageflow scope.
            if (allJobDefns != null) {
                // The count is written only when a list comes back, and can then be read from page
                // flow scope next to the start and end indexes.
                ADFContext.getCurrent().getPageFlowScope().put("EssNumOfJobDefsFetched",
                                                               allJobDefns.size());

            }

            // An exception thrown inside this loop, such as a bad priority value, leaves the loop
            // entirely, so later definitions in the page are not inserted. A failure inside
            // insertJobDefinitionRow is caught there, and only that one row is skipped.
            for (JobDefinitionPojo jobDefn : allJobDefns) {
                List<ParameterPojo> paramList =
                    jobDefn.getParamList();
                // job parameters are initilized to null
                // this will also ensure non availability of 
                // values
                String reportID = null;
                String datacontrol = null;
                String defaultOutputExtn = null;
                String enableTimeStats = null;
                String enableTrace = null;
                String executionLanguage = null;
                String executionNumchar = null;
                String executionTerritory = null;
                String incrementProc = null;
                String incrementProcArgs = null;
                String logLevel = null;
                String mlsEvalFunc = null;
                String mlsEvalType = null;
                String optimizerMode = null;
                String paramTaskflow = null;
                String rollbackSegment = null;
                String srsFlag = null;
                String sysRunasApplicationId = null;
                // isSeeded starts as N, and that value stays when the definition has no package
                // path.
                String isSeeded = "N";
                String effApp = null;
                String requestCategory = null;
                String sysProduct = null;
                String sysApplication = null;
                String sysAllowMultipending = null;
                String paramVOName = null;
                String burstingReport = null;
                Integer priority = null;
                Integer retries = null;
                Integer requestTimeOut = null;
                // Every read-only flag defaults to N and becomes Y only when the matching
                // parameter or system property is present and reports itself read-only.
                String enableTraceReadOnly = "N";
                String enableTimeStatsReadOnly = "N";
                String effAppIsReadOnly = "N";
                String requestCategoryIsReadOnly = "N";
                String productIsReadOnly = "N";
                String applicationIsReadOnly = "N";
                String allowMultipendingIsReadOnly = "N";
                String priorityIsReadOnly = "N";
                String retriesIsReadOnly = "N";
                String requestTimeOutIsReadOnly = "N";
                
                // name is reused by both scans below to hold the current entry's name; productName
                // and programName are filled from the parameter list only.
                String name = null;
                String productName = null;
                String programName = null;
                
                // Names are compared case-sensitively, and parameters with unrecognised names are
                // ignored. If a name occurs more than once, the last occurrence wins. Only
                // enableTimeStatistics and enableTrace also take a read-only flag from this list.
                for (ParameterPojo param : paramList) {
                    name = param.getName();
                    if ("JobDefinitionApplication".equals(name)) {
                        productName = (String)param.getInitialValue();
                    } else if ("reportID".equals(name)) {
                        reportID = (String)param.getInitialValue();
                    } else if ("Program.FMG".equals(name)) {
                        programName = (String)param.getInitialValue();
                    } else if ("CustomDatacontrol".equals(name)) {
                        datacontrol = (String)param.getInitialValue();
                    }else if ("defaultOutputExtension".equals(name)) {
                        defaultOutputExtn = (String)param.getInitialValue();
                    }
                    else if ("enableTimeStatistics".equals(name)) {
                        // Initial values are cast to String. A parameter whose initial value is
                        // another type throws ClassCastException, which ends the whole loop
                        // through the outer catch.
                        enableTimeStats = (String)param.getInitialValue();
                        enableTimeStatsReadOnly = param.isReadOnly()?"Y":"N";
                    }
                    else if ("enableTrace".equals(name)) {
                        enableTrace = (String)param.getInitialValue();
                        enableTraceReadOnly = param.isReadOnly()?"Y":"N";
                    }
                    else if ("executionLanguage".equals(name)) {
                        executionLanguage = (String)param.getInitialValue();
                    }
                    else if ("executionNumchar".equals(name)) {
                        executionNumchar = (String)param.getInitialValue();
                    }
                    else if ("executionTerritory".equals(name)) {
                        executionTerritory = (String)param.getInitialValue();
                    }
                    else if ("incrementProc".equals(name)) {
                        incrementProc = (String)param.getInitialValue();
                    }
                    else if ("incrementProcArgs".equals(name)) {
                        incrementProcArgs = (String)param.getInitialValue();
                    }
                    else if ("logLevel".equals(name)) {
                        logLevel = (String)param.getInitialValue();
                    }
                    else if ("mlsEvaluationFunction".equals(name)) {
                        mlsEvalFunc = (String)param.getInitialValue();
                    }
                    else if ("mlsEvaluationType".equals(name)) {
                        mlsEvalType = (String)param.getInitialValue();
                    }
                    else if ("optimizerMode".equals(name)) {
                        optimizerMode = (String)param.getInitialValue();
                    }
                    else if ("ParameterTaskflow".equals(name)) {
                        paramTaskflow = (String)param.getInitialValue();
                    }
                    else if ("rollbackSegment".equals(name)) {
                        rollbackSegment = (String)param.getInitialValue();
                    }
                    else if ("srsFlag".equals(name)) {
                        srsFlag = (String)param.getInitialValue();
                    }
                    else if ("SYS_runasApplicationID".equals(name)) {
                        sysRunasApplicationId = (String)param.getInitialValue();
                    }
                    else if ("outputCollection".equals(name)) {
                        // The outputCollection parameter is what feeds the BurstingReport
                        // attribute of the row.
                        burstingReport = (String)param.getInitialValue();
                    }
                    else if ("parametersVO".equals(name)) {
                        paramVOName = (String)param.getInitialValue();
                    }
                }

                // job definitions outside the customer namespace are seeded
                String folder = jobDefn.getPackage();
                // With a namespace of /ns, the package /ns/fin is customer-owned and gives N,
                // while /base/fin gives Y. A package that isEmpty reports as empty keeps the
                // default N.
                if (!AtkEssSrsModelUtil.isEmpty(folder)) {
                    isSeeded = folder.startsWith(AtkEssSrsModelUtil.getCustomerNameSpace(mdsService) + "/") ?
                        "N" : "Y";
                }
                List<ParameterPojo> sysParamList =
                    jobDefn.getSysPropList();
                // System properties are matched by exact name in the same way as parameters,
                // except that every recognised property also records its read-only flag.
                for (ParameterPojo sysParam : sysParamList) {
                    name = sysParam.getName();
                    if ("SYS_application".equals(name)) {
                        sysApplication = (String)sysParam.getInitialValue();
                        applicationIsReadOnly = sysParam.isReadOnly()?"Y":"N";
                    }
                    else if ("SYS_effectiveApplication".equals(name)) {
                        effApp = (String)sysParam.getInitialValue();
                        effAppIsReadOnly = sysParam.isReadOnly()?"Y":"N";
                    }
                    else if ("SYS_product".equals(name)) {
                        sysProduct = (String)sysParam.getInitialValue();
                        productIsReadOnly = sysParam.isReadOnly()?"Y":"N";
                    }
                    else if ("SYS_requestCategory".equals(name)) {
                        requestCategory = (String)sysParam.getInitialValue();
                        requestCategoryIsReadOnly = sysParam.isReadOnly()?"Y":"N";
                    }
                    else if ("SYS_allowMultPending".equals(name)) {
                        sysAllowMultipending = (String)sysParam.getInitialValue();
                        allowMultipendingIsReadOnly = sysParam.isReadOnly()?"Y":"N";
                    }
                    else if ("SYS_priority".equals(name) && sysParam.getInitialValue() != null) {
                        // Priority, retries and timeout match only when their initial value is
                        // non-null. A null value falls through the remaining branches, leaving the
                        // Integer null and the flag N. A non-numeric string makes the Integer
                        // constructor throw NumberFormatException, which ends the loop over
                        // definitions.
                        priority =
                                new Integer((String)sysParam.getInitialValue());
                        priorityIsReadOnly = sysParam.isReadOnly()?"Y":"N";
                    }
                    else if ("SYS_retries".equals(name) && sysParam.getInitialValue() != null) {
                        retries =
                                new Integer((String)sysParam.getInitialValue());
                        retriesIsReadOnly = sysParam.isReadOnly()?"Y":"N";
                    }
                    else if ("SYS_request_timeout".equals(name) && sysParam.getInitialValue() != null) {
                        requestTimeOut =
                                new Integer((String)sysParam.getInitialValue());
                        requestTimeOutIsReadOnly = sysParam.isReadOnly()?"Y":"N";
                    }
                }
                // insert row into VO with retreived values
                String className = jobDefn.getClassName();
                // if the jobDefinition returns null javaClz attribute
                // then use the JavaClz from JobsType Model
                if (AtkEssSrsModelUtil.isEmpty(className)) {                    
                    // A definition with no class name of its own takes its job type's class name.
                    // This relies on getJobType returning a type, as does the call below for the
                    // execution type and the type name.
                    className = jobDefn.getJobType().getClassName();
                }
                // The untrimmed package path is passed because insertJobDefinitionRow removes the
                // namespace prefix itself. The read-only flags follow the method's parameter
                // order: effective application, request category, product, application, multiple
                // pending, priority, retries, timeout, trace, then time statistics.
                insertJobDefinitionRow(jobDefn.getName(),
                                       jobDefn.getDisplayName(),
                                       jobDefn.getPackage(),
                                       jobDefn.getDescription(),
                                       jobDefn.getJobType().getExecutionType().toString(),
                                       jobDefn.getJobType().getName(),
                                       reportID, className, programName,
                                       productName, datacontrol,
                                       defaultOutputExtn,
                                       enableTimeStats, enableTrace,
                                       executionLanguage, executionNumchar,
                                       executionTerritory, incrementProc,
                                       incrementProcArgs, logLevel,
                                       mlsEvalFunc, mlsEvalType,
                                       optimizerMode, paramTaskflow,
                                       rollbackSegment, srsFlag,
                                       sysRunasApplicationId,
                                       isSeeded, effApp, retries,
                                       requestCategory, sysProduct,
                                       sysApplication, priority,
                                       sysAllowMultipending, paramVOName,
                                       burstingReport,
                                       requestTimeOut, effAppIsReadOnly,
                                       requestCategoryIsReadOnly,
                                       productIsReadOnly,
                                       applicationIsReadOnly,
                                       allowMultipendingIsReadOnly,
                                       priorityIsReadOnly,
                                       retriesIsReadOnly,
                                       requestTimeOutIsReadOnly,
                                       enableTraceReadOnly,enableTimeStatsReadOnly);
            }
        } catch (Exception e) {

            // Errors are logged at SEVERE when that level is enabled and are not rethrown, so
            // control still reaches the superclass call below.
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(AtkEssJobDefinitionVOImpl.class, e);
            }
        }
        // The superclass query runs after the rows have been inserted, whether or not loading
        // succeeded, and receives the original query arguments unchanged.
        super.executeQueryForCollection(qc, params, noUserParams);
    }

}
