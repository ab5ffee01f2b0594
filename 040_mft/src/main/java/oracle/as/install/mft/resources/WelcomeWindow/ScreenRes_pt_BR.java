/*
 * Brazilian Portuguese welcome window texts, chosen for the pt_BR locale; keys absent here
 * continue down the parent chain to ScreenRes.
 */
package oracle.as.install.mft.resources.WelcomeWindow;

import java.util.ListResourceBundle;

public class ScreenRes_pt_BR extends ListResourceBundle {

	/**
	 * Returns the shared static table, loaded once into the bundle's map.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Rows map each ResourceKeyConstants key to its Portuguese string.
	 */
	public static final Object[][] contents = {

	// KEY VALUE

	{ ResourceKeyConstants.WELCOME_WINDOW_TEXT1, "Oracle Fusion Middleware 19c" },
			{ ResourceKeyConstants.WELCOME_WINDOW_TEXT2, "Instalação do Managed File Transfer" },
			{ ResourceKeyConstants.WELCOME_WINDOW_TEXT3, "Carregando..." },

			{ ResourceKeyConstants.DEINSTALL_WELCOME_WINDOW_TEXT1, "Oracle Fusion Middleware 19c" },
			{ ResourceKeyConstants.DEINSTALL_WELCOME_WINDOW_TEXT2, "Desinstalador do Managed File Transfer" }

	};

}
