// Stand-in for the client framework: a row of a document list.
package so.kernel.core.interfaces;

public interface DocumentInterface {
}
