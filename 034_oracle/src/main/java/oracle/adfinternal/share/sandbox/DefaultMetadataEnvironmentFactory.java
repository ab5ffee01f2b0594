/*
 * Chooses the metadata environment for the current request: the thread's sandbox ID is used if
 * set, otherwise the session's sandbox ID. Any sandbox ID yields a sandbox environment. No sandbox
 * at all yields the default runtime, which reads repository baselines from the session's metadata
 * revision.
 */
package oracle.adfinternal.share.sandbox;

import java.util.Map;

import oracle.adf.share.MetadataEnvironment;
import oracle.adf.share.MetadataEnvironmentFactory;
import oracle.adf.share.sandbox.CustomEnvironment;
import oracle.adf.share.sandbox.session.SandboxSessionSupport;

public class DefaultMetadataEnvironmentFactory extends MetadataEnvironmentFactory {

    public DefaultMetadataEnvironmentFactory() {
    }

    @Override
    public MetadataEnvironment newInstance(Map<String, Object> config) {

        String sbId = SandboxSessionSupport.getCurrentSandboxId();
        if (sbId == "SB_NOT_SET") {
          // no sandbox set for the current thread, fall back to the session's sandbox:
            sbId = SandboxSessionSupport.getInstance().getSessionSandboxId();
        }
        
        // A null ID here means neither the thread nor the session names a sandbox.
        if (sbId != null) {
            return new DefaultSandboxEnvironment(sbId);
        } else {
            return new DefaultMetadataRuntime();
        }
    }

    @Override
    public boolean isCustomMetadataEnvironment(MetadataEnvironment e) {
        return e instanceof CustomEnvironment;
    }

    @Override
    protected boolean supportsUnifiedEnvironments() {
        return SandboxSessionSupport.getInstance().isUnified();
    }
}
