// Stand-in for the installer framework's inputs API, so that 015_oracle runs here.
package com.oracle.cie.nextgen.common.inputs.apis;

/**
 * An installer variable: an input that can be secure (not shown) or published.
 */
public interface Variable extends Input {
    boolean isSecure();

    boolean isPublish();
}
