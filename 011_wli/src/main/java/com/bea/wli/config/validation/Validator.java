/*
 * Contract for one validation pass over a prepared resource set.
 */
package com.bea.wli.config.validation;

public interface Validator {
	void validate() throws Exception;
}
