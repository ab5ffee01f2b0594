// Stand-in for the business-components framework, so that 038_protectedModel and 037_uap run here.
package oracle.jbo;

/** Conjunction codes: a row or item joins the ones before it with OR (0) or AND (1). */
public interface ViewCriteriaComponent {
    int VC_CONJ_OR = 0;
    int VC_CONJ_AND = 1;
}
