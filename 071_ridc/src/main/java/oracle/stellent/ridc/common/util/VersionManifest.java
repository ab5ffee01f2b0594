package oracle.stellent.ridc.common.util;

import oracle.javatools.annotations.Concealed;
import oracle.stellent.ridc.IdcClient;

/**
 * Represents the version manifest entries in the JAR used by RIDC
 */
@Concealed
public abstract class VersionManifest
{
   static private String SpecificationVersion = "11g";
   static private String ImplementationVersion = "11g";

   /**
    * Each version keeps the default "11g" when the package is missing or its manifest has no
    * value. Any exception here is swallowed, so loading this class never fails.
    */
   static
   {
      try
      {
         Package p = IdcClient.class.getPackage();
         if(p != null)
         {
            // The empty check stops a blank manifest entry from replacing the default.
            if(!StringTools.isEmpty(p.getSpecificationVersion()))
               SpecificationVersion = p.getSpecificationVersion();
            if(!StringTools.isEmpty(p.getImplementationVersion()))
               ImplementationVersion = p.getImplementationVersion();
         }
      }
      catch(Exception exp)
      {}
   }

  /**
   * Get the specification version of RIDC; eg 11g
   *
   * @return The specification version of RIDC
   */
  public static String getSpecificationVersion()
   {
      return SpecificationVersion;
   }

  /**
   * Get the Implementation version of RIDC; eg 11g
   *
   * @return The implementation version of RIDC
   */
  public static String getImplementationVersion()
   {
      return ImplementationVersion;
   }
}
