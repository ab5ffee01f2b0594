/*
 * Creates and removes named ConfigService instances inside a WebLogic server and ties them to the
 * server's identity, admin role, current user, deployment conflict rules and MBeans.
 * createConfigService derives the full name with getFullName, fills a ConfigServiceConfiguration,
 * has ConfigServiceFactory create the service, then registers a transaction group and lifecycle
 * listeners on it. On the admin server it also adds a deployment initiator and listeners that
 * register a session MBean per service and a config MBean per session, under partition-decorated
 * ObjectNames. On every server a listener starts a ServerDeploymentReceiver at the end of start
 * and shuts it down at the start of shutdown. A static map separately keeps bare deployment
 * receivers for names that have no full service.
 */
package com.bea.wli.config.weblogic;

import com.bea.wli.config.ConfigContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.ConfigServiceConfiguration;
import com.bea.wli.config.ConfigServiceFactory;
import com.bea.wli.config.deployment.server.DummyDeploymentReceiver;
import com.bea.wli.config.deployment.server.ServerDeploymentInitiator;
import com.bea.wli.config.deployment.server.ServerDeploymentReceiver;
import com.bea.wli.config.logging.LoggerFactory;
import com.bea.wli.config.mbeans.ConfigMBean;
import com.bea.wli.config.mbeans.DelegatedConfig;
import com.bea.wli.config.mbeans.DelegatedSession;
import com.bea.wli.config.mbeans.MBeanUtils;
import com.bea.wli.config.persistence.PersistenceService;
import com.bea.wli.config.security.SecurityProvider;
import com.bea.wli.config.spi.ConfigServiceLifecycleListener;
import com.bea.wli.config.spi.ProductInfo;
import com.bea.wli.config.spi.SessionedData;
import com.bea.wli.config.spi.SessionedDataProvider;
import com.bea.wli.config.transaction.Transaction;
import com.bea.wli.config.transaction.TransactionGroup;
import com.bea.wli.config.transaction.TransactionPriority;

import java.security.AccessController;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.management.InstanceNotFoundException;
import javax.management.ObjectName;
import javax.security.auth.Subject;

import weblogic.management.mbeanservers.PartitionDecorator;
import weblogic.management.provider.ManagementService;
import weblogic.management.provider.RuntimeAccess;
import weblogic.security.Security;
import weblogic.security.SubjectUtils;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;

public class WebLogicConfigService {

  /**
   * Kernel identity, fetched once under doPrivileged when the class loads; every ManagementService
   * call in this class passes it, both for runtime access and for registering or unregistering
   * custom MBeans.
   */
  private static final AuthenticatedSubject kernelId =
    AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());

  /**
   * Bare deployment receivers keyed by full name (the getFullName result). An entry stays until
   * disposeDeploymentHandlerOnly removes it; a null key makes this ConcurrentHashMap throw
   * NullPointerException.
   */
  private static Map<String, DummyDeploymentReceiver> DUMMY_RECEIVERS = new ConcurrentHashMap<String, DummyDeploymentReceiver>();

  /**
   * Return the full name of the ConfigService following the established convention.
   *
   * @param basename   ALSB, OWSM, etc.
   * @param partition  no suffix is added if null or "DOMAIN"
   * @return the base name, suffixed with "_" and the partition where applicable
   */
  public static String getFullName(String basename, String partition) {
    // The check is case-sensitive. For example ("X", null) and ("X", "DOMAIN") both give "X",
    // ("X", "p1") gives "X_p1", and ("X", "domain") gives "X_domain".
    if (partition == null || "DOMAIN".equals(partition)) {
      return basename;
    }
    else {
      return basename + "_" + partition;
    }
  }

  /**
   * Create only a handler to receive deployment tasks for the given basename and partition, not a
   * regular ConfigService.  Do nothing if a handler with the same full name already exists.
   */
  public static void createDeploymentHandlerOnly(String basename, String partition) throws Exception {
    // Both overloads go through getFullName, so a handler made here uses the same key as one made
    // with an already-suffixed identity.
    createDeploymentHandlerOnly(getFullName(basename, partition));
  }

  public static void createDeploymentHandlerOnly(String identity) throws Exception {
    // If the key already exists the earlier handler is kept and no new DummyDeploymentReceiver is
    // built.
    if (!DUMMY_RECEIVERS.containsKey(identity)) {
      DUMMY_RECEIVERS.put(identity, new DummyDeploymentReceiver(identity));
    }
  }

  public static void disposeDeploymentHandlerOnly(String identity) {
    // Only drops the map's reference; nothing is called on the handler. An unknown identity is a
    // no-op.
    DUMMY_RECEIVERS.remove(identity);
  }

  /**
   * Used to determine if a ConfigService with the given name is deployed or not.
   * @param fullname the full name of the config service
   */
  public static boolean isConfigServiceDeployed(String fullname) {
    // The name must already carry any partition suffix; a bare basename looks up only the "DOMAIN"
    // or null-partition service.
    return ConfigServiceFactory.get().getConfigService(fullname) != null;
  }

  /**
   * Used to determine if a ConfigService with the given basename and partition is deployed or not
   * @param basename the base name of the config service
   * @param partition no partition suffix is used if "DOMAIN"
   */
  public static boolean isConfigServiceDeployed(String basename, String partition) {
    String fullname = getFullName(basename, partition);
    return isConfigServiceDeployed(fullname);
  }

  /**
   * Sets up a service in a fixed order. Read the server's role, build the configuration, create
   * the service, then attach the conflict group and listeners. Exceptions from the factory or from
   * registration pass to the caller. A null options map means no extra options.
   */
  public static ConfigService createConfigService(String basename,
                                                  String partition,
                                                  ProductInfo productInfo,
                                                  PersistenceService persistenceService,
                                                  String appName,
                                                  LoggerFactory loggerFactory,
                                                  Map<String, Object> options
                                                  ) throws Exception {

    // Source of the admin flag and of the server name, which becomes the configuration's node
    // name.
    RuntimeAccess raccess = ManagementService.getRuntimeAccess(kernelId);

    final String name = getFullName(basename, partition);

    final boolean isAdmin = raccess.isAdminServer();
    final String serverName = raccess.getServerName();

    SecurityProvider securityProvider = new WebLogicSecurityProvider();
    // Only the admin server gets a deployment initiator; on a managed server the configuration
    // holds null here.
    final ServerDeploymentInitiator deployInit = isAdmin ?
      new ServerDeploymentInitiator(appName, name, partition, basename) : null;

    ConfigServiceConfiguration config = new ConfigServiceConfiguration();
    config.setProductInfo(productInfo);
    config.setNodeName(serverName);
    config.setAdmin(isAdmin);
    config.setPersistenceService(persistenceService);
    config.setConfigDeploymentInitiator(deployInit);
    config.setSecurityProvider(securityProvider);
    config.setLoggerFactory(loggerFactory);
    if (options != null) {
      // Each entry is copied as its own option by key; the map itself is not kept.
      for (String option : options.keySet()) {
        config.setOption(option, options.get(option));
      }
    }
    // The configuration must be complete before this line, since nothing below changes it.
    final ConfigService configService = ConfigServiceFactory.get().create(name, config);

    TransactionGroup conflictHandler = new DeploymentTransactionGroup();
    // Registered on every server, admin or not, so deployment transactions follow
    // DeploymentTransactionGroup's priority and victim rules everywhere.
    configService.getTransactionManager().registerTransactionGroup(conflictHandler);

    if (isAdmin) {
      // Only the admin server registers the session and config MBeans
      SessionMBeanRegistrar r = new SessionMBeanRegistrar(partition);
      // Registering does no MBean work yet; the registrar acts only in its endOfStart and
      // beginOfShutdown callbacks.
      configService.registerConfigServiceLifecycleListener(r);

      // For admin server only
      ConfigMBeanRegistrarProvider p = new ConfigMBeanRegistrarProvider(partition);
      configService.registerSessionedDataProvider(p);
    }

    // The handler id is the same full name, matching the key format used for the bare receivers in
    // DUMMY_RECEIVERS.
    DeploymentReceiverLauncher d = new DeploymentReceiverLauncher(name, partition);
    configService.registerConfigServiceLifecycleListener(d);

    return configService;
  }

  /**
   * Remove the registered ConfigService identified by (basename, partition).
   */
  public static void disposeConfigService(String basename, String partition) {
    // Uses the same naming rule as createConfigService, so the same (basename, partition) pair
    // reaches the same service.
    final String name = getFullName(basename, partition);
    ConfigServiceFactory.get().disposeConfigService(name);
  }

  /**
   * The user name comes from the subject current when getUserName is called, not when the provider
   * was created, so each call reflects the calling thread.
   */
  private static class WebLogicSecurityProvider implements SecurityProvider {
    public String getUserName() {
      final Subject s = Security.getCurrentSubject();
      return SubjectUtils.getUsername(s);
    }
  }

  /**
   * Provides per-session data that registers a config MBean. The provider id is this class's name,
   * and each getSessionedData call returns a new single-element list holding a fresh wrapper, so
   * no registration state is shared between sessions.
   */
  private static class ConfigMBeanRegistrarProvider implements SessionedDataProvider {
    private final String partition;

    public ConfigMBeanRegistrarProvider(String partition) {
      this.partition = partition;
    }

    public String getProviderId() {
      return getClass().getName();
    }

    public List<SessionedData> getSessionedData(String session) throws Exception {
      SessionedData sd = new ConfigMBeanWrapper(partition);
      return Collections.singletonList(sd);
    }
  }

  /**
   * Registers a DelegatedConfig MBean for one session in initializeData and unregisters it in
   * destroyData. configMBean is set only by initializeData, so destroyData before any initialize
   * does nothing.
   */
  private static class ConfigMBeanWrapper implements SessionedData {
    private final String partition;
    private ConfigMBean configMBean = null;

    public ConfigMBeanWrapper(String partition) {
      this.partition = partition;
    }

    public void initializeData(ConfigContext context, boolean isLoad) throws Exception {
      configMBean = context.getConfigMBean();
      // The name depends on the service name, the session and the partition; destroyData rebuilds
      // it the same way, so both methods must change together or unregistration will miss the
      // bean.
      ObjectName objectName = MBeanUtils.configObjectName( context.getConfigService().getName(), context.getSession());
      objectName = decorateWithPartition(objectName, partition);
      ManagementService.getDomainAccess(kernelId).registerCustomBean(objectName, new DelegatedConfig(configMBean, context.getSession()));
    }

    public void destroyData(ConfigContext context) {
      if (configMBean != null) {
        ObjectName objectName = MBeanUtils.configObjectName( context.getConfigService().getName(), context.getSession());
        objectName = decorateWithPartition(objectName, partition);
        ManagementService.getDomainAccess(kernelId).unregisterCustomBean(objectName);
      }

    }
  }

  /**
   * Holds the deployment receiver for one service. It is built only when start has finished and
   * shut down at the beginning of shutdown; dr stays null if start never completed, which the
   * shutdown check covers.
   */
  private static class DeploymentReceiverLauncher implements ConfigServiceLifecycleListener  {
    private final String handlerId;
    private final String partition;
    private ServerDeploymentReceiver dr;

    private DeploymentReceiverLauncher(String handlerId, String partition) {
      this.handlerId = handlerId;
      this.partition = partition;
      this.dr = null;
    }


    public void beginOfStart(ConfigService cs) throws Exception {
    }

    public void endOfStart(ConfigService cs) throws Exception {
      // Built here and not in the constructor because the receiver needs the started service.
      this.dr = new ServerDeploymentReceiver(handlerId, partition, cs);
    }

    public void beginOfShutdown(ConfigService cs) {
      if (dr != null) {
        dr.shutdown();
      }
    }

    public void endOfShutdown(ConfigService cs) {
    }
  }

  /**
   * Keeps one session MBean per service, registered at the end of start and unregistered at the
   * beginning of shutdown, so the bean exists only between those two points.
   */
  private static class SessionMBeanRegistrar implements ConfigServiceLifecycleListener {
    private final String partition;

    public SessionMBeanRegistrar(String partition) {
      this.partition = partition;
    }

    public void beginOfStart(ConfigService cs) throws Exception {
    }

    public void endOfStart(ConfigService cs) throws Exception {
      // The same name is rebuilt in beginOfShutdown; both must match or the unregister targets a
      // different bean.
      ObjectName objectName = MBeanUtils.sessionObjectName(cs.getName());
      objectName = decorateWithPartition(objectName, partition);
      ManagementService.getDomainAccess(kernelId).registerCustomBean(objectName, new DelegatedSession(cs));
    }

    public void beginOfShutdown(ConfigService cs) {
      ObjectName objectName = MBeanUtils.sessionObjectName(cs.getName());
      objectName = decorateWithPartition(objectName, partition);
      ManagementService.getDomainAccess(kernelId).unregisterCustomBean(objectName);
    }

    public void endOfShutdown(ConfigService cs) {
    }

  }

  /**
   * Helper method to WLS to create partition-specific ObjectNames.
   */
  private static ObjectName decorateWithPartition(ObjectName objectName, String partition) {
    // Wraps the checked InstanceNotFoundException in a RuntimeException so callers such as
    // destroyData and beginOfShutdown, which declare no exceptions, can use it.
    try {
      return PartitionDecorator.addPartitionToObjectName(objectName, partition);
    } catch (InstanceNotFoundException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Id returned by DeploymentTransactionGroup.getId; public so other code can refer to this group
   * by its id.
   */
  public static final String DEPLOYMENT_TRANSACTION_CLASS = "deployment transaction";

  /**
   * Conflict policy for deployment transactions. The context data is ignored: every transaction is
   * High priority, neither system nor read-only.
   */
  private static class DeploymentTransactionGroup  implements TransactionGroup {

    public String getId() {
      return DEPLOYMENT_TRANSACTION_CLASS;
    }

    public TransactionPriority getTransactionPriority(Map contextData) {
      return TransactionPriority.High;
    }

    public boolean isSystemTransaction(Map contextData) {
      return false;
    }

    public boolean isReadOnlyTransaction(Map contextData) {
      return false;
    }

    /**
     * Picks the transaction that started first as the victim. For start times 1000 ms and 2000 ms,
     * tr1 (1000) is returned; with equal times compareTo gives 0, so tr2 is returned.
     */
    public Transaction getVictim(Transaction tr1, Transaction tr2) {
      final Date date1 = tr1.getStartTime();
      final Date date2 = tr2.getStartTime();
      if (date1.compareTo(date2) < 0) {
        return tr1;
      }
      else {
        return tr2;
      }
    }
  }
}
