package oracle.as.scheduler.runtime.jdbc;

import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLRecoverableException;
import java.sql.SQLTransactionRollbackException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.logging.Level;

import oracle.as.scheduler.Cause;
import oracle.as.scheduler.ErrorType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.RuntimeStoreAccessException;
import oracle.as.scheduler.RuntimeStoreAccessRecoverableException;
import oracle.as.scheduler.RuntimeStoreLockException;
import oracle.as.scheduler.RuntimeStoreRollbackException;
import oracle.as.scheduler.SchedulerException;
import oracle.as.scheduler.State;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.EssStoreAccessException;
import oracle.as.scheduler.core.EssStoreAccessRecoverableException;
import oracle.as.scheduler.core.EssStoreLockException;
import oracle.as.scheduler.core.EssStoreRollbackException;
import oracle.as.scheduler.core.InternalUtils;
import oracle.as.scheduler.core.TimeManager;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.metadata.MetadataObjectIdImpl;
import oracle.as.scheduler.runtime.MetadataChangeManager;
import oracle.as.scheduler.runtime.MetadataChangeManager.MetaRefreshFlag;
import oracle.as.scheduler.runtime.RequestAux.InfoAction;
import oracle.as.scheduler.runtime.RequestFlag;
import oracle.as.scheduler.runtime.RtUtil;
import oracle.as.scheduler.runtime.RuntimeServiceHandleImpl;
import oracle.as.scheduler.runtime.ScheduleState;
import oracle.as.scheduler.runtime.jdbc.DBInfo.DBType;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter.SetMethod;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBoolean;
import oracle.as.scheduler.runtime.jdbc.sql.SqlReferenceCalendar;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil.SqlLockAction;
import oracle.as.scheduler.util.Utils;
import oracle.as.scheduler.xml.XMLUtil;

import org.w3c.dom.Document;

/**
* Jdbc runtime store implementation & helper methods.  
* These serve the needs of the JdbcStore and could also serve the needs of the
* JdbcDispatcher.
* <p>
* Public methods in this class should never be called from external code.
* Public methods need to be visible on this class so that they are accessible
* from JdbcStore's RtsStatmentHelper class.
*<p>
* This class contains conveniences to make, and utilities for using, Jdbc 
* statementHelperers in runtime implementation. Conveniences common to core 
* (metadata) and enterprise, are in common with core.
*<p>
* This class is for ESS internal classes, users external to ESS should not instantiate
* or use any of these classes.
*/

public abstract class RtsUtil
{
    public static final String                      NON_JOBSET_STEPID           = "0";
    
    /**
     * Default value for scope fields.  This indicates that application scope is
     * not set.
     */
    public static final String                      DEFAULT_SCOPE               = "-1";
    
    /**
     * Store boolean values, as provided by SqlBoolean.
     */
    public static final String                      TRUE_CHARVALUE              = SqlBoolean.TRUE.toString();
    public static final String                      FALSE_CHARVALUE             = SqlBoolean.FALSE.toString();
    
    /**
     * These are quoted literals, for use directly inside SQL text instead of as bind values.
     */
    public static final String                      TRUE_SQLFRAG                = "'" + TRUE_CHARVALUE + "'";
    public static final String                      FALSE_SQLFRAG               = "'" + FALSE_CHARVALUE + "'";

    /**
     * These values are used to represent the information in the RequestParameter
     * table.
     */
    public static final String                      REQPARAM_CLOB               = TRUE_CHARVALUE ;
    public static final String                      REQPARAM_NOT_CLOB           = FALSE_CHARVALUE;

    /**
     * String to use as value in a runtime store table column to signify that a value is NULL.
     */
    public static final String                      RUNTIME_STORE_NULL_VALUE    = "ess_RtStoreValue:=:NULL";
    
    private static final int                        DEFAULT_STORE_LOCK_TIMEOUT  = 60;

    private static final String                     TRC_CLASS_NAME              = RtsUtil.class.getName();
    
    private static final EnumMap<InfoAction, SqlLockAction>  InfoActionSqlLock = _initInfoActionSqlLock();   

    /**
     * This maps each InfoAction lock mode to the SQL lock clause used in FOR UPDATE statements.
     */
    private static EnumMap<InfoAction, SqlLockAction>  _initInfoActionSqlLock()
    {
        EnumMap<InfoAction, SqlLockAction> map = new EnumMap<InfoAction, SqlLockAction>(InfoAction.class);
        map.put(InfoAction.NoLock,          SqlLockAction.NoLock);
        map.put(InfoAction.LockNoWait,      SqlLockAction.NoWait);
        map.put(InfoAction.LockWaitTimeout, SqlLockAction.WaitTimeout);
        map.put(InfoAction.LockNoTimeout,   SqlLockAction.NoTimeout);
        map.put(InfoAction.LockSkipLocked,  SqlLockAction.SkipLocked);
        // LockRequest shares the wait-with-timeout lock of LockWaitTimeout. Any InfoAction not in
        // this map gives null from getSqlLockAction(InfoAction).
        map.put(InfoAction.LockRequest,     SqlLockAction.WaitTimeout);
        return map;
    }
    
    /**
     * Returns a non-null EssMessages that may be used for Exception messages.  That is,
     * if the specified messages is null, EssMessages.getInstance() is returned.
     * @param messages - may be null
     * @return EssMessages - guaranteed to be non-null, unless an exception is thrown.
     */
    public static EssMessages essMessages(EssMessages messages)
    {
        return (null == messages) ? EssMessages.getInstance() : messages;
    }
    
    // ----- RtUtil

    /**
     * Forwards to oracle.as.scheduler.runtime.RtUtil.setRollbackOnly()
     * @param rsh the runtime service handle
     * @see RtUtil.setRollbackOnly
     */
    public static void setRollbackOnly( RuntimeServiceHandle rsh)
    {
        RtUtil.setRollbackOnly(rsh);
    }


    // ----- boolean <-> "Y"/"N" conversion

  /**
    * Return the boolean equivalent of the value, represented by "Y","N" or null.
    * @param value the value to convert
    * @param defaultVal the value to return if 'value' is null
    */
    public static boolean YNtoboolean(String value, boolean defaultVal)
    {
        return SqlBoolean.YNToBoolean(value, defaultVal);
    }

    /**
    * Return the String equivalent of the boolean value.
    * @param value the value to convert
    * @return String either a "Y" or "N"
    */
    public static String booleanToYN(boolean value)
    {
        return SqlBoolean.booleanToYN(value);
    }

    // ----- byte[] bytes <> String conversion

    /**
    * Convert the String value to a byte array
    *
    * @param value the String to convert to byte array form.
    * @exception RuntimeServiceException store exception during this operation
    */
    public static byte[] stringToBytes(String value)
    throws RuntimeServiceException
    {
        byte[] bytes = null;
        try
        {
            bytes = Utils.stringToBytes(value);
        }
        catch (Exception e)
        {
            // Checked and unchecked failures alike become a RuntimeServiceException.
            throw new RuntimeServiceException(e);
        }
        return bytes;
    }

    /**
    * Convert the byte array to a String
    *
    * @param bytes the byte array to convert to a String.
    * @exception RuntimeServiceException store exception during this operation
    */
    public static String bytesToString(byte[] bytes)
    throws RuntimeServiceException
    {
        String value = null;
        try
        {
            value = Utils.bytesToString(bytes);
        }
        catch (Exception e)
        {
            throw new RuntimeServiceException(e);
        }
        return value;
    }

    // ----- byte[] bytes <-> Document XML conversion

    public static Document bytesToDocument(byte[] bytes)
    throws RuntimeServiceException
    {
        Document doc = null;
        // Null bytes give a null document, with no parse attempt.
        if (null != bytes)
        {
            try
            {
                String xmlStr = bytesToString(bytes);
                doc = XMLUtil.convertStringToDocument(xmlStr);
            }
            catch (Throwable e)
            {
                // Every failure, including a Throwable that is not an Exception, is wrapped in a
                // single store exception with a localized message.
                final String exm = essMessages(null).exmRtsBytesToDocumentErr();
                throw new RuntimeServiceException(exm, e);
            }
        }
        return doc;
    }

    public static byte[] documentToBytes(Document doc)
    throws RuntimeServiceException
    {
        byte bytes[] = null;
        if (null != doc)
        {
            try
            {
                String xmlStr = XMLUtil.convertDocumentToString(doc);
                bytes = stringToBytes(xmlStr);
            }
            catch (Throwable e)
            {
                final String exm = essMessages(null).exmRtsDocumentToBytesErr();
                throw new RuntimeServiceException(exm, e);
            }
        }
        return bytes;
    }

    // ----- java.util.Calendar <-- RUNTIME STORE --> java.sql.Timestamp conversion

    /**
    * Convert the Calendar value into a Timestamp.
    *
    * @param value Calendar value, may be null
    * @return a Timestamp representation of the Calendar, or null
    */
    public static Timestamp calendarToTimestamp(Calendar value)
    {
        Timestamp ts = null;
        if (null != value)
        {
            long time;
            time = value.getTimeInMillis();
            ts = new Timestamp(time);
        }
        return ts;
    }
    /**
     * Convert the timestamp into a Calendar in the default time zone.
     * @param value the timestamp, may be null
     * @return the Calendar, or null if value is null
     */
    public static Calendar timestampToCalendar(Timestamp value)
    {
        Calendar cal = null;
        if (null != value)
        {
            long tmillis = value.getTime();
            cal = Calendar.getInstance();
            cal.setTimeInMillis(tmillis);
        }
        return cal;
    }

    public static Calendar timestampToCalendar(Timestamp value, TimeZone tz)
    {
        Calendar cal = null;
        if (null != value)
        {
            long tmillis = value.getTime();
            // A null time zone falls back to the default zone instead of failing.
            if (tz != null)
            {
                cal = Calendar.getInstance(tz);
            }
            else
            {
                cal = Calendar.getInstance();
            }
            cal.setTimeInMillis(tmillis);
        }
        return cal;
    }

    /**
     * Returns the reference calendar (SqlReferenceCalendar) used for this store.
     * @return SqlReferenceCalendar
     */
    public static SqlReferenceCalendar getSqlReferenceCalendar()
    {
        return SqlReferenceCalendar.getReferenceCalendar();
    }

    public static Calendar sqlReferenceCalendar()
    {
        return getSqlReferenceCalendar().getCalendar();
    }

    // ----- SQL API helper routines
    /**
     * Close the specified resultSet and statement.  See sqlCloseResultSet and
     * sqlCloseStatement for details.
     */
    public static void sqlCloseLogError(ResultSet rset, Statement stmt, EssMessages messages, EssTracer tracer)
    {
        if (null != rset)
        {
            sqlCloseResultSet(rset, messages, tracer);
        }
        if (null != stmt)
        {
            sqlCloseStatement(stmt, messages, tracer);
        }
    }

    /**
     * Close the specified resultSet.
     * 1. If the resultSet is null, no action is taken.
     * 2. If an exception occurs during rset.close, it is handled as follows:
     *      2a. If the tracer is non-null, the exception is traced.
     *      2b. If the messages is non-null, the information message for dbCloseResultSet is logged.
     * @param rset the result set to close.
     * @param messages the EssMessages for the calling code.
     * @param tracer the EssTracer for the calling code.
     */
    public static void sqlCloseResultSet(ResultSet rset, EssMessages messages, EssTracer tracer)
    {
        if (null != rset)
        {
            try
            {
                rset.close();
            }
            catch (SQLException sqle)
            {
                if (null != tracer)
                {
                    traceSQLException(tracer, Level.FINE, TRC_CLASS_NAME, "sqlCloseResultSet", sqle);
                }
                if (null != messages)
                {
                    messages.infoDbCloseResultSet(sqle);
                }
            }
        }
    }


    /**
     * Close the specified statement.
     * 1. If the statement is null, no action is taken.
     * 2. If an exception occurs during stmt.close, it is handled as follows:
     *      2a. If the tracer is non-null, the exception is traced.
     *      2b. If the messages is non-null, the information message for dbCloseStatement is logged.
     * @param stmt the statement to close.
     * @param messages the EssMessages for the calling code.
     * @param tracer the EssTracer for the calling code.
     */
    public static void sqlCloseStatement(Statement stmt, EssMessages messages, EssTracer tracer)
    {
        if (null != stmt)
        {
            try
            {
                stmt.close();
            }
            catch (SQLException sqle)
            {
                if (null != tracer)
                {
                    traceSQLException(tracer, Level.FINE, TRC_CLASS_NAME, "sqlCloseStatement", sqle);
                }
                if (null != messages)
                {
                    messages.infoDbCloseStatement(sqle);
                }
            }
        }
    }

    public static void sqlCloseConnection(Connection conn, EssMessages messages, EssTracer tracer)
    {
        if (null != conn)
        {
            try
            {
                conn.close();
            }
            catch (SQLException sqle)
            {
                if (null != tracer)
                {
                    traceSQLException(tracer, Level.FINE, TRC_CLASS_NAME, "sqlCloseConnection", sqle);
                }
                if (null != messages)
                {
                    messages.warningDbCloseConnection(sqle);
                }
            }
        }
    }


    // ----- ESS Column Values to SQL 'foreach-IN' clause
    public static void sqlAppend_Condition_Values(SqlStmtInfo stmtInfo, boolean isEqual, String[] values)
    {
        // A null or empty array adds neither SQL text nor binds, so the caller must not have
        // written the column name already unless at least one value is sure to be present.
        if ((values != null) && (values.length > 0))
        {
            // default implementation uses a fragment "column IN (val1,val2,val3)";
            final int numItems = values.length;
            // One placeholder is appended for each bind added below, so the SQL text and the bind
            // list stay in step.
            SqlUtil.append_INorEqual_Indicators(stmtInfo.getSqlBuffer(), numItems, isEqual);
            SqlBindList bindList = stmtInfo.getSqlBindList();
            for (String val : values)
            {
                bindList.addString(val);
            }
        }
    }
    
    public static void sqlAppend_Condition_Values(SqlStmtInfo stmtInfo, boolean isEqual, int[] values)
    {
        if ((values != null) && (values.length > 0))
        {
            // default implementation uses a fragment "column IN (val1,val2,val3)";
            final int numItems = values.length;
            SqlUtil.append_INorEqual_Indicators(stmtInfo.getSqlBuffer(), numItems, isEqual);
            SqlBindList bindList = stmtInfo.getSqlBindList();
            for (int val : values)
            {
                bindList.addInteger(val);
            }
        }
    }
    
    public static void sqlAppend_Condition_Values(SqlStmtInfo stmtInfo, boolean isEqual, Collection<String> values)
    {
        if ((values != null) && (values.size() > 0))
        {
            // default implementation uses a fragment "column IN (val1,val2,val3)";
            final int numItems = values.size();
            SqlUtil.append_INorEqual_Indicators(stmtInfo.getSqlBuffer(), numItems, isEqual);
            SqlBindList bindList = stmtInfo.getSqlBindList();
            for (String val: values)
            {
                bindList.addString(val);
            }
        }
    }

    public static void sqlAppend_Condition_MetadataId(SqlStmtInfo stmtInfo, boolean isEqual, Collection<MetadataObjectId> metadataIds)
    {
        if ((metadataIds != null) && (metadataIds.size() > 0))
        {
            // default implementation uses a fragment "column IN (val1,val2,val3)";
            final int numItems = metadataIds.size();
            SqlUtil.append_INorEqual_Indicators(stmtInfo.getSqlBuffer(), numItems, isEqual);
            SqlBindList bindList = stmtInfo.getSqlBindList();
            for (MetadataObjectId mid : metadataIds)
            {                
                // A null id is bound as a null string.
                bindList.addString(metadataIdToString(mid));
            }
        }        
    }

    /**
     * Enum Helper Methods
     */
    public static void sqlAppend_Condition_State(StringBuilder buffer, boolean isEqual, Set<State> states)
    {
        // A null set adds nothing, but an empty set is still passed on to
        // SqlUtil.append_Condition_Values, as an array of length 0.
        if (states != null)
        {
            int i = 0;
            int[] values = new int[states.size()];
            for (State state : states)
            {
                values[i++] = state.value();
            }
            SqlUtil.append_Condition_Values(buffer, isEqual, values);
        }
    }

    public static void sqlAppend_Condition_RequestType(StringBuilder buffer, boolean isEqual, Set<RequestType> types)
    {
        if (types != null)
        {
            int i = 0;
            int[] values = new int[types.size()];
            for (RequestType type : types)
            {
                values[i++] = type.value();
            }
            SqlUtil.append_Condition_Values(buffer, isEqual, values);
        }
    }

    public static void sqlAppend_Condition_ProcessPhase(StringBuilder buffer, boolean isEqual, Set<ProcessPhase> phases)
    {
        if (phases != null)
        {
            int i = 0;
            int[] values = new int[phases.size()];
            for (ProcessPhase phase : phases)
            {
                values[i++] = phase.value();
            }
            SqlUtil.append_Condition_Values(buffer, isEqual, values);
        }
    }

    // ----- Conditional Bind List Items

    /**
     * Convenience for JdbcStore in adding a sql bind parameter using a specific
     * SetMethod, but lacking a jdbc type. Use with caution and know the data being
     * added is type-compatible with the value you provide here.
     * @param bindList the list to add the parameter to.
     * @param value the value to set as a in parameter.
     * @param setMethod the setMethod for the value.
     * @throws RuntimeServiceException
     */
    public static void sqlAddBindParam(SqlBindList bindList, Object value, SetMethod setMethod)
    throws RuntimeServiceException
    {
        SqlBindParameter bindParam = new SqlBindParameter(value, setMethod);
        // Timestamp parameters are bound with the shared reference calendar, so that they are
        // written in the same calendar that getTimestampFieldAsCalendar reads them back with.
        if (setMethod == SetMethod.Timestamp)
        {
            bindParam.setReferenceCalendar(sqlReferenceCalendar());
        }
        sqlAddBindParam(bindList, bindParam);
    }

    /**
     * Convenience for JdbcStore to add bind parameter to a list.  A Timestamp
     * parameter without a reference calendar gets the SQL reference calendar.
     * @param bindList the list to add the parameter to.
     * @param bindParam the bindParameter to add.
     * @throws RuntimeServiceException
     */
    public static void sqlAddBindParam(SqlBindList bindList, SqlBindParameter bindParam)
    throws RuntimeServiceException
    {
        // A Timestamp parameter that already has its own reference calendar keeps it; only a
        // missing one is filled in with the store calendar.
        if (SetMethod.Timestamp == bindParam.getSetMethod() && null==bindParam.getReferenceCalendar())
        {
            bindParam.setReferenceCalendar(sqlReferenceCalendar());
        }
        // validate is always false here, so parameters are added without validation and the catch
        // branch is never reached.
        boolean validate = false;
        if (!validate)
        {
            bindList.add(bindParam);
        }
        else
        {
            try
            {
                bindList.addWithValidate(bindParam);
            }
            catch (SchedulerException e)
            {
                throw new RuntimeServiceException(e);
            }
        }
    }
    
    public static SqlBindParameter createSqlBindParameter(TableField tableField, Object essValue, 
                                                          SqlReferenceCalendar sqlRefCalendar)
    throws RuntimeServiceException
    {
        Object dbValue = null;
        // With no data mapper, the ESS value is bound as it is; otherwise the mapper converts it
        // to the store form first.
        if (null == tableField.getDataMapper())
        {
            dbValue = essValue;
        }
        else
        {
            dbValue = (tableField.getDataMapper()).essToRtsValue(essValue);
        }
        return SqlUtil.createSqlBindParameter(dbValue, tableField.getSqlAccessType(), sqlRefCalendar);
    }

    public static void addSqlBindParameter(SqlBindList bindList, TableField tableField, Object essValue,
                                           SqlReferenceCalendar sqlRefCalendar)
    throws RuntimeServiceException
    {
        SqlBindParameter bp = createSqlBindParameter(tableField, essValue, sqlRefCalendar);
        bindList.add(bp);
    }

    // ----- Value Extractors / ResultSet Helper Methods
    /**
     * The default value, defaultVal, is only used if the resultSet value is null.
     */
    public static boolean getYNFieldAsboolean(ResultSet resultSet, String field, boolean defaultVal)
    throws SQLException
    {
        return RtsUtil.YNtoboolean(resultSet.getString(field), defaultVal);
    }

    /**
     * Returns null if the timestamp is null.
     */
    public static Calendar getTimestampFieldAsCalendar(ResultSet resultSet, String field)
    throws SQLException
    {
        // Get as timestamp with calendar and return calendar
        Calendar cal = null;
        // The timestamp is read with the same reference calendar that it was bound with. The
        // Calendar that is returned is in the default time zone and holds the same instant.
        Timestamp ts = resultSet.getTimestamp(field,sqlReferenceCalendar());
        if (null != ts)
        {
            cal = RtsUtil.timestampToCalendar(ts);
        }
        return cal;
    }

    /**
     * Returns null if the the bytes field is null.
     */
    public static Document getBytesFieldAsDocument(ResultSet resultSet, String field)
    throws SQLException, RuntimeServiceException
    {
        Document doc = null;
        byte bytes[] = resultSet.getBytes(field);
        if (null != bytes)
        {
            doc = RtsUtil.bytesToDocument(bytes);
        }
        return doc;
    }

    public static ProcessPhase getFieldAsProcessPhase (ResultSet resultSet, String field)
    throws SQLException
    {
        ProcessPhase phase = null;
        int ival = resultSet.getInt(field);
        // wasNull has to be checked right after getInt, because getInt returns 0 for an SQL NULL.
        if (!resultSet.wasNull())
        {
            phase = ProcessPhase.valueOf(ival);
        }
        return phase;
    }

    /**
     * Return the State value, take null into consideration.
     */
    public static State getFieldAsState(ResultSet resultSet, String field)
    throws SQLException
    {
        State state = null;
        int ival = resultSet.getInt(field);
        if (!resultSet.wasNull())
        {
            state = State.getState(ival);
        }
        return state;
    }

    /**
     * Return the State value, take null into consideration.
     */
    public static State getFieldAsState(ResultSet resultSet, int columnIndex)
    throws SQLException
    {
        State state = null;
        int ival = resultSet.getInt(columnIndex);
        if (!resultSet.wasNull())
        {
            state = State.getState(ival);
        }
        return state;
    }



    /**
     * Return the ErrorType value, take null into consideration.
     */
    public static ErrorType getFieldAsErrorType(ResultSet resultSet, String field)
    throws SQLException
    {
        ErrorType errorType = null;
        int ival = resultSet.getInt(field);
        if (!resultSet.wasNull())
        {
            errorType = ErrorType.valueOf(ival);
        }
        return errorType;
    }

    /**
     * Return the RequestType value, take null into consideration.
     */
    public static RequestType getFieldAsRequestType(ResultSet resultSet, String field)
    throws SQLException
    {
        RequestType reqType = null;
        int ival = resultSet.getInt(field);
        if (!resultSet.wasNull())
        {
            reqType = RequestType.getType(ival);
        }
        return reqType;
    }

    /**
     * Return the Cause value, take null into consideration.
     */
    public static Cause getFieldAsCause(ResultSet resultSet, String field)
    throws SQLException
    {
        Cause cause = null;
        int ival = resultSet.getInt(field);
        if (!resultSet.wasNull())
        {
            cause = Cause.getCause(ival);
        }
        return cause;
    }


    /**
     * Return the RequestFlag values; a null column yields an empty set.
     */
    public static EnumSet<RequestFlag> getFieldAsRequestFlags(ResultSet resultSet, String field)
    throws SQLException
    {
        // getInt returns 0 for an SQL NULL, and 0 decodes to an empty set, so a null column and a
        // zero column cannot be told apart.
        int mask = resultSet.getInt(field);
        return intToRequestFlags(mask);
    }

    public static EnumSet<RequestFlag> intToRequestFlags(int flagsMask)
    {
        EnumSet<RequestFlag> flags = EnumSet.noneOf(RequestFlag.class);

        // Test each bit-position from flag with each valid RequestFlag number, and add found values
        int bitpos = 0;
        int mask = flagsMask;
        try
        {
            while (mask != 0)
            {
                // The mask is shifted right unsigned (>>>=), so bit 31 is tested as well and the
                // loop always ends, after at most 32 passes, even for a negative mask.
                if ((mask & 0x01) == 1)
                {
                    // If a set bit has no matching RequestFlag, valueOf throws and the catch below
                    // stops the decoding; flags at higher bit positions are then lost, and the
                    // flags found so far are returned.
                    flags.add(RequestFlag.valueOf(bitpos));
                }
                bitpos++;
                mask >>>= 1;
            }
        }
        catch (IllegalArgumentException e)
        {
            // Let's not kill reading the Request Object because of setting these parms.
        }

        return flags;
    }

    /**
     * Build an int value for writing to the table, from the EnumSet of flags.
     * @param flags the flags to add to the int value
     * @return int, the value with each "set" flag represented as a 'bit' within the value.
     */
    public static int requestFlagsToInt(EnumSet<RequestFlag> flags)
    {
        int intFlags = 0;
        if (null != flags)
        {
            for (RequestFlag flag : flags)
            {
                int bitpos = flag.value();
                // The shift is done in int, so a flag value of 32 or more wraps around (1 << 32
                // equals 1, not 2^32); widening to long afterwards does not help, and only bit
                // positions 0 to 31 can be stored in the int column.
                long mask = (1 << bitpos);
                intFlags = (int)(intFlags | mask);
            }
        }
        return intFlags;
    }

    public static int requestFlagToInt(RequestFlag flag)
    {
        // The flag value must be below 32; higher values wrap around, as in requestFlagsToInt.
        return 1 << flag.value();
    }

    public static int alterRequestFlagsMask(int flagsMask, RequestFlag updateFlag, boolean setFlag)
    {
        return alterRequestFlagsMask(flagsMask,requestFlagToInt(updateFlag),setFlag);
    }

    public static int alterRequestFlagsMask(int flagsMask, EnumSet<RequestFlag> updateFlags, boolean setFlag)
    {
        return alterRequestFlagsMask(flagsMask,requestFlagsToInt(updateFlags),setFlag);
    }

    /**
     * For example, flagsMask 0b0110 with updateMask 0b0011 gives 0b0111 when setting, and 0b0100
     * when clearing.
     */
    public static int alterRequestFlagsMask(int flagsMask, int updateMask, boolean setFlag)
    {
        int newFlags = 0;
        if (setFlag)
        {
            newFlags = flagsMask | updateMask;
        }
        else
        {
            newFlags = flagsMask & ~updateMask;
        }
        return newFlags;
    }
    
    public static int alterFlagsMask(int flagsMask, int updateMask, boolean setFlag)
    {
        int newFlags = 0;
        if (setFlag)
        {
            newFlags = flagsMask | updateMask;
        }
        else
        {
            newFlags = flagsMask & ~updateMask;
        }
        return newFlags;
    }
    
    
    
    // ------------------------------
    // MetaRefresh specific routines.
    // ------------------------------
    
    /**
     * Convert metadata refresh flags to int for insert/update into store table.
     * @param flags the flags to convert, may be null
     * @return the flags as a bit mask
     */
    public static int metaRefreshFlagsToInt(EnumSet<MetadataChangeManager.MetaRefreshFlag> flags)
    {
        int intFlags = 0;
        if (null != flags)
        {
            for (MetadataChangeManager.MetaRefreshFlag flag : flags)
            {
                int bitpos = flag.value();
                // The shift is done in int, as in requestFlagsToInt, so a flag value of 32 or more
                // wraps around instead of setting a high bit.
                long mask = (1 << bitpos);
                intFlags = (int)(intFlags | mask);
            }
        }
        return intFlags;
    }

    /**
     * Convert metadata refresh flags from int to EnumSet.
     * @param flagsMask the flags as a bit mask
     * @return The flags represented in an EnumSet.
     */
    public static EnumSet<MetadataChangeManager.MetaRefreshFlag> intToMetaRefreshFlags(int flagsMask)
    {
        EnumSet<MetadataChangeManager.MetaRefreshFlag> flags = EnumSet.noneOf(MetadataChangeManager.MetaRefreshFlag.class);

        // Test each bit-position from flag with each valid MetaRefreshFlag number, and add found values
        int bitpos = 0;
        int mask = flagsMask;
        try
        {
            while (mask != 0)
            {
                if ((mask & 0x01) == 1)
                {
                    // An unknown bit position throws here; the catch keeps the flags decoded below
                    // that position and drops the rest.
                    flags.add(MetadataChangeManager.MetaRefreshFlag.valueOf(bitpos));
                }
                bitpos++;
                mask >>>= 1;
            }
        }
        catch (IllegalArgumentException e)
        {
            // Unknown bit positions are ignored; the flags found so far are returned.
        }

        return flags;
    }
    // ---------------------------------------
    // End: MetaRefresh specific routines.
    // ---------------------------------------
    
    
    /**
     * Returns null if the metadata Id is null.
     */
    public static MetadataObjectId getFieldAsMetadataId (ResultSet resultSet, String field)
    throws SQLException
    {
        String str =  resultSet.getString(field);
        return stringToMetadataId(str);
    }

    // ----- Value <--> String Conversion
    public static String metadataIdToString(MetadataObjectId metaId)
    {
        String str = null;;
        if (null != metaId)
        {
            str = metaId.toString();
        }
        return str;
    }

    public static MetadataObjectId stringToMetadataId(String str)
    {
        MetadataObjectId metaId = null;
        if (null != str)
        {
            metaId = new MetadataObjectIdImpl(str);
        }
        return metaId;
    }

    /**
     * Convert the specified runtime store value form Schedule State to a
     * ScheduleState object.
     */
    public static ScheduleState getFieldAsScheduleState(ResultSet resultSet, String field)
    throws SQLException
    {
        ScheduleState schedState = null;
        String sval = resultSet.getString(field);
        if (sval != null)
        {
            schedState = new ScheduleState(sval);
        }
        return schedState;
    }

    /**
     * For each rID in resultSet, convert rID to a Long value and add to idList.
     * @param resultSet the resultSet to traverse.
     * @param paramIdx the rID columnIndex in the resultset
     * @param idList the List to add the rIDs to.
     * @throws SQLException
     */
    public static void sqlAddValuesToList(ResultSet resultSet, int paramIdx, List<Long> idList)
    throws SQLException
    {
        sqlAddValuesToList(resultSet, paramIdx, idList, -1);
    }
    
    /**
     * For each rID in resultSet, convert rID to a Long value and add to idList.
     * @param resultSet the resultSet to traverse.
     * @param paramIdx the rID columnIndex in the resultset
     * @param idList the List to add the rIDs to.
     * @param size the maximum number of elements to retrieve.  If size is -1
     * then all records in the resultset will be added.
     * @throws SQLException
     */
    public static void sqlAddValuesToList(ResultSet resultSet, int paramIdx, List<Long> idList, int size)
    throws SQLException
    {
        // -1 is the only value that means "all rows".
        final boolean sizeNotSet = (-1==size);

        int i = 0;
        // resultSet.next() is called before the size limit is checked, so when the limit is
        // reached the cursor has already moved one row past the last row added. A size of 0 adds
        // nothing, and only -1 means "no limit"; any other negative size also adds nothing.
        while (resultSet.next() && (sizeNotSet || i<size))
        {
            final long id = resultSet.getLong(paramIdx);
            idList.add(id);
            i++;
        }
    }

    // ----- Tracing support for SQL Exceptions
    public static void traceSQLException(EssTracer tracer, Level level,
                                         String sourceClass, String sourceMethod, SQLException sqle, long requestId)
    {
        if (null != tracer)
        {
            String baseMsg = "SQL error for request " + Long.toString(requestId) + ": ";
            traceSQLException(tracer, level, sourceClass, sourceMethod, sqle, baseMsg, true);
        }
    }

    public static void traceSQLException(EssTracer tracer, Level level,
                                         String sourceClass, String sourceMethod, SQLException sqle)
    {
        if (null != tracer)
        {
            traceSQLException(tracer, level, sourceClass, sourceMethod, sqle, null, true);
        }
    }

    public static void traceSQLException(EssTracer tracer, Level level,
                                         String sourceClass, String sourceMethod, SQLException sqle,
                                         String baseMsg, boolean includeException)
    {
        // Nothing is built unless the level is loggable, so the cost of formatting is skipped when
        // tracing is off.
        if (null != tracer && tracer.isLoggable(level))
        {
            // A batch failure is logged twice: first a summary of the update counts and of the
            // exception chain, then the usual single-exception message.
            if (sqle instanceof BatchUpdateException)
            {
                tracer.logp(level, sourceClass, sourceMethod, trcSQLBatchUpdateException((BatchUpdateException)sqle));
            }
            String msg = null;
            // A null or empty base message gives the exception text alone, with no leading space.
            if (null == baseMsg || baseMsg.length() == 0)
            {
                msg = trcSQLException(sqle);
            }
            else
            {
                msg = baseMsg + " " + trcSQLException(sqle);
            }
            // The SQLException is attached as the thrown value only when includeException is true.
            tracer.logp(level, sourceClass, sourceMethod, msg, (includeException ? sqle : null));
        }
    }

    public static String trcSQLException(SQLException sqle)
    {
        StringBuilder sb = new StringBuilder(300);
        sb.append("SQLException [");
        sb.append("Error: ").append(Integer.toString(sqle.getErrorCode()));
        sb.append(", SQLState: ").append(sqle.getSQLState());
        sb.append(", Msg: [").append(sqle.toString()).append("]");
        sb.append("]");
        return sb.toString();
    }

    public static String trcSQLBatchUpdateException(BatchUpdateException bue)
    {
        // Summarizes the update counts, then lists the exception chain.
        StringBuilder sb = new StringBuilder(500);
        sb.append("java.sql.BatchUpdateException: ");
        int[] updateCounts = bue.getUpdateCounts();
        // A driver may give no update counts at all, so that case is reported instead of
        // summarised.
        if (null==updateCounts)
        {
            sb.append("\nUpdateCounts is null");
        }
        else
        {
            int numFailed = 0;
            int numSuccess = 0;
            int numSuccessNoInfo = 0;
            int totalKnownCount = 0;
            StringBuilder sbFailed = new StringBuilder(100);
            for (int i = 0; i < updateCounts.length; i++)
            {
                // Each count is either EXECUTE_FAILED, SUCCESS_NO_INFO or a row count of zero or
                // more. Only the row counts are added to the total; for example, counts {2,
                // SUCCESS_NO_INFO, EXECUTE_FAILED} give a total of 2, one failure at index 2 and
                // one success with no info.
                if (updateCounts[i] == Statement.EXECUTE_FAILED)
                {
                    numFailed++;
                    if (numFailed>1) sbFailed.append(",");
                    sbFailed.append(Integer.toString(i));
                }
                else if (updateCounts[i] == Statement.SUCCESS_NO_INFO)
                {
                    numSuccessNoInfo++;
                }
                else if (updateCounts[i]>=0)
                {
                    numSuccess++;
                    totalKnownCount = totalKnownCount + updateCounts[i];
                }
            }
            sb.append("\nUpdateCount Summary: array length=");
            sb.append(Integer.toString(updateCounts.length));
            sb.append("\n");
            sb.append("numExecuteFailed=");
            sb.append(Integer.toString(numFailed));
            sb.append(", numExecuteSuccess=");
            sb.append(Integer.toString(numSuccess));
            sb.append(", numExecuteSuccessNoInfo=");
            sb.append(Integer.toString(numSuccessNoInfo));
            sb.append("\nTotal known update count: ");
            sb.append(Integer.toString(totalKnownCount));
            if (numFailed>0)
            {
                sb.append("\nEXECUTE_FAILED indexes (0-based): ").append(sbFailed);
            }
        }

        sb.append("\n--- Exception Chain (starting with BatchUpdateException) ---");
        sb.append("\n* ").append(RtsUtil.trcSQLException(bue));
        // This walks the whole getNextException chain, where drivers report the error of each
        // statement in the batch.
        for(SQLException ex = bue.getNextException(); ex != null; ex = ex.getNextException())
        {
            sb.append("\n* ").append(RtsUtil.trcSQLException(ex));
        }

        return sb.toString();
    }

    /**
     * Return the jdbc Connection used by the specified RuntimeServiceHandle.
     * @param rsh the runtime service handle for which to get the connection.
     * @exception IllegalArgumentException when rsh is not a {@link HandleImpl handle}.
     */
    public static Connection getConnection(RuntimeServiceHandle rsh)
    {
        Connection connection = null;
        if (null != rsh)
        {
            // A null handle gives a null connection. A handle of any type other than HandleImpl is
            // rejected, because the connection can only be read from a HandleImpl.
            if (!(rsh instanceof HandleImpl))
            {
                final String exm = "The handle is expected to be a HandleImpl, but is " + rsh.getClass();
                throw new IllegalArgumentException(exm);
            }
            connection = ((HandleImpl)rsh).getConnection();
        }
        return connection;
    }

    public static String trcmHandle(RuntimeServiceHandle handle, boolean detailedInfo)
    {
        final String s;
        if (null == handle)
        {
            s = "handle[null]";
        }
        else if (handle instanceof RuntimeServiceHandleImpl)
        {
            RuntimeServiceHandleImpl himpl = (RuntimeServiceHandleImpl)handle;
            if (detailedInfo)
            {
                s = himpl.traceDetailedString();
            }
            else
            {
                s = himpl.traceString();
            }
        }
        else
        {
            s = handle.toString();
        }
        return s;
    }
    
    public static SqlLockAction getSqlLockAction(InfoAction infoAction)
    {
        // A null action gives null, not NoLock; the EnumSet overload is the one that turns this
        // into NoLock.
        if (null==infoAction) { return null; }
        return InfoActionSqlLock.get(infoAction);
    }

    
    public static SqlLockAction getSqlLockAction(EnumSet<InfoAction> actions)
    {
        SqlLockAction sqlLock = null;
        if (null!=actions)
        {
            InfoAction infoLock = InfoAction.getLockAction(actions);
            sqlLock = getSqlLockAction(infoLock);        
        }
        // A null action set, or an action with no lock mapping, turns into NoLock, so this
        // overload never returns null.
        if (null==sqlLock)
        {
            sqlLock = SqlLockAction.NoLock;
        }
        return sqlLock;
    }

    
    public static boolean isSqlLockAction(EnumSet<InfoAction> actions)
    {
        SqlLockAction sqlLock = getSqlLockAction(actions);
        // True for every lock mode other than NoLock, including SkipLocked.
        return (SqlLockAction.NoLock != sqlLock);
    }
    
    
    // ----- class members

    private final DBInfo.DBType                 m_dbType;

    private final RtsStatementHelper            m_sharedRtsStatementHelper;

    /**
     * Methods in this class are internal to the JdbcStore package, they should
     * not be called by external users!
     * @param dbType the DBType supported by the instance being created.
     */
    public RtsUtil(DBInfo.DBType dbType)
    {
        m_dbType               = dbType;
        // One statement helper is made for each instance and shared by all callers of
        // getRtsStatementHelper.
        m_sharedRtsStatementHelper = new RtsStatementHelper(dbType);
    }

    public DBType dbType()
    {
        return m_dbType;
    }

    /**
     * Returns a RtsResultSet based on the input resultSet, initialized with the
     * SQL reference calendar. Returns null if resultSet is null.
     */
    public RtsResultSet getRtsResultSet(ResultSet resultSet)
    {
        RtsResultSet rtsRSet = null;
        if (null != resultSet)
        {
            // A new result set wrapper comes from the factory for each call; it reads timestamps
            // with the same reference calendar that is used for binding.
            rtsRSet = JdbcStoreFactory.getInstance().getRtsResultSet();
            rtsRSet.initialize(resultSet, getSqlReferenceCalendar());
        }
        return rtsRSet;
    }

    public RtsStatementHelper getRtsStatementHelper()
    {
        return m_sharedRtsStatementHelper;
    }

    /**
     * Returns the default store lock timeout.
     * @return default store lock timeout
     */
    public int getStoreLockTimeout()
    {
        // The same fixed value of 60 is used for all database types unless a subclass overrides
        // this method.
        return DEFAULT_STORE_LOCK_TIMEOUT;
    }

    // ----- SQL Syntax "WHERE" clause generators
    
    /**
     * Append an enum filter using "WHERE ((col & mask) != 0)".  This handles a subset of
     * all current requirements (Single filter value match, when negated, will fail to
     * find any matches.). Use this if you don't care about failing to find results
     * for a negated single flag filter.
     * @param buffer
     * @param alias table or query alias, null if no alias is used.
     * @param columnLabel alias for the column, as used in column definition or
     * as a 'AS' alias column label in a sub-query (e.g. "select ..., colx as C ...").
     * @param flagSet
     * @param isSet
     */
    public void sqlAppend_Condition_RequestFlag(StringBuilder buffer, String alias, String columnLabel,
                                                EnumSet<RequestFlag> flagSet, boolean isSet)
    {
        if (flagSet != null)
        {
            // A mask that holds several bits would match rows that have any one of those flags,
            // not all of them, so more than one flag is refused. An empty set gives a mask of 0,
            // which is still passed on to appendCondition_bitand.
            if (flagSet.size() > 1)
            {
                String exm = "INTERNAL ERROR: Multiple items in EnumSet not supported. "
                       + "EnumSet contains: " + flagSet;
                throw new IllegalStateException(exm);
            }

            int mask = requestFlagsToInt(flagSet);
            appendCondition_bitand(buffer, alias, columnLabel, mask, isSet);
        }
    }
    
    /**
     * Append an enum filter using "WHERE ((col & mask) != 0)".  This handles a subset of
     * all current requirements (Single filter value match, when negated, will fail to
     * find any matches.). Use this if you don't care about failing to find results
     * for a negated single flag filter.
     * @param buffer
     * @param alias table or query alias, null if no alias is used.
     * @param columnLabel alias for the column, as used in column definition or
     * as a 'AS' alias column label in a sub-query (e.g. "select ..., colx as C ...").
     * @param flagSet
     * @param isSet
     */
    public void sqlAppend_Condition_MetaRefreshFlag(StringBuilder buffer, String alias, String columnLabel,
                                                EnumSet<MetaRefreshFlag> flagSet, boolean isSet)
    {
        if (flagSet != null)
        {
            // The same one-flag limit as sqlAppend_Condition_RequestFlag, for the same reason: a
            // mask of several bits means "any of", not "all of".
            if (flagSet.size() > 1)
            {
                String exm = "INTERNAL ERROR: Multiple items in EnumSet not supported. "
                       + "EnumSet contains: " + flagSet;
                throw new IllegalStateException(exm);
            }

            int mask = metaRefreshFlagsToInt(flagSet);
            appendCondition_bitand(buffer, alias, columnLabel, mask, isSet);
        }
    }

    
    public abstract void appendCondition_bitand(StringBuilder buffer, String alias, String columnLabel,
                                                int mask, boolean isSet);

    /**
     * For update is used for existing tables, 
     * select [] from []where[] For update of TableName.FieldName NO WAIT
     *  
     **/
    public abstract void appendForUpdateClause(StringBuilder buffer, String alias, 
                                               SqlLockAction lockAction, int waitTimeout);

    public void appendForUpdateClause(StringBuilder buffer, EnumSet<InfoAction>actions, int waitTimeout)
    {
        SqlLockAction sqlLock = getSqlLockAction(actions);
        // The null alias leaves the FOR UPDATE clause without a table alias.
        appendForUpdateClause(buffer, null, sqlLock, waitTimeout);        
    }
    
    public void appendForUpdateClause(StringBuilder buffer, EnumSet<InfoAction>actions)
    {
        SqlLockAction sqlLock = getSqlLockAction(actions);
        // With no timeout given, the default of 60 from getStoreLockTimeout is used.
        int waitTimeout = getStoreLockTimeout();
        appendForUpdateClause(buffer, null, sqlLock, waitTimeout);        
    }
    
    public void appendForUpdateClause(StringBuilder buffer, SqlLockAction lockAction)
    {
        appendForUpdateClause(buffer, (String)null, lockAction, getStoreLockTimeout());        
    }

    public void appendForUpdateClause(StringBuilder buffer, SqlLockAction lockAction, int waitTimeout)
    {
        appendForUpdateClause(buffer, (String)null, lockAction, waitTimeout);        
    }

    /**
     * Sets the maximum number of rows on the specified statement info.
     */
    public void modifySqlStmtForMaxRows(SqlStmtInfo sqlInfo, int maxRows)
    {
        sqlInfo.setMaxRows(maxRows);
    }

    public int setStatementBindParameters(PreparedStatement stmt ,SqlBindList bindList)
    throws SQLException
    {
        int cnt = 0;
        if (null != bindList)
        {
            cnt = bindList.setStatementParameters(stmt, dbType());
        }
        // Returns the number of parameters that were set; a null list sets none and returns 0.
        return cnt;
    }

    // ----- SQLException to SchedulerException Translation Routines
    public void throwRuntimeService(SQLException sqle, String exMessage)
    throws RuntimeStoreAccessRecoverableException,
           RuntimeStoreRollbackException, RuntimeStoreAccessException
    {
        throw newRuntimeStoreAccessException(sqle, exMessage);
    }

    public void throwRuntimeService(SQLException sqle, String exMessage, RuntimeServiceHandle rsh)
    throws RuntimeStoreAccessRecoverableException,
           RuntimeStoreRollbackException, RuntimeStoreAccessException
    {
        throw  newRuntimeStoreAccessException(sqle, exMessage, rsh);
    }

    public void throwEssCore(SQLException sqle, String exMessage)
    throws EssStoreAccessRecoverableException,
           EssStoreRollbackException, EssStoreAccessException
    {
        throw newEssStoreAccessException(sqle, exMessage);
    }

    public void throwEssCore(SQLException sqle, String exMessage, RuntimeServiceHandle rsh)
    throws EssStoreAccessRecoverableException,
           EssStoreRollbackException, EssStoreAccessException
    {
        throw  newEssStoreAccessException(sqle, exMessage, rsh);
    }

    public RuntimeStoreAccessException newRuntimeStoreAccessException(SQLException sqle, String exMessage)
    throws RuntimeStoreAccessRecoverableException,
           RuntimeStoreRollbackException, RuntimeStoreAccessException
    {
        return newRuntimeStoreAccessException(sqle, exMessage, null);
    }

    public RuntimeStoreAccessException newRuntimeStoreAccessException(SQLException sqle, String exMessage, RuntimeServiceHandle rsh)
    throws RuntimeStoreAccessRecoverableException,
           RuntimeStoreRollbackException, RuntimeStoreAccessException
    {
        RuntimeStoreAccessException ex = null;
        // The order of the checks matters. The JDBC exception subclasses are tested before the
        // vendor checks isResourceBusy and isDeadlock, so a rollback exception that is also a
        // deadlock is reported as a rollback and the handle is marked rollback-only.
        if (sqle instanceof SQLRecoverableException)
        {
            ex = new RuntimeStoreAccessRecoverableException(exMessage, sqle);
        }
        else if (sqle instanceof SQLTransactionRollbackException)
        {
            // With no handle, the exception is still typed as a rollback, but no transaction is
            // marked rollback-only; the caller must do that.
            if (rsh != null)
            {
                RtsUtil.setRollbackOnly(rsh);
            }
            ex = new RuntimeStoreRollbackException(exMessage, sqle);
        }
        else if (isResourceBusy(sqle))
        {
            ex = new RuntimeStoreLockException(exMessage, sqle);
        }
        else if (isDeadlock(sqle))
        {
            ex = new RuntimeStoreAccessRecoverableException(exMessage, sqle);
        }
        else
        {
            ex = new RuntimeStoreAccessException(exMessage, sqle);
        }
        return ex;
    }

    public EssStoreAccessException newEssStoreAccessException(SQLException sqle, String exMessage)
    throws EssStoreAccessRecoverableException,
           EssStoreRollbackException, EssStoreAccessException
    {
        return newEssStoreAccessException(sqle, exMessage, null);
    }

    public EssStoreAccessException newEssStoreAccessException(SQLException sqle, String exMessage, RuntimeServiceHandle rsh)
    throws EssStoreAccessRecoverableException,
           EssStoreRollbackException, EssStoreAccessException
    {
        EssStoreAccessException ex = null;
        // This mirrors newRuntimeStoreAccessException with the core exception types; keep the two
        // in the same order.
        if (sqle instanceof SQLRecoverableException)
        {
            ex = new EssStoreAccessRecoverableException(exMessage, sqle);
        }
        else if (sqle instanceof SQLTransactionRollbackException)
        {
            if (rsh != null)
            {
                RtsUtil.setRollbackOnly(rsh);
            }
            ex = new EssStoreRollbackException(exMessage, sqle);
        }
        else if (isResourceBusy(sqle))
        {
            ex = new EssStoreLockException(exMessage, sqle);
        }
        else if (isDeadlock(sqle))
        {
            ex = new EssStoreAccessRecoverableException(exMessage, sqle);
        }
        else
        {
            ex = new EssStoreAccessException(exMessage, sqle);
        }
        return ex;
    }

    public boolean setRollbackOnlyForRollbackException(SQLException sqle, RuntimeServiceHandle rsh)
    {
        boolean rollbackOnlySet = false;
        if (rsh != null)
        {
            if (sqle instanceof SQLTransactionRollbackException)
            {
                RtsUtil.setRollbackOnly(rsh);
                rollbackOnlySet = true;
            }
        }
        return rollbackOnlySet;
    }

    public boolean isResourceBusyOrDeadlock(SQLException sqle)
    {
        boolean retValue = isResourceBusy(sqle);
        if (!retValue)
        {
            retValue = isDeadlock(sqle);
        }
        return retValue;
    }

    public boolean isResourceBusyOrDeadlockNoRollback(SQLException sqle)
    {
        boolean retValue = false;
        // Rollback exceptions are left out on purpose. The transaction has already been rolled
        // back, so they must not be handled like a plain busy or deadlock retry.
        if (!(sqle instanceof SQLTransactionRollbackException))
        {
            retValue = isResourceBusyOrDeadlock(sqle);
        }
        return retValue;
    }

    public boolean isResourceBusyNoRollback(SQLException sqle)
    {
        boolean retValue = false;
        // As in isResourceBusyOrDeadlockNoRollback, a rollback exception gives false, even when
        // the resource-busy check would match it.
        if (!(sqle instanceof SQLTransactionRollbackException))
        {
            retValue = isResourceBusy(sqle);
        }
        return retValue;
    }


    // ----- Time Support
    public long getCurrentTimeMillis()
    throws EssCoreException
    {
        return TimeManager.currentTimeMillis();
    }

    public Timestamp getCurrentTimeAsTimestamp()
    throws EssCoreException
    {
        return new Timestamp(getCurrentTimeMillis());
    }

    public abstract boolean isUniqueConstraintViolation(SQLException sqle);
    public abstract boolean isValueTooLargeForColumn(SQLException sqle);

    /**
     * Return true if the specified sql exception represents a lock wait timeout.
     */
    public abstract boolean isLockWaitTimeExpired(SQLException sqle);
    public abstract boolean isResourceBusy(SQLException sqle);
    public abstract boolean isDeadlock(SQLException sqle);

    public abstract void appendElapsedTimeClause(StringBuilder buffer);
    public abstract void appendReqLatencyClause(StringBuilder buffer);

    /**
     * Timestamp fields usable in SQL time clauses, with their column names.
     */
    protected enum TimestampField
    {
        /**
         * This entry has a placeholder column name, not a real column; implementations of
         * appendSecondsBetweenClause need to handle CurrentTime apart from the real columns.
         */
        CurrentTime     ("CurrentTimeBogusField"),
        ProcessStart    ("PROCESSSTART"),
        ProcessEnd      ("PROCESSEND"),
        Submission      ("SUBMISSION"),
        ReadyTime       ("READYTIME");

        private String m_field = null;
        TimestampField(String field) { m_field = field; }
        public String  field()      { return m_field; }
    }
    /**
     * Append a clause that retrieves the seconds between the two rtstore timestamp fields.
     * The value of the second field will be subtracted from the value of the first field.
     * This must be written a different way for each db type.
     */
    public abstract void appendSecondsBetweenClause(SqlStmtInfo sqlInfo,
                                       TimestampField minuend, TimestampField subtrahend)
    throws EssCoreException;
    
    /**
     * Calls appendSecondsBetweenClause, converting an EssCoreException into a
     * RuntimeServiceException.
     * @param sqlInfo for which clause will be appended
     * @param minuend field containing the minuend
     * @param subtrahend field containing the subtrahend
     */
    public void appendSecondsBetweenClauseRSE(SqlStmtInfo sqlInfo,
            TimestampField minuend, TimestampField subtrahend)
     throws RuntimeServiceException
     {
         try
         {
           appendSecondsBetweenClause(sqlInfo, minuend, subtrahend);
         }
         catch (EssCoreException e)
         {
           // The EssCoreException is rethrown as a RuntimeServiceException, so callers only handle
           // the runtime exception type.
           InternalUtils.throwRuntimeServiceException(e);
         }
     }

    /**
     * Converts a typed request property value to the string stored in the value (or lob) column.
     */
    public static String convertTypedPropertyToString(String name, Object value, EssMessages messages)
        throws ValidationException
    {
        try
        {
            return oracle.as.scheduler.util.Utils.convertParameterValueToString(value);
        }
        catch (ValidationException e)
        {
            throw new ValidationException(essMessages(messages).exmRtsParamValueTypedToStorable(name), e);
        }
    }

    /**
     * Converts a stored request property string back to a value of its data type.
     */
    public static Object convertStringToTypedProperty(String name, String value, String dataType,
                                                      EssMessages messages)
        throws RuntimeServiceException
    {
        if (null == value)
            return null;
        try
        {
            switch (ParameterInfo.DataType.getType(dataType))
            {
                case INTEGER:  return Integer.valueOf(value);
                case LONG:     return Long.valueOf(value);
                case BOOLEAN:  return Boolean.valueOf(value);
                case DATETIME: return oracle.as.scheduler.util.Utils.convertStringToCalendar(value);
                default:       return value;
            }
        }
        catch (RuntimeException e)
        {
            throw new RuntimeServiceException(
                essMessages(messages).exmRtsParamValueStorableToTyped(name, dataType), e);
        }
    }
}
