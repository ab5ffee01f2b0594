// Stand-in for the installer framework, so that 004_oracle, 029_part and 075_part run here.
package oracle.sysman.oii.oiis;

/** An installer variable of a component: a name and its current value. */
public class OiisVariable {
    private final String m_name;
    private Object m_value;

    public OiisVariable(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    public Object getValue() {
        return m_value;
    }

    public void setValue(Object value) {
        m_value = value;
    }
}
