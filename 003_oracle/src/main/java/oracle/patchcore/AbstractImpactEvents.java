/*
 * Supplies an ImpactEvents implementation in which every callback does nothing, so a subclass
 * overrides only the events it needs and inherits empty bodies for the rest. The class holds no
 * state and makes no calls of its own, and no method throws, returns data or checks its arguments.
 * Several callbacks come in overloads, such as genericChangeEvent, marImpact, policyImpact and
 * postBuild. A subclass receives an event only if it overrides the exact signature the caller
 * uses.
 */
package oracle.patchcore;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import oracle.namingpolicies.Family;

/**
 * A minor convenience class for implementors of ImpactEvents to use
 * to limit the impact of ImpactEvents expansion, where certain implemented implementions of ImpactEvents may not
 * care about all changes.
 */
public class AbstractImpactEvents implements ImpactEvents
{
  /**
   * Gets the diff target directory, the impacted files and the generated diff mapping; the BIP
   * derived object passes these after its build.
   */
  public void teldelinImpact(File diffTargetDirectory, Iterable<FAFile> impactedFiles, Properties diffFiles)
  {
  }
  
  public void bpmImpact(File jarInView, String family, String product, String adeLabel, File jprFile)
  {
  }
  
  
  public void jarImpact(File jarInView,
                        Collection<ApplicationAndFamily> applications,
                      String product,
                      String adeLabel,
                      File jprFile)
  {
  }
  
  public void middleTierJarImpact(File jarInView,
                       ApplicationAndFamily application,
                       String product,
                       String adeLabel,
                       File jprFile)
  {
  }
  
  public void b2bZipFileChange(File file, String family, String product, String adeLabel)
  {
  }

  /**
   * The two genericChangeEvent overloads differ only by the version argument. A subclass must
   * override the overload its caller actually invokes.
   */
  public void genericChangeEvent(File file, String id, String family, String product, String label)
  {
  }

  public void genericChangeEvent(File file, String id, String family, String product, String version, String label)
  {
  }

  public void marImpact(File marInView, ApplicationAndFamily application, String product, String adeLabel, File jprFile)
  {
  }

  public void marImpact(File marInView, ApplicationAndFamily application, String adeLabel)
  {
  }
  
  /**
   * postBuild has three overloads here: one taking a work-queue callback, one with no arguments,
   * and one taking a template callback. Each is a separate override point.
   */
  public void postBuild(PatchBuildTemplate.QueueAdditionalWorkCallback queueAdditionalWorkCallback)
  {
  }
  
  
  public void cfileChange(File file, String family, String product, String adeLabel)
  {
  }
  
  public void dbSnowballImpact(File source, String version)
  {
  }
  
  public void cSnowballImpact(File source, String header)
  {
  }

  public void policyImpact(File source, String pillar, String header)
  {
  }

  /**
   * This single-argument form does not forward to the three-argument policyImpact; overriding one
   * leaves the other a no-op.
   */
  public void policyImpact(File source)
  {
  }

  public void nonShipFile(File file)
  {
  }
  
  public void nonMwFile(oracle.ade.Transaction.TxFile file)
  {
  }

  public void applicationLevelFile(File jwsFile, String applicationName, oracle.ade.Transaction.TxFile appFile)
  {
  }

  public void sarImpact(File sarInView, String family, String product, String adeLabel, File jprFile)
  {
  }

  public void soaResourceImpact(File jarInView, String family, String product, String adeLabel, File jprFile, List<String> compositeNames)
  {
  }

  public void soaOptionalJar(File jarInClass)
  {
  }
  
  public void soaSharedImpact(File sharedMar, String family, String adeLabel)
  {
  }
  
  public void initialDerivedObjectSet(PatchBuildTemplate.PostBuildCallback callback)
  {
  }
  
  public void postBuild()
  {
  }

  public void unpackagedJar(File printerJar, Family family)
  {
  }
  
  public void addUnrecognizedFile(File file)
  {
  }
  
  public void superWebFile(File jws, String applicationName, oracle.ade.Transaction.TxFile appFile)
  {
  }
  
  /**
   * Only this overload declares a checked exception, so an override here may throw while still
   * matching the interface.
   */
  public void postBuild(PatchBuildTemplate.TemplateCallback callback) throws Exception
  {
  }
}
