// Stand-in for the XML parser's namespace-prefix resolver, so that 003_oracle runs here.
package oracle.xml.parser.v2;

public interface NSResolver {
    String resolveNamespacePrefix(String prefix);
}
