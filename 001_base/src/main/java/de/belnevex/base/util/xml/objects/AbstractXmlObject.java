package de.belnevex.base.util.xml.objects;

public abstract class AbstractXmlObject {

	/**
	 * Diese Methode gibt alle benötigten Informationen als String aus, um das Objekt in einem XML-Dokument zu speichern. Falls das XML-Objekt verschachtelte Kind-Objekte enthält, so müssen auch diese berücksichtigt
	 * werden.
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		return getAsString();
	}

	public abstract String getAsString();

	public abstract void setContentOfTag(String tag, String content);

}
