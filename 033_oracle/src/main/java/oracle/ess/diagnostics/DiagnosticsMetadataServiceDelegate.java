/*
 * Runs scheduler metadata queries for diagnostics and returns each matching object as an XML
 * string. queryMetadata picks a cached service, secured or plain, by the restricted flag, and for
 * restricted calls switches a security executor to the given user in the instance tenant.
 * getMetadata then builds a package and name filter, opens a handle, runs the type-specific query
 * directly or through the executor, serializes each result and closes the handle. Type codes 0 to
 * 6 select exclusions, incompatibilities, job definitions, job sets, job types, schedules and
 * triggers; the same mapping appears in three switches, which must agree.
 */
package oracle.ess.diagnostics;

import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import oracle.as.scheduler.ExclusionsDefinition;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.Trigger;
import oracle.as.scheduler.metadata.MetadataServiceFactory;
import oracle.as.scheduler.security.internal.CredentialProviderFactory;
import oracle.as.scheduler.security.internal.SecurityExecutor;
import oracle.as.scheduler.security.internal.SecurityExecutorFactory;
import oracle.as.scheduler.xml.MetadataXmlizerFactory;
import oracle.as.scheduler.xml.XMLUtil;

import org.w3c.dom.Document;

public class DiagnosticsMetadataServiceDelegate {

  /**
   * Each service is created on first use and reused by later calls on the same delegate.
   */
  private MetadataService m_service = null;
  private MetadataService m_securedService = null;

  public DiagnosticsMetadataServiceDelegate() {
    super();
  }

  private MetadataService getMetadataService(boolean secured) throws MetadataServiceException {
    if (secured) {
      if (m_securedService == null)
        m_securedService = MetadataServiceFactory.getSecuredMetadataService();
      return m_securedService;
    } else {
      if (m_service == null)
        m_service = MetadataServiceFactory.createServiceInstance();
      return m_service;
    }
  }

  public String[] queryMetadata(int metadataType, String metadataPackage,
                                String packageComparator,
                                String metadataName, String nameComparator,
                                String userName, String policyStripe,
                                boolean restricted) throws Exception {
    // Stays null for unrestricted calls, which makes getMetadata query directly instead of through
    // an executor.
    SecurityExecutor securityExecutor = null;
    MetadataService service = getMetadataService(restricted);

    if (restricted) { // run only if restricted
      // run the query as the given user within the instance tenant
      long tenantId = CredentialProviderFactory.getInstance().getInstanceTenantId();

      // The executor carries the given user and policy stripe within the instance tenant, so the
      // query sees only what that identity may see.
      securityExecutor = SecurityExecutorFactory.getInstance().switchSecurityExecutor(tenantId, userName, policyStripe);
    }

    return getMetadata(service, metadataPackage, packageComparator, metadataName, nameComparator, metadataType,
                       securityExecutor);
  }

  private String[] getMetadata(MetadataService mservice, String metadataPackage, String packageComparator,
                               String metadataName, String nameComparator, int metadataType,
                               SecurityExecutor executor) throws Exception {
    Filter filter = null;
    // Null when both package and name are empty, so the query runs without a filter.
    filter =
        createMetadataQueryFilter(metadataPackage, packageComparator, metadataName, nameComparator);

    // The handle is opened before the query and closed in the finally block even when the query or
    // serialization fails.
    MetadataServiceHandle handle = mservice.open();
    try {
      Enumeration<?> qryResults =
        executor == null ? queryMetadata(mservice, handle, metadataType,
                                       filter) : doPrivilegedQuery(mservice,
                                                                    handle,
                                                                    metadataType,
                                                                    filter,
                                                                    executor);
      // A type code outside 0 to 6 makes both query paths return null, which ends up as an empty
      // array.
      if (qryResults == null)
        return new String[0];

      List<String> results = new ArrayList<String>();
      // for all results create XML Documents and convert them to string
      while (qryResults.hasMoreElements()) {
        Object meta = qryResults.nextElement();
        Document doc = null;

        // The type code that chose the query also chooses the cast, so each result matches its
        // case; an unknown code leaves doc null.
        switch (metadataType) {
        case 0:
          doc =
              MetadataXmlizerFactory.xmlizeClient((ExclusionsDefinition)meta);
          break;
        case 1:
          doc = MetadataXmlizerFactory.xmlizeClient((Incompatibility)meta);
          break;
        case 2:
          doc = MetadataXmlizerFactory.xmlizeClient((JobDefinition)meta);
          break;
        case 3:
          doc = MetadataXmlizerFactory.xmlizeClient((JobSet)meta);
          break;
        case 4:
          doc = MetadataXmlizerFactory.xmlizeClient((JobType)meta);
          break;
        case 5:
          doc = MetadataXmlizerFactory.xmlizeClient((Schedule)meta);
          break;
        case 6:
          doc = MetadataXmlizerFactory.xmlizeClient((Trigger)meta);
          break;
        }

        // Null documents are skipped, so the array can be shorter than the number of results.
        if (doc != null)
          results.add((XMLUtil.convertDocumentToString(doc)));
      }//while

      return results.toArray(new String[results.size()]);
    } finally {
      if (mservice != null)
        mservice.close(handle);
    }
  }

  /**
   * Comparator strings must be names of Filter.Comparator constants, as Enum.valueOf throws for
   * any other name; a comparator is read only when its value is non-empty. Example: package "/a"
   * with empty name gives just the package filter, while both given gives package AND name.
   */
  private Filter createMetadataQueryFilter(String metadataPackage, String packageComparator,
                                           String metadataName,
                                           String nameComparator) throws oracle.as.scheduler.IllegalArgumentException {
    Filter f = null;
    if (metadataPackage != null && metadataPackage.length() > 0) {
      f =
          new Filter(MetadataService.QueryField.PACKAGE.fieldName(), Filter.Comparator.valueOf(packageComparator),
                     metadataPackage);
    }
    if (metadataName != null && metadataName.length() > 0) {
      Filter f1 =
        new Filter(MetadataService.QueryField.NAME.fieldName(), Filter.Comparator.valueOf(nameComparator),
                   metadataName);
      f = (f != null) ? f.and(f1) : f1;
    }

    return f;
  }

  /**
   * Direct, unprivileged version of the query; returns null for a code outside 0 to 6.
   */
  private Enumeration<?> queryMetadata(MetadataService mservice,
                                    MetadataServiceHandle handle,
                                    int metadataType,
                                    Filter filter) throws MetadataServiceException {
    switch (metadataType) {
    case 0:
      return (mservice.queryExclusionDefinitionObjects(handle, filter, null, false));
    case 1:
      return  (mservice.queryIncompatibilityObjects(handle, filter, null, false));
    case 2:
      return (mservice.queryJobDefinitionObjects(handle, filter, null, false));
    case 3:
      return (mservice.queryJobSetObjects(handle, filter, null, false));
    case 4:
      return (mservice.queryJobTypeObjects(handle, filter, null, false));
    case 5:
      return (mservice.queryScheduleObjects(handle, filter, null, false));
    case 6:
      return (mservice.queryTriggerObjects(handle, filter, null, false));
    }
    return null;
  }

  //implements a PrivilegedExceptionAction to run the query metadata using the specified security executor
  private Enumeration<?>
    doPrivilegedQuery(MetadataService mservice,
                     MetadataServiceHandle handle, int metadataType,
                     Filter filter,
                     SecurityExecutor securityExecutor) throws Exception {
    // Wrapping the query in an action lets the executor run it under its switched identity.
    MetadataQueryPEAction privAction =
      new MetadataQueryPEAction(mservice, handle, metadataType, filter);
    // The executor returns Object, so the result is cast back to the enumeration the query
    // produced.
    return (Enumeration<?>)securityExecutor.execute(privAction);
  }

  /**
   * MetadataQueryPEAction Class - This class is used together with securityExecutor to execute a Metadata query.
   */
  private class MetadataQueryPEAction implements PrivilegedExceptionAction {
    /**
     * Arguments captured at construction and read later when the executor calls run.
     */
    private MetadataService m_instance = null;
    private MetadataServiceHandle m_handle = null;
    private Filter m_filter = null;
    private int m_type = 0;

    MetadataQueryPEAction(MetadataService mservice,
                          MetadataServiceHandle handle, int metadataType,
                          Filter f) {
      m_instance = mservice;
      m_filter = f;
      m_handle = handle;
      m_type = metadataType;
    }

    /**
    * Executes the metadata query.
    * The object is used with securityExecutor.execute(privilegedExceptionAction)
    */
    public Object run() throws MetadataServiceException {
      // Same mapping as queryMetadata, so both paths return the same object types for a given
      // code.
      switch (m_type) {
      case 0:
        return (m_instance.queryExclusionDefinitionObjects(m_handle, m_filter, null, false));
      case 1:
        return  (m_instance.queryIncompatibilityObjects(m_handle, m_filter, null, false));
      case 2:
        return (m_instance.queryJobDefinitionObjects(m_handle, m_filter, null, false));
      case 3:
        return (m_instance.queryJobSetObjects(m_handle, m_filter, null, false));
      case 4:
        return (m_instance.queryJobTypeObjects(m_handle, m_filter, null, false));
      case 5:
        return (m_instance.queryScheduleObjects(m_handle, m_filter, null, false));
      case 6:
        return (m_instance.queryTriggerObjects(m_handle, m_filter, null, false));
      }
      return null;
    }
  }

}
