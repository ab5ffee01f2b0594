/*
 * Starts the Format Builder once, through its main, on a small order format written to a temporary
 * directory, and shares that instance across the tests. One test renames a field and saves the
 * format together with its DTD and schema. Others open the Format Tester on the shared builder to
 * translate a record to XML and back, or to report a record that does not fit. One test opens its
 * own builder on a repeating variant to check the generation prompt. Changes such as the rename
 * stay on the shared instance.
 */
package com.bea.wlxt.FormatTester;

import static com.bea.wlxt.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import com.bea.wlxt.FormatBuilder.FBTextField;
import com.bea.wlxt.FormatBuilder.FormatBuilder;
import com.bea.wlxt.mfl.MFLChildNode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Format Builder started by its main on a format, and the Format Tester opened from it. */
class FormatTesterTest {

  /**
   * The format is a comma-delimited Customer, a three-character numeric Qty, and an Item holding
   * one four-character Sku that repeats twice.
   */
  static final String MFL = "<?xml version='1.0' encoding='UTF-8'?>\n"
      + "<!DOCTYPE MessageFormat SYSTEM 'mfl.dtd'>\n"
      + "<MessageFormat name='Order' version='2.02'>\n"
      + "  <FieldFormat name='Customer' type='String' delim=','/>\n"
      + "  <FieldFormat name='Qty' type='Numeric' length='3'/>\n"
      + "  <StructFormat name='Item' repeat='2'>\n"
      + "    <FieldFormat name='Sku' type='String' length='4'/>\n"
      + "  </StructFormat>\n"
      + "</MessageFormat>\n";

  /**
   * Fits the format exactly: "ACME" up to the comma, "007" for Qty, then the Skus "ABCD" and
   * "WXYZ".
   */
  static final byte[] RECORD = "ACME,007ABCDWXYZ".getBytes();

  @TempDir
  static Path dir;

  static Path mflFile;
  static FormatBuilder fb;

  /**
   * The directory and builder are static so this one-time setup can prepare them before any test.
   * A failed display assumption here skips the whole class.
   */
  @BeforeAll
  static void start() throws Exception {
    assumeDisplay();
    mflFile = dir.resolve("order.mfl");
    Files.writeString(mflFile, MFL);
    onEdt(() -> FormatBuilder.main(new String[] {mflFile.toString()}));
    fb = FormatBuilder.getInstance();
  }

  @Test
  void editFieldAndSaveMflDtdAndSchema() throws Exception {
    assertEquals("Order", fb.getRoot().getMessageFormat().getName());
    MFLChildNode customer = (MFLChildNode) fb.getRoot().getMessageFormat().getChildIterator().next();
    onEdt(() -> fb.setSelectedNode((TreeNode) customer));
    // The first FBTextField of the detail panel is taken to be the selected node's name field.
    onEdt(() -> all(fb.getDetailPanel(), FBTextField.class).get(0).setText("Client"));
    click(fb.getDetailPanel(), "Apply");
    // An empty task on the event thread returns only after the Apply click queued by click has
    // run.
    onEdt(() -> { });
    assertEquals("Client", customer.getName());

    // With both properties set, saving must also write order.dtd and order.xsd next to order.mfl,
    // which the checks below read.
    fb.getProperties().setProperty(FormatBuilder.GENERATE_DTD_PROPERTY, "true");
    fb.getProperties().setProperty(FormatBuilder.GENERATE_SCHEMA_PROPERTY, "true");
    assertTrue(onEdt(() -> fb.saveMFL()));
    // Either quote style is accepted for the renamed attribute, and the file's text is the failure
    // message.
    assertTrue(Files.readString(mflFile).contains("name='Client'")
        || Files.readString(mflFile).contains("name=\"Client\""), Files.readString(mflFile));
    assertTrue(Files.readString(dir.resolve("order.dtd")).contains("Client"));
    assertTrue(Files.readString(dir.resolve("order.xsd")).contains("Client"));
  }

  @Test
  void testerTurnsRecordToXmlAndBack() throws Exception {
    FormatTester ft = onEdt(() -> new FormatTester(fb));
    GUIController brain = ft.getBrain();
    onEdt(() -> ft.binaryPanel.setBytes(RECORD));

    // toXML2 and toBinary2 take the tester's own path, while toXML and toBinary go through WLXT.
    // Both paths must give the same XML and rebuild the record byte for byte.
    String xml = brain.toXML2();
    assertTrue(xml.contains("ACME") && xml.contains("WXYZ"), xml);
    onEdt(() -> ft.xmlEditArea.setText(xml));
    assertArrayEquals(RECORD, brain.toBinary2());

    // through WLXT, as with -usewlxt
    String viaWlxt = brain.toXML();
    assertEquals(xml, viaWlxt);
    assertArrayEquals(RECORD, brain.toBinary());

    // sample data made from the format translates too
    assertNotNull(brain.toBinary2(brain.generateXML()));
  }

  @Test
  void generateAsksHowManyOnlyWhenPromptIsTicked() throws Exception {
    // repeat='*' lets Item repeat any number of times, which is the case where generation can ask
    // how many.
    Path lines = dir.resolve("lines.mfl");
    Files.writeString(lines, MFL.replace("repeat='2'", "repeat='*'"));
    FormatBuilder b = onEdt(() -> {
      FormatBuilder x = new FormatBuilder();
      x.setupJFrame();
      x.open(lines.toString());
      return x;
    });
    GUIController brain = onEdt(() -> new FormatTester(b)).getBrain();
    // With the prompt unticked, generation finishes on its own within ten seconds. Once
    // togglePromptGeneration returns true, it waits on the "How many?" dialog until "Continue
    // uninterrupted" is clicked.
    assertNotNull(background(brain::generateXML).get(10, TimeUnit.SECONDS));

    assertTrue(brain.togglePromptGeneration());
    FutureTask<String> ticked = background(brain::generateXML);
    click(dialog(t -> "How many?".equals(t)), "Continue uninterrupted");
    assertNotNull(ticked.get(10, TimeUnit.SECONDS));
  }

  @Test
  void recordThatDoesNotFitIsReported() throws Exception {
    FormatTester ft = onEdt(() -> new FormatTester(fb));
    // "NO DELIMITER" has no comma to end Customer, so toXML2 returns null and a "Format Tester"
    // error dialog must come up. The dialog is closed so later tests do not find it.
    onEdt(() -> ft.binaryPanel.setBytes("NO DELIMITER".getBytes()));
    assertNull(ft.getBrain().toXML2());
    JDialog error = dialog(t -> "Format Tester".equals(t));
    onEdt(error::dispose);
  }
}
