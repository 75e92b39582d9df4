package un.asyman.Gen;

/**
 * The manifest's document-to-XML specification (import and export).
 */
public class X_Gen {

	public static Object getDocumentToXMLSpec() {
		return null;
	}
}
