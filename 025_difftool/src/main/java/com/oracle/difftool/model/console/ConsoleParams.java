/*
 * Holds console settings as one JTAConfigParams object, which stays null until setJtaConfigParams
 * is called.
 */
package com.oracle.difftool.model.console;

public class ConsoleParams {
	
	private JTAConfigParams jtaConfigParams;

	public JTAConfigParams getJtaConfigParams() {
		return jtaConfigParams;
	}

	public void setJtaConfigParams(com.oracle.difftool.model.console.JTAConfigParams jtaConfigParams) {
		this.jtaConfigParams = jtaConfigParams;
	}

}
