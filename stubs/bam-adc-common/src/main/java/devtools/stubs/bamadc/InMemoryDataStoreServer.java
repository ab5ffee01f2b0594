// Stand-in for the monitoring server's data store server, so that 048_adc and 049_ejb run here.
package devtools.stubs.bamadc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
import oracle.bam.adc.common.core.IDataStoreServer;
import oracle.bam.adc.common.security.Permissions;
import oracle.bam.common.eventengine.ISatellite;
import oracle.bam.common.security.BamSubject;
import oracle.bam.system.LongByRef;
import oracle.bam.system.data.DataColumn;
import oracle.bam.system.data.DataSet;
import oracle.bam.system.data.DataTable;

/**
 * A data store that keeps its data sets (data objects) in memory: schemas, rows by record id,
 * indexes, users, viewsets with active data, and transactions that can be rolled back.
 * Transaction id 0 means "no transaction". Queries: {@code SELECT * | col, ... FROM name
 * [WHERE col = value [AND ...]] [ORDER BY col]}, names in double quotes where they hold blanks.
 */
public class InMemoryDataStoreServer implements IDataStoreServer, ISatellite, AdcServerDirectory.Authenticator
{
    private static final class Table
    {
        final String m_strName;
        final DataSetType m_eType;
        final LinkedHashMap<String, String> m_oColumns = new LinkedHashMap<String, String>();
        final LinkedHashMap<String, DataIndex> m_oIndexes = new LinkedHashMap<String, DataIndex>();
        final LinkedHashMap<Long, LinkedHashMap<String, Object>> m_oRows = new LinkedHashMap<Long, LinkedHashMap<String, Object>>();
        long m_lNextRecordID = 1;

        Table(String strName, DataSetType eType)
        {
            m_strName = strName;
            m_eType = eType;
        }

        Table copy()
        {
            Table t = new Table(m_strName, m_eType);
            t.m_oColumns.putAll(m_oColumns);
            t.m_oIndexes.putAll(m_oIndexes);
            for (Map.Entry<Long, LinkedHashMap<String, Object>> e : m_oRows.entrySet())
                t.m_oRows.put(e.getKey(), new LinkedHashMap<String, Object>(e.getValue()));
            t.m_lNextRecordID = m_lNextRecordID;
            return t;
        }
    }

    private static final class Viewset
    {
        final Modifier m_oModifier;
        final ViewsetOptions m_oOptions;
        boolean m_bActive;
        final ChangeList m_oPending = new ChangeList();

        Viewset(Modifier oModifier, ViewsetOptions oOptions)
        {
            m_oModifier = oModifier;
            m_oOptions = oOptions == null ? new ViewsetOptions() : oOptions;
        }
    }

    private static final class Snapshot implements ISnapshot
    {
        private static final long serialVersionUID = 1L;
        private final String m_strViewsetID;
        private final List<Map<String, Object>> m_oRows;

        Snapshot(String strViewsetID, List<Map<String, Object>> oRows)
        {
            m_strViewsetID = strViewsetID;
            m_oRows = oRows;
        }

        public String getViewsetID()
        {
            return m_strViewsetID;
        }

        public List<Map<String, Object>> getRows()
        {
            return m_oRows;
        }
    }

    private static final Pattern c_oQuery = Pattern.compile(
        "(?is)\\s*SELECT\\s+(.+?)\\s+FROM\\s+(\"[^\"]+\"|\\S+)(?:\\s+WHERE\\s+(.+?))?(?:\\s+ORDER\\s+BY\\s+(\"[^\"]+\"|\\S+))?\\s*;?\\s*");
    private static final Pattern c_oCondition = Pattern.compile("(?s)\\s*(\"[^\"]+\"|[^\\s=]+)\\s*=\\s*('(?:[^']|'')*'|\\S+)\\s*");

    private final String m_strName;
    private LinkedHashMap<String, Table> m_oTables = new LinkedHashMap<String, Table>();
    private final LinkedHashMap<String, Long> m_oUsers = new LinkedHashMap<String, Long>();
    private final HashMap<String, char[]> m_oPasswords = new HashMap<String, char[]>();
    private final HashMap<String, String[]> m_oGroups = new HashMap<String, String[]>();
    private final HashMap<Integer, LinkedHashMap<String, Table>> m_oTransactions = new HashMap<Integer, LinkedHashMap<String, Table>>();
    private final LinkedHashMap<String, Viewset> m_oViewsets = new LinkedHashMap<String, Viewset>();
    private final HashMap<String, Properties> m_oConnectionProperties = new HashMap<String, Properties>();
    private final ThreadLocal<String> m_oCurrentUser = new ThreadLocal<String>();
    private long m_lNextUserID = 1;
    private int m_iNextTransactionID = 1;
    private long m_lNextViewsetID = 1;
    private final int m_iStartCount = 1;

    public InMemoryDataStoreServer(String strName)
    {
        m_strName = strName;
    }

    // ---- host side: users with passwords, connection properties

    /** Adds a user who can log in with this password. */
    public synchronized void addUser(String strUserName, String strPassword, String... strGroups)
    {
        if (!m_oUsers.containsKey(strUserName))
            m_oUsers.put(strUserName, m_lNextUserID++);
        m_oPasswords.put(strUserName, strPassword.toCharArray());
        m_oGroups.put(strUserName, strGroups);
    }

    public synchronized boolean authenticate(String strUserName, char[] password)
    {
        char[] expected = m_oPasswords.get(strUserName);
        return expected != null && password != null && Arrays.equals(expected, password);
    }

    public synchronized void setDefaultConnectionProperties(String strResourceName, Properties oProperties)
    {
        m_oConnectionProperties.put(strResourceName, oProperties);
    }

    public String getSatelliteName()
    {
        return m_strName;
    }

    // ---- caller

    public synchronized void setUserContext() throws Exception
    {
        String strUser = BamSubject.getCurrentSubject().getUserName();
        if (strUser == null)
            throw new SecurityException("No authenticated caller");
        if (!m_oUsers.containsKey(strUser))
            throw new SecurityException("User " + strUser + " is not registered with the data cache");
        m_oCurrentUser.set(strUser);
    }

    public void clearUserContext() throws Exception
    {
        m_oCurrentUser.remove();
    }

    private String currentUser()
    {
        String strUser = m_oCurrentUser.get();
        if (strUser == null)
            throw new SecurityException("No user context");
        return strUser;
    }

    public synchronized String getUserName() throws Exception
    {
        return currentUser();
    }

    public synchronized long getUserID() throws Exception
    {
        return m_oUsers.get(currentUser());
    }

    public synchronized void registerUser(String in_strUserName) throws Exception
    {
        if (!m_oUsers.containsKey(in_strUserName))
            m_oUsers.put(in_strUserName, m_lNextUserID++);
    }

    public synchronized void deleteUser(BamSubject in_oSubject, String in_strUsername, int in_iTransactionID) throws Exception
    {
        checkTransaction(in_iTransactionID);
        if (m_oUsers.remove(in_strUsername) == null)
            throw new IllegalArgumentException("No user " + in_strUsername);
        m_oPasswords.remove(in_strUsername);
        m_oGroups.remove(in_strUsername);
    }

    public synchronized String[] getUserGroups(BamSubject in_oSubject, long lUserID) throws Exception
    {
        for (Map.Entry<String, Long> e : m_oUsers.entrySet())
            if (e.getValue() == lUserID)
            {
                String[] groups = m_oGroups.get(e.getKey());
                return groups == null ? new String[0] : groups.clone();
            }
        throw new IllegalArgumentException("No user with id " + lUserID);
    }

    public synchronized boolean checkACL(BamSubject in_oSubject, String strDatasetID, long lRowID, Permissions eRequiredPermissions, int iTransactionID) throws Exception
    {
        checkTransaction(iTransactionID);
        return m_oUsers.containsKey(currentUser()) && table(strDatasetID).m_oRows.containsKey(lRowID);
    }

    public synchronized boolean checkACL(BamSubject in_oSubject, String strDatasetID, long lRowID, Permissions eRequiredPermissions, int iTransactionID, long lOwnerID) throws Exception
    {
        return checkACL(in_oSubject, strDatasetID, lRowID, eRequiredPermissions, iTransactionID)
            && m_oUsers.get(currentUser()) == lOwnerID;
    }

    // ---- misc

    public synchronized void ping(BamSubject in_oSubject, int eType, String strDatasetID) throws Exception
    {
        if (strDatasetID != null)
            table(strDatasetID);
    }

    public int getStartCount(BamSubject in_oSubject) throws Exception
    {
        return m_iStartCount;
    }

    public ISatellite getSatellite(BamSubject in_oSubject) throws Exception
    {
        return this;
    }

    public synchronized Properties getDefaultConnectionProperties(String strResourceName) throws Exception
    {
        Properties oResult = new Properties();
        Properties oKept = m_oConnectionProperties.get(strResourceName);
        if (oKept != null)
            oResult.putAll(oKept);
        return oResult;
    }

    // ---- transactions

    private void checkTransaction(int iTransactionID)
    {
        if (iTransactionID != 0 && !m_oTransactions.containsKey(iTransactionID))
            throw new IllegalStateException("No open transaction " + iTransactionID);
    }

    public synchronized int beginTransaction(BamSubject in_oSubject) throws Exception
    {
        LinkedHashMap<String, Table> oSaved = new LinkedHashMap<String, Table>();
        for (Map.Entry<String, Table> e : m_oTables.entrySet())
            oSaved.put(e.getKey(), e.getValue().copy());
        int id = m_iNextTransactionID++;
        m_oTransactions.put(id, oSaved);
        return id;
    }

    public synchronized void commitTransaction(BamSubject in_oSubject, int iTransactionID) throws Exception
    {
        checkTransaction(iTransactionID);
        m_oTransactions.remove(iTransactionID);
    }

    public synchronized void rollbackTransaction(BamSubject in_oSubject, int iTransactionID) throws Exception
    {
        checkTransaction(iTransactionID);
        m_oTables = m_oTransactions.remove(iTransactionID);
    }

    // ---- schema

    private Table table(String strName)
    {
        Table t = m_oTables.get(strName);
        if (t == null)
            throw new IllegalArgumentException("Data set " + strName + " does not exist");
        return t;
    }

    public synchronized void define(BamSubject in_oSubject, DataTable dstDataTable, DataSetType DSType, DataIndex [] oIndexes, int iTransactionID) throws Exception
    {
        checkTransaction(iTransactionID);
        if (m_oTables.containsKey(dstDataTable.getName()))
            throw new IllegalArgumentException("Data set " + dstDataTable.getName() + " already exists");
        Table t = new Table(dstDataTable.getName(), DSType);
        for (DataColumn c : dstDataTable.getColumns())
            t.m_oColumns.put(c.getName(), c.getType());
        if (oIndexes != null)
            for (DataIndex i : oIndexes)
                t.m_oIndexes.put(i.getName(), i);
        m_oTables.put(t.m_strName, t);
    }

    public synchronized void alter(BamSubject in_oSubject, String strDSName, DataColumn[] dcColumnsToAdd, DataColumn[] dcColumnsToModify, String[] strColumnsToDelete, int iTransactionID) throws Exception
    {
        checkTransaction(iTransactionID);
        Table t = table(strDSName);
        if (dcColumnsToAdd != null)
            for (DataColumn c : dcColumnsToAdd)
            {
                if (t.m_oColumns.containsKey(c.getName()))
                    throw new IllegalArgumentException("Column " + c.getName() + " already exists in " + strDSName);
                t.m_oColumns.put(c.getName(), c.getType());
            }
        if (dcColumnsToModify != null)
            for (DataColumn c : dcColumnsToModify)
            {
                column(t, c.getName());
                t.m_oColumns.put(c.getName(), c.getType());
            }
        if (strColumnsToDelete != null)
            for (String s : strColumnsToDelete)
            {
                column(t, s);
                t.m_oColumns.remove(s);
                for (Map<String, Object> row : t.m_oRows.values())
                    row.remove(s);
            }
    }

    public synchronized void alterIndexes(BamSubject in_oSubject, String strDSName, DataIndex[] dcIndexesToAdd, String[] strIndexesToDelete) throws Exception
    {
        Table t = table(strDSName);
        if (dcIndexesToAdd != null)
            for (DataIndex i : dcIndexesToAdd)
                t.m_oIndexes.put(i.getName(), i);
        if (strIndexesToDelete != null)
            for (String s : strIndexesToDelete)
                if (t.m_oIndexes.remove(s) == null)
                    throw new IllegalArgumentException("No index " + s + " in " + strDSName);
    }

    /** The columns of a data set as {@code name:type,name:type...}. */
    public synchronized String getDatasetSchema(BamSubject in_oSubject, String strDatasetID) throws Exception
    {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : table(strDatasetID).m_oColumns.entrySet())
            sb.append(sb.length() == 0 ? "" : ",").append(e.getKey()).append(':').append(e.getValue());
        return sb.toString();
    }

    public synchronized void destroy(BamSubject in_oSubject, String strDatasetID, int iTransactionID) throws Exception
    {
        checkTransaction(iTransactionID);
        table(strDatasetID);
        m_oTables.remove(strDatasetID);
    }

    public synchronized boolean exists(BamSubject in_oSubject, String strDatasetID) throws Exception
    {
        return m_oTables.containsKey(strDatasetID);
    }

    public synchronized void refreshSecurityFilters(BamSubject in_oSubject, String strDatasetID) throws Exception
    {
        table(strDatasetID);
    }

    public synchronized int getUsageList(BamSubject in_oSubject, String strDataObjectID) throws Exception
    {
        table(strDataObjectID);
        int n = 0;
        for (Viewset v : m_oViewsets.values())
            if (v.m_oModifier.getDatasetID().equals(strDataObjectID))
                n++;
        return n;
    }

    // ---- rows

    private static void column(Table t, String strColumn)
    {
        if (!t.m_oColumns.containsKey(strColumn))
            throw new IllegalArgumentException("Unknown column " + strColumn + " in data set " + t.m_strName);
    }

    private static LinkedHashMap<String, Object> checked(Table t, Map<String, Object> row)
    {
        for (String s : row.keySet())
            column(t, s);
        return new LinkedHashMap<String, Object>(row);
    }

    private void changed(Table t, String strOperation, Map<String, Object> row)
    {
        for (Viewset v : m_oViewsets.values())
            if (v.m_bActive && v.m_oModifier.getDatasetID().equals(t.m_strName) && v.m_oModifier.matches(row))
                v.m_oPending.add(new ChangeList.Change(strOperation, new LinkedHashMap<String, Object>(row)));
        notifyAll();
    }

    private long insertRow(Table t, Map<String, Object> row)
    {
        LinkedHashMap<String, Object> oRow = checked(t, row);
        long id = t.m_lNextRecordID++;
        t.m_oRows.put(id, oRow);
        changed(t, "insert", oRow);
        return id;
    }

    private void updateRow(Table t, Map<String, Object> oKept, Map<String, Object> row)
    {
        oKept.putAll(checked(t, row));
        changed(t, "update", oKept);
    }

    private List<Map.Entry<Long, LinkedHashMap<String, Object>>> matching(Table t, String[] strKeys, Map<String, Object> row)
    {
        LinkedHashMap<String, Object> oFilter = new LinkedHashMap<String, Object>();
        for (String k : strKeys)
        {
            column(t, k);
            if (!row.containsKey(k))
                throw new IllegalArgumentException("Row has no value for key column " + k);
            oFilter.put(k, row.get(k));
        }
        return matching(t, new Modifier(t.m_strName, oFilter));
    }

    private static List<Map.Entry<Long, LinkedHashMap<String, Object>>> matching(Table t, Modifier oModifier)
    {
        for (String s : oModifier.getFilter().keySet())
            column(t, s);
        List<Map.Entry<Long, LinkedHashMap<String, Object>>> oResult = new ArrayList<Map.Entry<Long, LinkedHashMap<String, Object>>>();
        for (Map.Entry<Long, LinkedHashMap<String, Object>> e : t.m_oRows.entrySet())
            if (oModifier.matches(e.getValue()))
                oResult.add(e);
        return oResult;
    }

    private String[] keysOf(Table t, String[] strKeys)
    {
        if (strKeys != null && strKeys.length > 0)
            return strKeys;
        if (t.m_oIndexes.isEmpty())
            throw new IllegalArgumentException("No key columns given and no index on data set " + t.m_strName);
        return t.m_oIndexes.values().iterator().next().getColumns();
    }

    private int updateByKeys(Table t, Map<String, Object> row, String[] strKeys)
    {
        List<Map.Entry<Long, LinkedHashMap<String, Object>>> oRows = matching(t, keysOf(t, strKeys), row);
        for (Map.Entry<Long, LinkedHashMap<String, Object>> e : oRows)
            updateRow(t, e.getValue(), row);
        return oRows.size();
    }

    private int delete(Table t, List<Map.Entry<Long, LinkedHashMap<String, Object>>> oRows)
    {
        for (Map.Entry<Long, LinkedHashMap<String, Object>> e : oRows)
        {
            t.m_oRows.remove(e.getKey());
            changed(t, "delete", e.getValue());
        }
        return oRows.size();
    }

    public synchronized long count(BamSubject in_oSubject, Modifier adcMod, boolean bApproximate, int iTransactionID) throws Exception
    {
        checkTransaction(iTransactionID);
        return matching(table(adcMod.getDatasetID()), adcMod).size();
    }

    public synchronized long countRows(Modifier oModifier, int iTransactionID) throws Exception
    {
        return count(null, oModifier, false, iTransactionID);
    }

    public synchronized Map<String, Object> getRow(BamSubject in_oSubject, String strDatasetID, long lDataSetRecordId, int iTransactionID) throws Exception
    {
        checkTransaction(iTransactionID);
        LinkedHashMap<String, Object> row = table(strDatasetID).m_oRows.get(lDataSetRecordId);
        return row == null ? null : new LinkedHashMap<String, Object>(row);
    }

    /** Applies the entries in order; gives the number of rows they inserted, changed or deleted. */
    public synchronized int processBatch(BamSubject in_oSubject, String strDatasetID, Object[] columnsTable, BatchEntry[] oEntries, int iTransactionID) throws Exception
    {
        checkTransaction(iTransactionID);
        Table t = table(strDatasetID);
        int n = 0;
        for (BatchEntry e : oEntries)
        {
            switch (e.getOperation())
            {
                case Insert:
                    insertRow(t, e.getRow());
                    n++;
                    break;
                case Update:
                    n += updateByKeys(t, e.getRow(), e.getKeys());
                    break;
                case Upsert:
                    n += upsertRow(t, e.getRow(), e.getKeys());
                    break;
                case Delete:
                    n += delete(t, matching(t, keysOf(t, e.getKeys()), e.getRow()));
                    break;
            }
        }
        return n;
    }

    public synchronized long insert(BamSubject in_oSubject, String strDatasetID, Map<String, Object> row, int iTransactionID) throws Exception
    {
        checkTransaction(iTransactionID);
        return insertRow(table(strDatasetID), row);
    }

    public synchronized long insert(BamSubject in_oSubject, String strDatasetID, Map<String, Object> row, LongByRef lAutoIncrementValue, int iTransactionID) throws Exception
    {
        long id = insert(in_oSubject, strDatasetID, row, iTransactionID);
        if (lAutoIncrementValue != null)
            lAutoIncrementValue.setValue(id);
        return id;
    }

    public synchronized void insert(BamSubject in_oSubject, String strDatasetID, Map<String,Object> [] rows, int iTransactionID) throws Exception
    {
        checkTransaction(iTransactionID);
        Table t = table(strDatasetID);
        for (Map<String, Object> row : rows)
            insertRow(t, row);
    }

    public synchronized void update(BamSubject in_oSubject, String strDatasetID, long lDataSetRecordID, Map<String,Object> row, int iTransactionID) throws Exception
    {
        checkTransaction(iTransactionID);
        Table t = table(strDatasetID);
        LinkedHashMap<String, Object> oKept = t.m_oRows.get(lDataSetRecordID);
        if (oKept == null)
            throw new IllegalArgumentException("No record " + lDataSetRecordID + " in data set " + strDatasetID);
        updateRow(t, oKept, row);
    }

    public synchronized int updateRows(BamSubject in_oSubject, Modifier oModifier, Map<String,Object> row, int iTransactionID) throws Exception
    {
        checkTransaction(iTransactionID);
        Table t = table(oModifier.getDatasetID());
        List<Map.Entry<Long, LinkedHashMap<String, Object>>> oRows = matching(t, oModifier);
        for (Map.Entry<Long, LinkedHashMap<String, Object>> e : oRows)
            updateRow(t, e.getValue(), row);
        return oRows.size();
    }

    /** Updates by the columns of the data set's first index. */
    public synchronized void update(BamSubject in_oSubject, String strDatasetID, Map<String,Object> [] rows, int iTransactionID) throws Exception
    {
        update(in_oSubject, strDatasetID, rows, null, iTransactionID);
    }

    public synchronized void update(BamSubject in_oSubject, String strDatasetID, Map<String,Object> [] rows, String[] oColumnNames, int iTransactionID) throws Exception
    {
        checkTransaction(iTransactionID);
        Table t = table(strDatasetID);
        for (Map<String, Object> row : rows)
            updateByKeys(t, row, oColumnNames);
    }

    private int upsertRow(Table t, Map<String, Object> row, String[] strKeys)
    {
        int n = updateByKeys(t, row, strKeys);
        if (n == 0)
        {
            insertRow(t, row);
            n = 1;
        }
        return n;
    }

    /** Updates the rows that match on the key columns oNames, or inserts the row where none does. */
    public synchronized void upsert(BamSubject in_oSubject, String strDatasetID, Map<String, Object>[] rows, String[] oNames, String[] oColumnNames, int iTransactionID) throws Exception
    {
        checkTransaction(iTransactionID);
        Table t = table(strDatasetID);
        for (Map<String, Object> row : rows)
            upsertRow(t, row, oNames);
    }

    public synchronized boolean deleteRecord(BamSubject in_oSubject, String strDSName, long lDataSetRecordID, int iTransactionID) throws Exception
    {
        return deleteRows(in_oSubject, strDSName, new long[] { lDataSetRecordID }, iTransactionID) == 1;
    }

    public synchronized void clearRecords(BamSubject in_oSubject, String strDSName, int iTransactionID) throws Exception
    {
        checkTransaction(iTransactionID);
        Table t = table(strDSName);
        delete(t, matching(t, new Modifier(strDSName)));
    }

    public synchronized long deleteRows(BamSubject in_oSubject, Modifier[] oModifiers, int iTransactionID) throws Exception
    {
        checkTransaction(iTransactionID);
        long n = 0;
        for (Modifier m : oModifiers)
        {
            Table t = table(m.getDatasetID());
            n += delete(t, matching(t, m));
        }
        return n;
    }

    public synchronized long deleteRows(BamSubject in_oSubject, String strDatasetName, long[] oRecordIDs, int iTransactionID) throws Exception
    {
        checkTransaction(iTransactionID);
        Table t = table(strDatasetName);
        List<Map.Entry<Long, LinkedHashMap<String, Object>>> oRows = new ArrayList<Map.Entry<Long, LinkedHashMap<String, Object>>>();
        for (long id : oRecordIDs)
            if (t.m_oRows.containsKey(id))
                oRows.add(Map.entry(id, t.m_oRows.get(id)));
        return delete(t, oRows);
    }

    // ---- viewsets

    private Viewset viewset(String strViewsetID)
    {
        Viewset v = m_oViewsets.get(strViewsetID);
        if (v == null)
            throw new IllegalArgumentException("No viewset " + strViewsetID);
        return v;
    }

    private List<Map<String, Object>> rows(Viewset v)
    {
        List<Map<String, Object>> oRows = new ArrayList<Map<String, Object>>();
        for (Map.Entry<Long, LinkedHashMap<String, Object>> e : matching(table(v.m_oModifier.getDatasetID()), v.m_oModifier))
            oRows.add(new LinkedHashMap<String, Object>(e.getValue()));
        return oRows;
    }

    public synchronized ViewsetOpenedValue openViewset(BamSubject in_oSubject, Modifier oModifier, ViewsetOptions options, int iTransactionID) throws Exception
    {
        checkTransaction(iTransactionID);
        Viewset v = new Viewset(oModifier, options);
        long lCount = rows(v).size();
        String id = "VS" + m_lNextViewsetID++;
        m_oViewsets.put(id, v);
        return new ViewsetOpenedValue(id, lCount);
    }

    public synchronized ViewsetOpenedValue[] openViewsets(BamSubject in_oSubject, Modifier[] oModifiers, ViewsetOptions[] oOptions, boolean bSynchronized, int iTransactionID) throws Exception
    {
        ViewsetOpenedValue[] oResult = new ViewsetOpenedValue[oModifiers.length];
        for (int i = 0; i < oModifiers.length; i++)
            oResult[i] = openViewset(in_oSubject, oModifiers[i], oOptions == null ? null : oOptions[i], iTransactionID);
        return oResult;
    }

    public synchronized ViewsetCountValue getCount(BamSubject in_oSubject, String strViewsetID) throws Exception
    {
        return new ViewsetCountValue(rows(viewset(strViewsetID)).size());
    }

    public synchronized ISnapshot getSnapshot(BamSubject in_oSubject, String strViewsetID, SnapshotOptionsBase options) throws Exception
    {
        List<Map<String, Object>> oRows = rows(viewset(strViewsetID));
        if (options != null && options.getMaxRows() > 0 && oRows.size() > options.getMaxRows())
            oRows = new ArrayList<Map<String, Object>>(oRows.subList(0, options.getMaxRows()));
        return new Snapshot(strViewsetID, oRows);
    }

    public synchronized void releaseSnapshot(BamSubject in_oSubject, String strViewsetID) throws Exception
    {
        viewset(strViewsetID);
    }

    /** Waits up to iMSecs for changes when there are none yet. */
    public synchronized ChangeList getChangeList(BamSubject in_oSubject, String strViewsetID, int iMSecs) throws Exception
    {
        Viewset v = viewset(strViewsetID);
        long lEnd = System.currentTimeMillis() + iMSecs;
        while (v.m_oPending.getChanges().isEmpty() && System.currentTimeMillis() < lEnd)
            wait(Math.max(1, lEnd - System.currentTimeMillis()));
        ChangeList oResult = new ChangeList();
        for (ChangeList.Change c : v.m_oPending.getChanges())
            oResult.add(c);
        v.m_oPending.getChanges().clear();
        return oResult;
    }

    /** The number of distinct values of the viewset's group column at this level (0: outermost). */
    public synchronized int getGroupCount(BamSubject in_oSubject, String strViewsetID, int iGroupLevel) throws Exception
    {
        Viewset v = viewset(strViewsetID);
        String[] strGroups = v.m_oOptions.getGroupColumns();
        if (iGroupLevel < 0 || iGroupLevel >= strGroups.length)
            throw new IllegalArgumentException("Viewset " + strViewsetID + " has no group level " + iGroupLevel);
        LinkedHashSet<Object> oValues = new LinkedHashSet<Object>();
        for (Map<String, Object> row : rows(v))
            oValues.add(row.get(strGroups[iGroupLevel]));
        return oValues.size();
    }

    public synchronized void startActiveData(BamSubject in_oSubject, String strViewsetID) throws Exception
    {
        viewset(strViewsetID).m_bActive = true;
    }

    public synchronized void stopActiveData(BamSubject in_oSubject, String strViewsetID) throws Exception
    {
        Viewset v = viewset(strViewsetID);
        v.m_bActive = false;
        v.m_oPending.getChanges().clear();
    }

    /** For each id, whether the viewset is still open. */
    public synchronized Object [] resetViewsetTimeout(BamSubject in_oSubject, String[] strViewsetIDs) throws Exception
    {
        Object[] oResult = new Object[strViewsetIDs.length];
        for (int i = 0; i < strViewsetIDs.length; i++)
            oResult[i] = Boolean.valueOf(m_oViewsets.containsKey(strViewsetIDs[i]));
        return oResult;
    }

    public synchronized void closeViewset(BamSubject in_oSubject, String strViewsetID) throws Exception
    {
        viewset(strViewsetID);
        m_oViewsets.remove(strViewsetID);
    }

    /** Closes the viewsets of the data set that have active data on; gives their ids. */
    public synchronized List<String> releaseActiveViewsets(String strDataSetID) throws Exception
    {
        List<String> oIDs = new ArrayList<String>();
        for (Map.Entry<String, Viewset> e : m_oViewsets.entrySet())
            if (e.getValue().m_bActive && e.getValue().m_oModifier.getDatasetID().equals(strDataSetID))
                oIDs.add(e.getKey());
        for (String id : oIDs)
            m_oViewsets.remove(id);
        return oIDs;
    }

    // ---- query

    private static String unquote(String s)
    {
        s = s.trim();
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\""))
            return s.substring(1, s.length() - 1);
        if (s.length() >= 2 && s.startsWith("'") && s.endsWith("'"))
            return s.substring(1, s.length() - 1).replace("''", "'");
        return s;
    }

    public synchronized DataSet executeQuery(BamSubject in_oSubject, String strSQL) throws Exception
    {
        Matcher m = c_oQuery.matcher(strSQL);
        if (!m.matches())
            throw new IllegalArgumentException("Cannot run query: " + strSQL);
        Table t = table(unquote(m.group(2)));
        List<String> oColumns = new ArrayList<String>();
        if (m.group(1).trim().equals("*"))
            oColumns.addAll(t.m_oColumns.keySet());
        else
            for (String s : m.group(1).split(","))
            {
                column(t, unquote(s));
                oColumns.add(unquote(s));
            }
        LinkedHashMap<String, String> oConditions = new LinkedHashMap<String, String>();
        if (m.group(3) != null)
            for (String s : m.group(3).split("(?i)\\s+AND\\s+"))
            {
                Matcher c = c_oCondition.matcher(s);
                if (!c.matches())
                    throw new IllegalArgumentException("Cannot read condition: " + s);
                column(t, unquote(c.group(1)));
                oConditions.put(unquote(c.group(1)), unquote(c.group(2)));
            }
        List<Map<String, Object>> oRows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : t.m_oRows.values())
        {
            boolean bMatch = true;
            for (Map.Entry<String, String> e : oConditions.entrySet())
                bMatch &= e.getValue().equals(String.valueOf(row.get(e.getKey())));
            if (bMatch)
                oRows.add(row);
        }
        if (m.group(4) != null)
        {
            final String strOrder = unquote(m.group(4));
            column(t, strOrder);
            oRows.sort((a, b) -> compare(a.get(strOrder), b.get(strOrder)));
        }
        DataColumn[] oDataColumns = new DataColumn[oColumns.size()];
        for (int i = 0; i < oDataColumns.length; i++)
            oDataColumns[i] = new DataColumn(oColumns.get(i), t.m_oColumns.get(oColumns.get(i)));
        DataTable oTable = new DataTable(t.m_strName, oDataColumns);
        for (Map<String, Object> row : oRows)
        {
            LinkedHashMap<String, Object> oOut = new LinkedHashMap<String, Object>();
            for (String s : oColumns)
                oOut.put(s, row.get(s));
            oTable.getRows().add(oOut);
        }
        DataSet oResult = new DataSet();
        oResult.getTables().add(oTable);
        return oResult;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static int compare(Object a, Object b)
    {
        if (a == null || b == null)
            return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Comparable && a.getClass() == b.getClass())
            return ((Comparable) a).compareTo(b);
        return String.valueOf(a).toLowerCase(Locale.ROOT).compareTo(String.valueOf(b).toLowerCase(Locale.ROOT));
    }
}
