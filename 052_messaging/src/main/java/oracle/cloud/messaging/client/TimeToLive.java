package oracle.cloud.messaging.client;

public class TimeToLive {

  // Instance body

  private Long ttl = null;

  /**
   * A single shared instance, so isMaximum reports true only for it.
   */
  private static TimeToLive maximum = new TimeToLive();

  private TimeToLive()
  {
  }

  /**
   * Creates a TimeToLive instance that represents the given amount of
   * time (in milliseconds).
   * 
   * @param ttl
   *          Number of milliseconds to live. Must be > 0.
   * @return TimeToLive instance representing ttl.
   */
  public static TimeToLive timeInMilliseconds(long ttl)
  {
    if (ttl <= 0)
      throw new IllegalArgumentException("ttl <= 0");

    TimeToLive t = new TimeToLive();
    t.ttl = ttl;
    return t;
  }

  /**
   * Time to live representing maximum permissible time to live.  In
   * messaging, this represents the unlimited time to live.
   * 
   * @return TimeToLive representing as long as possible time to live
   */
  public static TimeToLive maximum()
  {
    return maximum;
  }

  /**
   * JMS uses 0 to mean unlimited, so zero maps to maximum and positive values become milliseconds.
   */
  protected static TimeToLive fromLong(long ttl)
  {
    if (ttl < 0)
      throw new IllegalArgumentException("ttl < 0");

    if (ttl == 0)
      return maximum();

    return timeInMilliseconds(ttl);
  }

  public boolean isMaximum()
  {
    return ttl == null;
  }

  public long getMilliseconds()
  {
    // Call isMaximum first, because the unlimited value has no millisecond count.
    if (ttl == null)
      throw new IllegalStateException("this maximum");
    return ttl;
  }

}
