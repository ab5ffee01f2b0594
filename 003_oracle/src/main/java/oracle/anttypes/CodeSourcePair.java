package oracle.anttypes;

import org.apache.tools.ant.ProjectComponent;

/**
 * A code-source URL (source) and the URL that replaces it (target) in the policy grants.
 */
public class CodeSourcePair extends ProjectComponent {

    /**
     * Both URLs are kept as given; nothing here checks that they are URLs.
     */
    private String sourceUrl;

    private String targetUrl;

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
