/*
 * Carries a JTA timeout as an int, which is zero until set.
 */
package com.oracle.difftool.model.console;

public class JTAConfigParams {
	private int jtaTimeout;

	public int getJtaTimeout() {
		return jtaTimeout;
	}

	public void setJtaTimeout(int jtaTimeout) {
		this.jtaTimeout = jtaTimeout;
	}
	
	

}
