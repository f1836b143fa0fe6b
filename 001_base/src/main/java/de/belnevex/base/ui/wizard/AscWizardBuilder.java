/*
 * Collects wizard settings with defaults (grey header, modeless, empty title, 600x400, steps in
 * order, no event listener, no packing) and turns them into an AscWizard. get keeps the order the
 * dialog needs: constructor, then setPanels when panels were given, then initialize. size and pack
 * exclude each other, so whichever is called last decides how setVisible sizes the dialog.
 */
package de.belnevex.base.ui.wizard;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Builderklasse fuer den Wizard
 */
public class AscWizardBuilder {
    private final Window owner;
    private final RRMHandler rrmHandler;
    private final Translator translator;
    private AscWizard.DialogColor dialogColor = AscWizard.DialogColor.grau;
    private Dialog.ModalityType modalityType = Dialog.ModalityType.MODELESS;
    private String title = "";
    private List<AscWizardPanel> wizardPanels;
    private Dimension dimension = new Dimension(600, 400);
    private boolean arbitraryOrder = false;
    private boolean useEventListener = false;
    private ImageIcon iconImage;
    private boolean pack = false;
    private String subtitle;

    /**
     * Parametrisierter Konstruktor
     */
    public AscWizardBuilder(final Window owner, final RRMHandler rrmHandler, final Translator translator) {
        this.owner = owner;
        this.rrmHandler = rrmHandler;
        this.translator = translator;
    }

    public AscWizardBuilder modulColor(final AscWizard.DialogColor dialogColor) {
        this.dialogColor = dialogColor;
        return this;
    }

    public AscWizardBuilder modalityType(final Dialog.ModalityType modalityType) {
        this.modalityType = modalityType;
        return this;
    }

    public AscWizardBuilder title(final String title) {
        // Prefixes the title with the translated prefix; if no title method is called, the title
        // stays empty and unprefixed.
        this.title = translator.translate("Assistent: ") + title;
        return this;
    }

    public AscWizardBuilder title(final String title, final String subtitle) {
        this.title = translator.translate("Assistent: ") + title;
        this.subtitle = subtitle;
        return this;
    }

    public AscWizardBuilder icon(final ImageIcon imageIcon) {
        this.iconImage = imageIcon;
        return this;
    }

    public AscWizardBuilder useEventListener() {
        useEventListener = true;
        return this;
    }

    public AscWizardBuilder panels(final List<AscWizardPanel> wizardPanels) {
        this.wizardPanels = wizardPanels;
        return this;
    }

    /**
     * Turns packing off, so setVisible adds this size to the step-list width.
     */
    public AscWizardBuilder size(final Dimension dimension) {
        this.dimension = dimension;
        pack = false;
        return this;
    }

    /**
     * @return erzeugte AscWizard-Objekt
     */
    public AscWizard get() {
        final AscWizard ascWizard = new AscWizard(owner, title, subtitle, modalityType, rrmHandler, translator, dialogColor, dimension, arbitraryOrder, useEventListener, iconImage, pack);
        if (wizardPanels != null) {
            ascWizard.setPanels(wizardPanels);
        }
        ascWizard.initialize();
        return ascWizard;
    }

    /**
     * @return Builder-Objekt
     */
    public AscWizardBuilder arbitraryOrder() {
        this.arbitraryOrder = true;
        return this;
    }

    /**
     * @return Builder-Objekt
     */
    public AscWizardBuilder pack() {
        // Clears the size, so only packing decides the dialog size.
        this.pack = true;
        this.dimension = null;
        return this;
    }
}
