/*
 * Maps MDS change types onto the scheduler's own MetaChangeType codes and decides whether a
 * request may have its metadata refreshed. The nested enum carries an int code for each constant,
 * converts ints back into constants and looks up a localized display name in the Messages bundle.
 * getMetaChangeType reads a static map built at class load. mayRefreshRequest reads only the
 * request it is given, so neither method needs an instance.
 */
package oracle.as.scheduler.core;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.as.scheduler.State;
import oracle.as.scheduler.localization.Messages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.Request;
import oracle.mds.change.ChangeType;

/* Metadata structures in MDS can change in such a way (e.g., adding a new
   property) that it may affect eligibility of a particular request to be
   refreshed.  We automatically refresh any request that has never been
   offered for execution (matched to processor group and picked up). */
public class ChangeHelper
{
  public enum MetaChangeType
  {
    Unknown(-1),
    Create(1),
    Update(2),
    Delete(3);

    private static final String BUNDLE_NAME = Messages.class.getName();
    private static final String CLASS_NAME = MetaChangeType.class.getName();

    MetaChangeType(int value)
    {
      m_value = value;
    }

    public int value()
    {
      return m_value;
    }

    public static MetaChangeType valueOf(int value)
    {
      MetaChangeType result = Unknown;

      // Any int other than 1, 2 or 3, for example 0 or 7, falls to default and yields Unknown, as
      // does -1.
      switch(value)
      {
      default:
      case -1:
        result = Unknown;
        break;
      case 1:
        result = Create;
        break;
      case 2:
        result = Update;
        break;
      case 3:
        result = Delete;
        break;
      }
      return(result);
    }

    public static boolean isValidValue(int value)
    {
      boolean isValid = true;
      try
      {
        valueOf(value);
      }
      catch( Throwable t)
      {
        isValid = false;
      }

      return(isValid);
    }

    public String toString(Locale locale)
    {
      if (locale == null) locale = Locale.getDefault();
      ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
      if (null != bundle)
      {
        // The key joins the nested enum's binary name and the constant name, for example
        // oracle.as.scheduler.core.ChangeHelper$MetaChangeType.Update. A missing key throws
        // MissingResourceException.
        return bundle.getString(CLASS_NAME + "." + this.toString());
      }
      return(this.toString());
    }

    private int m_value;
  }

  public ChangeHelper(EssTracer tracer)
  {
    m_tracer = tracer;
  }

  private EssTracer tracer()
  {
    return(m_tracer);
  }

  public static MetaChangeType getMetaChangeType(ChangeType changeType)
  {
    // A ChangeType with no entry in the map, or a null one, becomes Unknown. RENAME is mapped to
    // Unknown explicitly.
    MetaChangeType ct = s_mdsChangeToEssChange.get(changeType);
    if (null == ct)
    {
      ct = MetaChangeType.Unknown;
    }
    return(ct);
  }

  public static boolean mayRefreshRequest(Request request)
  {
    final String methodName = "mayRefreshRequest";
    final long requestId = request.getRequestId();
    final State state =  request.getState();
    request.getRequestType();
    boolean mayRefresh = false;
    // Refresh is allowed only on the first execution attempt of a non-terminal request that is its
    // own absolute parent and whose state is in the refresh-metadata set. For example, request 42
    // on attempt 1 with parent 42 and such a state yields true, while attempt 2 yields false.
    if (request.getExecutionAttempt() == 1 &&
        !state.isTerminal() &&
        request.getAbsoluteParentId() == requestId &&
        InternalUtils.getRefreshMetadataStates().contains(state))
    {
      mayRefresh = true;
    }

    return(mayRefresh);
  }

  private EssTracer m_tracer = null;
  private static Map<ChangeType, MetaChangeType> s_mdsChangeToEssChange = null;

  static
  {
    s_mdsChangeToEssChange = new HashMap<ChangeType, MetaChangeType>();
    s_mdsChangeToEssChange.put(ChangeType.CREATE, MetaChangeType.Create);
    s_mdsChangeToEssChange.put(ChangeType.UPDATE, MetaChangeType.Update);
    s_mdsChangeToEssChange.put(ChangeType.DELETE, MetaChangeType.Delete);
    s_mdsChangeToEssChange.put(ChangeType.RENAME, MetaChangeType.Unknown);
  }

  private static final String TRC_CLASS_NAME = ChangeHelper.class.getName();


}
