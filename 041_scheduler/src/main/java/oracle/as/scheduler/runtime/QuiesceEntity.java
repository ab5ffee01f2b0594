/*
 * Holds a server's quiesce state, its quiesce schedule string and a last-updated time as a mutable
 * value object. The one- and three-argument constructors leave any field they are not given as
 * null. The setters can replace each field later. toString renders each field, or the word null
 * where a field is unset.
 */
package oracle.as.scheduler.runtime;

import java.util.Calendar;

public class QuiesceEntity {

  private String           quiesceSchedule = null;
  private ServerQuiesceState quiesceState     = null;
  private Calendar         lastUpdated        = null;

  public QuiesceEntity(ServerQuiesceState qState, String qSchedule,
                       Calendar lastUpd) {

    // A null argument skips its assignment, so the field keeps its null default and the result is
    // the same as if null had been stored.
    if (qState != null)
      this.quiesceState = qState;
    if (qSchedule != null)
      this.quiesceSchedule = qSchedule;
    if (lastUpd != null)
      this.lastUpdated  = lastUpd;

  }

  public QuiesceEntity(ServerQuiesceState qState) {
    this(qState, null, null);
  }

  public QuiesceEntity(String qSchedule)
  {
    this(null, qSchedule, null);
  }

  public ServerQuiesceState getQuiesceState() {
    return this.quiesceState;
  }

  public String getQuiesceSchedule() {
    return this.quiesceSchedule;
  }

  public Calendar getLastUpdated() {
    return this.lastUpdated;
  }

  public void setQuiesceState(ServerQuiesceState sqs) {
    this.quiesceState = sqs;
  }

  public void setQuiesceSchedule(String qSch) {
    this.quiesceSchedule = qSch;
  }

  public void setLastUpdated(Calendar cal) {
    this.lastUpdated = cal;
  }

  @Override
  public String toString() {

    // lastUpdated is printed through getTime(), so it shows as a Date string rather than the
    // Calendar's field listing.
    return ("quiesceState="     + ((this.quiesceState != null) ? this.quiesceState.toString() : "null") +
        ", quiesceSchedule=" + ((this.quiesceSchedule != null) ? this.quiesceSchedule : "null") +
        ", lastUpdated="     + ((this.lastUpdated != null) ? this.lastUpdated.getTime().toString() : "null")
        );
  }
}
