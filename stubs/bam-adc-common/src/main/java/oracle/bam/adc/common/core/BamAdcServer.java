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

/**
 * The data cache server: users, data set schemas, rows, viewsets and transactions.
 */
public interface BamAdcServer
{
    String getUserName() throws Exception;
    long getUserID() throws Exception;
    void registerUser(String in_strUserName) throws Exception;
    void deleteUser(String in_strUsername, int in_iTransactionID) throws Exception;
    void ping(int eType, String strDatasetID) throws Exception;
    int getStartCount() throws Exception;
    ISatellite getSatellite() throws Exception;
    void define(DataTable dstDataTable, DataSetType DSType, DataIndex [] oIndexes, int iTransactionID) throws Exception;
    void alter(String strDSName, DataColumn[] dcColumnsToAdd, DataColumn[] dcColumnsToModify, String[] strColumnsToDelete, int iTransactionID) throws Exception;
    void alterIndexes(String strDSName, DataIndex[] dcIndexesToAdd, String[] strIndexesToDelete) throws Exception;
    String getDatasetSchema(String strDatasetID) throws Exception;
    void destroy(String strDatasetID, int iTransactionID) throws Exception;
    boolean exists(String strDatasetID) throws Exception;
    void refreshSecurityFilters(String strDatasetID) throws Exception;
    int getUsageList(String strDataObjectID) throws Exception;
    long count(Modifier adcMod, boolean bApproximate, int iTransactionID) throws Exception;
    Map<String, Object> getRow(String strDatasetID, long lDataSetRecordId, int iTransactionID) throws Exception;
    int processBatch(String strDatasetID, Object[] columnsTable, BatchEntry[] oEntries, int iTransactionID) throws Exception;
    long insert(String strDatasetID, Map<String, Object> row, int iTransactionID) throws Exception;
    long insert(String strDatasetID, Map<String, Object> row, LongByRef lAutoIncrementValue, int iTransactionID) throws Exception;
    void insert(String strDatasetID, Map<String,Object> [] rows, int iTransactionID) throws Exception;
    void update(String strDatasetID, long lDataSetRecordID, Map<String,Object> row, int iTransactionID) throws Exception;
    int updateRows(Modifier oModifier, Map<String,Object> row, int iTransactionID) throws Exception;
    void update(String strDatasetID, Map<String,Object> [] rows, int iTransactionID) throws Exception;
    void update(String strDatasetID, Map<String,Object> [] rows, String[] oColumnNames, int iTransactionID) throws Exception;
    void upsert(String strDatasetID, Map<String, Object>[] rows, String[] oNames, String[] oColumnNames, int iTransactionID) throws Exception;
    boolean deleteRecord(String strDSName, long lDataSetRecordID, int iTransactionID) throws Exception;
    void clearRecords(String strDSName, int iTransactionID) throws Exception;
    long deleteRows(Modifier[] oModifiers, int iTransactionID) throws Exception;
    long deleteRows(String strDatasetName, long[] oRecordIDs, int iTransactionID) throws Exception;
    ViewsetOpenedValue openViewset(Modifier oModifier, ViewsetOptions options, int iTransactionID) throws Exception;
    ViewsetOpenedValue[] openViewsets(Modifier[] oModifiers, ViewsetOptions[] oOptions, boolean bSynchronized, int iTransactionID) throws Exception;
    ViewsetCountValue getCount(String strViewsetID) throws Exception;
    ISnapshot getSnapshot(String strViewsetID, SnapshotOptionsBase options) throws Exception;
    ChangeList getChangeList(String strViewsetID, int iMSecs) throws Exception;
    void releaseSnapshot(String strViewsetID) throws Exception;
    int getGroupCount(String strViewsetID, int iGroupLevel) throws Exception;
    void startActiveData(String strViewsetID) throws Exception;
    void stopActiveData(String strViewsetID) throws Exception;
    Object [] resetViewsetTimeout(String[] strViewsetIDs) throws Exception;
    void closeViewset(String strViewsetID) throws Exception;
    DataSet executeQuery(String strSQL) throws Exception;
    String[] getUserGroups(long lUserID) throws Exception;
    int beginTransaction() throws Exception;
    void commitTransaction(int iTransactionID) throws Exception;
    void rollbackTransaction(int iTransactionID) throws Exception;
    boolean checkACL(String strDatasetID, long lRowID, Permissions eRequiredPermissions, int iTransactionID) throws Exception;
    boolean checkACL(String strDatasetID, long lRowID, Permissions eRequiredPermissions, int iTransactionID, long lOwnerID) throws Exception;
    Properties getDefaultConnectionProperties(String strResourceName) throws Exception;
    long countRows(Modifier oModifier, int iTransactionID) throws Exception;
    List<String> releaseActiveViewsets(String strDataSetID) throws Exception;
}
