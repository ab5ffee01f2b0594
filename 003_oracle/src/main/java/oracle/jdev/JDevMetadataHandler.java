/*
 * Callbacks through which JDevMetadataParser reports what it finds in a .jws workspace and its
 * .jpr projects. For a workspace, jws comes first and postJws last, and application EAR and MAR
 * profiles are reported before any project. For each project, jpr and
 * preferencesIndicateTemplatePresent come first, then path, target and library events, then
 * postParse and hasEdits. The edit methods receive the live parsed document and node, and a true
 * hasEdits makes the parser write that document back.
 */
package oracle.jdev;

import java.io.File;

import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public interface JDevMetadataHandler
{
  public abstract void jws( File newJws );

  public abstract void jpr( File newJpr );

  public abstract void deploymentTarget( File path, String profileName,
                                         String profileType );

  public abstract void parentDeploymentTarget( String profileName, String profileType );
  
  public abstract void childDeploymentTarget( File path, String profileName,
      String profileType );

  public abstract void applicationEarProfile( String profileName, String name, File file );

  public abstract void applicationMarProfile( String profileName, File file );

  public abstract void libDep( File f );

  public abstract void parseError( String string );

  public abstract void projectDependency( File file );

  public abstract void outputDirectory( File dir );

  public abstract void libReference( String libName );

  public abstract void srcDirectory( File file );

  public abstract void editLibDepPathInDocument( Document document, Node libNode,
                                                 String originalPathV );

  public abstract boolean hasEdits();

  public abstract void editDeploymentTargetUrlPath( XMLDocument document, Node urlNode,
      String originalUrlPathValue );

  public abstract void j2eeWebContextRoot( String webContextRoot );

  public void postParse();
  
  public void runtimeLibDep(File libFile);

  public void earProfileDependency( File ownerUrl, String profileName );

  public void postJws();

  void preferencesIndicateTemplatePresent(Boolean foundIsTemplate);

  /**
   * Called instead of parseError when the .jpr file itself cannot be opened.
   */
  void parseErrorMissingFile( File jprFile );

}
