/*
 * Supplies English message text for the configuration service's log and error codes. It holds them
 * as a table of key and text pairs that getContents hands back whole. Each row pairs a code such
 * as OSB-390101 with its message. Many codes also have sibling rows whose keys add -CAUSE and
 * -ACTION, which give an explanation and a suggested response. The texts cover resource
 * references, undo of earlier changes, session creation and activation, WLS change-list locks,
 * transaction recovery, deployment and jar import. Nothing here looks up keys or fills {n} slots;
 * that happens in code that reads this one static array.
 */
package com.bea.wli.config.messages;

import com.bea.alsb.common.catalog.CatalogResourceBundle;

/**
 * Adds nothing to CatalogResourceBundle but the getContents override. The class has no instance
 * fields and only the implicit public no-argument constructor, so every instance reports the same
 * table. The _en suffix in the class name is the only mark of its language, since nothing in the
 * body checks or selects a locale.
 */
public class ConfigLogLocalizer_en extends CatalogResourceBundle {
  /**
   * The annotation makes the compiler reject this method if no supertype declares a matching
   * getContents. A rename or changed signature there then shows up as a build error, not as a
   * method that is silently never called.
   */
  @Override
  public Object[][] getContents() {
    // Returns the static array itself on every call, not a copy. The final modifier on the field
    // fixes only the reference, and the rows inside it stay writable. The field's package-level
    // access lets other classes in com.bea.wli.config.messages read it directly, so every instance
    // and caller shares the same rows. Class initialization fills the field before any instance
    // method can run, so the value returned here is never null.
    return contents;
  }

  /**
   * Each row is a two-element array of a String key and its English text. A key is either the bare
   * code, which holds the message, or the code plus -CAUSE or -ACTION. Some codes, such as
   * OSB-390200 to OSB-390205, have neither suffix row, and each key appears once here. Long texts
   * are split with +, which joins literals at compile time without adding a separator, so any
   * space between sentences must sit inside the literals. Under MessageFormat-style substitution,
   * {n} picks argument n, so OSB-390109 given (s1, L, activate) reads "Failed to notify session
   * listener L for operation activate on session s1".
   */
  static final Object[][] contents = { 
    
    { "OSB-390001", "Reference to a non-existing instance: {0}" }, 
    { "OSB-390002", "Resource {0} forms a cyclic reference " +
       "There is a chain of references involving two or more resources that form a cyclic dependency. " +
       "Certain chains may be allowed, depending on the resources on the chain." }, 
    { "OSB-390003", "Child resource {0} is not associated with a parent resource" }, 
    { "OSB-390003-CAUSE", "Child resource is not associated with a parent resource" }, 
    { "OSB-390003-ACTION", "Contact Oracle Support Services" }, 
    { "OSB-390004", "Child resource {0} is associated with more than one parent resource" }, 
    { "OSB-390004-CAUSE", "More than one resource instance contains a reference to a child instance. " +
        "Instances of resources that are defined as Child types can only be references by instances of " +
        "resources that are defined as Parent types, through parent-child references. " +
        "Update references in the parent instances or delete one of the parent instances so that only one " +
        "has a child reference to the child resource." }, 
    { "OSB-390004-ACTION", "Contact Oracle Support Services" }, 
    { "OSB-390005", "Dangling child reference from {0} to {1}" }, 
    { "OSB-390005-CAUSE", "Dangling child reference from parent." }, 
    { "OSB-390005-ACTION", "Contact Oracle Support Services" }, 
    { "OSB-390006", "Parent resource {0} has multiple containments of child resource {1}. Containment names: {2}" }, 
    { "OSB-390006-CAUSE", "A parent resource can reference a child resource only once." }, 
    { "OSB-390006-ACTION", "Contact Oracle Support Services" }, 
    { "OSB-390013", "Execution record for the given task was not found" }, 
    { "OSB-390013-CAUSE", "An attempt is made to undo a previous change, but the information about the change, " +
        "is not found. No execution record was found with the task id supplied by the user. The task id may be invalid, " +
        "or the execution record may have been purged by the admin" }, 
    { "OSB-390013-ACTION", "Make sure you are using the correct task id." }, 
    { "OSB-390014", "Change has already been undone" }, 
    { "OSB-390014-CAUSE", "An attempt is made to undo a previous change twice." }, 
    { "OSB-390014-ACTION", "No action is necessary" }, 
    { "OSB-390015", "No undo record found for task" }, 
    { "OSB-390015-CAUSE", "An attempt is made to undo a previous change, but the change cannot be undone. " +
        "Certain internal changes initiated by the server cannot be undone." }, 
    { "OSB-390015-ACTION", "No action is necessary" }, 
    { "OSB-390018", "Undo cannot be completed because the changes have errors. See log file for details" }, 
    { "OSB-390018-CAUSE", "Undo cannot be completed because the changes have errors. See log file for details" }, 
    { "OSB-390018-ACTION", "Inspect the error log, and if there are validation errors in resources, attempt to fix them." }, 
    { "OSB-390019", "No exec records for session {0}" }, 
    { "OSB-390019-CAUSE", "Unexpected error due to a failed session activation" }, 
    { "OSB-390019-ACTION", "Contact Oracle Support Services" }, 
    { "OSB-390020", "Config Service is initializing for the first time" }, 
    { "OSB-390021", "Creating out-of-the-box location: {0}" }, 
    { "OSB-390022", "Creating out-of-the-box resource: {0}" }, 
    { "OSB-390100", "Session {0} is being activated" }, 
    { "OSB-390101", "Activation of session {0} failed: {1}" }, 
    { "OSB-390101-CAUSE", "Activation of session failed. The exception should provide more detail." }, 
    { "OSB-390101-ACTION", "Inspect the error message and try to fix any validation errors or add systems resources that are missing." }, 
    { "OSB-390102", "Session {0} was activated successfully" }, 
    { "OSB-390103", "Failed to discard session {0} after successful activation: {1}" }, 
    { "OSB-390103-CAUSE", "Failed to discard session after successful activation. The exception should provide more detail." }, 
    { "OSB-390103-ACTION", "Retry the discard operation." }, 
    { "OSB-390104", "Failed to create WLS change list for activation of session {0}: {1}" }, 
    { "OSB-390104-CAUSE", "Session activation requires a lock on WLS configuration to perform any deployments that are required by the resources. " +
        "However the lock could not be obtained " +
        "Another session activation may be in progress, or another user may have already started a WLS change list and holding the lock." }, 
    { "OSB-390104-ACTION", "If another session activation is already in progress, wait until the activation finishes. " +
        "If another user is holding the lock, contact the user." }, 
    { "OSB-390105", "Unable to create WLS change list due to a short term automatic lock obtained by user {0}. The user has no pending changes and the lock will expire in {1} seconds. Please try again after the lock has expired." }, 
    { "OSB-390105-CAUSE", "Session activation requires a lock on WLS configuration to perform any deployments that are required by the resources. In this case the lock is obtained automatically by WLS console on behalf of the user. The lock is obtained regardless of any changes, and will expire in a short time." }, 
    { "OSB-390105-ACTION", "Wait until the lock expires or the other user explicitly releases the lock, and try again." }, 
    { "OSB-390106", "Failed to cancel WLS change list: {0}" }, 
    { "OSB-390106-CAUSE", "An unexpected error occurred when cancelling WLS changes after a failed session activation" }, 
    { "OSB-390106-ACTION", "Contact Oracle Support Services" }, 
    { "OSB-390108", "Cannot Create or Edit or Activate or Exit session because there are unexpected errors occurred: {0}" }, 
    { "OSB-390108-CAUSE", "Cannot Create or Edit or Activate or Exit session because there are unexpected errors occurred. The message should provide more detail." }, 
    { "OSB-390108-ACTION", "Retry the activation." }, 
    { "OSB-390109", "Failed to notify session listener {1} for operation {2} on session {0}" }, 
    { "OSB-390109-CAUSE", "An unexpected error occurred when activating changes." }, 
    { "OSB-390109-ACTION", "Contact Oracle Support Services" }, 
    { "OSB-390111", "Another session operation is in progress. Please retry later." }, 
    { "OSB-390111-CAUSE", "Another session operation is in progress. Please retry later." }, 
    { "OSB-390111-ACTION", "Retry the session activation after the other activation finishes" }, 
    { "OSB-390112", "No session was specified." }, 
    { "OSB-390112-CAUSE", "Certain configuration APIs work only in a session, but no session name is passed in the arguments." }, 
    { "OSB-390112-ACTION", "Make sure you provide the session name." }, 
    { "OSB-390113", "Resource {0} was not modified in session {1}, therefore cannot sync to the core data." }, 
    { "OSB-390113-CAUSE", "An attempt is made to sync to the core changes for a resource that has not been modified in a session. If a resource is modified both in a session, and in the core (via the activation of another session), two versions of the resource conflict. The user can either choose to overwrite core changes simply by activating the session, or sync to the core changes, effectively discarding his own changes." }, 
    { "OSB-390113-ACTION", "Make sure you invoke sync operation on a resource that is modified in the session." }, 
    { "OSB-390114", "Deployed configuration state has changed while creating a session. Please try creating the session again." }, 
    { "OSB-390114-CAUSE", "Deployed configuration state has changed while creating a session. Please try creating the session again." }, 
    { "OSB-390114-ACTION", "Retry session creation." }, 
    { "OSB-390115", "Failed to save WLS changes for session {0}" }, 
    { "OSB-390115-CAUSE", "WLS changes that are made in response to a session activation has failed" }, 
    { "OSB-390115-ACTION", "Inspect the error messages from WLS and consult WLS documentation" }, 
    { "OSB-390116", "Failed to release WLS Edit session lock: {0}" }, 
    { "OSB-390116-CAUSE", "Failed to release WLS Edit session lock. The exception should provide more detail." }, 
    { "OSB-390116-ACTION", "No action is necessary" }, 
    { "OSB-390117", "Failed to instantiate core: {0}" }, 
    { "OSB-390117-CAUSE", "Unexpected error" }, 
    { "OSB-390117-ACTION", "Contact Oracle Support Services" }, 
    { "OSB-390118", "Failed to instantiate session: {0}" }, 
    { "OSB-390118-CAUSE", "Failed to instantiate session. The exception should provide more detail." }, 
    { "OSB-390118-ACTION", "Retry session creation" }, 
    { "OSB-390119", "Failed to set session description: {0}" }, 
    { "OSB-390119-CAUSE", "Failed to set session description. The exception should provide more detail." }, 
    { "OSB-390119-ACTION", "Make sure you provided the correct session name" }, 
    { "OSB-390120", "Failed to notify session {0} of core changes: {1}" }, 
    { "OSB-390120-CAUSE", "When a session is activated, the changes are propagated to other sessions, causing them to absorb the changes and revalidate their own content if necessary. " +
       "An unexpected error occurred while the changes are propagated." }, 
    { "OSB-390120-ACTION", "Contact Oracle Support Services" }, 
    { "OSB-390121", "Session {0} already exists" }, 
    { "OSB-390121-CAUSE", "You are attempting to create a session that already exists." }, 
    { "OSB-390121-ACTION", "When creating a session programmatically, first check if a session with the same name exist. If so you can choose to use it or discard it. When using the console, make sure you are now using a stale view of the configuration by refreshing the page." }, 
    { "OSB-390122", "Cannot create session on a non-admin server" }, 
    { "OSB-390122-CAUSE", "A programmatic attempt is made to create a session on a server other than the admin." }, 
    { "OSB-390122-ACTION", "Contact Oracle Support Services" }, 
    { "OSB-390123", "{0} is an invalid session name" }, 
    { "OSB-390123-CAUSE", "Session names can contain java identifier characters, '-' or '.'." }, 
    { "OSB-390123-ACTION", "Use a session name that contains only the legal character, namely, java identifier characters, '-' or '.'" }, 
    { "OSB-390124", "Session {0} cannot be discarded because it is being activated" }, 
    { "OSB-390124-CAUSE", "An attempt is made to discard a session that is in the process of being activated" }, 
    { "OSB-390124-ACTION", "If the activation is initiated accidentally, wait for the activation to finish successfully and undo the session activation." }, 
    { "OSB-390125", "Session {0} was not found" }, 
    { "OSB-390125-CAUSE", "The session was not found." }, 
    { "OSB-390125-ACTION", "Make sure the correct session name is used." }, 
    { "OSB-390200", "No recovery is needed under root {0}" }, 
    { "OSB-390201", "Recovery is needed under root {0}" }, 
    { "OSB-390202", "Previous transaction was interrupted in 'prepare'. Rolling back the changes" }, 
    { "OSB-390203", "Previous transaction was interrupted in 'rollback'. Completing the rollback" }, 
    { "OSB-390204", "Previous transaction was interrupted in 'commit'. Continuing the commit" }, 
    { "OSB-390205", "Rollback finished successfully" }, 
    { "OSB-390206", "Rollback failed due to errors" }, 
    { "OSB-390206-CAUSE", "Rollback failed due to errors." }, 
    { "OSB-390206-ACTION", "Make sure you have the correct file permissions, or that you have enough space in file system" }, 
    { "OSB-390207", "Commit finished successfully" }, 
    { "OSB-390208", "Commit failed due to errors" }, 
    { "OSB-390208-CAUSE", "Commit failed due to errors" }, 
    { "OSB-390208-ACTION", "Make sure you have the correct file permissions, or that you have enough space in file system" }, 
    { "OSB-390209", "Failed to write to transaction file {0}" }, 
    { "OSB-390209-CAUSE", "Failed to write to transaction file. The exception should provide more detail." }, 
    { "OSB-390209-ACTION", "Make sure you have the correct file permissions, or that you have enough space in file system" }, 
    { "OSB-390210", "Undo failed" }, 
    { "OSB-390210-CAUSE", "Undo failed. The exception should provide more detail." }, 
    { "OSB-390210-ACTION", "Contact Oracle Support Services" }, 
    { "OSB-390212", "Cannot enlist transactional resource {0} when transaction is in {1} state" }, 
    { "OSB-390212-CAUSE", "Cannot enlist transactional resource when transaction is in the given state." }, 
    { "OSB-390212-ACTION", "Retry the operation that caused this error" }, 
    { "OSB-390213", "Cannot write transactional resource {0} when transaction is in {1} state" }, 
    { "OSB-390213-CAUSE", "Cannot write transactional resource when transaction is in the given state." }, 
    { "OSB-390213-ACTION", "Retry the operation that caused this error" }, 
    { "OSB-390214", "No transaction exists" }, 
    { "OSB-390214-CAUSE", "No transaction exists." }, 
    { "OSB-390214-ACTION", "Retry the operation that caused this error" }, 
    { "OSB-390215", "No file was found" }, 
    { "OSB-390215-CAUSE", "Internal error" }, 
    { "OSB-390215-ACTION", "Contact Oracle Support Services" }, 
    { "OSB-390216", "Attempting to read from a file that is marked for deletion, file: {0}" }, 
    { "OSB-390216-CAUSE", "Internal error" }, 
    { "OSB-390216-ACTION", "Contact Oracle Support Services" }, 
    { "OSB-390300", "Startup recoveryFailed" }, 
    { "OSB-390300-CAUSE", "An attempt from a managed server to synchronize configuration with the admin server has failed." }, 
    { "OSB-390300-ACTION", "Inspect the errors and consult WLS documentation." }, 
    { "OSB-390301", "Failed to commit deployment" }, 
    { "OSB-390301-CAUSE", "Failed to commit deployment. The exception should give more detail." }, 
    { "OSB-390301-ACTION", "Retry the deployment" }, 
    { "OSB-390302", "Failed to cancel deployment" }, 
    { "OSB-390302-CAUSE", "Internal error" }, 
    { "OSB-390302-ACTION", "Contact Oracle Support Services" }, 
    { "OSB-390303", "Failed to prepare deployment" }, 
    { "OSB-390303-CAUSE", "Session activation has failed in its prepare phase" }, 
    { "OSB-390303-ACTION", "Inspect the errors and consult the documentation" }, 
    { "OSB-390501", "No configuration has been uploaded or previously uploaded jar file has already been imported" }, 
    { "OSB-390501-CAUSE", "An attempt is made to import an uploaded jar twice. An uploaded jar file is deleted from the internal staging area immediately after an import" }, 
    { "OSB-390501-ACTION", "When importing the same jar twice, make sure you upload it for each time you want to import it" }, 
    { "OSB-390504", "Invalid jar file" }, 
    { "OSB-390504-CAUSE", "The jar file that is being imported is not a jar file that was previously exported." }, 
    { "OSB-390504-ACTION", "Make sure you are using a jar file that was previously exported. Check if the jar file is meant to be using for bulk import, and if so, use bulk import feature" }, 
    { "OSB-390505", "The jar that is being imported is an unsupported version of the product. The version was {0}. Supported versions are: {1}" }, 
    { "OSB-390505-CAUSE", "The jar that is being imported was created using a version of the product that is no longer supported." }, 
    { "OSB-390505-ACTION", "Contact Oracle Support Services" }, 

    { "OSB-390506", "Invalid actions defined for the following environment values: {0}" }, 
    { "OSB-390506-CAUSE", "Invalid actions have been specified for some environment values." }, 
    { "OSB-390506-ACTION", "Only specify valid action for environment values." }, 

  };
}
