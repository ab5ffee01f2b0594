/*
 * Carries out the paste phase for the application deployed as mft-app. Validation connects to the
 * target domain and checks for the application. If it is present, validation records the hosting
 * managed server and its SSL mode. It then starts that server unless it is the admin server, waits
 * until the application is active, and reopens the connection against the managed server runtime.
 * doPasteConfig depends on these fields. It extracts the exported zip from the archive into a
 * temporary directory, builds metadata from the move plan, and rewrites the export into a new
 * randomly named zip. Finally it imports that zip into the running server and treats a non-zero
 * result as failure.
 */
package oracle.as.t2p.plugin.mft.impl;

import java.io.File;
import java.util.Random;

import javax.management.MBeanServerConnection;

import oracle.as.t2p.plugin.mft.constants.MFTPluginConstants;
import oracle.as.t2p.plugin.mft.system.ParamKey;
import oracle.as.t2p.plugin.mft.util.MFTPluginLoggerUtil;
import oracle.as.t2p.plugin.mft.util.MFTPluginResourceUtil;
import oracle.as.t2p.plugin.mft.util.MFTPluginUtil;
import oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean;
import oracle.as.t2p.sdk.model.bean.PasteArgumentBean;
import oracle.as.t2p.sdk.model.bean.ServerBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PCopyConfigException;
import oracle.as.t2p.sdk.model.exception.FMWT2PPasteConfigException;
import oracle.as.t2p.sdk.model.interfaces.FMWT2PPasteConfig;
import oracle.as.t2p.sdk.util.J2EEUtil;
import oracle.as.t2p.sdk.util.JarUtil;
import oracle.as.t2p.sdk.util.ServerStartUtility;
import oracle.as.t2p.sdk.util.WLSUtil;
import oracle.tip.mft.exception.MFTException;
import oracle.tip.mft.plugin.MFTMetadata;
import oracle.tip.mft.plugin.MFTMetadataUtil;
import oracle.tip.mft.system.MFTUtil;

public class MFTPluginPasteConfigImpl extends FMWT2PPasteConfig {

  /**
   * Reassigned during validation and in startMFTServer; the polling loop there reads it.
   */
  private MBeanServerConnection runtimeConnection = null;
  private ServerBean mftServer = null;
  private boolean sslEnabled = false;
  /**
   * Stays false when no connection is made or the application is absent, and in that case
   * doPasteConfig does nothing beyond its trace.
   */
  private boolean isMFTDomain=false;

  private static final MFTPluginUtil mftUtil = new MFTPluginUtil();

  /**
   * Besides validating, this method starts the hosting server, so it must finish before
   * doPasteConfig imports anything.
   */
  public void doPasteConfigValidation(FMWT2PPasteBean fmwClonerBean) throws FMWT2PPasteConfigException {
    MFTPluginLoggerUtil.logTraceId(ParamKey.MFT_CLONE_94513_TRC.getDesc());
    PasteArgumentBean pasteBean = fmwClonerBean.getPasteArgumentBean();
    String domainHostname = pasteBean.getDomainHostname();
    int domainPort = pasteBean.getDomainPort();
    String domainAdminUsername = pasteBean.getDomainAdminUsername();
    String domainPassword = pasteBean.getDomainPassword();
    try {
      runtimeConnection = WLSUtil.getRunTimeMBeanServerConnection(domainHostname, domainPort, domainAdminUsername, domainPassword);
      if (runtimeConnection != null) {
        if (WLSUtil.isApplicationPresentInDomain(MFTPluginConstants.MFT_APP_NAME)) {
          isMFTDomain=true;
        }
        else
          isMFTDomain=false;
      }
      if (isMFTDomain) {
        String productHomeDirectory = fmwClonerBean.getProductDirectory();
        // This copy exception is caught below along with every other failure here and rethrown as
        // a paste exception with the 94708 message.
        if (productHomeDirectory == null) {
          MFTPluginLoggerUtil.logErrorCauseActionId("MFT_CLONE_94700");
          throw new FMWT2PCopyConfigException(MFTPluginResourceUtil.getMessage(ParamKey.MFT_CLONE_94700_ERR.getDesc()));
        }

        mftServer = WLSUtil.getManagedServer(MFTPluginConstants.MFT_APP_NAME);
        if (mftServer == null) {
          MFTPluginLoggerUtil.logErrorCauseActionId("MFT_CLONE_94700");
          throw new FMWT2PPasteConfigException(MFTPluginResourceUtil.getMessage(ParamKey.MFT_CLONE_94700_ERR.getDesc()));
        }
        String serverName = mftServer.getServerName();
        String listenAddr = mftServer.getListenAddress();
        // A null or empty listen address becomes localhost, and it is stored back for the later
        // import.
        String serverListenAddress = ((listenAddr != null) && (listenAddr.length() != 0)) ? listenAddr : "localhost";
        mftServer.setListenAddress(serverListenAddress);
        // A listen port of 0 or below marks the server as SSL-only.
        if (mftServer.getListenPort() <= 0) {
          sslEnabled = true;
        }
        // If SSL is enabled and an administration port is configured, use it instead
        int port = mftServer.getListenPort();
        int sslPort = mftServer.getSslPort();
        if ((sslEnabled) && (mftServer.getAdministrationPort() > 0)) {
          sslPort = mftServer.getAdministrationPort();
        }
        String[] serverInfo = { serverName, serverListenAddress, String.valueOf(port), String.valueOf(sslPort), productHomeDirectory };
        MFTPluginLoggerUtil.logTraceId(ParamKey.MFT_CLONE_94517_TRC.getDesc(), serverInfo);

        mftServer.print();
        // The server is started before the managed server runtime connection below is opened.
        startMFTServer(mftServer, pasteBean);
        runtimeConnection = WLSUtil.getManagedServerRuntimeServerConnection(domainHostname, domainPort, domainAdminUsername, domainPassword);
      }
    }
    catch (Exception e) {
      // Every exception from the block, whatever its cause, is reduced to the same 94708 message.
      e.printStackTrace();
      MFTPluginLoggerUtil.logErrorCauseActionId("MFT_CLONE_94708");
      throw new FMWT2PPasteConfigException(MFTPluginResourceUtil.getMessage(ParamKey.MFT_CLONE_94708_CAUSE.getDesc()));
    }
  }

  /**
   * For a server other than the admin server, it requests a start and polls until the application
   * is active. tries starts at 1 and the loop stops at 100, so there are at most 99 sleeps of 5
   * seconds, about 495 seconds. If the application is still inactive after that, it throws.
   */
  private void startMFTServer(ServerBean mftManagedServer, PasteArgumentBean pasteBean) throws Exception {
    int tries = 1;
    int timeOutTries = 100;

    String adminServerName = J2EEUtil.getAdminServerName();
    String mftServerName = mftManagedServer.getServerName();
    if (!mftServerName.equalsIgnoreCase(adminServerName)) {
      String domainAdminUserName = pasteBean.getDomainAdminUsername();
      String domainPassword = pasteBean.getDomainPassword();
      String domainHostName = pasteBean.getDomainHostname();
      int domainPort = pasteBean.getDomainPort();
      ServerStartUtility.startManagedServer(mftServerName);
      // The runtime connection is reopened after the start request, and the polling below uses it.
      runtimeConnection = WLSUtil.getRunTimeMBeanServerConnection(domainHostName, domainPort, domainAdminUserName, domainPassword);
      // Poll until the MFT application is active or the retry limit is reached
      while (
      !WLSUtil.isApplicationActive(runtimeConnection, MFTPluginConstants.MFT_APP_NAME, mftServer.getServerName()) && (tries < timeOutTries)) {
        Thread.sleep(5000);
        tries++;
      }
      // One more check after the loop decides the result, so success on the last poll still
      // passes.
      if (
      !WLSUtil.isApplicationActive(runtimeConnection, MFTPluginConstants.MFT_APP_NAME, mftServer.getServerName())) {
        MFTPluginLoggerUtil.logErrorCauseActionId("MFT_CLONE_94708");
        throw new FMWT2PPasteConfigException(MFTPluginResourceUtil.getMessage(ParamKey.MFT_CLONE_94708_CAUSE.getDesc()));
      }
    }
    else if (mftServer.getServerName().equalsIgnoreCase(adminServerName)) {
      // When the application runs on the admin server, nothing is started and only a trace is
      // written.
      MFTPluginLoggerUtil.logTraceId(ParamKey.MFT_CLONE_94505_TRC.getDesc());
    }
  }

  public void doPrePasteConfig(FMWT2PPasteBean fmwt2pBean) throws FMWT2PPasteConfigException {
    MFTPluginLoggerUtil.logTraceId(ParamKey.MFT_CLONE_94514_TRC.getDesc());
  }

  /**
   * Runs only for a domain where the application was found; the steps run in order extract,
   * metadata, rewrite and import, and each failure raises a paste exception.
   */
  public void doPasteConfig(FMWT2PPasteBean fmwt2pBean) throws FMWT2PPasteConfigException {
    MFTPluginLoggerUtil.logTraceId(ParamKey.MFT_CLONE_94515_TRC.getDesc());
    //Extract the exported metadata archive to the temporary location.
    if (isMFTDomain){
      boolean metadataArchiveExtracted = extractMFTArchiveToTempLoc(fmwt2pBean);
      if (!metadataArchiveExtracted) {
        throw new FMWT2PPasteConfigException(MFTPluginResourceUtil.getMessage(ParamKey.MFT_CLONE_94507_TRC.getDesc()));
      }
      //Get MFT metadata
      MFTMetadata metadata = null;
      try {
        // Any exception while building the metadata from the move plan is wrapped with the 94501
        // message.
        metadata = mftUtil.getMetadataFromMovePlan(fmwt2pBean,mftServer,sslEnabled );
      }
      catch (Exception e) {
        throw new FMWT2PPasteConfigException(MFTPluginResourceUtil.getMessage(ParamKey.MFT_CLONE_94501_TRC.getDesc()), e);
      }

      if (metadata == null) {
        throw new FMWT2PPasteConfigException(MFTPluginResourceUtil.getMessage(ParamKey.MFT_CLONE_94506_TRC.getDesc()));
      }
      // Update the metadata
      MFTMetadataUtil metadataUtil = new MFTMetadataUtil();
      metadataUtil.setLogger(MFTPluginLoggerUtil.getLogger());
      // For example, if nextLong returns 123 the new file is named tmp123mftexport.zip in the
      // temporary export directory; the value can also be negative.
      String tempExportFile = mftUtil.getTempExportFileDirLoc() + File.separator + "tmp" + new Random().nextLong() + MFTPluginConstants.MFT_EXPORT_FILE;
      try {
        // Reads the export at the utility's temporary file location and writes the updated copy to
        // the new file, which is the one imported below.
        metadataUtil.updateMetadata(mftUtil.getTempExportFileLoc(), tempExportFile, metadata);
      }
      catch (MFTException e) {
        throw new FMWT2PPasteConfigException(MFTPluginResourceUtil.getMessage(ParamKey.MFT_CLONE_94509_TRC.getDesc()), e);
      }


      String productHomeDirectory = fmwt2pBean.getProductDirectory();
      //Update configuration
      MFTPluginLoggerUtil.logTraceId(ParamKey.MFT_CLONE_94518_TRC.getDesc(), new String[] { tempExportFile });
      String host = mftServer.getListenAddress();
      // Same port rule as the copy side: the listen port without SSL, otherwise the SSL port, or
      // the administration port when one is set.
      int port = sslEnabled ? mftServer.getSslPort() : mftServer.getListenPort();
      // If SSL is enabled and an administration port is configured, use it instead
      if ((sslEnabled) && (mftServer.getAdministrationPort() > 0)) {
        port = mftServer.getAdministrationPort();
      }
      // A non-zero return from the import means failure.
      if (mftUtil.importMFTMetadata(sslEnabled,productHomeDirectory,tempExportFile, fmwt2pBean, host, port) != 0) {
        throw new FMWT2PPasteConfigException(MFTPluginResourceUtil.getMessage(ParamKey.MFT_CLONE_94506_TRC.getDesc()));
      }
    }
  }

  public void doPostPasteConfig(FMWT2PPasteBean fmwt2pBean) throws FMWT2PPasteConfigException {
    // Only writes a trace entry.
    MFTPluginLoggerUtil.logTraceId(ParamKey.MFT_CLONE_94516_TRC.getDesc());
  }

  /**
   * Looks in the archive jar under the source id and the repository export directory and extracts
   * only the file named mftexport.zip into the temporary export directory. It returns false, after
   * printing the stack trace, if extraction throws.
   */
  private boolean extractMFTArchiveToTempLoc(FMWT2PPasteBean fmwt2pBean) {
    JarUtil jarUtil = new JarUtil();
    String actualSrcId = getActualSrcId();
    String searchString = mftUtil.getRepositoryExportDirLoc();
    // The search path is converted by the utility before matching, since the copy side built the
    // entry name with the platform separator.
    searchString = MFTUtil.getInstance().getDirectoryStringInGlobalDirConvention(searchString);
    String fileNameToBeExtracted = MFTPluginConstants.MFT_EXPORT_FILE;
    String targetLoc = mftUtil.getTempExportFileDirLoc();
    String jarFilePath = fmwt2pBean.getPasteArgumentBean().getArchiveLocation();
    try {

      jarUtil.extractExactFileNameToTargetLoc(jarFilePath, actualSrcId, searchString, fileNameToBeExtracted, targetLoc);
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }
}
