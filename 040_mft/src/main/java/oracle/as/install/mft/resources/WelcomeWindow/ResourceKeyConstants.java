/*
 * Defines the string keys that every welcome window bundle maps to display text; each constant's
 * value equals its own name.
 */
package oracle.as.install.mft.resources.WelcomeWindow;

public interface ResourceKeyConstants {

	public static String WELCOME_WINDOW_TEXT1 = "WELCOME_WINDOW_TEXT1";
	public static String WELCOME_WINDOW_TEXT2 = "WELCOME_WINDOW_TEXT2";
	public static String WELCOME_WINDOW_TEXT3 = "WELCOME_WINDOW_TEXT3";

	/**
	 * Deinstall keys, mapped in every bundle alongside the install keys.
	 */
	public static String DEINSTALL_WELCOME_WINDOW_TEXT1 = "DEINSTALL_WELCOME_WINDOW_TEXT1";
	public static String DEINSTALL_WELCOME_WINDOW_TEXT2 = "DEINSTALL_WELCOME_WINDOW_TEXT2";

}
