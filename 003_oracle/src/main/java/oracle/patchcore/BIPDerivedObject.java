/*
 * Builds the patch for a BIP report folder. buildPatch lists the folder's files, records each one
 * as an impacted FAFile, creates a target directory under the product top, and asks the BIP tool
 * for a diff, keeping the resulting mapping. buildTranslationPatch instead works on the folder's
 * .meta and .xlf files and sets up the same target directory. runAppImpactAnalysis then passes the
 * directory, the impacted files and the diff mapping to the listener's teldelinImpact. Those
 * fields persist between calls, and the list of impacted files only grows.
 */
package oracle.patchcore;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.ade.ADEContext;
import oracle.antcore.AntContext;
import oracle.bip.BipOrchestrationOperation;
import oracle.deps.BipReportNode;
import oracle.deps.EarManifestReport;
import oracle.namingpolicies.ProductMapper;

/**
 * Represents derived objects that are BIP (BI Publisher) catalogs/folders.
 */
public class BIPDerivedObject extends DerivedObject
{
  public BIPDerivedObject(File file,
                          ProductMapper productMapper,
                          BipReportNode node)
  {
    super(file, productMapper);
    
    this.node = node;
  }
  
  
  void buildPatch(AntContext ac, ErrorSummary errorSummary)
  {
    // An early-stop exception from the error summary is held here and rethrown after the outer
    // try. Inside that try, the catch(Exception) would otherwise log it and swallow it.
    RuntimeException earlyStop = null;
    
    try
    {
      List<File> files = new ArrayList<File>();
      
      for (File file : node.getFolder().listFiles(new AdePathFilter()))
      {
        files.add(file);
        
        // Each file is recorded with the node's family type and the literal product "product".
        impactedFiles.add(new FAFile(node.getFamilyType(), "product", file));
      }

      diffTargetDirectory = new File(ac.getProductTop(), node.getFolder().getName());
      
      ac.mkdir(diffTargetDirectory);
  
      try
      {
        diffFiles = BipOrchestrationOperation.getBipTool(ac).generateTeldeLinDiff(files, diffTargetDirectory);
        
        for (Map.Entry<Object, Object> entry : diffFiles.entrySet())
        {
          ac.info("BIP Diff generated:  " + entry.getKey() + "->" + entry.getValue());
        }
      }
      catch (Exception e)
      {
        try
        {
          // The tool failure is added to the summary; a RuntimeException from that call is the
          // signal to stop the build.
          errorSummary.addAndCheckForEarlyStop(new Exception("error executing the BipOrchestrationUtil module for " + files, e));
        }
        catch (RuntimeException stop)
        {
          earlyStop = stop;
        }
      }
    }
    catch (Exception e)
    {
      // Any other failure, such as folder listing or mkdir, is logged only and does not stop the
      // build.
      ac.error("error generating the BIP patch:  " + e);
      e.printStackTrace();
    }
    
    if (earlyStop != null)
      throw earlyStop;
  }
  
  
  public void buildTranslationPatch(AntContext ac)
  {
    // .meta files are made private before the .xlf files are collected as sources.
    for (File file : node.getFolder().listFiles(new MetaFilter()))
    {
      ac.makePrivate(file);
    }
    
    for (File file : node.getFolder().listFiles(new XlfFilter()))
    {
      addSrcFile(file);
      
      impactedFiles.add(new FAFile(node.getFamilyType(), "product", file));
    }
    
    diffTargetDirectory = new File(ac.getProductTop(), node.getFolder().getName());
    
    ac.mkdir(diffTargetDirectory);
  }
  
  
  protected void setFamily(AntContext ac)
  {
    this.family = node.getFamily();
  }
  
  
  public void runAppImpactAnalysis(ImpactEvents listener,
                                   EarManifestReport earManifest,
                                   AntContext antContext,
                                   ADEContext adeContext)
  {
    super.runAppImpactAnalysis(listener, earManifest, antContext, adeContext);
    
    // diffFiles is null if buildPatch's diff generation failed or only the translation path ran;
    // the listener receives it as it is.
    listener.teldelinImpact(diffTargetDirectory, impactedFiles, diffFiles);
  }
  
  
  private class MetaFilter implements FileFilter
  {
    public boolean accept(File pathname)
    {
      if (pathname.getName().endsWith(".meta"))
        return true;
      else
        return false;
    }
  }
  
  
  private class XlfFilter implements FileFilter
  {
    public boolean accept(File pathname)
    {
      if (pathname.getName().endsWith(".xlf"))
        return true;
      else
        return false;
    }
  }
  
  
  private class AdePathFilter implements FileFilter
  {
    public boolean accept(File pathname)
    {
      // Only a file named exactly ".ade_path" is rejected; every other entry, including
      // directories, is kept.
      if (pathname.getName().equals(".ade_path"))
        return false;
      else
        return true;
    }
  }
  
  private File diffTargetDirectory;
  
  /**
   * Never cleared, so building twice on one instance records the same files again.
   */
  private Collection<FAFile> impactedFiles = new ArrayList<FAFile>();
  
  private Properties diffFiles;
  
  private BipReportNode node;
}
