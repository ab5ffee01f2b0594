// Stand-in for the adf-config.xml bean of one configuration section, so that 003_oracle runs here.
package oracle.adf.share.deploy.config;

import oracle.deployment.configuration.ConfigFile;

import org.w3c.dom.Element;

public class AdfConfigChildType {
    protected final ConfigFile file;
    protected final Element section;

    public AdfConfigChildType(ConfigFile file, Element section) {
        this.file = file;
        this.section = section;
    }

    /** Commits the edits of this section to adf-config.xml; the archive is written by its save. */
    public void save() {
        file.markChanged();
    }
}
