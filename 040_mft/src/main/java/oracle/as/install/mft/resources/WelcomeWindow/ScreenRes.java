/*
 * Base welcome window bundle: ResourceBundle uses it as the final parent for every ScreenRes_xx
 * locale class, so its English rows answer any key a locale bundle lacks.
 */
package oracle.as.install.mft.resources.WelcomeWindow;

import java.util.ListResourceBundle;

public class ScreenRes extends ListResourceBundle {

	/**
	 * ListResourceBundle calls this once, on first lookup, and builds its key map from the
	 * returned rows.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Each row is {key, text}; a null key or value makes the first lookup throw
	 * NullPointerException.
	 */
	public static final Object[][] contents = {

	// KEY VALUE

			{ ResourceKeyConstants.WELCOME_WINDOW_TEXT1, "Oracle Fusion Middleware 12c" },
			{ ResourceKeyConstants.WELCOME_WINDOW_TEXT2, "Managed File Transfer Installation" },
			{ ResourceKeyConstants.WELCOME_WINDOW_TEXT3, "Loading ..." },

			{ ResourceKeyConstants.DEINSTALL_WELCOME_WINDOW_TEXT1, "Oracle Fusion Middleware 12c" },
			{ ResourceKeyConstants.DEINSTALL_WELCOME_WINDOW_TEXT2, "Managed File Transfer Deinstaller" }

	};

}
