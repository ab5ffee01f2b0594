package oracle.stellent.ridc.common.http;

/**
 * An HTTP GET.
 */
public interface RIDCHttpGetMethod extends RIDCHttpMethod {
}
