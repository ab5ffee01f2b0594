/*
 * Holds the shared string constants that the copy and paste steps use for the application name,
 * the work directory and the name of the export archive.
 */
package oracle.as.t2p.plugin.mft.constants;

public class MFTPluginConstants {
  public static final String MFT_PLUGIN_COMP_NAME = "MFT";
  public static final String MFT_PLUGIN_COMP_DESC = "MFT Component";
  public static final String MFT_APP_NAME="mft-app";
  public static final String MFT_T2P_DIR = "mftt2p";
  public static final String MFT_T2P_PLAN_DIR = "mftArtifactsPlan";
  public static final String MFT_EXPORT_FILE = "mftexport.zip";
  public static final String MFT_PASSWORD_CREDENTIAL_USER = "t2p";
  public static final String MFT_PASSWORD_CREDENTIAL_MAP = "mftapp";
}
