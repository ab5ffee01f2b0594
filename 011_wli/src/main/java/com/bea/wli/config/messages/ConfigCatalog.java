/*
 * Builds CatalogMessage objects for the events named by its methods, each from a fixed numeric id
 * string, a label string and an argument array. Every public static method hands these three
 * values to one shared CatalogMessageFactory and returns whatever it creates, so callers never
 * handle ids or labels themselves. The factory is built once, when the class is initialized, and
 * is the only state the methods share. No call order is needed, and a method may be called any
 * number of times.
 */
package com.bea.wli.config.messages;

import com.bea.alsb.common.catalog.CatalogMessage;
import com.bea.alsb.common.catalog.CatalogMessageFactory;

/**
 * Only static members live here, and the private constructor stops any code outside the class from
 * creating an instance.
 */
public class ConfigCatalog {

  /**
   * This is the first argument to the factory constructor below. It is public so other code can
   * name the same bundle without copying the literal.
   */
  public static final String BUNDLE_NAME = "com.bea.wli.config.messages.ConfigLogLocalizer";

  /**
   * Created during class initialization, so it already exists before any static method runs. It
   * takes the bundle name, the fixed string "OSB" and the loader that loaded ConfigCatalog itself,
   * not the thread's context loader.
   */
  private static CatalogMessageFactory FACTORY = new CatalogMessageFactory(
      BUNDLE_NAME, "OSB", ConfigCatalog.class.getClassLoader());

  /**
   * Empty and private, since every member is static and no instance is ever needed.
   */
  private ConfigCatalog() {
  }

  /**
   * Each method follows the same pattern: an id string, a label string and the caller's values
   * packed into an Object array in parameter order. Ids here run from 390001 upward in file order
   * and no two methods share one. A new method must take an id that is still unused.
   */
  public static CatalogMessage invalidRef(String resource) {
    return FACTORY.newInstance(
        "390001",
        "NOTIFICATION:1",
        new Object[] { resource });
  }

  /**
   * This matches invalidRef except for the id, so both produce a NOTIFICATION:1 message with a
   * single resource argument.
   */
  public static CatalogMessage cyclicRef(String resource) {
    return FACTORY.newInstance(
        "390002",
        "NOTIFICATION:1",
        new Object[] { resource });
  }

  public static CatalogMessage childHasNoParents(String resource) {
    return FACTORY.newInstance(
        "390003",
        "ERROR:1",
        new Object[] { resource });
  }

  public static CatalogMessage childHasMultipleParents(String resource) {
    return FACTORY.newInstance(
        "390004",
        "ERROR:1",
        new Object[] { resource });
  }

  /**
   * The array order is resource, then child. Swapping the parameters changes which value the
   * factory receives at each position.
   */
  public static CatalogMessage danglingChildReference(String resource, String child) {
    return FACTORY.newInstance(
        "390005",
        "ERROR:1",
        new Object[] { resource, child });
  }

  /**
   * Three values go in the order child, parent1, parent2. A caller that mixes up the two parent
   * names still gets a message, but with the names reversed.
   */
  public static CatalogMessage multipleChildContainment(String child, String parent1, String parent2) {
    return FACTORY.newInstance(
        "390006",
        "ERROR:1",
        new Object[] { child, parent1, parent2 });
  }

  /**
   * Methods with no parameters pass an empty array rather than null, so the factory always
   * receives an array.
   */
  public static CatalogMessage noExecRecord() {
    return FACTORY.newInstance(
        "390013",
        "ERROR:1",
        new Object[] {  });
  }

  public static CatalogMessage taskAlreadyUndone() {
    return FACTORY.newInstance(
        "390014",
        "ERROR:1",
        new Object[] {  });
  }

  public static CatalogMessage noUndoRecord() {
    return FACTORY.newInstance(
        "390015",
        "ERROR:1",
        new Object[] {  });
  }

  public static CatalogMessage undoTaskFailed() {
    return FACTORY.newInstance(
        "390018",
        "ERROR:1",
        new Object[] {  });
  }

  public static CatalogMessage noSessionExecRecords(String session) {
    return FACTORY.newInstance(
        "390019",
        "ERROR:1",
        new Object[] { session });
  }

  /**
   * The 39002x messages use the NOTIFICATION:1 label, while most of the failure cases around them
   * use ERROR:1. The label is passed through unchanged.
   */
  public static CatalogMessage firstSystemInit() {
    return FACTORY.newInstance(
        "390020",
        "NOTIFICATION:1",
        new Object[] {  });
  }

  public static CatalogMessage creatingOOTBLocation(String path) {
    return FACTORY.newInstance(
        "390021",
        "NOTIFICATION:1",
        new Object[] { path });
  }

  public static CatalogMessage creatingOOTBResource(String resource) {
    return FACTORY.newInstance(
        "390022",
        "NOTIFICATION:1",
        new Object[] { resource });
  }

  public static CatalogMessage sessionCommitStarted(String session) {
    return FACTORY.newInstance(
        "390100",
        "NOTIFICATION:1",
        new Object[] { session });
  }

  /**
   * The Throwable is placed in the array as a plain element after the session name, not as a
   * separate argument, so the factory sees it at the second position.
   */
  public static CatalogMessage sessionCommitFailed(String session, Throwable th) {
    return FACTORY.newInstance(
        "390101",
        "ERROR:1",
        new Object[] { session, th });
  }

  public static CatalogMessage sessionCommitted(String session) {
    return FACTORY.newInstance(
        "390102",
        "NOTIFICATION:1",
        new Object[] { session });
  }

  public static CatalogMessage discardFailedAfterCommit(String session, Throwable th) {
    return FACTORY.newInstance(
        "390103",
        "ERROR:1",
        new Object[] { session, th });
  }

  public static CatalogMessage failedToCreateWLSChangeList(String session, Throwable th) {
    return FACTORY.newInstance(
        "390104",
        "ERROR:1",
        new Object[] { session, th });
  }

  /**
   * The long parameter is autoboxed to a Long when the array is built. A value of 0 is therefore
   * passed as Long 0, not left out.
   */
  public static CatalogMessage shortTermAutoLockEncountered(String session, long ms) {
    return FACTORY.newInstance(
        "390105",
        "ERROR:1",
        new Object[] { session, ms });
  }

  public static CatalogMessage failedToCancelWLSChangeList(Throwable th) {
    return FACTORY.newInstance(
        "390106",
        "ERROR:1",
        new Object[] { th });
  }

  public static CatalogMessage sessionUpdateErrors(String session) {
    return FACTORY.newInstance(
        "390108",
        "ERROR:1",
        new Object[] { session });
  }

  /**
   * This is the widest argument list in the class: session, listener, method and then the
   * Throwable, always in that order.
   */
  public static CatalogMessage failedToNotifySessionListener(String session, String listener, String method, Throwable th) {
    return FACTORY.newInstance(
        "390109",
        "ERROR:1",
        new Object[] { session, listener, method, th });
  }

  public static CatalogMessage cannotCommit() {
    return FACTORY.newInstance(
        "390111",
        "ERROR:1",
        new Object[] {  });
  }

  public static CatalogMessage nullSession() {
    return FACTORY.newInstance(
        "390112",
        "ERROR:1",
        new Object[] {  });
  }

  public static CatalogMessage resourceNotModified(String resource, String session) {
    return FACTORY.newInstance(
        "390113",
        "ERROR:1",
        new Object[] { resource, session });
  }

  public static CatalogMessage coreModified() {
    return FACTORY.newInstance(
        "390114",
        "ERROR:1",
        new Object[] {  });
  }

  public static CatalogMessage failedToSaveWLSChanges(String session, Throwable th) {
    return FACTORY.newInstance(
        "390115",
        "ERROR:1",
        new Object[] { session, th });
  }

  public static CatalogMessage failedToReleaseEditLock(Throwable th) {
    return FACTORY.newInstance(
        "390116",
        "ERROR:1",
        new Object[] { th });
  }

  public static CatalogMessage failedToInstantiateCore(Throwable th) {
    return FACTORY.newInstance(
        "390117",
        "ERROR:1",
        new Object[] { th });
  }

  public static CatalogMessage failedToInstantiateSession(String session, Throwable th) {
    return FACTORY.newInstance(
        "390118",
        "ERROR:1",
        new Object[] { session, th });
  }

  public static CatalogMessage failedToSetDescription(String session, Throwable th) {
    return FACTORY.newInstance(
        "390119",
        "ERROR:1",
        new Object[] { session, th });
  }

  public static CatalogMessage failedToNotifySession(String session, Throwable th) {
    return FACTORY.newInstance(
        "390120",
        "ERROR:1",
        new Object[] { session, th });
  }

  public static CatalogMessage alreadyRegistered(String session) {
    return FACTORY.newInstance(
        "390121",
        "ERROR:1",
        new Object[] { session });
  }

  public static CatalogMessage cannotCreate() {
    return FACTORY.newInstance(
        "390122",
        "ERROR:1",
        new Object[] {  });
  }

  public static CatalogMessage invalidSession(String session) {
    return FACTORY.newInstance(
        "390123",
        "ERROR:1",
        new Object[] { session });
  }

  public static CatalogMessage cannotDiscard(String session) {
    return FACTORY.newInstance(
        "390124",
        "ERROR:1",
        new Object[] { session });
  }

  public static CatalogMessage notFound(String session) {
    return FACTORY.newInstance(
        "390125",
        "ERROR:1",
        new Object[] { session });
  }

  /**
   * From here the ids move into the 3902xx range. Each of the first two takes only the transaction
   * id string that the caller supplies.
   */
  public static CatalogMessage noRecoveryNeeded(String xid) {
    return FACTORY.newInstance(
        "390200",
        "NOTIFICATION:1",
        new Object[] { xid });
  }

  public static CatalogMessage recoveryNeeded(String xid) {
    return FACTORY.newInstance(
        "390201",
        "NOTIFICATION:1",
        new Object[] { xid });
  }

  public static CatalogMessage rollingBackPrepare() {
    return FACTORY.newInstance(
        "390202",
        "NOTIFICATION:1",
        new Object[] {  });
  }

  public static CatalogMessage rollingBackRollback() {
    return FACTORY.newInstance(
        "390203",
        "NOTIFICATION:1",
        new Object[] {  });
  }

  public static CatalogMessage commitCommit() {
    return FACTORY.newInstance(
        "390204",
        "NOTIFICATION:1",
        new Object[] {  });
  }

  public static CatalogMessage rollbackSucceeded() {
    return FACTORY.newInstance(
        "390205",
        "NOTIFICATION:1",
        new Object[] {  });
  }

  public static CatalogMessage rollbackFailed() {
    return FACTORY.newInstance(
        "390206",
        "ERROR:1",
        new Object[] {  });
  }

  public static CatalogMessage commitSucceeded() {
    return FACTORY.newInstance(
        "390207",
        "NOTIFICATION:1",
        new Object[] {  });
  }

  public static CatalogMessage commitFailed() {
    return FACTORY.newInstance(
        "390208",
        "ERROR:1",
        new Object[] {  });
  }

  /**
   * This is the only method whose label is INCIDENT_ERROR:24 instead of NOTIFICATION:1 or ERROR:1.
   * Its arguments are the name followed by the Throwable.
   */
  public static CatalogMessage failedToWriteXactFile(String name, Throwable th) {
    return FACTORY.newInstance(
        "390209",
        "INCIDENT_ERROR:24",
        new Object[] { name, th });
  }

  public static CatalogMessage undoFailed(Throwable th) {
    return FACTORY.newInstance(
        "390210",
        "ERROR:1",
        new Object[] { th });
  }

  /**
   * The session comes first and the xid second. cannotWrite below uses the same two-value shape
   * with name in place of session.
   */
  public static CatalogMessage cannotEnlist(String session, String xid) {
    return FACTORY.newInstance(
        "390212",
        "ERROR:1",
        new Object[] { session, xid });
  }

  public static CatalogMessage cannotWrite(String name, String xid) {
    return FACTORY.newInstance(
        "390213",
        "ERROR:1",
        new Object[] { name, xid });
  }

  public static CatalogMessage noTransaction() {
    return FACTORY.newInstance(
        "390214",
        "ERROR:1",
        new Object[] {  });
  }

  public static CatalogMessage noFile() {
    return FACTORY.newInstance(
        "390215",
        "ERROR:1",
        new Object[] {  });
  }

  public static CatalogMessage readFromDeletedFile(String id) {
    return FACTORY.newInstance(
        "390216",
        "ERROR:1",
        new Object[] { id });
  }

  /**
   * The 3903xx ids begin here. Each of these four methods wraps only the Throwable it is given, as
   * a one-element array.
   */
  public static CatalogMessage startupRecoveryFailed(Throwable th) {
    return FACTORY.newInstance(
        "390300",
        "ERROR:1",
        new Object[] { th });
  }

  public static CatalogMessage failedToCommitDeployment(Throwable th) {
    return FACTORY.newInstance(
        "390301",
        "ERROR:1",
        new Object[] { th });
  }

  public static CatalogMessage failedToCancelDeployment(Throwable th) {
    return FACTORY.newInstance(
        "390302",
        "ERROR:1",
        new Object[] { th });
  }

  public static CatalogMessage failedToPrepareDeployment(Throwable th) {
    return FACTORY.newInstance(
        "390303",
        "ERROR:1",
        new Object[] { th });
  }

  /**
   * The 3905xx ids begin here. Like the other parameterless methods, this one passes an empty
   * array.
   */
  public static CatalogMessage nothingToImport() {
    return FACTORY.newInstance(
        "390501",
        "ERROR:1",
        new Object[] {  });
  }

  public static CatalogMessage invalidExportJar() {
    return FACTORY.newInstance(
        "390504",
        "ERROR:1",
        new Object[] {  });
  }

  /**
   * The version being imported goes first and the current version second, so a reversed call would
   * show the versions the wrong way round.
   */
  public static CatalogMessage unsupportedProductVersion(String importVersion, String currentVersion) {
    return FACTORY.newInstance(
        "390505",
        "ERROR:1",
        new Object[] { importVersion, currentVersion });
  }

  /**
   * The parameter is an Object and goes into the array as given, with no conversion to a string. A
   * null argument becomes a null element in the array.
   */
  public static CatalogMessage invalidActionForEnvValue(Object type) {
    return FACTORY.newInstance(
        "390506",
        "ERROR:1",
        new Object[] { type });
  }


}
