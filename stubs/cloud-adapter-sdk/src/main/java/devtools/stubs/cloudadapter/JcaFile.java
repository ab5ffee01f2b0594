// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package devtools.stubs.cloudadapter;

/** The JCA (adapter configuration) file the SDK reads and writes. */
public final class JcaFile {
    /**
     * {@code <adapter-config name="ref" adapter="cloud" wsdlLocation="x.wsdl">}, with a
     * {@code <connection-factory location="eis/cloud/plugin">} of {@code <property name value/>}s and
     * one {@code <endpoint-interaction portType operation>} per operation, whose
     * {@code <interaction-spec>} holds the operation's properties.
     */
    public static final String NS = "urn:devtools:cloud-adapter:jca";

    private JcaFile() {
    }
}
