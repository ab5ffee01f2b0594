/*
 * Korean welcome window texts, chosen for locales whose language is ko, with unmatched keys
 * resolved through the base ScreenRes bundle.
 */
package oracle.as.install.mft.resources.WelcomeWindow;

import java.util.ListResourceBundle;

public class ScreenRes_ko extends ListResourceBundle {

	/**
	 * Supplies the static rows that ListResourceBundle loads lazily on first lookup.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Each row is {key, text}, using the shared key constants.
	 */
	public static final Object[][] contents = {

	// KEY VALUE

	{ ResourceKeyConstants.WELCOME_WINDOW_TEXT1, "Oracle Fusion Middleware 19c" },
			{ ResourceKeyConstants.WELCOME_WINDOW_TEXT2, "Managed File Transfer 설치" },
			{ ResourceKeyConstants.WELCOME_WINDOW_TEXT3, "로드 중..." },

			{ ResourceKeyConstants.DEINSTALL_WELCOME_WINDOW_TEXT1, "Oracle Fusion Middleware 19c" },
			{ ResourceKeyConstants.DEINSTALL_WELCOME_WINDOW_TEXT2, "Managed File Transfer Deinstaller" }

	};

}
