// Stand-in for the policy store's code-source entry, so that 003_oracle runs here.
package oracle.security.jps.internal.policystore.info;

import oracle.security.jps.service.policystore.info.CodeSourceEntry;

public class CodeSourceEntryImpl implements CodeSourceEntry {
    private final String url;

    public CodeSourceEntryImpl(String url) {
        this.url = url;
    }

    public String getURL() {
        return url;
    }

    @Override
    public String toString() {
        return "CodeSource[" + url + "]";
    }
}
