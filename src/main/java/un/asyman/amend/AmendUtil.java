package un.asyman.amend;

/**
 * Helpers of the amendment request.
 */
public interface AmendUtil {

	/** The key of an item's current value: the action's type, the item's line (0 for the item itself) and the action's id. */
	record ActionKey(int type, int line, int action) {
	}
}
