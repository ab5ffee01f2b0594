/*
 * Turns runtime data permission names into a SQL predicate that limits request ids to those the
 * permissions allow. getSqlPredicateForPermissions fetches the RuntimeTarget set of each name, and
 * getSqlPredicateForTargets splits each set by key into request history columns and
 * request_property names, building a sub-query per group. History conditions are ANDed against the
 * given table, property conditions are ORed and then counted per request, and when both groups
 * exist the property sub-query is joined into the history query. The clauses of separate
 * permissions are ORed, so a request passes when any one permission allows it.
 */
package oracle.as.scheduler.security.internal.utils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.metadata.mds.MetadataServiceUtils;
import oracle.as.scheduler.runtime.jdbc.mappers.PropMapper;
import oracle.as.scheduler.security.RuntimeDataPermission;
import oracle.as.scheduler.security.internal.permission.RuntimeTarget;
import oracle.as.scheduler.util.Tuple;

public class RuntimeDataSecuritySqlPredicator {

    private static String CLASS_NAME = RuntimeDataSecuritySqlPredicator.class.getName();
    private static EssTracer s_tracer = EssTracer.getTracer(CLASS_NAME);
    /**
     * Wraps one permission's sub-query as an IN test on requestid.
     */
    private static String QUERY_STMT = " requestid in {0}";
    /**
     * {0} is the queried table, {1} either " where " or the join to the property sub-query, {2}
     * the ANDed history conditions.
     */
    private static String QUERY_STMT_REQ_HIST = "(select distinct a.requestid from {0} a {1} {2})";
    /**
     * {0} receives the whole property sub-query, used as derived table b and joined on requestid.
     */
    private static String QUERY_STMT_REQ_HIST_PROP_JOINER = ", {0} b where a.requestid = b.requestid AND ";
    /**
     * {0} holds the ORed property conditions and {1} the number of property targets; a request is
     * kept only when its count of matching property rows equals that number.
     */
    private static String QUERY_STMT_REQ_PROP = "( SELECT A.requestid FROM (  SELECT requestid  FROM request_property where {0}) A  GROUP BY  A.requestid HAVING ( COUNT( A.requestid) = {1}))";
    /**
     * Keys here are upper case and are compared with the upper-cased target key: RESULTINDEX is
     * rejected with a ValidationException, and DEFINITION is used as the column name without going
     * through PropMapper.
     */
    private static List<String> RS_QUERYFIELD_REQ_HIST_UNSUPPORTED_FIELDS_MAPPER = new ArrayList<String>();
    private static List<String> RS_QUERYFIELD_EXCLUDE_CHECKS_REQ_HIST_FIELDS_MAPPER = new ArrayList<String>();

    static {
        RS_QUERYFIELD_REQ_HIST_UNSUPPORTED_FIELDS_MAPPER.add("RESULTINDEX");
        RS_QUERYFIELD_EXCLUDE_CHECKS_REQ_HIST_FIELDS_MAPPER.add("DEFINITION");
    }
    /**
     * This method returns the SQL predicate restricting request ids
     * to those accessible under the supplied permission names.
     *
     * @param queryTable - The table the request history part is queried from.
     * @param permissionNames - The runtime data permission names.
     * @throws ValidationException
     * @return the predicate, or null if no permission yields one
     */
    public static String getSqlPredicateForPermissions(String queryTable, List<String> permissionNames) throws ValidationException {

        if (s_tracer.isLoggable(Level.FINE)) {
            s_tracer.logp(Level.FINE, CLASS_NAME, "getSqlPredicateForPermissions", "Entering RuntimeDataSecuritySqlPredicator to construct sql predicate for target name: " + permissionNames);
        }
        String finalSql = null;
        Set<RuntimeTarget> rtSet = null;
        if (permissionNames != null && permissionNames.size() > 0) {
            int size = permissionNames.size();
            String permissionName;
            for (int i = 0; i < size; i++) {
                permissionName = permissionNames.get(i);
                // A name whose target set is null or empty adds no clause.
                rtSet = RuntimeDataPermission.getRuntimeTargets(permissionName);
                if (rtSet != null && rtSet.size() > 0) {
                    String thisPermSql = getSqlPredicateForTargets(queryTable, rtSet);
                    if (null != thisPermSql) {
                        // Example: two contributing permissions give " ( requestid in X OR
                        // requestid in Y ) "; null is returned when none contributed or the list
                        // is null or empty.
                        if (null != finalSql) {
                            finalSql += " OR ";
                        } else {
                            finalSql = " ( ";
                        }
                        finalSql += MessageFormat.format(QUERY_STMT, thisPermSql);
                    }
                }
            }
            // The closing parenthesis is added once after the loop when any permission contributed.
            if (null != finalSql) {
                finalSql += " ) ";
            }
        }

        if (s_tracer.isLoggable(Level.FINE)) {
            s_tracer.logp(Level.FINE, CLASS_NAME, "getSqlPredicateForPermissions", "Exiting RuntimeDataSecuritySqlPredicator after constructing sql predicate: " + finalSql);
        }

        return finalSql;
    }

    /**
     *
     * @param queryTable the table the request history part is queried from
     * @param rtSet the runtime targets of one permission
     * @return the sub-query selecting the matching request ids
     * @throws ValidationException
     */
    private static String getSqlPredicateForTargets(String queryTable, Set<RuntimeTarget> rtSet) throws ValidationException {

        String resultantSql = null;
        if (rtSet != null && rtSet.size() > 0) {
            String permissionSql = "";
            // item1 holds targets whose key maps to a request history column, item2 the rest,
            // which are matched against request_property rows.
            Tuple<List<RuntimeTarget>, List<RuntimeTarget>> tuple = segregateTargetsPerTables(rtSet);
            int reqPropSize = tuple.item2.size();
            int reqHistSize = tuple.item1.size();
            String reqPropSql = "";
            if (reqPropSize > 0) {

                String reqPropSqlDelta = generateRequestPropertySqlQuery(tuple.item2);
                // Example: with two property targets the HAVING clause requires a count of 2, so a
                // request needs two matching property rows, not just one of the ORed conditions.
                reqPropSql = MessageFormat.format(QUERY_STMT_REQ_PROP, reqPropSqlDelta, reqPropSize);
            }
            if (reqHistSize > 0) {
                String reqHistSql = "";
                String reqHistJoinerSql = "";
                String reqHistSqlDelta = generateRequestHistorySqlQuery(tuple.item1);
                // With both groups present the history query is joined to the counted property
                // sub-query on requestid, so a request must satisfy both; otherwise the history
                // conditions follow a plain where.
                if (reqPropSize > 0) {
                    reqHistJoinerSql = MessageFormat.format(QUERY_STMT_REQ_HIST_PROP_JOINER, reqPropSql);
                } else {
                    reqHistJoinerSql = " where ";
                }
                reqHistSql = MessageFormat.format(QUERY_STMT_REQ_HIST, queryTable, reqHistJoinerSql, reqHistSqlDelta);
                permissionSql = reqHistSql;
            } else {
                // With only property targets the counted property sub-query alone becomes the
                // permission's clause.
                permissionSql = reqPropSql;
            }
            if (resultantSql == null) {
                resultantSql = "";
            }
            resultantSql += permissionSql;
        }
        return resultantSql;
    }

    /**
     *
     * @param moidPermString
     * @return
     * @throws ValidationException
     */
    private static String getMetadataStringFromPermissionString(String moidPermString) throws ValidationException {
        // If my Permission Name is just *, no more formatting is necessary
        if (moidPermString.trim().equals("*")) {
            // A bare "*" is returned as is, so a like comparison later turns it into "%" while =
            // keeps "*".
            return moidPermString;
        }

        String result = moidPermString;

        int len = moidPermString.length();
        char last = len > 0 ? moidPermString.charAt(len - 1) : 0;

        //Convert the dotted notation into a metadata path
        moidPermString = moidPermString.replace(".", RuntimeTarget.PATH_SEPARATOR);
        if (!moidPermString.startsWith(RuntimeTarget.PATH_SEPARATOR)) {
            moidPermString = RuntimeTarget.PATH_SEPARATOR + moidPermString;
        }

        //Check if '*' at the right place
        if (last == RuntimeTarget.WILD_CHAR && moidPermString.endsWith(RuntimeTarget.PATH_SEPARATOR + RuntimeTarget.WILD_CHAR)) {
            return moidPermString;
        }

        // Ensure the name ends in ".xml" before resolving the metadata object id.
        if (!moidPermString.endsWith(".xml")) {
            moidPermString += ".xml";
        }

        MetadataObjectId newMoid = null;
        newMoid = MetadataServiceUtils.getMetadataObjectId(moidPermString);
        result = newMoid.toString();

        return result;
    }

    /**
     * A key counts as a history column when it maps to a non-null column name; a rejected key
     * throws instead of returning false.
     */
    private static boolean isRequestHistoryField(String runtimeTargetKey) throws ValidationException {

        return null != getRequestHistoryFieldValue(runtimeTargetKey);
    }

    private static String getRequestHistoryFieldValue(String runtimeTargetKey) throws ValidationException {

        // Checked before any mapping, so RESULTINDEX fails validation whatever PropMapper would
        // return.
        if (RS_QUERYFIELD_REQ_HIST_UNSUPPORTED_FIELDS_MAPPER.contains(runtimeTargetKey.toUpperCase())) {
            String msg = EssMessages.getInstance().severeUnsupportedQueryFieldInRuntimeDataPermissionName(runtimeTargetKey);
            throw new ValidationException(msg);
        }
        String fieldValue = null;
        if (RS_QUERYFIELD_EXCLUDE_CHECKS_REQ_HIST_FIELDS_MAPPER.contains(runtimeTargetKey.toUpperCase())) {
            fieldValue = runtimeTargetKey;
        } else {
            // Maps the key from the RTQ naming to the DB naming; a null result makes the caller
            // treat the target as a request property.
            PropMapper propMapper = new PropMapper(PropMapper.PropType.RTQ, PropMapper.PropType.DB);
            fieldValue = propMapper.getToName(runtimeTargetKey);
        }
        return fieldValue;
    }

    /**
     * The set's iteration order fixes the order of conditions within each list; a
     * ValidationException for one key aborts the whole split.
     */
    private static Tuple<List<RuntimeTarget>, List<RuntimeTarget>> segregateTargetsPerTables(Set<RuntimeTarget> rtSet) throws ValidationException {
        List<RuntimeTarget> reqHistList = new ArrayList<RuntimeTarget>();
        List<RuntimeTarget> reqPropList = new ArrayList<RuntimeTarget>();
        Tuple<List<RuntimeTarget>, List<RuntimeTarget>> tupleResult = new Tuple<List<RuntimeTarget>, List<RuntimeTarget>>(reqHistList, reqPropList);

        for (RuntimeTarget rt : rtSet) {
            if (isRequestHistoryField(rt.getKey())) {
                reqHistList.add(rt);
            } else {
                reqPropList.add(rt);
            }
        }
        return tupleResult;
    }

    /**
     * Only a like operator changes the value, turning it into a contains pattern: "job", "*job",
     * "job*" and "*job*" all become "%job%", "*" and "%" become "%", and an inner star as in "a*b"
     * stays, giving "%a*b%". With = the value is returned unchanged.
     */
    private static String adjustValueForDelimiter(String modValue, String delimiter) {
        if (null != modValue && null != delimiter && RuntimeTarget.LIKE_DELIMETER.equalsIgnoreCase(delimiter)) {
            if (modValue.equals("*") || modValue.equals("%")) {
                modValue = "%";
            } else if (!modValue.startsWith("*") && !modValue.endsWith("*")) {
                if (!modValue.startsWith("%")) {
                    modValue = "%" + modValue;
                }
                if (!modValue.endsWith("%")) {
                    modValue = modValue + "%";
                }
            } else {
                if (modValue.endsWith("*")) {
                    modValue = modValue.substring(0, modValue.lastIndexOf((int) '*'));
                }
                if (modValue.startsWith("*")) {
                    modValue = modValue.substring(1);
                }
                if (!modValue.startsWith("%")) {
                    modValue = "%" + modValue;
                }
                if (!modValue.endsWith("%")) {
                    modValue = modValue + "%";
                }
            }
        }
        return modValue;
    }

    // Escapes single quotes so the value stays inside its SQL string literal
    private static String escapeSqlLiteral(String literal) {
        return literal == null ? null : literal.replace("'", "''");
    }

    /**
     * Each history target becomes a parenthesized comparison of its mapped column, the normalized
     * operator and the adjusted value as a quoted literal; the comparisons are joined with AND, so
     * a request must meet all of them, and an empty list yields "".
     */
    private static String generateRequestHistorySqlQuery(List<RuntimeTarget> reqHistTargetsList) throws ValidationException {

        String resultantSql = "";
        int size = reqHistTargetsList.size();
        if (size > 0) {
            RuntimeTarget rTarget;
            String key;
            String value;
            String modValue;
            String delimiter;
            StringBuilder strBuilder = new StringBuilder();
            for (int i = 0; i < size; i++) {
                rTarget = reqHistTargetsList.get(i);
                key = getRequestHistoryFieldValue(rTarget.getKey());
                value = rTarget.getValue();
                modValue = value;

                delimiter = rTarget.getDelimeter();
                // NAMESPACE values are first converted to their metadata path or id string, and
                // only then adjusted for like.
                if (rTarget.getType() == RuntimeTarget.RuntimeTargetValueType.NAMESPACE) {
                    modValue = getMetadataStringFromPermissionString(value);
                }
                modValue = adjustValueForDelimiter(modValue, delimiter);
                strBuilder.append("(" + key + " " + delimiter + " '" + escapeSqlLiteral(modValue) + "')");
                if ((i + 1) != size) {
                    strBuilder.append(" AND ");
                }
            }
            resultantSql = strBuilder.toString();
        }

        return resultantSql;
    }

    /**
     * Each property target becomes a test on request_property of name equal to the key, used as
     * written and not mapped, and value against the adjusted literal; the tests are joined with
     * OR, and the count in QUERY_STMT_REQ_PROP then decides how many a request must match.
     */
    private static String generateRequestPropertySqlQuery(List<RuntimeTarget> reqPropTargetsList) throws ValidationException {

        String resultantSql = "";
        int size = reqPropTargetsList.size();
        if (size > 0) {
            RuntimeTarget rTarget;
            String key;
            String value;
            String modValue;
            String delimiter;
            StringBuilder strBuilder = new StringBuilder();
            for (int i = 0; i < size; i++) {
                rTarget = reqPropTargetsList.get(i);
                key = rTarget.getKey();
                value = rTarget.getValue();
                modValue = value;
                delimiter = rTarget.getDelimeter();
                if (rTarget.getType() == RuntimeTarget.RuntimeTargetValueType.NAMESPACE) {
                    modValue = getMetadataStringFromPermissionString(value);
                }
                modValue = adjustValueForDelimiter(modValue, delimiter);
                strBuilder.append("(name ='" + escapeSqlLiteral(key) + "' and value" + delimiter + " '" + escapeSqlLiteral(modValue) + "')");
                if ((i + 1) != size) {
                    strBuilder.append(" OR ");
                }
            }
            resultantSql = strBuilder.toString();
        }
        return resultantSql;
    }
}
