// Stand-in for the client platform's format dictionary: the framework's one under its other name.
package un.kernel.client;

public class FormatDictionary extends so.kernel.client.FormatDictionary {
}
