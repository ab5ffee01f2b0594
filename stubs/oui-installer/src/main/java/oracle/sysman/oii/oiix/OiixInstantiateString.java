// Stand-in for the installer framework, so that 004_oracle, 029_part and 075_part run here.
package oracle.sysman.oii.oiix;

/** Fills placeholders such as %1% in a text. */
public final class OiixInstantiateString {
    private OiixInstantiateString() {
    }

    /** Replaces each variables[i] in text by values[i]. */
    public static String processString(String text, String[] variables, String[] values) {
        if (text == null) {
            return null;
        }
        String result = text;
        for (int i = 0; i < variables.length; i++) {
            result = result.replace(variables[i], values[i]);
        }
        return result;
    }
}
