// Stand-in for the metadata repository's session, so that 037_uap runs here.
package oracle.mds.core;

/** A metadata document: its absolute name and its content. */
public class MetadataObject {
    private final String absoluteName;
    private final String content;

    public MetadataObject(String absoluteName, String content) {
        this.absoluteName = absoluteName;
        this.content = content;
    }

    public String getAbsoluteName() {
        return absoluteName;
    }

    public String getContent() {
        return content;
    }
}
