/*
 * Supplies fixed English labels for install types and a component description as a resource bundle
 * that is looked up by key.
 */
package Components.oracle.mft.v12_2_1_4_0.resources;

public class CompRes extends java.util.ListResourceBundle {
	/**
	 * Each row pairs a key with its label; each DESC key carries the same text as its plain key.
	 */
	static final Object[][] contents = 
			  {{"Typical_ALL", "Typical"},
			   {"Minimum_DESC_ALL",  "Minimum"},
			   {"Complete_DESC_ALL",  "Complete"},
			   {"Custom_ALL",  "Custom"},
			   {"COMPONENT_DESC_ALL",  ""},
			   {"Custom_DESC_ALL",  "Custom"},
			   {"Minimum_ALL","Minimum"},
			   {"Complete_ALL","Complete"},
			   {"Typical_DESC_ALL","Typical"}};
	/**
	 * Returns the shared static array itself, not a copy.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
