package oracle.adf.share.mds;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.adf.share.ADFContext;
import oracle.mds.config.CustClassListMapping;
import oracle.mds.config.CustConfig;
import oracle.mds.config.MDSConfigurationException;
import oracle.mds.core.MDSSession;
import oracle.mds.core.SessionOptions;
import oracle.mds.cust.CustClassList;

import org.w3c.dom.Document;

/** Helpers for the repository: customization class lists, session options, document text. */
public class MDSUtil {
  private MDSUtil() {
  }

  /** The class list of the current context's session, or the framework's default one. */
  public static CustClassList getCustClassList() {
    // With no current context, or a session that is not an MDSSession, the default list is used.
    if (ADFContext.hasCurrent()) {
      Object sess = ADFContext.getCurrent().getMDSSessionAsObject();
      if (sess instanceof MDSSession) {
        SessionOptions so = ((MDSSession) sess).getSessionOptions();
        // Only the first mapping's class list counts. An empty mapping array falls back to the
        // default.
        if (so != null && so.getCustConfig() != null && so.getCustConfig().getMappings().length > 0) {
          return so.getCustConfig().getMappings()[0].getCustClassList();
        }
      }
    }
    return ADFShareCustomizationManager.getDefaultCustomizationClassList();
  }

  /** The class list for the application: named by the application's id when asked. */
  public static CustClassList getCustClassList(boolean useApplicationId) {
    if (!useApplicationId) {
      return ADFShareCustomizationManager.getDefaultCustomizationClassList();
    }
    // A new manager is made on every call. With no current context, the application id passed is
    // null.
    return new ADFShareCustomizationManager().getCustomizationClassList(applicationId());
  }

  /** The class list with the tenant layer after the application layer. */
  public static CustClassList getTenantCustClassList(boolean useApplicationId) {
    if (!useApplicationId) {
      return ADFShareCustomizationManager.getDefaultTenantCustomizationClassList();
    }
    return new ADFShareCustomizationManager().getTenantCustomizationClassList(applicationId());
  }

  private static String applicationId() {
    return ADFContext.hasCurrent() ? ADFContext.getCurrent().getApplicationName() : null;
  }

  /** Options for a new session of the current context: its locale and customization classes. */
  public static SessionOptions createSessionOptions() {
    CustConfig custConfig;
    try {
      custConfig = new CustConfig(new CustClassListMapping[] {
          new CustClassListMapping("/**", null, null, getCustClassList()) });
    } catch (MDSConfigurationException e) {
      // The checked configuration failure becomes unchecked, so callers need no throws clause.
      throw new IllegalStateException(e);
    }
    // The locale comes from the current context. The first option is left null.
    return new SessionOptions(null, ADFContext.getCurrent().getLocale(), custConfig);
  }

  /** The user state kept with a session; the framework keeps none. */
  public static Object createStateHandler() {
    return null;
  }

  public static String getMDSSessionChangeDump(MDSSession session) {
    // A null session gives a fixed text instead of failing.
    if (session == null) {
      return "MDS session: none";
    }
    return "MDS session of " + session.getMDSInstance().getName() + ", changes pending: " + session.hasChanges();
  }

  public static String getDocumentASString(Document document) {
    try {
      Transformer t = TransformerFactory.newInstance().newTransformer();
      // The output is indented for reading. Any transform failure is rethrown unchecked with its
      // cause.
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      StringWriter out = new StringWriter();
      t.transform(new DOMSource(document), new StreamResult(out));
      return out.toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
