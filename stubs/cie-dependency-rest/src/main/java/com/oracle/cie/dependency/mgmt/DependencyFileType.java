// Stand-in for the installer's dependency model, so that 022_repository runs here.
package com.oracle.cie.dependency.mgmt;

/**
 * Formats of module files.
 */
public enum DependencyFileType {
    pom, ivy
}
