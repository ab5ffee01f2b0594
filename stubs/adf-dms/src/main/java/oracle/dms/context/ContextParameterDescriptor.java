/* Stand-in for the monitoring execution context, so that 071_ridc and 041_scheduler run here. */
package oracle.dms.context;

/** Describes a named value an execution context can carry. */
public class ContextParameterDescriptor {
    /** How far a value goes: SINGLE_CONTEXT_ONLY stays in its context; the others go to children and other processes. */
    public enum Scope {
        SINGLE_CONTEXT_ONLY, LOCAL_CONTEXT_FAMILY, LOCAL_CONTEXT_FAMILY_PLUS_CHILDREN,
        LOCAL_CONTEXT_FAMILY_PLUS_CHILDREN_AND_DB
    }

    private final String m_name;
    private final int m_maxLength;
    private final Scope m_scope;

    ContextParameterDescriptor(String name, int maxLength, Scope scope) {
        m_name = name;
        m_maxLength = maxLength;
        m_scope = scope;
    }

    public String getName() {
        return m_name;
    }

    public int getMaxLength() {
        return m_maxLength;
    }

    public Scope getScope() {
        return m_scope;
    }

    boolean isGlobal() {
        return m_scope != Scope.SINGLE_CONTEXT_ONLY;
    }
}
