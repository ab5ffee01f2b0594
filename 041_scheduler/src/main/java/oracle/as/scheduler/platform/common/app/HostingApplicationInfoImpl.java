package oracle.as.scheduler.platform.common.app;

import java.util.List;

/**
 * Provides information about an additional application
 * hosting/servicing/container environment.
 */
public class HostingApplicationInfoImpl  extends ApplicationInfoImpl
  implements HostingApplicationInfo
{
  /**
   * Serialization field layout: [0..1] from the superclass, then [2] logicalName, [3] stripe.
   */
  private static final long serialVersionUID = 8345569314149353005L;

  /** the logical name to identify the application (running in a container) */
  private String m_logicalName;

  /** the application stripe */
  private String m_stripe;

  protected HostingApplicationInfoImpl()
  {
  }

  HostingApplicationInfoImpl(String logicalName, String deployedName,
                             String versionId, String stripe)
  {
    super(deployedName, versionId);
    m_logicalName = logicalName;
    m_stripe = stripe;
  }

  /**
   * Copies the fields of another HostingApplicationInfo.
   *
   * @param otherInfo the info to copy
   */
  HostingApplicationInfoImpl(HostingApplicationInfo otherInfo)
  {
    super(otherInfo.getDeployedName(), otherInfo.getVersionId());
    m_logicalName = otherInfo.getLogicalName();
    m_stripe = otherInfo.getStripe();
  }

  public HostingApplicationInfoImpl(String[] serializedArguments)
  {
    // Dispatches to the most derived override, so a RegisteredApplicationInfoImpl subclass reads
    // its extra fields too.
    initializeFromSerializedArgs(serializedArguments);
  }

  @Override
  protected int initializeFromSerializedArgs(String[] serializedArgs)
  {
    // Superclass fields are read first; its return value (2 here) is the index where logicalName
    // begins.
    int numSuperUsed = super.initializeFromSerializedArgs(serializedArgs);
    int numMyUsed = initMySerializedArgs(serializedArgs, numSuperUsed);
    return numSuperUsed+numMyUsed;
  }

  /**
   *
   * @param serializedArgs the serialized arguments
   * @param startIdx index of the first element to read
   * @return number of array elements used
   */
  private int initMySerializedArgs(String[] serializedArgs, int startIdx)
  {
    int idx = startIdx;

    m_logicalName = serializedArgs[idx++];

    m_stripe  = serializedArgs[idx++];

    return (idx-startIdx);
   }

  /**
   *
   * @param serializedArgs list of serialized params
   */
  @Override
  protected void  fillSerializedArgList(List<String> serializedArgs)
  {
    // Appending after the superclass keeps the written order identical to the read order in
    // initializeFromSerializedArgs.
    super.fillSerializedArgList(serializedArgs);

    serializedArgs.add(m_logicalName);
    serializedArgs.add(m_stripe);
  }

  @Override
  public String getLogicalName()
  {
    return m_logicalName;
  }


  @Override
  public String getStripe()
  {
    return m_stripe;
  }

  public void setLogicalName(String logicalName)
  {
    m_logicalName = logicalName;
  }

  public void setStripe(String stripe)
  {
    m_stripe = stripe;
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder(200);
    sb.append(this.getClass().getSimpleName());

    sb.append(", logicalName=").append(m_logicalName);
    sb.append(", stripeId=").append(m_stripe);

    // Unlike the other classes, toString here differs from toTraceString: the multi-line trace
    // comes first, then a one-line suffix such as "HostingApplicationInfoImpl, logicalName=x,
    // stripeId=y".
    return super.toString() + sb.toString();
  }


  @Override
  public String toTraceString()
  {
    StringBuilder sb = new StringBuilder(500);
    sb.append(super.toTraceString());

    sb.append(NEWLINE);
    sb.append(" logicalName: ").append(getLogicalName());

    sb.append(NEWLINE);
    sb.append(" stripe: ").append(getStripe());

    return sb.toString();
  }



}
