package oracle.patchcore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.ade.ADEContext;
import oracle.ade.ChangeSet;
import oracle.ade.ChangeSetFactory;
import oracle.ade.PatchCoreAdeContext;
import oracle.antcore.AntContext;
import oracle.aru.ARUMessageDeliveryFailure;
import oracle.depgraph.NodeMap;
import oracle.namingpolicies.ProductMapper;
import oracle.namingpolicies.SarVersionPolicy;
import oracle.patchcore.adechangeset.AdeChangeSetPolicy;
import oracle.patchcore.annotations.Applicability;

/** 
 * A convenience base class for users of the PatchCore API so that upgrading to a new version of PatchCore
 * does not result in necessary (possibly very limited) API upgrades for every user of PatchCore.
 */
public class AbstractPatchCustomizationAdapter extends AbstractImpactEvents implements PatchCustomizationAdapter
{
  /**
   * Callers receive null from this and the other policy getters unless a subclass overrides them.
   */
  public JarVersionPolicy getJarVersionPolicy()
  {
    return null;
  }
  
  public SarVersionPolicy getSarVersionPolicy()
  {
    return null;
  }

  
  public void initializeLabelFileCollapser(ChangeSet aggregator, ChangeSetFactory fac)
  {
  }


  public void preBuild(ChangeSet changeSet)
  {
  }


  /**
   * The C build system is disabled by default, while the middle-tier build system stays enabled.
   */
  public boolean shouldDisableCBuildSystem()
  {
    return true;
  }
  

  public boolean shouldDisableMWBuildSystem()
  {
    return false;
  }

  public boolean shouldBuildProfiles()
  {
    return false;
  }


  
  public boolean shouldStopAfterBuildFailure()
  {
    return false;
  }
  
  public boolean shouldTryToBuildMissingServiceTargets()
  {
    return false;
  }

  public Iterable<Transaction> getGrabbedTransactions()
  {
    return null;
  }
  
  protected ADEContext adeContext;
  

  public void postBuild(Iterable<File> derivedObjects,
                        PatchBuildTemplate.PostBuildCallback postBuildCallback)
    throws ARUMessageDeliveryFailure
  {
  }

  public void patchBuildComplete()
  {
  }

  
  public LanguagePolicy getLanguagePolicy()
  {
    return null;
  }
  
  /**
   * Always throws, so re-versioning an existing SAR fails unless a subclass overrides this.
   */
  public void reversionExistingSar(File target) throws Exception
  {
    throw new Exception();
  }

  public boolean shouldBuildSystemPolicyFiles()
  {
    return false;
  }
  
  public boolean shouldRunWorkspaceMarProfile()
  {
    return true;
  }
  
  /**
   * Allows the customization to handle changes to c-derived library/object files found elsewhere in the ADE workspace
   * that the customization triggers the building of an initial derived object set for.
   */
  public boolean shouldPackageAllCDerivedObjectsIfAnyChanges()
  {
    return false;
  }
  
  public void recommendFullRedeploy(List<RedeployRecommendation> recommendations)
  {    
  }


  /**
   * Creates a new policy on every call and passes this adapter as its customization.
   */
  public ChangeSetPolicy getChangeSetPolicy(AntContext ac, 
                                            ImpactEvents proxy,
                                            NodeMap nodeMap,
                                            ProductMapper productMapper,
                                            ErrorSummaryImpl errorSummary)
  {
    return new AdeChangeSetPolicy(ac, this, proxy, nodeMap, productMapper, errorSummary);
  }

  
  /**
   * Created on first use and then cached. The AntContext passed on any later call is ignored.
   */
  public ADEContext getADEContext(AntContext ac)
  {
    if (this.adeContext == null)
    {
      this.adeContext = new PatchCoreAdeContext(ac);
    }
    
    return this.adeContext;
  }

  /**
   * Returns a new empty list on each call, so callers may modify it.
   */
  public Iterable<String> getListenerClassNames()
  {
    // By default a Customization will not listen to events from other customizations.
    return new ArrayList<String>();
  }

  /**
   * Signal that there are no summarizations to be done.
   */
  public void summarize(ErrorSummary errorSummary, AntContext ac) throws WillNotSummarize
  {
    // Always throws. Callers treat the exception as meaning there is nothing to summarize.
    throw new WillNotSummarize();
  }

  /** Since by default this is not a listener, any value of Applicability would do. */
  public Applicability getListenerMode()
  {
    return Applicability.ALL;
  }
}
