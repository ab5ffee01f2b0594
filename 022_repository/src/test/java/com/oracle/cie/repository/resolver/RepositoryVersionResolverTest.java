/*
 * Publishes a few artifact files into a temporary repository before each test and checks how a
 * RepositoryVersionResolver, built from a RepoCommonConfig, picks versions among them. The
 * configured helper turns alternating key/value strings into Properties, builds the config on the
 * temp repository and asks the NextGenHelper for a resolver, so each test chooses its own
 * settings. The tests cover latest-version mode, overrides taking precedence, rejected override
 * formats, failure when nothing resolves, and the deterministic-version switch over dependency
 * modules.
 */
package com.oracle.cie.repository.resolver;

import static com.oracle.cie.repository.common.Programs.file;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Properties;

import com.oracle.cie.dependency.mgmt.DependencyManagementFactory;
import com.oracle.cie.dependency.mgmt.Module;
import com.oracle.cie.repository.common.NextGenHelper;
import com.oracle.cie.repository.common.NextGenHelperFactory;
import com.oracle.cie.repository.common.config.RepoCommonConfig;
import com.oracle.cie.repository.common.exceptions.RepositoryCommonException;
import com.oracle.cie.rest.RestFactory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RepositoryVersionResolverTest {

    @TempDir
    File repo;

    /**
     * Built once per test instance from the default REST handler.
     */
    private final NextGenHelper helper = NextGenHelperFactory.getNextGenHelper(RestFactory.getRestHandler());

    @BeforeEach
    void publish() throws Exception {
        // Three wls distributions: two builds of 12.2.1.0.0 and one of 12.2.1.1.0. Both the build
        // qualifier and the version prefix take part in choosing the latest.
        file(repo, "com.oracle.cie.gdr.distribution", "wls", "12.2.1.0.0-150101", "xml");
        file(repo, "com.oracle.cie.gdr.distribution", "wls", "12.2.1.0.0-150301", "xml");
        file(repo, "com.oracle.cie.gdr.distribution", "wls", "12.2.1.1.0-150401", "xml");
        // Two builds of the core feature set; the override test relies on them.
        file(repo, "com.oracle.cie.gdr.featureset", "core", "1.0.0-1", "xml");
        file(repo, "com.oracle.cie.gdr.featureset", "core", "1.0.0-2", "xml");
    }

    private RepositoryVersionResolver configured(String... properties) throws Exception {
        Properties p = new Properties();
        // Arguments alternate key and value; an odd count throws at the last key.
        for (int i = 0; i < properties.length; i += 2) {
            p.setProperty(properties[i], properties[i + 1]);
        }
        // The base directory lies inside the repository directory, and the first argument is
        // passed as null.
        RepoCommonConfig config = RepoCommonConfig.createRepoCommonConfig(null, repo, p, new File(repo, "base"));
        return helper.getConfiguredRepositoryVersionResolver(config);
    }

    @Test
    void resolvesLatestVersionsFromTheRepository() throws Exception {
        RepositoryVersionResolver resolver = configured("USE_LATEST", "true");

        // Of the two builds of 12.2.1.0.0, 150301 is the later one and is expected to win.
        assertEquals("12.2.1.0.0-150301", resolver.getDistributionVersion("wls", "12.2.1.0.0").toString());
        // The prefix 12.2.1 matches all three wls versions, and 12.2.1.1.0-150401 is expected as
        // the latest.
        assertEquals("12.2.1.1.0-150401", resolver.getVersion("com.oracle.cie.gdr.distribution", "wls", "12.2.1").toString());
        // Each resolution made above is expected to be recorded, in order, as
        // group:name:version:type.
        assertEquals("[com.oracle.cie.gdr.distribution:wls:12.2.1.0.0-150301:xml, "
                     + "com.oracle.cie.gdr.distribution:wls:12.2.1.1.0-150401:xml]",
                     resolver.getLatestDependencies().toString());
    }

    @Test
    void theComponentInfoGroupResolvesAsComponentInfo() throws Exception {
        file(repo, "com.oracle.cie.gdr.carb.info", "ocore", "1.0-3", "xml");
        RepositoryVersionResolver resolver = configured("USE_LATEST", "true");

        // The trailing true is a flag the test passes for this group. The result is the only
        // published build, 1.0-3.
        assertEquals("1.0-3", resolver.getVersion("com.oracle.cie.gdr.carb.info", "ocore", "1.0", true).toString());
        assertEquals("[com.oracle.cie.gdr.carb.info:ocore:1.0-3:xml]", resolver.getLatestDependencies().toString());
    }

    @Test
    void anOverrideWinsOverTheLatestVersion() throws Exception {
        // The override names core build 1.0.0-1, older than the published 1.0.0-2 that latest mode
        // would otherwise pick.
        RepositoryVersionResolver resolver = configured("USE_LATEST", "true", "FEATURESET_OVERRIDES", "core:1.0.0-1");

        assertEquals("1.0.0-1", resolver.getFeatureSetVersion("core", "1.0.0").toString());
    }

    @Test
    void anOverrideWithTooManyQualifiersIsRefused() {
        // The failure comes from building the resolver, because configured is the call inside the
        // lambda.
        RepositoryCommonException e = assertThrows(RepositoryCommonException.class,
                                                   () -> configured("COMPONENT_OVERRIDES", "ocore:1.0-1-2"));
        // The message is compared exactly, including its wording.
        assertEquals("Unable to processes component archive override with unsupported format: ocore 1.0-1-2", e.getMessage());
    }

    @Test
    void withoutLatestAnUnknownVersionFails() throws Exception {
        // With no properties, latest mode is off, and published versions alone are not expected to
        // resolve.
        RepositoryVersionResolver resolver = configured();

        RepositoryVersionResolverException e = assertThrows(RepositoryVersionResolverException.class,
                                                            () -> resolver.getDistributionVersion("wls", "12.2.1.0.0"));
        assertTrue(e.getMessage().startsWith("Unable to determine version of distribution wls : 12.2.1.0.0 in repository."));
        // A version string with extra qualifiers is expected to fail the same way.
        assertThrows(RepositoryVersionResolverException.class, () -> resolver.getDistributionVersion("wls", "1.0-a-b-c"));
    }

    @Test
    void deterministicVersionsRefuseTwoCandidates() throws Exception {
        RepositoryVersionResolver resolver = configured();
        DependencyManagementFactory f = DependencyManagementFactory.getInstance();
        // Two dependency modules depend on ocore with different 1.0 builds: one on 1.0-5, the
        // other on 1.0-7.
        Module one = f.getModule("com.oracle.cie.gdr.featureset.dependencies", "one", "1.0.0-1-1");
        one.setDependencies(List.of(f.getDependency("com.oracle.cie.gdr.carb", "ocore", f.getVersion("1.0-5"), "carb")));
        Module two = f.getModule("com.oracle.cie.gdr.featureset.dependencies", "two", "1.0.0-1-1");
        two.setDependencies(List.of(f.getDependency("com.oracle.cie.gdr.carb", "ocore", f.getVersion("1.0-7"), "carb")));
        resolver.setDependencyModules(List.of(one, two));

        // Without the switch, the test expects 1.0-5, the version from module one, which is listed
        // first.
        assertEquals("1.0-5", resolver.getComponentArchiveVersion("ocore", "1.0").toString());
        // Once the switch is on, the same lookup is expected to fail because two candidates exist.
        resolver.setEnforceDeterministicVersions(true);
        RepositoryVersionResolverException e = assertThrows(RepositoryVersionResolverException.class,
                                                            () -> resolver.getComponentArchiveVersion("ocore", "1.0"));
        // The message is also passed as the assertion's failure text, so a mismatch shows it.
        assertTrue(e.getMessage().startsWith("Unable to deterministically resolve version of \"com.oracle.cie.gdr.carb:ocore:1.0\""),
                   e.getMessage());
    }
}
