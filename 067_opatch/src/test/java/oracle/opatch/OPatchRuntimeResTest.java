/*
 * Checks that the Traditional Chinese (Taiwan) bundle's OUI-67001 message, formatted with
 * MessageFormat, puts its five arguments where expected.
 */
package oracle.opatch;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

class OPatchRuntimeResTest
{
    @Test
    void traditionalChineseMessageIsFormattedByItsKey()
    {
        ResourceBundle bundle = ResourceBundle.getBundle("oracle.opatch.OPatchRuntimeRes", Locale.TAIWAN);
        // Arguments fill in order: the action, three colon-joined parts, then the home.
        String text = MessageFormat.format(bundle.getString("OUI-67001"), "apply", "a", "b", "c", "home");
        assertEquals("OPatch 動作 apply: a:b:c 不允許用於 home", text);
    }
}
