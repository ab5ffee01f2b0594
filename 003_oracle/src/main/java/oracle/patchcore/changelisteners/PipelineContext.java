package oracle.patchcore.changelisteners;

import java.io.File;

import oracle.antcore.AntContext;
import oracle.depgraph.NodeMap;
import oracle.patchcore.DerivedObject;

/** Per-file processing state of the {@link ImpactProxyPipeline}.
 *  <br>
 *  The current {@link PipelineContext} is stored in a thread local, so ImpactEvent listeners can set
 *  values in it (translated file, version, stop flag, argument replacement) that affect how the
 *  current file is processed.
 */
class PipelineContext
{
  private Boolean isPackagingBaseObject;
  private Boolean isTranslationEnabled;
  private Boolean isPipelineStopped;
  private Boolean isArgReplacementEnabled;
  private File translatedFile;
  private String version;
  private DerivedObject derivedObject;
  private Object[] args;
  private final AntContext ac;
  private final NodeMap nodeMap;

  //set this thread local to the pipeline context
  //so that like the ErrorSummaryProxy, others can access the
  //PipelineContext without having it directly passed down
  static ThreadLocal<PipelineContext> pipelineContextLocal = new ThreadLocal<PipelineContext>();



  PipelineContext(AntContext ac, NodeMap nodeMap)
  {
    this.ac = ac;
    this.nodeMap = nodeMap;
  }

  /**
   * Must run before each file is processed. It clears all flags and the leftover args, and
   * publishes this context in the thread local that ErrorSummaryProxy uses to stop processing.
   */
  public void reset()
  {
    isPackagingBaseObject = false;
    isTranslationEnabled = false;
    isPipelineStopped = false;
    isArgReplacementEnabled = false;

    translatedFile = null;
    args = null;
    version = null;

    // Version defaults to the current derived object's version, and listeners may override it
    // later through setVersion.
    derivedObject = DerivedObject.currentDerivedObject.get();

    if(derivedObject != null && derivedObject.hasVersion())
    {
      version = derivedObject.getVersion();
    }

    pipelineContextLocal.set(this);
  }

  public void packageBaseDerivedObject()
  {
    isPackagingBaseObject = true;
  }

  public boolean isPackagingBaseObject()
  {
    return isPackagingBaseObject;
  }

  public void enableTranslation()
  {
    isTranslationEnabled = true;
  }

  public boolean isTranslationEnabled()
  {
    return isTranslationEnabled;
  }

  public void setTranslatedFile(File translatedFile)
  {
    this.translatedFile = translatedFile;
  }

  public File getTranslatedFile()
  {
    return translatedFile;
  }

  public AntContext getAntContext()
  {
    return ac;
  }

  public NodeMap getNodeMap()
  {
    return nodeMap;
  }

  public String getVersion()
  {
    return version;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  public boolean hasVersion()
  {
    return version != null;
  }

  public DerivedObject getDerivedObject()
  {
    return derivedObject;
  }

  public void stopProcessing()
  {
    isPipelineStopped = true;
  }

  /**
   * Returns null until reset has run once, because the Boolean fields start unset.
   */
  public Boolean isStopped()
  {
    return isPipelineStopped;
  }

  public Boolean isFullArgReplacementEnabled()
  {
    return isArgReplacementEnabled;
  }

  public Object[] getArgs()
  {
    return args;
  }

  /**
   * Replaces the whole argument array for the current file. It is cleared on the next reset.
   */
  public void enableFullArgReplacement(Object[] args)
  {
    this.isArgReplacementEnabled = true;
    this.args = args;
  }
}
