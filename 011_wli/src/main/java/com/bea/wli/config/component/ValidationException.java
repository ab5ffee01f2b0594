/*
 * Checked exception for a failed validation, carrying either a ref or a Diagnostics object; both
 * forms build a localized VALIDATION_FAILED message with the CallContext locale.
 */
package com.bea.wli.config.component;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.Ref;
import com.bea.wli.config.impl.ConfigText;
import com.bea.wli.config.resource.Diagnostics;

public class ValidationException extends Exception {
    public static final long serialVersionUID = 1L;
    private Ref ref;
    private Diagnostics diags;

    public ValidationException(Ref ref, String msg, Throwable cause) {
        // ref.toString() runs before the field is set, so a null ref throws NullPointerException
        // here.
        super(ConfigText.VALIDATION_FAILED.get(CallContext.getLocale(), new Object[]{ref.toString(), msg}), cause);
        this.ref = ref;
    }

    public ValidationException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public ValidationException(Diagnostics diags) {
        super(ConfigText.VALIDATION_FAILED.get(CallContext.getLocale(), new Object[]{diags.getRef().toString(), diags.toString()}), getDiagnosticsException(diags));
        // getRef returns null for this form, while the Diagnostics object carries its own ref.
        this.diags = diags;
    }

    private static Throwable getDiagnosticsException(Diagnostics diags) {
        // The first error's exception becomes the cause only when the diagnostics list is
        // non-empty; otherwise the cause is null.
        return diags.getDiagnostics().size() > 0 ? diags.getFirstError().getException() : null;
    }

    public Ref getRef() {
        return this.ref;
    }

    public Diagnostics getDiagnostics() {
        return this.diags;
    }
}
