/*
 * Exposes a data-store server as a stateless session bean in which every business method forwards
 * to one IDataStoreServer held in a static AtomicReference and shared by all bean instances.
 * setIDataStoreServer must run before any client call, because until then the around-invoke
 * interceptor rejects each call with ServiceUnavailableException. For each call the interceptor
 * sets a user context on the server, runs the method and clears the context afterwards. Calls to
 * the three methods in the unauthenticated list skip both steps. Most methods pass null as the
 * server's first argument, while getUserName, getUserID, registerUser,
 * getDefaultConnectionProperties, countRows and releaseActiveViewsets call overloads without it.
 */
package oracle.bam.adc.ejb;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

import oracle.bam.adc.common.ChangeList;
import oracle.bam.adc.common.DataIndex;
import oracle.bam.adc.common.DataSetType;
import oracle.bam.adc.common.ISnapshot;
import oracle.bam.adc.common.Modifier;
import oracle.bam.adc.common.SnapshotOptionsBase;
import oracle.bam.adc.common.ViewsetCountValue;
import oracle.bam.adc.common.ViewsetOpenedValue;
import oracle.bam.adc.common.ViewsetOptions;
import oracle.bam.adc.common.batching.BatchEntry;
import oracle.bam.adc.common.core.IDataStore;
import oracle.bam.adc.common.core.IDataStoreServer;
import oracle.bam.adc.common.security.Permissions;
import oracle.bam.common.eventengine.ISatellite;
import oracle.bam.common.logging.Log;
import oracle.bam.common.remoting.ServiceUnavailableException;
import oracle.bam.common.security.BamSubject;
import oracle.bam.system.LongByRef;
import oracle.bam.system.data.DataColumn;
import oracle.bam.system.data.DataSet;
import oracle.bam.system.data.DataTable;

import weblogic.javaee.CallByReference;

/**
 * Implementation of BamAdcServer for use as a Stateless Session Bean
 */
@Stateless(name="BamAdcServerBean", mappedName = "BamAdcServerBean")
@Local (BamAdcServerLocal.class)
@Remote (BamAdcServerRemote.class)
@CallByReference
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class BamAdcServerBean
    implements
        BamAdcServerLocal,
        BamAdcServerRemote
{
    // Shared by all bean instances; its level decides whether the interceptor looks up the subject
    // and method name at all and whether entry, exit and failure are logged.
    private static Logger s_oLogger = Logger.getLogger(BamAdcServerBean.class.getName());

    // these methods do not require authentication
    private static final String [] c_strUnauthenticatedMethods =
    {
        "getDefaultConnectionProperties",
        "getServiceStatus",
        "getStartCount"
    };

    // Filled from the array in the static initializer and sized to its length. The interceptor
    // matches on the method name alone, so any overload that shares one of these names also runs
    // without a user context.
    private static HashSet<String> s_oUnauthenticatedMethods = new HashSet<String>(c_strUnauthenticatedMethods.length);

    // Returns null until setIDataStoreServer has stored a server. Every business method calls this
    // afresh, so a later set takes effect on the next call.
    private static IDataStoreServer getIDataStoreServer()
    {
        return s_oIDataStoreServer.get();
    }

    // Static so that every pooled instance sees the same server; the AtomicReference makes a value
    // set on one thread visible to the container threads that serve calls without extra locking.
    private static AtomicReference<IDataStoreServer> s_oIDataStoreServer = new AtomicReference<IDataStoreServer>();

    // Passing null puts the bean back into the unavailable state, because the interceptor then
    // throws ServiceUnavailableException before doing anything else.
    public static void setIDataStoreServer(IDataStoreServer in_oIDataStoreServer){
        s_oIDataStoreServer.set(in_oIDataStoreServer);
        if (s_oLogger.isLoggable(Level.FINE)){
            s_oLogger.log(Level.FINE,Log.tid()+"BamAdcServerBean: ADC server proxy interface established.");
        }
    }

    // Runs once at class load, so the set is complete before any instance or interceptor call
    // exists.
    static
    {
        for (int i = 0; i < c_strUnauthenticatedMethods.length; i++){
            s_oUnauthenticatedMethods.add(c_strUnauthenticatedMethods[i]);
        }
    }

    // Does no setup and keeps no per-instance state; the try wraps only logging, and the catch
    // logs and rethrows whatever the logger might throw.
    public BamAdcServerBean()
        throws Exception
    {
        try
        {
            if (s_oLogger.isLoggable(Level.FINER))
            {
                s_oLogger.log(Level.FINER, Log.tid()+"BamAdcServerBean<init>: Entered.");
            }

            if (s_oLogger.isLoggable(Level.FINE))
            {
                s_oLogger.log(Level.FINE, Log.tid()+"BamAdcServerBean<init>: Succeeded.");
            }
        }
        catch (Exception oException)
        {
            if (s_oLogger.isLoggable(Level.FINE))
            {
                s_oLogger.log(Level.FINE, Log.tid()+"BamAdcServerBean<init>: Exception.", oException);
            }

            throw oException;
        }
        finally
        {
            if (s_oLogger.isLoggable(Level.FINER))
            {
                s_oLogger.log(Level.FINER, Log.tid()+"BamAdcServerBean<init>: Exited.");
            }
        }
    }

    // Wraps every business method of this bean in a fixed order: availability check, optional log
    // details, user context set, the call itself, context cleared, then exit logging. Exceptions
    // are logged and rethrown unchanged.
    @AroundInvoke
    public Object  interceptor(InvocationContext in_oInvocationContext)
        throws Exception
    {
        Object oResult = null;

        // This check comes before the try, so a call made while no server is installed is neither
        // logged as entered nor passed through the exception logging below.
        if (getIDataStoreServer() == null){
            throw new ServiceUnavailableException(IDataStore.class.getName());
        }

        BamSubject oBamSubject = null;
        String strUserName = null;
        String strMethodName = null;
        try{
            // The subject and method name are worked out only when FINE is loggable. Every message
            // that uses them is gated at FINE or FINER, and FINER is loggable only when FINE is,
            // so they are never printed as null.
            if (s_oLogger.isLoggable(Level.FINE))
            {
                oBamSubject = BamSubject.getCurrentSubject();
                strUserName = oBamSubject.getUserName();
                // For example, a user name of u1 becomes User<u1>, and a null name becomes
                // User<null>.
                strUserName = "User<"+(strUserName == null ? "null" : strUserName)+">";
                strMethodName = "BamAdcServerBean." + in_oInvocationContext.getMethod().getName();
            }

            if (s_oLogger.isLoggable(Level.FINER)) {
                // The caller's stack trace is added only at FINEST, the most detailed level.
                s_oLogger.log(Level.FINER,Log.tid()+strMethodName+": Entered. "+oBamSubject+(s_oLogger.isLoggable(Level.FINEST) ?
                    (Log.c_strEnvironmentNewLine + "Callers Stack:"+Log.formatStackTrace()) : ""));
            }
            // Looks up the name alone: getStartCount and getServiceStatus skip the user context,
            // while getUserName and every data method need it.
            boolean bAuthenticationNeeded = !s_oUnauthenticatedMethods.contains(in_oInvocationContext.getMethod().getName());
            // The set is inside the outer try, so a failure here is logged and rethrown. It is
            // made before the inner try, so clearUserContext is not called after a failed set.
            if (bAuthenticationNeeded){
                // Sets a new User Context for this IDataStore server.
                getIDataStoreServer().setUserContext();
            }
            // The inner finally clears the context set above whether the business method returns
            // or throws.
            try{
                oResult = in_oInvocationContext.proceed();
                if (s_oLogger.isLoggable(Level.FINE))
                {
                    s_oLogger.log(
                        Level.FINE,
                        Log.tid()+strMethodName+": Succeeded. "+strUserName
                    );
                }
            }finally{
                if (bAuthenticationNeeded){
                    // Clear User Contexts on this IDataStore server.
                    getIDataStoreServer().clearUserContext();
                }
            }
        }
        catch (Exception oException)
        {
            // Logged at FINE and rethrown as the same object, so callers receive the server's
            // original exception type.
            if (s_oLogger.isLoggable(Level.FINE))
            {
                s_oLogger.log(
                    Level.FINE,
                    Log.tid()+Log.getExceptionLogMessage(
                        oException,
                        strMethodName,
                        null)
                );
            }
            throw oException;
        }
        finally
        {
            if (s_oLogger.isLoggable(Level.FINER))
            {
                s_oLogger.log(
                    Level.FINER,
                    Log.tid()+strMethodName+": Exited. "+strUserName
                );
            }
        }
        // InvocationContext.proceed returns null for void methods, so void business methods yield
        // null here.
        return oResult;
    }

    // These three user methods call server overloads with no leading null argument; they run under
    // the user context the interceptor has just set.
    public String getUserName()
        throws Exception
    {
        return getIDataStoreServer().getUserName();
    }

    public long getUserID()
        throws Exception
    {
        return getIDataStoreServer().getUserID();
    }

    public void registerUser(String in_strUserName)
        throws Exception
    {
        getIDataStoreServer().registerUser(in_strUserName);
    }

    public void deleteUser(String in_strUsername, int in_iTransactionID)
        throws Exception
    {
        // Like most methods below, passes null as the server's first parameter and forwards the
        // remaining arguments in the same order.
        getIDataStoreServer().deleteUser(null, in_strUsername, in_iTransactionID);
    }

    public void ping(int eType, String strDatasetID)
        throws Exception
    {
        getIDataStoreServer().ping(null, eType, strDatasetID);
    }

    // Listed as unauthenticated, so the interceptor runs it without setting a user context.
    public int getStartCount()
        throws Exception
    {
        return getIDataStoreServer().getStartCount(null);
    }

    public ISatellite getSatellite()
      throws Exception
    {
        return getIDataStoreServer().getSatellite(null);
    }

    public void define(
                DataTable dstDataTable,
                DataSetType DSType,
                DataIndex [] oIndexes,
                int iTransactionID
    )
        throws Exception
    {
        // The DataTable and index array reach the server as the same objects the bean received.
        getIDataStoreServer().define(null,dstDataTable,DSType,oIndexes,iTransactionID);
    }

    public void alter(
        String strDSName,
        DataColumn[] dcColumnsToAdd,
        DataColumn[] dcColumnsToModify,
        String[] strColumnsToDelete,
        int iTransactionID
    )
        throws Exception
    {
        getIDataStoreServer().alter(null,strDSName,dcColumnsToAdd,dcColumnsToModify,strColumnsToDelete,iTransactionID);
    }

    public void alterIndexes(
        String strDSName,
        DataIndex[] dcIndexesToAdd,
        String[] strIndexesToDelete
    )
        throws Exception
    {
        getIDataStoreServer().alterIndexes(null,strDSName,dcIndexesToAdd,strIndexesToDelete);
    }

    public String getDatasetSchema(
            String strDatasetID)
                throws Exception
    {
        return getIDataStoreServer().getDatasetSchema(null,strDatasetID);
    }

    public void destroy(
        String strDatasetID,
        int iTransactionID
    )
        throws Exception
    {
        getIDataStoreServer().destroy(null,strDatasetID,iTransactionID);
    }

    public boolean exists(
        String strDatasetID
    )
        throws Exception
    {
        return getIDataStoreServer().exists(null,strDatasetID);
    }

    public void refreshSecurityFilters(
        String strDatasetID
    )
        throws Exception
    {
        getIDataStoreServer().refreshSecurityFilters(null,strDatasetID);
    }

    public int getUsageList(
            String  strDataObjectID)
        throws Exception
    {
        return getIDataStoreServer().getUsageList(null,strDataObjectID);
    }

    // The bApproximate flag is forwarded unchanged; countRows near the end of the class takes no
    // such flag and no leading null.
    public long count(
                Modifier adcMod,
                boolean bApproximate,
                  int iTransactionID
    )
        throws Exception
    {
        return getIDataStoreServer().count(null,adcMod,bApproximate,iTransactionID);
    }

    public Map<String, Object> getRow(
        String strDatasetID,
        long lDataSetRecordId,
        int iTransactionID
    )
        throws Exception
    {
        return getIDataStoreServer().getRow(null,strDatasetID,lDataSetRecordId,iTransactionID);
    }

    public int processBatch(
        String strDatasetID,
        Object[] columnsTable,
        BatchEntry[] oEntries,
        int iTransactionID
    )
        throws Exception
    {
        // Forwards the column table and batch entries in one call and returns the server's int
        // result unchanged.
        return getIDataStoreServer().processBatch(null,strDatasetID,columnsTable,oEntries,iTransactionID);
    }
    public long insert(
            String strDatasetID,
            Map<String, Object> row,
            int iTransactionID
        )
            throws Exception
    {
        return getIDataStoreServer().insert(null,strDatasetID,row,iTransactionID);
    }
    // The LongByRef argument is passed to the server as the same object the bean received,
    // together with the row map.
    public long insert(
        String strDatasetID,
        Map<String, Object> row,
        LongByRef lAutoIncrementValue,
        int iTransactionID
    )
        throws Exception
    {
        return getIDataStoreServer().insert(null,strDatasetID,row,lAutoIncrementValue,iTransactionID);
    }
    // The array overload returns nothing, unlike the single-row overloads, which return the
    // server's long result.
    public void insert(
                String strDatasetID,
                Map<String,Object> [] rows,
               int iTransactionID)
            throws Exception
    {
        getIDataStoreServer().insert(null,strDatasetID,rows,iTransactionID);
    }
    public void update(
            String strDatasetID,
            long lDataSetRecordID,
            Map<String,Object> row,
            int iTransactionID)
        throws Exception
    {
        getIDataStoreServer().update(null,strDatasetID,lDataSetRecordID,row,iTransactionID);
    }
    public int updateRows(
            Modifier oModifier,
            Map<String,Object> row,
            int iTransactionID)
        throws Exception
    {
        return getIDataStoreServer().updateRows(null,oModifier,row,iTransactionID);
    }

    public void update(
            String strDatasetID,
            Map<String,Object> [] rows,
            int iTransactionID)
        throws Exception
    {
        getIDataStoreServer().update(null,strDatasetID,rows,iTransactionID);
    }

    public void update(
            String strDatasetID,
            Map<String,Object> [] rows,
            String[] oColumnNames,
            int iTransactionID)
        throws Exception
    {
        getIDataStoreServer().update(null,strDatasetID,rows,oColumnNames,iTransactionID);
    }
    // Both name arrays are forwarded unchanged and in the same order, oNames before oColumnNames.
    public void upsert(
        String strDatasetID,
        Map<String, Object>[] rows,
        String[] oNames,
        String[] oColumnNames,
        int iTransactionID)
            throws Exception
    {
        getIDataStoreServer().upsert(null,strDatasetID,rows,oNames,oColumnNames,iTransactionID);
    }
    public boolean deleteRecord(String strDSName, long lDataSetRecordID, int iTransactionID)
        throws Exception
        {
            return getIDataStoreServer().deleteRecord(null,strDSName,lDataSetRecordID,iTransactionID);
        }
    public void clearRecords(String strDSName, int iTransactionID)
        throws Exception
        {
            getIDataStoreServer().clearRecords(null,strDSName,iTransactionID);
        }

    // One overload takes modifiers and the next takes explicit record IDs; both return the
    // server's long result.
    public long deleteRows(
                Modifier[] oModifiers,
                    int iTransactionID
    )
        throws Exception
    {
        return getIDataStoreServer().deleteRows(null,oModifiers,iTransactionID);
    }

    public long deleteRows(
        String strDatasetName,
        long[] oRecordIDs,
        int iTransactionID
    )
        throws Exception
    {
        return getIDataStoreServer().deleteRows(null,strDatasetName,oRecordIDs,iTransactionID);
    }

    public ViewsetOpenedValue openViewset(
                Modifier oModifier,
          ViewsetOptions options,
          int iTransactionID
    )
        throws Exception
    {
        return getIDataStoreServer().openViewset(null,oModifier,options,iTransactionID);
    }

    // The modifier and option arrays go to the server as parallel arrays, together with the
    // bSynchronized flag.
    public ViewsetOpenedValue[] openViewsets(
                Modifier[] oModifiers,
              ViewsetOptions[] oOptions,
              boolean bSynchronized,
              int iTransactionID
    )
        throws Exception
    {
        return getIDataStoreServer().openViewsets(null,oModifiers,oOptions,bSynchronized,iTransactionID);
    }

    public ViewsetCountValue getCount(String strViewsetID)
        throws Exception
    {
        return getIDataStoreServer().getCount(null,strViewsetID);
    }

    public ISnapshot getSnapshot(String strViewsetID, SnapshotOptionsBase options)
        throws Exception
    {
        return getIDataStoreServer().getSnapshot(null,strViewsetID,options);
    }

    public ChangeList getChangeList(String strViewsetID, int iMSecs)
        throws Exception
    {
        return getIDataStoreServer().getChangeList(null,strViewsetID,iMSecs);
    }

    public void releaseSnapshot(String strViewsetID)
        throws Exception
    {
        getIDataStoreServer().releaseSnapshot(null,strViewsetID);
    }

    public int getGroupCount(String strViewsetID, int iGroupLevel)
        throws Exception
    {
        return getIDataStoreServer().getGroupCount(null,strViewsetID,iGroupLevel);
    }

    public void startActiveData(String strViewsetID)
        throws Exception
    {
        getIDataStoreServer().startActiveData(null,strViewsetID);
    }

    public void stopActiveData(String strViewsetID)
        throws Exception
    {
        getIDataStoreServer().stopActiveData(null,strViewsetID);
    }

    public Object [] resetViewsetTimeout(String[] strViewsetIDs)
        throws Exception
    {
        return getIDataStoreServer().resetViewsetTimeout(null,strViewsetIDs);
    }

    public void closeViewset(String strViewsetID)
        throws Exception
    {
        getIDataStoreServer().closeViewset(null,strViewsetID);
    }

    // The SQL text is forwarded as given; the bean does no parsing of its own.
    public DataSet executeQuery(String strSQL)
        throws Exception
    {
        return getIDataStoreServer().executeQuery(null,strSQL);
    }

    public String[] getUserGroups(long lUserID)
        throws Exception
    {
        return getIDataStoreServer().getUserGroups(null,lUserID);
    }

    // The class is annotated NOT_SUPPORTED, so the container runs these methods outside any JTA
    // transaction. The int returned here is the ID that other methods take as iTransactionID, and
    // commitTransaction or rollbackTransaction later receive it.
    public int beginTransaction ()
        throws Exception
    {
        return getIDataStoreServer().beginTransaction(null);
    }

    public void commitTransaction (int iTransactionID)
        throws Exception
    {
        getIDataStoreServer().commitTransaction(null,iTransactionID);
    }

    public void rollbackTransaction (int iTransactionID)
        throws Exception
    {
        getIDataStoreServer().rollbackTransaction(null,iTransactionID);
    }

    public boolean checkACL(
                    String strDatasetID,
                    long lRowID,
                    Permissions eRequiredPermissions,
                    int iTransactionID
    )
        throws Exception
    {
        return getIDataStoreServer().checkACL(null,strDatasetID,lRowID,eRequiredPermissions,iTransactionID);
    }

    // Same as the overload above, with the owner ID forwarded as the server's last argument.
    public boolean checkACL(
        String strDatasetID,
        long lRowID,
        Permissions eRequiredPermissions,
        int iTransactionID,
        long lOwnerID
    )
        throws Exception
{
    return getIDataStoreServer().checkACL(null,strDatasetID,lRowID,eRequiredPermissions,iTransactionID,lOwnerID);
}

    // Listed as unauthenticated, so no user context is set, and it calls the server overload that
    // takes no leading null.
    public Properties getDefaultConnectionProperties (String strResourceName)
        throws Exception
    {
        return getIDataStoreServer().getDefaultConnectionProperties(strResourceName);
    }

    // Calls a server overload with no leading null argument, unlike count above.
    public long countRows (Modifier oModifier,
                                     int iTransactionID)
        throws Exception
    {
        return getIDataStoreServer().countRows(oModifier,iTransactionID);
    }

    // Returns the server's list as it is, without a leading null argument.
    public List<String> releaseActiveViewsets(String strDataSetID) throws Exception{
        return getIDataStoreServer().releaseActiveViewsets(strDataSetID);
    }

}
