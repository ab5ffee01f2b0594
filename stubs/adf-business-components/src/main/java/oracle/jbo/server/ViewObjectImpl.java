// Stand-in for the business-components framework, so that 038_protectedModel and 037_uap run here.
package oracle.jbo.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jbo.ApplicationModule;
import oracle.jbo.AttributeList;
import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaComponent;
import oracle.jbo.ViewCriteriaItem;
import oracle.jbo.ViewCriteriaManager;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.ViewObject;

/**
 * A view object over a SQL query, or a transient one (no query) whose rows are made with
 * createRow/insertRow. The query runs as SELECT * FROM (query) QRSLT plus the WHERE clause that
 * buildWhereClause writes; the columns' labels are the attribute names, and named bind variables
 * (:Name) are bound from the named where-clause parameters. The definition that the absent XML
 * would give is set with setQuery, setAttributeNames, setKeyAttributes and setRowClass. The rows
 * keep the order of the query's own ORDER BY.
 */
public class ViewObjectImpl implements ViewObject {
    private static final Pattern BIND = Pattern.compile(":([A-Za-z_][A-Za-z0-9_]*)");
    /** An ORDER BY of the query itself (not of a subquery) with no row limit after it. */
    private static final Pattern ORDER_BY = Pattern.compile("(?is)\\bORDER\\s+BY\\b(?![^()]*\\))(?!.*\\b(?:OFFSET|FETCH|LIMIT)\\b)");

    private ApplicationModuleImpl applicationModule;
    private String query;
    private final List<String> attributeNames = new ArrayList<String>();
    private String[] keyAttributes = new String[0];
    private Class<? extends ViewRowImpl> rowClass = ViewRowImpl.class;
    private String whereClause;
    private Object[] whereClauseParams;
    private final Map<String, Object> namedParams = new LinkedHashMap<String, Object>();
    private final Map<String, ViewCriteria> namedCriteria = new LinkedHashMap<String, ViewCriteria>();
    private final Map<String, ViewCriteria> appliedCriteria = new LinkedHashMap<String, ViewCriteria>();
    private final List<Row> rows = new ArrayList<Row>();
    private boolean executed;
    private int current = -1;
    private int rangeStart;
    private int rangeSize = -1;

    public ViewObjectImpl() {
    }

    // ---- definition (what the component XML gives) ----

    public void setQuery(String query) {
        this.query = query;
    }

    public void setAttributeNames(String... names) {
        attributeNames.clear();
        attributeNames.addAll(Arrays.asList(names));
    }

    public void setKeyAttributes(String... names) {
        keyAttributes = names.clone();
    }

    public void setRowClass(Class<? extends ViewRowImpl> rowClass) {
        this.rowClass = rowClass;
    }

    public void putViewCriteria(ViewCriteria criteria) {
        namedCriteria.put(criteria.getName(), criteria);
    }

    void setApplicationModule(ApplicationModuleImpl am) {
        this.applicationModule = am;
    }

    public ApplicationModule getApplicationModule() {
        return applicationModule;
    }

    AttributeDefImpl findAttributeDef(String name) {
        int index = attributeNames.indexOf(name);
        if (index < 0) {
            throw new JboException("No attribute " + name + " in view object");
        }
        return new AttributeDefImpl(name, index);
    }

    // ---- where clause ----

    public void setWhereClause(String whereClause) {
        this.whereClause = whereClause;
    }

    public void setWhereClauseParams(Object[] params) {
        this.whereClauseParams = params;
    }

    public void setNamedWhereClauseParam(String name, Object value) {
        namedParams.put(name, value);
    }

    public AttributeList getNamedWhereClauseParams() {
        final String[] names = namedParams.keySet().toArray(new String[0]);
        return new AttributeList() {
            public String[] getAttributeNames() {
                return names;
            }
        };
    }

    public void removeNamedWhereClauseParam(String name) {
        namedParams.remove(name);
    }

    public ViewCriteria getViewCriteria(String name) {
        return namedCriteria.get(name);
    }

    public ViewCriteria createViewCriteria() {
        return new ViewCriteria(this);
    }

    /** The given criteria replace the applied ones. */
    public void applyViewCriteria(ViewCriteria criteria) {
        appliedCriteria.clear();
        if (criteria != null) {
            appliedCriteria.put(criteria.getName(), criteria);
        }
    }

    public ViewCriteriaManager getViewCriteriaManager() {
        return new ViewCriteriaManager() {
            public String[] getApplyViewCriteriaNames() {
                return appliedCriteria.keySet().toArray(new String[0]);
            }

            public void removeApplyViewCriteriaName(String name) {
                appliedCriteria.remove(name);
            }
        };
    }

    /**
     * Writes " WHERE ..." for the where clause and the applied criteria into the buffer; returns
     * whether it wrote one.
     */
    protected boolean buildWhereClause(StringBuffer sqlBuffer, int noUserParams) {
        List<String> parts = new ArrayList<String>();
        if (whereClause != null && whereClause.length() > 0) {
            parts.add("(" + whereClause + ")");
        }
        for (ViewCriteria vc : appliedCriteria.values()) {
            String clause = criteriaClause(vc);
            if (clause != null) {
                parts.add(clause);
            }
        }
        if (parts.isEmpty()) {
            return false;
        }
        sqlBuffer.append(" WHERE ").append(String.join(" AND ", parts));
        return true;
    }

    private String criteriaClause(ViewCriteria vc) {
        StringBuilder sb = new StringBuilder();
        for (ViewCriteriaRow row : vc.getRows()) {
            StringBuilder rowSql = new StringBuilder();
            for (ViewCriteriaItem item : row.getCriteriaItems()) {
                if (rowSql.length() > 0) {
                    rowSql.append(item.getConjunction() == ViewCriteriaComponent.VC_CONJ_OR ? " OR " : " AND ");
                }
                rowSql.append("QRSLT.\"").append(item.getAttributeName()).append("\" ")
                      .append(sqlOperator(item.getOperator())).append(' ');
                if (item.isBindVarValue()) {
                    rowSql.append(item.getValue());
                } else {
                    String bindName = "vc_" + item.getAttributeName() + "_" + System.identityHashCode(item);
                    namedParams.put(bindName, item.getValue());
                    rowSql.append(':').append(bindName);
                }
            }
            if (rowSql.length() == 0) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(row.getConjunction() == ViewCriteriaComponent.VC_CONJ_OR ? " OR " : " AND ");
            }
            sb.append('(').append(rowSql).append(')');
        }
        return sb.length() == 0 ? null : "(" + sb + ")";
    }

    private static String sqlOperator(String op) {
        if ("like".equalsIgnoreCase(op)) {
            return "LIKE";
        }
        if ("!=".equals(op) || "<>".equals(op)) {
            return "<>";
        }
        return op;
    }

    // ---- rows ----

    public void executeQuery() {
        // This runs the query itself and never calls executeQueryForCollection,
        // hasNextForCollection or createRowFromResultSet, so overriding them changes nothing here;
        // in the framework, executeQuery runs through those hooks.
        rows.clear();
        current = -1;
        executed = true;
        if (query == null) {
            return;
        }
        // a row limit keeps the database from moving the WHERE into the query, where its order is lost
        String ordered = ORDER_BY.matcher(query).find() ? query + " OFFSET 0 ROWS" : query;
        StringBuffer sql = new StringBuffer("SELECT * FROM (" + ordered + ") QRSLT");
        buildWhereClause(sql, whereClauseParams == null ? 0 : whereClauseParams.length);
        List<Object> binds = new ArrayList<Object>();
        Matcher m = BIND.matcher(sql);
        StringBuffer jdbcSql = new StringBuffer();
        while (m.find()) {
            binds.add(namedParams.get(m.group(1)));
            m.appendReplacement(jdbcSql, "?");
        }
        m.appendTail(jdbcSql);
        Connection con = applicationModule == null ? null : applicationModule.getConnection();
        if (con == null) {
            throw new JboException("No database connection for the view object");
        }
        try (PreparedStatement ps = con.prepareStatement(jdbcSql.toString())) {
            for (int i = 0; i < binds.size(); i++) {
                ps.setObject(i + 1, binds.get(i));
            }
            try (ResultSet rs = ps.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                // With no names set, the column labels become the attributes; the framework takes
                // the attributes from the definition instead.
                if (attributeNames.isEmpty()) {
                    for (int c = 1; c <= md.getColumnCount(); c++) {
                        attributeNames.add(md.getColumnLabel(c));
                    }
                }
                while (rs.next()) {
                    ViewRowImpl row = newRow();
                    for (int c = 1; c <= md.getColumnCount(); c++) {
                        int index = attributeNames.indexOf(md.getColumnLabel(c));
                        if (index >= 0) {
                            row.populateAttribute(index, rs.getObject(c));
                        }
                    }
                    rows.add(row);
                }
            }
        } catch (SQLException e) {
            throw new JboException(e);
        }
    }

    private ViewRowImpl newRow() {
        try {
            ViewRowImpl row = rowClass.getDeclaredConstructor().newInstance();
            row.init(this, attributeNames.size());
            return row;
        } catch (ReflectiveOperationException e) {
            throw new JboException(e);
        }
    }

    /** A transient view object keeps the rows it was given. */
    private void ensureExecuted() {
        if (!executed && query != null) {
            executeQuery();
        }
    }

    public void clearCache() {
        rows.clear();
        current = -1;
        executed = query == null;
    }

    public void setRangeStart(int start) {
        rangeStart = start;
    }

    /** -1 means all rows. */
    public void setRangeSize(int size) {
        rangeSize = size;
    }

    public Row[] getAllRowsInRange() {
        ensureExecuted();
        int from = Math.min(rangeStart, rows.size());
        int to = rangeSize < 0 ? rows.size() : Math.min(rows.size(), from + rangeSize);
        return rows.subList(from, to).toArray(new Row[0]);
    }

    public Row createRow() {
        return newRow();
    }

    /** Inserts the row at the current position and makes it current. */
    public void insertRow(Row row) {
        int pos = Math.max(0, Math.min(current, rows.size()));
        rows.add(pos, row);
        current = pos;
    }

    public Row first() {
        ensureExecuted();
        current = 0;
        return rows.isEmpty() ? null : rows.get(0);
    }

    public Row next() {
        ensureExecuted();
        if (current + 1 < rows.size()) {
            current++;
            return rows.get(current);
        }
        current = rows.size();
        return null;
    }

    public boolean hasNext() {
        ensureExecuted();
        return current + 1 < rows.size();
    }

    public void reset() {
        current = -1;
    }

    public Row getRow(Key key) {
        ensureExecuted();
        Object[] values = key.getKeyValues();
        for (Row row : rows) {
            boolean match = true;
            for (int i = 0; i < keyAttributes.length && match; i++) {
                Object v = row.getAttribute(keyAttributes[i]);
                match = v == null ? values[i] == null : v.equals(values[i]);
            }
            // With no key attributes set, this always gives null; the framework takes the key
            // attributes from the definition.
            if (match && keyAttributes.length > 0) {
                return row;
            }
        }
        return null;
    }

    public Row[] getFilteredRows(String attrName, Object attrValue) {
        return filter(row -> java.util.Objects.equals(row.getAttribute(attrName), attrValue));
    }

    private Row[] filter(java.util.function.Predicate<Row> test) {
        ensureExecuted();
        List<Row> found = new ArrayList<Row>();
        for (Row row : rows) {
            if (test.test(row)) {
                found.add(row);
            }
        }
        return found.toArray(new Row[0]);
    }

    public Row getRowAtRangeIndex(int index) {
        ensureExecuted();
        int pos = rangeStart + index;
        return index < 0 || pos >= rows.size() ? null : rows.get(pos);
    }

    /** Inserts the row at that index of the range and makes it current. */
    public void insertRowAtRangeIndex(int index, Row row) {
        ensureExecuted();
        int pos = Math.max(0, Math.min(rangeStart + index, rows.size()));
        rows.add(pos, row);
        current = pos;
    }

    public void setCurrentRow(Row row) {
        ensureExecuted();
        current = rows.indexOf(row);
    }

    /** The current row, or null when the position is before the first or after the last row. */
    public Row getCurrentRow() {
        ensureExecuted();
        return current >= 0 && current < rows.size() ? rows.get(current) : null;
    }

    public oracle.jbo.AttributeDef[] getAttributeDefs() {
        // These carry only a name and an index, not the type that the framework's attribute
        // definitions give.
        oracle.jbo.AttributeDef[] defs = new AttributeDefImpl[attributeNames.size()];
        for (int i = 0; i < defs.length; i++) {
            defs[i] = new AttributeDefImpl(attributeNames.get(i), i);
        }
        return defs;
    }

    public void remove() {
        if (applicationModule != null) {
            applicationModule.removeViewObject(this);
        }
    }

    /** Takes the row out; a current row after it moves up with it, the current row itself leaves none current. */
    void removeRow(Row row) {
        int pos = rows.indexOf(row);
        if (pos < 0) {
            return;
        }
        rows.remove(pos);
        if (pos < current) {
            current--;
        } else if (pos == current) {
            current = -1;
        }
    }

    private ViewDefImpl viewDef;

    void setDef(ViewDefImpl def) {
        this.viewDef = def;
    }

    /** The run-time view definition the view object was made from, or null. */
    public ViewDefImpl getDef() {
        return viewDef;
    }

    /** The definition's full name; a view object made by its class alone goes by the class name. */
    public String getDefFullName() {
        return viewDef != null ? viewDef.getFullName() : getClass().getName();
    }

    /** A property of the view definition. */
    public Object getProperty(String key) {
        return viewDef == null ? null : viewDef.getProperty(key);
    }

    public ApplicationModule getRootApplicationModule() {
        return applicationModule == null ? null : applicationModule.getRootApplicationModule();
    }

    public DBTransaction getDBTransaction() {
        return applicationModule == null ? null : applicationModule.getDBTransaction();
    }

    /**
     * Hooks of a programmatic view object. The query itself runs in executeQuery, so the base
     * class has nothing left to do here.
     */
    protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
    }

    /** Whether the collection's result set has another row; it moves to that row. */
    protected boolean hasNextForCollection(Object qc) {
        try {
            return qc instanceof ResultSet && ((ResultSet) qc).next();
        } catch (SQLException e) {
            throw new JboException(e);
        }
    }

    /** A new row with the values of the result set's current row, by column label. */
    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
        ViewRowImpl row = newRow();
        if (resultSet != null) {
            try {
                ResultSetMetaData md = resultSet.getMetaData();
                for (int c = 1; c <= md.getColumnCount(); c++) {
                    int index = attributeNames.indexOf(md.getColumnLabel(c));
                    if (index >= 0) {
                        row.populateAttribute(index, resultSet.getObject(c));
                    }
                }
            } catch (SQLException e) {
                throw new JboException(e);
            }
        }
        return row;
    }

    /** The number of rows of the view object's row set. */
    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        // The row set argument is ignored and the rows already held are counted, unlike the
        // framework, which runs a count query.
        ensureExecuted();
        return rows.size();
    }

    public Row[] getFilteredRows(RowQualifier qualifier) {
        return filter(qualifier::matches);
    }

    /** A new row with the given attribute values; attributes the view object has not are skipped. */
    public Row createAndInitRow(AttributeList values) {
        ViewRowImpl row = newRow();
        for (String name : values.getAttributeNames()) {
            int index = attributeNames.indexOf(name);
            // Values from an AttributeList that is not an AttributeListImpl are dropped; the
            // framework reads them from any AttributeList.
            if (index >= 0 && values instanceof AttributeListImpl) {
                row.populateAttribute(index, ((AttributeListImpl) values).getAttribute(name));
            }
        }
        return row;
    }

    /** The names of the attributes, in order. */
    String[] getAttributeNameArray() {
        return attributeNames.toArray(new String[0]);
    }
}
