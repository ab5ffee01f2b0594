/*
 * Collects policy-file impacts during the build and reacts once the build is done. policyImpact
 * records each file and its pillar. postBuild then, if anything was impacted, optionally runs the
 * per-pillar Ant policy rebuild, and queues work that calls notify for each listener. notify
 * stamps each impacted pillar's deploy system-jazn-data.xml with a version comment and passes it
 * to the listener's policyImpact along with the pillar name and header.
 */
package oracle.patchcore.changelisteners;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.ade.PatchCoreAdeContext;
import oracle.antcore.AntContext;
import oracle.antcore.FamilyFinder;
import oracle.antcore.JDomTemplate;
import oracle.namingpolicies.Pillar;
import oracle.patchcore.AbstractImpactEvents;
import oracle.patchcore.ErrorSummaryImpl;
import oracle.patchcore.ImpactEvents;
import oracle.patchcore.JarVersionPolicy;
import oracle.patchcore.PatchBuildTemplate;
import oracle.patchcore.PatchCustomizationAdapter;
import oracle.patchcore.SimpleJarVersionPolicy;
import oracle.patchcore.annotations.PatchCoreListener;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Ant;
import org.apache.tools.ant.taskdefs.Property;
import org.jdom.Comment;
import org.jdom.Document;

@PatchCoreListener(registerEarly = true)
public class PolicyChangeListener extends AbstractImpactEvents
{
  private List<File> policyFiles = new ArrayList<File>();
  private Boolean isImpacted = false;
  private AntContext ac;
  private Set<Pillar> impactedPillars = new HashSet<Pillar>();
  private ErrorSummaryImpl errorSummary;
  private PatchCustomizationAdapter adapter;

  PolicyChangeListener(AntContext ac, ErrorSummaryImpl errorSummary, PatchCustomizationAdapter adapter)
  {
    this.ac = ac;
    this.errorSummary = errorSummary;
    this.adapter = adapter;
  }

  Boolean isImpacted()
  {
    return isImpacted;
  }

  /**
   * Runs a target of build-ldap-migration.xml under the current Ant task. crm, hcm and fscm map to
   * their own targets, and any other pillar runs buildSystemPolicies. A BuildException is rethrown
   * as a plain Exception that keeps only its message.
   */
  void rebuild(Pillar pillar) throws Exception
  {
    try
    {
      Ant task = new Ant();
      task.bindToOwner(ac.getTask());
      task.setAntfile(new File(ac.getAdeViewRoot(), "fabuildtools/ant/drivers/build-ldap-migration.xml").getPath());

      switch(pillar)
      {
        case crm:
        {
          task.setTarget("buildCrm");
          break;
        }
        case hcm:
        {
          task.setTarget("buildHcm");
          break;
        }
        case fscm:
        {
          task.setTarget("buildFscm");
          break;
        }
        default:
        {
          task.setTarget("buildSystemPolicies");
          break;
        }
      }

      // The language code is passed only when a language policy exists and asks for a rebuild.
      if(adapter.getLanguagePolicy() != null && adapter.getLanguagePolicy().shouldRebuild())
      {
        Property property = task.createProperty();
        property.setName("policy.langCode");
        property.setValue(adapter.getLanguagePolicy().getLangCode().name());
      }

      task.execute();
    }
    catch (BuildException e)
    {
      //  rethrow as a plain Exception
      throw new Exception(e.getMessage());
    }
  }

  /**
   * Pillars go into a Set, so two impacted crm files give two entries in policyFiles but a single
   * crm pillar, and one rebuild.
   */
  public void policyImpact(File jaznDataPolicyFile)
  {
    isImpacted = true;
    policyFiles.add(jaznDataPolicyFile);
    impactedPillars.add(new FamilyFinder(jaznDataPolicyFile).getPillar(ac));
  }

  /**
   * Only crm, hcm and fscm have deploy files to announce, checked in that fixed order. Other
   * pillars can be rebuilt, but no listener is told about them.
   */
  void notify(ImpactEvents listener)
  {
    if(impactedPillars.contains(Pillar.crm))
    {
      filterAndCallListener(new File(ac.getProductTop(), "crm/deploy/system-jazn-data.xml"), listener, "crm");
    }

    if(impactedPillars.contains(Pillar.hcm))
    {
      filterAndCallListener(new File(ac.getProductTop(), "hcm/deploy/system-jazn-data.xml"), listener, "hcm");
    }

    if(impactedPillars.contains(Pillar.fscm))
    {
      filterAndCallListener(new File(ac.getProductTop(), "fscm/deploy/system-jazn-data.xml"), listener, "fscm");
    }
  }


  /**
   * The file is made private before the in-place JDOM filter writes it. The version header is
   * inserted as the document's first node. Any exception is logged through ac.error, and the
   * listener is then not called for that file.
   */
  private void filterAndCallListener(File file, ImpactEvents listener, final String pillar)
  {
    ac.makePrivate(file);
    try
    {
      JDomTemplate template = new JDomTemplate(ac);
      final String header = getPolicy().getJarVersion(file, new PatchCoreAdeContext(ac));
      template.filter(file, new JDomTemplate.JDomUser()
      {
        public void use(Document doc)
        {
          doc.addContent(0, new Comment(header));
        }
      });
      listener.policyImpact(file, pillar, header);
    }
    catch(Exception e)
    {
      ac.error(e.toString());
    }
  }

  /**
   * Without an adapter policy, a new SimpleJarVersionPolicy stamped with the current time is built
   * on every call, so each pillar file may get a different timestamp.
   */
  private JarVersionPolicy getPolicy()
  {
    JarVersionPolicy jarVersionPolicy = adapter.getJarVersionPolicy();
    if(jarVersionPolicy == null)
    {
      jarVersionPolicy = new SimpleJarVersionPolicy();
      jarVersionPolicy.setTimestamp(System.currentTimeMillis());
    }
    return jarVersionPolicy;
  }


  /**
   * All pillar rebuilds share one try, so a failure stops the remaining pillars and is passed to
   * addAndCheckForEarlyStop. The notification is still queued when rebuilding failed or was turned
   * off.
   */
  public void postBuild(PatchBuildTemplate.QueueAdditionalWorkCallback queueAdditionalWorkCallback)
  {
    if(isImpacted() == true)
    {
      if(adapter.shouldBuildSystemPolicyFiles() == true)
      {
        try
        {
          for(Pillar pillar:impactedPillars)
            rebuild(pillar);
        }
        catch(Exception e)
        {
          errorSummary.addAndCheckForEarlyStop(e);
        }
      }
      queueAdditionalWorkCallback.queueWork(new PatchBuildTemplate.AdditionalImpact()
        {
          public void execute(ImpactEvents listener)
          {
            PolicyChangeListener.this.notify(listener);
          };
        });
    }
  }
}
