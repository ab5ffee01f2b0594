// Stand-in for the deployment configuration's parsed descriptor of an archive, so that 003_oracle runs here.
package oracle.deployment.configuration;

import org.w3c.dom.Document;

public class ConfigFile {
    private final String path;
    private final Document document;
    private boolean changed;

    public ConfigFile(String path, Document document) {
        this.path = path;
        this.document = document;
    }

    public String getPath() {
        return path;
    }

    public Document getDocument() {
        return document;
    }

    public void markChanged() {
        changed = true;
    }

    boolean isChanged() {
        return changed;
    }

    void saved() {
        changed = false;
    }
}
