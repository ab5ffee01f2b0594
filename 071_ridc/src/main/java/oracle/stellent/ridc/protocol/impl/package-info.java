/**
 * Marks the package holding the blocking-queue and per-request connection pools as Concealed.
 */
@Concealed
package oracle.stellent.ridc.protocol.impl;

import oracle.javatools.annotations.Concealed;
