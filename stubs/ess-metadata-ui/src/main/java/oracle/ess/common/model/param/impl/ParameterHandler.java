// Stand-in for the scheduler's metadata edit UI, so that 055_ess runs here.
package oracle.ess.common.model.param.impl;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.adf.view.rich.component.rich.data.RichTable;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * The view-scoped handler of the edit popups' parameter tables: the parameter values entered so
 * far, and the tables' row selections.
 */
public class ParameterHandler {
    private final Map<String, Object> m_parameterState = new LinkedHashMap<String, Object>();

    /** The parameter values entered in the popup, by name. */
    public Map<String, Object> getParameterState() {
        return m_parameterState;
    }

    /** Forgets the parameter values entered. */
    public void clearParameterState() {
        m_parameterState.clear();
    }

    /** Clears the table's row selection. */
    public void deselectAllRows(RichTable a_table) {
        RowKeySet selected = a_table.getSelectedRowKeys();
        if (selected != null) {
            selected.clear();
        }
    }
}
