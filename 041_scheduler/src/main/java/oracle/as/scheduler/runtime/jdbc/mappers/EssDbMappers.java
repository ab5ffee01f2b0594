/*
 * Converts single values between scheduler-side objects (enums, calendars, XML documents, flag
 * sets, metadata ids, arbitrary objects) and the column forms used by the runtime store's JDBC
 * layer, in both directions. Most converters extend Simple_Mapper. Its public methods handle null
 * once: null going to the store stays null, and null coming back becomes the caller's default.
 * Only non-null values reach the protected mapEssToRts and mapRtsToEss hooks that each subclass
 * overrides. A few mappers change that null handling, and EssStringTruncMapper stands alone with
 * its own truncation. Each converter is shared through a public constant on EssDbMappers, so
 * callers pick a mapper per column rather than constructing one.
 */
package oracle.as.scheduler.runtime.jdbc.mappers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.EnumSet;

import oracle.as.scheduler.Cause;
import oracle.as.scheduler.ErrorType;
import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.RequestMode;
import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.State;
import oracle.as.scheduler.core.ChangeHelper;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.runtime.MetadataChangeManager;
import oracle.as.scheduler.runtime.RequestFlag;
import oracle.as.scheduler.runtime.RequestIncompatibility;
import oracle.as.scheduler.runtime.ScheduleState;
import oracle.as.scheduler.runtime.jdbc.RtsUtil;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBoolean;
import oracle.as.scheduler.util.SerializationHelper;

import org.w3c.dom.Document;

public class EssDbMappers
{
    /**
     * Shared instances that callers use directly; the singleton mappers hold no per-call state, so
     * one instance can serve every column of that kind.
     */
    public static final EssRtsDataMapper Simple_MAPPER               =         Simple_Mapper.MAPPER;
    public static final EssRtsDataMapper Calendar_Timestamp_MAPPER   = Calendar_Timestamp_Mapper.MAPPER;
    public static final EssRtsDataMapper Cause_MAPPER                =          Cause_Mapper.MAPPER;
    public static final EssRtsDataMapper Document_Bytes_MAPPER       =       Document_Bytes_Mapper.MAPPER;
    public static final EssRtsDataMapper ErrorType_MAPPER            =        ErrorType_Mapper.MAPPER;
    public static final EssRtsDataMapper MetadataObjectId_MAPPER     = MetadataObjectId_Mapper.MAPPER;
    public static final EssRtsDataMapper ProcessPhase_MAPPER         =     ProcessPhase_Mapper.MAPPER;
    public static final EssRtsDataMapper RequestFlag_MAPPER          =      RequestFlag_Mapper.MAPPER;
    public static final EssRtsDataMapper RequestType_MAPPER          =      RequestType_Mapper.MAPPER;
    public static final EssRtsDataMapper RequestMode_MAPPER          =      RequestMode_Mapper.MAPPER;
    public static final EssRtsDataMapper ExecutionMode_MAPPER        =    ExecutionMode_Mapper.MAPPER;
    public static final EssRtsDataMapper ScheduleState_MAPPER        =    ScheduleState_Mapper.MAPPER;
    public static final EssRtsDataMapper State_MAPPER                =            State_Mapper.MAPPER;
    public static final EssRtsDataMapper YNBoolean_MAPPER            =        YNBoolean_Mapper.MAPPER;
    public static final EssRtsDataMapper String_Bytes_MAPPER         =     String_Bytes_Mapper.MAPPER;                                

    public static final EssRtsDataMapper IncompatibilityType_MAPPER  = IncompatibilityType_Mapper.MAPPER;
    public static final EssRtsDataMapper IncompatibilityValue_MAPPER = IncompatibilityValue_Mapper.MAPPER;    
    public static final EssRtsDataMapper RequestIncompatStatus_MAPPER = RequestIncompatStatus_Mapper.MAPPER;
    /**
     * The two truncating mappers differ only in the maximum length kept when writing: 500
     * characters here and 1000 for result messages.
     */
    public static final EssRtsDataMapper ErrorWarningMessage_MAPPER  = new EssStringTruncMapper(500);
    public static final EssRtsDataMapper ResultMessage_MAPPER        = new EssStringTruncMapper(1000);
    public static final EssRtsDataMapper Object_Bytes_MAPPER         = Object_Bytes_Mapper.MAPPER;
    public static final EssRtsDataMapper MetaRefreshFlag_MAPPER      = MetaRefreshFlag_Mapper.MAPPER;
    public static final EssRtsDataMapper MetaChangeType_MAPPER       = MetaChangeType_Mapper.MAPPER;    

    
    //=========================================================================
    static public class Simple_Mapper implements EssRtsDataMapper
    {
        /**
         * Plain instance that passes values through unchanged in both directions, for columns
         * whose scheduler and store types already match.
         */
        public static final Simple_Mapper MAPPER = new Simple_Mapper();
        
        //=====================================================================
        public Object essToRtsValue(Object value) throws RuntimeServiceException
        {
            // Null is returned before the hook is called, so subclass mapEssToRts overrides may
            // assume a non-null argument.
            return (null == value) ? null : mapEssToRts(value);
        }

        //=====================================================================
        public Object rtsToEssValue(Object value) throws RuntimeServiceException
        {
            // Delegates with a null default, and the call is virtual: a subclass that overrides
            // the two-argument form, such as RequestFlag_Mapper, also changes what this
            // one-argument form returns.
            return rtsToEssValue(value, null);
        }
            
        //=====================================================================
        public Object rtsToEssValue(Object value, Object defaultEssValue) 
        throws RuntimeServiceException
        {
            // For example, a null column with default X returns X without calling mapRtsToEss; any
            // non-null value goes to the hook, and the default is ignored.
            return (null == value) ? defaultEssValue : mapRtsToEss(value);
        }
        
        //=====================================================================
        // Default implementations - subclasses override as needed.
        //=====================================================================
        protected Object mapEssToRts(Object value) throws RuntimeServiceException
        {
            // Identity mapping; subclasses replace it with a conversion, and the value is always
            // non-null when it is reached through essToRtsValue.
            return value;
        }
        
        //=====================================================================
        protected Object mapRtsToEss(Object value) throws RuntimeServiceException
        {
            // Identity mapping; reached only with a non-null store value when called through
            // rtsToEssValue.
            return value;
        }
    }

    
    //=========================================================================
    static class State_Mapper extends Simple_Mapper implements EssRtsDataMapper
    {
        public static final State_Mapper MAPPER = new State_Mapper();
        
        //=====================================================================
        @Override
        protected Object mapEssToRts(Object value)
        {
            // The cast fails with ClassCastException if a caller passes anything but a State, so
            // each mapper must be used only for its own column type.
            State essValue = (State) value;
            // The stored form is the enum's integer value; mapRtsToEss reverses it with
            // State.getState, so these two conversions must stay paired when codes change.
            Integer retValue = essValue.value();
            return retValue;
        }

        //=====================================================================
        @Override
        protected Object mapRtsToEss(Object value)
        {
            Integer dbValue = (Integer) value;
            // The store returns the integer code, which is turned back into the matching State.
            State retValue = State.getState(dbValue);
            return retValue;
        }
    }
    
    
    //=========================================================================
    static class Cause_Mapper extends Simple_Mapper implements EssRtsDataMapper
    {
        public static final Cause_Mapper MAPPER = new Cause_Mapper();
        
        //=====================================================================
        @Override
        protected Object mapEssToRts(Object value)
        {
            Cause essValue = (Cause) value;
            // Stores the cause's numeric code, and Cause.getCause reverses it on read.
            Integer retValue = essValue.getCode();
            return retValue;
        }

        //=====================================================================
        @Override
        protected Object mapRtsToEss(Object value)
        {
            Integer dbValue = (Integer) value;
            Cause retValue = Cause.getCause(dbValue);
            return retValue;
        }
    }
    
    
    //=========================================================================
    static class RequestType_Mapper extends Simple_Mapper implements EssRtsDataMapper
    {
        public static final RequestType_Mapper MAPPER = new RequestType_Mapper();
        
        //=====================================================================
        @Override
        protected Object mapEssToRts(Object value)
        {
            RequestType essValue = (RequestType) value;
            // Request types are stored as their integer value and rebuilt with
            // RequestType.getType.
            Integer retValue = essValue.value();
            return retValue;
        }

        //=====================================================================
        @Override
        protected Object mapRtsToEss(Object value)
        {
            Integer dbValue = (Integer) value;
            RequestType retValue = RequestType.getType(dbValue);
            return retValue;
        }
    }
    
    
    //=========================================================================
    static class RequestMode_Mapper extends Simple_Mapper implements EssRtsDataMapper
    {
        public static final RequestMode_Mapper MAPPER = new RequestMode_Mapper();
        
        //=====================================================================
        @Override
        protected Object mapEssToRts(Object value)
        {
            RequestMode essValue = (RequestMode) value;
            // Stored as the integer value; reading uses RequestMode.valueOf(int) on the unboxed
            // value.
            Integer retValue = essValue.value();
            return retValue;
        }

        //=====================================================================
        @Override
        protected Object mapRtsToEss(Object value)
        {
            Integer dbValue = (Integer) value;
            RequestMode retValue = RequestMode.valueOf(dbValue.intValue());
            return retValue;
        }
    }
    
    
    //=========================================================================
    static class ExecutionMode_Mapper extends Simple_Mapper implements EssRtsDataMapper
    {
        public static final ExecutionMode_Mapper MAPPER = new ExecutionMode_Mapper();
        
        //=====================================================================
        @Override
        protected Object mapEssToRts(Object value)
        {
            JobSet.ExecutionMode essValue = (JobSet.ExecutionMode) value;
            // Stored as intValue() and read back with ExecutionMode.valueOf(int).
            Integer retValue = essValue.intValue();
            return retValue;
        }

        //=====================================================================
        @Override
        protected Object mapRtsToEss(Object value)
        {
            // UNKNOWN is the result for a null input. Through rtsToEssValue a null never arrives
            // here, because Simple_Mapper returns the caller's default first.
            JobSet.ExecutionMode retValue = JobSet.ExecutionMode.UNKNOWN;
            if (value != null)
            {
                Integer dbValue = (Integer) value;
                retValue = JobSet.ExecutionMode.valueOf(dbValue.intValue());
            }

            return retValue;
        }
    }
    
    
    //=========================================================================
    static class ProcessPhase_Mapper extends Simple_Mapper implements EssRtsDataMapper
    {
        public static final ProcessPhase_Mapper MAPPER = new ProcessPhase_Mapper();
        
        @Override
        protected Object mapEssToRts(Object value)
        {
            ProcessPhase essValue = (ProcessPhase) value;
            // Stored as the phase's integer value and reversed with ProcessPhase.valueOf(int).
            Integer retValue = essValue.value();
            return retValue;
        }

        //=====================================================================
        @Override
        protected Object mapRtsToEss(Object value)
        {
            Integer dbValue = (Integer) value;
            ProcessPhase retValue = ProcessPhase.valueOf(dbValue.intValue());
            return retValue;
        }
    }
    
    
    //=========================================================================
    static class ErrorType_Mapper extends Simple_Mapper implements EssRtsDataMapper
    {
        public static final ErrorType_Mapper MAPPER = new ErrorType_Mapper();
        
        //=====================================================================
        @Override
        protected Object mapEssToRts(Object value)
        {
            ErrorType essValue = (ErrorType) value;
            // Stored as the error type's integer value and reversed with ErrorType.valueOf(int).
            Integer retValue = essValue.value();
            return retValue;
        }

        //=====================================================================
        @Override
        protected Object mapRtsToEss(Object value)
        {
            Integer dbValue = (Integer) value;
            ErrorType retValue = ErrorType.valueOf(dbValue.intValue());
            return retValue;
        }
    }
    
    
    //=========================================================================
    static class ScheduleState_Mapper extends Simple_Mapper implements EssRtsDataMapper
    {
        public static final ScheduleState_Mapper MAPPER = new ScheduleState_Mapper();
        
        //=====================================================================
        @Override
        protected Object mapEssToRts(Object value)
        {
            ScheduleState essValue = (ScheduleState) value;
            // The schedule state is kept as a single serialized string; reading rebuilds it with
            // the ScheduleState(String) constructor, which must accept exactly what
            // getSerializedString produces.
            String retValue = essValue.getSerializedString();
            return retValue;
        }

        //=====================================================================
        @Override
        protected Object mapRtsToEss(Object value)
        {
            String dbValue = (String) value;
            ScheduleState retValue = new ScheduleState(dbValue);
            return retValue;
        }
    }
    
    
    //=========================================================================
    static class RequestFlag_Mapper extends Simple_Mapper implements EssRtsDataMapper
    {
        public static final RequestFlag_Mapper MAPPER = new RequestFlag_Mapper();
        
        //=====================================================================
        @Override
        @SuppressWarnings("unchecked")
        public Object rtsToEssValue(Object value, Object defaultEssValue) 
        throws RuntimeServiceException
        {
            // The superclass returns the default for a null column, or else the decoded set; if
            // that is still null, an empty set is used so callers always get an EnumSet.
            Object retValue = super.rtsToEssValue(value, defaultEssValue);
            // Example: a null column read with no default (or through the one-argument
            // rtsToEssValue) yields EnumSet.noneOf(RequestFlag.class), not null.
            if (null == retValue)
                retValue = EnumSet.noneOf(RequestFlag.class);
            
            return retValue;
        }
        
        //=====================================================================
        @Override
        @SuppressWarnings("unchecked")
        protected Object mapEssToRts(Object value)
        {
            Integer retValue = null;
            
            // Callers may pass an already packed Integer bitmask, which is stored as is, or an
            // EnumSet<RequestFlag>, which is packed by RtsUtil.
            if (value instanceof Integer)
            {
                retValue = (Integer) value;
            }
            else
            {
                // Any value that is neither an Integer nor an EnumSet fails here with
                // ClassCastException.
                EnumSet<RequestFlag> essValue = (EnumSet<RequestFlag>) value;
                retValue = RtsUtil.requestFlagsToInt(essValue);
            }
            
            return retValue;
        }

        //=====================================================================
        @Override
        protected Object mapRtsToEss(Object value)
        {
            Integer dbValue = (Integer) value;
            // The integer column is unpacked into a flag set with RtsUtil.intToRequestFlags, the
            // reverse of requestFlagsToInt.
            EnumSet<RequestFlag> retValue = RtsUtil.intToRequestFlags(dbValue);
            return retValue;
        }
    }
    
    
    //=========================================================================
    static class YNBoolean_Mapper extends Simple_Mapper implements EssRtsDataMapper
    {
        public static final YNBoolean_Mapper MAPPER = new YNBoolean_Mapper();
        
        //=====================================================================
        @Override
        protected Object mapEssToRts(Object value)
        {
            Boolean essValue = (Boolean) value;
            // The Boolean is stored as the string produced by SqlBoolean.booleanToYN, and
            // SqlBoolean.YNToBoolean reverses it on read.
            String retValue = SqlBoolean.booleanToYN(essValue);
            return retValue;
        }

        //=====================================================================
        @Override
        protected Object mapRtsToEss(Object value)
        {
            String dbValue = (String) value;
            Boolean retValue = SqlBoolean.YNToBoolean(dbValue);
            return retValue;
        }
    }
    
    
    //=========================================================================
    static class Calendar_Timestamp_Mapper extends Simple_Mapper 
    implements EssRtsDataMapper
    {
        public static final Calendar_Timestamp_Mapper MAPPER = new Calendar_Timestamp_Mapper();
        
        //=====================================================================
        @Override
        protected Object mapEssToRts(Object value)
        {
            Calendar essValue = (Calendar) value;
            // Calendars are stored as JDBC Timestamps; the conversion in both directions is done
            // by RtsUtil.
            Timestamp retValue = RtsUtil.calendarToTimestamp(essValue);
            return retValue;
        }

        //=====================================================================
        @Override
        protected Object mapRtsToEss(Object value)
        {
            Timestamp dbValue = (Timestamp) value;
            Calendar retValue = RtsUtil.timestampToCalendar(dbValue);
            return retValue;
        }
    }
    
    
    //=========================================================================
    static class Document_Bytes_Mapper extends Simple_Mapper 
    implements EssRtsDataMapper
    {
        public static final Document_Bytes_Mapper MAPPER = 
                                                new Document_Bytes_Mapper();
        
        //=====================================================================
        @Override
        protected Object mapEssToRts(Object value)
        throws RuntimeServiceException
        {
            Document essValue = (Document) value;
            // XML documents are stored as bytes; RtsUtil does the serialization and parsing and
            // may throw RuntimeServiceException, which is why these hooks declare it.
            byte[] retValue = RtsUtil.documentToBytes(essValue);
            return retValue;
        }

        //=====================================================================
        @Override
        protected Object mapRtsToEss(Object value)
        throws RuntimeServiceException
        {
            byte[] dbValue = (byte[]) value;
            Document retValue = RtsUtil.bytesToDocument(dbValue);
            return retValue;
        }
    }
    
    
    //=========================================================================
    static class MetadataObjectId_Mapper extends Simple_Mapper 
    implements EssRtsDataMapper
    {
        public static final MetadataObjectId_Mapper MAPPER = 
                                                new MetadataObjectId_Mapper();
        
        //=====================================================================
        @Override
        protected Object mapEssToRts(Object value)
        throws RuntimeServiceException
        {
            MetadataObjectId essValue = (MetadataObjectId) value;
            // Metadata ids are stored as their string form and parsed back with
            // RtsUtil.stringToMetadataId.
            String retValue = RtsUtil.metadataIdToString(essValue);
            return retValue;
        }

        //=====================================================================
        @Override
        protected Object mapRtsToEss(Object value)
        throws RuntimeServiceException
        {
            String dbValue = (String) value;
            MetadataObjectId retValue = RtsUtil.stringToMetadataId(dbValue);
            return retValue;
        }
    }
    
    
    //=========================================================================
    static class String_Bytes_Mapper extends Simple_Mapper 
    implements EssRtsDataMapper
    {
        public static final String_Bytes_Mapper MAPPER = 
                                                new String_Bytes_Mapper();
        
        //=====================================================================
        @Override
        protected Object mapEssToRts(Object value)
        throws RuntimeServiceException
        {
            String essValue = (String) value;
            // Strings go to a byte column through RtsUtil.stringToBytes and come back through
            // bytesToString, so both directions must use the same encoding.
            byte[] retValue = RtsUtil.stringToBytes(essValue);
            return retValue;
        }

        //=====================================================================
        @Override
        protected Object mapRtsToEss(Object value)
        throws RuntimeServiceException
        {
            byte[] dbValue = (byte[]) value;
            String retValue = RtsUtil.bytesToString(dbValue);
            return retValue;
        }
    }
    
    
    //=========================================================================
    static class IncompatibilityType_Mapper extends Simple_Mapper 
    implements EssRtsDataMapper
    {
        public static final IncompatibilityType_Mapper MAPPER = 
                                                new IncompatibilityType_Mapper();
        
        //=====================================================================
        @Override
        protected Object mapEssToRts(Object value)
        {
            Incompatibility.IncompatibilityType essValue = (Incompatibility.IncompatibilityType) value;
            // Stored by its toString text; reading uses valueOf(String), so toString and valueOf
            // must agree on names.
            String retValue = essValue.toString();
            return retValue;
        }

        //=====================================================================
        @Override
        protected Object mapRtsToEss(Object value)
        {
            String dbValue = (String) value;
            Incompatibility.IncompatibilityType retValue = Incompatibility.IncompatibilityType.valueOf(dbValue);
            return retValue;
        }
    }
    
    //=========================================================================
    static class IncompatibilityValue_Mapper extends Simple_Mapper
    implements EssRtsDataMapper
    {
        public static final IncompatibilityValue_Mapper MAPPER = 
                                                new IncompatibilityValue_Mapper();
        
        //=====================================================================
        // Empty values are stored as a marker string instead of null
        //=====================================================================
        @Override
        public Object essToRtsValue(Object value) throws RuntimeServiceException
        {
            // Unlike the base class, both null and an empty string are written as the marker, so
            // the column never receives null from this mapper. For example, "" is written as the
            // marker and read back as null.
            String essValue = (String) value;
            if(null == essValue || essValue.length() == 0)
                return "ess_RtStoreValue:=:NULL";
            
            // Non-empty strings go through the inherited identity hook, so they are stored
            // unchanged.
            return mapEssToRts(value);
        }
        
        //=====================================================================
        @Override
        public Object rtsToEssValue(Object value, Object defaultEssValue) 
            throws RuntimeServiceException
        {
            // A null column, meaning no value was written, still yields the caller's default.
            if(null == value)
                return defaultEssValue;
            
            // The marker means a null or empty value was written, so null is returned and any
            // default is ignored; a non-String store value would fail this cast.
            if("ess_RtStoreValue:=:NULL".equals((String)value))
                return null;
            
            return mapRtsToEss(value);
        }
    }

    
    //=========================================================================
    static class RequestIncompatStatus_Mapper extends Simple_Mapper
    implements EssRtsDataMapper
    {
        public static final RequestIncompatStatus_Mapper MAPPER = 
                                                new RequestIncompatStatus_Mapper();
        
        //=====================================================================
        @Override
        protected Object mapEssToRts(Object value)
        {
            RequestIncompatibility.RequestIncompatStatus essValue = (RequestIncompatibility.RequestIncompatStatus) value;
            Integer retValue = essValue.getValue();
            return retValue;
        }
    
        //=====================================================================
        @Override
        protected Object mapRtsToEss(Object value)
        {
            Integer dbValue = (Integer) value;
            RequestIncompatibility.RequestIncompatStatus retValue = RequestIncompatibility.RequestIncompatStatus.toStatus(dbValue);
            return retValue;
        }
    }   
    
    
    //=========================================================================
    // Truncates strings longer than a given length before mapping to the RTS/DB
    //=========================================================================
    public static class EssStringTruncMapper implements EssRtsDataMapper
    {
        /**
         * Maximum number of characters kept when writing; it is set once in the constructor.
         */
        private int m_length;
        
        public EssStringTruncMapper(int length)
        {
            m_length = length;
        }
        
        //=====================================================================
        public String essToRtsValue(Object value) throws RuntimeServiceException
        {
            // Only String inputs are written. Null and any non-String value produce null rather
            // than an error.
            String retValue = null;
            if(null != value && value instanceof String)
            {
                String strVal = (String) value;
                // The cut point is the shorter of the string length and the limit. With a limit of
                // 500, a 700-character message keeps its first 500 characters, and a 20-character
                // one is kept whole.
                int idx = (strVal.length() < m_length) ? strVal.length() : m_length;
                retValue = strVal.substring(0, idx);
            }
            
            return retValue;
        }
    
        //=====================================================================
        public Object rtsToEssValue(Object value) throws RuntimeServiceException
        {
            // Reading does not change the value, so text truncated on write stays truncated.
            return value;
        }
            
        //=====================================================================
        public Object rtsToEssValue(Object value, 
                                    Object defaultEssValue) throws RuntimeServiceException
        {
            // A null column gives the default, and any other value is returned unchanged.
            return ((null == value) ? defaultEssValue : rtsToEssValue(value));
        }
    }
    
    
    //=========================================================================
    static class Object_Bytes_Mapper extends Simple_Mapper 
    implements EssRtsDataMapper
    {
        public static final Object_Bytes_Mapper MAPPER = 
                                                new Object_Bytes_Mapper();
        
        //=====================================================================
        @Override
        protected Object mapEssToRts(Object value)
            throws RuntimeServiceException
        {
            byte[] bytes = null;
            
            try
            {
                // The object is written with SerializationHelper.packWrite into an in-memory
                // stream, and its bytes are taken before the streams are closed.
                ByteArrayOutputStream bout = new ByteArrayOutputStream();
                DataOutputStream dout = new DataOutputStream(bout);    
                try
                {
                    SerializationHelper.packWrite(value, dout);
                    bytes = bout.toByteArray();
                }
                finally
                {
                    if(null != dout)
                        dout.close();
                    if(null != bout)
                        bout.close();
                }
            }
            catch(EssCoreException e)
            {
                throw new RuntimeServiceException(e);
            }
            catch(IOException e)
            {
                throw new RuntimeServiceException(e);
            }
            
            return bytes;
        }

        //=====================================================================
        @Override
        protected Object mapRtsToEss(Object value) 
            throws RuntimeServiceException
        {
            Object essVal = null;
            // The byte column must hold data written by packWrite in mapEssToRts, since packRead
            // decodes that same format.
            ByteArrayInputStream bin = new ByteArrayInputStream((byte[])value);
            DataInputStream din = new DataInputStream(bin);
            try
            {
                // packRead returns the rebuilt object; its errors are wrapped in
                // RuntimeServiceException just as they are on write.
                essVal = SerializationHelper.packRead(din);
            }
            catch(EssCoreException e)
            {
                throw new RuntimeServiceException(e);
            }
            catch(IOException e)
            {
                throw new RuntimeServiceException(e);
            }
            finally
            {
                try { din.close(); } catch(IOException e) { throw new RuntimeServiceException(e); }
                try { bin.close(); } catch(IOException e) { throw new RuntimeServiceException(e); }
            }
            
            return essVal;
        }
    }
    
    //=========================================================================
    static class MetaRefreshFlag_Mapper extends Simple_Mapper 
    implements EssRtsDataMapper
    {
        public static final MetaRefreshFlag_Mapper MAPPER = 
                                                new MetaRefreshFlag_Mapper();
        
        //=====================================================================
        @Override
        @SuppressWarnings("unchecked")
        public Object rtsToEssValue(Object value, Object defaultEssValue) 
        throws RuntimeServiceException
        {
            // Same rule as RequestFlag_Mapper: when both the column and the default are null, an
            // empty MetaRefreshFlag set is returned instead of null.
            Object retValue = super.rtsToEssValue(value, defaultEssValue);
            if (null == retValue)
                retValue = EnumSet.noneOf(MetadataChangeManager.MetaRefreshFlag.class);
            
            return retValue;
        }
        
        //=====================================================================
        @Override
        @SuppressWarnings("unchecked")
        protected Object mapEssToRts(Object value)
        {
            Integer retValue = null;
            
            // Accepts either an Integer bitmask, stored unchanged, or an EnumSet<MetaRefreshFlag>,
            // which RtsUtil packs into an integer.
            if (value instanceof Integer)
            {
                retValue = (Integer) value;
            }
            else
            {
                EnumSet<MetadataChangeManager.MetaRefreshFlag> essValue = (EnumSet<MetadataChangeManager.MetaRefreshFlag>) value;
                retValue = RtsUtil.metaRefreshFlagsToInt(essValue);
            }
            
            return retValue;
        }

        //=====================================================================
        @Override
        protected Object mapRtsToEss(Object value)
        {
            Integer dbValue = (Integer) value;
            // The stored integer is unpacked back into a MetaRefreshFlag set by RtsUtil, the
            // reverse of metaRefreshFlagsToInt.
            EnumSet<MetadataChangeManager.MetaRefreshFlag> retValue = RtsUtil.intToMetaRefreshFlags(dbValue);
            return retValue;
        }
    }

    
    //=========================================================================
    static class MetaChangeType_Mapper extends Simple_Mapper implements EssRtsDataMapper
    {
        public static final MetaChangeType_Mapper MAPPER = new MetaChangeType_Mapper();
        
        //=====================================================================
        @Override
        protected Object mapEssToRts(Object value)
        {
            ChangeHelper.MetaChangeType essValue = (ChangeHelper.MetaChangeType) value;
            // Change types are stored as their integer value and reversed with
            // MetaChangeType.valueOf(int).
            Integer retValue = essValue.value();
            return retValue;
        }

        //=====================================================================
        @Override
        protected Object mapRtsToEss(Object value)
        {
            // Auto-unboxing to int would throw NullPointerException on null, but through
            // rtsToEssValue only non-null values reach this hook.
            int dbValue = (Integer) value;
            ChangeHelper.MetaChangeType retValue = ChangeHelper.MetaChangeType.valueOf(dbValue);
            return retValue;
        }
    }
}
