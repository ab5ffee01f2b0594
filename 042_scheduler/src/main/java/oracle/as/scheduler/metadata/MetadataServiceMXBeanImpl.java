package oracle.as.scheduler.metadata;

import java.io.IOException;
import java.io.Serializable;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.OperationsException;
import javax.management.RuntimeOperationsException;

import oracle.as.jmx.framework.annotations.Inject;
import oracle.as.jmx.framework.services.JMXSupport;
import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.ExclusionsDefinition;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataIllegalOperationException;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.Trigger;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.WorkAssignment;
import oracle.as.scheduler.Workshift;
import oracle.as.scheduler.core.WsmPolicyUpdateEvent;
import oracle.as.scheduler.ejb.internal.MetadataServiceForMXBeanEJBLocal;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.management.JobSetSteps;
import oracle.as.scheduler.management.MetadataServiceMXBean;
import oracle.as.scheduler.management.ProtocolVersion;
import oracle.as.scheduler.metadata.mds.helper.MetadataServiceContext;
import oracle.as.scheduler.metadata.mds.helper.MetadataServiceContextFactory;
import oracle.as.scheduler.runtime.JobSetParser;
import oracle.as.scheduler.security.MetadataPermission;
import oracle.as.scheduler.security.internal.SecurityExecutor;
import oracle.as.scheduler.security.internal.SecurityExecutorFactory;
import oracle.as.scheduler.security.internal.owsm.EssPolicyManager;
import oracle.as.scheduler.security.internal.owsm.IJobPolicyAssembly;
import oracle.as.scheduler.security.internal.owsm.JobPolicyAssembly;
import oracle.as.scheduler.security.internal.owsm.JobPolicyAssemblyMetadata;
import oracle.as.scheduler.util.Utils;
import oracle.wsm.policy.util.ResourcePattern;

//Refer to MetadataServiceMXBean interface for javadoc
public class MetadataServiceMXBeanImpl implements MetadataServiceMXBean {

  /**
   * Reports that this bean is not state-manageable; the two capability getters after it also
   * return a constant false, so callers never see these features on this bean.
   */
  @Override
  public boolean getstateManageable() {
    return false;
  }

  @Override
  public boolean geteventProvider() {
    return false;
  }

  @Override
  public boolean getstatisticsProvider() {
    return false;
  };

  @Inject
  public void setJMXSupport(JMXSupport jmxSupport) {
    m_jmxSupport = jmxSupport;
  }

  /**
   * Returns the class-level s_protocolVersion constant unchanged; no per-call state is involved.
   */
  @Override
  public ProtocolVersion getProtocolVersion() {
    return s_protocolVersion;
  }

  /**
   * Routed through _invokeCustomize, which converts every OperationsException into
   * RuntimeOperationsException. Not-found and invalid-value errors are subclasses of
   * OperationsException, so they reach the caller in that unchecked form, wrapped around a
   * generalized cause chain.
   */
  @Override
  public void customizeJobDefinition(final JobDefinition jobDefn,
      final MetadataService.CustomizableProperty property,
      final Serializable newValue, String logicalAppName) throws InstanceNotFoundException,
      InvalidAttributeValueException, RuntimeOperationsException,
      OperationsException {

    // The property and new value pass to the core untouched; any checking of their pairing happens
    // inside customizeJobDefinition on the core side.
    _invokeCustomize(logicalAppName, new MetadataServiceAction<Void>() {
        public Void run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception {
          metadataCore.customizeJobDefinition(h, jobDefn, property, newValue);
          return null;
        }
      });
  }

  /**
   * Same flow as customizeJobDefinition, but the action targets a job set; exception handling
   * follows _invokeCustomize, so checked JMX errors arrive wrapped in RuntimeOperationsException.
   */
  @Override
  public void customizeJobSet(final JobSet jobSet,
      final MetadataService.CustomizableProperty property,
      final Serializable newValue, String logicalAppName) throws InstanceNotFoundException,
      InvalidAttributeValueException, RuntimeOperationsException,
      OperationsException {

    _invokeCustomize(logicalAppName, new MetadataServiceAction<Void>() {
        public Void run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception {
          metadataCore.customizeJobSet(h, jobSet, property, newValue);
          return null;
        }
      });
  }

  /**
   * Hands only the file path to the core, which does the reading and applying; the whole bulk
   * operation runs on one metadata handle and so one open/close cycle in _doAction.
   */
  @Override
  public void customizeJobDefinitionBulk(final String xmlInputFile, String logicalAppName)
      throws IOException, InstanceNotFoundException, InvalidAttributeValueException,
        RuntimeOperationsException, OperationsException {

    _invokeCustomize(logicalAppName, new MetadataServiceAction<Void>() {
        public Void run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception {
          metadataCore.customizeJobDefinitionBulk(h, xmlInputFile);
          return null;
        }
      });
  }

  /**
   * Export goes through _invokeExport, which switches the locale itself and wraps every
   * OperationsException into RuntimeOperationsException. The three filter strings are passed to
   * the core exactly as received.
   */
  public void exportESSJobMetadataBulk(final String xmlOutputFile,
      final String filterQueryField, final String filterComparator,
      final String filterValue, String logicalAppName) throws IOException,
      RuntimeOperationsException {
    _invokeExport(logicalAppName, new MetadataServiceAction<Void>() {
        public Void run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception {
          metadataCore.exportESSJobMetadataBulk(h , xmlOutputFile , 
                                          filterQueryField, filterComparator, filterValue);
          return null;
        }
      });

  }

  /**
   * Uses _invokeAdd3: InvalidAttributeValueException (from a ValidationException) and
   * InstanceAlreadyExistsException (from an AlreadyExistsException) reach the caller as checked
   * exceptions, while a not-found error is wrapped in RuntimeOperationsException because this
   * method does not declare InstanceNotFoundException.
   */
  @Override
  public MetadataObjectId addJobType(final JobType jobType, String logicalAppName,
      final String packageName) throws InvalidAttributeValueException,
      InstanceAlreadyExistsException, RuntimeOperationsException {
    // Starts as null and is filled by the switch; the finally block passes it back so the thread
    // returns to the locale it had before the call, whether the call returns or throws.
    Locale origLocale = null;
    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      // The anonymous action captures the final parameters and runs inside _doAction, which
      // supplies an already opened handle and the same core object held in m_metadataCore.
      MetadataObjectId objId = _invokeAdd3(logicalAppName, new MetadataServiceAction<MetadataObjectId>() {
          public MetadataObjectId run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception {
            return metadataCore.addJobType(h, jobType, packageName);
          }
        });

      return objId;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Uses _invokeGet2, so only InstanceNotFoundException stays checked; validation or duplicate
   * errors, which a read is not expected to raise, are still folded into
   * RuntimeOperationsException.
   */
  @Override
  public JobType getJobType(final MetadataObjectId objectId, String logicalAppName)
      throws InstanceNotFoundException, RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      JobType obj =
          _invokeGet2(logicalAppName, new MetadataServiceAction<JobType>() {
              public JobType run(MetadataServiceHandle h,
                                 MetadataServiceForMXBeanEJBLocal metadataCore)
              throws Exception {
                  return metadataCore.getJobType(h, objectId, false);
              }
          });

      return obj;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Queries go through _invokeQuery1, which turns the core's Enumeration into a JobType[] and
   * wraps every checked JMX exception, so the only failure a caller sees is
   * RuntimeOperationsException.
   */
  @Override
  public JobType[] queryJobTypes(String logicalAppName, final Filter filter, final MetadataService.QueryField orderBy,
      final boolean ascending) throws RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      // The action builds the Enumeration while the handle is open; _invokeQuery1 converts it into
      // an array after _doAction has closed the handle.
      MetadataServiceAction<Enumeration<JobType>> templateHelper = new MetadataServiceAction<Enumeration<JobType>>() {
          public Enumeration<JobType> run(MetadataServiceHandle h,
                                          MetadataServiceForMXBeanEJBLocal metadataCore)
            throws Exception
          {
              return metadataCore.queryJobTypeObjects(h, filter,
                                                      orderBy, ascending);
          }
      };

      return _invokeQuery1(logicalAppName, JobType.class, templateHelper);
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Overload that also passes a list of parameter names to the core so it can leave them out of
   * the returned job types; the array is forwarded as received, including null.
   */
  @Override
  public JobType[] queryJobTypes(String logicalAppName, final Filter filter, final MetadataService.QueryField orderBy,
                                final boolean ascending, final String[] paramsToExclude) throws RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      MetadataServiceAction<Enumeration<JobType>> templateHelper = new MetadataServiceAction<Enumeration<JobType>>() {
          public Enumeration<JobType> run(MetadataServiceHandle h,
                                          MetadataServiceForMXBeanEJBLocal metadataCore)
            throws Exception
          {
            return metadataCore.queryJobTypeObjects(h, filter,
                    orderBy, ascending, paramsToExclude);
          }
      };

      return _invokeQuery1(logicalAppName, JobType.class, templateHelper);
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Uses _invokeUpdate3: not-found and invalid-value errors stay checked, while an already-exists
   * error or any other OperationsException is wrapped in RuntimeOperationsException.
   */
  @Override
  public void updateJobType(final MetadataObjectId objectId,
      final JobType jobType, String logicalAppName) throws InstanceNotFoundException,
      InvalidAttributeValueException, RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      _invokeUpdate3(logicalAppName, new MetadataServiceAction<Void>() {
          public Void run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore) throws Exception
          {
            metadataCore.updateJobType(h, objectId, jobType);
            return null;
          }
        });
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Uses _invokeCopy4, which lets invalid-value, already-exists and not-found errors through as
   * checked exceptions; other OperationsException types, such as one made from
   * MetadataIllegalOperationException, are wrapped.
   */
  @Override
  public MetadataObjectId copyJobType(final MetadataObjectId objectId,
      final String packageName, final String newName, String logicalAppName)
      throws InstanceNotFoundException, InvalidAttributeValueException,
      InstanceAlreadyExistsException, RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      MetadataObjectId objId = _invokeCopy4(logicalAppName, new MetadataServiceAction<MetadataObjectId>() {
          public MetadataObjectId run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
            throws Exception
          {
            return metadataCore.copyJobType(h, objectId, packageName, newName);
          }
      });

      return objId;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Uses _invokeDelete1, which opens the handle with a null locale rather than the client locale
   * and wraps every OperationsException, so a missing object is reported as
   * RuntimeOperationsException, not InstanceNotFoundException.
   */
  @Override
  public void deleteJobType(final MetadataObjectId objectId, String logicalAppName)
      throws RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      _invokeDelete1(logicalAppName, new MetadataServiceAction<Void>() {
          public Void run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore) throws Exception {
            metadataCore.deleteJobType(h, objectId);
            return null;
          }
        });
    }
    finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Uses _invokeAdd4 rather than _invokeAdd3, so a MetadataNotFoundException raised while adding,
   * for example a referenced object that cannot be found, reaches the caller as a checked
   * InstanceNotFoundException.
   */
  @Override
  public MetadataObjectId addJobDefinition(final JobDefinition jobDefn,
      String logicalAppName, final String packageName)
      throws InstanceNotFoundException, InvalidAttributeValueException,
      InstanceAlreadyExistsException, RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      // The returned id is whatever the core assigns; this layer does not build or check it.
      MetadataObjectId objId = _invokeAdd4(logicalAppName, new MetadataServiceAction<MetadataObjectId>() {
          public MetadataObjectId run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
            throws Exception
          {
            return metadataCore.addJobDefinition(h, jobDefn, packageName);
          }
        });

      return objId;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Read path identical to getJobType: one handle, _invokeGet2 exception mapping, and the trailing
   * false argument passed to the core unchanged.
   */
  @Override
  public JobDefinition getJobDefinition(final MetadataObjectId objectId, String logicalAppName)
	      throws InstanceNotFoundException, RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      JobDefinition obj = _invokeGet2(logicalAppName, new MetadataServiceAction<JobDefinition>()
      {
        public JobDefinition run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
                throws Exception
        {
              return metadataCore.getJobDefinition(h, objectId, false);
        }
      });

      return obj;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Runs the job definition query under one handle and returns a JobDefinition[] through
   * _invokeQuery1; any failure surfaces only as RuntimeOperationsException.
   */
  @Override
  public JobDefinition[] queryJobDefinitions(String logicalAppName, final Filter filter,
      final MetadataService.QueryField orderBy, final boolean ascending) throws RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      MetadataServiceAction<Enumeration<JobDefinition> > templateHelper =
                          new MetadataServiceAction<Enumeration<JobDefinition> >()
      {
        public Enumeration<JobDefinition> run(MetadataServiceHandle h,
                                          MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
        {
              return metadataCore.queryJobDefinitionObjects(h, filter,
                                                      orderBy, ascending);
        }
      };

      return _invokeQuery1(logicalAppName, JobDefinition.class, templateHelper);
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Variant with excluded parameter names; apart from forwarding paramsToExclude it behaves
   * exactly like the four-argument query.
   */
  @Override
  public JobDefinition[] queryJobDefinitions(String logicalAppName, final Filter filter,
      final MetadataService.QueryField orderBy, final boolean ascending, final String[] paramsToExclude)
                                                    throws RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      MetadataServiceAction<Enumeration<JobDefinition> > templateHelper =
                          new MetadataServiceAction<Enumeration<JobDefinition> >()
      {
        public Enumeration<JobDefinition> run(MetadataServiceHandle h,
                                          MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
        {
            return metadataCore.queryJobDefinitionObjects(h, filter,
                                 orderBy, ascending, paramsToExclude);
        }
      };

      return _invokeQuery1(logicalAppName, JobDefinition.class, templateHelper);
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Update goes through _invokeUpdate3, so a missing definition raises a checked
   * InstanceNotFoundException and a rejected definition raises a checked
   * InvalidAttributeValueException.
   */
  @Override
  public void updateJobDefinition(final MetadataObjectId objectId, final JobDefinition jobDefn,
      String logicalAppName) throws InstanceNotFoundException, InvalidAttributeValueException,
      RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      _invokeUpdate3(logicalAppName, new MetadataServiceAction<Void>()
      {
          public Void run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
          {
            metadataCore.updateJobDefinition(h, objectId, jobDefn);
            return null;
          }
      });
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Copy uses _invokeCopy4; the new id comes from the core, and duplicate names surface as
   * InstanceAlreadyExistsException.
   */
  @Override
  public MetadataObjectId copyJobDefinition(final MetadataObjectId objectId,
      final String packageName, final String newName, String logicalAppName)
      throws InstanceNotFoundException, InvalidAttributeValueException,
      InstanceAlreadyExistsException, RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      MetadataObjectId objId = _invokeCopy4(logicalAppName, new MetadataServiceAction<MetadataObjectId>() {
          public MetadataObjectId run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
                  throws Exception
          {
            return metadataCore.copyJobDefinition(h, objectId, packageName, newName);
          }
      });

      return objId;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Delete uses _invokeDelete1 with a null locale for the handle; every checked JMX error is
   * folded into RuntimeOperationsException.
   */
  @Override
  public void deleteJobDefinition(final MetadataObjectId objectId, String logicalAppName)
      throws RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      _invokeDelete1(logicalAppName, new MetadataServiceAction<Void>() {
          public Void run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
          {
            metadataCore.deleteJobDefinition(h, objectId);
            return null;
          }
        });
    }
    finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Adding a job set uses _invokeAdd4, so not-found, invalid-value and already-exists errors all
   * remain checked for the caller.
   */
  @Override
  public MetadataObjectId addJobSet(final JobSet jobset, String logicalAppName,
      final String packageName) throws InstanceNotFoundException,
      InvalidAttributeValueException, InstanceAlreadyExistsException,
      RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      MetadataObjectId objId = _invokeAdd4(logicalAppName, new MetadataServiceAction<MetadataObjectId>() {
          public MetadataObjectId run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
          {
            return metadataCore.addJobSet(h, jobset, packageName);
          }
        });

      return objId;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }


  /**
   * Returns the job set itself; use getJobSetSteps to also load the objects that its steps refer
   * to.
   */
  @Override
  public JobSet getJobSet(final MetadataObjectId objectId, String logicalAppName)
	      throws InstanceNotFoundException, RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      JobSet obj = _invokeGet2(logicalAppName, new MetadataServiceAction<JobSet>()
      {
        public JobSet run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
                throws Exception
        {
              return metadataCore.getJobSet(h, objectId, false);
        }
      });

      return  obj;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Job set query through _invokeQuery1, producing a JobSet[] and reporting any failure as
   * RuntimeOperationsException.
   */
  @Override
  public JobSet[] queryJobSets(String logicalAppName, final Filter filter, final MetadataService.QueryField orderBy,
      final boolean ascending) throws RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      MetadataServiceAction<Enumeration<JobSet> > templateHelper =
          new MetadataServiceAction<Enumeration<JobSet> >()
      {
        public Enumeration<JobSet> run(MetadataServiceHandle h,
                                          MetadataServiceForMXBeanEJBLocal metadataCore)
                                          throws Exception
        {
          return metadataCore.queryJobSetObjects(h, filter,
                                               orderBy, ascending);
        }
      };

      return _invokeQuery1(logicalAppName, JobSet.class, templateHelper);
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Same as the four-argument job set query, with paramsToExclude forwarded to the core as
   * received.
   */
  @Override
  public JobSet[] queryJobSets(String logicalAppName, final Filter filter,
          final MetadataService.QueryField orderBy, final boolean ascending, final String[] paramsToExclude)
                                                    throws RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      MetadataServiceAction<Enumeration<JobSet> > templateHelper =
          new MetadataServiceAction<Enumeration<JobSet> >()
      {
        public Enumeration<JobSet> run(MetadataServiceHandle h,
                                          MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
        {
            return metadataCore.queryJobSetObjects(h, filter, orderBy, ascending, paramsToExclude);
        }
      };

      return _invokeQuery1(logicalAppName, JobSet.class, templateHelper);
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Resolves each step of a job set into its full metadata object in one handle, returning a
   * JobSetSteps keyed by step id. Not-found errors remain checked through _invokeGet2.
   */
  @Override
  public JobSetSteps getJobSetSteps(final MetadataObjectId objectId, String logicalAppName)
	      throws InstanceNotFoundException, RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      JobSetSteps obj = _invokeGet2(logicalAppName, new MetadataServiceAction<JobSetSteps>() {
          public JobSetSteps run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
              throws Exception
          {
              // Reads through m_metadataCore while the later lookups use the metadataCore
              // argument; _doAction passes m_metadataCore as that argument, so both reach the same
              // core and the same open handle.
              JobSet jobset = m_metadataCore.getJobSet(h, objectId, false);
              JobSetParser parser = new JobSetParser();
              MetadataObjectId moId = null;

              // The parser must be bound to the job set before any step accessor is called,
              // because each accessor walks the set that set() installed.
              parser.set(jobset);

              // In serial mode traversal starts with getFirstStep; in any other mode the first id
              // comes from getNextStep. Both then advance with getNextStep until it returns null.
              boolean serialMode = jobset.getExecutionMode() == JobSet.ExecutionMode.SERIAL;
              String stepId = serialMode ? parser.getFirstStep() : parser.getNextStep();

              // Step ids are the keys and fetched objects the values; because it is a Hashtable, a
              // repeated step id keeps only the object stored last.
              Hashtable<String,BaseMetadata> steps = new Hashtable<String,BaseMetadata>();

              // Ends when the parser has no further step; a job set whose first lookup returns
              // null yields an empty JobSetSteps.
              while (stepId != null)
              {
                  // Builds the object id from the current step's name and then, depending on
                  // isJobSetStep, loads either a nested job set or a job definition, both cast to
                  // BaseMetadata so they share one map.
                  moId = new MetadataObjectIdImpl(parser.getStepName());

                  // Map the step ID to the step object
                  steps.put(stepId, parser.isJobSetStep() ?
                                             (BaseMetadata) metadataCore.getJobSet(h, moId, false)
                                           : (BaseMetadata) metadataCore.getJobDefinition(h, moId, false));

                   // Advancing here, after the put, keeps the id and name of the current step
                   // paired; reading the next step first would store each object under the
                   // following step's id.
                   stepId = parser.getNextStep();
              }

              // JobSetSteps wraps the filled table; with serial mode and two steps, for example,
              // the table holds two entries, one per step id.
              return new JobSetSteps(steps);
          }
      });

      return obj;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Job set update follows the _invokeUpdate3 mapping: not-found and invalid-value errors remain
   * checked, others become RuntimeOperationsException.
   */
  @Override
  public void updateJobSet(final MetadataObjectId objectId, final JobSet jobset,
      String logicalAppName) throws InstanceNotFoundException,
      InvalidAttributeValueException, RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      _invokeUpdate3(logicalAppName, new MetadataServiceAction<Void>()
      {
          public Void run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore) throws Exception
          {
            metadataCore.updateJobSet(h, objectId, jobset);
            return null;
          }
      });
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Copies a job set through _invokeCopy4 and returns the id the core gives the copy.
   */
  @Override
  public MetadataObjectId copyJobSet(final MetadataObjectId objectId,
      final String packageName, final String newName, String logicalAppName)
      throws InstanceNotFoundException, InvalidAttributeValueException,
      InstanceAlreadyExistsException, RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      MetadataObjectId objId = _invokeCopy4(logicalAppName, new MetadataServiceAction<MetadataObjectId>() {
          public MetadataObjectId run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
          {
            return metadataCore.copyJobSet(h, objectId, packageName, newName);
          }
      });

      return objId;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Deletes through _invokeDelete1; the handle is opened with a null locale and every
   * OperationsException is wrapped.
   */
  @Override
  public void deleteJobSet(final MetadataObjectId objectId, String logicalAppName)
      throws RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      _invokeDelete1(logicalAppName, new MetadataServiceAction<Void>()
      {
          public Void run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore) throws Exception
          {
            metadataCore.deleteJobSet(h, objectId);
            return null;
          }
      });
    }
    finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Adding an incompatibility uses _invokeAdd4, keeping InstanceNotFoundException checked along
   * with the invalid-value and already-exists cases.
   */
  @Override
  public MetadataObjectId addIncompatibility(final Incompatibility incompatibility,
      String logicalAppName, final String packageName)
      throws InstanceNotFoundException, InvalidAttributeValueException,
      InstanceAlreadyExistsException, RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      MetadataObjectId objId = _invokeAdd4(logicalAppName, new MetadataServiceAction<MetadataObjectId>() {
          public MetadataObjectId run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
          {
            return metadataCore.addIncompatibility(h, incompatibility, packageName);
          }
        });

      return objId;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Single incompatibility read using the _invokeGet2 mapping, where only not-found remains
   * checked.
   */
  @Override
  public Incompatibility getIncompatibility(final MetadataObjectId objectId, String logicalAppName)
	      throws InstanceNotFoundException, RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      Incompatibility obj = _invokeGet2(logicalAppName, new MetadataServiceAction<Incompatibility>()
      {
        public Incompatibility run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
                throws Exception
        {
              return metadataCore.getIncompatibility(h, objectId, false);
        }
      });

      return obj;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Returns every incompatibility that involves the given entity. It goes through _invokeGet1, so
   * even a missing entity is reported as RuntimeOperationsException rather than
   * InstanceNotFoundException.
   */
  @Override
  public Incompatibility[] getIncompatibilities(final MetadataObjectId entity, String logicalAppName)
      throws RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      MetadataServiceAction<Collection<Incompatibility> > templateHelper =
          new MetadataServiceAction<Collection<Incompatibility> >()
      {
        public Collection<Incompatibility> run(MetadataServiceHandle h,
                                          MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
        {
            return metadataCore.getIncompatibilities(h, entity);
        }
      };

      Collection<Incompatibility> objs = _invokeGet1(logicalAppName, templateHelper);
      // toArray with a zero-length array lets the collection allocate a correctly sized
      // Incompatibility[]; an empty collection gives an empty array.
      return objs.toArray(new Incompatibility[0]);
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Incompatibility query through _invokeQuery1; failures surface only as
   * RuntimeOperationsException.
   */
  @Override
  public Incompatibility[] queryIncompatibilities(String logicalAppName, final Filter filter,
      final MetadataService.QueryField orderBy, final boolean ascending)
      throws RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      MetadataServiceAction<Enumeration<Incompatibility> > templateHelper =
          new MetadataServiceAction<Enumeration<Incompatibility> >()
      {
        public Enumeration<Incompatibility> run(MetadataServiceHandle h,
                                          MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
        {
              return metadataCore.queryIncompatibilityObjects(h, filter,
                                                      orderBy, ascending);
        }
      };

      return _invokeQuery1(logicalAppName, Incompatibility.class, templateHelper);
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Update through _invokeUpdate3, so not-found and invalid-value errors remain checked.
   */
  @Override
  public void updateIncompatibility(final MetadataObjectId objectId, final Incompatibility incompatibility,
      String logicalAppName) throws InstanceNotFoundException, InvalidAttributeValueException,
      RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      _invokeUpdate3(logicalAppName, new MetadataServiceAction<Void>()
      {
          public Void run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore) throws Exception
          {
            metadataCore.updateIncompatibility(h, objectId, incompatibility);
            return null;
          }
      });
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Copy through _invokeCopy4; duplicate target names surface as InstanceAlreadyExistsException.
   */
  @Override
  public MetadataObjectId copyIncompatibility(final MetadataObjectId objectId,
      final String packageName, final String newName, String logicalAppName)
      throws InstanceNotFoundException, InvalidAttributeValueException,
      InstanceAlreadyExistsException, RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      MetadataObjectId objId = _invokeCopy4(logicalAppName, new MetadataServiceAction<MetadataObjectId>() {
          public MetadataObjectId run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
          {
            return metadataCore.copyIncompatibility(h, objectId, packageName, newName);
          }
      });

      return objId;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Delete through _invokeDelete1 with a null handle locale and all checked errors wrapped.
   */
  @Override
  public void deleteIncompatibility(final MetadataObjectId objectId, String logicalAppName)
      throws RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      _invokeDelete1(logicalAppName, new MetadataServiceAction<Void>() {
          public Void run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
          {
            metadataCore.deleteIncompatibility(h, objectId);
            return null;
          }
        });
    }
    finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Adds a schedule through _invokeAdd4. Unlike most operations here, a null logical application
   * name is replaced with "ESSAPP" before the security executor is chosen.
   */
  @Override
  public MetadataObjectId addScheduleDefinition(final Schedule schedule,
      String logicalAppName, final String packageName)
      throws InstanceNotFoundException, InvalidAttributeValueException,
      InstanceAlreadyExistsException, RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      // Only null is replaced; an empty string is passed on as given and used for the security
      // switch and context lookup.
      if ( logicalAppName == null )
      {
          logicalAppName = "ESSAPP";
      }

      MetadataObjectId objId = _invokeAdd4(logicalAppName, new MetadataServiceAction<MetadataObjectId>() {
          public MetadataObjectId run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
          {
            return metadataCore.addScheduleDefinition(h, schedule, packageName);
          }
        });

      return objId;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Schedule read through _invokeGet2; no application name default is applied here, so null goes
   * straight to the security switch.
   */
  @Override
  public Schedule getScheduleDefinition(final MetadataObjectId objectId, String logicalAppName)
	      throws InstanceNotFoundException, RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      Schedule obj = _invokeGet2(logicalAppName, new MetadataServiceAction<Schedule>()
      {
        public Schedule run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
                throws Exception
        {
              return metadataCore.getScheduleDefinition(h, objectId, false);
        }
      });

      return obj;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Schedule query through _invokeQuery1, with the same null-to-"ESSAPP" default as
   * addScheduleDefinition.
   */
  @Override
  public Schedule[] querySchedules(String logicalAppName, final Filter filter,
      final MetadataService.QueryField orderBy, final boolean ascending)
      throws RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      if ( logicalAppName == null )
      {
          logicalAppName = "ESSAPP";
      }

      MetadataServiceAction<Enumeration<Schedule> > templateHelper =
          new MetadataServiceAction<Enumeration<Schedule> >()
      {
        public Enumeration<Schedule> run(MetadataServiceHandle h,
                                          MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
        {
              return metadataCore.queryScheduleObjects(h, filter,
                                                      orderBy, ascending);
        }
      };

      return _invokeQuery1(logicalAppName, Schedule.class, templateHelper);
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Schedule update through _invokeUpdate3; the application name is used as given.
   */
  @Override
  public void updateScheduleDefinition(final MetadataObjectId objectId,
      final Schedule schedule, String logicalAppName)
      throws InstanceNotFoundException, InvalidAttributeValueException,
      RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      _invokeUpdate3(logicalAppName, new MetadataServiceAction<Void>() {
          public Void run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore) throws Exception
          {
            metadataCore.updateScheduleDefinition(h, objectId, schedule);
            return null;
          }
        });
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Schedule copy through _invokeCopy4, returning the id of the new schedule.
   */
  @Override
  public MetadataObjectId copyScheduleDefinition(final MetadataObjectId objectId,
      final String packageName, final String newName, String logicalAppName)
      throws InstanceNotFoundException, InvalidAttributeValueException,
      InstanceAlreadyExistsException, RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      MetadataObjectId objId = _invokeCopy4(logicalAppName, new MetadataServiceAction<MetadataObjectId>() {
          public MetadataObjectId run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
          {
            return metadataCore.copyScheduleDefinition(h, objectId, packageName, newName);
          }
      });

      return objId;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Deletes a schedule through _invokeDelete1 and, when the failure is a referential-integrity
   * ValidationException, replaces the generic error text with a message naming the schedule.
   */
  @Override
  public void deleteScheduleDefinition(final MetadataObjectId objectId, String logicalAppName)
      throws RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

     _invokeDelete1(logicalAppName, new MetadataServiceAction<Void>() {
          public Void run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
          {
            metadataCore.deleteScheduleDefinition(h, objectId);
            return null;
          }
        });
    }
    catch (RuntimeOperationsException runtimeOpException)
    {
      // Each RuntimeOperationsException built by createRuntimeOperationsException wraps a
      // RuntimeException, so the target is present, and its cause is the first link of the error
      // chain.
      RuntimeException rtE = runtimeOpException.getTargetException();
      // Only the direct cause is tested; a ValidationException nested further down the chain does
      // not select the dedicated message.
      Throwable t = rtE.getCause();

      // A schedule still referenced by a workshift gets a dedicated message
      if ((t != null)&&(t instanceof ValidationException))
      {
        ValidationException valE = (ValidationException) t;
        // The dedicated message applies only to reference failures; any other validation error
        // falls through to the unchanged rethrow below.
        if (valE.isRefIntegrityException())
        {
          // The message is formatted with the object id's string form, so the caller sees which
          // schedule could not be removed.
          String msg = m_messages.exmDeleteScheduleReferencedInWorkShift
                       (objectId.toString());

          // Rebuilds the chain the same way createRuntimeOperationsException does: a
          // RuntimeException with the original localized text, caused by the generalized copy of
          // the old target.
          Exception newException = generalizeException(rtE);
          RuntimeException runtimeException =
                  new RuntimeException(rtE.getLocalizedMessage());
          runtimeException.initCause(newException);

          // The dedicated text becomes the outer exception's message, while the original wording
          // stays on the wrapped RuntimeException.
          throw new RuntimeOperationsException(runtimeException, msg);
        }
      }
      // Any failure that is not a reference violation is rethrown as received, so its message and
      // cause chain are unchanged.
      throw runtimeOpException;
    }
    finally
    {
      // Runs after either throw above, so the thread's locale is restored even on the rewritten
      // error path.
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Adding an exclusion uses _invokeAdd3, so a not-found error is wrapped while invalid-value and
   * already-exists errors stay checked.
   */
  @Override
  public MetadataObjectId addExclusionDefinition(final ExclusionsDefinition exclusion,
      String logicalAppName, final String packageName) throws InvalidAttributeValueException,
      InstanceAlreadyExistsException, RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      MetadataObjectId objId = _invokeAdd3(logicalAppName, new MetadataServiceAction<MetadataObjectId>() {
          public MetadataObjectId run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
          {
            return metadataCore.addExclusionDefinition(h, exclusion, packageName);
          }
        });

      return objId;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Exclusion read through _invokeGet2; a missing exclusion raises a checked
   * InstanceNotFoundException.
   */
  @Override
  public ExclusionsDefinition getExclusionDefinition(final MetadataObjectId objectId, String logicalAppName)
	      throws InstanceNotFoundException, RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      ExclusionsDefinition obj = _invokeGet2(logicalAppName, new MetadataServiceAction<ExclusionsDefinition>()
      {
        public ExclusionsDefinition run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
                throws Exception
        {
              return metadataCore.getExclusionDefinition(h, objectId, false);
        }
      });

      return obj;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Exclusion query through _invokeQuery1, returning an ExclusionsDefinition[] and wrapping every
   * checked error.
   */
  @Override
  public ExclusionsDefinition[] queryExclusionsDefinitions(String logicalAppName,
      final Filter filter, final MetadataService.QueryField orderBy, final boolean ascending)
      throws RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      MetadataServiceAction<Enumeration<ExclusionsDefinition> > templateHelper =
          new MetadataServiceAction<Enumeration<ExclusionsDefinition> >()
      {
        public Enumeration<ExclusionsDefinition> run(MetadataServiceHandle h,
                                          MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
        {
              return metadataCore.queryExclusionDefinitionObjects(h, filter,
                              orderBy, ascending);
        }
      };

      return _invokeQuery1(logicalAppName, ExclusionsDefinition.class, templateHelper);
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Exclusion update through _invokeUpdate3.
   */
  @Override
  public void updateExclusionDefinition(final MetadataObjectId objectId,
      final ExclusionsDefinition exclusion, String logicalAppName)
      throws InstanceNotFoundException, InvalidAttributeValueException,
      RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      _invokeUpdate3(logicalAppName, new MetadataServiceAction<Void>()
      {
          public Void run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore) throws Exception
          {
            metadataCore.updateExclusionDefinition(h, objectId, exclusion);
            return null;
          }
      });
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Exclusion copy through _invokeCopy4, returning the copy's id.
   */
  @Override
  public MetadataObjectId copyExclusionDefinition(final MetadataObjectId objectId,
      final String packageName, final String newName, String logicalAppName)
      throws InstanceNotFoundException, InvalidAttributeValueException,
      InstanceAlreadyExistsException, RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      MetadataObjectId objId = _invokeCopy4(logicalAppName, new MetadataServiceAction<MetadataObjectId>() {
          public MetadataObjectId run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
          {
            return metadataCore.copyExclusionDefinition(h, objectId, packageName, newName);
          }
      });

      return objId;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Exclusion delete through _invokeDelete1; all checked errors are wrapped and the handle locale
   * is null.
   */
  @Override
  public void deleteExclusionDefinition(final MetadataObjectId objectId, String logicalAppName)
      throws RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      _invokeDelete1(logicalAppName, new MetadataServiceAction<Void>() {
          public Void run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
          {
            metadataCore.deleteExclusionDefinition(h, objectId);
            return null;
          }
        });
    }
    finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Trigger add through _invokeAdd3; not-found errors are wrapped because this method declares no
   * InstanceNotFoundException.
   */
  @Override
  public MetadataObjectId addTrigger(final Trigger trigger, String logicalAppName, final String packageName)
      throws InvalidAttributeValueException, InstanceAlreadyExistsException,
      RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      MetadataObjectId objId = _invokeAdd3(logicalAppName, new MetadataServiceAction<MetadataObjectId>() {
          public MetadataObjectId run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
          {
            return metadataCore.addTrigger(h, trigger, packageName);
          }
        });

      return objId;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Trigger read through _invokeGet2.
   */
  @Override
  public Trigger getTrigger(final MetadataObjectId objectId, String logicalAppName)
	      throws InstanceNotFoundException, RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      Trigger obj = _invokeGet2(logicalAppName, new MetadataServiceAction<Trigger>()
      {
        public Trigger run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
                throws Exception
        {
              return metadataCore.getTrigger(h, objectId, false);
        }
      });

      return obj;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Trigger query through _invokeQuery1, returning a Trigger[].
   */
  @Override
  public Trigger[] queryTriggers(String logicalAppName, final Filter filter,
      final MetadataService.QueryField orderBy, final boolean ascending) throws RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      MetadataServiceAction<Enumeration<Trigger> > templateHelper =
          new MetadataServiceAction<Enumeration<Trigger> >()
      {
        public Enumeration<Trigger> run(MetadataServiceHandle h,
                                          MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
        {
              return metadataCore.queryTriggerObjects(h, filter,
                                                      orderBy, ascending);
        }
      };

      return _invokeQuery1(logicalAppName, Trigger.class, templateHelper);
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Trigger update through _invokeUpdate3.
   */
  @Override
  public void updateTrigger(final MetadataObjectId objectId, final Trigger trigger,
      String logicalAppName) throws InstanceNotFoundException, InvalidAttributeValueException,
      RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      _invokeUpdate3(logicalAppName, new MetadataServiceAction<Void>()
      {
          public Void run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore) throws Exception
          {
            metadataCore.updateTrigger(h, objectId, trigger);
            return null;
          }
      });
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Trigger copy through _invokeCopy4.
   */
  @Override
  public MetadataObjectId copyTrigger(final MetadataObjectId objectId,
      final String packageName, final String newName, String logicalAppName)
      throws InstanceNotFoundException, InvalidAttributeValueException,
      InstanceAlreadyExistsException, RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      MetadataObjectId objId = _invokeCopy4(logicalAppName, new MetadataServiceAction<MetadataObjectId>() {
          public MetadataObjectId run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
          {
            return metadataCore.copyTrigger(h, objectId, packageName, newName);
          }
      });

      return objId;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Trigger delete through _invokeDelete1.
   */
  @Override
  public void deleteTrigger(final MetadataObjectId objectId, String logicalAppName)
      throws RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      _invokeDelete1(logicalAppName, new MetadataServiceAction<Void>() {
          public Void run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
          {
            metadataCore.deleteTrigger(h, objectId);
            return null;
          }
        });
    }
    finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  // WorkShift Metadata API implementation section - START

  public MetadataObjectId addWorkshift(final Workshift workshift,
                                       final String packageName)
  throws InstanceNotFoundException,
         InvalidAttributeValueException, InstanceAlreadyExistsException,
         RuntimeOperationsException
  {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      // Workshift operations take no application name; every one of them uses the fixed name
      // "ESSAPP" for the security switch and the metadata context.
      String logicalAppName = "ESSAPP";

      // _invokeAdd4 keeps not-found, invalid-value and already-exists errors checked for workshift
      // creation.
      MetadataObjectId objId = _invokeAdd4(logicalAppName, new MetadataServiceAction<MetadataObjectId>() {
          public MetadataObjectId run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
            throws Exception
          {
            return metadataCore.addWorkshift(h, workshift, packageName);
          }
        });

      return objId;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Workshift read under the fixed "ESSAPP" name, with the _invokeGet2 mapping.
   */
  public Workshift getWorkshift(final MetadataObjectId objectId)
      throws InstanceNotFoundException, RuntimeOperationsException
  {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      String logicalAppName = "ESSAPP";

      Workshift obj =
              _invokeGet2(logicalAppName, new MetadataServiceAction<Workshift>() {
                      public Workshift run(MetadataServiceHandle h,
                                           MetadataServiceForMXBeanEJBLocal metadataCore)
                      throws Exception
                      {
                          return metadataCore.getWorkshift(h, objectId, false);
                      }
              });

      return obj;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Workshift query under the fixed application name, returned as Workshift[] through
   * _invokeQuery1.
   */
  public Workshift[] queryWorkshifts(final Filter filter, final MetadataService.QueryField orderBy,
                                     final boolean ascending)
      throws RuntimeOperationsException
  {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      String logicalAppName = "ESSAPP";

      MetadataServiceAction<Enumeration<Workshift> > templateHelper =
          new MetadataServiceAction<Enumeration<Workshift> >()
      {
        public Enumeration<Workshift> run(MetadataServiceHandle h,
                                          MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
        {
              return metadataCore.queryWorkshiftObjects(h, filter,
                                                      orderBy, ascending);
        }
      };

      return _invokeQuery1(logicalAppName, Workshift.class, templateHelper);
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Workshift update under the fixed application name, using _invokeUpdate3.
   */
  public void updateWorkshift(final MetadataObjectId objectId,
                              final Workshift workshift)
      throws InstanceNotFoundException,
             InvalidAttributeValueException,
             RuntimeOperationsException
  {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      String logicalAppName = "ESSAPP";

      _invokeUpdate3(logicalAppName, new MetadataServiceAction<Void>() {
          public Void run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
          {
            metadataCore.updateWorkshift(h, objectId, workshift);
            return null;
          }
        });
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Workshift copy under the fixed application name, using _invokeCopy4.
   */
  public MetadataObjectId copyWorkshift(final MetadataObjectId objectId,
                                        final String packageName,
                                        final String newName)
      throws InstanceNotFoundException,
             InvalidAttributeValueException,
             InstanceAlreadyExistsException,
             RuntimeOperationsException
  {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      String logicalAppName = "ESSAPP";

      MetadataObjectId objId = _invokeCopy4(logicalAppName, new MetadataServiceAction<MetadataObjectId>() {
          public MetadataObjectId run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
            throws Exception
          {
            return metadataCore.copyWorkshift(h, objectId, packageName, newName);
          }
      });

      return objId;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Deletes a workshift under the fixed application name; a referential-integrity
   * ValidationException in the direct cause is reported with a message naming the workshift, as
   * deleteScheduleDefinition does for schedules.
   */
  public void deleteWorkshift(final MetadataObjectId objectId)
      throws RuntimeOperationsException
  {
    Locale origLocale = null;
    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      String logicalAppName = "ESSAPP";

      _invokeDelete1(logicalAppName, new MetadataServiceAction<Void>() {
          public Void run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
          {
            metadataCore.deleteWorkshift(h, objectId);
            return null;
          }
        });
    }
    catch (RuntimeOperationsException runtimeOpException)
    {
      // The target RuntimeException is inspected for a ValidationException cause; other failures
      // skip the rewrite.
      RuntimeException rtE = runtimeOpException.getTargetException();
      Throwable t = rtE.getCause();

      // A workshift still referenced by a work assignment gets a dedicated message
      if ((t != null)&&(t instanceof ValidationException))
      {
        ValidationException valE = (ValidationException) t;
        if (valE.isRefIntegrityException())
        {
          // The message text is built from the workshift's id string so the caller can tell which
          // workshift is still referenced.
          String msg =
            m_messages.exmDeleteWorkShiftReferencedInWA(objectId.toString());
          // Keeps the original chain in generalized form under a RuntimeException that carries the
          // original localized text.
          Exception newException = generalizeException(rtE);
          RuntimeException runtimeException =
                  new RuntimeException(rtE.getLocalizedMessage());
          runtimeException.initCause(newException);
          throw new RuntimeOperationsException(runtimeException, msg);
        }
      }

      // Failures other than a reference violation leave exactly as _invokeDelete1 produced them.
      throw runtimeOpException;
    }
    finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  // WorkShift Metadata API implementation section - END

  // Work Assignment Metadata API implementation section - START

  public MetadataObjectId addWorkAssignment(final WorkAssignment workAssignment,
                                            final String packageName)
      throws InstanceNotFoundException,
             InvalidAttributeValueException, InstanceAlreadyExistsException,
             RuntimeOperationsException
  {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      // Work assignment operations also use the fixed "ESSAPP" name, so no caller-supplied
      // application name is involved.
      String logicalAppName = "ESSAPP";

      // _invokeAdd4 mapping: not-found, invalid-value and already-exists errors reach the caller
      // as checked exceptions.
      MetadataObjectId objId = _invokeAdd4(logicalAppName, new MetadataServiceAction<MetadataObjectId>() {
          public MetadataObjectId run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
            throws Exception
          {
            return metadataCore.addWorkAssignment(h, workAssignment, packageName);
          }
        });

      return objId;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Work assignment read using the _invokeGet2 mapping under the fixed application name.
   */
  public WorkAssignment getWorkAssignment(final MetadataObjectId objectId)
      throws InstanceNotFoundException, RuntimeOperationsException
  {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      String logicalAppName = "ESSAPP";

      WorkAssignment obj = _invokeGet2(logicalAppName, new MetadataServiceAction<WorkAssignment>()
      {
        public WorkAssignment run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
                throws Exception
        {
              return metadataCore.getWorkAssignment(h, objectId, false);
        }
      });

      return obj;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Convenience overload: the string is wrapped in a MetadataObjectIdImpl and the lookup delegates
   * to the id-based method, so locale switching and exception mapping are the same.
   */
  @Override
  public WorkAssignment getWorkAssignment(String objectId)
	      throws InstanceNotFoundException, RuntimeOperationsException{
    MetadataObjectId id = new MetadataObjectIdImpl(objectId);
    return getWorkAssignment(id);
  }

  /**
   * Loads a work assignment and then each workshift it lists, all on one handle, returning the
   * workshifts in the order the assignment's collection iterates them.
   */
  @Override
  public Workshift[] getWorkshifts(final MetadataObjectId objectId)
	      throws InstanceNotFoundException, RuntimeOperationsException {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      String logicalAppName = "ESSAPP";

      Collection<Workshift> obj = _invokeGet2(logicalAppName, new MetadataServiceAction<Collection<Workshift>>() {
          public Collection<Workshift> run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
              throws Exception
          {
              // A missing assignment raises MetadataNotFoundException here; _doAction turns it
              // into InstanceNotFoundException, which _invokeGet2 lets through as a checked
              // exception.
              WorkAssignment wa = metadataCore.getWorkAssignment(h, objectId, false);
              // The assignment holds only workshift ids, so each id needs a separate lookup below.
              Collection<MetadataObjectId> wsIds = wa.getWorkshifts();

              // Sized to the id count; an assignment with no workshifts yields an empty list and
              // so an empty array.
              Collection<Workshift> workshifts = new ArrayList<Workshift>(wsIds.size());
              Iterator<MetadataObjectId> iter = wsIds.iterator();

              // A missing workshift stops the whole loop with the same not-found mapping; no
              // partial list is returned.
              while (iter.hasNext())
              {
                  Workshift ws = metadataCore.getWorkshift(h, iter.next(), false);

                  workshifts.add(ws);
              }

              return workshifts;
          }
      });

      // The array is allocated at the list's exact size, so toArray fills it directly.
      return obj.toArray( new Workshift[obj.size()] );
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Work assignment query under the fixed application name, returned through _invokeQuery1.
   */
  public WorkAssignment[] queryWorkAssignments(final Filter filter, final MetadataService.QueryField orderBy,
                                               final boolean ascending)
      throws RuntimeOperationsException
  {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      String logicalAppName = "ESSAPP";

      MetadataServiceAction<Enumeration<WorkAssignment> > templateHelper =
          new MetadataServiceAction<Enumeration<WorkAssignment> >()
      {
        public Enumeration<WorkAssignment> run(MetadataServiceHandle h,
                                          MetadataServiceForMXBeanEJBLocal metadataCore)
                                          throws Exception
        {
          return metadataCore.queryWorkAssignmentObjects(h, filter,
                                               orderBy, ascending);
        }
      };

      return _invokeQuery1(logicalAppName, WorkAssignment.class, templateHelper);
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Work assignment update through _invokeUpdate3 under the fixed application name.
   */
  public void updateWorkAssignment(final MetadataObjectId objectId,
                                   final WorkAssignment workAssignment)
      throws InstanceNotFoundException,
             InvalidAttributeValueException,
             RuntimeOperationsException
  {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      String logicalAppName = "ESSAPP";

      _invokeUpdate3(logicalAppName, new MetadataServiceAction<Void>() {
          public Void run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
          {
            metadataCore.updateWorkAssignment(h, objectId, workAssignment);
            return null;
          }
        });
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Sets the active state of each given work assignment, updating only
   * those whose state differs.
   */
  public void setWorkAssignmentStates(final MetadataObjectId[] objectIds, final boolean active)
      throws InstanceNotFoundException,
             InvalidAttributeValueException,
             RuntimeOperationsException
  {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      String logicalAppName = "ESSAPP";

      // The loop runs inside a single action and so a single handle; if any id fails, the action
      // throws and _doAction closes the handle with the failure flag set for every change made in
      // this call.
      MetadataServiceAction<Void> templateHelper = new MetadataServiceAction<Void>() {
          public Void run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
          {
              // Ids are processed in array order; a null array makes the enhanced for loop throw
              // NullPointerException, which _doAction wraps as RuntimeOperationsException.
              for ( MetadataObjectId objectId : objectIds )
              {
                WorkAssignment wa = metadataCore.getWorkAssignment(h, objectId, false);

                // Assignments already in the requested state are skipped, so only changed
                // assignments are written.
                if ( wa.isActive() != active )
                {
                  wa.setActive(active);

                  // Writes the modified object back under the same id, using the same handle that
                  // read it.
                  metadataCore.updateWorkAssignment(h, objectId, wa);
                }
              }

            return null;
          }
        };

      try
      {
        // Calls _invoke directly rather than through a wrapper, and passes the client locale to
        // the handle.
        _invoke(logicalAppName, templateHelper, m_jmxSupport.getLocale());
      }
      catch (InstanceAlreadyExistsException instanceAlreadyExists)
      {
          // Already-exists errors are wrapped first; the next clause catches every remaining
          // OperationsException subtype, including not-found and invalid-value errors, so all of
          // them reach the caller as RuntimeOperationsException.
          throw createRuntimeOperationsException(instanceAlreadyExists);
      }
      catch (OperationsException operationsException)
      {
          throw createRuntimeOperationsException(operationsException);
      }
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Work assignment copy through _invokeCopy4 under the fixed application name.
   */
  public MetadataObjectId copyWorkAssignment(final MetadataObjectId objectId,
                                             final String packageName,
                                             final String newName)
      throws InstanceNotFoundException,
             InvalidAttributeValueException,
             InstanceAlreadyExistsException,
             RuntimeOperationsException
  {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      String logicalAppName = "ESSAPP";

      MetadataObjectId objId = _invokeCopy4(logicalAppName, new MetadataServiceAction<MetadataObjectId>() {
          public MetadataObjectId run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
            throws Exception
          {
            return metadataCore.copyWorkAssignment(h, objectId, packageName, newName);
          }
      });

      return objId;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Uses _invokeDelete2, which wraps not-found, invalid-value and already-exists errors but lets a
   * plain OperationsException, such as one built from MetadataIllegalOperationException, reach the
   * caller as a checked exception.
   */
  public void deleteWorkAssignment(final MetadataObjectId objectId)
      throws OperationsException, RuntimeOperationsException
  {
    Locale origLocale = null;
    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      String logicalAppName = "ESSAPP";

      _invokeDelete2(logicalAppName, new MetadataServiceAction<Void>() {
          public Void run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
          {
            metadataCore.deleteWorkAssignment(h, objectId);
            return null;
          }
        });
    }
    finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  // Work Assignment Metadata API implementation section - END

  public String[] getCustomMDSNamespace() throws RuntimeOperationsException
  {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      // The namespace lookups also use the fixed "ESSAPP" name and go through _invokeGet1, so
      // every failure is a RuntimeOperationsException.
      String logicalAppName = "ESSAPP";

      String[] mdsNamespaces = _invokeGet1(logicalAppName, new MetadataServiceAction<String[]>() {
          public String[] run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
          {
            return metadataCore.getCustomMDSNamespace(h);
          }
        });

      return mdsNamespaces;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Same as the no-argument form, but the domain name is passed to the core to select the
   * namespaces.
   */
  public String[] getCustomMDSNamespace(final String domainName) throws RuntimeOperationsException
  {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      String logicalAppName = "ESSAPP";

      String[] mdsNamespaces = _invokeGet1(logicalAppName, new MetadataServiceAction<String[]>() {
          public String[] run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
          {
            return metadataCore.getCustomMDSNamespace(h, domainName);
          }
        });

      return mdsNamespaces;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Asks the core whether the object id falls in a custom namespace; the Boolean result is
   * auto-unboxed on return.
   */
  public boolean isInCustomMDSNamespace(final MetadataObjectId objectId) throws RuntimeOperationsException
  {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      String logicalAppName = "ESSAPP";

      Boolean isCustomMDSNamespace = _invokeGet1(logicalAppName, new MetadataServiceAction<Boolean>() {
          public Boolean run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
          {
            return metadataCore.isInCustomMDSNamespace(h, objectId);
          }
        });

      return isCustomMDSNamespace;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Package-name variant of the namespace check, with the same fixed application name and
   * exception mapping.
   */
  public boolean isInCustomMDSNamespace(final String packageName) throws RuntimeOperationsException
  {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      String logicalAppName = "ESSAPP";

      Boolean isCustomMDSNamespace = _invokeGet1(logicalAppName, new MetadataServiceAction<Boolean>() {
          public Boolean run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
          throws Exception
          {
            return metadataCore.isInCustomMDSNamespace(h, packageName);
          }
        });

      return isCustomMDSNamespace;
    } finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Callback each operation supplies. It receives an open handle and the core, may throw any
   * Exception, and leaves exception translation and handle closing to _doAction.
   */
  private interface MetadataServiceAction<OUTPUT>
  {
    OUTPUT run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore) throws Exception;
  }

  /**
   * Wrapper for the customize operations. It switches the locale again around _invoke; the switch
   * returns the locale already set by no caller here, so the restore in its finally block leaves
   * the thread as it found it.
   */
  private void _invokeCustomize(String logicalAppName,
                               MetadataServiceAction<Void> helper)
      throws InvalidAttributeValueException, RuntimeOperationsException,
               InstanceNotFoundException, OperationsException
  {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      // Passes the client locale on to openInternal so the metadata handle uses the same language
      // as the switched thread.
      _invoke(logicalAppName, helper, m_jmxSupport.getLocale());

    } catch (OperationsException ex)
    {
      // Folds every OperationsException, including the not-found and invalid-value subtypes, into
      // RuntimeOperationsException before the locale is restored.
      throw createRuntimeOperationsException(ex);
    }
    finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Delete wrapper: every OperationsException becomes RuntimeOperationsException, so deletes
   * report only unchecked failures.
   */
  private void _invokeDelete1(String logicalAppName, final MetadataServiceAction<Void> helper)
      throws RuntimeOperationsException
  {
    try
    {
      // Deletes pass a null locale to openInternal, unlike the read and write wrappers, which pass
      // the client locale.
      _invoke(logicalAppName, helper, null);
    } catch (OperationsException ex)
    {
      throw createRuntimeOperationsException(ex);
    }
  }

  /**
   * Delete wrapper that wraps the three specific subtypes but lets any other OperationsException,
   * for example one from createOperationsException, propagate as checked.
   */
  private void _invokeDelete2(String logicalAppName, final MetadataServiceAction<Void> helper)
  throws RuntimeOperationsException, OperationsException
    {
      try
      {
        // The subtype catches must precede any broader handling; a plain OperationsException
        // matches none of them and leaves unchanged.
        _invoke(logicalAppName, helper, null);
      } catch (InstanceNotFoundException ex)
      {
        throw createRuntimeOperationsException(ex);
      } catch (InvalidAttributeValueException ex)
      {
        throw createRuntimeOperationsException(ex);
      } catch (InstanceAlreadyExistsException ex)
      {
        throw createRuntimeOperationsException(ex);
      }
    }

  //Intended for Metadata Objects that support copy
  private MetadataObjectId _invokeCopy4(String logicalAppName, MetadataServiceAction<MetadataObjectId> helper)
      throws InvalidAttributeValueException, InstanceAlreadyExistsException,
      RuntimeOperationsException, InstanceNotFoundException
  {
    // Copy wrapper: invalid-value, already-exists and not-found errors pass through as checked;
    // any other OperationsException is wrapped. The explicit rethrows are needed because the final
    // catch would otherwise absorb those subtypes.
    try
    {
      return _invoke(logicalAppName, helper, m_jmxSupport.getLocale());
    } catch (InvalidAttributeValueException ex)
    {
      throw ex;
    } catch (InstanceAlreadyExistsException ex)
    {
      throw ex;
    } catch (InstanceNotFoundException ex)
    {
      throw ex;
    } catch (OperationsException ex)
    {
      throw createRuntimeOperationsException(ex);
    }
  }

  /**
   * Update wrapper: not-found and invalid-value errors stay checked, while already-exists and any
   * remaining OperationsException are turned into RuntimeOperationsException.
   */
  private void _invokeUpdate3(String logicalAppName, MetadataServiceAction<Void> helper) throws InstanceNotFoundException,
      InvalidAttributeValueException, RuntimeOperationsException  {
    try
    {
      _invoke(logicalAppName, helper, m_jmxSupport.getLocale());
    } catch (InstanceNotFoundException ex)
    {
      throw ex;
    } catch (InvalidAttributeValueException ex)
    {
      throw ex;
    } catch (InstanceAlreadyExistsException ex)
    {
      throw createRuntimeOperationsException(ex);
    } catch (OperationsException ex)
    {
      throw createRuntimeOperationsException(ex);
    }
  }

  /**
   * Query wrapper: runs the action, then builds a typed array from the Enumeration with clazz as
   * element type. Every checked JMX exception is wrapped, so callers only see
   * RuntimeOperationsException.
   */
  private <OUTPUT> OUTPUT[] _invokeQuery1(String logicalAppName, final Class<OUTPUT> clazz,
          MetadataServiceAction<Enumeration<OUTPUT>> helper)
      throws RuntimeOperationsException
  {
    try
    {
      Enumeration<OUTPUT> e = _invoke(logicalAppName, helper, m_jmxSupport.getLocale());

      // The enumeration is consumed after _doAction has closed the handle, so it must already hold
      // its elements rather than read lazily from the handle.
      return Utils.enumToArray(e, clazz);
    } catch (InstanceNotFoundException ex)
    {
      throw createRuntimeOperationsException(ex);
    } catch (InvalidAttributeValueException ex)
    {
      throw createRuntimeOperationsException(ex);
    } catch (InstanceAlreadyExistsException ex)
    {
      throw createRuntimeOperationsException(ex);
    } catch (OperationsException ex)
    {
      throw createRuntimeOperationsException(ex);
    }
  }

  /**
   * Read wrapper that delegates to _invokeGet2 and then wraps the one checked exception it can
   * throw, InstanceNotFoundException, so nothing checked reaches the caller.
   */
  private <OUTPUT> OUTPUT _invokeGet1(String logicalAppName, MetadataServiceAction<OUTPUT> helper)
      throws RuntimeOperationsException
  {
    try
    {
      return _invokeGet2(logicalAppName, helper);
    } catch (OperationsException ex)
    {
      throw createRuntimeOperationsException(ex);
    }
  }

  /**
   * Read wrapper: only InstanceNotFoundException stays checked; invalid-value, already-exists and
   * other OperationsException types are wrapped.
   */
  private <OUTPUT> OUTPUT _invokeGet2(String logicalAppName, MetadataServiceAction<OUTPUT> helper)
      throws RuntimeOperationsException, InstanceNotFoundException
  {
    try
    {
      return _invoke(logicalAppName, helper, m_jmxSupport.getLocale());
    } catch (InstanceNotFoundException ex)
    {
      throw ex;
    } catch (InvalidAttributeValueException ex)
    {
      throw createRuntimeOperationsException(ex);
    } catch (InstanceAlreadyExistsException ex)
    {
      throw createRuntimeOperationsException(ex);
    } catch (OperationsException ex)
    {
      throw createRuntimeOperationsException(ex);
    }
  }

  /**
   * Add wrapper: invalid-value and already-exists errors stay checked; a not-found error and any
   * other OperationsException are wrapped.
   */
  private MetadataObjectId _invokeAdd3(String logicalAppName, MetadataServiceAction<MetadataObjectId> helper)
      throws InvalidAttributeValueException, InstanceAlreadyExistsException,
      RuntimeOperationsException
  {
    try
    {
      return _invoke(logicalAppName, helper, m_jmxSupport.getLocale());
    } catch (InvalidAttributeValueException ex)
    {
      throw ex;
    } catch (InstanceAlreadyExistsException ex)
    {
      throw ex;
    } catch (InstanceNotFoundException ex)
    {
      throw createRuntimeOperationsException(ex);
    } catch (OperationsException ex)
    {
      throw createRuntimeOperationsException(ex);
    }
  }

  // Like _invokeAdd3, but also passes InstanceNotFoundException through
  // to the caller as a checked exception
  private MetadataObjectId _invokeAdd4(String logicalAppName, MetadataServiceAction<MetadataObjectId> helper)
      throws InvalidAttributeValueException, InstanceAlreadyExistsException,
      RuntimeOperationsException, InstanceNotFoundException
  {
    try
    {
      // The only difference from _invokeAdd3 is the InstanceNotFoundException clause below, which
      // rethrows instead of wrapping.
      return _invoke(logicalAppName, helper, m_jmxSupport.getLocale());
    } catch (InvalidAttributeValueException ex)
    {
      throw ex;
    } catch (InstanceAlreadyExistsException ex)
    {
      throw ex;
    } catch (InstanceNotFoundException ex)
    {
      throw ex;
    } catch (OperationsException ex)
    {
      throw createRuntimeOperationsException(ex);
    }
  }

  /**
   * Export wrapper: switches the locale around _invoke and wraps every OperationsException;
   * IOException appears in the throws clause, but inside _invoke any non-JMX exception is already
   * wrapped before reaching here.
   */
  private void _invokeExport(String logicalAppName, final MetadataServiceAction<Void> helper)
      throws IOException, RuntimeOperationsException
  {
    Locale origLocale = null;

    try
    {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      _invoke(logicalAppName, helper, m_jmxSupport.getLocale());
    }
    catch (OperationsException ex) // convert any operations/managed bean exceptions to a runtime operations exception
    {

      throw createRuntimeOperationsException(ex);
    }
    finally
    {
      // Resetting back to previous locale
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Switches to the security executor for the application name and runs _doAction under it as a
   * PrivilegedExceptionAction. The JMX exception types pass through unchanged; anything else
   * raised by the executor is wrapped.
   */
  private <OUTPUT> OUTPUT _invoke( String logicalAppName, MetadataServiceAction<OUTPUT> helper, Locale locale)
      throws InvalidAttributeValueException, InstanceAlreadyExistsException,
      RuntimeOperationsException, InstanceNotFoundException, OperationsException
  {
      SecurityExecutor securityExecutor = null;
      OUTPUT output = null;
      PrivilegedExceptionAction<OUTPUT> action;
      try {
        // A RuntimeServiceException from the switch, for instance for a name the factory cannot
        // handle, is wrapped before any handle is opened.
        securityExecutor = SecurityExecutorFactory.getInstance().switchSecurityExecutor(logicalAppName);
      }
      catch (RuntimeServiceException rse)
      {
        throw createRuntimeOperationsException(rse);
      }
      try
      {
        // The action reads logicalAppName, helper and locale from the enclosing method, so those
        // parameters must stay effectively final.
        action = new PrivilegedExceptionAction<OUTPUT>() {
          public OUTPUT run() throws
          InvalidAttributeValueException, InstanceAlreadyExistsException,
                                     InstanceNotFoundException, OperationsException
          {
            return _doAction(logicalAppName, helper, locale);
          }
        };
        // The executor decides how the action runs; its result becomes this method's result
        // unchanged.
        output = securityExecutor.execute(action);
      } catch (InvalidAttributeValueException ex)
      {
        throw ex;
      } catch (InstanceAlreadyExistsException ex)
      {
        throw ex;
      } catch (InstanceNotFoundException ex)
      {
        throw ex;
      } catch (OperationsException ex)
      {
        throw ex;
      } catch (RuntimeOperationsException ex)
      {
        // RuntimeOperationsException is a RuntimeException, so it must be caught here, before the
        // generic Exception clause, to leave unwrapped instead of being wrapped twice.
        throw ex;
      } catch (Exception ex)
      {
        // Any other exception raised by the executor, checked or unchecked, is wrapped into
        // RuntimeOperationsException.
        throw createRuntimeOperationsException(ex);
      }
    return output;
  }

  /**
   * Opens a metadata handle for the application's context, runs the action with it, and closes the
   * handle, passing true to close when the action did not complete. Exceptions from the action are
   * logged at SEVERE and mapped to JMX types.
   */
  private <OUTPUT>  OUTPUT _doAction( String logicalAppName, MetadataServiceAction<OUTPUT> helper, Locale locale)
      throws InvalidAttributeValueException, InstanceAlreadyExistsException,
      RuntimeOperationsException, InstanceNotFoundException, OperationsException
  {
    MetadataServiceHandle h = null;
    // Set only after the action returns, so a failure anywhere in the try leaves it false and
    // close receives true.
    boolean succeeded = false;
    OUTPUT output = null;

    try
    {
        // The context is looked up per call from the application name; nothing is cached between
        // operations.
        MetadataServiceContext openHelper = MetadataServiceContextFactory.getContext(logicalAppName);

          // If opening fails, h stays null and the finally block skips close, because there is no
          // handle to release.
          h = m_metadataCore.openInternal(openHelper, locale);

        // The action receives the same m_metadataCore that opened the handle, so every call inside
        // it works on this one handle.
        output = helper.run(h, m_metadataCore);

        succeeded = true;
    } catch (Exception ex)
    {
      // Every failure is logged at SEVERE before mapping, including ordinary not-found results
      // from reads.
      m_messages.log(Level.SEVERE, ex);
      // The instanceof tests run in this order and the first match wins, so a type matching an
      // earlier branch is never mapped by a later one; anything unmatched becomes
      // RuntimeOperationsException.
      if (ex instanceof ValidationException)
      {
        throw createInvalidAttributeValueException((ValidationException) ex);
      }
      else if (ex instanceof AlreadyExistsException)
      {
        throw createInstanceAlreadyExistsException((AlreadyExistsException) ex);
      }
      else if(ex instanceof MetadataNotFoundException)
      {
        throw createInstanceNotFoundException((MetadataNotFoundException) ex);
      }
      else if(ex instanceof MetadataIllegalOperationException)
      {
        throw createOperationsException((MetadataIllegalOperationException) ex);
      }
      else if(ex instanceof MetadataServiceException)
      {
        throw createRuntimeOperationsException((MetadataServiceException) ex);
      }
      else
      {
        throw createRuntimeOperationsException(ex);
      }
    }
    finally
    {
      // Runs on both success and failure; a handle that was opened is always passed to close.
      if (null != h)
      {
        try
        {
          // The second argument is true exactly when the action failed, so close can tell
          // completed work from failed work.
          m_metadataCore.close(h, !succeeded);
        }
        catch (Exception e)
        {
          // A close failure is always logged at WARNING; after a failed action nothing else is
          // thrown, so the exception already thrown from the catch block stays the one the caller
          // sees.
          m_messages.log(Level.WARNING, m_messages.exmMdsClose(), e);

          // If the transaction succeeded, throw a runtime operations exception
          // so that it gets sent back to the caller.
          if (succeeded)
          {
            // After a successful action, a close failure replaces the result with an exception, so
            // the caller does not receive output from an operation whose close failed.
            if(e instanceof MetadataServiceException)
            {
              throw createRuntimeOperationsException((MetadataServiceException) e);
            }
            else if(e instanceof ValidationException)
            {
              // This branch wraps the ValidationException directly in a RuntimeException without
              // generalizing it, so the cause keeps its original class.
              throw new RuntimeOperationsException(new RuntimeException(e));
            }
            else
            {
              // Other close failures are first wrapped in MetadataServiceException, then converted
              // like any other exception.
              throw createRuntimeOperationsException(new MetadataServiceException(e));
            }
          }
        }
      }
    }
    // Reached only when no exception escaped, which means the action and the close both succeeded.
    return output;
  }

  /**
   * Creates a new InstanceNotFound exception based on a metadata exception.
   * @param exception        The cause
   */
  private InstanceNotFoundException createInstanceNotFoundException(MetadataNotFoundException exception)
  {
    // The JMX exception carries the original localized message, and its cause is the generalized
    // copy of the original chain.
    Exception newException = generalizeException(exception);
    InstanceNotFoundException instanceNotFoundException =
        new InstanceNotFoundException(exception.getLocalizedMessage());
    instanceNotFoundException.initCause(newException);
    return instanceNotFoundException;
  }

 /**
  * Creates a new InvalidAttributeValue exception based on a cause exception.
  * @param exception        The cause
  */
  private InvalidAttributeValueException createInvalidAttributeValueException(ValidationException exception)
  {
    // Same construction as the not-found case: localized text on top, generalized copy as cause.
    Exception newException = generalizeException(exception);
    InvalidAttributeValueException invalidAttributeValueException =
        new InvalidAttributeValueException(exception.getLocalizedMessage());
    invalidAttributeValueException.initCause(newException);
    return invalidAttributeValueException;
  }

  /**
   * Creates a new InstanceAlreadyExists exception based on a cause exception.
   * @param exception        The cause
   */
  private InstanceAlreadyExistsException createInstanceAlreadyExistsException(AlreadyExistsException exception)
  {
    // Same pattern again; the scheduler exception class itself never ends up in the returned
    // chain.
    Exception newException = generalizeException(exception);
    InstanceAlreadyExistsException instanceAlreadyExistsException =
      new InstanceAlreadyExistsException(exception.getLocalizedMessage());
    instanceAlreadyExistsException.initCause(newException);
    return instanceAlreadyExistsException;
  }

  /**
   * Creates a new RuntimeOperations exception based on a cause exception.
   * @param originalException    The cause
   */
  private RuntimeOperationsException createRuntimeOperationsException(Exception originalException)
  {
    // The chain becomes RuntimeOperationsException → RuntimeException(original message) →
    // generalized copies of the original chain. It holds only JMX and java.lang types, so
    // deserializing it needs no scheduler exception classes.
    Exception newException = generalizeException(originalException);
    RuntimeException runtimeException = new RuntimeException(originalException.getLocalizedMessage());
    runtimeException.initCause(newException);
    // The outer message comes from the message catalog formatted with the original exception,
    // while the inner RuntimeException keeps the raw localized text.
    return new RuntimeOperationsException(runtimeException, m_messages.exmMetadataMbeanErr(originalException));
  }

  /**
   * Creates a new Operations exception based on a metadata exception.
   * @param exception    The cause
   */
  private OperationsException createOperationsException(MetadataIllegalOperationException exception)
  {
    // Produces a plain checked OperationsException; only _invokeDelete2 and _invoke let this type
    // through to their callers.
    Exception newException = generalizeException(exception);
    OperationsException operationsException = new OperationsException(exception.getLocalizedMessage());
    operationsException.initCause(newException);
    return operationsException;
  }

  /**
   * Generalize an exception. Copies the exception and each of its causes into
   * plain Exceptions that keep the localized messages and stack traces.
   *
   * @param originalException The original exception.
   * @return A copy of the original exception chain made of plain Exceptions.
   */
  private Exception generalizeException(Throwable originalException)
  {
    // Copies the localized message and stack trace into a plain Exception, so the copy matches the
    // original except for its class.
    Exception newException = new Exception(originalException.getLocalizedMessage());
    newException.setStackTrace(originalException.getStackTrace());

    // Get the cause exception
    Throwable originalCause = originalException.getCause();
    // Recursion follows the cause chain: a ValidationException caused by an IOException becomes
    // Exception(message one, trace one) caused by Exception(message two, trace two), and a null
    // cause ends the chain.
    if (null != originalCause)
    {
      Exception newCause = generalizeException(originalCause);
      newException.initCause(newCause);
    }
    return newException;
  }

  /**
   * Registers a job's policy assembly with the hosting application's policy manager. If the
   * assembly cannot be fetched it falls back to publishing a CREATE update event for the job's id
   * instead.
   */
  private void registerJobAssemblyWithHostingAppPAP(final MetadataObjectId objId,
                                                    final String logicalAppName,
                                                    final EssPolicyManager essPolicyManager)
      throws RuntimeServiceException
  {
    // The id string is computed once and reused in the log messages below.
    final String moidStr = objId.toString();

    // Get JobPolicyAssembly from the policy manager.
    MetadataObjectId assemblyId = JobPolicyAssemblyMetadata.normalizeMetadataObjectId(objId);
    JobPolicyAssembly policyAssembly = null;
    String msg;
    try {
      // The assembly is looked up by the package and name parts of the normalized id rather than
      // the raw job definition id.
      policyAssembly = essPolicyManager.getJobPolicyAssembly(assemblyId.getPackagePart(),
              assemblyId.getNamePart());
    } catch (MetadataNotFoundException ex) {
      // Each of the three lookup failures is logged at SEVERE and handled like a missing assembly,
      // so the fallback below runs instead of the exception reaching the caller.
      msg = m_messages.exmWSJobPolicyAssemblyRetrievalError(moidStr, ex);
      m_messages.log(Level.SEVERE, msg);
      policyAssembly = null;
    } catch (MetadataServiceException mse) {
      msg = m_messages.exmWSJobPolicyAssemblyRetrievalError(moidStr, mse);
      m_messages.log(Level.SEVERE, msg);
      policyAssembly = null;
    } catch (IOException ioe) {
      msg = m_messages.exmWSJobPolicyAssemblyRetrievalError(moidStr, ioe);
      m_messages.log(Level.SEVERE, msg);
      policyAssembly = null;
    }

    // Registration uses the assembly's own job resource pattern, so the pattern comes from the
    // stored metadata rather than from the id.
    if (policyAssembly != null) {
      // Register Assembly with the DeployedApp's essPolicyManager.
      essPolicyManager.registerAssembly(policyAssembly, policyAssembly.getJobAssemblyResourcePattern());
    } else {
      // If no JobPolicyAssembly is found, publish a create update event instead.
      String msg1 = "Retrieved JobPolicyAssembly for " + moidStr + " is null, attempting essPolicyManager.publishUpdateEvent.";
      m_messages.log(Level.FINE, msg1);
      // A RuntimeServiceException raised by registration or publishing is not caught here;
      // getJobPolicySubjectResourcePatterns converts it.
      essPolicyManager.publishUpdateEvent(logicalAppName, WsmPolicyUpdateEvent.UpdateType.CREATE, objId);
    }
  }

  /**
   * Uses two separate actions, each on its own handle. The first creates the policy assembly
   * metadata when it is missing and creation is allowed; then the assembly is registered when it
   * was just created or its INVOKE pattern is absent from the policy store; the second action
   * returns the assembly's resource patterns.
   */
  @Override
  public String[] getJobPolicySubjectResourcePatterns(final MetadataObjectId objId,
                                                      final String logicalAppName,
                                                      final boolean createIfNotExist)
      throws RuntimeOperationsException
  {
    Locale origLocale = null;
    try {
      // Switch the current thread locale so that the
      // messages are generated in the appropriate language.
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

      // The first action returns true only when it created and stored new assembly metadata in
      // this call.
      Boolean createMetadata = _invokeGet1(logicalAppName, new MetadataServiceAction<Boolean>() {
        public Boolean run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
                throws Exception {
          boolean exist;
          boolean asyncWebServiceJobType = false;
          JobPolicyAssemblyMetadata metadata = null;

          // Verify the policy assembly MDS entry exists
          MetadataObjectId assemblyId = JobPolicyAssemblyMetadata.normalizeMetadataObjectId(objId);
          // A missing assembly is expected here; it is caught so it turns into exist = false
          // instead of an error.
          try {
            metadata = metadataCore.getJobWsmPolicyAssembly(h, assemblyId);
            exist = true;
          } catch (MetadataNotFoundException mnfe) {
            exist = false;
          }

          // With createIfNotExist false and no stored assembly, nothing is created; the later PAP
          // check still runs, and the second action then fails with not-found, which reaches the
          // caller as RuntimeOperationsException.
          boolean createMetadata = (!exist && createIfNotExist);
          if (createMetadata) {
            // JobPolicyAssemblyMetadata MDS entry does not exist.
            // Retrieve the JobDefn and JobType.
            // Determine if we need to add other JobSubjectTypes, i.e. Callback
            JobDefinition jobDef = metadataCore.getJobDefinition(h, objId, false);
            JobType jobType = metadataCore.getJobType(h, jobDef.getJobType(), false);
            // The subject set depends only on this name test: a job type whose name ends with
            // "AsyncWebserviceJobType" gets INVOKE and CALLBACK, and any other type gets INVOKE
            // only.
            if (jobType.getName().endsWith("AsyncWebserviceJobType")) {
              asyncWebServiceJobType = true;
            }
            // Create/Add to the Metadata Object
            metadata = new JobPolicyAssemblyMetadata(objId.getNamePart(), objId);
            // INVOKE is added for every job; CALLBACK is then added or removed, so the stored
            // assembly matches the current job type.
            metadata.addJobPolicySubject(IJobPolicyAssembly.JobSubjectType.INVOKE);
            if (asyncWebServiceJobType) {
              metadata.addJobPolicySubject(IJobPolicyAssembly.JobSubjectType.CALLBACK);
            } else {
              metadata.deleteJobPolicySubject(IJobPolicyAssembly.JobSubjectType.CALLBACK);
            }

            // Write Metadata Object to MDS
            metadataCore.addJobWsmPolicyAssembly(h, metadata);
          }

          // This flag decides below whether registration happens unconditionally or only after the
          // PAP check.
          return createMetadata;
        }
      });

      // Get the essPolicyManager here to get the deployedAppName
      // This provides reference to the ess deployed app that uses
      // the policy.
      EssPolicyManager essPolicyManager = EssPolicyManager.getInstanceByLogicalAppName(logicalAppName);
      // The deployed application name is used both to build the INVOKE pattern for the PAP check
      // and to resolve the final resource patterns.
      final String deployedAppName = essPolicyManager.getDeployedAppName();

      // Newly created metadata is always registered; existing metadata is registered only when the
      // INVOKE pattern is not found in the PAP.
      if (createMetadata)
      {
        registerJobAssemblyWithHostingAppPAP(objId, logicalAppName, essPolicyManager);
      } else {
        //Metadata should exist. Verify PAP Exists
        MetadataObjectId assemblyId = JobPolicyAssemblyMetadata.normalizeMetadataObjectId(objId);
        // Only the INVOKE subject is checked; a missing CALLBACK pattern alone does not cause
        // re-registration.
        ResourcePattern rp = JobPolicyAssemblyMetadata.getResourcePatternForJobDef(IJobPolicyAssembly.JobSubjectType.INVOKE,
                assemblyId, deployedAppName);

        if (JobPolicyAssemblyMetadata.getQualifiedResourcePatternFromPAP(rp) == null)
        {
          registerJobAssemblyWithHostingAppPAP(objId, logicalAppName, essPolicyManager);
        }
      }

      // Second action on a new handle: reloads the assembly, applies the same INVOKE/CALLBACK rule
      // to it, and converts each resource pattern to a string.
      String[] results = _invokeGet1(logicalAppName, new MetadataServiceAction<String[]>() {
        public String[] run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
                throws Exception {
          MetadataObjectId assemblyId = JobPolicyAssemblyMetadata.normalizeMetadataObjectId(objId);
          JobPolicyAssemblyMetadata metadata = null;
          boolean asyncWebServiceJobType = false;
          try {
            // The subject changes made after this read apply only to this in-memory copy; this
            // action stores nothing.
            metadata = metadataCore.getJobWsmPolicyAssembly(h, assemblyId);

            JobDefinition jobDef = metadataCore.getJobDefinition(h, objId, false);
            JobType jobType = metadataCore.getJobType(h, jobDef.getJobType(), false);
            if (jobType.getName().endsWith("AsyncWebserviceJobType")) {
              asyncWebServiceJobType = true;
            }
            metadata.addJobPolicySubject(IJobPolicyAssembly.JobSubjectType.INVOKE);
            if (asyncWebServiceJobType) {
              metadata.addJobPolicySubject(IJobPolicyAssembly.JobSubjectType.CALLBACK);
            } else {
              metadata.deleteJobPolicySubject(IJobPolicyAssembly.JobSubjectType.CALLBACK);
            }
          } catch (MetadataNotFoundException mnfe) {
            // Rethrowing leaves the not-found error to _doAction, which maps it to
            // InstanceNotFoundException; _invokeGet1 then wraps it into
            // RuntimeOperationsException.
            throw mnfe;
          }

          String[] patternStrs;
          if (metadata != null) {
            // Patterns are resolved for the deployed application name read before this action
            // started.
            ResourcePattern[] patterns = metadata.getPolicySubjectResourcePatterns(deployedAppName);
            patternStrs = new String[patterns.length];
            if (patterns.length == 0)
            {
              final String msg = "getJobPolicySubjectResourcePatterns: No ResourcePatterns Found";
              m_messages.log(Level.FINE, msg);
            } else {
              for (int i = 0; i < patterns.length; i++) {
                // Each pattern is returned as its absolute portable expression, in the same order
                // the metadata returned the patterns.
                patternStrs[i] = patterns[i].getAbsolutePortableExpression();
                final String msg = "getJobPolicySubjectResourcePatterns: Got ResourcePattern: " + patternStrs[i];
                m_messages.log(Level.FINE, msg);
              }
            }
          } else {
            // The empty array is used only when the assembly read returned null rather than
            // throwing.
            patternStrs = new String[0];
          }

          return patternStrs;
        }
      });

      return results;
    } catch (RuntimeServiceException rse) {
      throw createRuntimeOperationsException(rse);
    } finally {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Checks several metadata permissions against several actions and returns the core's nested map
   * of results. Empty or null inputs surface as InvalidAttributeValueException, while an unknown
   * action name surfaces as RuntimeOperationsException.
   */
  @Override
  public Map<String,Map<String,Boolean>> checkDetailedPermissions (String logicalAppName,
                        final String[] metadataPermissionStrings, final String[] actions) 
                                throws InvalidAttributeValueException, RuntimeOperationsException {
      Map<String,Map<String,Boolean>> result = null;
      Locale origLocale = null;
      try
      {
          // Switch the current thread locale so that the 
          // messages are generated in the appropriate language.
          origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
          // Null or empty permission strings or actions are rejected before any handle is opened.
          if(metadataPermissionStrings == null || metadataPermissionStrings.length <= 0 ||
                                    actions == null || actions.length <= 0)
          {
              String exm = null;
              
              if(metadataPermissionStrings == null && metadataPermissionStrings.length <= 0)
              {
                  exm = EssMessages.getInstance().exmActionParamNullOrEmpty();
              }
              else
              {
                  exm = EssMessages.getInstance().exmMetadataPermStringNullorEmpty();
              }
              
              // Thrown here, outside any action, so the outer catch turns it directly into a
              // checked InvalidAttributeValueException.
              throw new ValidationException( exm);
          }
          
          MetadataServiceAction<Map<String,Map<String,Boolean>>> templateHelper = 
                                     new MetadataServiceAction<Map<String,Map<String,Boolean>>>()
          {
              @Override
            public Map<String,Map<String,Boolean>> run(MetadataServiceHandle h, MetadataServiceForMXBeanEJBLocal metadataCore)
                    throws Exception
              {
                // Converted inside the action, so the conversion runs under the security executor
                // with the handle already open.
                MetadataPermission.Action[] actionObjs = new MetadataPermission.Action[actions.length];
                try
                {
                    for(int i =0; i < actions.length; i++)
                    {
                       // valueOfField throws IllegalArgumentException for an unknown name; one bad
                       // entry fails the whole call.
                       MetadataPermission.Action action =  MetadataPermission.Action.valueOfField(actions[i]);
                       actionObjs[i] = action; 
                    }
                }
                catch(IllegalArgumentException e)
                {
                    // This ValidationException is raised inside _doAction, which maps it to
                    // InvalidAttributeValueException; _invokeGet1 then wraps that, so the caller
                    // receives RuntimeOperationsException here rather than the checked type used
                    // for empty input.
                    String msg = EssMessages.getInstance().exmIllegalActionsParam();
                    throw new ValidationException(msg);
                }
                  
                // The permission strings are passed through unparsed; only the actions are
                // converted here.
                return metadataCore.checkDetailedPermissions(h, metadataPermissionStrings, actionObjs);
              }
          };
          
          // _invokeGet1 reports every failure from the action as RuntimeOperationsException.
          result = _invokeGet1(logicalAppName, templateHelper);
      }
      catch(ValidationException e)
      {
          throw createInvalidAttributeValueException(e);
      }
      catch(RuntimeOperationsException e)
      {
          // Rethrown as it is, so failures already wrapped are not wrapped a second time by the
          // generic catch below.
          throw e;
      }
      catch(Exception e)
      {
          // Catches any remaining unchecked exception, such as one from the locale switch, and
          // wraps it.
          throw createRuntimeOperationsException(e);
      }
      finally
      {
          EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
      }
      return result;
  }

  /**
   * Set after construction by setJMXSupport; read on nearly every call to get the client locale
   * for messages and handles.
   */
  private JMXSupport m_jmxSupport;
  /**
   * Shared message catalog instance used for logging and for building exception messages.
   */
  private final EssMessages m_messages = EssMessages.getInstance();
  /**
   * The EJB core every action runs against; it is fixed at construction and also opens and closes
   * every handle.
   */
  private final MetadataServiceForMXBeanEJBLocal m_metadataCore;

  /**
   * The core is stored as given; the constructor does no null check, so a null core fails on the
   * first metadata operation.
   */
  public MetadataServiceMXBeanImpl(MetadataServiceForMXBeanEJBLocal metadataCore) {
    m_metadataCore = metadataCore; // From Core EJB
  }
}
