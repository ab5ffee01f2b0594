// Stand-in for the installer engine, so that 040_mft runs here.
package oracle.as.install.engine.modules.util.installaction;

/** A component's hooks that the engine calls around the copy, configuration and deinstall phases. */
public interface InstallActionProviderNew {
    void executeBeforeCopy();

    void executeAfterCopy();

    void executeBeforeConfig();

    void executeAfterConfig();

    void executeBeforeDeinstall();

    void executeAfterDeinstall();
}
