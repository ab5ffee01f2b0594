// Stand-in for the rich-client UI framework, so that 036_publicUi runs here.
package oracle.adf.view.rich.model;

import java.util.Map;

/** A query descriptor with the filter values of a table's filter row, by attribute name. */
public abstract class FilterableQueryDescriptor extends QueryDescriptor {
    public abstract Map<String, Object> getFilterCriteria();

    public abstract void setFilterCriteria(Map<String, Object> filterCriteria);
}
