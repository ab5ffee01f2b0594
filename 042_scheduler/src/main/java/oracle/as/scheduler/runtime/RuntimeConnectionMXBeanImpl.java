package oracle.as.scheduler.runtime;

import java.util.Hashtable;
import java.util.Map;

import javax.management.RuntimeOperationsException;
import javax.naming.Context;
import javax.naming.NamingException;

import oracle.adf.share.ADFContext;
import oracle.adf.share.connection.property.AdfPropertySet;
import oracle.adf.share.deploy.connection.property.AdfPropertySetType;
import oracle.adf.share.deploy.domain.AdfDomainConfigType;
import oracle.adf.share.deploy.domain.connection.ReferencesChildType;
import oracle.as.jmx.framework.services.JMXSupport;
import oracle.as.scheduler.config.ca.EssConnection;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.management.RuntimeConnectionMXBean;
import oracle.mds.core.MDSInstance;

/**
 * Exposes the ESS connection settings and the ADF domain configuration
 * properties through the RuntimeConnectionMXBean.
 */
public class RuntimeConnectionMXBeanImpl implements RuntimeConnectionMXBean
{
  private static final String TRC_CLASS_NAME =  RuntimeConnectionMXBeanImpl.class.getName();
  private static final String TRC_LOGGER_NAME=  RuntimeConnectionMXBeanImpl.class.getName();

  private EssMessages   m_messages = null;
    private EssTracer     m_tracer = null;
  private JMXSupport    m_jmxSupport = null;

  // The "name" attribute of an <AdfPropertySet> element will be "oraclefusionapps".
  // The "className" attribute of an <AdfPropertySet> element will be "oracle.adf.share.connection.property.AdfPropertySet".
  private static final String PROPERTY_SET_NAME = "oraclefusionapps";
  private static final String PROPERTY_SET_CLASS_NAME = AdfPropertySet.class.getName();

  private String essNotificationServiceURL = null;
  private String essRequestFileDirectory = null;
  private String essSAMLTokenPolicyURI = null;
  private String essFilePersistenceMode = null;
  private String essCallbackClientSecurityPolicyURI = null;


  /**
   * Messages and the tracer are fetched once per instance; the tracer caches its loggable checks.
   */
  public RuntimeConnectionMXBeanImpl()
  {
    m_messages = EssMessages.getInstance();
    m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    m_tracer.useIsLoggableCache(true);
  }

  private EssMessages essMessages()
  {
    return m_messages;
  }


  @Override
  public String getNotificationServiceURL()
  {
    // Each read looks up the connection again. When the lookup fails, the value from the last
    // successful read is returned, which is null if no lookup has succeeded yet.
    EssConnection ec = getEssConnection();
    if (ec != null)
    {
      essNotificationServiceURL = ec.getNotificationServiceURL();
    }
    return essNotificationServiceURL;
  }

  @Override
  public String getRequestFileDirectory()
  {
    EssConnection ec = getEssConnection();
    if (ec != null)
    {
      essRequestFileDirectory = ec.getRequestFileDirectory();
    }
    return essRequestFileDirectory;
  }
  
  @Override
  public String getSAMLTokenPolicyURI()
  {
    EssConnection ec = getEssConnection();
    if (ec != null)
    {
      essSAMLTokenPolicyURI = ec.getSAMLTokenPolicyURI();
    }
    return essSAMLTokenPolicyURI;
  }

  @Override
  public String getFilePersistenceMode()
  {
    EssConnection ec = getEssConnection();
    if (ec != null)
    {
      essFilePersistenceMode = ec.getFilePersistenceMode();
    }
    return essFilePersistenceMode;
  }

  @Override
  public String getEssCallbackClientSecurityPolicyURI()
  {
    EssConnection ec = getEssConnection();
    if (ec != null)
    {
      essCallbackClientSecurityPolicyURI = ec.getEssCallbackClientSecurityPolicyURI();
    }
    return essCallbackClientSecurityPolicyURI;
  }


  private EssConnection getEssConnection()
  {
    // The lookup uses this fixed connection name in the current ADF connections context.
    final String ESS_CONNECTION_NAME = "EssConnection1";

    EssConnection ec = null;
    try // to perform a connection lookup
    {
      Context connectionsContext = ADFContext.getCurrent().getConnectionsContext();
      ec = (EssConnection) connectionsContext.lookup(ESS_CONNECTION_NAME);
    }
    catch (NamingException ne)
    {
      // A failed lookup is logged and mapped to null rather than thrown, so the attribute getters
      // fall back to their last cached value.
      essMessages().severeEssConnectionLookupError(ESS_CONNECTION_NAME, ne);
      ec = null;
    }

    return ec;
  }

  @Override
  public Map<String, String> readAdfDomainConfigProperties()
      throws RuntimeOperationsException
  {
    // The read and write methods share one error path: any exception is logged and then rethrown
    // as a RuntimeOperationsException carrying a localized message.
    Map<String, String> referenceTokens = new Hashtable<String, String>();

    try
    {
      // Lookup the MDSInstance.
      MDSInstance mdsInstance = (MDSInstance)ADFContext.getCurrent().getMDSInstanceAsObject();

      // Set the MDSInstance in case it is not already set.
      AdfDomainConfigType.setMDSInstance(mdsInstance);
    
      // Read in the domain configuration document.
      AdfDomainConfigType config = AdfDomainConfigType.readMDS();

      // Lookup the <References> element from the <AdfDomainConfig>.
      ReferencesChildType references = config.getReferences();

      // Find the <AdfPropertySet>, creating it if absent.
      AdfPropertySetType properties = 
        (AdfPropertySetType)references.findConnection(PROPERTY_SET_NAME);
      // On a read, a missing property set is created only in the in-memory document and is never
      // written back, so the caller gets an empty map.
      if (properties == null)
      {
        properties = 
          (AdfPropertySetType)references.createConnection(PROPERTY_SET_NAME,PROPERTY_SET_CLASS_NAME);
      }

      // The result is copied into a Hashtable, which rejects null keys and values; a null property
      // value throws and is reported as a read error.
      referenceTokens.putAll(properties.getStringProps());

    }
    catch (Exception e)
    {
      // Logging
      essMessages().severeEssConnectionAdfDomainConfigReadError(e);
      
      // I18N
      String errMsg = essMessages().exmEssConnectionAdfDomainConfigReadError();

      // Construct a RuntimeOperationsException.
      throw createRuntimeOperationsException(errMsg,e);
    }

    return referenceTokens;
  }

  @Override
  public void writeAdfDomainConfigProperties(Map<String,String> referenceTokens)
    throws RuntimeOperationsException
  {
    try
    {
      // Lookup the MDSInstance.
      MDSInstance mdsInstance = (MDSInstance)ADFContext.getCurrent().getMDSInstanceAsObject();

      // Set the MDSInstance in case it is not already set.
      AdfDomainConfigType.setMDSInstance(mdsInstance);

      // Read in the stored <AdfDomainConfig>, so the written document
      // keeps its other entries.
      AdfDomainConfigType config = AdfDomainConfigType.readMDS();
    
      // Lookup the <References> element from the <AdfDomainConfig>.
      ReferencesChildType references = config.getReferences();

      // Find the <AdfPropertySet>, creating it if absent.
      AdfPropertySetType properties = 
        (AdfPropertySetType)references.findConnection(PROPERTY_SET_NAME);
      if (properties == null)
      {
        properties = 
          (AdfPropertySetType)references.createConnection(PROPERTY_SET_NAME,PROPERTY_SET_CLASS_NAME);
      }

      // Update the StringProperties on the <AdfPropertySet> with the given tokens.
      Map<String,String> stringProperties = properties.getStringProps();
      // Tokens are merged into an emptied property set, so the stored set equals exactly the given
      // map. A null map makes putAll throw, which is reported as a write error.
      stringProperties.clear();
      stringProperties.putAll(referenceTokens);

      // Remove the stored document before writing the new one.
      AdfDomainConfigType.removeMDS();

      // Write the generated domain configuration document back to MDS.
      config.writeMDS();

    }
    catch (Exception e)
    {
      // Logging
      essMessages().severeEssConnectionAdfDomainConfigWriteError(e);

      // I18N
      String errMsg = essMessages().exmEssConnectionAdfDomainConfigWriteError();

      // Construct a RuntimeOperationsException.
      throw createRuntimeOperationsException(errMsg,e);
    }
  }

  private RuntimeOperationsException createRuntimeOperationsException(String message,Exception originalException)
  {
    // Rebuilds the whole cause chain as plain java.lang.Exception objects, so a JMX client can
    // deserialize it without the original exception classes on its classpath.
    Exception newException = generalizeException(originalException);

    // The wrapper keeps only the message of the original; its type travels nowhere, and the copied
    // chain is attached as the cause.
    RuntimeException runtimeException = new RuntimeException(originalException.getMessage());  
    runtimeException.initCause(newException);

    return new RuntimeOperationsException(runtimeException, message);
  }

  /**
   * Each level keeps only its message and stack trace; exception types and extra fields are
   * dropped. The recursion depth equals the length of the cause chain.
   */
  private Exception generalizeException(Throwable originalException)
  {
      // Create the Generalized Exception
      Exception newException = new Exception(originalException.getMessage());
      
      // Set the StackTrace on the Generalized Exception
      newException.setStackTrace(originalException.getStackTrace());
      
      // Recursively generalize the Cause
      Throwable originalCause = originalException.getCause();
      if (null != originalCause)
      {
          Exception newCause = generalizeException(originalCause);
          newException.initCause(newCause);
      }

      return newException;
  }
}
