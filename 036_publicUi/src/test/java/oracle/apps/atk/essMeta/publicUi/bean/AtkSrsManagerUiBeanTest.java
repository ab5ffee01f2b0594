/*
 * Runs the manager bean's button handlers against a page fixture that opens a metadata store in a
 * temporary folder. The fixture begins before each test and ends after it. Create, edit or
 * duplicate set the page flow mode and the current job definition row, the test fills that row,
 * and processSubmit or processCancel ends the step. Both return an outcome string that the tests
 * compare. Results are checked against the stored definition queried by name, the rows of the job
 * definition view object, and the Faces request map and message queue.
 */
package oracle.apps.atk.essMeta.publicUi.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.as.scheduler.Filter;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The manager bean as the page calls it: the action listeners of the create, edit, duplicate and
 * delete buttons, then Save (processSubmit) or Cancel (processCancel), on a metadata store in a
 * folder.
 */
class AtkSrsManagerUiBeanTest {
    @TempDir
    Path store;

    /**
     * The fixture supplies the metadata service, module, database and host page flow scope used
     * below; the bean is created after the page begins.
     */
    private EssManagerPage page;
    private AtkSrsManagerUiBean bean;

    @BeforeEach
    void openPage() throws Exception {
        page = new EssManagerPage(store);
        page.begin();
        bean = new AtkSrsManagerUiBean();
    }

    @AfterEach
    void closePage() throws Exception {
        page.end();
    }

    /**
     * Fills the current row with every field a save needs; the row is the one the preceding create
     * or duplicate made current, and an empty name is how the refusal test triggers validation.
     */
    private Row fill(String name, String description) {
        Row row = page.jobDefinitions().getCurrentRow();
        row.setAttribute("Name", name);
        row.setAttribute("JobDisplayName", name + " job");
        row.setAttribute("Path", "demo");
        row.setAttribute("Description", description);
        row.setAttribute("JobTypeName", EssManagerPage.JOB_TYPE);
        row.setAttribute("ExecutionTechnology", "JAVA_TYPE");
        row.setAttribute("ClassName", "demo.Echo");
        row.setAttribute("SysEffectiveApp", "EssApp");
        row.setAttribute("EMSubmission", Boolean.TRUE);
        return row;
    }

    /**
     * Opens a handle, queries definitions whose name equals the argument and closes the handle in
     * finally; returns null when no id matches and the first id's definition otherwise.
     */
    private JobDefinition stored(String name) throws Exception {
        MetadataServiceHandle h = page.service.open();
        try {
            Filter byName = new Filter(MetadataService.QueryField.NAME.fieldName(), Filter.Comparator.EQUALS, name);
            List<MetadataObjectId> ids =
                Collections.list(page.service.queryJobDefinitions(h, byName, MetadataService.QueryField.NAME, true));
            return ids.isEmpty() ? null : page.service.getJobDefinition(h, ids.get(0), false);
        } finally {
            page.service.close(h);
        }
    }

    private String pageFlow(String key) {
        return (String) page.host.getPageFlowScope().get(key);
    }

    /**
     * Asserts the save outcome here, so tests that start from a stored definition fail at once if
     * that save did not succeed.
     */
    private Row createAndSave(String name, String description) {
        bean.createJobDefinition(null);
        fill(name, description);
        assertEquals("submit", bean.processSubmit());
        return page.jobDefinitions().getCurrentRow();
    }

    @Test
    void createThenSaveWritesTheJobDefinition() throws Exception {
        bean.createJobDefinition(null);
        assertEquals("CREATE", pageFlow("JobDefintionCRUDMode"));
        Row row = fill("EchoJob", "prints a line");

        // After save the row's Modified flag reads N, the technology JAVA_TYPE is shown as Java,
        // and the request map holds the status text.
        assertEquals("submit", bean.processSubmit());
        JobDefinition def = stored("EchoJob");
        assertEquals("prints a line", def.getDescription());
        assertEquals("N", row.getAttribute("Modified"));
        assertEquals("Java", row.getAttribute("ExecutionTechnologyStr"));
        assertEquals("Your changes were saved.",
                     FacesContext.getCurrentInstance().getExternalContext().getRequestMap().get("statusMessage"));
    }

    @Test
    void editThenSaveUpdatesIt() throws Exception {
        Row row = createAndSave("EchoJob", "prints a line");
        bean.editJobDefinition(null);
        assertEquals("EDIT", pageFlow("JobDefintionCRUDMode"));
        assertEquals("EDIT", row.getAttribute("OperationMode"));
        row.setAttribute("Description", "prints two lines");

        assertEquals("submit", bean.processSubmit());
        assertEquals("prints two lines", stored("EchoJob").getDescription());
    }

    @Test
    void duplicateCopiesTheCurrentRowWithoutNameAndPath() throws Exception {
        Row original = createAndSave("EchoJob", "prints a line");
        bean.duplicateJobDefinition(null);

        assertEquals("DUPLICATE", pageFlow("JobDefintionCRUDMode"));
        Row copy = page.jobDefinitions().getCurrentRow();
        // The copy is a new row; Name becomes null, Path the empty string and isSeeded N, while
        // Description is carried over from the original.
        assertNotSame(original, copy);
        assertNull(copy.getAttribute("Name"));
        assertEquals("", copy.getAttribute("Path"));
        assertEquals("N", copy.getAttribute("isSeeded"));
        assertEquals("prints a line", copy.getAttribute("Description"));
    }

    @Test
    void duplicateThenSaveWritesTheCopy() throws Exception {
        createAndSave("EchoJob", "prints a line");
        bean.duplicateJobDefinition(null);
        // Duplicate cleared the name and path, so both are set before saving the copy.
        page.jobDefinitions().getCurrentRow().setAttribute("Name", "EchoCopy");
        page.jobDefinitions().getCurrentRow().setAttribute("Path", "demo");

        assertEquals("submit", bean.processSubmit());
        assertEquals("prints a line", stored("EchoCopy").getDescription());
    }

    @Test
    void moveDownSwapsTheRowWithTheOneBelow() {
        ViewObject params = page.am.findViewObject("AtkEssParameter");
        for (String name : new String[] {"A", "B", "C", "D"}) {
            Row row = params.createRow();
            row.setAttribute("ParameterName", name);
            // Each row is appended at the current end of the range, giving A, B, C, D; B at index
            // 1 is then made current.
            params.insertRowAtRangeIndex(params.getAllRowsInRange().length, row);
        }
        params.setCurrentRow(params.getRowAtRangeIndex(1));

        // Moving B down swaps it with C, the row below, giving A, C, B, D.
        bean.moveDownParameterRow(null);
        assertEquals(List.of("A", "C", "B", "D"),
                     Arrays.stream(params.getAllRowsInRange()).map(r -> r.getAttribute("ParameterName")).collect(Collectors.toList()));
    }

    @Test
    void cancelOfAParameterEditPutsItsValuesBack() {
        ViewObject params = page.am.findViewObject("AtkEssParameter");
        Row row = params.createRow();
        row.setAttribute("ParameterName", "greeting");
        row.setAttribute("TooltipText", "the greeting");
        params.insertRow(row);

        // Save, change and restore run twice, so a snapshot taken after a restore must also hold
        // the original tooltip; the single-element result also shows that restore adds no rows.
        for (int edit = 0; edit < 2; edit++) {
            bean.saveParameterCurrentRow(null);
            params.getCurrentRow().setAttribute("TooltipText", "changed");
            bean.restoreParameterCurrentRow();
        }
        assertEquals(List.of("the greeting"),
                     Arrays.stream(params.getAllRowsInRange()).map(r -> r.getAttribute("TooltipText")).collect(Collectors.toList()));
    }

    @Test
    void deleteRemovesTheDefinitionAndItsRow() throws Exception {
        createAndSave("EchoJob", "prints a line");
        int rows = page.jobDefinitions().getAllRowsInRange().length;

        try (Statement st = page.db.createStatement()) {
            // Seeds one label row for the job so the test can check that delete removes the job's
            // messages as well as the definition.
            st.execute("INSERT INTO FND_MESSAGES_B VALUES ('ATK_L_ECHOJOB_1')");
        }

        // Deletes the current row, which createAndSave left on EchoJob.
        bean.deleteJobDefinition(null);
        assertNull(stored("EchoJob"));
        assertEquals(rows - 1, page.jobDefinitions().getAllRowsInRange().length);
        try (Statement st = page.db.createStatement(); ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM FND_MESSAGES_B")) {
            rs.next();
            assertEquals(0, rs.getInt(1), "the job's parameter labels are gone");
        }
    }

    @Test
    void cancelDropsTheNewRow() {
        int rows = page.jobDefinitions().getAllRowsInRange().length;
        bean.createJobDefinition(null);
        fill("EchoJob", "prints a line");
        // Set so the test can check that cancel also clears this page flow flag.
        page.host.getPageFlowScope().put("showMoreClicked", Boolean.TRUE);

        assertEquals("cancel", bean.processCancel());
        assertEquals(rows, page.jobDefinitions().getAllRowsInRange().length);
        assertNull(page.host.getPageFlowScope().get("showMoreClicked"));
    }

    @Test
    void saveWithoutNameIsRefusedAndWritesNothing() throws Exception {
        bean.createJobDefinition(null);
        fill("", "prints a line");

        // A refused save returns null instead of an outcome, queues an error message, and leaves
        // the row's Modified attribute unset.
        assertNull(bean.processSubmit());
        Iterator<FacesMessage> messages = FacesContext.getCurrentInstance().getMessages();
        FacesMessage message = messages.next();
        assertEquals(FacesMessage.SEVERITY_ERROR, message.getSeverity());
        assertEquals("Complete the required fields.", message.getSummary());
        assertNull(page.jobDefinitions().getCurrentRow().getAttribute("Modified"), "not saved");
    }
}
