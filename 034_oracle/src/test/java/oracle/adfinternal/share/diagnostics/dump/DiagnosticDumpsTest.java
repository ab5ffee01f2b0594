/*
 * Runs dumps through the diagnostics framework. incident() points the ADR base property at a temp
 * folder and builds system incident facts that list one dump. The framework creates the incident,
 * and its folder lands under that base. Each test then reads what the dump left: the context dump
 * writes a two-line MDS report, and the About-page dump writes its maps and ECID list as XML. The
 * request dump yields exactly one file. After each test, reset clears the property and the ADF
 * context so no state reaches the next one.
 */
package oracle.adfinternal.share.diagnostics.dump;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import oracle.adf.share.ADFContext;
import oracle.adf.share.about.session.AboutPageDiagnosticSession;
import oracle.adf.share.dfw.dump.impl.AboutPageDiagnosticDumpImpl;
import oracle.dfw.framework.DiagnosticsFramework;
import oracle.dfw.incident.ErrorMessage;
import oracle.dfw.incident.Incident;
import oracle.dfw.incident.IncidentFacts;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The diagnostic framework runs the dumps of an incident; each writes its report into the incident folder. */
class DiagnosticDumpsTest {
  @TempDir
  Path adr;

  @AfterEach
  void reset() {
    System.clearProperty("oracle.dfw.adrBase");
    ADFContext.resetADFContext(null);
  }

  /**
   * The property is set on every call, before the framework is built, so each incident's folder
   * lands in this test's own temp folder.
   */
  private Incident incident(oracle.dfw.dump.DiagnosticDump dump) throws Exception {
    System.setProperty("oracle.dfw.adrBase", adr.toString());
    IncidentFacts facts = IncidentFacts.createSystemIncidentFacts(System.currentTimeMillis(),
        new ErrorMessage("ADF-1"), "adf", "test");
    facts.addDiagnosticDump(dump);
    return new DiagnosticsFramework().getDDE().createIncident(facts, true);
  }

  @Test
  void contextDumpWritesRepositoryState() throws Exception {
    // The context is initialized with nulls, so neither an MDS instance nor a session is set, and
    // the report reads "none" for both.
    ADFContext.initADFContext(null, null, null, null);
    Incident inc = incident(new ADFContextDump());
    // Exactly one file comes from the one dump.
    assertEquals(1, inc.getIncidentFiles().size());
    // Incident files are names relative to the incident directory, so they are resolved against it
    // before reading.
    String text = Files.readString(new File(inc.getIncidentDirectory(), inc.getIncidentFiles().get(0)).toPath());
    assertEquals("MDS instance: none" + System.lineSeparator() + "MDS session: none" + System.lineSeparator(), text);
  }

  @Test
  void aboutPageDumpWritesItsMapsAsXml() throws Exception {
    // No ADF context is set up here, so the dump works from this session object alone.
    AboutPageDiagnosticSession session = new AboutPageDiagnosticSession();
    session.getAtpStaticInfoMap().put("page", "/home.jsf");
    session.getAtpDynamicInfoMap().put("ecid-1", "request");
    session.getEcidList().add("ecid-1");
    Incident inc = incident(new AboutPageDiagnosticDumpImpl(session));
    String text = Files.readString(new File(inc.getIncidentDirectory(), inc.getIncidentFiles().get(0)).toPath());
    // The file text is passed as the failure message, so a failed assertion shows what was
    // written.
    assertTrue(text.contains("/home.jsf"), text);
    assertTrue(text.contains("<ECID value=\"ecid-1\""), text);
  }

  @Test
  void requestDumpIsWrittenWhenTheLogCannotBeRead() throws Exception {
    ADFContext.initADFContext(null, null, null, null);
    Incident inc = incident(new ADFRequestDiagnosticDumpImpl());
    // Only the file count is checked here, not the file's content.
    assertEquals(1, inc.getIncidentFiles().size());
  }
}
