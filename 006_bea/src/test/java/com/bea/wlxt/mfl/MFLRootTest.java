/*
 * Checks that a copy of a parsed message format root is independent: giving the copy version 2.01
 * and a user-defined type name leaves the original at version 2.02 with no type names.
 */
package com.bea.wlxt.mfl;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MFLRootTest {

  @Test
  void copyKeepsItsOwnVersionAndTypeNames() throws Exception {
    MFLRoot original = MFLParser.parse("<?xml version='1.0'?><!DOCTYPE MessageFormat SYSTEM 'mfl.dtd'>"
        + "<MessageFormat name='M' version='2.02'><FieldFormat name='S' type='String' length='2'/>"
        + "</MessageFormat>", "ISO-8859-1");
    MFLRoot copy = original.createCopy();
    copy.setVersion("2.01");
    copy.addUDTName("MyType");
    assertEquals("2.02", original.getVersion().getVersion());
    assertEquals(0, original.getUDTNames().length);
    assertEquals("2.01", copy.getVersion().getVersion());
    assertArrayEquals(new String[] {"MyType"}, copy.getUDTNames());
  }
}
