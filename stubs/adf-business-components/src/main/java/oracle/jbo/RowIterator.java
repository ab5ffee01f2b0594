// Stand-in for the business-components framework, so that 035_essMeta runs here.
package oracle.jbo;

/** Iterates over rows: a view object's, or a view accessor's row set. */
public interface RowIterator {
    Row first();

    Row next();

    boolean hasNext();

    void reset();

    Row[] getAllRowsInRange();

    Row createRow();

    void insertRow(Row row);
}
