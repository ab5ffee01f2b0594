// Stand-in for the monitoring server's data cache types, so that 048_adc and 049_ejb run here.
package oracle.bam.adc.common.core;

import java.util.List;
import java.util.Map;
import java.util.Properties;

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
import oracle.bam.adc.common.security.Permissions;
import oracle.bam.common.eventengine.ISatellite;
import oracle.bam.system.LongByRef;
import oracle.bam.system.data.DataColumn;
import oracle.bam.system.data.DataSet;
import oracle.bam.system.data.DataTable;
import oracle.bam.common.security.BamSubject;

/**
 * The in-process data store server behind the data cache bean. The caller is set with
 * setUserContext before a call and cleared after it.
 */
public interface IDataStoreServer extends IDataStore
{
    void setUserContext() throws Exception;

    void clearUserContext() throws Exception;

    String getUserName() throws Exception;
    long getUserID() throws Exception;
    void registerUser(String in_strUserName) throws Exception;
    void deleteUser(BamSubject in_oSubject, String in_strUsername, int in_iTransactionID) throws Exception;
    void ping(BamSubject in_oSubject, int eType, String strDatasetID) throws Exception;
    int getStartCount(BamSubject in_oSubject) throws Exception;
    ISatellite getSatellite(BamSubject in_oSubject) throws Exception;
    void define(BamSubject in_oSubject, DataTable dstDataTable, DataSetType DSType, DataIndex [] oIndexes, int iTransactionID) throws Exception;
    void alter(BamSubject in_oSubject, String strDSName, DataColumn[] dcColumnsToAdd, DataColumn[] dcColumnsToModify, String[] strColumnsToDelete, int iTransactionID) throws Exception;
    void alterIndexes(BamSubject in_oSubject, String strDSName, DataIndex[] dcIndexesToAdd, String[] strIndexesToDelete) throws Exception;
    String getDatasetSchema(BamSubject in_oSubject, String strDatasetID) throws Exception;
    void destroy(BamSubject in_oSubject, String strDatasetID, int iTransactionID) throws Exception;
    boolean exists(BamSubject in_oSubject, String strDatasetID) throws Exception;
    void refreshSecurityFilters(BamSubject in_oSubject, String strDatasetID) throws Exception;
    int getUsageList(BamSubject in_oSubject, String strDataObjectID) throws Exception;
    long count(BamSubject in_oSubject, Modifier adcMod, boolean bApproximate, int iTransactionID) throws Exception;
    Map<String, Object> getRow(BamSubject in_oSubject, String strDatasetID, long lDataSetRecordId, int iTransactionID) throws Exception;
    int processBatch(BamSubject in_oSubject, String strDatasetID, Object[] columnsTable, BatchEntry[] oEntries, int iTransactionID) throws Exception;
    long insert(BamSubject in_oSubject, String strDatasetID, Map<String, Object> row, int iTransactionID) throws Exception;
    long insert(BamSubject in_oSubject, String strDatasetID, Map<String, Object> row, LongByRef lAutoIncrementValue, int iTransactionID) throws Exception;
    void insert(BamSubject in_oSubject, String strDatasetID, Map<String,Object> [] rows, int iTransactionID) throws Exception;
    void update(BamSubject in_oSubject, String strDatasetID, long lDataSetRecordID, Map<String,Object> row, int iTransactionID) throws Exception;
    int updateRows(BamSubject in_oSubject, Modifier oModifier, Map<String,Object> row, int iTransactionID) throws Exception;
    void update(BamSubject in_oSubject, String strDatasetID, Map<String,Object> [] rows, int iTransactionID) throws Exception;
    void update(BamSubject in_oSubject, String strDatasetID, Map<String,Object> [] rows, String[] oColumnNames, int iTransactionID) throws Exception;
    void upsert(BamSubject in_oSubject, String strDatasetID, Map<String, Object>[] rows, String[] oNames, String[] oColumnNames, int iTransactionID) throws Exception;
    boolean deleteRecord(BamSubject in_oSubject, String strDSName, long lDataSetRecordID, int iTransactionID) throws Exception;
    void clearRecords(BamSubject in_oSubject, String strDSName, int iTransactionID) throws Exception;
    long deleteRows(BamSubject in_oSubject, Modifier[] oModifiers, int iTransactionID) throws Exception;
    long deleteRows(BamSubject in_oSubject, String strDatasetName, long[] oRecordIDs, int iTransactionID) throws Exception;
    ViewsetOpenedValue openViewset(BamSubject in_oSubject, Modifier oModifier, ViewsetOptions options, int iTransactionID) throws Exception;
    ViewsetOpenedValue[] openViewsets(BamSubject in_oSubject, Modifier[] oModifiers, ViewsetOptions[] oOptions, boolean bSynchronized, int iTransactionID) throws Exception;
    ViewsetCountValue getCount(BamSubject in_oSubject, String strViewsetID) throws Exception;
    ISnapshot getSnapshot(BamSubject in_oSubject, String strViewsetID, SnapshotOptionsBase options) throws Exception;
    ChangeList getChangeList(BamSubject in_oSubject, String strViewsetID, int iMSecs) throws Exception;
    void releaseSnapshot(BamSubject in_oSubject, String strViewsetID) throws Exception;
    int getGroupCount(BamSubject in_oSubject, String strViewsetID, int iGroupLevel) throws Exception;
    void startActiveData(BamSubject in_oSubject, String strViewsetID) throws Exception;
    void stopActiveData(BamSubject in_oSubject, String strViewsetID) throws Exception;
    Object [] resetViewsetTimeout(BamSubject in_oSubject, String[] strViewsetIDs) throws Exception;
    void closeViewset(BamSubject in_oSubject, String strViewsetID) throws Exception;
    DataSet executeQuery(BamSubject in_oSubject, String strSQL) throws Exception;
    String[] getUserGroups(BamSubject in_oSubject, long lUserID) throws Exception;
    int beginTransaction(BamSubject in_oSubject) throws Exception;
    void commitTransaction(BamSubject in_oSubject, int iTransactionID) throws Exception;
    void rollbackTransaction(BamSubject in_oSubject, int iTransactionID) throws Exception;
    boolean checkACL(BamSubject in_oSubject, String strDatasetID, long lRowID, Permissions eRequiredPermissions, int iTransactionID) throws Exception;
    boolean checkACL(BamSubject in_oSubject, String strDatasetID, long lRowID, Permissions eRequiredPermissions, int iTransactionID, long lOwnerID) throws Exception;
    Properties getDefaultConnectionProperties(String strResourceName) throws Exception;
    long countRows(Modifier oModifier, int iTransactionID) throws Exception;
    List<String> releaseActiveViewsets(String strDataSetID) throws Exception;
}
