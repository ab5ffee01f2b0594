/*
 * Three fixed choices for encryption, from none to all to sensitive data only.
 */
package com.bea.wli.config.importexport;

public enum EncryptionScope {
    NoEncryption,
    EncryptAll,
    EncryptSensitiveDataOnly;
}
