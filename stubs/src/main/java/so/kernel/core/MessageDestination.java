// Stand-in for the client framework: a place a rule's message can be attached to.
package so.kernel.core;

public interface MessageDestination {
}
