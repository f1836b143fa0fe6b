/*
 * A fluent builder that records optional field settings, with null meaning "not set". get() asks
 * the subclass to create the field and then applies only the settings that were given, in a fixed
 * order.
 */
package de.belnevex.base.ui.textfield;

import de.belnevex.base.util.rrm.RRMHandler;

import java.util.ArrayList;
import java.util.List;

import javax.swing.InputVerifier;
import javax.swing.SwingConstants;
import javax.swing.text.Document;

public abstract class TextFieldBuilder<T> {

	private Integer spalten = null;
	private Integer horizontalAlignment = null;
	private Boolean editable = null;
	private Boolean pflichtfeld = null;
	private Boolean benoetigt = null;
	private String ueberschrift = null;
	private Document document = null;
	private InputVerifier inputVerifier = null;
	private final List<CommitListener<T>> commitListeners = new ArrayList<CommitListener<T>>();
	private T initialValue = null;
	private final RRMHandler rrmHandler;
	private boolean defaultPreferredSize;

	protected TextFieldBuilder(RRMHandler rrmHandler) {
		this.rrmHandler = rrmHandler;
	}

	public TextFieldBuilder<T> visibleColumns(int spalten) {
		this.spalten = spalten;
		return this;
	}

	public TextFieldBuilder<T> rightJustify() {
		horizontalAlignment = SwingConstants.RIGHT;
		return this;
	}

	public TextFieldBuilder<T> centerJustify() {
		horizontalAlignment = SwingConstants.CENTER;
		return this;
	}

	public TextFieldBuilder<T> leftJustify() {
		horizontalAlignment = SwingConstants.LEFT;
		return this;
	}

	public TextFieldBuilder<T> editable(boolean editable) {
		this.editable = editable;
		return this;
	}

	public TextFieldBuilder<T> mandatory() {
		pflichtfeld = true;
		return this;
	}

	@Deprecated
	public TextFieldBuilder<T> required() {
		benoetigt = true;
		return this;
	}

	public abstract TextFieldBuilder<T> nullAllowed(boolean nullAllowed);

	public TextFieldBuilder<T> commitListener(CommitListener<T> commitListener) {
		this.commitListeners.add(commitListener);
		return this;
	}

	public TextFieldBuilder<T> caption(String ueberschrift) {
		this.ueberschrift = ueberschrift;
		return this;
	}

	public TextFieldBuilder<T> initValue(T t) {
		initialValue = t;
		return this;
	}

	public TextFieldBuilder<T> defaultPreferredSize() {
		defaultPreferredSize = true;
		return this;
	}

	/**
	 * The document is applied after the caption and before the initial value, so the value's text
	 * lands in the final document. Editable comes after mandatory, so updateColors sees both. A
	 * null initial value is skipped here.
	 */
	public AscTextField<T> get() {
		AscTextField<T> product = createTextField(rrmHandler);

		if (spalten != null) {
			product.setColumns(spalten);
		}
		if (horizontalAlignment != null) {
			product.setHorizontalAlignment(horizontalAlignment);
		}
		if (pflichtfeld != null) {
			product.setMandatory(pflichtfeld);
		}
		if (benoetigt != null) {
			product.setRequired(benoetigt);
		}
		if (ueberschrift != null) {
			product.setCaption(ueberschrift);
		}
		if (document != null) {
			product.setDocument(document);
		}
		if (inputVerifier != null) {
			product.setInputVerifier(inputVerifier);
		}
		if (initialValue != null) {
			product.setValue(initialValue);
		}
		if (editable != null) {
			product.setEditable(editable);
		}

		product.setUseDefaultPreferredSize(defaultPreferredSize);

		for (CommitListener<T> l : commitListeners) {
			product.addCommitListener(l);
		}

		return product;
	}

	protected abstract AscTextField<T> createTextField(RRMHandler rrmHandler);

	/**
	 * Left protected so subclasses can supply a document and verifier, which get() then applies.
	 */
	protected void setDocument(Document document) {
		this.document = document;
	}

	protected void setInputVerifier(InputVerifier inputVerifier) {
		this.inputVerifier = inputVerifier;
	}

	protected T getInitialValue() {
		return initialValue;
	}

}
