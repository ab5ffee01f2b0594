package oracle.as.scheduler.runtime.jdbc.sql;

/**
 * SQL Access Type indicator.
 */
public enum SqlAccessType
{
  /**
   * Tag only; nothing shown maps these to bind methods.
   */
  String,
  Int,
  Long,
  Bytes,
  Timestamp,
  /**
   * Timestamp bound through SqlReferenceCalendar.
   */
  Timestamp_ReferenceCalendar, // using the SqlReferenceCalendar
  Timestamp_NoReferenceCalendar,
  NString,
  Blob,
  Clob,
  NClob;

}
