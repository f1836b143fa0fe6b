/*
 * Wraps a file-valued text field and its button decorator in one panel, with both created by
 * subclasses through two factory methods. Value, document and required-field state are all
 * delegated to that text field. Commits of the text field are relayed to this panel's own
 * listeners. The module image id is set on both the panel and the inner field.
 */
package de.belnevex.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldButtonDecorator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;

import java.io.File;
import java.util.ArrayList;

import javax.swing.text.Document;

public abstract class FileField  extends JMABPanel implements IPflichtFeld {
	private static final long serialVersionUID = 1L;
	private AscTextField<File> textField = null;
	private TextFieldButtonDecorator textFieldButtonDecorator;
	private final ArrayList<CommitListener<File>> commitListeners = new ArrayList<CommitListener<File>>();

	public FileField(RRMHandler rrmHandler, Translator translator,
			MeisGraphic graphic) {
		super(rrmHandler);
		init();
	}

	/**
	 * Runs from the constructor, so the subclass factory methods are called before any subclass
	 * field initializers have run.
	 */
	private void init() {
		setLayout(new TableLayout(
				new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));
		textField = createAscTextField();
		// Relays each commit of the inner field to this panel's listeners, so callers register
		// here instead of on the field.
		textField.addCommitListener(new CommitListener<File>() {
			@Override
			public void valueCommited(AscTextField<File> textField) {
				fireCommit();
			}
		});
		// The decorator is built around the already-created text field, so createAscTextField must
		// run first.
		textFieldButtonDecorator = createTextFieldButtonDecorator(textField);
		add(textFieldButtonDecorator, "0,0");
	}

	protected abstract AscTextField<File> createAscTextField();
	protected abstract TextFieldButtonDecorator createTextFieldButtonDecorator(AscTextField<File> textField);

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		textField.setIsPflichtFeld(isPflichtFeld);
	}
	
	@Override
	public boolean getIsPflichtFeld() {
		return textField.getIsPflichtFeld();
	}
	
	@Override
	public boolean hasValue() {
		return textField.hasValue();
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		textField.setEMPSModulAbbildId(id, args);
	}

	public void setValue(File file) {
		textField.setValue(file);
	}
	
	public File getValue() {
		return textField.getValue();
	}
	
	public Document getDocument() {
		return textField.getDocument();
	}

	public void addCommitListener(CommitListener<File> commitListener) {
		commitListeners.add(commitListener);
	}
	
	public void removeCommitListener(CommitListener<File> commitListener) {
		commitListeners.remove(commitListener);
	}
	
	/**
	 * Listeners receive the inner text field, not this panel, as the committing source.
	 */
	void fireCommit() {
		for (CommitListener<File> commitListener : commitListeners) {
			commitListener.valueCommited(textField);
		}
	}
}
