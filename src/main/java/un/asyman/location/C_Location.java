package un.asyman.location;

/**
 * Marks the waybill location document's client and visual classes and its rules.
 */
public interface C_Location {
}
