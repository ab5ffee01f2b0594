// Stand-in for the installer framework, so that 004_oracle, 029_part and 075_part run here.
package oracle.sysman.oii.oiis;

import java.util.HashMap;
import java.util.Map;

/** The variables of one component in the installer session; a variable not yet set has the value null. */
public class OiisCompContext {
    private final Map<String, OiisVariable> m_variables = new HashMap<>();

    public synchronized OiisVariable getVariable(String name) {
        return m_variables.computeIfAbsent(name, OiisVariable::new);
    }
}
