// Stand-in for the client framework: anything a facet can be bound to (a field or a dataset).
package so.kernel.core;

public interface Data {
}
