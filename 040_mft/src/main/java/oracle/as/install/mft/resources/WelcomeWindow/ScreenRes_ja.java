/*
 * Japanese welcome window texts, picked for locales whose language is ja; ScreenRes serves as
 * parent for any key not listed here.
 */
package oracle.as.install.mft.resources.WelcomeWindow;

import java.util.ListResourceBundle;

public class ScreenRes_ja extends ListResourceBundle {

	/**
	 * ListResourceBundle reads this array once and caches the rows.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Rows pair each shared key with its Japanese text.
	 */
	public static final Object[][] contents = {

	// KEY VALUE

	{ ResourceKeyConstants.WELCOME_WINDOW_TEXT1, "Oracle Fusion Middleware 19c" },
			{ ResourceKeyConstants.WELCOME_WINDOW_TEXT2, "Managed File Transferのインストール" },
			{ ResourceKeyConstants.WELCOME_WINDOW_TEXT3, "ロード中..." },

			{ ResourceKeyConstants.DEINSTALL_WELCOME_WINDOW_TEXT1, "Oracle Fusion Middleware 19c" },
			{ ResourceKeyConstants.DEINSTALL_WELCOME_WINDOW_TEXT2, "Managed File Transferアンインストーラ" }

	};

}
