// Stand-in for the business-components framework, so that 038_protectedModel and 037_uap run here.
package oracle.jbo;

public interface ViewObject {
    void setWhereClause(String whereClause);

    void setWhereClauseParams(Object[] params);

    void setNamedWhereClauseParam(String name, Object value);

    AttributeList getNamedWhereClauseParams();

    void removeNamedWhereClauseParam(String name);

    ViewCriteria createViewCriteria();

    void applyViewCriteria(ViewCriteria criteria);

    ViewCriteriaManager getViewCriteriaManager();

    void executeQuery();

    void clearCache();

    void setRangeStart(int start);

    void setRangeSize(int size);

    Row[] getAllRowsInRange();

    Row createRow();

    void insertRow(Row row);

    Row first();

    Row next();

    boolean hasNext();

    void reset();

    Row getRow(Key key);

    /** The rows whose attribute equals the value. */
    Row[] getFilteredRows(String attrName, Object attrValue);

    Row getRowAtRangeIndex(int index);

    void insertRowAtRangeIndex(int index, Row row);

    void setCurrentRow(Row row);

    Row getCurrentRow();

    AttributeDef[] getAttributeDefs();

    /** Removes the view object from its module. */
    void remove();

    /** The full name of the view definition. */
    String getDefFullName();
}
