package un.asyman.discharge;

/**
 * Marks the multiple manual discharge's client and visual classes.
 */
public interface C_Discharge {
}
