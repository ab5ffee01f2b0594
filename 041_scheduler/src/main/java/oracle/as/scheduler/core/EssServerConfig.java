/*
 * Holds one scheduler server's settings: the dispatcher and processor enabled flags, minimum and
 * maximum poll intervals, maximum thread count, starvation threshold and a first-start flag. An
 * instance is built from explicit values, copied from another instance, or parsed from a string.
 * getSerializedString writes a version token followed by the seven values, joined by semicolons.
 * The string constructor reads them back in the same order through deserializeConfig. Each
 * constructor calls init first, because both the writer and the parser log through the tracer.
 */
package oracle.as.scheduler.core;

import java.util.StringTokenizer;
import java.util.logging.Level;

import oracle.as.scheduler.logging.EssTracer;

public class EssServerConfig {
  /**
   * Written as the token "v1"; the parser reads the remaining fields only when the first token
   * equals this exactly.
   */
  private static final String VERSION = "1";
  private static final String SEPARATOR = ";";
  private static final String TRC_CLASS_NAME =
     EssServerConfig.class.getName();
  private static final String TRC_LOGGER_NAME =
     EssServerConfig.class.getName();

  /**
   * Stays null until init() runs, so any method that logs depends on the constructor having called
   * init first.
   */
  private EssTracer  m_tracer  = null;
  private boolean m_dispatcherEnabled;
  private boolean m_processorEnabled;
  private int  m_maxPollInterval;
  private int  m_minPollInterval;
  private int  m_maxThreads;
  private int  m_starvationThreshold;
  private boolean m_firstStart;


  /**
   * The intervals arrive maximum before minimum, while the serialized form lists the minimum
   * first; maxJobs is stored as m_maxThreads.
   */
  public EssServerConfig(boolean dispatcherEnabled,
                          boolean processorEnabled,
                          int maxPollInterval,
                          int minPollInterval,
                          int maxJobs,
                          int starvationThreshold,
                          boolean firstStart)
  {
    init();
    m_dispatcherEnabled = dispatcherEnabled;
    m_processorEnabled = processorEnabled;
    m_maxPollInterval = maxPollInterval;
    m_minPollInterval = minPollInterval;
    m_maxThreads = maxJobs;
    m_starvationThreshold = starvationThreshold;
    m_firstStart = firstStart;
  }

  public EssServerConfig(String serializedConfig) {
    init();
    deserializeConfig(serializedConfig);
  }

  /**
   * Reads the seven getters and chains to the value constructor, so the copy also gets its own
   * tracer through init.
   */
  public EssServerConfig(EssServerConfig config) {
    this(config.getDispatcherEnabled(),
         config.getProcessorEnabled(),
         config.getMaxDispatcherInterval(),
         config.getMinDispatcherInterval(),
         config.getProcessorMaxThreads(),
         config.getStarvationThreshold(),
         config.getFirstStart()
         );
  }

  public final boolean getDispatcherEnabled()
  {
    return m_dispatcherEnabled;
  }

  public final boolean getProcessorEnabled()
  {
    return m_processorEnabled;
  }

  public final int getMinDispatcherInterval()
  {
    return m_minPollInterval;
  }

  public final int getMaxDispatcherInterval()
  {
    return m_maxPollInterval;
  }

  public final int getProcessorMaxThreads()
  {
    return m_maxThreads;
  }

  public final int getStarvationThreshold()
  {
    return m_starvationThreshold;
  }

  public final boolean getFirstStart()
  {
    return m_firstStart;
  }

  /**
   * Example: dispatcher on, min 5, max 60, processor off, 10 threads, threshold 3, first start
   * true gives "v1;true;5;60;false;10;3;true".
   */
  public String getSerializedString() {
    final String methodName = "getSerializedString";
    StringBuilder sb = new StringBuilder();
    sb.append("v").append(VERSION); // should ignore the rest if unmatched
    sb.append(SEPARATOR).append(m_dispatcherEnabled);
    sb.append(SEPARATOR).append(m_minPollInterval);
    sb.append(SEPARATOR).append(m_maxPollInterval);
    sb.append(SEPARATOR).append(m_processorEnabled);
    sb.append(SEPARATOR).append(m_maxThreads);
    sb.append(SEPARATOR).append(m_starvationThreshold);
    sb.append(SEPARATOR).append(m_firstStart);

    if (m_tracer.isLoggable(Level.FINEST)) {
      m_tracer.logp(Level.FINEST,
                    TRC_CLASS_NAME,
                    methodName,
                    "serializedConfig={0}",
                    sb.toString());}

    return sb.toString();
  }

  @Override
  public boolean equals(Object config) {
    boolean isEqual = false;
    if (config != null && config instanceof EssServerConfig) {
      EssServerConfig serverConfig = (EssServerConfig)config;
      // Two configs are equal only when all seven settings match; the tracer is not compared.
      isEqual = serverConfig.getDispatcherEnabled() == m_dispatcherEnabled &&
        serverConfig.getFirstStart() == m_firstStart &&
        serverConfig.getProcessorEnabled() == m_processorEnabled &&
        serverConfig.getMaxDispatcherInterval() == m_maxPollInterval &&
        serverConfig.getMinDispatcherInterval() == m_minPollInterval &&
        serverConfig.getProcessorMaxThreads() == m_maxThreads &&
        serverConfig.getStarvationThreshold() == m_starvationThreshold;
    }

    return isEqual;
  }

  private void init() {
    m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
  }

  private void deserializeConfig(String serializedConfig) {
    final String methodName = "deserializeConfig";

    if (m_tracer.isLoggable(Level.FINEST)) {
      m_tracer.logp(Level.FINEST,
                    TRC_CLASS_NAME,
                    methodName,
                    "serializedConfig={0}",
                    serializedConfig);}

    // StringTokenizer merges consecutive separators and drops empty tokens, so an empty field
    // shifts every later value one slot left.
    StringTokenizer tokens = new StringTokenizer(serializedConfig, SEPARATOR);

    // An empty string has no tokens, so this throws NoSuchElementException.
    String version = tokens.nextToken();
    // If the version token differs, nothing more is read and the fields keep their defaults of
    // false and 0.
    if (("v" + VERSION).equals(version)) {
      // Boolean.valueOf gives true only for "true" in any case, and anything else gives false. A
      // missing token throws NoSuchElementException, and a non-numeric integer field throws
      // NumberFormatException.
      m_dispatcherEnabled = Boolean.valueOf(tokens.nextToken());
      m_minPollInterval = Integer.valueOf(tokens.nextToken());
      m_maxPollInterval = Integer.valueOf(tokens.nextToken());
      m_processorEnabled = Boolean.valueOf(tokens.nextToken());
      m_maxThreads = Integer.valueOf(tokens.nextToken());
      m_starvationThreshold = Integer.valueOf(tokens.nextToken());
      m_firstStart = Boolean.valueOf(tokens.nextToken());
    }
  }

}
