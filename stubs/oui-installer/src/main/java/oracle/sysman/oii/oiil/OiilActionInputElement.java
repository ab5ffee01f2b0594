// Stand-in for the installer framework, so that 004_oracle, 029_part and 075_part run here.
package oracle.sysman.oii.oiil;

/** A named input of an action or query: its value and the text it was written as (e.g. "%ORACLE_HOME%"). */
public class OiilActionInputElement {
    private final String m_name;
    private final Object m_object;
    private final boolean m_secure;
    private final String m_source;

    public OiilActionInputElement(String name, Object object) {
        this(name, object, false, null);
    }

    public OiilActionInputElement(String name, Object object, boolean secure, String source) {
        m_name = name;
        m_object = object;
        m_secure = secure;
        m_source = source;
    }

    public String getName() {
        return m_name;
    }

    public Object getObject() {
        return m_object;
    }

    public String getSource() {
        return m_source;
    }

    public String toString() {
        return m_name + "=" + (m_secure ? "****" : String.valueOf(m_object));
    }
}
