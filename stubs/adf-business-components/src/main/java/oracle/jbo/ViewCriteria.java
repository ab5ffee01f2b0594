// Stand-in for the business-components framework, so that 038_protectedModel and 037_uap run here.
package oracle.jbo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Rows of criteria items; the view object turns them into its WHERE clause. */
public class ViewCriteria {
    private final ViewObject viewObject;
    private final List<ViewCriteriaRow> rows = new ArrayList<ViewCriteriaRow>();
    private String name;
    private VariableManager variableManager;

    public ViewCriteria(ViewObject viewObject) {
        this.viewObject = viewObject;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ViewObject getViewObject() {
        return viewObject;
    }

    public ViewCriteriaRow createViewCriteriaRow() {
        return new ViewCriteriaRow(this);
    }

    public void addElement(ViewCriteriaRow row) {
        rows.add(row);
    }

    public void clear() {
        rows.clear();
    }

    public List<ViewCriteriaRow> getRows() {
        return rows;
    }

    public VariableManager ensureVariableManager() {
        if (variableManager == null) {
            variableManager = new Variables();
        }
        return variableManager;
    }

    private static final class Variables implements VariableManager {
        private final Map<String, Variable> variables = new LinkedHashMap<String, Variable>();

        public Map getVariablesMap() {
            return variables;
        }

        public Variable addVariable(final String name) {
            Variable v = new Variable() {
                private final Map<String, Object> props = new HashMap<String, Object>();

                public void setJavaType(Class javaType) {
                    props.put("javaType", javaType);
                }

                public void setVariableKind(String kind) {
                    props.put("kind", kind);
                }

                public String toString() {
                    return name + props;
                }
            };
            variables.put(name, v);
            return v;
        }
    }
}
