// Stand-in for the Tuxedo connector's FML field table type, so that 014_wlxt runs here.
package weblogic.wtc.jatmi;

/**
 * A table of FML field names; a field-table class implements it and is loaded by name.
 */
public interface FldTbl {

  /** @return the names of all fields in this table */
  String[] getFldNames();
}
