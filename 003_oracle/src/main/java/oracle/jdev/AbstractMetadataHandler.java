package oracle.jdev;

import java.io.File;

import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * No-op base for JDevMetadataHandler, so a subclass overrides only the events it cares about and
 * every other callback is silently ignored.
 */
public abstract class AbstractMetadataHandler implements JDevMetadataHandler
{
  /* (non-Javadoc)
   * @see oracle.jdev.JDevMetadataHandler#postJws()
   */
  public void postJws()
  {
  }

  /* (non-Javadoc)
   * @see oracle.jdev.JDevMetadataHandler#srcDirectory(java.io.File)
   */
  public void srcDirectory( File file )
  {
  }

  /* (non-Javadoc)
   * @see oracle.jdev.JDevMetadataHandler#deploymentTarget(java.io.File, java.lang.String, java.lang.String)
   */
  public void deploymentTarget( File profilePath, String profileName, String profileType )
  {
  }

  /* (non-Javadoc)
   * @see oracle.jdev.JDevMetadataHandler#jpr(java.io.File)
   */
  public void jpr( File jpr )
  {
  }

  /* (non-Javadoc)
   * @see oracle.jdev.JDevMetadataHandler#jws(java.io.File)
   */
  public void jws( File jws )
  {
  }

  /* (non-Javadoc)
   * @see oracle.jdev.JDevMetadataHandler#libDep(java.io.File)
   */
  public void libDep( File dep )
  {
  }

  /* (non-Javadoc)
   * @see oracle.jdev.JDevMetadataHandler#libReference(java.lang.String)
   */
  public void libReference( String libName )
  {
  }

  /* (non-Javadoc)
   * @see oracle.jdev.JDevMetadataHandler#outputDirectory(java.io.File)
   */
  public void outputDirectory( File dir )
  {
  }

  /* (non-Javadoc)
   * @see oracle.jdev.JDevMetadataHandler#parseError(java.lang.String)
   */
  public void parseError( String msg )
  {
  }

  /* (non-Javadoc)
   * @see oracle.jdev.JDevMetadataHandler#parseErrorMissingFile(java.io.File)
   */
  public void parseErrorMissingFile( File jprFile )
  {
  }

  /* (non-Javadoc)
   * @see oracle.jdev.JDevMetadataHandler#projectDependency(java.io.File)
   */
  public void projectDependency( File project )
  {
  }

  /* (non-Javadoc)
   * @see oracle.jdev.JDevMetadataHandler#editLibDepPathInDocument(org.w3c.dom.Document, org.w3c.dom.Node, java.lang.String)
   */
  public void editLibDepPathInDocument( Document document, Node libDependNode, String originalPath )
  {
  }

  /* (non-Javadoc)
   * @see oracle.jdev.JDevMetadataHandler#hasEdits()
   */
  public boolean hasEdits()
  {
    // Returning false means a parser using this base never rewrites the project file unless a
    // subclass overrides this and records edits.
    return false;
  }

  /* (non-Javadoc)
   * @see oracle.jdev.JDevMetadataHandler#childDeploymentTarget(java.io.File, java.lang.String, java.lang.String)
   */
  public void childDeploymentTarget( File profilePath, String profileName, String profileType )
  {
  }

  /* (non-Javadoc)
   * @see oracle.jdev.JDevMetadataHandler#parentDeploymentTarget(java.lang.String, java.lang.String)
   */
  public void parentDeploymentTarget( String profileName, String profileType )
  {
  }

  /* (non-Javadoc)
   * @see oracle.jdev.JDevMetadataHandler#editDeploymentTargetUrlPath(oracle.xml.parser.v2.XMLDocument, org.w3c.dom.Node, java.lang.String)
   */
  public void editDeploymentTargetUrlPath( XMLDocument document, Node urlNode, String originalUrlPathValue )
  {
  }

  /* (non-Javadoc)
   * @see oracle.jdev.JDevMetadataHandler#j2eeWebContextRoot(java.lang.String)
   */
  public void j2eeWebContextRoot( String webContextRoot )
  {
  }

  /* (non-Javadoc)
   * @see oracle.jdev.JDevMetadataHandler#postParse()
   */
  public void postParse()
  {
  }

  /* (non-Javadoc)
   * @see oracle.jdev.JDevMetadataHandler#runtimeLibDep(java.io.File)
   */
  public void runtimeLibDep( File libFile )
  {
  }

  /* (non-Javadoc)
   * @see oracle.jdev.JDevMetadataHandler#earProfileDependency(java.io.File, java.lang.String)
   */
  public void earProfileDependency( File file, String profileName )
  {
  }

  /* (non-Javadoc)
   * @see oracle.jdev.JDevMetadataHandler#applicationEarProfile(java.lang.String, java.lang.String, java.io.File)
   */
  public void applicationEarProfile( String profileName, String name, File file )
  {
  }

  /* (non-Javadoc)
   * @see oracle.jdev.JDevMetadataHandler#applicationMarProfile(java.lang.String, java.io.File)
   */
  public void applicationMarProfile( String profileName, File file )
  {
  }
  
  /**
   * Called once per project with TRUE or FALSE, never null from JDevMetadataParser, before the
   * project file itself is parsed.
   */
  public void preferencesIndicateTemplatePresent(Boolean foundIsTemplate)
  {
  }

}
