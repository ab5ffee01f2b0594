package oracle.adfinternal.share.props;

import java.util.Map;

/** Gives the map of a named scope, where cached property values are kept. */
public interface ScopeMaps {
  /**
   * ScopeMapsImpl matches scope names case-sensitively.
   */
  Map<String, Object> getScopeMap(String scope);
}
