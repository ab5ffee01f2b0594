// Stand-in for the application server's MBean services, so that 012_wli runs here.
package weblogic.management.internal.mbean;

import java.lang.reflect.Method;

/** Helpers of the bean infos of MBeans. */
public final class BeanInfoHelper {

    private BeanInfoHelper() {
    }

    /** @return the text with XML's special characters written as entities */
    public static String encodeEntities(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder b = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '"': b.append("&quot;"); break;
                case '\'': b.append("&apos;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    /** @return the method's name and parameter types, e.g. {@code commitSession(java.lang.String)} */
    public static String buildMethodKey(Method method) {
        StringBuilder b = new StringBuilder(method.getName()).append('(');
        Class<?>[] types = method.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            if (i > 0) {
                b.append(',');
            }
            b.append(types[i].getName());
        }
        return b.append(')').toString();
    }

    /**
     * @return whether something added in release {@code since} and removed in {@code removedIn}
     *         (null: never) exists in {@code targetVersion} (null: the newest)
     */
    public static boolean isVersionCompliant(String since, String removedIn, String targetVersion) {
        if (targetVersion == null) {
            return removedIn == null;
        }
        if (since != null && compare(since, targetVersion) > 0) {
            return false;
        }
        return removedIn == null || compare(targetVersion, removedIn) < 0;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
