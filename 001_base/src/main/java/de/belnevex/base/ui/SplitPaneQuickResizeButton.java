/*
 * Puts a button beside a split pane that works the pane's one-touch arrows for the user. Clicking
 * it turns on one-touch expansion for a moment, clicks one of the divider's arrow buttons, and
 * then puts the old setting back. Each divider move compares the divider location with a threshold
 * and sets the button's icon and tooltip to match. In bottom-hiding mode the threshold follows the
 * pane's maximum divider location minus 10.
 */
package de.belnevex.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JButton;
import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class SplitPaneQuickResizeButton extends JxMenuButton {

    private static long serialVersionUID = -7071238062883284922L;

    /**
     * Default pixel threshold: in normal mode a divider location below 10 counts as the top or
     * left side being collapsed.
     */
    private int toggleSizeThreshold = 10;
    private final JSplitPane splitPane;
    private final MeisGraphic graphic;
    private final Translator translator;
    private final boolean isHideBottomComponent;

    public SplitPaneQuickResizeButton(final JSplitPane splitPane, final RRMHandler rrmHandler, final MeisGraphic graphic, final Translator translator) {
        this(splitPane, rrmHandler, graphic, translator, false);
    }

    public SplitPaneQuickResizeButton(final JSplitPane splitPane, final RRMHandler rrmHandler, final MeisGraphic graphic, final Translator translator, final boolean isHideBottomComponent) {
        super(rrmHandler);
        this.splitPane = splitPane;
        this.graphic = graphic;
        this.translator = translator;
        this.isHideBottomComponent = isHideBottomComponent;
        init();
    }

    public boolean isHideBottomComponent() {
        return isHideBottomComponent;
    }

    public int getToggleSizeThreshold() {
        return toggleSizeThreshold;
    }

    public void setToggleSizeThreshold(final int toggleSizeThreshold) {
        this.toggleSizeThreshold = toggleSizeThreshold;
    }

    /**
     * toggle runs first so the icon and tooltip are right before any divider event arrives.
     */
    private void init() {
        toggle();

        // The split pane's UI must be a BasicSplitPaneUI, or this cast throws a
        // ClassCastException.
        final BasicSplitPaneDivider divider = ((BasicSplitPaneUI)splitPane.getUI()).getDivider();
        divider.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentMoved(ComponentEvent e) {
                toggle();
            }
        });

        if(isHideBottomComponent) {
            // Example: a maximum divider location of 400 gives a threshold of 390, so a divider at
            // 395 counts as the bottom being hidden.
            setToggleSizeThreshold(splitPane.getMaximumDividerLocation() - 10);

            splitPane.addComponentListener(new ComponentListener() {
                @Override
                public void componentShown(ComponentEvent e) {
                }

                @Override
                public void componentResized(ComponentEvent e) {
                    // The threshold is worked out again on every resize, because the maximum
                    // divider location changes with the pane's size.
                    setToggleSizeThreshold(splitPane.getMaximumDividerLocation() - 10);
                }

                @Override
                public void componentMoved(ComponentEvent e) {
                }

                @Override
                public void componentHidden(ComponentEvent e) {
                }
            });

        }

        addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                final boolean isOneTouchExpandable = splitPane.isOneTouchExpandable();
                // True when the divider sits at or past the threshold, which picks the arrow to
                // click below.
                final boolean IsEinKomponenteNunUnsichtbar = (splitPane.getDividerLocation() >= getToggleSizeThreshold());

                splitPane.setOneTouchExpandable(true);

                if(divider.getComponentCount() >= 2) {
                    // At or past the threshold the divider's first child is clicked, otherwise its
                    // second. Example: location 200 with threshold 10 clicks child 0.
                    final Component component = divider.getComponent(IsEinKomponenteNunUnsichtbar ? 0 : 1);

                    if(component instanceof JButton) {
                        ((JButton)component).doClick();
                    }
                }

                splitPane.setOneTouchExpandable(isOneTouchExpandable);
            }
        });
    }

    /**
     * Picks the icon and the translated tooltip suffix from the divider location; the two modes
     * use opposite comparisons.
     */
    private void toggle() {
        if(isHideBottomComponent()) {
            if(splitPane.getDividerLocation() > getToggleSizeThreshold()) {
                setIcon(graphic.getIconsForNavigation().getNaviAusblendenUnten());
                setToolTipText(getName() + " " + translator.translate("einblenden"));
            }
            else {
                setIcon(graphic.getIconsForNavigation().getNaviEinblenden());
                setToolTipText(getName() + " " + translator.translate("ausblenden"));
            }
        }
        else {
            // Example in normal mode: threshold 10 and location 5 show the "NaviAusblenden" icon
            // with the "einblenden" key.
            if(splitPane.getDividerLocation() < getToggleSizeThreshold()) {
                setIcon(graphic.getIconsForNavigation().getNaviAusblenden());
                setToolTipText(getName() + " " + translator.translate("einblenden"));
            }
            else {
                setIcon(graphic.getIconsForNavigation().getNaviEinblenden());
                setToolTipText(getName() + " " + translator.translate("ausblenden"));
            }
        }
    }
}
