/*
 * Callback told of each next press, with the panel and its veto result.
 */
package de.belnevex.base.ui.wizard;

public interface AscWizardNextListener {
    void next(AscWizardPanel panel, boolean nextButtonTriggered);
}
