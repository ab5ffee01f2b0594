/*
 * Runs the offline binary patching goal on a home in one of two modes chosen by the session's
 * apply-image flag. In image mode it applies a full home image, or on rollback restores the backup
 * location, through the home-cloning product support. Otherwise it registers a patch location, a
 * parent directory of patches or rollback IDs with the OPatch binary engine and runs apply or
 * rollback. For remote execution, prepareRemoteActionExecutionHost pushes the image or patch and
 * records paths and switches as action parameters. setupRemoteActionExecutionEnvironment reads the
 * same keys back into a mutable session, so the two must agree on key names.
 */
package com.oracle.glcm.patch.auto.action;

import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.common.util.reporting.Reporting;
import com.oracle.cie.remote.RemoteConnectionException;
import com.oracle.cie.remote.RemoteConnectionHandler;
import com.oracle.glcm.patch.auto.OPatchAutoException;
import com.oracle.glcm.patch.auto.OPatchAutoHelper;
import com.oracle.glcm.patch.auto.OPatchAutoOption;
import com.oracle.glcm.patch.auto.OPatchAutoOptions;
import com.oracle.glcm.patch.auto.lifecycle.Goal;
import com.oracle.glcm.patch.auto.lifecycle.OfflinePhase;
import com.oracle.glcm.patch.auto.product.ProductSupport;
import com.oracle.glcm.patch.auto.product.ProductSupportManager;
import com.oracle.glcm.patch.auto.session.MutablePatchSession;
import com.oracle.glcm.patch.auto.session.PatchSession;
import com.oracle.glcm.patch.auto.session.PatchTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Level;

import oracle.opatch.opatchsdk.OPatchContext;
import oracle.opatch.opatchsdk.OPatchException;
import oracle.opatchauto.core.binary.OPatchAutoBinary;
import oracle.opatchauto.core.binary.OracleTarget;
import oracle.opatchauto.core.binary.PatchResult;
import oracle.opatchauto.core.binary.PatchingSessionOptions;
import oracle.opatchauto.core.binary.SessionPatches;
import oracle.opatchauto.core.binary.SessionResults;

public class BinaryPatchAction extends CommonPatchAction
{
  public BinaryPatchAction()
  {
    // Binds this action to the binary_patching goal only.
    super(new Goal[]{OfflinePhase.Goal.binary_patching});
  }

  /**
   * Returns a one-element set holding just the default product type.
   */
  public Set<String> getSupportedProductTypes()
  {
    Set types = new LinkedHashSet();
    types.add(ProductSupportManager.getDefaultProductType().getType());
    return types;
  }

  /**
   * Only a value that Boolean.parseBoolean reads as true, such as "true" or "TRUE", makes
   * image.location required. A missing or other value leaves that option as it was, and the goals
   * argument is not consulted.
   */
  public void updateOptions(OPatchAutoOptions options, Set<Goal> goals)
    throws OPatchAutoException
  {
    OPatchAutoOption applyImageOption = options.getOption("apply.image");
    if (applyImageOption.hasValue()) {
      if ((Boolean.parseBoolean(applyImageOption.getValue())))
      {
        OPatchAutoOption imageLocationOption = options.getOption("image.location");
        imageLocationOption.setRequired(true);
      }
    }
  }

  /**
   * Image mode always needs the action. Otherwise any non-null patch location, base directory or
   * patch ID is enough, even an empty string, so the empty-string checks happen later in execute.
   */
  public boolean isActionRequired(PatchTarget patchTarget) throws PatchActionException
  {
    if (getPatchSession().isApplyImageEnabled())
    {
      return true;
    }
    if ((getPatchSession().getPatchLocation() != null) || (getPatchSession().getPatchBaseDirectory() != null) || (getPatchSession().getPatchId() != null))
    {
      return true;
    }
    return false;
  }

  public boolean isActionRequiredLocalOnly() {
    return true;
    }

  public boolean isRollbackSupported() {
    return true;
    }

  public boolean isAnalyzeSupported() {
    return true;
    }

  public String getDisplayName(){
    return OPatchAutoHelper.getLocalizedString("BinaryPatchAction.display.name", new Object[0]);
  }

  /**
   * Out-of-place remote execution is requested only in image mode.
   */
  public boolean isRemoteOutOfPlaceRequired()
  {
    return getPatchSession().isApplyImageEnabled();
  }

  /**
   * The image branch returns early. The patch branch below runs only when apply-image is off, and
   * both branches report failures as a result object rather than throwing.
   */
  public PatchActionResult execute(PatchTarget patchTarget)
  {

    PatchSession patchSession = getPatchSession();
    ProductSupportManager productSupportManager = getPatchSession().getProductSupportManager();
    if (getPatchSession().isApplyImageEnabled())
    {
      try
      {
    	  // Analyze is not supported with an image. The exception is caught below and becomes a
    	  // failed result.
    	  if (patchSession.isAnalyze()) throw new OPatchAutoException("70002", new Object[0]);
        ProductSupport productSupport = productSupportManager.getHomeCloningProductSupport(patchTarget);

        if (productSupport == null) {
          throw new PatchActionException("70003", new Object[] { patchTarget.getHome().getLocation() });
        }

        // Rollback swaps the current home back from backup.location. Apply installs the image into
        // the home and uses the same option as the place to keep the old one.
        if (getPatchSession().isRollback())
        {
          File currentHome = new File(patchTarget.getHome().getLocation());
          File originalHome = new File(productSupportManager.getOptions().getOption("backup.location").getValue());

          Reporting.report(OPatchAutoHelper.getLocalizedString("BinaryPatchAction.rollback.home", new Object[] { originalHome }));
          productSupport.rollbackToOriginalHome(currentHome, originalHome, patchTarget.getHome().getInvPtrLoc());
        }
        else
        {
          File destHome = new File(patchTarget.getHome().getLocation());
          File backupLocation = new File(productSupportManager.getOptions().getOption("backup.location").getValue());
          String imageFilePath = getPatchSession().getImageLocation();
          // A missing or blank image path fails here before any home is touched.
          if (StringUtil.isNullOrEmpty(imageFilePath, true))
          {
            throw new OPatchAutoException("70004", new Object[0]);
          }

          File imageFile = new File(imageFilePath);
          Reporting.report(OPatchAutoHelper.getLocalizedString("BinaryPatchAction.applying.home.image", new Object[] { imageFile, destHome }));

          productSupport.applyHomeImage(imageFile, destHome, backupLocation, patchTarget.getHome().getInvPtrLoc());
        }
      }
      catch (Exception e) {
        // Every exception, including the PatchActionException thrown above, is converted into a
        // failed result.
        return new PatchActionResult(e);
      }

      return new PatchActionResult();
    }

    String oracleHomePath = patchTarget.getHome().getLocation();
    String invPtrLoc = patchTarget.getHome().getInvPtrLoc();
    String patchLocation = getPatchSession().getPatchLocation();
    String patchBaseDir = getPatchSession().getPatchBaseDirectory();
    boolean analyze = patchSession.isAnalyze();
    // Sets a process-wide system property for the engine. The finally block clears it however the
    // try exits.
    System.setProperty("OPatch.ORACLE_HOME", oracleHomePath);
    try
    {
      OracleTarget ot = new OracleTarget(oracleHomePath);
      PatchingSessionOptions options = new PatchingSessionOptions(ot);
      // Empty strings count as absent, so only a non-empty value sets the flag.
      if ((patchLocation != null) && (patchLocation.length() > 0)) {
        options.setHasPatchLocn(true);
      }
      if ((patchBaseDir != null) && (patchBaseDir.length() > 0)) {
        options.setHasPatchDir(true);
      }
      SessionPatches patches = new SessionPatches();
      SessionResults addPatchResults = new SessionResults();

      // Rollback by ID applies only when rolling back with a non-blank patch ID. Otherwise patches
      // are loaded from the location or directory even during rollback.
      boolean patchIdRollback = (patchSession.isRollback()) && (!StringUtil.isNullOrEmpty(patchSession.getPatchId(), true));
      if (patchIdRollback) {
        ArrayList ids = new ArrayList();
        String id = patchSession.getPatchId();
        // Splits a comma list and drops blanks, so "123, 456,,789" registers 123, 456 and 789.
        for (String token : id.split(",")) {
          if (!(token = token.trim()).isEmpty())
            ids.add(token);
        }
        patches.registerRollbackPatchIDs(ids);
      } else {
        // When both a patch location and a base directory are set, the location wins and the
        // directory is ignored.
        if (options.getHasPatchLocn())
          addPatchResults = patches.addPatch(patchLocation);
        else if (options.getHasPatchDir()) {
          addPatchResults = patches.addParentLocn(patchBaseDir);
        }
      }
      // A non-ID run in which no patch was loaded fails with the message for whichever source was
      // used. The loader's summary is included.
      if ((!patchIdRollback) && (addPatchResults.getSuccessfulPatches().size() < 1)) {
        if (options.getHasPatchLocn()) {
          throw new OPatchAutoException("70005", new Object[] { patchLocation, addPatchResults.collectSessionSummary() });
        }if (options.getHasPatchDir()) {
          throw new OPatchAutoException("70006", new Object[] { patchBaseDir, addPatchResults.collectSessionSummary() });
        }
      }
      if (invPtrLoc != null) {
        options.setInvPtrLocn(invPtrLoc);
      }
      if (analyze) {
        options.setAnalyze(true);
      }
      // Conflict and relink switches are taken from the product support manager's options, which
      // the remote setup may have overwritten.
      if (productSupportManager.getOptions().getOption("force.conflict").isSwitchEnabled()) {
        options.setForceConflict(true);
      }
      if (productSupportManager.getOptions().getOption("skip.conflict").isSwitchEnabled()) {
        options.setSkipConflict(true);
      }
      if (productSupportManager.getOptions().getOption("no.relink").isSwitchEnabled()) {
        options.setNoRelink(true);
      }
      // Drops any existing OPatch context reference before the engine is built. This is repeated
      // in finally so none is left after this run.
      OPatchContext.destroyContextReference();
      OPatchAutoBinary binaryPatching = new OPatchAutoBinary(options);
      SessionResults binaryPatchingResults;
      // The same registered patch set is either rolled back or applied, depending on the session's
      // rollback flag.
      if (patchSession.isRollback())
        binaryPatchingResults = binaryPatching.rollback(patches);
      else {
        binaryPatchingResults = binaryPatching.apply(patches);
      }
      ArrayList<PatchResult> failed = binaryPatchingResults.getFailedPatches();
      // A single failed patch fails the whole action. The engine's session summary is appended to
      // the message.
      if ((failed != null) && (!failed.isEmpty()))
      {
        String operation = (patchSession.isRollback()) ? "rollback" : "apply";
        _logger.warning("Binary patching failed to " + operation + " the following patches " + failed);

        throw new OPatchAutoException(OPatchAutoHelper.getPublishedMessage("70007", new Object[0]) + "\n" + binaryPatchingResults.collectSessionSummary(), new Object[0]);
      }if (patchSession.isRollback()) {
        ArrayList<PatchResult> skipped = binaryPatchingResults.getSkippedPatches();
        if (skipped != null) {
          for (PatchResult result : skipped) {
            Reporting.report(OPatchAutoHelper.getLocalizedString("BinaryPatchAction.rollback.patch.skipped", new Object[] { result.getPatchID(), result.getReason() }));
          }
        }
      }
      if (_logger.isLoggable(Level.FINE))
        _logger.fine("Binary patching summary:\n" + binaryPatchingResults.collectSessionSummary());
    }
    catch (Throwable e) {
      _logger.log(Level.SEVERE, "Binary patching failed.", e);
      return new PatchActionResult(e);
    } finally {
      System.clearProperty("OPatch.ORACLE_HOME");
      try {
        OPatchContext.destroyContextReference();
      } catch (OPatchException e) {
        _logger.log(Level.WARNING, "Failed to OPatch destroy context reference");
      }
    }

    return new PatchActionResult();
  }

  /**
   * Runs on the local side before remote execution. Everything placed in the container here is
   * what setupRemoteActionExecutionEnvironment later reads by the same keys.
   */
  public void prepareRemoteActionExecutionHost(RemoteConnectionHandler handler, PatchActionExecutorContainer container)
    throws RemoteConnectionException, PatchActionException
  {
    String opatchAutoTmp = container.getTempLocation();

    if (getPatchSession().isApplyImageEnabled())
    {
      try {
        // Rollback in image mode transfers no image and only sends backup.location.
        if (!getPatchSession().isRollback()) {
          String remoteImageLocation = getPatchSession().getOptions().getOption("remote.image.location").getValue();
          String tempHomeLocation = null;

          // With no configured remote.image.location, a temporary path is derived from the first
          // target's home and the image file name. The helper returns the image path at index 0
          // and a temporary directory at index 1.
          if (StringUtil.isNullOrEmpty(remoteImageLocation))
          {
            String homeLoc = container.getPatchTargets().iterator().next().getHome(true).getLocation();

            File localImageLocation = new File(getPatchSession().getImageLocation());

            String[] remoteImageInfo = OPatchautoActionUtils.findTmpRemoteImagePath(homeLoc, localImageLocation.getName());

            remoteImageLocation = remoteImageInfo[0];
            tempHomeLocation = remoteImageInfo[1];
          }

          container.addPatchActionParameter("image.location", remoteImageLocation);

          File localImageLocation = new File(getPatchSession().getImageLocation());

          // The push is skipped when the helper finds the file already present on the remote host.
          if (!OPatchautoActionUtils.isFileExistInRemoteHost(handler, getPatchSession().getImageLocation(), remoteImageLocation))
          {
            OPatchautoActionUtils.prepareRemoteLocationForFileTransfer(handler, remoteImageLocation);

            _logger.info("Pushing local image " + localImageLocation + " to location " + remoteImageLocation + " on remote host " + handler.getHost());
            Reporting.report(OPatchAutoHelper.getLocalizedString("BinaryPatchAction.pushing.remote.image", new Object[] { handler.getHost().getHost(), remoteImageLocation }));

            handler.put(remoteImageLocation, localImageLocation);
          }

          // Cleanup on close removes the temporary directory if one was derived. Otherwise it
          // removes the image file itself, including one at a configured remote.image.location.
          if (!StringUtil.isNullOrEmpty(tempHomeLocation))
            handler.deleteOnClose(tempHomeLocation);
          else {
            handler.deleteOnClose(remoteImageLocation);
          }

        }

        // The backup location is sent for both apply and rollback, because the remote execute
        // reads it in either case.
        container.addPatchActionParameter("backup.location", getPatchSession().getProductSupportManager().getOptions().getOption("backup.location").getValue());
      }
      catch (OPatchAutoException e)
      {
        throw new PatchActionException(e);
      }
    }
    else
    {
      // Rollback by ID sends only the ID. No patch is pushed and the conflict and relink switches
      // are not sent in this case.
      if ((getPatchSession().isRollback()) && (getPatchSession().getPatchId() != null)) {
        container.addPatchActionParameter("id", getPatchSession().getPatchId());
      } else {
        File localPatchLocation;
        String remotePatchLocation;
        String patchLocation = getPatchSession().getPatchLocation();
        String parameterKey = "patch.location";
        // Falls back to the base directory. The parameter key records which kind was used so the
        // remote side restores it into the matching field.
        if (StringUtil.isNullOrEmpty(patchLocation, true)) {
          patchLocation = getPatchSession().getPatchBaseDirectory();
          parameterKey = "patch.base.directory";
        }
        if (StringUtil.isNullOrEmpty(patchLocation, true)) {
          throw new PatchActionException("70008", new Object[0]);
        }
        localPatchLocation = new File(patchLocation);
        // Places the patch under the container's temp location by its last path element, for
        // example /tmp/x plus /stage/12345 gives /tmp/x/12345.
        remotePatchLocation = opatchAutoTmp + "/" + localPatchLocation.getName();
        container.addPatchActionParameter(parameterKey, remotePatchLocation);
        // An existing remote path is reused without checking its contents.
        if (!handler.exists(remotePatchLocation)) {
          if (_logger.isLoggable(Level.FINER)) {
            _logger.finer("Pushing local patch " + localPatchLocation + " to location " + remotePatchLocation + " on remote host " + handler.getHost());
          }
          handler.put(remotePatchLocation, localPatchLocation);
        }

        preparePatchingOptions(container);
      }
    }
  }

  /**
   * Sends each enabled switch as "true" and omits disabled ones, so the remote side keeps its own
   * value for those.
   */
  private void preparePatchingOptions(PatchActionExecutorContainer container) throws PatchActionException
  {
    try {
      ProductSupportManager productSupportManager = getPatchSession().getProductSupportManager();
      if (productSupportManager.getOptions().getOption("force.conflict").isSwitchEnabled())
      {
        container.addPatchActionParameter("force.conflict", Boolean.TRUE.toString());
      }
      if (productSupportManager.getOptions().getOption("skip.conflict").isSwitchEnabled())
      {
        container.addPatchActionParameter("skip.conflict", Boolean.TRUE.toString());
      }
      if (productSupportManager.getOptions().getOption("no.relink").isSwitchEnabled())
      {
        container.addPatchActionParameter("no.relink", Boolean.TRUE.toString());
      }
    }
    catch (OPatchAutoException e)
    {
      throw new PatchActionException(e);
    }
  }

  /**
   * Runs on the remote side and rebuilds session state from the parameters written by
   * prepareRemoteActionExecutionHost. A missing required value fails with a PatchActionException.
   */
  public void setupRemoteActionExecutionEnvironment(MutablePatchSession patchSession, PatchActionExecutorContainer container)
    throws PatchActionException
  {
    if (patchSession.isApplyImageEnabled()) {
      // Image rollback sends no image location, so only apply requires one.
      if (!patchSession.isRollback()) {
        String imageLocation = (String)container.getPatchActionParameterValue("image.location");

        if (StringUtil.isNullOrEmpty(imageLocation, true)) {
          throw new PatchActionException("70009", new Object[0]);
        }
        patchSession.setImageLocation(imageLocation);
      }

      // backup.location is overwritten only when a non-blank value arrived. Otherwise the remote
      // host's own option stays.
      String backupLocationVal = (String)container.getPatchActionParameterValue("backup.location");
      if (!StringUtil.isNullOrEmpty(backupLocationVal, true)) {
        try {
          patchSession.getProductSupportManager().getOptions().getOption("backup.location").setValue(backupLocationVal);
        }
        catch (OPatchAutoException e)
        {
          throw new PatchActionException(e);
        }
      }
    }
    else
    {
      String patchId = null;
      if (getPatchSession().isRollback()) {
        patchId = (String)container.getPatchActionParameterValue("id");
      }
      try
      {
        // Exactly one of the three patch-info fields is set: the ID, or the patch location, or the
        // base directory.
        if (!StringUtil.isNullOrEmpty(patchId, true)) {
          patchSession.setPatchInfo(null, null, patchId);
        } else {
          String patchLocation = (String)container.getPatchActionParameterValue("patch.location");
          if (StringUtil.isNullOrEmpty(patchLocation, true)) {
            patchLocation = (String)container.getPatchActionParameterValue("patch.base.directory");
            if (StringUtil.isNullOrEmpty(patchLocation, true))
            {
              throw new PatchActionException("70010", new Object[0]);
            }
            patchSession.setPatchInfo(null, patchLocation, null);
          }
          else {
            patchSession.setPatchInfo(patchLocation, null, null);
          }
        }
        // Switches are applied after the patch info in both the ID and the location cases.
        setUpPatchingOptions(patchSession, container);
      }
      catch (OPatchAutoException e) {
        throw new PatchActionException(e);
      }
    }
  }

  /**
   * Copies each received switch value into the remote options. Absent or blank parameters leave
   * the existing option values unchanged.
   */
  private void setUpPatchingOptions(MutablePatchSession patchSession, PatchActionExecutorContainer container)
    throws OPatchAutoException
  {
    String forceConflictVal = (String)container.getPatchActionParameterValue("force.conflict");
    ProductSupportManager productSupportManager = patchSession.getProductSupportManager();
    if (!StringUtil.isNullOrEmpty(forceConflictVal, true))
    {
      productSupportManager.getOptions().getOption("force.conflict").setValue(forceConflictVal);
    }
    String skipConflictVal = (String)container.getPatchActionParameterValue("skip.conflict");
    if (!StringUtil.isNullOrEmpty(skipConflictVal, true))
    {
      productSupportManager.getOptions().getOption("skip.conflict").setValue(skipConflictVal);
    }
    String noRelinkVal = (String)container.getPatchActionParameterValue("no.relink");
    if (!StringUtil.isNullOrEmpty(noRelinkVal, true))
    {
      productSupportManager.getOptions().getOption("no.relink").setValue(noRelinkVal);
    }
  }
}
