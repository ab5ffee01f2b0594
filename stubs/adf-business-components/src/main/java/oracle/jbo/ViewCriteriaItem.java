// Stand-in for the business-components framework, so that 038_protectedModel and 037_uap run here.
package oracle.jbo;

/** attribute operator value; a bind-variable value is the bind name written as ":Name". */
public class ViewCriteriaItem {
    private final String attributeName;
    private final ViewCriteriaRow row;
    private int conjunction = ViewCriteriaComponent.VC_CONJ_AND;
    private boolean bindVarValue;
    private String operator = "=";
    private Object value;
    private int required;

    public ViewCriteriaItem(String attributeName, ViewCriteriaRow row) {
        this.attributeName = attributeName;
        this.row = row;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setConjunction(int conjunction) {
        this.conjunction = conjunction;
    }

    public int getConjunction() {
        return conjunction;
    }

    public void setIsBindVarValue(boolean bindVarValue) {
        this.bindVarValue = bindVarValue;
    }

    public boolean isBindVarValue() {
        return bindVarValue;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperator() {
        return operator;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    /**
     * The stub only stores this value and never reads it, whereas in the framework it makes the
     * item required or selectively required in a search.
     */
    public void setRequired(int required) {
        this.required = required;
    }
}
