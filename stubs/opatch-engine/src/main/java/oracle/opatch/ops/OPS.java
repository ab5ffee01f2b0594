// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.ops;

/** Answers which optional features this engine supports. */
public enum OPS {
    INSTANCE;

    public static class SupportServices {
        public boolean isSupport(Feature f) {
            return Boolean.getBoolean("OPatch." + f.name());
        }
    }

    private final SupportServices services = new SupportServices();

    public SupportServices getSupportServices() {
        return services;
    }
}
