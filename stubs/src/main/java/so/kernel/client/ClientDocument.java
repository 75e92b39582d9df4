// Stand-in for the client framework: the base of a document's client class (DC_), which registers its rules.
package so.kernel.client;

public class ClientDocument {
}
