// Stand-in for the installer engine, so that 040_mft runs here.
package oracle.as.install.engine.modules.install.installtype;

import java.util.Set;

import com.oracle.cie.gdr.external.InstallType;

/** Narrows the install types that the engine offers, and maps the selected one. */
public interface InstallTypeFilter {
    Set<InstallType> getFilteredInstallTypes(Set<InstallType> originalInstallTypes);

    InstallType getFileterdSelectedInstallType(Set<InstallType> originalInstallTypes, InstallType selectedInstallType);
}
