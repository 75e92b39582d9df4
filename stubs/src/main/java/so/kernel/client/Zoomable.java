// Stand-in for the client framework: marks a document that can be opened from another.
package so.kernel.client;

public interface Zoomable {
}
