/*
 * Writes COBOL copybooks to a temporary directory and converts each one with CobolToMfl.runmfl. It
 * checks the MFL text that comes back: packed-decimal length and scale, OCCURS turned into repeat,
 * and an empty result for a copybook that does not parse or a file that does not exist.
 */
package com.bea.wlxt.mfl.importer.ccbi;

import static org.junit.jupiter.api.Assertions.*;

import com.bea.wlxt.mfl.MFLParser;
import com.bea.wlxt.mfl.MFLRoot;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CobolToMflTest {

  @TempDir
  Path dir;

  @Test
  void copybookBecomesMfl() throws Exception {
    Path cpy = dir.resolve("acct.cpy");
    Files.writeString(cpy,
        "      * account record\n"
      + "       01  ACCT.\n"
      + "           05  ACCT-NO      PIC 9(6).\n"
      + "           05  BALANCE      PIC S9(5)V99 COMP-3.\n"
      + "           05  HISTORY OCCURS 3 TIMES.\n"
      + "               10  AMOUNT   PIC S9(4) COMP.\n");
    String mfl = new String(CobolToMfl.runmfl(cpy.toString(), 0, 0, "2.02", null));
    // S9(5)V99 has seven digits plus a sign nibble, which makes eight nibbles and so four packed
    // bytes. The V99 gives two decimal places.
    assertTrue(mfl.contains("name='BALANCE'  type='Packed' length='4'"), mfl);
    assertTrue(mfl.contains("decimalPlaces='2'"), mfl);
    assertTrue(mfl.contains("repeat='3'"), mfl);
    // The output must parse back as MFL, and the message format takes the copybook's file name
    // rather than its 01-level name.
    MFLRoot root = MFLParser.parse(mfl, "UTF-8");
    assertEquals("acct.cpy", root.getMessageFormat().getName());
  }

  @Test
  void occursOfElementaryFieldKeepsTypeAndScale() throws Exception {
    Path cpy = dir.resolve("amts.cpy");
    Files.writeString(cpy, "       01  ACCT.\n           05  AMTS  PIC S9(5)V99 COMP-3 OCCURS 3 TIMES.\n");
    String mfl = new String(CobolToMfl.runmfl(cpy.toString(), 0, 0, "2.02", null));
    // An OCCURS on a PIC item puts repeat on that field itself, which keeps its Packed type,
    // length and decimal places.
    assertTrue(mfl.contains("name='AMTS' repeat='3'  type='Packed' length='4' decimalPlaces='2'"), mfl);
  }

  @Test
  void copybookThatDoesNotParseGivesNothing() throws Exception {
    Path cpy = dir.resolve("bad.cpy");
    Files.writeString(cpy, "       01  ACCT.\n           05  ACCT-NO  PIC 9(.\n");
    // The picture count 9( is left unclosed, so parsing fails.
    assertEquals(0, CobolToMfl.runmfl(cpy.toString()).length);
    assertEquals(0, CobolToMfl.runmfl(dir.resolve("missing.cpy").toString()).length);
  }
}
