/*
 * Builds the job parameter rows of an ESS job definition screen in code instead of by a database
 * query. When the collection is queried, the current job definition row (or the copy-parameter row
 * in copy mode) becomes a pojo. Its parameter list is then read through the metadata service, and
 * the view definition named by its parametersVO entry is instantiated so that each attribute can
 * become a parameter row through insertJobDefinitionParameterRow. Labels and tooltips come from
 * attribute properties for seeded jobs and from FND messages for all others. The job row's
 * Modified attribute is shared state that stops the load from repeating, and attrAlreadyPresent
 * keeps one row per job and parameter name.
 */
package oracle.apps.atk.essMeta.uiModel.view;

import java.sql.ResultSet;
import java.util.Collection;
import java.util.Iterator;

import oracle.apps.atk.essMeta.common.AtkEssSrsModelUtil;
import oracle.apps.atk.essMeta.common.JobDefinitionModelImpl;
import oracle.apps.atk.essMeta.common.JobDefinitionPojo;
import oracle.apps.atk.essMeta.common.ParameterUtil;
import oracle.apps.atk.essMeta.model.applicationModule.AtkEssSrsManagerAMImpl;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.messages.messageService.MessageVORow;
import oracle.apps.fnd.applcore.messages.messageService.applicationModule.MessageServiceAMImpl;
import oracle.apps.fnd.applcore.oaext.model.OAApplicationModuleImpl;
import oracle.apps.fnd.applcore.oaext.model.OAViewObjectImpl;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterList;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.RowQualifier;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;

/**
 * View object whose rows are inserted programmatically in executeQueryForCollection; the other
 * framework overrides only add FINEST tracing before delegating to the superclass.
 */
public class AtkEssParameterVOImpl extends OAViewObjectImpl {
    public AtkEssParameterVOImpl() {
    }

    /**
     * Fills the rows before the framework query runs. Nothing happens, not even the superclass
     * query, when no current job definition row exists or when its Modified attribute is already
     * Y. Any exception is logged at SEVERE and not rethrown, so a failure part way keeps the rows
     * inserted so far and skips the Modified update and the superclass query.
     */
    @SuppressWarnings("oracle.jdeveloper.java.unused-attribute")
    protected void executeQueryForCollection(Object qc, Object[] params,
                                             int noUserParams) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssParameterVOImpl.class,
                             "Entering Method:executeQueryForCollection:Parameters : qc = " +
                             qc + " , params = " + params +
                             " , noUserParams = " + noUserParams,
                             AppsLogger.FINEST);


        try {
            
            // Set only in copy mode; it later decides whether Modified is flagged even when
            // OperationMode is not EDIT.
            String mode = null;
            
            AtkEssJobDefinitionVORowImpl jobDefnRow =
                getCurrentJobDefintionRow();
            
            //In copy parameter mode the parameters are read for the
            //job definition row of the copy parameter VO.
            if (jobDefnRow != null &&
                "Y".equals((String)jobDefnRow.getAttribute("CopyParameterMode"))) {
               // From here on jobDefnRow is the copy row, so its name, seeded flag, Modified and
               // OperationMode attributes drive everything below; if the copy VO has no current
               // row the pojo becomes null and nothing is loaded.
               jobDefnRow = getCurrentCopyParamJobDefintionRow();
               mode = "CopyParameterMode";
             }

            // Null only when jobDefnRow is null, so the pojo test below also guards every later
            // use of jobDefnRow.
            JobDefinitionPojo jobDefnPojo =
                getCurrentJobDefintionPojo(jobDefnRow);
            

            //Query parameters from the MDS only if the following conditions are satisfied :
            //jobDefnPojo is not null and jobDefnRow is NOT in Modified state (in Modified state means
            //attributes have been inserted already.
            if (jobDefnPojo != null &&
                !jobDefnRow.getAttribute("Modified").equals("Y")) {
                if (AppsLogger.isEnabled(AppsLogger.FINEST))
                    AppsLogger.write(AtkEssParameterVOImpl.class,
                                     "####JobDefnName=" +
                                     jobDefnRow.getName(),
                                     AppsLogger.FINEST);

                // A null or empty name skips parameter loading, yet the Modified update and the
                // superclass query below still run. The encoded name computed next is used only as
                // the middle part of the FND message names for non-seeded jobs.
                if (jobDefnRow.getName() != null &&
                    !"".equals(jobDefnRow.getName())) {

                    //Pick the job definition only trunacted version which is store in SRS datamodel
                    //(ATK_E_FIN_BUDGET_ENCUMB_01)
                    String truncJobDefnName =
                        AtkEssSrsModelUtil.encryptJobDefinitionName(jobDefnRow.getName());
                    if (AppsLogger.isEnabled(AppsLogger.FINEST))
                        AppsLogger.write(AtkEssParameterVOImpl.class,
                                         "####truncJobDefnName=" +
                                         truncJobDefnName,
                                         AppsLogger.FINEST);

                    //Start :Fetch the Parameter List information from the ossp-mds using Java API.
                    ParameterList paramList =
                        getMDSParameterList(jobDefnPojo);

                    //End :Fetch the Parameter List information from the ossp-mds using Java API.

                    if (paramList != null) {
                        // Reached only for a non-null list; getMDSParameterList returns null on
                        // any failure, in which case no rows are inserted but Modified and the
                        // superclass query are still handled.
                        Collection<ParameterInfo> paramInfoEnum =
                            paramList.getAll();
                        Iterator<ParameterInfo> paramInfoIter =
                            paramInfoEnum.iterator();

                        //Get the handle of the FND Message service to fetch the descriptive text for the parameter.
                        MessageServiceAMImpl fndMessageAM =
                            (MessageServiceAMImpl)((OAApplicationModuleImpl)getDBTransaction().getRootApplicationModule()).getFNDNestedService("MessagesService");

                        // Every MDS parameter is visited, but only an entry named parametersVO,
                        // compared ignoring case and with a non-null value, contributes rows. If
                        // several entries match, each one rebuilds the same named VO in turn, and
                        // rows from earlier ones stay in place. The message service fetched above
                        // is reused for every label and tooltip lookup.
                        while (paramInfoIter.hasNext()) {

                            ParameterInfo paramInfo =
                                paramInfoIter.next();

                            String parameterName =
                                paramInfo.getName();
                            Object parameterValue =
                                paramInfo.getValue();

                            //Start :First time create the VO using the information stored in custom property.
                            if ("parametersVO".equalsIgnoreCase(parameterName) &&
                                parameterValue != null) {
                                if (AppsLogger.isEnabled(AppsLogger.FINEST))
                                    AppsLogger.write(AtkEssParameterVOImpl.class,
                                                     "####parameterVOName=" +
                                                     parameterValue,
                                                     AppsLogger.FINEST);


                                // The cast assumes the parametersVO value is a String naming a
                                // view definition; any other type throws and ends the load through
                                // the outer catch.
                                String viewDefName =
                                    (String)parameterValue;
                                // The instance name is derived from the job name, so each job
                                // definition gets its own dynamic VO in the root application
                                // module.
                                String paramVOName =
                                    AtkEssSrsModelUtil.buildConcatenatedVOName(jobDefnRow.getName()) +
                                    "AtkEssParamaterView";
                                if (AppsLogger.isEnabled(AppsLogger.FINEST))
                                    AppsLogger.write(AtkEssParameterVOImpl.class,
                                                     "####viewDefName=" +
                                                     viewDefName,
                                                     AppsLogger.FINEST);
                                
                               if (AppsLogger.isEnabled(AppsLogger.FINEST))
                                    AppsLogger.write(AtkEssParameterVOImpl.class,
                                                     "####paramVOName=" +
                                                     paramVOName,
                                                     AppsLogger.FINEST);

                                // An instance left from an earlier query is removed, so
                                // createViewObject registers the name afresh against the current
                                // view definition name.
                                ViewObjectImpl essParameterVO =
                                    (ViewObjectImpl)getRootApplicationModule().findViewObject(paramVOName);
                                if (AppsLogger.isEnabled(AppsLogger.FINEST))
                                    AppsLogger.write(AtkEssParameterVOImpl.class,
                                                     "####essParameterVO From AM, can be Null=" +
                                                     essParameterVO,
                                                     AppsLogger.FINEST);

                                if (essParameterVO != null) {
                                    essParameterVO.remove();
                                }

                                // Created on the root module, so it outlives this call; its
                                // attribute definitions and custom properties are read below.
                                essParameterVO =
                                        (ViewObjectImpl)getRootApplicationModule().createViewObject(paramVOName,
                                                                                                    viewDefName);
                                if (AppsLogger.isEnabled(AppsLogger.FINEST))
                                    AppsLogger.write(AtkEssParameterVOImpl.class,
                                                     "####essParameterVO After Create=" +
                                                     essParameterVO,
                                                     AppsLogger.FINEST);

                                // The array cast relies on the definitions being AttributeDefImpl;
                                // every attribute, in definition order, is a candidate parameter.
                                AttributeDefImpl[] attrDefs =
                                    (AttributeDefImpl[])essParameterVO.getAttributeDefs();

                                //For each attribute of the parameter VO, insert a parameter row.
                                for (AttributeDefImpl attrDef : attrDefs) {

                                    // Both start as null on each pass, so a label or tooltip from
                                    // one attribute never carries over to the next.
                                    String voParameterName = null;
                                    String voParameterToolTipText = null;
                                    if (AppsLogger.isEnabled(AppsLogger.FINEST))
                                        AppsLogger.write(AtkEssParameterVOImpl.class,
                                                         "####jobDefnRow.getisSeeded()=" +
                                                         jobDefnRow.getisSeeded(),
                                                         AppsLogger.FINEST);

                                    // Seeded jobs take label and tooltip straight from the LABEL
                                    // and TOOLTIP attribute properties; any other seeded flag
                                    // value, null included, goes to the FND message lookup.
                                    if ("Y".equals(jobDefnRow.getisSeeded())) {
                                        voParameterName =
                                                (String)attrDef.getProperty("LABEL");
                                        voParameterToolTipText =
                                                (String)attrDef.getProperty("TOOLTIP");
                                        if (AppsLogger.isEnabled(AppsLogger.FINEST))
                                            AppsLogger.write(AtkEssParameterVOImpl.class,
                                                             "####Seeded voParameterName=" +
                                                             voParameterName +
                                                             "###voParameterToolTipText=" +
                                                             voParameterToolTipText,
                                                             AppsLogger.FINEST);

                                    } else {
                                        //Prepare the MessageName and get the descriptive text from the fnd_messages table
                                        //such as : ATK_L_CM_STDSMP_BAS1_BEGINDATE ; ATK_L_CM_STDSMP_BAS1_ENDDATE
                                        //ATK_L_CM_STDSMP_BAS1_DEBUGMODE ; ATK_L_CM_STDSMP_BAS1_DATACOLSTYLE
                                        //ATK_L_CM_STDSMP_BAS1_CYCLOPRINT
                                        String pMessageName =
                                            "ATK_L_" +
                                            truncJobDefnName.toUpperCase() +
                                            "_" +
                                            attrDef.getName().toUpperCase();
                                        // For example, an encoded job name abc and an attribute
                                        // StartDate give the label message ATK_L_ABC_STARTDATE
                                        // and, below, the tooltip message ATK_T_ABC_STARTDATE,
                                        // both looked up under application ATK.
                                        MessageVORow messageVORow =
                                            fndMessageAM.getMessage("ATK",
                                                                    pMessageName);

                                        voParameterName =
                                                messageVORow.getMessageText();
                                        if (AppsLogger.isEnabled(AppsLogger.FINEST))
                                            AppsLogger.write(AtkEssParameterVOImpl.class,
                                                             "####NON Seeded voParameterName=" +
                                                             voParameterName,
                                                             AppsLogger.FINEST);


                                        // Same naming scheme with the T prefix for the tooltip;
                                        // pMessageName is reused for the second lookup.
                                        pMessageName =
                                                "ATK_T_" + truncJobDefnName.toUpperCase() +
                                                "_" +
                                                attrDef.getName().toUpperCase();
                                        messageVORow =
                                                fndMessageAM.getMessage("ATK", pMessageName);
                                        voParameterToolTipText =
                                                messageVORow.getMessageText();

                                    }

                                    if (AppsLogger.isEnabled(AppsLogger.FINEST))
                                        AppsLogger.write(AtkEssParameterVOImpl.class,
                                                         "####Finally voParameterName=" +
                                                         voParameterName,
                                                         AppsLogger.FINEST);


                                    // Only null or empty labels fall back to the attribute name. A
                                    // label ending in ACCESSOR or starting with ATK-ATK_ then
                                    // drops the whole attribute, with no fallback, and a tooltip
                                    // starting with ATK-ATK_T_ is cleared by checkToolTipMessage.
                                    if (voParameterName == null ||
                                        ("".equals(voParameterName))) {
                                        voParameterName =
                                                attrDef.getName();
                                    }


                                    //Insert the parameter only if it is neither an accessor
                                    //nor an unresolved message name.
                                    if (voParameterName != null &&
                                        !(voParameterName == null ||
                                          (voParameterName.endsWith("ACCESSOR") ||
                                           voParameterName.startsWith("ATK-ATK_")))) {

                                        //If toolTip human redable message is not found then set it to null as
                                        //it confuses user in MDS validation error.
                                        voParameterToolTipText =
                                                checkToolTipMessage(voParameterToolTipText);

                                        // The fully qualified class name, such as
                                        // java.lang.String, is later mapped to a display type by
                                        // ParameterUtil.getParameterDataType.
                                        String voParameterType = attrDef.getJavaType().getName();

                                        // The declared default becomes the row's initial Value
                                        // and, depending on type, feeds the DefaultValue
                                        // attributes.
                                        Object voParameterValue = attrDef.getDefaultValue();
                                        // An updateable flag equal to 2 is shown as Editable and
                                        // every other value as ReadOnly.
                                        String voParameterReadonlyFlag =
                                            attrDef.getUpdateableFlag() ==
                                            2 ?
                                            "Editable" : "ReadOnly";
                                        String voParameterRequiredFlag =
                                            attrDef.isMandatory() ?
                                            "true" : "false";
                                        // A missing CONTROLTYPE property passes null, which maps
                                        // to TextBox.
                                        String voParameterDisplayWidget =
                                            getParameterControlTypeString((String)attrDef.getProperty("CONTROLTYPE"));
                                        // Number and date format are both read from the FMT_FORMAT
                                        // property, so NumberFormat and DateFormat receive the
                                        // same value.
                                        String voParameterNumberFormat =
                                            (String)attrDef.getProperty("FMT_FORMAT");
                                        String voParameterDateFormat =
                                            (String)attrDef.getProperty("FMT_FORMAT");



                                        //Start :Read the custom property for the job parameter.
                                        String voRenderedFlag =
                                            (String)essParameterVO.getProperty("renderedFlag_" +
                                                                               attrDef.getName());
                                        // Per-parameter settings are custom properties of the
                                        // parameter VO keyed by a prefix plus the attribute name,
                                        // for example dataAlignment_StartDate; absent ones stay
                                        // null. The two data source attribute keys and SeqNum have
                                        // no separator before the attribute name.
                                        String voDataAlignment =
                                            (String)essParameterVO.getProperty("dataAlignment_" +
                                                                               attrDef.getName());
                                        String voDatePickerOption =
                                            (String)essParameterVO.getProperty("datePickerOption_" +
                                                                               attrDef.getName());
                                        Long voDataSourceId = null;
                                        String voDataSourceIdStr =
                                            (String)essParameterVO.getProperty("dataSource_id_" +
                                                                               attrDef.getName());
                                        // A missing dataSource_id_ property gives null; a
                                        // non-numeric one makes the Long constructor throw
                                        // NumberFormatException, which ends the whole load through
                                        // the outer catch.
                                        voDataSourceId =
                                                voDataSourceIdStr ==
                                                null ? null : new Long(voDataSourceIdStr);

                                        String dateSourceIDAttr =
                                            (String)essParameterVO.getProperty("CUST_PROP_DATA_SOURCE_ATTRID" +
                                                                               attrDef.getName());
                                        String dateSourceDisplayAttr =
                                            (String)essParameterVO.getProperty("CUST_PROP_DATA_SOURCE_DISPLAYID" +
                                                                               attrDef.getName());

                                        // An attribute without a SeqNum property is ordered by its
                                        // index, so index 3 becomes "3"; the value must be numeric
                                        // because insertJobDefinitionParameterRow converts it with
                                        // new Integer.
                                        String seqNum =
                                            (String)essParameterVO.getProperty("SeqNum" +
                                                                               attrDef.getName());
                                        //If Sequence number custom property is not defined in the Parameter VO then
                                        // we will use the index to arrange the order.
                                        seqNum =
                                                seqNum ==
                                                null ? Integer.toString(attrDef.getIndex()) :
                                                seqNum;

                                        if (AppsLogger.isEnabled(AppsLogger.FINEST))
                                            AppsLogger.write(AtkEssParameterVOImpl.class,
                                                             "####seqNum=" +
                                                             seqNum,
                                                             AppsLogger.FINEST);
                                        
                                        //The Groovy default value expression, used to derive the default of date parameters.
                                        String dateGroovyExpression =
                                            attrDef.getTransientExpression();

                                        //End :Read the custom property for the job parameter.

                                        //check if the parameter is null or not.
                                        if (voParameterName != null &&
                                            !"".equals(voParameterName)) {
                                            // Inserts one row for this attribute; a row already
                                            // holding the same job and parameter name makes the
                                            // call return without change.
                                            insertJobDefinitionParameterRow(jobDefnRow.getName(),
                                                                            voParameterName,
                                                                            voParameterType,
                                                                            voParameterValue,
                                                                            voParameterReadonlyFlag,
                                                                            voParameterRequiredFlag,
                                                                            voParameterToolTipText,
                                                                            voParameterDisplayWidget,
                                                                            voParameterNumberFormat,
                                                                            voParameterDateFormat,
                                                                            voRenderedFlag,
                                                                            voDataAlignment,
                                                                            voDatePickerOption,
                                                                            dateGroovyExpression,
                                                                            voDataSourceId,
                                                                            dateSourceIDAttr,
                                                                            dateSourceDisplayAttr,
                                                                            seqNum);
                                        }

                                    } //End If VO Parameter not null


                                } //End :Fetch the Parameter VO For Job Definition
                            } //End for Parameter with Certain field
                        } //End While for Parameter Iterator
                    } //End: Parameter List is not null
                } //End: Job Definition Name is not null;

                //Change the "Modify" attribute of the Current Job definition row to Y
                //requires for Edit and Copy Parameter mode only.
                if (jobDefnRow.getAttribute("OperationMode").equals("EDIT") ||
                    ("CopyParameterMode".equals(mode))) {
                    // Once Modified is Y, the guard above skips the whole load and the superclass
                    // query on later executions for this row. In other operation modes outside
                    // copy mode the flag is left unchanged, so the load repeats on each query and
                    // attrAlreadyPresent keeps it from duplicating rows.
                    jobDefnRow.setAttribute("Modified", "Y");
                }
                // Runs only on the path that loaded or tried to load parameters, after all inserts
                // are done.
                super.executeQueryForCollection(qc, params, noUserParams);
            }
        } catch (Exception e) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE))
                AppsLogger.write(AtkEssParameterVOImpl.class, e);
        }

    }

    /**
     * Pass-through to the superclass, traced at FINEST.
     */
    @SuppressWarnings("oracle.jdeveloper.java.unused-attribute")
    protected boolean hasNextForCollection(Object qc) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssParameterVOImpl.class,
                             "Entering Method:hasNextForCollection:Parameters : qc = " +
                             qc, AppsLogger.FINEST);

        boolean bRet;
        bRet = super.hasNextForCollection(qc);
        return bRet;

    }

    /**
     * Pass-through to the superclass row creation, traced at FINEST.
     */
    @SuppressWarnings("oracle.jdeveloper.java.unused-attribute")
    protected ViewRowImpl createRowFromResultSet(Object qc,
                                                 ResultSet resultSet) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssParameterVOImpl.class,
                             "Entering Method:createRowFromResultSet:Parameters : qc = " +
                             qc + " , resultSet = " + resultSet,
                             AppsLogger.FINEST);

        ViewRowImpl value;
        value = super.createRowFromResultSet(qc, resultSet);
        return value;

    }

    /**
     * Returns the superclass hit count unchanged after tracing.
     */
    @SuppressWarnings("oracle.jdeveloper.java.unused-annotation")
    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssParameterVOImpl.class,
                             "Entering Method:getQueryHitCount:Parameters : viewRowSet = " +
                             viewRowSet, AppsLogger.FINEST);

        long value;
        value = super.getQueryHitCount(viewRowSet);
        return value;

    }

    /**
     * Creates and inserts one parameter row from the values gathered in executeQueryForCollection.
     * The type label from ParameterUtil selects how defaults are stored: DateTime maps a known
     * Groovy expression to a default-date code, Boolean copies the raw default into three
     * attributes, and other types copy it into two. Readable texts for the date code and the
     * display widget come from the shared AtkEssLOVSharedAM module, except that Boolean rows keep
     * the widget code.
     */
    public void insertJobDefinitionParameterRow(String jobDefinitionName,
                                                String parameterName,
                                                String parameterDataType,
                                                Object parameterValue,
                                                String voParameterReadonlyFlag,
                                                String voParameterRequiredFlag,
                                                String voParameterToolTipText,
                                                String voParameterDisplayWidget,
                                                String voParameterNumberFormat,
                                                String voParameterDateFormat,
                                                String voRenderedFlag,
                                                String voDataAlignment,
                                                String voDatePickerOption,
                                                String dateGroovyExpression,
                                                Long voDataSourceId,
                                                String dateSourceIDAttr,
                                                String dateSourceDisplayAttr,
                                                String seqNum) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssParameterVOImpl.class,
                             "Entering Method:insertJobDefinitionParameterRow:Parameters : jobDefinitionName = " +
                             jobDefinitionName + " , parameterName = " +
                             parameterName + " , parameterDataType = " +
                             parameterDataType + " , parameterValue = " +
                             parameterValue + " , voParameterReadonlyFlag = " +
                             voParameterReadonlyFlag +
                             " , voParameterRequiredFlag = " +
                             voParameterRequiredFlag +
                             " , voParameterToolTipText = " +
                             voParameterToolTipText +
                             " , voParameterDisplayWidget = " +
                             voParameterDisplayWidget +
                             " , voParameterNumberFormat = " +
                             voParameterNumberFormat + " , voRenderedFlag = " +
                             voRenderedFlag + " , voDataAlignment = " +
                             voDataAlignment + " , voDatePickerOption = " +
                             voDatePickerOption +
                             " , dateGroovyExpression = " +
                             dateGroovyExpression + " , voDataSourceId = " +
                             voDataSourceId + " , dateSourceIDAttr = " +
                             dateSourceIDAttr + " , dateSourceDisplayAttr = " +
                             dateSourceDisplayAttr, AppsLogger.FINEST);

        // Fetched from the session before the duplicate check, so it is looked up even when no row
        // ends up inserted.
        ApplicationModule sharedLOVAM =
            getRootApplicationModule().getSession().findSharedApplicationModule("AtkEssLOVSharedAM");

        // Lets check if its already not inserted
        if (attrAlreadyPresent(jobDefinitionName, parameterName))
            return;

        // The duplicate test above returns before any row is created, so two calls with the same
        // job and parameter name leave a single row.
        AtkEssParameterVORowImpl row =
            (AtkEssParameterVORowImpl)createRow();

        row.setAttribute("JobDefinitionName", jobDefinitionName);
        row.setAttribute("ParameterName", parameterName);
        row.setAttribute("DataType", ParameterUtil.getParameterDataType(parameterDataType));
        // new Integer throws NumberFormatException for a null or non-numeric seqNum, before the
        // row is inserted; the exception reaches the caller.
        row.setAttribute("SeqNum", new Integer(seqNum));

        String lovDescription = null;
        // Dates get a default code from their Groovy default expression, compared by exact string
        // equality, so any difference in spacing or arithmetic falls through without setting
        // DefaultValue or DefaultValueStr.
        if ("DateTime".equalsIgnoreCase(ParameterUtil.getParameterDataType(parameterDataType))) {

            //Date excerpt = java.sql.Timestamp(System.currentTimeMillis()+7*24*60*60*1000)
            //This group is Call "Today"
            if (dateGroovyExpression != null) {
                // Both the Timestamp and the Date form of the current-time expression map to
                // Today.
                if ("def today= new java.sql.Timestamp(System.currentTimeMillis())".equals(dateGroovyExpression) ||
                    "def today= new java.sql.Date(System.currentTimeMillis())".equals(dateGroovyExpression)) {
                    row.setAttribute("DefaultValue", "Today");

                    lovDescription =
                            AtkEssSrsModelUtil.deriveLOVDescription(sharedLOVAM, "EssDefaultDateValueVVO",
                                                                    "DefaultDateValueValue",
                                                                    "DefaultDateValueName",
                                                                    "Today");
                    row.setAttribute("DefaultValueStr", lovDescription);

                }
                //This group is Call "Tomorrow"
                else if ("def today= new java.sql.Timestamp(System.currentTimeMillis()+24*60*60*1000)".equals(dateGroovyExpression) ||
                         "def today= new java.sql.Date(System.currentTimeMillis()+24*60*60*1000)".equals(dateGroovyExpression)) {
                    // 24*60*60*1000 is 86,400,000 milliseconds, one day ahead, which maps to
                    // Tomorrow.
                    row.setAttribute("DefaultValue", "Tomorrow");

                    lovDescription =
                            AtkEssSrsModelUtil.deriveLOVDescription(sharedLOVAM, "EssDefaultDateValueVVO",
                                                                    "DefaultDateValueValue",
                                                                    "DefaultDateValueName",
                                                                    "Tomorrow");
                    row.setAttribute("DefaultValueStr", lovDescription);
                }
                //This group is to Call "A Week from Now"
                else if ("def today= new java.sql.Timestamp(System.currentTimeMillis()+7*24*60*60*1000)".equals(dateGroovyExpression) ||
                         "def today= new java.sql.Date(System.currentTimeMillis()+7*24*60*60*1000)".equals(dateGroovyExpression)) {
                    // 7*24*60*60*1000 is 604,800,000 milliseconds, seven days ahead, which maps to
                    // AWeekFromNow.
                    row.setAttribute("DefaultValue", "AWeekFromNow");

                    lovDescription =
                            AtkEssSrsModelUtil.deriveLOVDescription(sharedLOVAM, "EssDefaultDateValueVVO",
                                                                    "DefaultDateValueValue",
                                                                    "DefaultDateValueName",
                                                                    "AWeekFromNow");
                    row.setAttribute("DefaultValueStr", lovDescription);
                }
            }

            //COMMENTS: If dateGrovvy Exp is Null, then its either a Specific date or a random Date.
            else {
                // Without an expression the default is coded as SpecificDate, and the declared
                // default set into DefaultDate below supplies the date itself.
                row.setAttribute("DefaultValue", "SpecificDate");
                lovDescription =
                        AtkEssSrsModelUtil.deriveLOVDescription(sharedLOVAM, "EssDefaultDateValueVVO",
                                                                "DefaultDateValueValue", "DefaultDateValueName",
                                                                "SpecificDate");
                row.setAttribute("DefaultValueStr", lovDescription);
            }

            // Set for every DateTime parameter, including those whose expression matched no code.
            row.setAttribute("DefaultDate", parameterValue);

        } else if ("Boolean".equalsIgnoreCase(ParameterUtil.getParameterDataType(parameterDataType))) {

            // For Boolean the raw default object fills the boolean, code and display attributes
            // alike.
            row.setAttribute("BooleanDefaultValue", parameterValue);
            row.setAttribute("DefaultValue", parameterValue);
            row.setAttribute("DefaultValueStr", parameterValue);
        } else {
            //For types other than Date and Boolean
            row.setAttribute("DefaultValue", parameterValue);
            row.setAttribute("DefaultValueStr", parameterValue);

        }

        // These attributes are copied as given for every type; DoNotDisplay receives the
        // renderedFlag_ property value unchanged.
        row.setAttribute("Value", parameterValue);
        row.setAttribute("TooltipText", voParameterToolTipText);
        row.setAttribute("FieldType", voParameterReadonlyFlag);
        row.setAttribute("DisplayWidget", voParameterDisplayWidget);
        row.setAttribute("Required", voParameterRequiredFlag);
        row.setAttribute("DoNotDisplay", voRenderedFlag);
        row.setAttribute("DataAlignment", voDataAlignment);
        row.setAttribute("DatePickerOption", voDatePickerOption);
        row.setAttribute("NumberFormat", voParameterNumberFormat);
        row.setAttribute("DateFormat", voParameterDateFormat);

        row.setAttribute("DataSourceId", voDataSourceId);
        row.setAttribute("DataSourceIDAttr", dateSourceIDAttr);
        row.setAttribute("DataSourceDisplayAttr", dateSourceDisplayAttr);

        //Store the readable display widget label in 'DisplayWidgetStr'; for Boolean
        //the readable value and the actual value are the same.

        if (!"Boolean".equalsIgnoreCase(ParameterUtil.getParameterDataType(parameterDataType))) {

            // The widget code, such as ListOfValues, is translated to its readable name through
            // EssDisplayWidgetVVO.
            lovDescription =
                    AtkEssSrsModelUtil.deriveLOVDescription(sharedLOVAM, "EssDisplayWidgetVVO", "DisplayWidgetValue",
                                                            "DisplayWidgetName",
                                                            voParameterDisplayWidget);
            row.setAttribute("DisplayWidgetStr", lovDescription);
        } else {
            // Boolean rows keep the widget code itself as display text.
            row.setAttribute("DisplayWidgetStr", voParameterDisplayWidget);

        }
        // The row joins the cached rows, where attrAlreadyPresent finds it on later calls.
        insertRow(row); //add the row

    }


    /**
     * Builds a pojo carrying only the row's name and its path as package, which
     * getMDSParameterList uses to locate the metadata job definition; a null row gives null.
     */
    public JobDefinitionPojo getCurrentJobDefintionPojo(AtkEssJobDefinitionVORowImpl jobDefnRow) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssParameterVOImpl.class,
                             "Entering Method:getCurrentJobDefintionPojo:Parameters : jobDefnRow = " +
                             jobDefnRow, AppsLogger.FINEST);


        if (jobDefnRow == null)
            return null;

        JobDefinitionPojo jobDefnPojo = new JobDefinitionPojo();
        jobDefnPojo.setName(jobDefnRow.getName());
        jobDefnPojo.setPackage(jobDefnRow.getPath());

        return jobDefnPojo;
    }

    /**
     * Returns the current row of the main job definition VO of the root application module, which
     * must be an AtkEssSrsManagerAMImpl for the cast to succeed; null when that VO has no current
     * row.
     */
    public AtkEssJobDefinitionVORowImpl getCurrentJobDefintionRow() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssParameterVOImpl.class,
                             "Entering Method:getCurrentJobDefintionRow:Parameters : ",
                             AppsLogger.FINEST);


        AtkEssSrsManagerAMImpl essAM =
            (AtkEssSrsManagerAMImpl)getRootApplicationModule();
        AtkEssJobDefinitionVOImpl jobDefnVO =
            essAM.getAtkEssJobDefinition();
        return (AtkEssJobDefinitionVORowImpl)jobDefnVO.getCurrentRow();
    }


    /**
     * This function is called to get the associated MDS job parameter list.
     * @return ParameterList
     */
    public ParameterList getMDSParameterList(JobDefinitionPojo jobDefnPojo) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssParameterVOImpl.class,
                             "Entering Method:getMDSParameterList:Parameters : jobDefnPojo = " +
                             jobDefnPojo, AppsLogger.FINEST);


        // A new JobDefinitionModelImpl is built on each call from the metadata service handle
        // obtained through the system info transient VO. Any exception along the way is logged and
        // turned into null, which executeQueryForCollection treats as no parameters.
        try {

            //Initialise the MDS Service and Job Definition Model Service with java api
            AtkEssSrsManagerAMImpl essAM =
                (AtkEssSrsManagerAMImpl)getRootApplicationModule();
            MetadataService mdsService =
                AtkEssSrsModelUtil.getMetadataServiceHandle(essAM.getAtkEssSystemInfoTrans());
            JobDefinitionModelImpl jobDefinitionModel =
                new JobDefinitionModelImpl(mdsService);
            JobDefinition mdsJobDefn =
                jobDefinitionModel.getMDSJobDefinitionFromPojo(jobDefnPojo);
            return mdsJobDefn.getParameters();
        } catch (Exception e) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE))
                AppsLogger.write(AtkEssParameterVOImpl.class, e);

            return null;
        }


    }

    /**
     * This function is called to get Job Definitio Row related to Copy Paramater.
     * @return AtkEssJobDefinitionVORowImpl
     */
    public AtkEssJobDefinitionVORowImpl getCurrentCopyParamJobDefintionRow() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssParameterVOImpl.class,
                             "Entering Method:getCurrentCopyParamJobDefintionRow:Parameters : ",
                             AppsLogger.FINEST);

        // Same lookup as getCurrentJobDefintionRow, but against the copy-parameter job definition
        // VO.
        AtkEssSrsManagerAMImpl essAM =
            (AtkEssSrsManagerAMImpl)getRootApplicationModule();
        AtkEssJobDefinitionVOImpl jobDefnVO =
            essAM.getAtkEssCopyParamJobDefinition();
        return (AtkEssJobDefinitionVORowImpl)jobDefnVO.getCurrentRow();

    }
    
    /**
     * This function is called to check if the tooltip message for the parameter
     * is related custom mds property or param name eg : ATK-ATK_T_CM_CASDAT_01_DATACOLSTYLE
     * 
     * @return String
     */
    public String checkToolTipMessage(String parameterToolTipText) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssParameterVOImpl.class,
                             "Entering Method:checkToolTipMessage:Parameters : parameterToolTipText = " +
                             parameterToolTipText, AppsLogger.FINEST);

        // The prefix test ignores case, so a text starting atk-atk_t_ is cleared as well; any
        // other text, empty included, is returned unchanged.
        if (parameterToolTipText == null)
            return null;

        if (parameterToolTipText.toUpperCase().startsWith("ATK-ATK_T_"))
            return null; //If human redable message is not found then set it to null
        else
            return parameterToolTipText;
    }
    
    

    /**
     * This function is called to get individual parameter control type value.
     * @return String
     */
    public String getParameterControlTypeString(String displayWidget) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssParameterVOImpl.class,
                             "Entering Method:getParameterControlTypeString:Parameters : displayWidget = " +
                             displayWidget, AppsLogger.FINEST);


        // Matching ignores case, so CHOICE gives Choicelist and COMBO_LOV gives ListOfValues; null
        // and unknown codes fall back to TextBox, the same as default.
        if ("default".equalsIgnoreCase(displayWidget))
            return "TextBox";
        else if ("choice".equalsIgnoreCase(displayWidget))
            return "Choicelist";
        else if ("combo_lov".equalsIgnoreCase(displayWidget))
            return "ListOfValues";
        else if ("check_box".equalsIgnoreCase(displayWidget))
            return "CheckBox";
        else
            return "TextBox";
    }

    /**
     * Reports whether a row with the same job and parameter name is already among the view
     * object's rows, using getFilteredRows rather than a database query. An exception is logged
     * and reported as not present, which lets the insert go ahead.
     */
    public boolean attrAlreadyPresent(String jobDefinitionName, String parameterName) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(AtkEssParameterVOImpl.class,
                             "Entering Method:getParameterControlTypeString:Parameters : jobDefinitionName = " +
                             jobDefinitionName + "  parameterName=" + parameterName,
                             AppsLogger.FINEST);

        // For example, a name a'b is written as 'a''b' in the expression; a null value becomes the
        // literal text null through String.valueOf.
        try {
            // The values are joined into the expression as quoted string literals, with any
            // embedded single quote doubled.
            RowQualifier qualifier =
                new RowQualifier("JobDefinitionName ='" + String.valueOf(jobDefinitionName).replace("'", "''") + "' AND " +
                                 "ParameterName" + "='" +
                                 String.valueOf(parameterName).replace("'", "''") + "'");

            if (AppsLogger.isEnabled(AppsLogger.FINEST))
                AppsLogger.write(AtkEssParameterVOImpl.class,
                                 "Method:getParameterControlTypeString:###qualifier=" +
                                 qualifier.getExprStr(),
                                 AppsLogger.FINEST);

            // A single match is enough to count as present.
            Row[] rows = getFilteredRows(qualifier);
            if (rows != null && rows.length > 0)
                return true;
        } catch (Exception e) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE))
                AppsLogger.write(AtkEssParameterVOImpl.class, e);
        }

        return false;
    }


}
