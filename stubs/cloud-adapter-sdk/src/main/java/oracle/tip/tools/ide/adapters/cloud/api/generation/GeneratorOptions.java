// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.generation;

/** Names of the operation properties generators read; kept with the connection. */
public final class GeneratorOptions {
    public static final String OPTION_WSDL_STYLE = "wsdlStyle";
    public static final String OPTION_PRESERVE_NAMES = "preserveNames";
    public static final String OPTION_BATCH_SIZE = "batchSize";

    private GeneratorOptions() {
    }
}
