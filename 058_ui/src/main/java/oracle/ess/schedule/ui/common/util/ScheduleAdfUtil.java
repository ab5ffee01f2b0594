package oracle.ess.schedule.ui.common.util;

import javax.faces.context.FacesContext;

/*
 * ScheduleAdfUtil
 *
 * Helpers over the current Faces request.
 */
public class ScheduleAdfUtil
{
  /*
   * Returns the servlet request of the current Faces request.
   */
  public static Object servletRequest()
  {
    // Only valid during a Faces request. Outside one there is no current instance, and this throws
    // NullPointerException.
    return FacesContext.getCurrentInstance().getExternalContext().getRequest();
  }
}
