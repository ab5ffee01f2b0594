/*
 * Carries out the copy phase for the application deployed as mft-app. Validation connects to the
 * domain's runtime MBean server and checks whether that application is deployed. If it is,
 * validation records the managed server that hosts it and whether the server is reachable only
 * over SSL. doCopyConfig later reads these instance fields, so validation must run first on the
 * same object. The copy step exports the application metadata through MFTPluginUtil and takes the
 * resulting move plan. It then adds the work directory and the exported zip to the archive jar and
 * returns the plan.
 */
package oracle.as.t2p.plugin.mft.impl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServerConnection;

import oracle.as.t2p.plugin.mft.constants.MFTPluginConstants;
import oracle.as.t2p.plugin.mft.system.ParamKey;
import oracle.as.t2p.plugin.mft.util.MFTPluginLoggerUtil;
import oracle.as.t2p.plugin.mft.util.MFTPluginResourceUtil;
import oracle.as.t2p.plugin.mft.util.MFTPluginUtil;
import oracle.as.t2p.sdk.model.bean.CopyArgumentBean;
import oracle.as.t2p.sdk.model.bean.FMWT2PCopyBean;
import oracle.as.t2p.sdk.model.bean.ServerBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PCopyConfigException;
import oracle.as.t2p.sdk.model.interfaces.FMWT2PCopyConfig;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovableComponent;
import oracle.as.t2p.sdk.util.JarUtil;
import oracle.as.t2p.sdk.util.WLSUtil;

public class MFTPluginCopyConfigImpl extends FMWT2PCopyConfig {

  /**
   * Only checked for null; a null connection leaves the domain flag untouched.
   */
  private MBeanServerConnection domainConn = null;
  private ServerBean mftServer = null;
  /**
   * Set to true only when the hosting server has no positive plain listen port; it then selects
   * the SSL or administration port for the export.
   */
  private boolean sslEnabled = false;
  /**
   * Stays false unless validation finds the application, and in that case doCopyConfig returns
   * null instead of a plan.
   */
  private boolean isMFTDomain=false;

  /**
   * Static, so every instance shares one utility; it supplies the temporary export locations and
   * holds the move plan read after the export.
   */
  private static final MFTPluginUtil mftUtil = new MFTPluginUtil();


  /**
   * Resolves the hosting server and fills the three fields that doCopyConfig depends on; every
   * failure inside the try block is reported as a 94701 copy error.
   */
  public void doCopyConfigValidation(FMWT2PCopyBean fmwt2pBean) throws FMWT2PCopyConfigException {
    MFTPluginLoggerUtil.logTraceId(ParamKey.MFT_CLONE_94510_TRC.getDesc());
    CopyArgumentBean copyBean = fmwt2pBean.getCopyArgumentBean();
    String domainHostname = copyBean.getDomainHostname();
    int domainPort = copyBean.getDomainPort();
    String domainAdminUsername = copyBean.getDomainAdminUsername();
    String domainPassword = copyBean.getDomainPassword();

    try {
      domainConn = WLSUtil.getRunTimeMBeanServerConnection(domainHostname, domainPort, domainAdminUsername, domainPassword);
      if (domainConn != null) {
        if (WLSUtil.isApplicationPresentInDomain(MFTPluginConstants.MFT_APP_NAME)) {
          isMFTDomain=true;
        }
        else
          isMFTDomain=false;
      }
      // With a null connection the flag keeps its prior value, which is false on a fresh instance,
      // so all the checks below are skipped.
      if (isMFTDomain) {
        String productHomeDirectory = fmwt2pBean.getProductDirectory();
        // This exception, like the one for a missing server, is caught below and rethrown with the
        // 94701 message.
        if (productHomeDirectory == null) {
          MFTPluginLoggerUtil.logErrorCauseActionId("MFT_CLONE_94700");
          throw new FMWT2PCopyConfigException(MFTPluginResourceUtil.getMessage(ParamKey.MFT_CLONE_94700_ERR.getDesc()));
        }

        mftServer = WLSUtil.getManagedServer(MFTPluginConstants.MFT_APP_NAME);
        if (mftServer == null) {
          MFTPluginLoggerUtil.logErrorCauseActionId("MFT_CLONE_94700");
          throw new FMWT2PCopyConfigException(MFTPluginResourceUtil.getMessage(ParamKey.MFT_CLONE_94700_ERR.getDesc()));
        }
        String serverName = mftServer.getServerName();
        String listenAddr = mftServer.getListenAddress();
        // A null or empty listen address becomes localhost, and it is written back so the export
        // later connects to the same host.
        String serverListenAddress = ((listenAddr != null) && (listenAddr.length() != 0)) ? listenAddr : "localhost";
        mftServer.setListenAddress(serverListenAddress);
        // A listen port of 0 or below is read as an SSL-only server.
        if (mftServer.getListenPort() <= 0) {
          sslEnabled = true;
        }
        // If SSL is enabled and an administration port is configured, use it instead
        int port = mftServer.getListenPort();
        int sslPort = mftServer.getSslPort();
        // For example, listen port 0, SSL port 7002 and administration port 9002 give 9002 in the
        // trace; this value is only logged here.
        if ((sslEnabled) && (mftServer.getAdministrationPort() > 0)) {
          sslPort = mftServer.getAdministrationPort();
        }
        // The order must match the placeholders of the 94517 trace message: name, address, plain
        // port, SSL port, product home.
        String[] serverInfo = { serverName, serverListenAddress, String.valueOf(port), String.valueOf(sslPort), productHomeDirectory };
        MFTPluginLoggerUtil.logTraceId(ParamKey.MFT_CLONE_94517_TRC.getDesc(), serverInfo);

        mftServer.print();

      }
    }
    catch (Exception e) {
      MFTPluginLoggerUtil.logErrorCauseActionId("MFT_CLONE_94701", null, new String[] { e.getMessage() }, null);
      throw new FMWT2PCopyConfigException(MFTPluginResourceUtil.getMessage(ParamKey.MFT_CLONE_94701_ERR.getDesc(), new String[] { e.getMessage() }));
    }
  }

  /**
   * Returns null for a domain without the application, and otherwise a list with the single plan;
   * it relies on the fields set during validation.
   */
  public List<MovableComponent> doCopyConfig(FMWT2PCopyBean fmwt2pBean) throws FMWT2PCopyConfigException {
    if (isMFTDomain){
      MFTPluginLoggerUtil.logTraceId(ParamKey.MFT_CLONE_94511_TRC.getDesc());
      List<MovableComponent> mftPluginList = new ArrayList<>();
      MovableComponent mftComponent = getMFTMovePlan(fmwt2pBean);
      if (mftComponent != null) {
        mftPluginList.add(mftComponent);
      }
      return mftPluginList;
    }
    return null;
  }

  /**
   * Only writes a trace entry; the copy phase does no work here.
   */
  public void doPostCopyConfig(FMWT2PCopyBean fmwt2pBean) {
    MFTPluginLoggerUtil.logTraceId(ParamKey.MFT_CLONE_94512_TRC.getDesc());
  }

  /**
   * Exports the metadata, reads the move plan, then stores the export in the archive; any of these
   * steps failing raises a copy exception.
   */
  private MovableComponent getMFTMovePlan(FMWT2PCopyBean fmwt2pBean) throws FMWT2PCopyConfigException {
    CopyArgumentBean copyBean = fmwt2pBean.getCopyArgumentBean();
    MovableComponent mftComponent = null;

    String host = mftServer.getListenAddress();
    // This repeats the port choice logged during validation, for example listen 7001 without SSL
    // gives 7001, while SSL with administration port 9002 gives 9002.
    int port = sslEnabled ? mftServer.getSslPort() : mftServer.getListenPort();
    // If SSL is enabled and an administration port is configured, use it instead
    if ((sslEnabled) && (mftServer.getAdministrationPort() > 0)) {
      port = mftServer.getAdministrationPort();
    }

    String user = copyBean.getDomainAdminUsername();
    String password = copyBean.getDomainPassword();
    String productHomeDirectory = fmwt2pBean.getProductDirectory();

    // A non-zero result means the export failed; the export is written to the utility's temporary
    // export file location.
    int exportResult = mftUtil.exportMFTMetadata(fmwt2pBean,host, port, user, password, sslEnabled, productHomeDirectory, mftUtil.getTempExportFileLoc());
    if (exportResult != 0) {
      MFTPluginLoggerUtil.logErrorCauseActionId("MFT_CLONE_94706");
      throw new FMWT2PCopyConfigException(MFTPluginResourceUtil.getMessage(ParamKey.MFT_CLONE_94706_ERR.getDesc(), null));
    }
    // The plan is read from the shared utility only after a successful export.
    mftComponent = mftUtil.getMovePlan();

    //If no plan was produced, throw exception
    if (mftComponent == null) {
      MFTPluginLoggerUtil.logErrorCauseActionId("MFT_CLONE_94707");
      throw new FMWT2PCopyConfigException(MFTPluginResourceUtil.getMessage(ParamKey.MFT_CLONE_94707_ERR.getDesc(), null));
    }

    // A false result from the archive step becomes a copy exception, so a plan is returned only
    // when both entries were added.
    boolean metadataAdded = addMetadataArchiveToJar();
    if (!metadataAdded) {
      throw new FMWT2PCopyConfigException(MFTPluginResourceUtil.getMessage(ParamKey.MFT_CLONE_94502_TRC.getDesc()));
    }
    return mftComponent;
  }

  /**
   * Returns false, after printing the stack trace, if adding either entry throws, and returns true
   * otherwise.
   */
  private final boolean addMetadataArchiveToJar() {
    JarUtil jarUtil = new JarUtil();
    try {
      // Add the MFT work folder to the exported jar and also the exported configuration zip file
      jarUtil.addDirToJar(getJarOutputStream(), MFTPluginConstants.MFT_T2P_DIR, "REPOSITORY");
      // For example, a temporary export directory /tmp/x gives /tmp/x/mftexport.zip on a system
      // whose separator is a slash.
      String exportedMetadata = mftUtil.getTempExportFileDirLoc() + File.separator + MFTPluginConstants.MFT_EXPORT_FILE;
      // The entry is prefixed with the source id so that the paste side, which searches under the
      // same id and repository export directory, can find it.
      String archiveEntryPoint =getActualSrcId()+File.separator+mftUtil.getRepositoryExportDirLoc();
      MFTPluginLoggerUtil.logInfoId(ParamKey.MFT_CLONE_94007_INFO.getDesc(), new String[] {exportedMetadata,archiveEntryPoint});
      jarUtil.addFileToJar(getJarOutputStream(), exportedMetadata, archiveEntryPoint);
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }


}
