package oracle.as.scheduler.logging;

/**
 *  Class for encapsulating the ID and name of a feature for debug
 *  tracing.
 *
 *  This class is an immutable binding of ID to a corresponding
 *  Logger name.
 */
public class TraceFeature
{
  // Some built in features

  public static final TraceFeature  TEST_FEATURE =
    new TraceFeature("Test");

  /**
   * These built-in features use the default logger name, so it comes from the prefix and the
   * feature id.
   */
  public static final TraceFeature  LOCKING_FEATURE =
    new TraceFeature("Locking");

  public static final TraceFeature  DB_LOCK_INFO_FEATURE =
    new TraceFeature("DBLockInfo");

  public static final TraceFeature  JOBSET_FEATURE =
    new TraceFeature("JobSet");

  public static final TraceFeature  RT_METADATA_FEATURE =
    new TraceFeature("RuntimeMetadata");

  /**
   * Names of default feature loggers begin with this prefix, e.g. "Locking" gives
   * "oracle.as.scheduler.logging.feature.Locking".
   */
  public static final String  DEFAULT_LOGGERNAME_PREFIX =
    "oracle.as.scheduler.logging.feature";



  // The ID.
  private String  m_featureId = null;

  // The logger name
  private String  m_loggerName = null;



  /**
   *  Construct with a feature name, and the default logger name.
   *
   *  @param featureId - The feature.
   */
  public TraceFeature(String featureId)
  {
    // A null loggerName selects the default name derived from the feature id.
    this(featureId, null);
  }


  /**
   *  Construct with a feature name, using
   *  the default logger name if none is provided.
   *
   *  @param featureId - The feature.
   *  @param loggerName - Optional explicit logger name.
   *         The default name is built from the standard prefix
   *         and the featureId:  DEFAULT_LOGGERNAME_PREFIX + "." + featureId.
   *
   *  @throws NullPointerException if featureId is null.
   */
  public TraceFeature(String featureId, String loggerName)
  {
    // Checked first so the logger name is never built from a null id.
    if (null == featureId)
    {
      throw new NullPointerException("featureId");
    }

    m_featureId = featureId;

    if (null == loggerName)
    {
      m_loggerName = defaultLoggerName(featureId);
    }
    else
    {
      // An explicit name is used exactly as given, without the prefix.
      m_loggerName = loggerName;
    }
  }


  /**
   *  Return the feature ID
   */
  public String getFeatureId()
  {
    return m_featureId;
  }


  /**
   *  Get the name of the logger associated with this feature.
   *
   *  @return The name of the logger associated with this feature.
   */
  public String getLoggerName()
  {
    return m_loggerName;
  }


  /**
   *  Get the default name of the logger for a given feature.
   *  @return The default name of the logger for the feature.
   */
  public static String  defaultLoggerName(String featureId)
  {
    if (null == featureId)
    {
      throw new NullPointerException("featureId");
    }

    // The capacity of 300 is only a starting size for the builder.
    return  new StringBuilder(300)
      .append(DEFAULT_LOGGERNAME_PREFIX)
      .append(".")
      .append(featureId)
    .toString();
  }

}  /* TraceFeature */
