/*
 * A list of arbitrary objects that is itself the payload of a clipboard or drag transfer, offered
 * under a single JVM-local object-reference flavor tied to this class, so the data only moves
 * within one JVM.
 */
package de.belnevex.base.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;

public class TransferableList extends ArrayList<Object> implements Transferable {
	private static final long serialVersionUID = 32215002121969844L;

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { getDataFlavor() };
	}

	public static DataFlavor getDataFlavor() {
		  // Builds a new flavor on every call. isDataFlavorSupported compares against it with
		  // equals.
		  String mimeType = "application/x-java-jvm-local-objectref; class=" + TransferableList.class.getCanonicalName();
		  try {
		      return new DataFlavor(mimeType);
		  } catch (ClassNotFoundException e) {
		      return null;
		  }
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return getDataFlavor().equals(flavor);
	}

	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		// Returns this list itself, whatever flavor is requested.
		return this;
	}
}
