/*
 * Server-side checks for the job definition and parameter dialogs, all as static methods with no
 * shared state. The validators that return a Set collect localized messages from
 * SrsManagerUiUtil.getFNDMessage into a HashSet, where an empty set means the input passed.
 * Because a set is used, repeated identical strings collapse: three empty required fields yield
 * one "complete fields" message if the lookup returns equal strings. isUniqueValue is different:
 * it returns a boolean and posts its own error to the faces context. validateJobDefinitionRow
 * relies on isValidTaskFlowStr for the task flow format.
 */
package oracle.apps.atk.essMeta.publicUi.common;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.jbo.Row;

/**
 * This is a utility class providing methods for server side validations  
 */
public class SrsManagerUiValidation {
    public SrsManagerUiValidation() {
        super();
    }

    /**
     * This method adds the translated error message to the faces context
     * @param errMessage
     */

    public static void addESSErrorMessage(String errMessage) {
        // The level check keeps the long concatenated parameter string from being built when
        // FINEST logging is off; every method below uses the same guard.
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(SrsManagerUiValidation.class,
                             "Entering Method:addESSErrorMessage" + ":Parameters : errMessage = " + errMessage,
                             AppsLogger.FINEST);
        }

        // A null or empty key adds nothing. Otherwise the key is translated without tokens and
        // queued as an ERROR message.
        if (!SrsManagerUiUtil.isEmpty(errMessage)) {
            SrsManagerUiUtil.addMessageToFacesContext(SrsManagerUiUtil.getTranslatedMessage(errMessage, null),
                                                      "ERROR");
        }

    }

    /**
     * Description : This method checks if entered attribute value is unique or not
     * @param attribute : Name of attribute whose value is supposed to unique
     * @param value : value of attribute
     * @param iter : Iterator
     * @param mode : Item or Page
     * @param errMessage : Error message that will be displayed if value is not unique
     */
    public static boolean isUniqueValue(String attribute, String value, DCIteratorBinding iter, String mode,
                                        String errMessage) {

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(SrsManagerUiValidation.class,
                             "Entering Method:isUniqueValue" + ":Parameters : attribute = " + attribute + " , value = " +
                             value + " , iter = " + iter + " , mode = " + mode + " , errMessage = " + errMessage,
                             AppsLogger.FINEST);
        }

        // Stays true unless a duplicate is found; it is only returned when all three inputs are
        // present.
        boolean status = true;
        // A missing value, a missing attribute name or a null iterator returns false (reported as
        // not unique) without adding any message.
        if (!SrsManagerUiUtil.isEmpty(value) && !SrsManagerUiUtil.isEmpty(attribute) && iter != null) {
            // Collects the rows of the iterator's view object whose attribute equals the given
            // value.
            Row[] arrRow = iter.getViewObject().getFilteredRows(attribute, value);

            // In Item mode a single match is already a duplicate. In Page mode one match is
            // allowed, because the row being edited holds that value itself. For example, one
            // match gives false in Item mode and true in Page mode. Any other mode leaves status
            // true.
            if ("Item".equalsIgnoreCase(mode)) {
                status = (arrRow.length) <= 0;
            } else if ("Page".equalsIgnoreCase(mode)) {
                status = (arrRow.length) <= 1;
            }
            if (!status) {

                // This key is formatted with the duplicate value as its REC_VALUE token. Any other
                // key goes to addESSErrorMessage untranslated-with-tokens, so it cannot show the
                // value.
                if ("FND_CMN_RCRD_VAL".equalsIgnoreCase(errMessage)) {
                    HashMap tokensMap = new HashMap();

                    // getFNDMessage takes the token names as a list and their values as a map
                    // keyed by those names, so both must use the same name.
                    List tokensList = new ArrayList();
                    tokensList.add("REC_VALUE");

                    tokensMap.put("REC_VALUE", value);


                    String errMsg =
                        SrsManagerUiUtil.getFNDMessage("FND", "FND_CMN_RCRD_VAL",
                                                       tokensList, tokensMap);
                    SrsManagerUiUtil.addMessageToFacesContext(errMsg, "ERROR");
                }


                else {
                    addESSErrorMessage(errMessage);
                }
            }
            // The message has already been posted by this point; callers only need the boolean to
            // decide whether to proceed.
            return status;
        } else {
            return false;
        }
    }


    /**
     * This method is for server side validation of the Job Definiton Creation dialog box
     * return error message if validation fails
     * @param jobDefnName
     * @param jobDisplayName
     * @param path
     * @param jobType
     * @param jobAppName
     * @param reportID
     * @param parameterTF
     * @param customDC
     * @param sysEffAppName
     */
    public static Set validateJobDefinitionRow(String jobDefnName, String jobDisplayName, String path, String jobType,
                                               String jobAppName, String reportID, String parameterTF,
                                               String customDC, String sysEffAppName) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(SrsManagerUiValidation.class,

                             "Entering Method:validateJobDefinitionRow" +
                             ":Parameters : jobDefnName = " + jobDefnName + " ," + " jobDisplayName= " +
                             jobDisplayName + " ," + "path = " + path + " , jobType = " + jobType + " , jobAppName = " +
                             jobAppName + " , reportID = " + reportID + " , parameterTF = " + parameterTF +
                             " , customDC = " + customDC + ",sysEffAppName =" + sysEffAppName, AppsLogger.FINEST);
        }

        // Every check below runs independently, so one call reports all failing fields at once
        // rather than stopping at the first.
        boolean status = true;
        // Holds the messages returned to the caller; an empty set means the row is valid.
        Set errList = new HashSet();

        /* Validate Job Definition Name */

        if (SrsManagerUiUtil.isEmpty(jobDefnName)) {
            String errMsg =
                SrsManagerUiUtil.getFNDMessage("FND", "FND_CMN_CMPLT_FLDS",
                                                       null, null);
            errList.add(errMsg);
            status = false;
        }

        /* Validate Display Name */

        if (SrsManagerUiUtil.isEmpty(jobDisplayName)) {
            String errMsg =
                SrsManagerUiUtil.getFNDMessage("FND", "FND_CMN_CMPLT_FLDS",
                                                       null, null);
            errList.add(errMsg);
            status = false;
        }

        /* Validate Path*/

        if (SrsManagerUiUtil.isEmpty(path)) {
            String errMsg =
                SrsManagerUiUtil.getFNDMessage("FND", "FND_CMN_CMPLT_FLDS",
                                                       null, null);
            errList.add(errMsg);
            status = false;
        }

        /* Validate job Type*/

        if (SrsManagerUiUtil.isEmpty(jobType)) {
            String errMsg =
                SrsManagerUiUtil.getFNDMessage("FND", "FND_CMN_CMPLT_FLDS",
                                                       null, null);
            errList.add(errMsg);
            status = false;
        }
        // Validate Reports and Analytics Report ID
        else if ("BIPJobType".equals(jobType) && (SrsManagerUiUtil.isEmpty(reportID))) {
            String errMsg =
                SrsManagerUiUtil.getFNDMessage("FND", "FND_CMN_CMPLT_FLDS",
                                                       null, null);
            errList.add(errMsg);
            status = false;

        }

        /* It is mandatory to have Parameter task flow in case of custom data control*/

        if ((!(SrsManagerUiUtil.isEmpty(customDC))) & (SrsManagerUiUtil.isEmpty(parameterTF))) {
            String errMsg =
                SrsManagerUiUtil.getFNDMessage("FND", "FND_CMN_CMPLT_FLDS",
                                                       null, null);
            errList.add(errMsg);
            status = false;
        }

        /* Validate Parameter Task Flow */

        if (!(SrsManagerUiUtil.isEmpty(parameterTF))) {
            // A malformed task flow string is named in the message through the ATTRIBUTE_NAME
            // token, and the same value is also logged at SEVERE.
            if (!isValidTaskFlowStr(parameterTF)) {
                List<String> tokenKeys = new ArrayList<String>();
                tokenKeys.add("ATTRIBUTE_NAME");

                HashMap tokenValues = new HashMap();
                tokenValues.put("ATTRIBUTE_NAME", parameterTF);

                String errMsg =
                    SrsManagerUiUtil.getFNDMessage("FND",
                                                           "FND_CMN_INVALID_ATTRB_API_SERV",
                                                           tokenKeys, tokenValues);
                errList.add(errMsg);

                if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                    AppsLogger.write(SrsManagerUiValidation.class, "TThe task flow is not in the correct format.",
                                     AppsLogger.SEVERE);
                }

                status = false;


            }
            // Validate Page Definition of custom data control
            if ((SrsManagerUiUtil.isEmpty(customDC))) {
                String errMsg =
                    SrsManagerUiUtil.getFNDMessage("FND", "FND_CMN_CMPLT_FLDS",
                                                           null, null);
                errList.add(errMsg);

                status = false;
            }
        }

        /* Application field is mandatory */
        if (SrsManagerUiUtil.isEmpty(sysEffAppName)) {
            String errMsg =
                SrsManagerUiUtil.getFNDMessage("FND", "FND_CMN_CMPLT_FLDS",
                                                       null, null);
            errList.add(errMsg);
            status = false;
        }
        return errList;
    }


    /**
     * This method is for server side validation of the Parameter Creation Dialog box
     * @param paramName
     * @param dataType
     */

    public static Set parameterCommonValidation(String paramName, String dataType) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(SrsManagerUiValidation.class,
                             "Entering Method:parameterCommonValidation" +
                             ":Parameters : paramName = " + paramName + " , dataType = " + dataType,
                             AppsLogger.FINEST);
        }

        boolean status = true;
        // Both fields are checked; since both failures produce the same message key, the set can
        // hold one entry even when both are empty.
        Set errList = new HashSet();

        // Parameter name is mandatory.

        if (SrsManagerUiUtil.isEmpty(paramName)) {
            String errMsg =
                SrsManagerUiUtil.getFNDMessage("FND", "FND_CMN_CMPLT_FLDS",
                                                       null, null);
            errList.add(errMsg);
            status = false;

        }

        // Data type is mandatory.

        if (SrsManagerUiUtil.isEmpty(dataType)) {
            String errMsg =
                SrsManagerUiUtil.getFNDMessage("FND", "FND_CMN_CMPLT_FLDS",
                                                       null, null);
            errList.add(errMsg);
            status = false;
        }


        return errList;
    }


    /**
     * This method is to validate default value field for String Data type
     * @param fieldType
     * @param displayWidget
     * @param dataSource
     * @param dataSourceIdAttribute
     * @param dataSourceDisplayAttribute
     * @param value
     */
    public static Set parameterValidationForString(String fieldType, String displayWidget, String dataSource,
                                                   String dataSourceIdAttribute, String dataSourceDisplayAttribute,
                                                   String value) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(SrsManagerUiValidation.class,
                             "Entering Method:parameterValidationForString" +
                             ":Parameters : fieldType = " + fieldType + " , displayWidget = " + displayWidget +
                             " , dataSource = " + dataSource + " , dataSourceIdAttribute = " + dataSourceIdAttribute +
                             " , dataSourceDisplayAttribute = " + dataSourceDisplayAttribute + " , value = " + value,
                             AppsLogger.FINEST);
        }
        boolean status = true;
        Set errList = new HashSet();


        // Only the exact string "Editable" takes this branch. Any other fieldType, including null,
        // falls to the check that the default value is present.
        if ("Editable".equals(fieldType)) {

            if (SrsManagerUiUtil.isEmpty(displayWidget)) {
                String errMsg =
                    SrsManagerUiUtil.getFNDMessage("FND",
                                                           "FND_CMN_CMPLT_FLDS", null, null);
                errList.add(errMsg);
                status = false;
            }
            // case Dropdown    

            if (!("TextBox".equals(displayWidget))) {
                if (SrsManagerUiUtil.isEmpty(dataSource)) {
                    String errMsg =
                        SrsManagerUiUtil.getFNDMessage("FND",
                                                               "FND_CMN_CMPLT_FLDS", null,
                                                               null);
                    errList.add(errMsg);
                    status = false;
                }

                if (SrsManagerUiUtil.isEmpty(dataSourceIdAttribute)) {
                    String errMsg =
                        SrsManagerUiUtil.getFNDMessage("FND",
                                                               "FND_CMN_CMPLT_FLDS", null,
                                                               null);
                    errList.add(errMsg);
                    status = false;
                }

                if (SrsManagerUiUtil.isEmpty(dataSourceDisplayAttribute)) {
                    String errMsg =
                        SrsManagerUiUtil.getFNDMessage("FND",
                                                               "FND_CMN_CMPLT_FLDS", null,
                                                               null);
                    errList.add(errMsg);
                    status = false;
                }

            }
        } else {
            // For non-editable fields the default value itself is mandatory. In the Editable
            // branch, value is not examined at all.
            if (SrsManagerUiUtil.isEmpty(value)) {

                String errMsg =
                    SrsManagerUiUtil.getFNDMessage("FND",
                                                           "FND_CMN_CMPLT_FLDS", null, null);
                errList.add(errMsg);
                status = false;

            }
        }
        return errList;
    }


    /**
     * This method is to validate default value field for Number Data type
     * @param numberFormat
     * @param defaultValue
     */
    public static Set parameterValidationForNumeric(String numberFormat, String defaultValue) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(SrsManagerUiValidation.class,
                             "Entering Method:parameterValidationForNumeric" +
                             ":Parameters : numberFormat = " + numberFormat + " , defaultValue = " + defaultValue,
                             AppsLogger.FINEST);
        }
        boolean status = true;
        Set errList = new HashSet();

        // Only defaultValue is tested; numberFormat appears in the log line but is not used in the
        // check.
        if (!(SrsManagerUiUtil.isValidNumberFormat(defaultValue))) {
            List<String> tokenKeys = new ArrayList<String>();
            tokenKeys.add("ATTRIBUTE_NAME");

            // The rejected default value is passed as the ATTRIBUTE_NAME token so the message can
            // show it.
            HashMap tokenValues = new HashMap();
            tokenValues.put("ATTRIBUTE_NAME", defaultValue);

            String errMsg =
                SrsManagerUiUtil.getFNDMessage("FND",
                                                       "FND_CMN_INVALID_ATTRB_API_SERV", tokenKeys,
                                                       tokenValues);

            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(SrsManagerUiValidation.class, "The value is not a number.",
                                 AppsLogger.SEVERE);
            }

            errList.add(errMsg);
            status = false;

        }
        return errList;
    }

    /**
     * This method is to validate default value field for Date type
     * @param defaultValue
     * @param defaultDate
     */
    public static Set parameterValidationForDate(String defaultValue, Date defaultDate) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(SrsManagerUiValidation.class,
                             "Entering Method:parameterValidationForDate" + ":Parameters : defaultValue = " +
                             defaultValue + " , defaultDate = " + defaultDate, AppsLogger.FINEST);
        }

        Set errList = new HashSet();

        // A date is required only when the default option is exactly "SpecificDate"; other options
        // pass with a null defaultDate.
        if ("SpecificDate".equals(defaultValue)) {
            if (defaultDate == null) {
                String errMsg =
                    SrsManagerUiUtil.getFNDMessage("FND",
                                                           "FND_CMN_CMPLT_FLDS", null, null);
                errList.add(errMsg);
            }
        }

        return errList;

    }


    /**
     * This method is to vaildate Task flow String
     * @param taskFlowStr
     */

    public static boolean isValidTaskFlowStr(String taskFlowStr) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(SrsManagerUiValidation.class,
                             "Entering Method:isValidTaskFlowStr" + ":Parameters : taskFlowStr = " + taskFlowStr,
                             AppsLogger.FINEST);
        }

        if (SrsManagerUiUtil.isEmpty(taskFlowStr)) {
            return false;
        }
        // A trailing "#" is rejected up front. String.split drops trailing empty tokens, so such
        // input would otherwise reach the token count check with a single token.
        if (taskFlowStr.endsWith("#")) {
            return false;
        }

        if (taskFlowStr.contains("#")) {
            // Splitting must give exactly two parts. "a.xml#b#c" gives three and fails. "#x" gives
            // an empty first part, which then fails the ".xml" test.
            String[] tokens = taskFlowStr.split("#");
            if (tokens.length != 2) {
                return false;
            }
            String taskFlowDocname = tokens[0];
            if (!(taskFlowDocname.endsWith(".xml"))) {
                return false;
            }
            String taskFlowName = tokens[1];
            // The task flow name must match the document file name without its extension
            int nameStart = taskFlowDocname.lastIndexOf("/") + 1;
            // The substring cannot throw. The document ends in ".xml", which contains no "/", so a
            // dot always exists at or after nameStart.
            if (!(taskFlowDocname.substring(nameStart, taskFlowDocname.indexOf(".", nameStart)).equals(taskFlowName))) {
                return false;
            }
        } else {
            // A string without any "#" has no task flow name and is rejected.
            return false;
        }
        return true;
    }
}
