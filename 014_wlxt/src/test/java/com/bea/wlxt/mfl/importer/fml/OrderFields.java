package com.bea.wlxt.mfl.importer.fml;

import weblogic.wtc.jatmi.FldTbl;

/** An FML field table of an order: three fields. */
public class OrderFields implements FldTbl {

  /**
   * Three names: the importer test finds this field list by its size of 3.
   */
  public String[] getFldNames() {
    return new String[] {"ORDER_ID", "CUSTOMER", "AMOUNT"};
  }
}
