/*
 * Checks that MFTRDMUInstallTypeFilter chooses install types from the install.rdmu system
 * property. Unset, or set to yes, it keeps only the plain type and returns a selected plain type
 * unchanged. Set to TRUE, it keeps only the RDMU type and maps the plain selection to the RDMU
 * instance. The property is JVM-wide, so clear removes it after each test.
 */
package oracle.as.install.mft.installtype;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

import com.oracle.cie.gdr.external.InstallType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MFTRDMUInstallTypeFilterTest {

    private final InstallType mft = new InstallType("Managed File Transfer");
    private final InstallType rdmu = new InstallType("Managed File Transfer with RDMU");
    /**
     * Copies into a LinkedHashSet so the filter gets a mutable set with a stable iteration order.
     */
    private final Set<InstallType> types = new LinkedHashSet<>(Set.of(mft, rdmu));

    @AfterEach
    void clear() {
        System.clearProperty("install.rdmu");
    }

    /**
     * Compares by name, so the set assertions do not rely on how InstallType defines equality.
     */
    private static Set<String> names(Set<InstallType> types) {
        return types.stream().map(InstallType::getName).collect(Collectors.toSet());
    }

    @Test
    void withoutRdmuTheRdmuTypesAreDropped() {
        MFTRDMUInstallTypeFilter filter = new MFTRDMUInstallTypeFilter();

        assertEquals(Set.of("Managed File Transfer"), names(filter.getFilteredInstallTypes(types)));
        // assertSame requires the very instance passed in, not an equal copy.
        assertSame(mft, filter.getFileterdSelectedInstallType(types, mft));
    }

    @Test
    void withRdmuOnlyTheRdmuTypesAreKeptAndThePlainTypeMapsToItsTwin() {
        System.setProperty("install.rdmu", "TRUE");
        MFTRDMUInstallTypeFilter filter = new MFTRDMUInstallTypeFilter();

        assertEquals(Set.of("Managed File Transfer with RDMU"), names(filter.getFilteredInstallTypes(types)));
        // The plain mft selection must come back as the rdmu object from the given set.
        assertSame(rdmu, filter.getFileterdSelectedInstallType(types, mft));
    }

    @Test
    void aPropertyOtherThanTrueMeansARegularInstall() {
        System.setProperty("install.rdmu", "yes");

        assertEquals(Set.of("Managed File Transfer"), names(new MFTRDMUInstallTypeFilter().getFilteredInstallTypes(types)));
    }
}
