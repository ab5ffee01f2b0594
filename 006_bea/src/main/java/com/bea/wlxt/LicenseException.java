/*
 * Unchecked exception carrying a license failure message; two of its three ready-made texts prefix
 * the shared invalid-license banner.
 */
package com.bea.wlxt;

public class LicenseException extends RuntimeException
{
	public static  final String InvalidLicense = "$$$$$$$$$Invalid License $$$$$$$$$$$$$$\n"; 
	public static  final String UNCHECKED= InvalidLicense +
									 "\t\t $$$$$$$$$$$$$$$$$License was Not Checked On Startup$$$$$$$$$$$$$" ;
	public static  final String INVALID_WLI_DEVELOPER_LICENSE= InvalidLicense +
														 "\t\t $$$$$$$$$$$$$$$$$WLI Developer's License " +
														 "Does not match with underneath WLS License" +
														 "$$$$$$$$$$$$$" ;
 	/**
 	 * Passes the text straight to RuntimeException, so getMessage returns it unchanged.
 	 */
 	public LicenseException (String InfoStr)
 	{
 		super(InfoStr); 	
  	}
}
