package oracle.adfinternal.share.sandbox;

import java.util.Map;

import oracle.adf.share.sandbox.MetadataRepositoryBaseline;
import oracle.adf.share.sandbox.MetadataRevision;
import oracle.adf.share.sandbox.MetadataRuntime;
import oracle.adf.share.sandbox.session.SandboxSessionSupport;

//
// default Metadata Runtime retrieves the metadata repository baselines from the Sandbox Session
//
// package private:
//
class DefaultMetadataRuntime extends MetadataRuntime {
    
    @Override
    public MetadataRepositoryBaseline getRepositoryBaseline(String repositoryId) {
        return getBaselineFromSession(repositoryId);
    }
    
    
    /**
     * Returns null when the session has no revision, the revision has no baselines, or the
     * repository is not listed. An id that names no stored revision throws instead.
     */
    static MetadataRepositoryBaseline getBaselineFromSession(String repositoryId) {
        String mrId = SandboxSessionSupport.getInstance().getSessionMetadataRevisionId();
        if (mrId == null)
            return null;
        MetadataRevision mr = MetadataRevision.get(mrId);
        if (mr == null)
            throw new IllegalStateException("Invalid metadata revision ID: " + mrId + " not found.");
        Map<String,MetadataRepositoryBaseline> m = mr.getRepositoryBaselines();
        if (m == null)
            return null;
            
        if (!m.containsKey(repositoryId)) 
            // the list of labeled repositories does not contain the id
            // of the current repository, the baseline was not set:
            return null;
        return m.get(repositoryId);
    }
    
}
