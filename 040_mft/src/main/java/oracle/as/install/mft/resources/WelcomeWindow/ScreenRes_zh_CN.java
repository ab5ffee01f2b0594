/*
 * Simplified Chinese welcome window texts, selected for the zh_CN locale, with ScreenRes as the
 * fallback for missing keys.
 */
package oracle.as.install.mft.resources.WelcomeWindow;

import java.util.ListResourceBundle;

public class ScreenRes_zh_CN extends ListResourceBundle {

	/**
	 * ListResourceBundle reads these rows once and answers later lookups from its cache.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Each row keeps the key-then-text order ListResourceBundle requires.
	 */
	public static final Object[][] contents = {

	// KEY VALUE

	{ ResourceKeyConstants.WELCOME_WINDOW_TEXT1, "Oracle Fusion Middleware 19c" },
			{ ResourceKeyConstants.WELCOME_WINDOW_TEXT2, "Managed File Transfer 安装" },
			{ ResourceKeyConstants.WELCOME_WINDOW_TEXT3, "正在加载..." },

			{ ResourceKeyConstants.DEINSTALL_WELCOME_WINDOW_TEXT1, "Oracle Fusion Middleware 19c" },
			{ ResourceKeyConstants.DEINSTALL_WELCOME_WINDOW_TEXT2, "Managed File Transfer 卸载程序" }

	};

}
