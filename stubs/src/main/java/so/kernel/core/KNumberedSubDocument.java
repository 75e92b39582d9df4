// Stand-in for the client framework: one row of a list.
package so.kernel.core;

import so.kernel.core.interfaces.DocumentInterface;

public class KNumberedSubDocument extends DataSet implements DocumentInterface {
}
