package com.bea.wli.config.messages;

import com.bea.alsb.common.catalog.CatalogLogger;
import com.bea.alsb.common.catalog.CatalogMessage;

import java.util.logging.Logger;

/**
 * Thin wrapper over a CatalogLogger; each message method logs one numbered catalog entry and
 * returns the CatalogMessage so callers can also throw or wrap it.
 */
public class ConfigLogger
{
  /**
   * Resource bundle holding the localized text for every message number below.
   */
  private static final String BUNDLE_NAME = "com.bea.wli.config.messages.ConfigLogLocalizer";

  /**
   * Instance field, not static: each ConfigLogger owns its own CatalogLogger, and the named-logger
   * constructor replaces this default one.
   */
  private CatalogLogger LOGGER = new CatalogLogger("oracle.osb.configfwk.config",
      BUNDLE_NAME,
      "OSB", ConfigLogger.class.getClassLoader());

  public ConfigLogger()
  {
  }

  /**
   * Same bundle, catalog and class loader as the default, so only the underlying logger name
   * changes and message numbers resolve identically.
   */
  public ConfigLogger(String loggerName)
  {
    // The class loader of ConfigLogger is passed so the localizer bundle is found next to this
    // class regardless of the caller's loader.
    LOGGER = new CatalogLogger(loggerName, BUNDLE_NAME, "OSB",
        ConfigLogger.class.getClassLoader());
  }

  /**
   * Logs a message that was already built, for example one returned earlier by a method below.
   */
  public void log(CatalogMessage message)
  {
    LOGGER.log(message);
  }

  /**
   * Exposes the underlying java.util.logging logger so callers can check levels or attach
   * handlers.
   */
  public Logger getLogger()
  {
    return LOGGER.getLogger();
  }

  /** ConfigLogLocalizer MessageKey: invalidRef Catalog: OSB MessageNumber: 390001
Severity: NOTIFICATION MessageDetailSeverity: NOTIFICATION:1
   **/
  public CatalogMessage invalidRef(String ref)
  {
    // Pattern for every method here: message number, then severity with detail level, then the
    // arguments in the order the bundle's placeholders expect; reordering the array shifts the
    // text.
    return LOGGER.log("390001", "NOTIFICATION:1", new Object[] { ref });
  }

  /** ConfigLogLocalizer MessageKey: cyclicRef Catalog: OSB MessageNumber: 390002
Severity: NOTIFICATION MessageDetailSeverity: NOTIFICATION:1
   **/
  public CatalogMessage cyclicRef(String ref)
  {
    return LOGGER.log("390002", "NOTIFICATION:1", new Object[] { ref });
  }

  /** ConfigLogLocalizer MessageKey: childHasNoParents Catalog: OSB MessageNumber: 390003
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage childHasNoParents(String child)
  {
    return LOGGER.log("390003", "ERROR:1", new Object[] { child });
  }

  /** ConfigLogLocalizer MessageKey: childHasMultipleParents Catalog: OSB MessageNumber: 390004
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage childHasMultipleParents(String child)
  {
    return LOGGER.log("390004", "ERROR:1", new Object[] { child });
  }

  /** ConfigLogLocalizer MessageKey: danglingChildReference Catalog: OSB MessageNumber: 390005
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage danglingChildReference(String child, String parent)
  {
    // Argument order is child then parent; the bundle text depends on this order.
    return LOGGER.log("390005", "ERROR:1", new Object[] { child, parent });
  }

  /** ConfigLogLocalizer MessageKey: multipleChildContainment Catalog: OSB MessageNumber: 390006
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage multipleChildContainment(String child, String parent, String otherParent)
  {
    // Three placeholders: the child, the parent that contains it, and the other parent that also
    // contains it.
    return LOGGER.log("390006", "ERROR:1", new Object[] { child, parent, otherParent });
  }

  /** ConfigLogLocalizer MessageKey: noExecRecord Catalog: OSB MessageNumber: 390013
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage noExecRecord()
  {
    // No arguments; an empty array is still passed, never null.
    return LOGGER.log("390013", "ERROR:1", new Object[] { });
  }

  /** ConfigLogLocalizer MessageKey: taskAlreadyUndone Catalog: OSB MessageNumber: 390014
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage taskAlreadyUndone()
  {
    return LOGGER.log("390014", "ERROR:1", new Object[] { });
  }

  /** ConfigLogLocalizer MessageKey: noUndoRecord Catalog: OSB MessageNumber: 390015
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage noUndoRecord()
  {
    return LOGGER.log("390015", "ERROR:1", new Object[] { });
  }

  /** ConfigLogLocalizer MessageKey: undoTaskFailed Catalog: OSB MessageNumber: 390018
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage undoTaskFailed()
  {
    return LOGGER.log("390018", "ERROR:1", new Object[] { });
  }

  /** ConfigLogLocalizer MessageKey: noSessionExecRecords Catalog: OSB MessageNumber: 390019
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage noSessionExecRecords(String sessionName)
  {
    return LOGGER.log("390019", "ERROR:1", new Object[] { sessionName });
  }

  /** ConfigLogLocalizer MessageKey: firstSystemInit Catalog: OSB MessageNumber: 390020
Severity: NOTIFICATION MessageDetailSeverity: NOTIFICATION:1
   **/
  public CatalogMessage firstSystemInit()
  {
    return LOGGER.log("390020", "NOTIFICATION:1", new Object[] { });
  }

  /** ConfigLogLocalizer MessageKey: creatingOOTBLocation Catalog: OSB MessageNumber: 390021
Severity: NOTIFICATION MessageDetailSeverity: NOTIFICATION:1
   **/
  public CatalogMessage creatingOOTBLocation(String location)
  {
    return LOGGER.log("390021", "NOTIFICATION:1", new Object[] { location });
  }

  /** ConfigLogLocalizer MessageKey: creatingOOTBResource Catalog: OSB MessageNumber: 390022
Severity: NOTIFICATION MessageDetailSeverity: NOTIFICATION:1
   **/
  public CatalogMessage creatingOOTBResource(String resource)
  {
    return LOGGER.log("390022", "NOTIFICATION:1", new Object[] { resource });
  }

  /** ConfigLogLocalizer MessageKey: sessionCommitStarted Catalog: OSB MessageNumber: 390100
Severity: NOTIFICATION MessageDetailSeverity: NOTIFICATION:1
   **/
  public CatalogMessage sessionCommitStarted(String sessionName)
  {
    return LOGGER.log("390100", "NOTIFICATION:1", new Object[] { sessionName });
  }

  /** ConfigLogLocalizer MessageKey: sessionCommitFailed Catalog: OSB MessageNumber: 390101
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage sessionCommitFailed(String sessionName, Throwable cause)
  {
    // The Throwable goes in the argument array like any other parameter.
    return LOGGER.log("390101", "ERROR:1", new Object[] { sessionName, cause });
  }

  /** ConfigLogLocalizer MessageKey: sessionCommitted Catalog: OSB MessageNumber: 390102
Severity: NOTIFICATION MessageDetailSeverity: NOTIFICATION:1
   **/
  public CatalogMessage sessionCommitted(String sessionName)
  {
    return LOGGER.log("390102", "NOTIFICATION:1", new Object[] { sessionName });
  }

  /** ConfigLogLocalizer MessageKey: discardFailedAfterCommit Catalog: OSB MessageNumber: 390103
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage discardFailedAfterCommit(String sessionName, Throwable cause)
  {
    return LOGGER.log("390103", "ERROR:1", new Object[] { sessionName, cause });
  }

  /** ConfigLogLocalizer MessageKey: failedToCreateWLSChangeList Catalog: OSB MessageNumber: 390104
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage failedToCreateWLSChangeList(String sessionName, Throwable cause)
  {
    return LOGGER.log("390104", "ERROR:1", new Object[] { sessionName, cause });
  }

  /** ConfigLogLocalizer MessageKey: shortTermAutoLockEncountered Catalog: OSB MessageNumber: 390105
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage shortTermAutoLockEncountered(String sessionName, long timeout)
  {
    // The long is boxed because the argument array holds only objects.
    return LOGGER.log("390105", "ERROR:1", new Object[] { sessionName, Long.valueOf(timeout) });
  }

  /** ConfigLogLocalizer MessageKey: failedToCancelWLSChangeList Catalog: OSB MessageNumber: 390106
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage failedToCancelWLSChangeList(Throwable cause)
  {
    return LOGGER.log("390106", "ERROR:1", new Object[] { cause });
  }

  /** ConfigLogLocalizer MessageKey: sessionUpdateErrors Catalog: OSB MessageNumber: 390108
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage sessionUpdateErrors(String sessionName)
  {
    return LOGGER.log("390108", "ERROR:1", new Object[] { sessionName });
  }

  /** ConfigLogLocalizer MessageKey: failedToNotifySessionListener Catalog: OSB MessageNumber: 390109
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage failedToNotifySessionListener(String sessionName, String listener, String event, Throwable cause)
  {
    // Four placeholders in this order: session, listener, event, cause.
    return LOGGER.log("390109", "ERROR:1", new Object[] { sessionName, listener, event, cause });
  }

  /** ConfigLogLocalizer MessageKey: cannotCommit Catalog: OSB MessageNumber: 390111
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage cannotCommit()
  {
    return LOGGER.log("390111", "ERROR:1", new Object[] { });
  }

  /** ConfigLogLocalizer MessageKey: nullSession Catalog: OSB MessageNumber: 390112
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage nullSession()
  {
    return LOGGER.log("390112", "ERROR:1", new Object[] { });
  }

  /** ConfigLogLocalizer MessageKey: resourceNotModified Catalog: OSB MessageNumber: 390113
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage resourceNotModified(String resource, String sessionName)
  {
    return LOGGER.log("390113", "ERROR:1", new Object[] { resource, sessionName });
  }

  /** ConfigLogLocalizer MessageKey: coreModified Catalog: OSB MessageNumber: 390114
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage coreModified()
  {
    return LOGGER.log("390114", "ERROR:1", new Object[] { });
  }

  /** ConfigLogLocalizer MessageKey: failedToSaveWLSChanges Catalog: OSB MessageNumber: 390115
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage failedToSaveWLSChanges(String sessionName, Throwable cause)
  {
    return LOGGER.log("390115", "ERROR:1", new Object[] { sessionName, cause });
  }

  /** ConfigLogLocalizer MessageKey: failedToReleaseEditLock Catalog: OSB MessageNumber: 390116
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage failedToReleaseEditLock(Throwable cause)
  {
    return LOGGER.log("390116", "ERROR:1", new Object[] { cause });
  }

  /** ConfigLogLocalizer MessageKey: failedToInstantiateCore Catalog: OSB MessageNumber: 390117
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage failedToInstantiateCore(Throwable cause)
  {
    return LOGGER.log("390117", "ERROR:1", new Object[] { cause });
  }

  /** ConfigLogLocalizer MessageKey: failedToInstantiateSession Catalog: OSB MessageNumber: 390118
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage failedToInstantiateSession(String sessionName, Throwable cause)
  {
    return LOGGER.log("390118", "ERROR:1", new Object[] { sessionName, cause });
  }

  /** ConfigLogLocalizer MessageKey: failedToSetDescription Catalog: OSB MessageNumber: 390119
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage failedToSetDescription(String sessionName, Throwable cause)
  {
    return LOGGER.log("390119", "ERROR:1", new Object[] { sessionName, cause });
  }

  /** ConfigLogLocalizer MessageKey: failedToNotifySession Catalog: OSB MessageNumber: 390120
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage failedToNotifySession(String sessionName, Throwable cause)
  {
    return LOGGER.log("390120", "ERROR:1", new Object[] { sessionName, cause });
  }

  /** ConfigLogLocalizer MessageKey: alreadyRegistered Catalog: OSB MessageNumber: 390121
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage alreadyRegistered(String sessionName)
  {
    return LOGGER.log("390121", "ERROR:1", new Object[] { sessionName });
  }

  /** ConfigLogLocalizer MessageKey: cannotCreate Catalog: OSB MessageNumber: 390122
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage cannotCreate()
  {
    return LOGGER.log("390122", "ERROR:1", new Object[] { });
  }

  /** ConfigLogLocalizer MessageKey: invalidSession Catalog: OSB MessageNumber: 390123
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage invalidSession(String sessionName)
  {
    return LOGGER.log("390123", "ERROR:1", new Object[] { sessionName });
  }

  /** ConfigLogLocalizer MessageKey: cannotDiscard Catalog: OSB MessageNumber: 390124
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage cannotDiscard(String sessionName)
  {
    return LOGGER.log("390124", "ERROR:1", new Object[] { sessionName });
  }

  /** ConfigLogLocalizer MessageKey: notFound Catalog: OSB MessageNumber: 390125
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage notFound(String element)
  {
    return LOGGER.log("390125", "ERROR:1", new Object[] { element });
  }

  /** ConfigLogLocalizer MessageKey: noRecoveryNeeded Catalog: OSB MessageNumber: 390200
Severity: NOTIFICATION MessageDetailSeverity: NOTIFICATION:1
   **/
  public CatalogMessage noRecoveryNeeded(String sessionName)
  {
    return LOGGER.log("390200", "NOTIFICATION:1", new Object[] { sessionName });
  }

  /** ConfigLogLocalizer MessageKey: recoveryNeeded Catalog: OSB MessageNumber: 390201
Severity: NOTIFICATION MessageDetailSeverity: NOTIFICATION:1
   **/
  public CatalogMessage recoveryNeeded(String sessionName)
  {
    return LOGGER.log("390201", "NOTIFICATION:1", new Object[] { sessionName });
  }

  /** ConfigLogLocalizer MessageKey: rollingBackPrepare Catalog: OSB MessageNumber: 390202
Severity: NOTIFICATION MessageDetailSeverity: NOTIFICATION:1
   **/
  public CatalogMessage rollingBackPrepare()
  {
    return LOGGER.log("390202", "NOTIFICATION:1", new Object[] { });
  }

  /** ConfigLogLocalizer MessageKey: rollingBackRollback Catalog: OSB MessageNumber: 390203
Severity: NOTIFICATION MessageDetailSeverity: NOTIFICATION:1
   **/
  public CatalogMessage rollingBackRollback()
  {
    return LOGGER.log("390203", "NOTIFICATION:1", new Object[] { });
  }

  /** ConfigLogLocalizer MessageKey: commitCommit Catalog: OSB MessageNumber: 390204
Severity: NOTIFICATION MessageDetailSeverity: NOTIFICATION:1
   **/
  public CatalogMessage commitCommit()
  {
    return LOGGER.log("390204", "NOTIFICATION:1", new Object[] { });
  }

  /** ConfigLogLocalizer MessageKey: rollbackSucceeded Catalog: OSB MessageNumber: 390205
Severity: NOTIFICATION MessageDetailSeverity: NOTIFICATION:1
   **/
  public CatalogMessage rollbackSucceeded()
  {
    return LOGGER.log("390205", "NOTIFICATION:1", new Object[] { });
  }

  /** ConfigLogLocalizer MessageKey: rollbackFailed Catalog: OSB MessageNumber: 390206
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage rollbackFailed()
  {
    return LOGGER.log("390206", "ERROR:1", new Object[] { });
  }

  /** ConfigLogLocalizer MessageKey: commitSucceeded Catalog: OSB MessageNumber: 390207
Severity: NOTIFICATION MessageDetailSeverity: NOTIFICATION:1
   **/
  public CatalogMessage commitSucceeded()
  {
    return LOGGER.log("390207", "NOTIFICATION:1", new Object[] { });
  }

  /** ConfigLogLocalizer MessageKey: commitFailed Catalog: OSB MessageNumber: 390208
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage commitFailed()
  {
    return LOGGER.log("390208", "ERROR:1", new Object[] { });
  }

  /** ConfigLogLocalizer MessageKey: failedToWriteXactFile Catalog: OSB MessageNumber: 390209
Severity: INCIDENT_ERROR MessageDetailSeverity: INCIDENT_ERROR:24
   **/
  public CatalogMessage failedToWriteXactFile(String fileName, Throwable cause)
  {
    // The only INCIDENT_ERROR entry here, with detail level 24 instead of 1.
    return LOGGER.log("390209", "INCIDENT_ERROR:24", new Object[] { fileName, cause });
  }

  /** ConfigLogLocalizer MessageKey: undoFailed Catalog: OSB MessageNumber: 390210
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage undoFailed(Throwable cause)
  {
    return LOGGER.log("390210", "ERROR:1", new Object[] { cause });
  }

  /** ConfigLogLocalizer MessageKey: cannotEnlist Catalog: OSB MessageNumber: 390212
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage cannotEnlist(String sessionName, String transaction)
  {
    return LOGGER.log("390212", "ERROR:1", new Object[] { sessionName, transaction });
  }

  /** ConfigLogLocalizer MessageKey: cannotWrite Catalog: OSB MessageNumber: 390213
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage cannotWrite(String sessionName, String fileName)
  {
    return LOGGER.log("390213", "ERROR:1", new Object[] { sessionName, fileName });
  }

  /** ConfigLogLocalizer MessageKey: noTransaction Catalog: OSB MessageNumber: 390214
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage noTransaction()
  {
    return LOGGER.log("390214", "ERROR:1", new Object[] { });
  }

  /** ConfigLogLocalizer MessageKey: noFile Catalog: OSB MessageNumber: 390215
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage noFile()
  {
    return LOGGER.log("390215", "ERROR:1", new Object[] { });
  }

  /** ConfigLogLocalizer MessageKey: readFromDeletedFile Catalog: OSB MessageNumber: 390216
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage readFromDeletedFile(String fileName)
  {
    return LOGGER.log("390216", "ERROR:1", new Object[] { fileName });
  }

  /** ConfigLogLocalizer MessageKey: startupRecoveryFailed Catalog: OSB MessageNumber: 390300
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage startupRecoveryFailed(Throwable cause)
  {
    return LOGGER.log("390300", "ERROR:1", new Object[] { cause });
  }

  /** ConfigLogLocalizer MessageKey: failedToCommitDeployment Catalog: OSB MessageNumber: 390301
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage failedToCommitDeployment(Throwable cause)
  {
    return LOGGER.log("390301", "ERROR:1", new Object[] { cause });
  }

  /** ConfigLogLocalizer MessageKey: failedToCancelDeployment Catalog: OSB MessageNumber: 390302
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage failedToCancelDeployment(Throwable cause)
  {
    return LOGGER.log("390302", "ERROR:1", new Object[] { cause });
  }

  /** ConfigLogLocalizer MessageKey: failedToPrepareDeployment Catalog: OSB MessageNumber: 390303
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage failedToPrepareDeployment(Throwable cause)
  {
    return LOGGER.log("390303", "ERROR:1", new Object[] { cause });
  }

  /** ConfigLogLocalizer MessageKey: nothingToImport Catalog: OSB MessageNumber: 390501
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage nothingToImport()
  {
    return LOGGER.log("390501", "ERROR:1", new Object[] { });
  }

  /** ConfigLogLocalizer MessageKey: invalidExportJar Catalog: OSB MessageNumber: 390504
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage invalidExportJar()
  {
    return LOGGER.log("390504", "ERROR:1", new Object[] { });
  }

  /** ConfigLogLocalizer MessageKey: unsupportedProductVersion Catalog: OSB MessageNumber: 390505
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage unsupportedProductVersion(String product, String version)
  {
    return LOGGER.log("390505", "ERROR:1", new Object[] { product, version });
  }

  /** ConfigLogLocalizer MessageKey: invalidActionForEnvValue Catalog: OSB MessageNumber: 390506
Severity: ERROR MessageDetailSeverity: ERROR:1
   **/
  public CatalogMessage invalidActionForEnvValue(Object envValue)
  {
    // Takes Object, not String, so any value type can be reported.
    return LOGGER.log("390506", "ERROR:1", new Object[] { envValue });
  }

}
