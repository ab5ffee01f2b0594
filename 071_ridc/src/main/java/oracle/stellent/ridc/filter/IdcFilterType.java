package oracle.stellent.ridc.filter;

import oracle.javatools.annotations.Exported;

/**
 * The points at which filters are called.
 */
@Exported
public enum IdcFilterType
{
  /**
   * Exported, so the constant names are part of the API as spelled.
   */
  beforeServiceRequest, beforeLogout, beforeJaxwsAuthenicateUser, beforeJaxwsServiceRequest, beforeJaxwsLogoutUser
}
