/*
 * Drives ManagerHandler the way the page and FacesHost's faces context would, over a fresh
 * MetadataRepository per test. page() gets a handler from ManagerFactory and binds a table, whose
 * value is the handler's entity list, and a toolbar. select() imitates a row click by changing the
 * table's selected keys and firing the handler's selection listener. Popups, toolbar buttons and
 * dialog outcomes are built by hand and passed in as events. Results are read from the entity
 * list, the labels, the scripts queued on the render kit and the faces messages. The repository is
 * opened before the faces context and closed after it.
 */
package oracle.ess.view.manager.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import devtools.stubs.faces.FacesHost;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandLink;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.as.scheduler.JobType;
import oracle.ess.model.manager.impl.EntityVO;
import oracle.ess.model.manager.impl.ManagerModel;
import oracle.ess.model.manager.impl.MetadataRepository;
import oracle.ess.view.jobdefinition.impl.JobDefinitionHandlerImpl;
import oracle.ess.view.jobset.impl.JobSetViewImpl;
import oracle.ess.view.jobtype.impl.JobTypeHandlerImpl;
import oracle.ess.view.manager.ManagerFactory;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The manager page's handler, driven as the page and the faces framework drive it. */
class ManagerHandlerTest {
    @TempDir
    Path folder;

    private MetadataRepository repo;
    /**
     * JUnit creates a new test instance for each test by default, so each test gets its own host
     * and table.
     */
    private final FacesHost host = new FacesHost();
    private final RichTable table = new RichTable();

    @BeforeEach
    void open() throws Exception {
        repo = new MetadataRepository(folder);
        // Opens a faces context on this thread; FacesContext.getCurrentInstance(), and so
        // messages(), depend on it.
        host.begin(null);
        table.setId("mgrTable");
    }

    @AfterEach
    void close() {
        // Ends the context before closing the repository, the reverse of the order in open.
        host.end();
        repo.close();
    }

    /** The page opened on one entity type: the handler with its table and toolbar bound. */
    private ManagerHandler page(ManagerModel.ENTITY_TYPE type) {
        ManagerHandler handler = (ManagerHandler) ManagerFactory.getManagerHandler(repo.service, null, type);
        // Row indexes in select() refer to entries of the handler's own list because the table
        // shows that list.
        table.setValue(handler.getEntityList());
        handler.setManagerTable(table);
        handler.setManagerToolbar(new RichToolbar());
        return handler;
    }

    /** The user clicks a row: the table selects it and tells the handler's selection listener. */
    private void select(ManagerHandler handler, int row) {
        // The table is placed on the row only long enough to read its key, then set back to -1 so
        // it is not left positioned on a row.
        table.setRowIndex(row);
        Object key = table.getRowKey();
        table.setRowIndex(-1);
        RowKeySet selected = table.getSelectedRowKeys();
        // The old set is cloned before it is changed, so the event carries the previous selection
        // separately from the new single-row one.
        RowKeySet old = selected.clone();
        selected.clear();
        selected.add(key);
        handler.onManagerTableSelect(new SelectionEvent(old, selected, table));
    }

    private static List<String> names(List<EntityVO> rows) {
        return rows.stream().map(EntityVO::getName).collect(Collectors.toList());
    }

    /**
     * Returns the detail texts of every message queued in the current context, in order. Messages
     * pile up within one test, so a second message is at index 1.
     */
    private static List<String> messages() {
        List<String> texts = new ArrayList<String>();
        for (Iterator<FacesMessage> it = FacesContext.getCurrentInstance().getMessages(); it.hasNext(); ) {
            texts.add(it.next().getDetail());
        }
        return texts;
    }

    /**
     * The popup's id is what the handler puts into the script it queues, for example
     * "showEntityPopup('deletePopup')".
     */
    private static RichPopup popup(String id) {
        RichPopup popup = new RichPopup();
        popup.setId(id);
        return popup;
    }

    @Test
    void theSelectedRowIsDeletedOnceConfirmed() {
        ManagerHandler handler = page(ManagerModel.ENTITY_TYPE.JOB_DEFINITION);
        assertEquals(List.of("Echo"), names(handler.getEntityList()));
        // Labels follow the entity type the page was opened on.
        assertEquals("Delete Job Definition", handler.getDeleteBtnTxt());
        assertEquals("Job Type", handler.getTypeColTitleTxt());

        select(handler, 0);
        // Delete permission is checked against the selected row, so it is read only after
        // select().
        assertTrue(handler.isDeletePermission());
        handler.setDeletePopup(popup("deletePopup"));
        // The question names the selected row, and showing the popup queues a single script on the
        // render kit.
        handler.showDeletePopup(null);
        assertEquals("Do you want to delete Echo?", handler.getDeleteQuestion());
        assertEquals(List.of("showEntityPopup('deletePopup')"), host.getRenderKit().getScripts());

        // Cancel leaves the list unchanged. Ok then deletes the entity, queues one message and
        // clears the selection.
        handler.handleEntityDelete(new DialogEvent(handler.getDeletePopup(), DialogEvent.Outcome.cancel));
        assertEquals(List.of("Echo"), names(handler.getEntityList()));
        handler.handleEntityDelete(new DialogEvent(handler.getDeletePopup(), DialogEvent.Outcome.ok));
        assertEquals(List.of(), names(handler.getEntityList()));
        assertEquals(List.of("Echo was deleted."), messages());
        assertNull(handler.getSelectedEntity());
    }

    @Test
    void theSelectedRowIsDuplicatedUnderTheNameGiven() {
        ManagerHandler handler = page(ManagerModel.ENTITY_TYPE.JOB_SET);
        select(handler, 0);
        handler.setCopyPopup(popup("copyPopup"));
        handler.showCopyPopup(null);
        handler.setCopyPkgName("/copies");
        handler.setCopyName("Nightly2");
        // The package and name typed into the popup are used for the duplicate of the selected
        // set.
        handler.handleEntityCopy(new DialogEvent(handler.getCopyPopup(), DialogEvent.Outcome.ok));

        // The new copy is listed before the original, and the copy name field is cleared after
        // success.
        assertEquals(List.of("Nightly2", "Nightly"), names(handler.getEntityList()));
        assertEquals(List.of("Nightly was duplicated as Nightly2."), messages());
        assertNull(handler.getCopyName());
    }

    @Test
    void searchNarrowsTheList() {
        ManagerHandler handler = page(ManagerModel.ENTITY_TYPE.JOB_TYPE);
        handler.setSearchName("Echo");
        // The name matches, but no package contains "nothere", so the list comes back empty. The
        // part "dem" of "/demo" then brings the job type back.
        handler.setSearchPackage("nothere");
        handler.handleSearch(null);
        assertEquals(List.of(), names(handler.getEntityList()));
        handler.setSearchPackage("dem");
        handler.handleSearch(null);
        assertEquals(List.of("EchoType"), names(handler.getEntityList()));
    }

    @Test
    void aJobTypeIsAddedThroughItsPopup() {
        ManagerHandler handler = page(ManagerModel.ENTITY_TYPE.JOB_TYPE);
        RichCommandToolbarButton add = new RichCommandToolbarButton();
        // The button's id "mgr_add_btn" is what makes the popup open in create mode, with the
        // title "Create Job Type".
        add.setId("mgr_add_btn");
        handler.showEntityPopup(new ActionEvent(add));
        JobTypeManager manager = handler.getJobTypeManager();
        assertEquals("Create Job Type", manager.getPopupTitle(null));

        JobTypeHandlerImpl form = (JobTypeHandlerImpl) manager.getJobTypeHandler();
        form.getJobTypeVO().setName("SqlType");
        form.getJobTypeVO().setPackage("/demo");
        form.getJobTypeVO().setExecutionType(JobType.ExecutionType.SQL_TYPE);
        // A successful save returns the navigation outcome back to the manager and adds SqlType
        // after EchoType in the list.
        assertEquals("goToESSManagerFromJobType", manager.handleJobType());
        assertEquals(List.of("EchoType", "SqlType"), names(handler.getEntityList()));
        assertEquals(List.of("The job type was created."), messages());

        // the same name again is refused by the repository; the popup stays open with the reason
        handler.showEntityPopup(new ActionEvent(add));
        form = (JobTypeHandlerImpl) manager.getJobTypeHandler();
        form.getJobTypeVO().setName("SqlType");
        form.getJobTypeVO().setPackage("/demo");
        form.getJobTypeVO().setExecutionType(JobType.ExecutionType.SQL_TYPE);
        // A null outcome keeps the popup open. The error message is at index 1 because the first
        // creation's message is still queued.
        assertNull(manager.handleJobType());
        String error = messages().get(1);
        assertTrue(error.startsWith("The job type could not be created - ") && error.endsWith("See the server log for details."), error);
    }

    @Test
    void aJobSetIsEditedThroughItsPopup() {
        ManagerHandler handler = page(ManagerModel.ENTITY_TYPE.JOB_SET);
        select(handler, 0);
        RichCommandToolbarButton edit = new RichCommandToolbarButton();
        // "mgr_edit_btn" opens the selected row for editing, and the form is filled from the
        // stored set.
        edit.setId("mgr_edit_btn");
        handler.showEntityPopup(new ActionEvent(edit));
        JobSetManager manager = handler.getJobSetManager();
        JobSetViewImpl form = (JobSetViewImpl) manager.getJobSetHandler();
        assertEquals("runs at night", form.getJobSetVO().getDescription());

        form.getJobSetVO().setDescription("runs at midnight");
        // Saving returns the outcome back to the manager, and the refreshed list shows the new
        // description.
        assertEquals("goToESSManagerFromJobSet", manager.handleJobSetPopup());
        assertEquals("runs at midnight", handler.getEntityList().get(0).getDescription());
        assertEquals(List.of("The job set Nightly was updated."), messages());
    }

    @Test
    void aRowsLinkOpensItsDefinitionForViewingOnly() {
        ManagerHandler handler = page(ManagerModel.ENTITY_TYPE.JOB_DEFINITION);
        select(handler, 0);
        // A command link as the event source, rather than a toolbar button id, opens the selected
        // definition in view mode.
        handler.showEntityPopup(new ActionEvent(new RichCommandLink()));
        JobDefManager manager = handler.getJobDefManager();
        assertTrue(manager.isViewMode());
        assertEquals("EchoType", ((JobDefinitionHandlerImpl) manager.getJobDefinitionHandler()).getJobDefinitionVO().getJobType().getName());
        // In view mode saving returns no navigation outcome.
        assertNull(manager.handleJobDefinition());
    }

    @Test
    void choosingAnotherTypeShowsItsLabelsAndEntities() {
        ManagerHandler handler = page(ManagerModel.ENTITY_TYPE.JOB_DEFINITION);
        // Old value JOB_DEFINITION and new value JOB_TYPE; the table serves only as the event's
        // source component.
        handler.onMetadataTypeChange(new ValueChangeEvent(table, ManagerModel.ENTITY_TYPE.JOB_DEFINITION, ManagerModel.ENTITY_TYPE.JOB_TYPE));
        assertEquals("Delete Job Type", handler.getDeleteBtnTxt());
        assertEquals(List.of("EchoType"), names(handler.getEntityList()));
    }

    @Test
    void theViewBeanNamesTheMetadataTypeShown() {
        ManagerHandler handler = page(ManagerModel.ENTITY_TYPE.JOB_INCOMPATIBILITY);
        // Without "managerViewBean" in the request map the attribute reads "none". Once a view
        // naming "jobIncompatibility" is there, it reads "Incompatibilities".
        assertEquals("none", handler.getAttributeEntityType());
        ManagerView view = new ManagerView();
        view.setMetadataType("jobIncompatibility");
        FacesContext.getCurrentInstance().getExternalContext().getRequestMap().put("managerViewBean", view);
        assertEquals("Incompatibilities", handler.getAttributeEntityType());
        assertEquals("Duplicate Incompatibility", handler.getCopyBtnTxt());
    }

    @Test
    void withoutARepositoryThePageShowsWhyTheListIsEmpty() {
        // Closing the repository first makes the handler's initial fetch fail. The list stays
        // null, and the reason is the first queued message.
        repo.close();
        ManagerHandler handler = (ManagerHandler) ManagerFactory.getJobTypeManagerHandler(repo.service, null);
        assertNull(handler.getEntityList());
        assertTrue(messages().get(0).startsWith("Error while fetching the metadata: "), messages().get(0));
    }

    @Test
    void theEntityTypeIsRequiredBeforeTheService() {
        // With every argument null, the message names the entity type, so the type is checked
        // before the service.
        NullPointerException e = assertThrows(NullPointerException.class, () -> ManagerFactory.getManagerHandler(null, null, null));
        assertEquals("The ManagerModel.ENTITY_TYPE cannot be null", e.getMessage());
    }
}
