package oracle.stellent.ridc.filter;

import oracle.javatools.annotations.Exported;
import oracle.stellent.ridc.IdcClientException;

/**
 * A plug-in called by the client at the points of IdcFilterType, with the objects of that point
 * (for beforeServiceRequest: the client, the context and the binder).
 */
@Exported
public interface IIdcFilter
{
  /**
   * The number and types of the objects depend on ftype.
   */
  void doFilter(IdcFilterType ftype, Object... objects) throws IdcClientException;
}
