/*
 * Checked exception for an EAR profile that has no product family recorded. The message carries
 * the profile name.
 */
package oracle.configplan;

public class FamilyNotFoundException extends Exception{
	
	private static final long serialVersionUID = 1L;
	String earProfile;
	
	public FamilyNotFoundException(String earProfile){
		this.earProfile = earProfile;
	}
	
	public String getMessage(){
		return "Family not found for profile:" + earProfile;
	}
}
