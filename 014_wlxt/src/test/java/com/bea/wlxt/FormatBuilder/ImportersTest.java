/*
 * Drives each message-format importer through its Swing dialogs with the Gui helpers. Each import
 * runs as a background task while the test finds the importer's dialog by its title. The test then
 * fills fields, chooses files and clicks buttons, and waits up to 20 seconds for the resulting
 * MFLRoot. A FormatBuilder frame is set up once to supply the configuration from which the
 * ImporterManager loads every importer. Each test writes its input into the shared temporary
 * directory and checks the field and group names built from it.
 */
package com.bea.wlxt.FormatBuilder;

import static com.bea.wlxt.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.mfl.MFLComment;
import com.bea.wlxt.mfl.MFLField;
import com.bea.wlxt.mfl.MFLMessage;
import com.bea.wlxt.mfl.MFLRoot;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.IntStream;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each importer the configuration names, run by the ImporterManager through its dialog. */
class ImportersTest {

  /**
   * Static because it is filled once in the static BeforeAll method and shared by every test.
   */
  static ImporterManager importers;

  @TempDir
  static Path dir;

  @BeforeAll
  static void loadImporters() throws Exception {
    assumeDisplay();
    // The frame is built on the event thread, and onEdt hands the builder back to the test thread.
    FormatBuilder fb = onEdt(() -> {
      FormatBuilder b = new FormatBuilder();
      b.setupJFrame();
      return b;
    });
    importers = new ImporterManager(fb);
    importers.loadImporters(fb.getProperties());
  }

  /**
   * Collects the names of a message's direct children in order, skipping comment nodes; the node
   * passed must be an MFLMessage or the cast fails.
   */
  static List<String> names(MFLChildNode node) {
    List<String> names = new ArrayList<>();
    for (Iterator it = ((MFLMessage) node).getChildIterator(); it.hasNext();) {
      Object child = it.next();
      if (!(child instanceof MFLComment)) {
        names.add(((MFLChildNode) child).getName());
      }
    }
    return names;
  }

  /**
   * Waits at most 20 seconds for the import; a null result fails the test.
   */
  static MFLRoot result(FutureTask<MFLRoot> task) throws Exception {
    MFLRoot mfl = task.get(20, TimeUnit.SECONDS);
    assertNotNull(mfl);
    return mfl;
  }

  @Test
  void allConfiguredImportersLoad() {
    List<String> loaded = List.of(importers.getImporterNames());
    assertTrue(loaded.containsAll(List.of("C Struct Importer", "Delimited String Importer",
        "EDI Importer", "FML Field Table Class Importer", "XML Schema Importer")), loaded.toString());
    // Six importers load: the five named here and one more, which cobolCopybook finds by name.
    assertEquals(6, loaded.size(), loaded.toString());
  }

  @Test
  void cobolCopybook() throws Exception {
    Path cpy = dir.resolve("cust.cpy");
    // A copybook with the 01-level group CUST holding two 05-level fields, which become CUST-ID
    // and NAME.
    Files.writeString(cpy, "       01  CUST.\n           05  CUST-ID    PIC 9(4).\n"
        + "           05  NAME       PIC X(10).\n");
    String name = null;
    // The importer is picked by a name containing "cobol"; if several match, the last one wins,
    // and if none matches the name stays null.
    for (String n : importers.getImporterNames()) {
      if (n.toLowerCase().contains("cobol")) {
        name = n;
      }
    }
    String importer = name;
    // importMFL does not return until its dialog is finished, so it runs in the background while
    // this thread drives the dialog.
    FutureTask<MFLRoot> task = background(() -> importers.importMFL(importer));
    JDialog d = dialog(t -> t != null && t.toLowerCase().contains("cobol"));
    type(d, 0, cpy.toString());
    // Posts an action on the first text field, as pressing Enter there would, before OK is
    // clicked.
    onEdt(() -> all(d, javax.swing.JTextField.class).get(0).postActionEvent());
    click(d, "OK");
    MFLRoot mfl = result(task);
    // The first child of the message format is the CUST group, whose fields are listed next.
    MFLChildNode cust = (MFLChildNode) mfl.getMessageFormat().getChildIterator().next();
    assertEquals(List.of("CUST-ID", "NAME"), names(cust));
  }

  @Test
  void cStruct() throws Exception {
    Path h = dir.resolve("point.h");
    // COORD is a typedef for short, so x and y resolve through it, and label is an array of 8
    // chars.
    Files.writeString(h, "typedef short COORD;\nstruct point { COORD x; COORD y; char label[8]; };\n");
    FutureTask<MFLRoot> task = background(() -> importers.importMFL("C Struct Importer"));
    // The file chooser comes first, and then an input dialog asks which struct to import.
    chooseFile(h.toFile());
    JDialog ask = dialog(t -> "C Struct Importer".equals(t));
    onEdt(() -> {
      JOptionPane pane = all(ask, JOptionPane.class).get(0);
      // Setting the input value and then the OK value stands in for typing "point" and pressing
      // OK.
      pane.setInputValue("point");
      pane.setValue(JOptionPane.OK_OPTION);
    });
    MFLRoot mfl = result(task);
    MFLChildNode point = (MFLChildNode) mfl.getMessageFormat().getChildIterator().next();
    assertEquals(List.of("x", "y", "label"), names(point));
  }

  @Test
  void delimitedString() throws Exception {
    Path sample = dir.resolve("sample.txt");
    Files.writeString(sample, "name,city,zip");
    FutureTask<MFLRoot> task = background(() -> importers.importMFL("Delimited String Importer"));
    JDialog d = dialog(t -> "Delimited String Importer".equals(t));
    click(d, "Browse");
    chooseFile(sample.toFile());
    // Field 1 of the dialog takes the delimiter list, here a single comma.
    type(d, 1, ",");
    click(d, "OK");
    MFLRoot mfl = result(task);
    assertEquals(List.of("name", "city", "zip"), names(mfl.getMessageFormat()));
  }

  /** With no delimiters given, a run of white space (\r\n, two spaces) ends a name, with or without XML. */
  @Test
  void delimitedStringWithLineEndsAndDoubleSpaces() throws Exception {
    Path sample = dir.resolve("lines.txt");
    Files.writeString(sample, "name  city\r\nzip\r\n");
    // Each pass runs a full import, once with the first check box (XML) selected and once without,
    // and expects the same fields.
    for (boolean xml : new boolean[] {true, false}) {
      FutureTask<MFLRoot> task = background(() -> importers.importMFL("Delimited String Importer"));
      JDialog d = dialog(t -> "Delimited String Importer".equals(t));
      onEdt(() -> all(d, JCheckBox.class).get(0).setSelected(xml));
      click(d, "Browse");
      chooseFile(sample.toFile());
      click(d, "OK");
      MFLMessage msg = result(task).getMessageFormat();
      assertEquals(List.of("name", "city", "zip"), names(msg));
      Iterator<?> fields = msg.getChildIterator();
      // The first field ends at the two spaces and the second at "\r\n", so each delimiter is the
      // exact run of white space that followed the name.
      assertEquals("  ", ((MFLField) fields.next()).getDelim());
      assertEquals("\r\n", ((MFLField) fields.next()).getDelim(), "xml " + xml);
    }
  }

  @Test
  void ediGuideline() throws Exception {
    Path gxml = dir.resolve("orders.xml");
    // An EDI guideline with segment delimiter ' and element delimiter +; the message name ORDERS
    // becomes the format name, and the segments BGM and DTM become its children.
    Files.writeString(gxml, "<Message name='ORDERS' segmentDelim=\"'\" elementDelim='+'>"
        + "<Segment name='BGM'><Element name='docType'/><Element name='docNo'/></Segment>"
        + "<Segment name='DTM' optional='y'><Element name='date' length='8'/></Segment>"
        + "</Message>");
    FutureTask<MFLRoot> task = background(() -> importers.importMFL("EDI Importer"));
    JDialog d = dialog(t -> "EDI Importer".equals(t));
    click(d, "Browse ...");
    chooseFile(gxml.toFile());
    click(d, "OK");
    MFLRoot mfl = result(task);
    assertEquals("ORDERS", mfl.getMessageFormat().getName());
    assertEquals(List.of("BGM", "DTM"), names(mfl.getMessageFormat()));
  }

  @Test
  void fmlFieldTable() throws Exception {
    File jar = dir.resolve("fields.jar").toFile();
    String entry = "com/bea/wlxt/mfl/importer/fml/OrderFields.class";
    // Builds a jar holding one compiled class copied from the test classpath, so the importer has
    // a class to list.
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
      out.putNextEntry(new JarEntry(entry));
      out.write(getClass().getClassLoader().getResourceAsStream(entry).readAllBytes());
    }
    FutureTask<MFLRoot> task = background(() -> importers.importMFL("FML Field Table Class Importer"));
    JDialog d = dialog(t -> "FML Field Table Class Importer".equals(t));
    click(d, "Select");
    chooseFile(jar);
    // Gives the dialog time to fill its lists after the jar is chosen.
    Thread.sleep(300);
    onEdt(() -> {
      List<JList> lists = all(d, JList.class);
      // The lists are told apart by size: the one with a single entry holds the class, and the one
      // with three entries holds its fields.
      JList classes = lists.stream().filter(l -> l.getModel().getSize() == 1).findFirst().get();
      classes.setSelectedIndex(0);
      JList fields = lists.stream().filter(l -> l.getModel().getSize() == 3).findFirst().get();
      fields.setSelectionInterval(0, 2);
    });
    click(d, "Add>>>");
    click(d, "OK");
    MFLRoot mfl = result(task);
    // Compared as sets, so the order in which the fields are added is not checked.
    assertEquals(java.util.Set.of("ORDER_ID", "CUSTOMER", "AMOUNT"),
        new java.util.HashSet<>(names(mfl.getMessageFormat())));
  }

  @Test
  void xmlSchema() throws Exception {
    Path xsd = dir.resolve("order.xsd");
    Files.writeString(xsd, "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>"
        + "<xs:element name='order' type='OrderType'/>"
        + "<xs:complexType name='OrderType'><xs:sequence>"
        + "<xs:element name='id' type='xs:string'/><xs:element name='qty' type='xs:int'/>"
        + "</xs:sequence></xs:complexType></xs:schema>");
    assertEquals("order", importXsd(xsd, "order").getMessageFormat().getName());
  }

  /**
   * Runs the XML Schema importer on a file, chooses the given root element and puts a comma into
   * field 1 of the dialog.
   */
  private MFLRoot importXsd(Path xsd, String root) throws Exception {
    FutureTask<MFLRoot> task = background(() -> importers.importMFL("XML Schema Importer"));
    JDialog d = dialog(t -> t.startsWith("Select XSD"));
    click(d, "Browse...");
    chooseFile(xsd.toFile());
    JComboBox<?> roots = all(d, JComboBox.class).get(0);
    // The dialog is reused: wait until it lists the elements of this schema
    for (int i = 0; i < 100 && !onEdt(() -> IntStream.range(0, roots.getItemCount()).anyMatch(k -> root.equals(roots.getItemAt(k)))); i++) {
      Thread.sleep(50);
    }
    onEdt(() -> roots.setSelectedItem(root));
    type(d, 1, ",");
    click(d, "OK");
    return result(task);
  }

  @Test
  void xmlSchemaWithRefAndRecursiveType() throws Exception {
    Path xsd = dir.resolve("part.xsd");
    Files.writeString(xsd, "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>"
        + "<xs:element name='part' type='PartType'/><xs:element name='note' type='NoteType'/>"
        + "<xs:complexType name='NoteType'><xs:sequence><xs:element name='text' type='xs:string'/>"
        + "</xs:sequence></xs:complexType><xs:complexType name='PartType'><xs:sequence>"
        + "<xs:element ref='note'/><xs:element name='sub' type='PartType' minOccurs='0'/>"
        + "</xs:sequence></xs:complexType></xs:schema>");
    // PartType refers to the global element note by ref and contains itself through the optional
    // sub, so part gets the children note and sub, and note gets text.
    MFLMessage part = importXsd(xsd, "part").getMessageFormat();
    assertEquals(List.of("note", "sub"), names(part));
    assertEquals(List.of("text"), names((MFLChildNode) part.getChildIterator().next()));
  }
}
