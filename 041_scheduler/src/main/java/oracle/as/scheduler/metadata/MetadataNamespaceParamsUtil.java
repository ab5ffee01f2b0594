/*
 * Works out ESS metadata namespaces and classifies package names against them. get swaps a global
 * namespace for its tenant form when the current partition, per InternalUtils.isGlobalPartition,
 * is not the global one, using a static map filled once when the class loads. The isIn* and
 * isPreSeeded methods reduce a MetadataObjectId to its package part, then hand a list of namespace
 * roots and the package to isInMDSNamespace. That method normalizes the package and tests it for
 * an exact match or a prefix match at a path boundary.
 */
package oracle.as.scheduler.metadata;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.core.InternalUtils;

public class MetadataNamespaceParamsUtil
{
  // global namespaces for system packages installed in non-tenant partition
  public final static String DEFAULT_ESS_MDS_NAMESPACE = "/oracle/as/ess";
  // global namespaces for app-specific packages installed in non-tenant partition
  public final static String ESSAPP_ROOT_PACKAGE = DEFAULT_ESS_MDS_NAMESPACE + "/essapp";
  public final static String ESSAPP_CUSTOM_PACKAGE = ESSAPP_ROOT_PACKAGE + "/custom";
  // global namespaces for seeded CP job-type packages installed in non-tenant partition
  public final static String DEFAULT_CP_JOB_TYPE_MDS_NAMESPACE = DEFAULT_ESS_MDS_NAMESPACE + "/ext";
  public final static String DEFAULT_CORE_JOB_TYPE_MDS_NAMESPACE = DEFAULT_ESS_MDS_NAMESPACE + "/core";

  // pre-seeded ESS standalone namespaces
  public final static String DEFAULT_FUSION_MDS_NAMESPACE = "/oracle/apps/ess";
  public final static String DEFAULT_CUSTOM_MDS_NAMESPACE = DEFAULT_FUSION_MDS_NAMESPACE + "/custom";
  public final static String DEFAULT_SEARCH_MDS_NAMESPACE = DEFAULT_FUSION_MDS_NAMESPACE + "/search";
  // System-property names
  public final static String SYS_PROPERTY_NO_FUSION_PACKAGE_CHECK_ON_DELETE_VETO = "noFusionPackageCheckOnDeleteVeto";
  public final static String SYS_PROPERTY_NO_FUSION_PACKAGE_CHECK_ON_UPDATE_VETO = "noFusionPackageCheckOnUpdateVeto";
  public final static String SYS_PROPERTY_NO_FUSION_PACKAGE_CHECK_ON_CUSTOMIZE_VETO = "noFusionPackageCheckOnCustomizeVeto";
  // This property when set allows translation service to be initialized.
  public final static String SYS_PROPERTY_ALLOW_TRANSLATION_SERVICE_INIT = "allowTranslationServiceInitialization";
  public final static String GLASSBOX_LOGICAL_NAME = "GLASSBOX_TESTS_LOGICAL_NAME";
  public final static String FUNCTESTS_LOGICAL_NAME = "ESS_FUNCTIONAL_TESTS_LOGICAL_NAME";

  public final static String[] SYS_PROPERTY_FUNC_TEST_APPLICATIONS_REQUIRING_ESSAPP_MDSINSTANCE =
    {GLASSBOX_LOGICAL_NAME, FUNCTESTS_LOGICAL_NAME};

  /**
   * Used both to normalize package names and as the boundary when a namespace is matched as a
   * prefix.
   */
  public final static String NAMESPACE_SEPARATOR = "/";
  public final static String ESS_APP_HEALTHCHECK_PACKAGE_PREFIX = ESSAPP_ROOT_PACKAGE + "/healthcheck";
  public final static String ESS_APP_BATCHDELETE_PACKAGE_PREFIX = ESSAPP_ROOT_PACKAGE + "/batchdelete";
  public final static String ESS_APP_INTERNAL_PACKAGE_PREFIX = ESSAPP_ROOT_PACKAGE + "/internal";
  
  public final static String TENANT_PREFIX = "/tenant";

  /**
   * Resolves to "/tenant/oracle/as/ess/essapp"; the custom one below resolves to
   * "/tenant/oracle/as/ess/essapp/custom".
   */
  public final static String ESSAPP_TENANT_MDS_NAMESPACE = TENANT_PREFIX + ESSAPP_ROOT_PACKAGE;
  public final static String ESSAPP_TENANT_CUSTOM_MDS_NAMESPACE = TENANT_PREFIX + ESSAPP_CUSTOM_PACKAGE;

  private static Map<String, String> s_differingNSMap;

  static
  {
    // Holds only the two essapp keys; every other namespace passes through get unchanged.
    s_differingNSMap = new TreeMap<String, String>();
    s_differingNSMap.put(ESSAPP_ROOT_PACKAGE, ESSAPP_TENANT_MDS_NAMESPACE);
    s_differingNSMap.put(ESSAPP_CUSTOM_PACKAGE, ESSAPP_TENANT_CUSTOM_MDS_NAMESPACE);
  }
  
  /**
   * Matches the whole key only, so in a non-global partition get("/oracle/as/ess/essapp") gives
   * "/tenant/oracle/as/ess/essapp", but "/oracle/as/ess/essapp/healthcheck" comes back as is. In a
   * non-global partition a null argument reaches TreeMap.containsKey, which throws
   * NullPointerException under natural ordering.
   */
  public static String get(String globalNamespace)
  {
    String result = globalNamespace;
    if (!InternalUtils.isGlobalPartition() && s_differingNSMap.containsKey(globalNamespace))
    {
      result = s_differingNSMap.get(globalNamespace);
    }
    return result;
  }

  /**
   * Returns the custom MDS namespaces.
   * @return custom and search namespaces
   */
  public static String[] getCustomMDSNamespace() throws MetadataServiceException
  {
    // The order of the returned array is custom first, then search.
    List<String> namespacesList = new ArrayList<String>();
    if (InternalUtils.isGlobalPartition())
    {
      namespacesList.add(DEFAULT_CUSTOM_MDS_NAMESPACE);
      namespacesList.add(DEFAULT_SEARCH_MDS_NAMESPACE);
    } else
    {
      namespacesList.add(DEFAULT_CUSTOM_MDS_NAMESPACE);
      namespacesList.add(DEFAULT_SEARCH_MDS_NAMESPACE);
    }
    return namespacesList.toArray(new String[namespacesList.size()]);
  }

  public static String[] getCustomMDSNamespace(String domainName) throws MetadataServiceException
  {
    // The domain name is not validated yet
    if (domainName != null && domainName.trim().length() > 0)
    {

    }

    return getCustomMDSNamespace();
  }

  /**
   * A null id counts as outside the namespace rather than as an error.
   */
  public static boolean isInCustomMDSNamespace(MetadataObjectId objectId) throws MetadataServiceException
  {
    if (objectId == null)
      return false;
    else
    try
    {
      return isInCustomMDSNamespace(objectId.getPackagePart());
    }
    catch (MetadataServiceException mse)
    {
      // Rethrown as is so that a MetadataServiceException is not wrapped a second time; any other
      // exception is wrapped with a message.
      throw mse;
    }
    catch (Exception e)
    {
      throw new MetadataServiceException("Exception while checking for custom MDS namespace", e);
    }
  }

  public static boolean isInCustomMDSNamespace(String packageName) throws MetadataServiceException
  {
    String[] namespaceArr = getCustomMDSNamespace();
    return isInMDSNamespace(namespaceArr, packageName);
  }

  public static boolean isInFusionMDSNamespace(MetadataObjectId objectId) throws MetadataServiceException
  {
    if (null == objectId)
      return false;
    return isInFusionMDSNamespace(objectId.getPackagePart());
  }

  private static boolean isInFusionMDSNamespace(String packageName) throws MetadataServiceException
  {
    String[] namespaceArr = {DEFAULT_FUSION_MDS_NAMESPACE};
    return isInMDSNamespace(namespaceArr, packageName);
  }

  public static boolean isInCPJobTypeMDSNamespace(MetadataObjectId objectId) throws MetadataServiceException
  {
    if (null == objectId)
      return false;
    return isInCPJobTypeMDSNamespace(objectId.getPackagePart());
  }

  public static boolean isInCPJobTypeMDSNamespace(String packageName) throws MetadataServiceException
  {
    String[] namespaceArr = {DEFAULT_CP_JOB_TYPE_MDS_NAMESPACE};
    return isInMDSNamespace(namespaceArr, packageName);
  }

  public static boolean isInESSCoreJobTypeMDSNamespace(MetadataObjectId objectId) throws MetadataServiceException
  {
    if (null == objectId)
      return false;
    return isInESSCoreJobTypeMDSNamespace(objectId.getPackagePart());
  }

  public static boolean isInESSCoreJobTypeMDSNamespace(String packageName) throws MetadataServiceException
  {
    String[] namespaceArr = {DEFAULT_CORE_JOB_TYPE_MDS_NAMESPACE};
    return isInMDSNamespace(namespaceArr, packageName);
  }
  
  /**
   * Returns true for objects in the Fusion namespace and pre-seeded
   * jobtype namespaces. Excludes objects in custom namespaces.
   */
  public static boolean isPreSeeded(MetadataObjectId objectId) throws MetadataServiceException
  {
    if (null == objectId)
      return false;
    return isPreSeeded(objectId.getPackagePart());
  }
  
  /**
   * Examples: "/oracle/apps/ess/finance" is in the Fusion namespace and not custom, so true;
   * "/oracle/apps/ess/custom/x" is false; "/oracle/as/ess/ext/foo" is true through the CP job-type
   * check.
   */
  public static boolean isPreSeeded(String packageName) throws MetadataServiceException
  {
    return (isInFusionMDSNamespace(packageName) &&
            !isInCustomMDSNamespace(packageName)) ||
           isInCPJobTypeMDSNamespace(packageName) ||
           isInESSCoreJobTypeMDSNamespace(packageName);
  }

  /**
   * Null, empty or whitespace-only names give false without a check. Otherwise the name is
   * trimmed, given a leading slash if it lacks one, and stripped of one trailing slash, so "
   * oracle/apps/ess/ " becomes "/oracle/apps/ess". Only one trailing slash goes, so "a//" becomes
   * "/a/".
   */
  private static boolean isInMDSNamespace(String[] namespaceArr, String packageName) throws MetadataServiceException
  {
    StringBuilder packageBuilder = new StringBuilder();

    if (packageName != null && packageName.trim().length() > 0)
    {
      packageName = packageName.trim();
      if (!packageName.startsWith(NAMESPACE_SEPARATOR))
        packageBuilder.append(NAMESPACE_SEPARATOR);

      if (packageName.endsWith(NAMESPACE_SEPARATOR))
        packageBuilder.append(packageName.substring(0, packageName.length() - 1));
      else
        packageBuilder.append(packageName);

      return checkForNamespaceInArray(namespaceArr, packageBuilder.toString());
    }
    else
    {
      return false;
    }
  }

  /**
   * Returns true on the first namespace that equals or encloses the given one; an empty array
   * gives false.
   */
  private static boolean checkForNamespaceInArray(String[] namespaceArr, String givenNamespace)
  {
    for (String namespace: namespaceArr)
    {
      if (givenNamespace.equals(namespace))
        return true;
      // Adding the separator before the prefix test keeps "/oracle/apps/essx" from matching
      // "/oracle/apps/ess", while "/oracle/apps/ess/foo" still matches. Only the loop variable is
      // reassigned, so the caller's array is left unchanged.
      if (!namespace.endsWith(NAMESPACE_SEPARATOR))
        namespace = namespace + NAMESPACE_SEPARATOR;
      if (givenNamespace.startsWith(namespace))
        return true;
    }
    return false;
  }


}
