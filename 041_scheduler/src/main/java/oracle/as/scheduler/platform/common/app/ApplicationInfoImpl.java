package oracle.as.scheduler.platform.common.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides information about the application.
 */
public class ApplicationInfoImpl
  implements ApplicationInfo
{
  protected static final String NEWLINE = "\n";

  /** the application's deployed name */
  private String m_deployedName;

  /** the application's optional versionId */
  private String m_versionId;


  /**
   * Protected, no-arg constructor for classes extending this one.
   * Sub-class should be prepared to change/initialize any other fields that
   * are normally passed in the populated constructor.
   */
  protected ApplicationInfoImpl()
  {
  }

  /**
   * @param deployedName the deployed name of the application
   * @param versionId the optional version id
   */
  ApplicationInfoImpl(String deployedName, String versionId)
  {
    m_deployedName = deployedName;
    m_versionId = versionId;
  }

  public ApplicationInfoImpl(String[] serializedArguments)
  {
    // Calls an overridable method from the constructor; subclasses override it to consume their
    // own fields after these, so subclass field initializers must not reassign them.
    initializeFromSerializedArgs(serializedArguments);
  }

  /**
   *
   * @param serializedArgs the serialized arguments
   * @return number of array elements used in initialization
   */
  protected int initializeFromSerializedArgs(String[] serializedArgs)
  {
    // This is the root of the chain, so its fields start at index 0; each subclass passes the
    // count used by its superclass as its own start index.
    int numSuperUsed = 0;  // subclass in a chain should program this w a non-0 value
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

    // Layout is positional: [0] deployedName, [1] versionId. A shorter array throws
    // ArrayIndexOutOfBoundsException.
    m_deployedName = serializedArgs[idx++];
    m_versionId = serializedArgs[idx++];

    return (idx-startIdx);
   }

  /**
   *
   * @param serializedArgs list of serialized params to be populated
   */
  protected void  fillSerializedArgList(List<String> serializedArgs)
  {
    // Order must match initMySerializedArgs exactly, since the array carries no field names. Null
    // values are written as null elements.
    serializedArgs.add(m_deployedName);
    serializedArgs.add(m_versionId);
  }



  /* (non-Javadoc)
   * @see oracle.as.scheduler.platform.common.app.ApplicationInfo#serialize()
   */
  @Override
  public String[] serialize()
  {
    List<String> serializedArgs = new ArrayList<String>();
    
    fillSerializedArgList(serializedArgs);

    String [] ary = serializedArgs.toArray(new String[serializedArgs.size()]);
    return ary;
  }

  /**
   * The serialized form is always a String array, matching the array constructor used to rebuild
   * the object.
   */
  @Override
  public Class serializedClass()
  {
    String [] b = new String[0];
    return b.getClass();
  }

  /* (non-Javadoc)
   * @see oracle.as.scheduler.platform.common.app.ApplicationInfo#getDeployedName()
   */
  @Override
  public String getDeployedName()
  {
    return m_deployedName;
  }


  /* (non-Javadoc)
   * @see oracle.as.scheduler.platform.common.app.ApplicationInfo#getVersionId()
   */
  @Override
  public String getVersionId()
  {
    return m_versionId;
  }

  /* (non-Javadoc)
   * @see oracle.as.scheduler.platform.common.app.ApplicationInfo#isAppVersioned()
   */
  @Override
  public boolean isAppVersioned()
  {
    // Only null counts as unversioned; an empty string is treated as versioned.
    return (null != getVersionId());
  }

  public void setDeployedName(String deployedName)
  {
    m_deployedName = deployedName;
  }

  public void setVersionId(String versionId)
  {
    m_versionId = versionId;
  }

  @Override
  public String toString()
  {
    return toTraceString();
  }

  @Override
  public String toTraceString()
  {
    StringBuilder sb = new StringBuilder(200);
    sb.append("[" + this.getClass().getSimpleName() + "]:");
    
    sb.append(NEWLINE);
    sb.append(" deployedName: ").append(m_deployedName);
    
    sb.append(NEWLINE);
    sb.append(" versionId: ").append(m_versionId);

    sb.append(NEWLINE);
    sb.append(" isAppVersioned: ").append(isAppVersioned());

    return sb.toString();
  }



}
