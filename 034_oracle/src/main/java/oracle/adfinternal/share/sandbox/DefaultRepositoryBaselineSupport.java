/*
 * Implements the repository baseline operations by passing each call to the shared
 * DefaultSandboxSupportDatabase instance; the class holds no state of its own. Preparing a
 * baseline sets the pre-certified label, and abandoning one sets it to null through the same
 * update. Certifying a single baseline wraps it in a one-entry map and reuses the batch path.
 */
package oracle.adfinternal.share.sandbox;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oracle.adf.share.sandbox.MetadataRepositoryBaseline;
import oracle.adf.share.sandbox.RepositoryBaselineSupport;

public class DefaultRepositoryBaselineSupport extends RepositoryBaselineSupport {
    
    public DefaultRepositoryBaselineSupport() {
    }
    
    private static DefaultSandboxSupportDatabase db() {
        return DefaultSandboxSupportDatabase.INSTANCE;
    }


    @Override
    public MetadataRepositoryBaseline getLatestBaseline(String reposId) {
        return db()._getLatestBaseline(reposId);
    }


    @Override
    public void prepareBaseline(String reposId, String preCertifiedLabel) {
        db()._updatePreCertifiedLabel(reposId, preCertifiedLabel);
    }


    @Override
    public void abandonPreparedBaseline(String reposId) {
        db()._updatePreCertifiedLabel(reposId, null);
    }


    @Override
    public Long certifyBaseline(String reposId, String certifiedLabel, String description) {
        Map<String, String> m = new HashMap<String, String>(1);
        m.put(reposId, certifiedLabel);
        
        Set<Long> r = db()._insertCertifiedLabels(m, description);
        // A null or empty result becomes null. Otherwise the first ID the set's iterator yields is
        // returned, for the single repository submitted.
        if (r == null || r.isEmpty())
            return null;
        return r.iterator().next();
    }


    @Override
    public Set<Long> certifyBaselines(Map<String, String> certifiedLabels, String description) {
        return db()._insertCertifiedLabels(certifiedLabels, description);
    }
    

    @Override
    public void deleteBaselines(Set<Long> baselineIDs) {
        db()._deleteBaselines(baselineIDs);
    }
    
}
