/*
 * Tests that a resource type combined with an extension keeps the main type's results when the
 * extension reports no change. Unchanged returns null from modifyReferences and setEnvValues. The
 * type built by ExtensionTypeDef.combine must still return the main type's edited Endpoint, both
 * for an env-value replacement and for a reference remap.
 */
package com.bea.wli.config.spi;

import com.bea.wli.config.ConfigMBeanTest;
import com.bea.wli.config.Ref;
import com.bea.wli.config.env.Action;
import com.bea.wli.config.env.EnvValueAction;
import com.bea.wli.config.env.NonQualifiedEnvValue;
import com.bea.wli.config.example.Endpoint;
import com.bea.wli.config.example.EndpointTypeDef;
import com.bea.wli.config.resource.Diagnostics;

import org.junit.jupiter.api.Test;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

public class ExtensionTypeDefTest {

    /** An extension that adds nothing and changes nothing: it returns null for "unchanged". */
    static class Unchanged extends ExtensionTypeDef<Endpoint> {
        Unchanged() { super(EndpointTypeDef.TYPE, null, null); }
        public Object getKeyValue(Ref ref, Endpoint data, String keyName) { return null; }
        public Set<Ref> computeExternalReferences(Ref ref, Endpoint data) { return Collections.emptySet(); }
        public Endpoint modifyReferences(Ref ref, Endpoint data, Map<Ref, Ref> mapping) { return null; }
        public Collection<NonQualifiedEnvValue> getEnvValues(Ref ref, Endpoint data) { return Collections.emptyList(); }
        public Endpoint setEnvValues(Ref ref, Endpoint data, Collection<EnvValueAction> envValues) { return null; }
        public void validate(Ref ref, Endpoint data, Diagnostics diags, ValidationContext context) {}
    }

    @Test
    void mainChangesSurviveAnUnchangedExtension() throws Exception {
        ResourceTypeDef<Endpoint> td = ExtensionTypeDef.combine(new EndpointTypeDef(), new Unchanged());
        Ref caller = Ref.makeResourceRef(EndpointTypeDef.TYPE, ConfigMBeanTest.PROJECT, "caller");
        Ref target = ConfigMBeanTest.TARGET, moved = Ref.makeResourceRef(EndpointTypeDef.TYPE, ConfigMBeanTest.PROJECT, "moved");
        Endpoint ep = new Endpoint("http://localhost:1/caller", target);
        // Replacing the URI env value changes only the URL, from port 1 to port 2. The reference
        // to target is carried over unchanged.
        assertEquals(new Endpoint("http://localhost:2/caller", target), td.setEnvValues(caller, ep,
            Collections.singletonList(new EnvValueAction(Action.REPLACE, EndpointTypeDef.URI, null, "http://localhost:2/caller"))));
        // Mapping target to moved rewrites only the Endpoint's reference, and the URL stays at
        // port 1.
        assertEquals(new Endpoint("http://localhost:1/caller", moved),
            td.modifyReferences(caller, ep, Collections.singletonMap(target, moved)));
    }
}
