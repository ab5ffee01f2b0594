/*
 * Checks that the XML form of customizations round-trips and that XML missing a customization's
 * kind is rejected. Three customization kinds are written in one list, parsed back, and checked
 * field by field at fixed positions. No config service is started: the refs use the literal type
 * name "Endpoint".
 */
package com.bea.wli.config.customization;

import com.bea.wli.config.Ref;
import com.bea.wli.config.env.Action;
import com.bea.wli.config.env.EnvValueAction;
import com.bea.wli.config.env.EnvValueQuery;
import com.bea.wli.config.env.OwnerQuery;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class CustomizationXmlTest {

    static final Ref PROJECT = Ref.makeProjectRef("orders");
    static final Ref A = Ref.makeResourceRef("Endpoint", PROJECT, "a");
    static final Ref B = Ref.makeResourceRef("Endpoint", PROJECT, "b");

    @Test
    void everyKindSurvivesItsXmlForm() throws Exception {
        // The read-back list is checked by index, so the order written here must be preserved
        // through XML.
        List<Customization> written = Arrays.<Customization>asList(
            new ReferenceCustomization("refs", Collections.singleton(PROJECT), Collections.singletonMap(A, B)),
            new FindAndReplaceCustomization("hosts", new EnvValueQuery(Collections.singleton("Endpoint"),
                Collections.singleton("URI"), Collections.singleton(PROJECT), false, "localhost", false), "127.0.0.1"),
            new EnvValueActionsCustomization("actions", Collections.singleton(A),
                Collections.singleton(new OwnerQuery(Collections.singleton("Endpoint"), Collections.singleton(PROJECT))),
                Collections.singletonList(new EnvValueAction(Action.REPLACE, "URI", null, "http://localhost:8/"))));
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        Customization.toXML(written, xml);

        List<Customization> read = Customization.fromXML(new ByteArrayInputStream(xml.toByteArray()));
        assertEquals(3, read.size());
        assertEquals(Collections.singletonMap(A, B), ((ReferenceCustomization) read.get(0)).getMapping());
        FindAndReplaceCustomization far = (FindAndReplaceCustomization) read.get(1);
        assertEquals("127.0.0.1", far.getReplacement());
        assertEquals("localhost", far.getQuery().getSearchString());
        assertEquals(Collections.singleton(PROJECT), far.getQuery().getRefsToSearch());
        EnvValueActionsCustomization actions = (EnvValueActionsCustomization) read.get(2);
        assertEquals(Collections.singleton(A), actions.getOwners());
        assertEquals(Action.REPLACE, actions.getActions().get(0).getAction());
        assertEquals("actions", actions.getDescription());
    }

    @Test
    void aCustomizationWithoutItsKindIsRejected() {
        // A customization element with a description but no kind.
        String xml = "<cus:Customizations xmlns:cus='http://www.bea.com/wli/config/customizations'>"
            + "<cus:customization><cus:description>no type</cus:description></cus:customization>"
            + "</cus:Customizations>";
        CustomizationValidationException e = assertThrows(CustomizationValidationException.class,
            () -> Customization.fromXML(new ByteArrayInputStream(xml.getBytes())));
        // Only the fixed prefix of the message is checked; the rest is left free.
        assertTrue(e.getMessage().startsWith("The customizations are not valid: "), e.getMessage());
    }
}
