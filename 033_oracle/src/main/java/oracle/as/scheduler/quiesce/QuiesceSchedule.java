package oracle.as.scheduler.quiesce;

import java.util.Date;

import oracle.as.scheduler.runtime.ServerQuiesceState;

/**
 *  QuiesceSchedule is a class to capture an offline schedule for patching the 
 *  Scheduler.
 *
 *  Offline scheduling entails scheduling two quiesce states prior to a specified
 *  patching window during which the Scheduler remains offline.
 *  <br><br>
 *  The three states involved in offline scheduling are:
 *  <li>NO_QUIESCE - the Scheduler is running normally in online mode.
 *  <li>PRE_QUIESCE - no new or long running jobs are allowed.
 *  <li>QUIESCE - only short running jobs are allowed.
 *  <br><br>
 *
 *  Assuming that the pre-quiesce phase lasts t2 minutes, the quiesce phase
 *  lasts t3 minutes and the patching window starts at T0, then the phases
 *  start at T1 = T0-(t2+t3) and T2 = T0-t3, this gives:
 *  <ul>
 *    <li>before T1, normal operation of the scheduler.
 *    <li>T1-T2, the pre-quiesce phase = t2 mins.
 *    <li>T2-T0, the quiesce phase = t3 minutes.
 *  </ul>
 */
public class QuiesceSchedule{

  static final String s_separator = ", ";
  static final int MILLISECONDS_PER_MINUTE = 1000 * 60;
  /**
   * Minutes before the patch time at which forced quiesce begins when the quiesce phase is at
   * least twice this long (20 minutes or more).
   */
  static final int FORCED_QUIESE_ONSET_INTERVAL = 10;
  /**
   * Lower bound on the forced-quiesce lead time; halving a short quiesce phase never yields less
   * than this many minutes.
   */
  static final int MIN_FORCED_QUIESE_ONSET_INTERVAL = 3;
  //these can be set with appropriate methods.
  private Date absolutePatchTime = null;
  /**
   * Onset times are computed lazily from the patch time and phase lengths; both setters reset them
   * to null so they are recomputed.
   */
  private Date quiesceOnsetTime  = null;
  private Date preQuiesceOnsetTime = null;
  private int preQuiesceLengthInMins = 0;
  private int quiesceLengthInMins = 0;
  private boolean killJobs = false;

  /**
   *	Create a QuiesceSchedule. 
   *	parameters:
   *	patchTime			the time of the actual patch
   *	preQuiesceMins		length, in minutes, of the pre-quiesce phase; negative values are ignored
   *	quiesceMins			length, in minutes, of the quiesce phase; negative values are ignored
   *	killJobsFlag		if true then any running jobs at the time of patching will be killed
   */
  public QuiesceSchedule(Date patchTime, int preQuiesceMins, int quiesceMins, boolean killJobsFlag){
    if (patchTime == null){
      throw new IllegalArgumentException("Invalid AbsolutePatchTime, it cannot be null !");
    }
    // The Date is stored as given, not copied, so later changes to the caller's Date object move
    // the schedule.
    absolutePatchTime = patchTime;
    //if number of preQuiesce mins is not negative - accept it. 
    if(preQuiesceMins >= 0) preQuiesceLengthInMins = preQuiesceMins;
    //if number of quiesce mins is not negative - accept it.
    if(quiesceMins >= 0) quiesceLengthInMins = quiesceMins;
    killJobs = killJobsFlag;
  }

  /**
   *  Returns the absolute time of patching, as a Date object.
   */
  public Date getAbsolutePatchTime(){
    return absolutePatchTime;
  } 
  /**
   *  Returns how long, in minutes, the pre-quiesce phase lasts.
   */
  public synchronized int getPreQuiesceLength(){
    return preQuiesceLengthInMins;
  } 
  /**
   *  Returns how long, in minutes, the quiesce phase lasts.
   */
  public synchronized int getQuiesceLength(){
    return quiesceLengthInMins;
  }
  /**
   *  Returns whether any running jobs will be killed during patching.
   *  KillJobs is true means that any jobs running at the time of patching
   *  will be aggressively killed. The default behaviour is that the patching
   *  will wait for running jobs to finish. 
   */
  public boolean getKillJobs(){
    return killJobs;
  }
  /**
   *  Returns the state (in QuiesceState) that the Scheduler should be in
   *  according to the scheduled quiesce that is about to patched.
   *  (NO_QUIESCE, PRE_QUIESCE ,QUIESCE).
   */
  public synchronized ServerQuiesceState getExpectedQuiesceState(){
    // Each call reads the clock, so the result changes over time without any state changing.
    Date now = new Date();
    ServerQuiesceState state = ServerQuiesceState.NO_QUIESCE;
    //check QUIESCE state
    if(getQuiesceLength() > 0){
        // QUIESCE is checked first because its window lies inside the pre-quiesce span; the later
        // phase must win when both apply.
        if(now.compareTo(getQuiesceTime()) >= 0) 
            state = ServerQuiesceState.QUIESCE;
        else if( getPreQuiesceLength() > 0 && now.compareTo(getPreQuiesceTime()) >= 0){
            //check PRE_QUIESCE state
            state =  ServerQuiesceState.PRE_QUIESCE;
        }
    } 
    else if( getPreQuiesceLength() > 0 && now.compareTo(getPreQuiesceTime()) >= 0){
        //check PRE_QUIESCE state
        state =  ServerQuiesceState.PRE_QUIESCE;
    }
    // Times at or after the patch time still report QUIESCE (or PRE_QUIESCE if quiesce length is
    // 0); this method has no post-patch state.
    return state;
  }
  /**
   *  Returns whether we have now reached a point in the Quiesce Schedule where
   *  any requests that would normally be allowed to run through the QUIESCE phase
   *  should be forcibly prevented from running.
   */
  public synchronized boolean isForcedQuiesceTime(){
    //if there is no QUIESCE phase just return false.
    if( getQuiesceLength() == 0 ) return false;
    // A zero quiesce length returns false before any clock read, so no forced phase exists without
    // a quiesce phase.
    Date now = new Date();
    //if this method is called before quiesce phase then it dosn't make sense.
    if( now.compareTo(getQuiesceTime()) < 0 ) return false;
    //calculate Forced Quiesce start time:
    int onsetMins = FORCED_QUIESE_ONSET_INTERVAL;
    //if entire QUIESCE phase less than twice the FORCED QUIESCE interval
    //just set it to half the QUIESCE phase ...
    if( getQuiesceLength() < (2*FORCED_QUIESE_ONSET_INTERVAL) ){
      // Example: a 12-minute quiesce phase gives 12 / 2 = 6 minutes; a 5-minute phase gives 2,
      // which the next check raises to 3.
      onsetMins = (quiesceLengthInMins / 2);
    }
    //if shorter than min length just set it to that ...
    if(onsetMins < MIN_FORCED_QUIESE_ONSET_INTERVAL){
      // Example: with 4 quiesce minutes, onset is 3 minutes before patch, which is most of the
      // phase.
      onsetMins = MIN_FORCED_QUIESE_ONSET_INTERVAL;
    }
    //millisecond representation of patch time.
    long patchTimeLong = absolutePatchTime.getTime();
    //millisecond representation of forced quiesce onset time.
    long forcedOnsetLong = patchTimeLong - (onsetMins * MILLISECONDS_PER_MINUTE); 
    //calculate the time.
    Date forcedOnsetTime = new Date(forcedOnsetLong);
    // True only in the half-open window [patch - onsetMins, patch); at or after the patch time it
    // is false again.
    if( now.compareTo(absolutePatchTime) < 0  && now.compareTo(forcedOnsetTime) >= 0 )
        return true;
    return false;
  }
  /**
   * Sets how long the pre-quiesce phase lasts.
   */
  public synchronized void setPreQuiesceLength(int preQuiesceMins){
    // Unlike the constructor, negative values are stored as given here.
    preQuiesceLengthInMins = preQuiesceMins;
    // Both cached onset times depend on this length, so both are cleared to force recomputation.
    preQuiesceOnsetTime = null;
    quiesceOnsetTime = null;
  }
  /**
   * Sets how long the quiesce phase lasts.
   */
  public synchronized void setQuiesceLength(int quiesceMins){
    quiesceLengthInMins = quiesceMins;
    // The pre-quiesce onset also depends on the quiesce length, so it is cleared along with the
    // quiesce onset.
    preQuiesceOnsetTime = null;
    quiesceOnsetTime = null;
  }
  /**
   * Do we kill jobs at the time of patching.
   */
  public void setKillJobs(boolean killJobsFlag){
    killJobs = killJobsFlag;
  }
  /**
   *  Returns a String representation of this QuiesceSchedule.
   */
  @Override
  public String toString(){
    // Format is "patchMillis, preMins, quiesceMins, killJobs" and must match the parsing in
    // fromString.
    StringBuilder sb = new StringBuilder(50);
    //patch time in milliseconds.
    long patchTimeInMilliSeconds = absolutePatchTime.getTime();
    sb.append(patchTimeInMilliSeconds);
    sb.append(s_separator);
    sb.append(preQuiesceLengthInMins);
    sb.append(s_separator);
    sb.append(quiesceLengthInMins);
    sb.append(s_separator);
    sb.append(Boolean.toString(killJobs));
    return sb.toString();
  }
  /**
   *  Creates a new QuiesceSchedule from a String, of the kind
   *  that is created by toString() - so you can export/import 
   *  QuiesceSchedules using this method and the toString method.
   */
  public static QuiesceSchedule fromString(String qs){
    // Splits on the exact ", " separator; any other spacing yields a different field count and is
    // rejected.
    String[] split = qs.split(s_separator);
    if(4 != split.length) 
        throw new IllegalArgumentException(qs + " is not a valid QuiesceSchedule.");
    // Long.valueOf and Integer.valueOf throw NumberFormatException on malformed numeric fields.
    long patchTimeInMilliSeconds = Long.valueOf(split[0]);
    Date absolutePatchTime = new Date(patchTimeInMilliSeconds);
    int  preQuiesceLengthInMins = Integer.valueOf(split[1]);
    int  quiesceLengthInMins = Integer.valueOf(split[2]);
    // Boolean.valueOf returns false for any text other than "true" ignoring case, so a bad flag
    // does not fail.
    boolean killJobs = Boolean.valueOf(split[3]);
    // The constructor silently replaces negative phase lengths with 0, so a negative value does
    // not survive a round trip.
    return new QuiesceSchedule(absolutePatchTime, 
                               preQuiesceLengthInMins, 
                               quiesceLengthInMins,
                               killJobs);
  }
  /**
   * Returns the time at which the Pre-Quiesce phase starts.
   */
  private synchronized Date getPreQuiesceTime(){
    //return the cached value if already calculated
    if(preQuiesceOnsetTime != null) return preQuiesceOnsetTime;
    //millisecond representation of patch time.
    long patchTimeLong = absolutePatchTime.getTime();
    //millisecond representation of pre-quiesce time.
    long preQuiesceOnsetLong = patchTimeLong - 
               ( (preQuiesceLengthInMins + quiesceLengthInMins) * MILLISECONDS_PER_MINUTE ); 
    //calculate the time.
    preQuiesceOnsetTime = new Date(preQuiesceOnsetLong);
    // Example: patch at T, 30 pre-quiesce and 15 quiesce minutes gives onset T - 45 * 60000 ms.
    return preQuiesceOnsetTime;
  }
  /**
   * Returns the time at which the Quiesce phase starts.
   */
  private synchronized Date getQuiesceTime(){
    //return the cached value if already calculated
    if(quiesceOnsetTime != null) return quiesceOnsetTime;
    //millisecond representation of patch time.
    long patchTimeLong = absolutePatchTime.getTime();
    //millisecond representation of quiesce time.
    long quiesceOnsetLong = patchTimeLong - (quiesceLengthInMins * MILLISECONDS_PER_MINUTE); 
    //calculate the time.
    quiesceOnsetTime = new Date(quiesceOnsetLong);
    // Example: 15 quiesce minutes puts the onset 900000 ms before the patch time.
    return quiesceOnsetTime;
  }
}
