/*
 * Gives this package the transaction package's IOUtils helpers under a short name.
 */
package com.bea.wli.config.persistence;

public class IOUtils extends com.bea.wli.config.transaction.IOUtils {
}
