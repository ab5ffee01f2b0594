/*
 * Serves diagnostic data about a scheduler application over JMX: build version properties, ADF
 * configuration text read from the class path, metadata names and documents through an MDS helper,
 * metadata queries through a delegate, and the bytes and size of the deployed application archive.
 * The version map, the ADF text, the helper and the archive path are each built on first use and
 * cached in fields for later calls. The archive path is found by searching deployment MBeans for
 * the appID given at construction, which needs the JMX support injected first. Checked failures
 * are wrapped in a RuntimeException and then in a RuntimeOperationsException.
 */
package oracle.ess.diagnostics.mbean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.RuntimeOperationsException;

import oracle.as.jmx.framework.annotations.Inject;
import oracle.as.jmx.framework.services.JMXSupport;
import oracle.as.scheduler.core.VersionUtils;
import oracle.ess.diagnostics.AppFileHelper;
import oracle.ess.diagnostics.DiagnosticsMetadataServiceDelegate;
import oracle.ess.diagnostics.MDSHelper;

public class ESSDiagnosticsMXBeanImpl implements ESSDiagnosticsMXBean
{
  /**
   * Injected by the framework through setJMXSupport; getAppLocation dereferences it, so the
   * archive operations fail until it is set.
   */
  private JMXSupport m_jmxSupport = null;

  private DiagnosticsMetadataServiceDelegate m_metadataDelegate = new DiagnosticsMetadataServiceDelegate();

  private MDSHelper mdsHelper = null;

  private String appID = null;

  /**
   * Null until the first getESSVersions call builds it; the same map instance is then returned to
   * every later caller.
   */
  private Map<String,String> m_versionInfo = null;

  private String adfConfig = null;

  /**
   * Archive path taken from the matching deployment MBean; stays null until getAppLocation assigns
   * it, and is not refreshed afterwards.
   */
  private String appEarLocation = null;

  /**
   * Default chunk length for the no-argument download: 100*1024 = 102400 bytes requested from
   * offset 0.
   */
  private static final int MAX_FILE_TRANSFER_SIZE = 100*1024;

  public ESSDiagnosticsMXBeanImpl(String appID)
  {
    this.appID = appID;
  }

  /**
   * These three getters report constant false values and hold no state.
   */
  public boolean getstateManageable()
  {
    return false;
  }

  public boolean geteventProvider()
  {
    return false;
  }

  public boolean getstatisticsProvider()
  {
    return false;
  }

  @Inject
  public void setJMXSupport(JMXSupport jmxSupport)
  {
    m_jmxSupport = jmxSupport;
  }

  public Map<String, String> getESSVersions()
          throws RuntimeOperationsException
  {
    if (m_versionInfo == null)
    {
      getVersionInfo();
    }
    return m_versionInfo;
  }

  public String[] queryMetadata(
          int metadataType,
          String pkg,
          String packageComparator,
          String name,
          String nameComparator)
          throws RuntimeOperationsException
  {
    try
    {
      // Unsecured query: the user name and policy stripe go to the delegate as null with the final
      // flag false. Every exception, including runtime ones, is wrapped, because
      // RuntimeOperationsException accepts only a RuntimeException.
      return m_metadataDelegate.queryMetadata(
              metadataType,
              pkg,
              packageComparator,
              name,
              nameComparator,
              null,
              null,
              false);
    }
    catch(Exception e)
    {
      throw new RuntimeOperationsException(new RuntimeException(e));
    }
  }

  public String[] querySecuredMetadata(
          int metadataType,
          String pkg,
          String packageComparator,
          String name,
          String nameComparator,
          String userName,
          String policyStripe)
          throws RuntimeOperationsException
  {
    try
    {
      // Same delegate call as queryMetadata, but it forwards the caller's user name and policy
      // stripe and sets the flag to true.
      return m_metadataDelegate.queryMetadata(
              metadataType,
              pkg,
              packageComparator,
              name,
              nameComparator,
              userName,
              policyStripe,
              true);
    }
    catch(Exception e)
    {
      throw new RuntimeOperationsException(new RuntimeException(e));
    }
  }

  public String getADFConfig()
          throws RuntimeOperationsException
  {
    if(adfConfig == null)
      loadADFConfig();
    return adfConfig;
  }

  public String[] listMetadata() throws RuntimeOperationsException
  {
    if(mdsHelper == null)
     mdsHelper = new MDSHelper();

    try
    {
      List<String> results = mdsHelper.readNamesFromMDS();
      // A null name list from the helper is passed through as null, not as an empty array.
      if(results == null)
        return null;
      return results.toArray(new String[results.size()]);
    }
    catch(RuntimeException e)
    {
      throw new RuntimeOperationsException(e);
    }
    catch(Exception e)
    {
      throw new RuntimeOperationsException(new RuntimeException(e));
    }
  }

  public String getMDSMetadataObject(String moName)
          throws RuntimeOperationsException
  {
    if(mdsHelper == null)
     mdsHelper = new MDSHelper();
    try
    {
      return mdsHelper.getMODocument(moName);
    }
    catch(RuntimeException e)
    {
      throw new RuntimeOperationsException(e);
    }
    catch(Exception e)
    {
      throw new RuntimeOperationsException(new RuntimeException(e));
    }
  }

  public byte[] downloadApplication() throws RuntimeOperationsException
  {
    return downloadApplication(0,MAX_FILE_TRANSFER_SIZE);
  }

  public byte[] downloadApplication(int start, int length) throws RuntimeOperationsException
  {
    try
    {
      if(appEarLocation == null)
      {
        getAppLocation();
        if(appEarLocation == null)
          throw new RuntimeOperationsException(new RuntimeException("Sorry, I am unable to find the application ear file"));
      }
      return AppFileHelper.readFile(appEarLocation,start,length);
    }
    catch(RuntimeException e)
    {
      throw new RuntimeOperationsException(e);
    }
    catch(Exception e)
    {
      throw new RuntimeOperationsException(new RuntimeException(e));
    }
  }

  public long getApplicationEarSize() throws RuntimeOperationsException
  {
    try
    {
      if(appEarLocation == null)
        getAppLocation();
      // If no deployment matches, getAppLocation throws and the size lookup is skipped.
      return AppFileHelper.getFileSize(appEarLocation);
    }
    catch(RuntimeException e)
    {
      throw new RuntimeOperationsException(e);
    }
    catch(Exception e)
    {
      throw new RuntimeOperationsException(new RuntimeException(e));
    }
  }


  private void getVersionInfo()
          throws RuntimeOperationsException
  {
    InputStream in = null;
    // The map is assigned before it is filled. Its keys keep their literal text, including the
    // trailing colon and space.
    m_versionInfo = new HashMap<String,String>();

    m_versionInfo.put("Build:", VersionUtils.getPropertyValue("oracle-ess-Build"));
    m_versionInfo.put("Schema version: ", VersionUtils.getPropertyValue("oracle-ess-SchemaVersion"));
    m_versionInfo.put("Generated Time: ", VersionUtils.getPropertyValue("oracle-ess-BuildTime"));
  }

  private void loadADFConfig()
          throws RuntimeOperationsException
  {
    InputStream in = null;
    try
    {
      in = Thread.currentThread().
              getContextClassLoader().
              getResourceAsStream(MDSHelper.ADFCONFIG_XML_FILENAME);

      if(in == null)
        throw new RuntimeOperationsException(
                new RuntimeException("Failed to find adf-config.xml"));

      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      byte[] buff = new byte[1024];
      int i = 0;
      // read returns -1 at end of stream, which ends the loop; each pass appends only the i bytes
      // actually read.
      while((i = in.read(buff)) > 0)
      {
        bout.write(buff,0,i);
      }
      adfConfig = new String(bout.toByteArray());
      bout.close();
    }
    catch(IOException  io)
    {
      throw new RuntimeOperationsException(new RuntimeException(io));
    }
    finally
    {
      if(in != null)
      {
        try
        {
          // A failure while closing is ignored, so it cannot replace the loaded text or the
          // exception already thrown.
          in.close();
        }
        catch(Exception e){}
      }
    }
  }

  private void getAppLocation()throws Exception
  {
    MBeanServer mbConn = m_jmxSupport.getMBeanServer();
    // Builds the pattern com.bea:Type=AppDeployment,*, which matches every deployment MBean in
    // that domain whatever its other key properties.
    String adquery = new StringBuffer("com.bea:").
            append("Type=AppDeployment").
            append(",*").toString();

    Set<ObjectName> names = mbConn.queryNames(
            new ObjectName(adquery),null);
    ObjectName appObjectName = null;
    // The application ID may carry a "#<version>" suffix for versioned deployments
    for (ObjectName ot : names)
    {
      String otAppName = (String)mbConn.getAttribute(ot,"ApplicationName");
      // A prefix match alone is not enough: an unversioned deployment is taken only when its name
      // equals appID, while a versioned one must equal "name#version" exactly, e.g. "app#1.0".
      if(appID.startsWith(otAppName))
      {
        // For example, appID app2 against a deployment named app with no version passes the prefix
        // test but fails the equality below, so the loop moves on. The first exact match ends the
        // search.
        String otVerId = (String)mbConn.getAttribute(ot,"VersionIdentifier");
        if(otVerId == null || otVerId.length() == 0)
        {
          if(appID.equals(otAppName))
          {
            appObjectName = ot;
            break;
          }
        }
        else if(appID.equals(otAppName + "#" + otVerId))
        {
          appObjectName = ot;
          break;
        }
      }
    }
    // When nothing matches, appEarLocation stays null and the exception reaches the caller.
    if(appObjectName == null)
      throw new RuntimeException("Cannot find Application Deployment MBean for "+appID);

    appEarLocation = (String)mbConn.getAttribute(appObjectName,"AbsoluteSourcePath");
  }

}
