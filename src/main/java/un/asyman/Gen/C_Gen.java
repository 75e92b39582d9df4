package un.asyman.Gen;

/**
 * Marks the manifest general segment's client and visual classes.
 */
public interface C_Gen {
}
