/*
 * Italian welcome window texts, selected for locales whose language is it, falling back to
 * ScreenRes for keys this table lacks.
 */
package oracle.as.install.mft.resources.WelcomeWindow;

import java.util.ListResourceBundle;

public class ScreenRes_it extends ListResourceBundle {

	/**
	 * Called once by ListResourceBundle, which then serves lookups from its own map.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Every row must hold exactly a key followed by its Italian string.
	 */
	public static final Object[][] contents = {

	// KEY VALUE

	{ ResourceKeyConstants.WELCOME_WINDOW_TEXT1, "Oracle Fusion Middleware 19c" },
			{ ResourceKeyConstants.WELCOME_WINDOW_TEXT2, "Installazione di Managed File Transfer" },
			{ ResourceKeyConstants.WELCOME_WINDOW_TEXT3, "Caricamento in corso..." },

			{ ResourceKeyConstants.DEINSTALL_WELCOME_WINDOW_TEXT1, "Oracle Fusion Middleware 19c" },
			{ ResourceKeyConstants.DEINSTALL_WELCOME_WINDOW_TEXT2, "Programma di disinstallazione di Managed File Transfer" }

	};

}
