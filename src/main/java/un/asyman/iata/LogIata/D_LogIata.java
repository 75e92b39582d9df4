package un.asyman.iata.LogIata;

import so.kernel.core.Document;

/**
 * The IATA log: a titled document holding no data of its own.
 */
public class D_LogIata extends Document {
}
