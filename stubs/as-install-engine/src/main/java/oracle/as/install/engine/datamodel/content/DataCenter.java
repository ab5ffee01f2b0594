// Stand-in for the installer engine, so that 040_mft runs here.
package oracle.as.install.engine.datamodel.content;

/** The engine's data model handed to root-information services. */
public class DataCenter {
}
