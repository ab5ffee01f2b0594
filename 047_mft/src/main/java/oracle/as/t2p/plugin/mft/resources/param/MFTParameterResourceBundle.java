/*
 * Supplies the root English texts for the MFT clone plug-in's messages as a ListResourceBundle.
 * The class keeps a static table of key/text pairs, and getContents hands that table to the
 * ListResourceBundle machinery, which turns it into a key lookup. The 51 keys form three groups:
 * one INFO entry, TRC entries numbered 94500 to 94519, and error numbers 94700 to 94709, each of
 * which comes as an ERR, CAUSE and ACTION triple. The _de and _es classes beside it carry the same
 * keys, and ResourceBundle.getBundle picks one of them by locale and uses this class as the
 * parent.
 */
package oracle.as.t2p.plugin.mft.resources.param;

import java.util.ListResourceBundle;

/**
 * The class name has no locale suffix, so getBundle treats it as the base of the family and the
 * end of every parent chain. A key must be defined here to resolve when no locale class supplies
 * it. A key that no bundle in the chain defines makes getString or getObject throw
 * MissingResourceException.
 */
public class MFTParameterResourceBundle extends ListResourceBundle
{

  /**
   * ListResourceBundle calls this when it first needs a key and builds its own lookup from the
   * returned pairs. Calls after that are answered from that lookup, not from this method.
   */
  @Override
  protected Object[][] getContents()
  {
    // Returns the shared static table itself, so each call gives back the same array rather than
    // building the pairs again.
    return MFTParameterResourceBundle.contents;
  }

  /**
   * Each row is a two-element pair: a String key first, then the text returned for it. The {n}
   * markers are positional slots that the caller's arguments fill, and the translations must keep
   * the same numbers for the same key. For example, 94517 takes five values, with the server name
   * in {0}, then address, port, SSL port, and the product home in {4}. Trailing spaces inside some
   * texts are part of the message. The escaped \" marks put literal double quotes around mft-app
   * in 94704. The comma after the last row is legal Java and adds no row.
   */
  static final Object[][] contents =
  {
          { "MFT_CLONE_94007_INFO", "Adding archive from [{0}] to [{1}]." },
          {"MFT_CLONE_94500_TRC", "MFT Trace."},
          {"MFT_CLONE_94501_TRC", "Exporting MFT Metadata failed."},
          {"MFT_CLONE_94502_TRC", "Adding exported MFT Metadata to Repository JAR failed."},
          {"MFT_CLONE_94503_TRC", "Error reading Metadata zip file."},
          {"MFT_CLONE_94504_TRC", "Error reading Move Plan. Make sure that the Move Plan file is proper."},
          {"MFT_CLONE_94505_TRC", "MFT is installed on the AdminServer."},
          {"MFT_CLONE_94506_TRC", "MFT PasteConfig Failed. Error occurred while importing metadata."},
          {"MFT_CLONE_94507_TRC", "MFT PasteConfig Failed. Error occurred while extracting metadata from archive to temp location."},
          {"MFT_CLONE_94508_TRC", "Exception while setting new password credential."},
          {"MFT_CLONE_94509_TRC", "MFT PasteConfig Failed. Error occurred while updating MFT metadata with values from Move plan."},

          {"MFT_CLONE_94510_TRC", "MFT Plugin. In method doCopyConfigValidation."},
          {"MFT_CLONE_94511_TRC", "MFT Plugin. In method doCopyConfig."},
          {"MFT_CLONE_94512_TRC", "MFT Plugin. In method doPostCopyConfig."},
          {"MFT_CLONE_94513_TRC", "MFT Plugin. In method doPasteConfigValidation."},
          {"MFT_CLONE_94514_TRC", "MFT Plugin. In method doPrePasteConfig."},
          {"MFT_CLONE_94515_TRC", "MFT Plugin. In method doPasteConfig."},
          {"MFT_CLONE_94516_TRC", "MFT Plugin. In method doPostPasteConfig."},
          {"MFT_CLONE_94517_TRC", "MFT Server information: server name = {0}; address = {1}; port = {2}; ssl port = {3}; productHomeDirectory = {4}."},
          {"MFT_CLONE_94518_TRC", "Importing MFT metadata from [{0}]."},
          {"MFT_CLONE_94519_TRC", "Import script is : {0}."},

          {"MFT_CLONE_94700_ACTION","No MFT Server instance found. Make sure the domain is up and all managed servers are started in the domain."},
          {"MFT_CLONE_94700_CAUSE", "There was no MFT Server instance found running."},
          {"MFT_CLONE_94700_ERR", "Could not find MFT Server information."},
          {"MFT_CLONE_94701_ACTION","Error in connecting to MFT Server in the domain. Make sure the domain is up and all managed servers are started in the domain."},
          {"MFT_CLONE_94701_CAUSE", "Exception occurred while connecting to MFT Server in the domain. Cause : [{0}]."},
          {"MFT_CLONE_94701_ERR", "Error connecting to MFT Server."},
          {"MFT_CLONE_94702_ACTION","The domain connected to is not an MFT domain. Make sure you give the  location of a domain that has MFT installed in it and try again."},
          {"MFT_CLONE_94702_CAUSE", "The domain connected to is not an MFT domain."},
          {"MFT_CLONE_94702_ERR", "Domain is not an MFT domain."},
          {"MFT_CLONE_94703_ACTION","Make sure that all the specified values in the move plan are correct. "},
          {"MFT_CLONE_94703_CAUSE", "Specified move plan was not valid. "},
          {"MFT_CLONE_94703_ERR", "Error in parsing move plan. "},
          {"MFT_CLONE_94704_ACTION","Make sure that the domain is up. "},
          {"MFT_CLONE_94704_CAUSE", "Application \"mft-app\" was not in active state. MFT specific \"Paste Configuration\" operations cannot be executed. "},
          {"MFT_CLONE_94704_ERR", "\"mft-app\" is down. "},
          {"MFT_CLONE_94705_ACTION","Ensure that a proper password file was generated for the property. "},
          {"MFT_CLONE_94705_CAUSE", "The given password file is incorrect for the given property. "},
          {"MFT_CLONE_94705_ERR", "The given password file {0} is incorrect for {1}. "},
          {"MFT_CLONE_94706_ACTION","Ensure that the MFT server is up and running. Also check that the MFT metadata is in a consistent state and try again. "},
          {"MFT_CLONE_94706_CAUSE", "An exception occurred while exporting MFT metadata to copyConfig archive. "},
          {"MFT_CLONE_94706_ERR", "Error occurred while exporting MFT metadata to copyConfig archive. "},
          {"MFT_CLONE_94707_ACTION","Make sure the domain is up and all managed servers are started in the domain. "},
          {"MFT_CLONE_94707_CAUSE", "An exception occurred while generating MFT moveplan from exported metadata. "},
          {"MFT_CLONE_94707_ERR", "Error generating MFT moveplan. "},
          {"MFT_CLONE_94708_ACTION","Make sure the domain is up and MFT application is installed correctly. "},
          {"MFT_CLONE_94708_CAUSE", "An exception occurred while starting MFT server in the domain. "},
          {"MFT_CLONE_94708_ERR", "Exception occurred while starting MFT server.  "},
          {"MFT_CLONE_94709_ACTION","Make sure the domain is up and MFT application is installed correctly. "},
          {"MFT_CLONE_94709_CAUSE", "Could not find MFT product home directory in the Middleware home. "},
          {"MFT_CLONE_94709_ERR", "MFT product home directory not find  "},
  };

}
