/*
 * Supplies display text for the Typical, Minimum, Complete and Custom install types, and their
 * descriptions, as a key-to-string resource bundle.
 */
package Components.oracle.sysman.fmw.plugin.mft.v12_2_1_4_0.resources;

import java.util.ListResourceBundle;

public class CompRes extends ListResourceBundle{
	/**
	 * Each row pairs a lookup key with its text.
	 */
	static final Object contents[][] = {
		{"Typical_ALL","Typical"}, 
		{"Minimum_DESC_ALL","Minimum"}, 
		{"Complete_DESC_ALL","Complete"}, 
		{"Custom_ALL","Custom"}, 
		{"COMPONENT_DESC_ALL",""}, 
		{"Custom_DESC_ALL","Custom"}, 
		{"Minimum_ALL","Minimum"}, 
		{"Complete_ALL","Complete"},  
		{"Typical_DESC_ALL","Typical"}};

@Override
public Object[][] getContents() {
	// Returns the shared array itself rather than a copy.
	return contents;
}

}
