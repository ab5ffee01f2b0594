// Stand-in for the copybook symbol tree's sample table, so that 014_wlxt runs here.
package com.bea.dmd.symbol;

import com.bea.dmd.cobol.DataParser;

import java.io.IOException;
import java.io.StringReader;

/** A sample symbol table: a customer record parsed from a small copybook. */
public class Test {

  static final String COPYBOOK =
      "       01  CUSTOMER.\n"
    + "           05  CUST-ID        PIC 9(6).\n"
    + "           05  CUST-NAME      PIC X(20).\n"
    + "           05  BALANCE        PIC S9(7)V99 COMP-3.\n"
    + "           05  ORDER-COUNT    PIC 99.\n";

  public static SymbolTable create() {
    try {
      return new DataParser(null).parse(new StringReader(COPYBOOK));
    } catch (IOException e) {
      throw new IllegalStateException(e.getMessage());
    }
  }
}
