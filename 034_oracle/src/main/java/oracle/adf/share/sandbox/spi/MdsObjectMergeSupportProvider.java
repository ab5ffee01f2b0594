/*
 * Abstract provider whose subclasses return the MdsObjectMergeSupport instance to use.
 */
package oracle.adf.share.sandbox.spi;

import oracle.adf.share.sandbox.MdsObjectMergeSupport;

public abstract class MdsObjectMergeSupportProvider {
  public abstract MdsObjectMergeSupport getInstance();
}
