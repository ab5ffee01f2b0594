/*
 * Checks that a CallbackLineWriter prints a null String and a null Object as "null", and that
 * println hands the whole line, ending in the platform line separator, to handleData in one call.
 */
package com.bea.wlxt;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CallbackLineWriterTest {

  @Test
  void nullIsPrintedAsNull() {
    List<String> lines = new ArrayList<>();
    CallbackLineWriter out = new CallbackLineWriter(new CallbackHandler() {
      public void handleData(String data) { lines.add(data); }
      public void flush() { }
    });
    String none = null;
    out.print(none);
    out.print((Object) none);
    out.println("!");
    assertEquals(List.of("nullnull!" + System.lineSeparator()), lines);
  }
}
