package com.bea.wli.config.transaction;

import com.bea.wli.config.messages.ConfigCatalog;
import com.bea.wli.config.messages.ConfigLogger;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class implements transactional access to a file system.
 *
 * <br><br>One instance of this class manages a directory in the file system with all its subdirectories. That
 * directory, passed in the constructor, is called the <i>transactional root</i>.
 *
 * <br><br>Changes made within a transaction are kept in marker files next to the original files
 * (updated, deleted, backup, created and deleted directory markers) and are applied on commit or
 * discarded on rollback. All changes within the same transaction are committed or rolled back together.
 *
 * <br><br><b>Recovery</b>
 *
 * <p>A transaction control file records the state of each transaction that wrote to the file system.
 * When {@link #init()} finds control files left over from a previous run, the affected transactions
 * are rolled back or committed again, depending on the recorded state.
 *
 * @see com.bea.wli.config.transaction.TransactionManager
 */
public class TransactionalFileManager implements Transactional {

    // TRANSACTION STATES
    /**
     * Statuses for the transaction control file.
     */
    private static final String TR_CONTROL_FILE_PREFIX = "__xact_ctrl";
    public static final String TR_STARTED = "started";
    public static final String TR_COMMITTING = "committed";
    public static final String TR_ROLLINGBACK = "rolledback";
    public static final String TR_CLEAN = "clean"; // never written; the control file is deleted instead

    // FILE NAMING CONVENTIONS
    /**
     * A special marker file name is built from the original file name, followed by
     * the transaction id and an operation suffix (e.g. 'upd~' or 'del~' for an update
     * or a delete, respectively), all joined by dots.
     *  Examples of file names: 'foo.bar.<id>.upd~', 'foo.bar.<id>.del~'.
     */
    public static final String SPECIAL_SUFFIX = "~";
    public static final String UPDATED_FILE_SUFFIX = "upd" + SPECIAL_SUFFIX;
    public static final String DELETED_FILE_SUFFIX = "del" + SPECIAL_SUFFIX;
    public static final String BACKUP_FILE_SUFFIX = "bak" + SPECIAL_SUFFIX;
    public static final String DELETED_DIR_SUFFIX = "rmdir" + SPECIAL_SUFFIX;
    public static final String CREATED_DIR_SUFFIX = "mkdir" + SPECIAL_SUFFIX;

    public static final int CREATE_OR_UPDATE = 1;
    public static final int DELETE = 2;

    private static int counter = 1; // used to generate unique part in backup file names

    public static final FileFilter SPECIAL_FILE_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            if (pathname.isDirectory()) return true;
            String name = pathname.getName();
            return (name.endsWith(UPDATED_FILE_SUFFIX)
                      || name.endsWith(DELETED_FILE_SUFFIX)
                      || name.endsWith(BACKUP_FILE_SUFFIX)
                      || name.endsWith(DELETED_DIR_SUFFIX)
                      || name.endsWith(CREATED_DIR_SUFFIX));
        }
    };
    public static final FileFilter TRANSACTION_CONTROL_FILE_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            return pathname.getName().startsWith(TR_CONTROL_FILE_PREFIX);
        }
    };

    // IMPLEMENTATION
    private final TransactionManager transactionManager;
    private final File root;

    private final Logger logger;
    private final Logger debugLogger;
    private final ConfigLogger configLogger;
    private boolean initialized;
    private boolean initializing;

    /**
     * Constructs a transactional file manager, which manages a directory in the file system that
     * is specified by the <i>root</i> parameter. Recovery from a previous failure is done in {@link #init()}.
     *
     * @param transactionManager         Manages all the transactional resources that participate in a transaction.
     * @param root     contains files that are managed by this file manager.
     * @param logger   used to report errors.
     * @param debugLogger used for debug logging.
     */
    public TransactionalFileManager(TransactionManager transactionManager, File root, Logger logger, Logger debugLogger) {
        this.transactionManager = transactionManager;
        this.root = root.getAbsoluteFile();
        this.initialized = false;
        this.initializing = false;
        this.logger = logger;
        this.debugLogger = debugLogger;
        this.configLogger = new ConfigLogger(logger.getName());
    }

    @Override
    public String getName() {
        return("File Manager: " + root.getPath());
    }

    public TransactionManager getTransactionManager() {
        return transactionManager;
    }

    /**
     * Each file manager is rooted at a directory denoted by a File object.
     * All file access through this File Manager will be rooted at this directory.
     *
     * @return the root directory of this file manager.
     */
    public File getRoot() {
        return root;
    }

    /**
     * Initializes this file manager. If the root directory does not exist, it is created.
     * Otherwise all transaction control files and 'marker' files are looked up, and every
     * transaction that did not complete is recovered: rolled back if it was started or rolling back,
     * committed again if it was committing.
     *
     * Calling this method on an already initialized file manager does nothing.
     */
    public synchronized void init() throws Exception {
        if (initialized) {
            if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine("File manager for root '" + root
                  + "' is already initialized");
            return;
        }
        initializing = true;
        if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine("File Manager for root " + root + " is initializing");
        boolean firsttime = false;
        if (!File_exists(root)) {
            root.mkdir();
            firsttime = true;
        }
        if (firsttime) {
            initializing = false;
            initialized = true;
            return;
        }
        // Control files and markers are collected separately and joined by transaction id. Markers
        // whose id has no control file are never recovered and stay on disk.
        Set<File> controlFiles = findTransactionControlFiles();   // transaction control file is written on the first write of each transaction
        Map<String, Map<File, FileInfo>> allFileInfos = getFileInfosForAllPendingTransactions(); // fileinfos for ALL pending transactions  are grouped here
        for (File controlFile : controlFiles) {
            String transactionId = extractTransactionId(controlFile);
            Map<File, FileInfo> fileInfos = allFileInfos.get(transactionId);
            // With an empty map, recover still runs and rewrites the control file through commit
            // or rollback, which ends by deleting it.
            if (fileInfos == null) fileInfos = Collections.emptyMap(); // transaction control file was written but no marker file was found for it
            recover(transactionId, fileInfos);
        }
        initializing = false;
        initialized = true;
    }

    private void recover(String transactionId, Map<File, FileInfo> fileInfos) throws Exception {
        String currentXactFileContents = readTransactionControlFile(transactionId);

        // A control file that is missing or empty reads as clean. Any content other than the three
        // known states also skips both commit and rollback, and the control file is left in place.
        if (currentXactFileContents.equals(TR_CLEAN)) {
            // nothing was recorded for this transaction, therefore do not need to rollback or commit.
            configLogger.noRecoveryNeeded(root.getAbsolutePath());
        } else {
            // this means that this transaction did not fully complete, and may have left its footprints in the file system.
            configLogger.recoveryNeeded(root.getAbsolutePath());
            boolean success = true;
            // The transaction never reached commit, so the only valid outcome is to undo its
            // changes.
            if (currentXactFileContents.equals(TR_STARTED)) {
                // the transaction did not get to commit, undo its changes
                configLogger.rollingBackPrepare();
                success = rollback(true, fileInfos, transactionId);
                if (success) {
                    configLogger.rollbackSucceeded();
                } else {
                    configLogger.rollbackFailed();
                }
            } else if (currentXactFileContents.equals(TR_ROLLINGBACK)) {
                // the transaction was rolling back when it failed, finish the rollback
                configLogger.rollingBackRollback();
                success = rollback(true, fileInfos, transactionId);
                if (success) {
                    configLogger.rollbackSucceeded();
                } else {
                    configLogger.rollbackFailed();
                }
            } else if (currentXactFileContents.equals(TR_COMMITTING)) {
                // transaction was in the process of committing when it was interrupted.
                // run the commit once again, based on the files actually found on disk.
                configLogger.commitCommit();
                // Recovery repeats the commit against what is actually on disk (isStartupRecovery
                // = true). The marker handling in commitFile therefore has to tolerate steps that
                // already completed.
                success = commit(true, fileInfos, transactionId);
                if (success) {
                    configLogger.commitSucceeded();
                } else {
                    configLogger.commitFailed();
                }
            }
        }
    }

    /**
     * Writes all contents that are still pending in memory to the update marker files.
     *
     * @throws Exception if writing a file fails
     */
    @Override
    public void prepareForCommit() throws Exception {
        _assertInitialized();
        Transaction tr = TransactionManager.getTransaction();
        Map<File, FileInfo> infos = getScratchPad();
        for (FileInfo info : infos.values()) {
            byte[] bytes = info.getPendingContents();
            if (bytes != null && info.getOp() == CREATE_OR_UPDATE) {
                _writeFile(toUpdateMarker(info.getFile(), tr.getShortId()), bytes);
                info.setPendingContents(null);
            }
        }
    }

    private Map<File, FileInfo> getScratchPad() {
        Transaction tr = TransactionManager.getTransaction();
        if (tr == null) throw new IllegalStateException(ConfigCatalog.noTransaction().getText());
        Map<File, FileInfo> t = (Map<File, FileInfo>) tr.getContext(this);
        if (t == null) {
            t = new HashMap<File, FileInfo>();
            tr.addToContext(this, t);
        }
        return t;
    }

    /**
     * Applies all the changes to the backing file system that were performed in this transaction.
     * Failures on single files are logged.
     */
    @Override
    public void commit() {
        _assertInitialized();
        Transaction tr = TransactionManager.getTransaction();
        assert tr != null;
        Map<File, FileInfo> fileInfos = getScratchPad();
        if (fileInfos.size() == 0) return;
        commit(false, fileInfos, tr.getShortId());
    }

    /**
     * This method has two invokers - startup recovery and commit operation. In case of startup recovery, some
     * files may be already renamed, deleted, or rolled back, etc., so the actual files are checked. In a
     * regular commit, the state of files whose operation succeeded is known in advance.
     *
     * @return true if all changes were committed
     */
    private boolean commit(boolean isStartupRecovery, Map<File, FileInfo> fileInfos, String transactionId) {
        try {
            _assertInitialized();
            // The committing state is written before any file is touched. After a crash in the
            // middle, recovery then finishes the commit instead of undoing half of it.
            writeTransactionControlFile(transactionId, TR_COMMITTING);
            ArrayList<FileInfo> sortedInfos = new ArrayList<FileInfo>(fileInfos.values());
            // Infos are processed in the natural order of FileInfo. That order decides, for
            // example, whether a directory is handled before or after the files inside it.
            Collections.sort(sortedInfos);
            boolean success = true;
            for (FileInfo info : sortedInfos) {
                try {
                    if (info.isDir()) {
                        commitDir(info);
                    } else {
                        commitFile(info, isStartupRecovery);
                    }
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Failed to commit changes to file " + info.getFile().getPath(), e);
                    success = false;
                }
            }
            // The control file is removed even when some files failed, so a partly failed commit
            // is not retried at the next startup.
            writeTransactionControlFile(transactionId, TR_CLEAN);
            return success;
        } finally {
            fileInfos = null; // do not keep the files
        }
    }

    private void commitDir(FileInfo info) throws Exception {
        _assertInitialized();
        File dir = info.getFile();
        File deleteMarker = toDeletedDirMarker(dir, info.getTransactionId());
        File createMarker = toCreatedDirMarker(dir, info.getTransactionId());
        if (File_exists(deleteMarker)) {
            _deleteFile(deleteMarker, true);
        }
        if (File_exists(createMarker)) {
            _deleteFile(createMarker, true);
        }
        // A directory created in the transaction already exists. Only a delete op removes it at
        // commit, and that removal may fail, for example on a non-empty directory, without error.
        if (info.getOp() != CREATE_OR_UPDATE) {
            _deleteFile(dir, false);
        }
    }

    private void commitFile(FileInfo info, boolean isStartupRecovery) throws Exception {
        _assertInitialized();
        File f = info.getFile();
        File deletedFile = toDeleteMarker(f, info.getTransactionId());
        File updatedFile = toUpdateMarker(f, info.getTransactionId());
        File backupFile = toBackupMarker(f, info.getTransactionId());

        boolean updatedExists;
        boolean originalExists;
        boolean deletedExists;
        boolean backupExists;
        // Within a normal commit, a successful operation tells us which marker files must exist.
        // This saves checks on the file system. In recovery, or after a failed operation,
        // everything is checked on disk.
        if ((!isStartupRecovery && info.isOperationSucceeded())) {
            // the operation succeeded in this run, so the marker files it left are known
            if (info.getOp() == CREATE_OR_UPDATE) {
                // updated file should exist here
                updatedExists = true;
                originalExists = File_exists(f);
                deletedExists = false;
                backupExists = File_exists(backupFile); // there may be a backup file even if some update operations on this file has completed successfully
            } else {
                // a delete leaves the original file and the delete marker in place
                originalExists = true;
                deletedExists = true;
                backupExists = false;
                updatedExists = false;
            }
        } else {
            // check the actual stuff on the filesystem
            // build a picture really of what has been done
            updatedExists = File_exists(updatedFile);
            originalExists = File_exists(f);
            deletedExists = File_exists(deletedFile);
            backupExists = File_exists(backupFile);
        }
        // now attempt to recover from the uncommitted state, to commit transaction
        if (info.getOp() == CREATE_OR_UPDATE) {
            // update/create op
            if (deletedExists) {
                // a delete marker can be left from a delete operation
                // that preceded the update/create operation
                if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine("Found a delete-marker file '" + deletedFile
                      + "' while committing an update operation. "
                      + "Deleting the marker file");
                _deleteFile(deletedFile, true);
            }
            // A backup with neither the original nor the update is a leftover. It is moved aside
            // under a name with a two-digit time suffix rather than deleted, so its data can still
            // be inspected.
            if (backupExists && !originalExists && !updatedExists) {
                // the backup existed, the updated did not, and no orginal file: something is wrong,
                // but the addition of data did not happen.
                // Rename the backup file out of the way and log the issue.
                File getOutOfTheWay = new File(backupFile.getParentFile(), backupFile.getName() + (System.currentTimeMillis() % 100));
                if (debugLogger.isLoggable(Level.FINE)) {
                    debugLogger.fine("Inconsistent file combination: Backup file " + backupFile
                        + " exists, but neither the original nor updated file exist. "
                        + "The backup file is possibly a stray file. "
                        + "Renaming it to '" + getOutOfTheWay.getPath()
                        + "' and assuming the data does not exist"
                    );
                }
                _renameFile(backupFile, getOutOfTheWay);
            } else if (backupExists && originalExists && updatedExists) {
                // all the files exist. replace the original with updated, using the backup as a temporary copy of the original
                if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine("Delete " + backupFile.getPath() + ", delete original " + f.getPath() + ", rename " + updatedFile.getPath() + " to " + f.getPath());
                // A leftover backup from an interrupted commit is dropped first, so the rename of
                // the original to the backup name cannot fail on an existing target.
                _deleteFile(backupFile, true); // backup should not exist
                // The original is moved to the backup name before the update is renamed onto it.
                // If the next rename fails, the old content survives as the backup.
                _renameFile(f, backupFile); // create a backup file
                _renameFile(updatedFile, f);
                _deleteFile(backupFile, true); // there SHOULD be no backup file after commit
            } else if (backupExists && !originalExists && updatedExists) {
                // original does NOT exist, the backup and updated are there.
                // therefore commit means deleting the backup, and renaming the updated
                if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine("Delete " + backupFile.getPath() + ", rename " + updatedFile.getPath() + " to " + f.getPath());
                _renameFile(updatedFile, f);
                _deleteFile(backupFile, true); // cleanup
            } else if (backupExists && originalExists && !updatedExists) {
                // this case is not supposed to happen normally, keep the original version
                if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine("Inconsistent file combination: updated file could not be found, "
                      + "and both original  and backup version of the file exists. "
                      + "Deleting the backup version, and keeping the original version");
                _deleteFile(backupFile, true);
            } else if (!originalExists && !updatedExists) {
                // there is neither original nor updated file for the update operation
                // no orginal no backup no update
                if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine("Inconsistent file combination: None original, backup, or updated version of the file " + f + " is found.");
                throw new IllegalStateException(ConfigCatalog.noFile().getText());
            } else if (originalExists && updatedExists) {
                // this is a basic update operation on an existing document
                // replace the original with the updated file, keeping a temporary backup of the original
                if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine("Replace " + f.getPath() + " with " + updatedFile.getPath());
                _renameFile(f, backupFile); // create a backup file
                _renameFile(updatedFile, f);
                _deleteFile(backupFile, true); // cleanup
            } else if (!originalExists && updatedExists) {
                // a newly created file: just rename updated to the original
                if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine("Rename " + updatedFile.getPath() + " to " + f.getPath());
                _renameFile(updatedFile, f);
            } else if (originalExists && !updatedExists) {
                // no operation was ever finished on the file. Just perhaps a delete-marker file was left around.
                if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine("No recovery is necessary for file " + f);
            }
        } else {
            // delete operation
            if (backupExists) {
                File getOutOfTheWay = new File(backupFile.getParentFile(), backupFile.getName() + (System.currentTimeMillis() % 100));
                if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine("Backup file exists for a file marked for deletion ('" + f + "'. Renaming the backup file to " + getOutOfTheWay);
                _renameFile(backupFile, getOutOfTheWay);
            }
            if (updatedExists) {
                File getOutOfTheWay = new File(updatedFile.getParentFile(), updatedFile.getName() + (System.currentTimeMillis() % 100));
                if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine("Updated file exists for a file marked for deletion ('" + f + "'. Renaming the updated file to " + getOutOfTheWay);
                _renameFile(updatedFile, getOutOfTheWay);
            }
            if (originalExists) {
                // A directory standing where a file was deleted is removed only on a best-effort
                // basis, because a non-empty directory cannot be deleted.
                boolean mustSucceed = !f.isDirectory();
                _deleteFile(f, mustSucceed); // delete the file marked for deletion
            }
            if (deletedExists) _deleteFile(deletedFile, true); // remove the delete marker
        }
    }

    /**
     * Undo all changes made by this transaction and rollback to the state before the beginning of the
     * transaction.
     */
    @Override
    public void rollback() {
        _assertInitialized();
        Transaction tr = TransactionManager.getTransaction();
        assert tr != null;
        Map<File, FileInfo> fileInfos = getScratchPad();
        // With nothing touched by this transaction there is no control file to clean up, and the
        // context entry is left in place.
        if (fileInfos.size() == 0) return;
        rollback(false, fileInfos, tr.getShortId());
        tr.removeFromContext(this);
    }

    private boolean rollback(boolean isStartupRecovery, Map<File, FileInfo> fileInfos, String transactionId) {
        _assertInitialized();
        try {
            // The rolling-back state is recorded first, so an interrupted rollback is completed at
            // the next startup.
            writeTransactionControlFile(transactionId, TR_ROLLINGBACK);
            ArrayList<FileInfo> sortedInfos = new ArrayList<FileInfo>(fileInfos.values());
            Collections.sort(sortedInfos);
            boolean success = true;
            for (FileInfo info : sortedInfos) {
                try {
                    if (info.isDir()) {
                        rollbackDir(info);
                    } else {
                        rollbackFile(info, isStartupRecovery);
                    }
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Failed to rollback changes to file " + info.getFile().getPath(), e);
                    success = false;
                }
            }
            writeTransactionControlFile(transactionId, TR_CLEAN);
            return success;
        } finally {
            fileInfos = null; // do not keep the files
        }
    }

    private void rollbackDir(FileInfo info) throws Exception {
        _assertInitialized();
        File dir = info.getFile();
        File deleteMarker = toDeletedDirMarker(dir, info.getTransactionId());
        File createMarker = toCreatedDirMarker(dir, info.getTransactionId());
        if (File_exists(deleteMarker)) {
            _deleteFile(deleteMarker, true);
        }
        if (File_exists(createMarker)) {
            _deleteFile(createMarker, true);
        }
        // A directory created in this transaction is removed on rollback. It is not forced, so a
        // directory that still holds files survives.
        if (info.getOp() == CREATE_OR_UPDATE) {
            _deleteFile(dir, false);
        }
    }

    private void rollbackFile(FileInfo info, boolean isStartupRecovery) throws Exception {
        _assertInitialized();
        File f = info.getFile();
        File deletedFile = toDeleteMarker(f, info.getTransactionId());
        File updatedFile = toUpdateMarker(f, info.getTransactionId());
        File backupFile = toBackupMarker(f, info.getTransactionId());
        boolean updatedExists;
        boolean originalExists;
        boolean deletedExists;
        boolean backupExists;
        if ((!isStartupRecovery && info.isOperationSucceeded())) {
            // the operation succeeded in this run, so the marker files it left are known
            if (info.getOp() == CREATE_OR_UPDATE) {
                // updated file should exist here
                updatedExists = true;
                originalExists = File_exists(f);
                deletedExists = false;
                backupExists = File_exists(backupFile); // there may be a backup file even if some update operations on this file has completed successfully
            } else {
                // a delete leaves the original file and the delete marker in place
                originalExists = true;
                deletedExists = true;
                backupExists = false;
                updatedExists = false;
            }
        } else {
            // check the actual stuff on the filesystem
            updatedExists = File_exists(updatedFile);
            originalExists = File_exists(f);
            deletedExists = File_exists(deletedFile);
            backupExists = File_exists(backupFile);
        }
        if (info.getOp() == CREATE_OR_UPDATE) {
            // update operation
            if (deletedExists) {
                // a delete marker left over from an earlier delete operation is not needed any more
                _deleteFile(deletedFile, true);
            }
            // If the original exists, rollback only discards the intermediate files, and the
            // original keeps its pre-transaction content.
            if (originalExists) {
                // our job is to delete intermediate files left by the update operation,
                // the original file stays as it is.
                if (backupExists) {
                    // this may happen if the transaction started a commit operation, but was interrupted in the middle
                    if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine("Rollback: Deleting unnecessary backup file '" + backupFile.getPath() + "'");
                    _deleteFile(backupFile, true);
                }
                if (updatedExists) {
                    if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine("Rollback: Deleting updated file '" + updatedFile.getPath() + "'");
                    _deleteFile(updatedFile, true);
                }
            } else {
                // just in case it is a stray file, one that was made during previous transaction
                if (backupExists) {
                    // With no original, a backup is kept under a counter-based name instead of
                    // being deleted, because it may hold the only copy of earlier data.
                    File getout = getOutOfTheWayFile(backupFile, info.getTransactionId());
                    if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine("Found stray file '" + backupFile.getPath() + "'. Renaming it to '" + getout.getPath() + "'");
                    _renameFile(backupFile, getout);
                }
                if (updatedExists) {
                    // discard the contents written in this transaction
                    if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine("Rollback: Deleting updated file '" + updatedFile.getPath() + "'");
                    _deleteFile(updatedFile, true);
                }
            }
        } else {
            // delete operation: the original file is kept, only the delete marker is removed
            if (deletedExists) {
                _deleteFile(deletedFile, true);
            }
        }
    }

    private void enlistAsRead(File f) {
        try {
            transactionManager.enlistAsRead(this);
        } catch (TransactionConflictException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Registers this transactional object for a transaction, until the current transaction is committed or
     * rolled back.
     *
     * @return the value returned by the transaction manager's write enlistment; when true, the
     *         transaction is recorded as started in the transaction control file
     */
    private boolean enlistAsWrite(File f) {
        try {
            return transactionManager.enlistAsWrite(this);
        } catch (TransactionConflictException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isDeletedInCurrentTransaction(File f) {
        _assertInitialized();
        f = f.getAbsoluteFile();
        _assertFileOwned(f);
        Transaction tr = TransactionManager.getTransaction();
        if (tr == null) return false;
        enlistAsRead(f);
        Map<File, FileInfo> fileInfos = getScratchPad();
        return (fileInfos.get(f) != null) && (fileInfos.get(f).getOp() == DELETE);
    }

    /**
     * The read methods below see the changes made by the current transaction, unless it is rolling back.
     * Outside a transaction they read the file system directly.
     */
    public boolean exists(File f) {
        _assertInitialized();
        f = f.getAbsoluteFile();
        _assertFileOwned(f);

        Transaction tr = TransactionManager.getTransaction();
        if (tr == null) return File_exists(f);
        enlistAsRead(f);
        Map<File, FileInfo> fileInfos = getScratchPad();
        // While rolling back, the scratch pad is ignored and reads see the unchanged file system.
        if ((fileInfos.get(f) != null) && tr.getStatus() != Transaction.Status.Rollingback) {
            FileInfo info = fileInfos.get(f);
            return (info.getOp() != DELETE);
        }
        return File_exists(f);
    }

    public long length(File f) throws Exception {
        _assertInitialized();
        f = f.getAbsoluteFile();
        _assertFileOwned(f);

        Transaction tr = TransactionManager.getTransaction();
        if (tr == null) return File_length(f);
        enlistAsRead(f);
        Map<File, FileInfo> fileInfos = getScratchPad();
        if ((fileInfos.get(f) != null) && tr.getStatus() != Transaction.Status.Rollingback) {
            FileInfo info = fileInfos.get(f);
            if (info.getOp() == DELETE) throw new IllegalStateException(ConfigCatalog.readFromDeletedFile(f.getPath()).getText()); // can't read from a deleted file in the same transaction
            // Contents not yet flushed are held in memory, and their length wins over the update
            // marker on disk.
            if (info.getPendingContents() != null) return info.getPendingContents().length;
            File updatedFile = toUpdateMarker(f, tr.getShortId());
            return File_length(updatedFile);
        }
        // return actual file
        return File_length(f);
    }

    public byte[] getBytes(File f) throws Exception {
        _assertInitialized();
        f = f.getAbsoluteFile();
        _assertFileOwned(f);

        Transaction tr = TransactionManager.getTransaction();
        if (tr == null) return IOUtils.getBytes(new FileInputStream(f), true);
        enlistAsRead(f);
        Map<File, FileInfo> fileInfos = getScratchPad();
        if ((fileInfos.get(f) != null) && tr.getStatus() != Transaction.Status.Rollingback) {
            FileInfo info = fileInfos.get(f);
            if (info.getOp() == DELETE) throw new IllegalStateException(ConfigCatalog.readFromDeletedFile(f.getPath()).getText()); // can't read from a deleted file in the same transaction
            if (info.getPendingContents() != null) return info.getPendingContents();
            File updatedFile = toUpdateMarker(f, tr.getShortId());
            try {
                return IOUtils.getBytes(new FileInputStream(updatedFile), true);
            } catch (Exception e) {
                // fall back to the original file if the updated file is missing
                if (!File_exists(updatedFile)) {

                    return IOUtils.getBytes(new FileInputStream(f), true);
                } else {
                    throw e;
                }
            }
        } else {
            return IOUtils.getBytes(new FileInputStream(f), true);
        }
    }

    // =============================================================================================
    //                                  MODIFY methods ARE BELOW
    // =============================================================================================
    public void writeFile(File f, byte[] bytes, boolean flushImmediately) throws Exception {
        _assertInitialized();
        f = f.getAbsoluteFile();
        _assertFileOwned(f);

        Transaction tr = TransactionManager.getTransaction();
        if (tr == null) throw new IllegalStateException("Writing to a file '" + f.getPath() + "' outside the transaction"); // can't write to a file outside the transaction
        // The started state is written only when enlistment returns true, which is the first write
        // enlistment of the transaction.
        if (enlistAsWrite(f))
            // record the 'started' state in the transaction control file.
            // The control file is removed when the transaction commits or rolls back.
            // Otherwise the transaction will be recovered before the next startup.
            writeTransactionControlFile(tr.getShortId(), TR_STARTED);
        Map<File, FileInfo> fileInfos = getScratchPad();
        FileInfo info = fileInfos.get(f);

        // A write after a delete in the same transaction cancels the delete. It removes the delete
        // marker and the scratch-pad entry, so only the update remains.
        if (info != null && info.getOp() == DELETE) {
            // the file was deleted earlier in this transaction, cancel the delete
            if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine("Updating file '" + f + "' that was previously deleted");
            File deletedFile = toDeleteMarker(f, tr.getShortId());
            if (File_exists(deletedFile)) _deleteFile(deletedFile, true);
            fileInfos.remove(f);
        }

        File updatedFile = toUpdateMarker(f, tr.getShortId());

        // the updated file may already exist from an earlier write in this transaction
        if (!File_exists(updatedFile)) {
            _createFile(updatedFile);
        }

        // Every write replaces the info with a fresh one, so any pending contents from an earlier
        // write are discarded.
        info = new FileInfo(CREATE_OR_UPDATE, f, false, tr.getShortId());
        fileInfos.put(f, info);
        if (flushImmediately) {
            _writeFile(updatedFile, bytes);

        } else {
            info.setPendingContents(bytes);

        }


        info.setOperationSucceeded(true);
    }

    public void deleteFile(File f) throws Exception {
        _assertInitialized();
        f = f.getAbsoluteFile();
        _assertFileOwned(f);

        Transaction tr = TransactionManager.getTransaction();
        if (tr == null) {
            // just delete the file as it is while outside the transaction
            _deleteFile(f, true);
            return;
        }
        if (enlistAsWrite(f)) writeTransactionControlFile(tr.getShortId(), TR_STARTED);
        Map<File, FileInfo> fileInfos = getScratchPad();
        FileInfo info = fileInfos.get(f);
        // Deleting a file that was written in this transaction first discards the written update.
        if (info != null) {
            if (info.getOp() == DELETE) {
                // file was deleted previously (during this trasaction, of course), nothing to do.
                if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine("File '" + f + "' was previously deleted");
                return;
            }
            // not a delete file operation, so if updated file exists, just remove the
            // updated file itself and remove from the scratch pad.
            File updatedFile = toUpdateMarker(f, tr.getShortId());
            if (File_exists(updatedFile)) _deleteFile(updatedFile, true);
            fileInfos.remove(f);
        } else {
            if (!File_exists(f)) {
                if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine("File '" + f + "' does not exist");
                // attempted to delete non existent file
                return;
            }
        }
        // If the original does not exist, the file was only created inside this transaction.
        // Dropping its update was the whole delete, and no delete marker is needed.
        if (!File_exists(f)) {
            // the file was created in this transaction, so removing its updated file was enough
            if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine("File '" + f + "' does not exist. "
                  + "It was probably created in this transaction "
                  + "and a marker file existed instead of the actual file."
            );
            return;
        }
        File deletedFile = toDeleteMarker(f, tr.getShortId());
        // The original stays in place until commit. Only the marker records the delete.
        if (!File_exists(deletedFile)) File_createNewFile(deletedFile);
        info = new FileInfo(DELETE, f, false, tr.getShortId());
        fileInfos.put(f, info);
        info.setOperationSucceeded(true);
    }

   /**
   * Deletes a directory. Deleting a non-empty directory fails.
   * @param dir directory.
   * @throws Exception
   */
    public void rmdir(File dir) throws Exception
    {
        _assertInitialized();
        dir = dir.getAbsoluteFile();
        _assertFileOwned(dir);

        Transaction tr = TransactionManager.getTransaction();
        if (tr == null) {
            File_delete(dir); // will fail if directory is not empty
            return;
        }
        if (enlistAsWrite(dir)) writeTransactionControlFile(tr.getShortId(), TR_STARTED);

        Map<File, FileInfo> fileInfos = getScratchPad();
        FileInfo info = fileInfos.get(dir);
        // A repeated rmdir in the same transaction is a no-op.
        if (info != null && info.isDir() && info.getOp() == DELETE)
        {
            // dir was deleted previously (during this trasaction, of course), nothing to do.
            if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine("Dir '" + dir + "' has already been deleted");
            return;
        }
        if (info != null && !info.isDir())
        {
            if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine("Name clash. A file name with the same name as directory '" + dir.getPath() + "' was previously processed.");
            throw new IllegalStateException("File and directory names clash");
        }
        if (!File_exists(dir))
        {
            if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine("Dir '" + dir + "' does not exist");
            // attempted to delete non existent dir
            return;
        }
        info = new FileInfo(DELETE, dir, true, tr.getShortId());
        fileInfos.put(dir, info);

        File deletedMarker = toDeletedDirMarker(dir, tr.getShortId());
        File createdMarker = toCreatedDirMarker(dir, tr.getShortId());
        if (!File_exists(deletedMarker)) {
            File_createNewFile(deletedMarker);
        }
        // Removing the create marker cancels an mkdir from this transaction, so commit or rollback
        // sees only the delete.
        if (File_exists(createdMarker))
        {
            // cancel out any prior mkdir operation on THIS Transaction
            File_delete(createdMarker);
        }

        info.setOperationSucceeded(true);
    }

    /**
     * Makes missing directories on the required path.
     * @param dir A File used to designate a resource being created.
     * @throws Exception If there is a problem.
     */
    public void mkdirs(File dir) throws Exception
    {
        _assertInitialized();
        dir = dir.getAbsoluteFile();
        _assertFileOwned(dir);

        Transaction tr = TransactionManager.getTransaction();
        if (tr == null) {
            // just make the directories.
            dir.mkdirs();
            return;
        }
        // The started state is recorded here when this is the first write enlistment of the
        // transaction, as nested mkdir calls would not see it again.
        if (enlistAsWrite(dir)) writeTransactionControlFile(tr.getShortId(), TR_STARTED);
        if(File_exists(dir))
        {
            if(!dir.isDirectory())
                throw new Exception("mkdirs: expected directory, found file: " + dir.getAbsolutePath());
        }
        else
        {
            // Parents are created first through the transactional path, so each new level gets its
            // own create marker and is removed on rollback.
            mkdirs(dir.getParentFile());
            mkdir(dir);
        }
    }

    /**
     * Makes a single new directory.
     * @param dir A File use to designate a resource being created.
     * @throws Exception If there is a problem.
     */
    public void mkdir(File dir) throws Exception
    {
        _assertInitialized();
        dir = dir.getAbsoluteFile();
        _assertFileOwned(dir);

        Transaction tr = TransactionManager.getTransaction();
        if (tr == null) {
            // just make the directory.
            dir.mkdir();
            return;
        }

        if (enlistAsWrite(dir)) writeTransactionControlFile(tr.getShortId(), TR_STARTED);

        Map<File, FileInfo> fileInfos = getScratchPad();
        FileInfo info = fileInfos.get(dir);
        if (info != null && info.isDir() && info.getOp() == CREATE_OR_UPDATE)
        {
            // dir was made previously (during this trasaction,
            // of course), nothing to do.
            if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine("Dir '" + dir + "' has already been created");
            return;
        }
        if (info != null && !info.isDir())
        {
            String text = "Name clash. A file name with the same name as directory '" + dir.getPath() + "' was previously processed.";
            if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine(text);
            throw new IllegalStateException(text);
        }

        info = new FileInfo(CREATE_OR_UPDATE, dir, true, tr.getShortId());
        fileInfos.put(dir, info);
        // The directory is created right away, not at commit. Rollback deletes it again using the
        // create marker.
        if (!File_exists(dir))
        {
            dir.mkdir();
        }
        File deletedMarker = toDeletedDirMarker(dir, tr.getShortId());
        File createdMarker = toCreatedDirMarker(dir, tr.getShortId());
        // The create marker goes inside the new directory, so the directory must exist before the
        // marker is made.
        if (!File_exists(createdMarker)) {
            File_createNewFile(createdMarker);
        }
        if (File_exists(deletedMarker))
        {
            // cancel out any prior rmdir operation on THIS Transaction
            File_delete(deletedMarker);
        }

        info.setOperationSucceeded(true);
    }

    // =============================================================================================
    //                               STATIC FILE UTILITIES ARE BELOW
    // =============================================================================================
    public static File makeSpecialFile(File f, String transactionId, String operationSuffix) {
        return new File(f.getParentFile(), f.getName() + "." + transactionId + "." + operationSuffix);
    }

    private static File toUpdateMarker(File f, String transactionId) {
        return makeSpecialFile(f, transactionId, UPDATED_FILE_SUFFIX);
    }

    private static File toDeleteMarker(File f, String transactionId) {
        return makeSpecialFile(f, transactionId, DELETED_FILE_SUFFIX);
    }

    private static File toBackupMarker(File f, String transactionId) {
        return makeSpecialFile(f, transactionId, BACKUP_FILE_SUFFIX);
    }

    private static File getOutOfTheWayFile(File f, String transactionId) {
        // The static counter makes each moved-aside name differ within this process, for example
        // "a.txt.<id>.1~" and then "a.txt.<id>.2~". It is not synchronized.
        return makeSpecialFile(f, transactionId, (counter++) + SPECIAL_SUFFIX);
    }

    /**
     * The marker sits inside the directory, so the directory must exist whenever one of its
     * markers is created or found.
     */
    private static File toDeletedDirMarker(File dir, String transactionId) {
        // Using a "_dir" entry inside the directory so that the marker name will not clash with
        // a file name next to the directory
        return makeSpecialFile(new File(dir, "_dir"), transactionId, DELETED_DIR_SUFFIX);
    }

    private static File toCreatedDirMarker(File dir, String transactionId) {
        return makeSpecialFile(new File(dir, "_dir"), transactionId, CREATED_DIR_SUFFIX);
    }

    private static boolean isDeletedDirMarker(File file) {
        return file.getName().endsWith(DELETED_DIR_SUFFIX);
    }

    private static boolean isCreatedDirMarker(File file) {
        return file.getName().endsWith(CREATED_DIR_SUFFIX);
    }

    private static boolean isDirectoryMarker(File file) {
        return isDeletedDirMarker(file) || isCreatedDirMarker(file);
    }



    /**
     * Gets the transaction control file, a file that keeps track of an in-progress
     * transaction. Transaction control files exist from the 1st write/delete operation on the
     * transaction and until the end of the commit or rollback. In case of failure they are used
     * to recover the files touched by the transaction.
     *
     * @param shortTransactionId
     */
    private File makeTransactionControlFile(String shortTransactionId) {
        return new File(root, TR_CONTROL_FILE_PREFIX + "." + shortTransactionId);
    }

    private String extractTransactionId(File specialFile) {
        if (TRANSACTION_CONTROL_FILE_FILTER.accept(specialFile)) {
            String fileName = specialFile.getName();
            int index = fileName.indexOf(".");
            // Control file names are the prefix, a dot and the short id. Everything after the
            // first dot is the id, so an id that itself contains dots stays whole.
            return fileName.substring(index + 1);
        } else if (SPECIAL_FILE_FILTER.accept(specialFile)) {
            String fileName = specialFile.getName();
            // Marker names end in "<name>.<id>.<suffix>". Stripping the last dot-separated part
            // and taking the part after the next dot yields the id. This only works if the id has
            // no dots, while the original name may contain any number of them.
            int index = fileName.lastIndexOf(".");
            String fileNameWithoutOperationSuffix =
                fileName.substring(0, index);
            index = fileNameWithoutOperationSuffix.lastIndexOf(".");
            return fileNameWithoutOperationSuffix.substring(index + 1);
        } else {
            logger.log(Level.SEVERE, "Cannot extract transaction id from ordinary file: " + specialFile);
            return null;
        }
    }

    private File extractOriginalFile(File specialFile) {
        // Directory markers live inside the directory as "_dir.<id>.<suffix>", so their parent is
        // the directory the operation applies to.
        if (isDirectoryMarker(specialFile)) {
            return specialFile.getParentFile();
        }
        if (SPECIAL_FILE_FILTER.accept(specialFile)) {
            String fileName = specialFile.getName();
            // Strip up to the last period
            int index = fileName.lastIndexOf(".");
            String fileNameWithoutOperationSuffix =
                fileName.substring(0, index);
            // Strip up to the last period
            index = fileNameWithoutOperationSuffix.lastIndexOf(".");
            String originalFileName =
                fileNameWithoutOperationSuffix.substring(0, index);
            return new File(specialFile.getParentFile(), originalFileName);
        } else {
            logger.log(Level.SEVERE, "Cannot extract original file from ordinary file: " + specialFile);
            return null;
        }
    }

    private String readTransactionControlFile(String shortTransactionId) throws Exception {
        File controlFile = makeTransactionControlFile(shortTransactionId);
        if (!controlFile.exists()) {
            // A missing or empty control file means nothing has to be recovered.
            return TR_CLEAN; // perhaps, nothing was ever written into the transaction control file
        }
        FileInputStream in = new FileInputStream(controlFile);
        byte[] bytes = IOUtils.getBytes(in, (int) File_length(controlFile), true);
        if (bytes == null || bytes.length == 0) return TR_CLEAN;
        return new String(bytes);
    }

    /**
     * Writes the status of the current transaction to the transaction control file.
     * The 'clean' status deletes the control file instead.
     *
     * @param s One of the transaction states TR_STARTED, TR_COMMITTING, TR_ROLLINGBACK or TR_CLEAN
     */
    private void writeTransactionControlFile(String shortTransactionId, String s) {
        _assertInitialized();
        FileOutputStream out = null;
        File controlFile = makeTransactionControlFile(shortTransactionId);
        // The clean state is never written to disk. Reaching it means the control file is deleted,
        // and a failed delete is only logged.
        if (TR_CLEAN.equals(s)) {
            if (File_exists(controlFile)) {
                boolean deleted = File_delete(controlFile);
                if (!deleted) logger.log(Level.SEVERE, "Failed to delete transaction control file " + controlFile.getPath());
            }
            return;
        }
        try {
            if (!File_exists(controlFile)) {
                File_createNewFile(controlFile);
            }
            out = new FileOutputStream(controlFile);
            byte[] bytes = s.getBytes();
            out.write(bytes);
            TransactionManager.aggrStatValueStatic(out.getClass().getName() + ".write()", bytes.length);
        } catch (Exception e) {
            configLogger.failedToWriteXactFile(controlFile.getAbsolutePath(), e);
            // This throws an Error rather than an exception. Without a reliable control file,
            // recovery after a crash would be impossible, so callers are not expected to carry on.
            throw new Error("Critical Error. Failed to write transaction file " + controlFile.getPath(), e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    if (debugLogger.isLoggable(Level.FINE)) debugLogger.log(Level.FINE, "error closing output stream", e);
                }
            }
        }
    }

    /**
     *
     * @return the transaction control files found in the root directory
     */
    private Set<File> findTransactionControlFiles() {
        Set<File> result = new HashSet<File>();
        File[] files = root.listFiles(TRANSACTION_CONTROL_FILE_FILTER);
        if (files == null) return result;
        result.addAll(Arrays.asList(files));
        while (result.remove(null)) ;
        return result;
    }

    /**
     *
     * @return the mapping from transaction id to the file infos built from the special files found in the
     *         file system. For each transaction, the map has one record for each file touched
     *         by the transaction.
     */
    private Map<String, Map<File, FileInfo>> getFileInfosForAllPendingTransactions() {
        Map<String, Map<File, FileInfo>> result = new HashMap<String, Map<File, FileInfo>>();
        Set<File> specialFiles = new HashSet<File>();
        getSpecialFiles(root, specialFiles);

        // build a collection of tranaction fileinfos for each special file found
        for (File specialFile : specialFiles) {
            if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine("Found special file " + specialFile.getPath());
            String transactionId = extractTransactionId(specialFile);
            if (transactionId == null) continue;
            Map<File, FileInfo> fileinfomap = result.get(transactionId);
            if (fileinfomap == null) {
                fileinfomap = new HashMap<File, FileInfo>();
                result.put(transactionId, fileinfomap);
            }
            File originalFile = extractOriginalFile(specialFile);
            FileInfo info = null;
            // This asks the live file system whether the path is a directory. A directory that has
            // since been removed falls through to the file branch.
            if (originalFile.isDirectory()) {
                File deloncommit = toDeletedDirMarker(originalFile, transactionId);
                File delonrollback = toCreatedDirMarker(originalFile, transactionId);
                boolean isdeloncommit = File_exists(deloncommit);
                boolean isdelonrollback = File_exists(delonrollback);
                if (isdeloncommit && isdelonrollback) {
                    // need to read dates and compare
                    String text = "Found two incompatible special files '"
                        + deloncommit.getPath() + "' and '" + delonrollback.getPath()
                        + "' that indicate conflicting operations (delete and create) "
                        + "on the same directory '" + originalFile.getPath() + "'. ";
                    // Directory create and delete markers are resolved the same way. The create
                    // marker wins only if it is strictly newer, so on a tie the directory is
                    // treated as deleted.
                    if (delonrollback.lastModified() > deloncommit.lastModified()) {
                        isdeloncommit = false;
                        if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine(text + "The '" + delonrollback.getPath() + "' file has a more recent "
                              + "timestamp, therefore the directory will be deleted if rollback "
                              + "is performed. Otherwise it will be kept.");
                        info = new FileInfo(CREATE_OR_UPDATE, originalFile, true, transactionId);
                    } else {
                        isdelonrollback = false;
                        if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine(text + "The '" + deloncommit.getPath() + "' file has a more recent "
                              + "timestamp, therefore the directory will be deleted if commit "
                              + "is performed. Otherwise it will be kept.");
                        info = new FileInfo(DELETE, originalFile, true, transactionId);
                    }
                } else if (isdeloncommit) {
                    info = new FileInfo(DELETE, originalFile, true, transactionId);
                } else if (isdelonrollback) {
                    info = new FileInfo(CREATE_OR_UPDATE, originalFile, true, transactionId);
                } else {
                    // ignore any possible clutter in _dir subdirectory
                    info = null;
                }
            } else {
                File backupFile = toBackupMarker(originalFile, transactionId);
                File updatedFile = toUpdateMarker(originalFile, transactionId);
                File deletedFile = toDeleteMarker(originalFile, transactionId);
                // A file that has both an update and a delete marker for the same transaction is
                // resolved by modification time. The later marker wins, and with equal times the
                // update wins.
                if (specialFiles.contains(updatedFile) && specialFiles.contains(deletedFile)) {
                    // need to read dates and compare
                    String text = "Found two incompatible special files '" + deletedFile.getPath() + "' and '" + updatedFile.getPath() + "' that indicate conflicting operations (delete and update) on the same file. ";
                    if (deletedFile.lastModified() > updatedFile.lastModified()) {
                        if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine(text + "The '" + deletedFile + "' has a more recent timestamp, "
                              + "therefore delete operation is assumed. ");
                        info = new FileInfo(DELETE, originalFile, false, transactionId);
                    } else {
                        if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine(text + "The '" + updatedFile + "' has a more recent timestamp, "
                              + "therefore update operation is assumed. ");
                        info = new FileInfo(CREATE_OR_UPDATE, originalFile, false, transactionId);
                    }
                } else if (specialFiles.contains(updatedFile) || specialFiles.contains(backupFile)) {
                    info = new FileInfo(CREATE_OR_UPDATE, originalFile, false, transactionId);
                } else if (specialFiles.contains(deletedFile)) {
                    info = new FileInfo(DELETE, originalFile, false, transactionId);
                } else {
                    // no update, backup or delete marker for this file, just ignore it
                    info = null;
                }
            }
            if (info != null) fileinfomap.put(originalFile, info);
        }
        return result;
    }

    /**
     * Collects special files marked for rollback or commit, searching subdirectories recursively.
     *
     * @param dir      directory to search.
     * @param files    receives the special files found.
     */
    private static void getSpecialFiles(File dir, Set<File> files) {
        // The filter also accepts every directory, so the walk descends the whole tree and
        // collects only marker files.
        File[] _files = dir.listFiles(SPECIAL_FILE_FILTER);
        if (_files != null) {
            for (File file : _files) {
                if (file != null) {
                    if (file.isDirectory()) {
                        getSpecialFiles(file, files);
                    } else {
                        files.add(file.getAbsoluteFile());
                    }
                }
            }
        }
    }

    // =============================================================================================
    //                                      UNPROTECTED FUNCTIONS ARE BELOW
    // =============================================================================================

    /**
     * These static methods wrap java.io.File calls and count each access
     * in the transaction manager's statistics.
     *
     * @param f           file to access.
     */
    static boolean File_exists(File f) {
        TransactionManager.incrStatCounterStatic("java.io.File.exists()");
        return f.exists();
    }

    static boolean File_delete(File f) {
        TransactionManager.incrStatCounterStatic("java.io.File.delete()");
        return f.delete();
    }

    static boolean File_createNewFile(File f) throws IOException {
        TransactionManager.incrStatCounterStatic("java.io.File.createNewFile()");
        return f.createNewFile();
    }

    static long File_length(File f) {
        TransactionManager.incrStatCounterStatic("java.io.File.length()");
        return f.length();
    }

    // =============================================================================================
    //                                      FILE UTILITIES ARE BELOW
    // =============================================================================================
    private boolean _deleteFile(File f, boolean mustSucceed) throws IOException {
        boolean success = false;
        Exception exception = null;
        try {
            success = File_delete(f);
        } catch (Exception e) {
            // remember the failure, it is reported below
            exception = e;
        }
        if (!success) {
            if (debugLogger.isLoggable(Level.FINE)) {
                if (exception != null) {
                    debugLogger.fine("Failed to delete " + f.getAbsolutePath());
                } else if (!File_exists(f)) {
                    debugLogger.fine("Failed to delete " + f.getAbsolutePath() + ". File does not exist.");
                } else if (f.isDirectory()) {
                    String[] files = f.list();
                    if (files != null && files.length > 0) {
                        StringBuilder b = new StringBuilder("Failed to delete directory " + f.getAbsolutePath() + " because it contains files.");
                        for (String file : files) {
                            b.append("\n\t").append(file);
                        }
                        debugLogger.fine(b.toString());
                    }
                } else {
                    debugLogger.fine("Failed to delete " + f.getAbsolutePath());
                }
            }
            // When mustSucceed is false, a failed delete is only logged and false is returned.
            if (mustSucceed) throw new IOException("Failed to delete " + f.getAbsolutePath());
        }
        return success;
    }

    /**
     * Renames one file to another using up to three tries with one second delay.
     * @param source File to rename.
     * @param target New name of file.
     * @throws IOException Thrown if the final try fails.
     */
    private void _renameFile(File source, File target) throws IOException {
        // rebuild the source file from its parent and name
        File tempSource = new File(source.getParent(), source.getName());
        int retry = 3;
        if (TransactionManager.getTransaction() != null)
            TransactionManager.getTransaction().incrStatCounter("File.renameTo()", 1L);
        // There are at most three rename attempts with a one-second sleep between them, so a
        // failing rename blocks for about two seconds before it throws.
        while (!tempSource.renameTo(target)) {
            if (TransactionManager.getTransaction() != null)
                TransactionManager.getTransaction().incrStatCounter("File.renameTo()[retry]", 1L);
            if (--retry == 0)
                throw new IOException("Failed to rename file '" + source
                  + "' to '" + target + "'");

            if (debugLogger.isLoggable(Level.FINE)) {
                debugLogger.fine("Failed to rename file '" + source
                  + "' to '" + target + "'. Will retry " + retry
                  + " more times");
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // Don't care
            }
        }
    }

    /**
     * Creates an empty file.
     * @param file A File to be created.
     * @throws IOException Thrown if the parent directories cannot be created,
     * or if the file cannot be created.
     */
    private void _createFile(File file)
      throws IOException
    {
        // First make sure the parent directories exist
        File parent = file.getParentFile();
        if (TransactionManager.getTransaction() != null) TransactionManager.getTransaction().incrStatCounter("File.exists()", 1L);
        if (!File_exists(parent))
        {
            if (debugLogger.isLoggable(Level.FINE)) debugLogger.fine("Parent directory '" + parent
              + "' does not exist. Creating.");
            IOUtils.ensureDir(parent);
        }

        // Now create the file
        File_createNewFile(file);
    }

    /**
     * Writes to a file.
     * @param file A File to be written.
     * @param b The bytes to write to the file.
     * @throws IOException Thrown if the file cannot be opened for writing,
     * or there is some other error while writing data to the file.
     */
    private void _writeFile(File file, byte[] b)
      throws IOException {
        // First make sure the parent directories exist
        File parent = file.getParentFile();
        if (!File_exists(parent)) {
            if (debugLogger.isLoggable(Level.FINE))
                debugLogger.fine("Parent directory '" + parent
                    + "' does not exist. Creating.");
            IOUtils.ensureDir(parent);
        }
        
        FileOutputStream out = null;
        try
        {
            out = new FileOutputStream(file);
            out.write(b);
            TransactionManager.aggrStatValueStatic(out.getClass().getName() + ".write()", b.length);
        }
        finally
        {
            _closeStreamNoThrow(out);
        }
    }

    /**
     * Stream closing utility
     * @param out OutputStream to close.
     */
    private void _closeStreamNoThrow(OutputStream out)
    {
        if (out != null)
        {
            try
            {
                out.close();
            }
            catch (Exception e)
            {
                // Just report it
                if (debugLogger.isLoggable(Level.FINE))
                    debugLogger.log(Level.FINE, "Failed to close output stream", e);
            }
        }
    }

    private void _assertInitialized() {
        // During init both flags let the recovery code run before initialization is complete.
        if (!initializing && !initialized) throw new IllegalStateException("Transactional File Manager for root '" + root + "' is not initialized.");
    }

    private void _assertFileOwned(File file) {
        // Ownership is checked by walking up the parent chain of the absolute path until the root
        // is found. Paths with ".." are not normalized, so they are judged by their literal form.
        for (File f = file; f != null; f = f.getParentFile()) {
            if (f.equals(root)) return;
        }
        throw new IllegalArgumentException("File '" + file.getAbsolutePath() + "' is not owned by this file manager rooted at '" + root.getAbsolutePath() + "'");
    }
}
