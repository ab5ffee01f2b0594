/*
 * Declares the diagnostics operations without framework annotations, for clients that call the
 * bean through a proxy. It also holds the constants that make up the bean's JMX object name.
 */
package oracle.ess.diagnostics.mbean;

import java.util.Map;

import javax.management.RuntimeOperationsException;

/**
 * MBean for ESS Diagnostics.
 */
public interface ESSDiagnosticsMXBeanProxy
{
  public static final String OBJECT_NAME_SUFFIX = "Diagnostics";

  public final static String OBJECT_TYPE = "ESSDiagnosticsMBean";

  public final static String OBJECT_SCOPE = "oracle.ess.diagnostics.appmbean:";

  /**
   * Concatenates to oracle.ess.diagnostics.appmbean:type=ESSDiagnosticsMBean,name=, so a full
   * object name is formed by appending a name value.
   */
  public final static String OBJECT_NAME_PREFIX =
          OBJECT_SCOPE + "type=" + OBJECT_TYPE + ",name=";

  public Map<String, String> getESSVersions() throws RuntimeOperationsException;

  public String[] queryMetadata(int metadataType, String pkg,
          String packageComparator, String name, String nameComparator)
          throws RuntimeOperationsException;

  public String[] querySecuredMetadata(int metadataType, String pkg,
          String packageComparator, String name, String nameComparator,
          String userName, String policyStripe)
          throws RuntimeOperationsException;

  public String getADFConfig() throws RuntimeOperationsException;

  public String[] listMetadata() throws RuntimeOperationsException;

  public String getMDSMetadataObject(String moName)
          throws RuntimeOperationsException;

  /**
   * Both download forms are declared, so proxy callers can take the default first chunk or read
   * slices up to the size reported by getApplicationEarSize.
   */
  public byte[] downloadApplication() throws RuntimeOperationsException;

  public byte[] downloadApplication(int start, int length)
          throws RuntimeOperationsException;

  public long getApplicationEarSize() throws RuntimeOperationsException;
}
