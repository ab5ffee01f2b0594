/*
 * Declares the diagnostics bean's management operations by redeclaring each method of the proxy
 * interface it extends. Each method carries the JMX framework's Impact(1) and Advanced visibility
 * annotations, so the framework can classify it when it exposes the bean. Callers coded against
 * the proxy type see the same signatures, and only this interface carries the metadata.
 */
package oracle.ess.diagnostics.mbean;

import java.util.Map;

import javax.management.RuntimeOperationsException;

import oracle.as.jmx.framework.annotations.Impact;
import oracle.as.jmx.framework.annotations.Visibility;
import oracle.as.jmx.framework.annotations.VisibilityLevel;

/**
 * MBean for ESS Diagnostics.
 */
public interface ESSDiagnosticsMXBean extends ESSDiagnosticsMXBeanProxy
{
  @Impact(1)
  @Visibility(VisibilityLevel.Advanced)
  public Map<String, String> getESSVersions() throws RuntimeOperationsException;

  @Impact(1)
  @Visibility(VisibilityLevel.Advanced)
  public String[] queryMetadata(int metadataType, String pkg,
          String packageComparator, String name, String nameComparator)
          throws RuntimeOperationsException;

  @Impact(1)
  @Visibility(VisibilityLevel.Advanced)
  public String[] querySecuredMetadata(int metadataType, String pkg,
          String packageComparator, String name, String nameComparator,
          String userName, String policyStripe)
          throws RuntimeOperationsException;

  @Impact(1)
  @Visibility(VisibilityLevel.Advanced)
  public String getADFConfig() throws RuntimeOperationsException;

  @Impact(1)
  @Visibility(VisibilityLevel.Advanced)
  public String[] listMetadata() throws RuntimeOperationsException;

  @Impact(1)
  @Visibility(VisibilityLevel.Advanced)
  public String getMDSMetadataObject(String moName)
          throws RuntimeOperationsException;

  @Impact(1)
  @Visibility(VisibilityLevel.Advanced)
  public byte[] downloadApplication() throws RuntimeOperationsException;

  /**
   * Chunked form of the download, which can be paired with getApplicationEarSize to fetch the
   * archive in slices of a caller-chosen offset and length.
   */
  @Impact(1)
  @Visibility(VisibilityLevel.Advanced)
  public byte[] downloadApplication(int start, int length)
          throws RuntimeOperationsException;

  @Impact(1)
  @Visibility(VisibilityLevel.Advanced)
  public long getApplicationEarSize() throws RuntimeOperationsException;
}
