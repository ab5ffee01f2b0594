/*
 * Tests SrsManagerUiValidation's checks against an EssManagerPage, which is opened over a temp
 * store before each test and ended after it. One test checks the job definition row check: an
 * empty name gives only the required-fields message, and the same row with a name gives none. The
 * other test inserts two rows with the same Name into the job definitions view object. It then
 * calls isUniqueValue through the page's iterator binding in both "Page" and "Item" modes.
 */
package oracle.apps.atk.essMeta.publicUi.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Collections;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.apps.atk.essMeta.publicUi.bean.EssManagerPage;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The editor's checks of a job definition, with the messages of the message dictionary. */
class SrsManagerUiValidationTest {
    @TempDir
    Path store;

    private EssManagerPage page;

    @BeforeEach
    void openPage() throws Exception {
        // begin() runs before each test, so the view object and the iterator binding that the
        // tests use are in place.
        page = new EssManagerPage(store);
        page.begin();
    }

    @AfterEach
    void closePage() throws Exception {
        page.end();
    }

    @Test
    void anEmptyNameIsRefused() {
        // Only the name differs between the two calls; the other arguments stay the same, so the
        // empty name alone causes the message.
        assertEquals(Collections.singleton("Complete the required fields."),
                     SrsManagerUiValidation.validateJobDefinitionRow("", "Echo job", "demo", "EchoType", null, null,
                                                                     null, null, "EssApp"));
        assertTrue(SrsManagerUiValidation.validateJobDefinitionRow("Echo", "Echo job", "demo", "EchoType", null, null,
                                                                   null, null, "EssApp").isEmpty());
    }

    @Test
    void aNameIsUniqueWhenNoOtherRowHasIt() {
        ViewObject vo = page.jobDefinitions();
        // Two rows get the same name, so "Echo" appears twice in the view object.
        for (int i = 0; i < 2; i++) {
            Row row = vo.createRow();
            row.setAttribute("Name", "Echo");
            vo.insertRow(row);
        }
        DCIteratorBinding iter = SrsManagerUiUtil.getIterator("AtkEssJobDefinitionIterator");
        // The duplicate is found in both modes, while "Other", which no row has, counts as unique.
        assertFalse(SrsManagerUiValidation.isUniqueValue("Name", "Echo", iter, "Page", null));
        assertFalse(SrsManagerUiValidation.isUniqueValue("Name", "Echo", iter, "Item", null));
        assertTrue(SrsManagerUiValidation.isUniqueValue("Name", "Other", iter, "Item", null));
    }
}
