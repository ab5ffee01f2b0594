// Stand-in for the build validation plug-in API (a check run over a source view), so that 003_oracle runs here.
package oracle.validation;

public interface ValidationTest {
    void setAdeViewRoot(String viewRoot);

    void setOutputDir(String outputDir);

    void setLabel(String label);

    /** Runs the check; a violation is a ValidationException. */
    void runTest() throws ValidationException;
}
