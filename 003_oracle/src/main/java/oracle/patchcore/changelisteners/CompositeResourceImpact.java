/*
 * Handles a SOA resource impact by scanning every builder node in the node map. It appends to the
 * caller's compositeNames list the composite name of each node that has a SAR profile and whose
 * jpr shares the resource jpr's segment after components/<name>/. The AntContext comes from the
 * pipeline context, so setPipelineContext must run before soaResourceImpact. The list is filled in
 * place and can receive several names, including repeats.
 */
package oracle.patchcore.changelisteners;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.antcore.AntContext;
import oracle.depgraph.NodeMap;
import oracle.deps.BuilderNode;
import oracle.patchcore.AbstractPatchCustomizationAdapter;

class CompositeResourceImpact extends AbstractPatchCustomizationAdapter implements ImpactProxyPipeline.Pipeline {
    private PipelineContext context;

    private AntContext ac;
    private NodeMap nodeMap;
    /**
     * Group 1 captures the directory directly under components/<name>/; the lazy match stops at
     * the next slash.
     */
    private final Pattern lbaPattern=Pattern.compile(".*/fusionapps/.*?/components/[^/]*/(.*?)/.*");
 
    CompositeResourceImpact(NodeMap nodeMap) {
        this.nodeMap=nodeMap;
    }
    
    @Override
    public void setPipelineContext(PipelineContext context) {
        this.context=context;
        ac=this.context.getAntContext();
    }
    
    
    @Override
    public void soaResourceImpact(File jarInView, String family, String product, String adeLabel, File jprFile, List<String> compositeNames) {

      // Every node is checked; there is no early exit after the first match.
      for (BuilderNode n : nodeMap.getBuilderNodes()) {
          String compositeName = getCompositeForLba(n,jprFile);
          if (compositeName!=null) {
              compositeNames.add(compositeName);
          }
      }
    }
    
    private String getCompositeForLba(BuilderNode n,File jprFile) {
        if (n.containsSarProfile() && sameLba(n.getJpr(),jprFile)) {
            String compositeName = n.getCompositeName(ac);
            if (compositeName!=null) {
                // The log call is wrapped so that any exception from path resolution or logging is
                // swallowed and the lookup still returns its name.
                try {
                    ac.info("found composite " + compositeName + " for SOA resource:  "  
                            + ac.getFromRoot(jprFile,ac.getProductTop()) + " with " + 
                            ac.getFromRoot(n.getJpr(),ac.getProductTop()));
                } catch (Exception e) {

                }
            }
                
            // Also null when the node matches but yields no composite name; the caller skips
            // nulls.
            return compositeName;
        }
        
        return null;
    }
    
    // compares the path segment that follows components/<segment>/ in both paths
    private Boolean sameLba(File compositeJpr,File resourceJpr) {
        // Example: a resource at /v/fusionapps/x/components/a/gl/r.jpr captures gl, and a
        // composite jpr at /v/fusionapps/x/components/b/gl/c.jpr also matches because the
        // component name itself is wildcarded.
        Matcher m=lbaPattern.matcher(resourceJpr.getPath());
        
        if (m.matches() && Pattern.matches(".*/fusionapps/.*?/components/[^/]*/" + m.group(1) + "/.*",compositeJpr.getPath())) {
            return true;
        }
        return false;
    }
    
    @Override
    public String getPolicyName() {
        return "CompositeResourceImpactPolicy";
    }

}
