// Stand-in for the diagnostic framework (oracle.dfw), so that 034_oracle runs here.
package oracle.dfw.incident;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.dfw.dump.DiagnosticDump;

/** What is known about an incident before it is made: error, owner, dumps to run, properties. */
public class IncidentFacts {
  public enum IncidentFactProperty { PROBLEM_IMPACT_PROP }

  private final long _time;
  private final ErrorMessage _error;
  private final String _productType;
  private final String _productId;
  private final List<DiagnosticDump> _dumps = new ArrayList<>();
  private final Map<IncidentFactProperty, Object> _properties = new HashMap<>();
  private Throwable _throwable;
  private String _description;
  private boolean _evaluateRules;

  private IncidentFacts(long time, ErrorMessage error, String productType, String productId) {
    _time = time;
    _error = error;
    _productType = productType;
    _productId = productId;
  }

  public static IncidentFacts createSystemIncidentFacts(long time, ErrorMessage error, String productType, String productId) {
    return new IncidentFacts(time, error, productType, productId);
  }

  public void setThrowable(Throwable t) { _throwable = t; }
  public Throwable getThrowable() { return _throwable; }
  public void setDescription(String description) { _description = description; }
  public String getDescription() { return _description; }
  public void setEvaluateDiagnosticRules(boolean evaluate) { _evaluateRules = evaluate; }
  public boolean isEvaluateDiagnosticRules() { return _evaluateRules; }
  public void addDiagnosticDump(DiagnosticDump dump) { _dumps.add(dump); }
  public List<DiagnosticDump> getDiagnosticDumps() { return _dumps; }
  public void addProperty(IncidentFactProperty name, Object value) { _properties.put(name, value); }
  public Object getProperty(IncidentFactProperty name) { return _properties.get(name); }

  /** The values of a property given as one value or as an array. */
  public List<String> getIncidentFactPropertyValues(IncidentFactProperty name) {
    Object v = _properties.get(name);
    List<String> out = new ArrayList<>();
    if (v instanceof Object[]) {
      for (Object o : (Object[]) v) out.add(String.valueOf(o));
    } else if (v != null) {
      out.add(String.valueOf(v));
    }
    return out;
  }
  public long getTime() { return _time; }
  public ErrorMessage getErrorMessage() { return _error; }
  public String getProductType() { return _productType; }
  public String getProductId() { return _productId; }
}
