/*
 * Holds one file or directory operation of a transaction: an operation code, the target, the
 * owning transaction id, whether the operation succeeded, and any pending contents.
 */
package com.bea.wli.config.transaction;

import java.io.File;

class FileInfo implements Comparable {
    private final int op;
    private final boolean isDir;
    private final File file;
    private final String transactionId;
    private boolean operationSucceeded;
    private byte[] pendingContents;

    FileInfo(int op, File file, boolean isDir, String transactionId) {
        this.op = op;
        this.file = file;
        operationSucceeded = false;
        this.isDir = isDir;
        this.transactionId = transactionId;
    }

    /**
     * Orders by absolute path in reverse. For example, /a/b sorts before /a because the shorter
     * prefix compares lower and the sign is flipped, so a sorted list puts the entries inside a
     * directory ahead of the directory itself.
     */
    public int compareTo(Object o) {
        FileInfo f2 = (FileInfo) o;
        return -file.getAbsolutePath().compareTo(f2.getFile().getAbsolutePath());
    }

    int getOp() {
        return op;
    }

    boolean isDir() {
        return isDir;
    }

    File getFile() {
        return file;
    }

    boolean isOperationSucceeded() {
        return operationSucceeded;
    }

    void setOperationSucceeded(boolean operationSucceeded) {
        this.operationSucceeded = operationSucceeded;
    }

    byte[] getPendingContents() {
        return pendingContents;
    }

    void setPendingContents(byte[] pendingContents) {
        this.pendingContents = pendingContents;
    }

    String getTransactionId() {
        return transactionId;
    }
}
