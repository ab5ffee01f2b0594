/*
 * Runs application impact analysis for a file built by a project's builder node and reports the
 * results to an ImpactEvents listener. After the superclass analysis, the file is offered to the
 * Ant project's "change.listener" reference; if that handles it, a generic change event is sent
 * and nothing more runs. Otherwise the node's deploy profile type picks a MAR, SAR, BPM template
 * or SOA resource impact, and each of these ends the method. For any other profile type, or when
 * the first stage fails, the EAR manifest is looked up by file name to report jar, unpackaged or
 * middle-tier impact.
 */
package oracle.patchcore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import oracle.ade.ADEContext;
import oracle.ade.NotFoundInAnyEarEvent;
import oracle.ade.NotRegisteredInEarManifest;
import oracle.antcore.AntContext;
import oracle.antcore.FamilyFinder;
import oracle.depgraph.NodeMap;
import oracle.deps.ApplicationNode;
import oracle.deps.BuilderNode;
import oracle.deps.DeployTuple;
import oracle.deps.EarManifestReport;
import oracle.deps.NoProfileTypeForDerivedObject;
import oracle.namingpolicies.Family;
import oracle.namingpolicies.ProductMapper;

public class ProjectDerivedObject extends DerivedObject
{  
  
  protected BuilderNode node;
  
  public ProjectDerivedObject(File file, BuilderNode node, ProductMapper productMapper)
  {
    super(file, productMapper);
    this.node = node;
  }
  
  @Override
  public void runAppImpactAnalysis(final ImpactEvents listener,
                                   EarManifestReport earManifest, final AntContext antContext, final ADEContext adeContext)
  {
    super.runAppImpactAnalysis(listener, earManifest, antContext, adeContext);
    try
    {
       ChangeEventListener changeEventListener = (ChangeEventListener)antContext.getProject().getReference("change.listener");
      // A true result means the change listener recognised the file and reported it through the
      // callback, which adds the current label. Returning here skips both the profile and manifest
      // stages.
      if(changeEventListener.processDerivedObject(file, new ChangeEventListener.DerivedObjectTypeCallback()
      {
        public void callback(String type, File file, String f, String product)
        {
          listener.genericChangeEvent(file, type, f, product, adeContext.getCurrentLabel());  
        }
        
      }))
        return;
        
      // Can throw when no provider is registered or the file has no profile type. Both cases are
      // logged below, and control then falls through to the EAR manifest lookup.
      DeployTuple.ProfileType profileType = getProfileType(antContext);
      if(profileType.equals(DeployTuple.ProfileType.ESSMAR))
      {
        // ESSMAR uses the location "/". For example, family F becomes an ApplicationAndFamily for
        // this node's application at "/".
        ApplicationAndFamily appAndFamily = getApplication(getInfo().getFamily(), "/", antContext);
        listener.marImpact(file, appAndFamily, getInfo().getProduct(), adeContext.getCurrentLabel(), node.getJpr());
        return;
      }
      else if(profileType.equals(DeployTuple.ProfileType.SAR))
      {
        listener.sarImpact(getJarInView(), getInfo().getFamily(), getInfo().getProduct(), adeContext.getCurrentLabel(), node.getJpr());
        return;
      }
      else if(profileType.equals(DeployTuple.ProfileType.BPM_TEMPLATE))
      {
        listener.bpmImpact(getJarInView(), getInfo().getFamily(), getInfo().getProduct(), adeContext.getCurrentLabel(), node.getJpr());        
        return;
      }
      else if(profileType.equals(DeployTuple.ProfileType.SOA_RESOURCE))
      {
        // The SOA resource impact is always given an empty list here.
        listener.soaResourceImpact(getJarInView(), getInfo().getFamily(), getInfo().getProduct(), adeContext.getCurrentLabel(), node.getJpr(), new ArrayList<>());        
        return;
      }
    }
    catch (NodeMap.NoProviderRegisteredException e1)
    {
      antContext.error("ApplicationImpactStrategy:  " + file + ":  " + e1);
      e1.printStackTrace();
      
    } catch (NoProfileTypeForDerivedObject e)
    {
      antContext.error("ApplicationImpactStrategy:  " + e.getMessage());
      e.printStackTrace();
    }
    catch (Exception e)
    {
      antContext.error("ApplicationImpactStrategy:  " + e.getMessage());
    }
    
    try
    {
      final ApplicationNode appNode = node.getApplicationNode();

      // The manifest invokes these callbacks for the entry named by the file's base name, so only
      // the name, not its path, has to match.
      earManifest.callback(file.getName(), new EarManifestReport.ManifestEntryCallback()
      {
        public void callback(Family family, String lba, String product, Iterable<EarManifestReport.Location> locations, String homeEarFileName)
        {
          Collection<ApplicationAndFamily> appContexts = new ArrayList<ApplicationAndFamily>();
          for (EarManifestReport.Location location : locations)
          {
            appContexts.add(new ApplicationAndFamily(appNode, location.getApplicationName(), location.getFamily(), location.getPath()));
          
          }
          // With no locations, the jar is in no EAR. A NotFoundInAnyEarEvent is raised, and the
          // jar is reported as unpackaged with a family found from the project's jpr.
          if(!appContexts.isEmpty())
          {
            listener.jarImpact(getJarInView(), appContexts, product, adeContext.getCurrentLabel(), node.getJpr());
          } else
          {
            antContext.raise(new NotFoundInAnyEarEvent(getJarInView().getPath()));
            listener.unpackagedJar(getJarInView(), new FamilyFinder( node.getJpr()).getFamily(antContext));
          }
        }

        public void callbackMiddleTier(EarManifestReport.Location location)
        {
          // Middle-tier impacts are reported with the product "unknown", not a mapped product.
          listener.middleTierJarImpact(getJarInView(), new  ApplicationAndFamily(node.getApplicationNode(), location.getApplicationName(), location.getFamily(), location.getPath()), "unknown", adeContext.getCurrentLabel(), node.getJpr());
        }

        // This three-argument form is deliberately a no-op for project-derived objects.
        public void callback(String lba, String product, Iterable<EarManifestReport.Location> deployApps)
        {
        }
      });
    }
    catch (EarManifestReport.NoEntryInEarManifest e)
    {
      // A missing manifest entry becomes a raised event rather than an exception, so the method
      // still returns normally.
      antContext.raise(new NotRegisteredInEarManifest(e.getMessage()));

    } 
    
  }
  
  protected ApplicationAndFamily getApplication(String family, String location, AntContext antContext) throws Exception
  {
    return new  ApplicationAndFamily(node.getApplicationNode(), antContext, family, location);
  }

  protected DeployTuple.ProfileType getProfileType(AntContext antContext)
      throws NodeMap.NoProviderRegisteredException,
             NoProfileTypeForDerivedObject
  {
    return node.getProfileTypeFor(file , antContext);
  }
  

  /**
   * A new ProductFamilyInfo is built on each call from the current node and mapper. Nothing is
   * cached.
   */
  protected ProductFamilyInfo getInfo()
  {
    return new ProductFamilyInfo(node, productMapper);
  }
  
  @Override
  protected void setFamily(AntContext ac)
  {
    // The family comes from the mapper applied to the owning application's jws, not from the
    // project's jpr.
    family = productMapper.getFamily(node.getApplicationNode().getJws());
  }

}
