// Stand-in for the installer's dependency model, so that 022_repository runs here.
package com.oracle.cie.dependency.mgmt;

import java.io.File;
import java.io.IOException;

/**
 * Reads and writes module files of one format.
 */
public interface DependencyFileHandler {

    Module readDependenciesFile(File file) throws DependencyManagementException, IOException;

    void writeDependenciesFile(Module module, File file) throws DependencyManagementException, IOException;
}
