/*
 * Extends AbstractFrame with Action as its type argument, and holds the RRMHandler, MeisGraphic,
 * Translator, Help, window JMenu and hilfeLink that it hands to a lazily built DefaultMenubar and
 * DefaultToolbar. Nine of the constructors fill the missing title, image or properties with null
 * and delegate to the ten-argument one. That constructor passes frameInterface, title, image and
 * properties to the superclass and stores the rest. The first getDefaultMenubar call builds the
 * menu bar from the stored values and sets its JMenuBar on getJFrame(); the two setters replace
 * either bar without going through that path.
 */
package de.belnevex.base.ui.frameworkBasics.frame;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.frameworkBasics.frame.defaultFrame.DefaultMenubar;
import de.belnevex.base.ui.frameworkBasics.frame.defaultFrame.DefaultMenubarInterface;
import de.belnevex.base.ui.frameworkBasics.frame.defaultFrame.DefaultToolbar;
import de.belnevex.base.ui.frameworkBasics.frame.defaultFrame.DefaultToolbarInterface;
import de.belnevex.base.ui.help.Help;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.Image;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.JMenu;

public class AscFrame
extends AbstractFrame<Action>
{
	/**
	 * Null until the first getter call or a setter assigns a value; on null, each getter builds a
	 * default.
	 */
	private DefaultMenubarInterface<Action> defaultMenubar;
	private DefaultToolbarInterface<Action> defaultToolbar;
	/**
	 * The final fields are set once by the ten-argument constructor. All six go unchanged into
	 * DefaultMenubar, but only rrmHandler goes into DefaultToolbar.
	 */
	private final RRMHandler rrmHandler;
	private final MeisGraphic graphic;
	private final String hilfeLink;
	private final Translator translator;
	private final Help help;
	private final JMenu windowMenu;


    public AscFrame(RRMHandler rrmHandler,
                 	MeisGraphic graphic,
                 	Translator translator,
                 	Help help,
                 	JMenu windowMenu,
                 	FrameInterface frameInterface,
                 	final String hilfeLink){
        // Delegation example: this overload sends null for title, image and properties alike.
        this(rrmHandler, graphic, translator, help, windowMenu, frameInterface, hilfeLink, null, null, null);
    }


    public AscFrame(RRMHandler rrmHandler,
             		MeisGraphic graphic,
             		Translator translator,
             		Help help,
             		JMenu windowMenu,
             		FrameInterface frameInterface,
             		final String hilfeLink,
             		final String title)  {
        this(rrmHandler, graphic, translator, help, windowMenu, frameInterface, hilfeLink, title, null, null);
    }


    public AscFrame(RRMHandler rrmHandler,
                 	MeisGraphic graphic,
                 	Translator translator,
                 	Help help,
                 	JMenu windowMenu,
                 	FrameInterface frameInterface,
                 	final String hilfeLink,
                 	final Image image){
        this(rrmHandler, graphic, translator, help, windowMenu, frameInterface, hilfeLink, null, image, null);
    }


    public AscFrame(RRMHandler rrmHandler,
             		MeisGraphic graphic,
             		Translator translator,
             		Help help,
             		JMenu windowMenu,
             		FrameInterface frameInterface,
             		final String hilfeLink,
             		final String title,
             		final Image image){
        this(rrmHandler, graphic, translator, help, windowMenu, frameInterface, hilfeLink, title, image, null);
    }


    public AscFrame(RRMHandler rrmHandler,
                 	MeisGraphic graphic,
                 	Translator translator,
                 	Help help,
                 	JMenu windowMenu,
                 	FrameInterface frameInterface,
                 	final String hilfeLink,
                 	final Properties properties){
        this(rrmHandler, graphic, translator, help, windowMenu, frameInterface, hilfeLink, null, null, properties);
    }


    public AscFrame(RRMHandler rrmHandler,
             		MeisGraphic graphic,
             		Translator translator,
             		Help help,
             		JMenu windowMenu,
             		FrameInterface frameInterface,
             		final String hilfeLink,
             		final String title,
             		final Properties properties)  {
        this(rrmHandler, graphic, translator, help, windowMenu, frameInterface, hilfeLink, title, null, properties);
    }


    public AscFrame(RRMHandler rrmHandler,
                 	MeisGraphic graphic,
                 	Translator translator,
                 	Help help,
                 	JMenu windowMenu,
                 	FrameInterface frameInterface,
                 	final String hilfeLink,
                 	final Image image,
                 	final Properties properties){
        this(rrmHandler, graphic, translator, help, windowMenu, frameInterface, hilfeLink, null, image, properties);
    }


    public AscFrame(RRMHandler rrmHandler,
             		MeisGraphic graphic,
             		Translator translator,
             		Help help,
             		JMenu windowMenu,
             		FrameInterface frameInterface,
             		final String hilfeLink,
             		final String title,
             		final Image image,
             		final Properties properties)  {
    	// Java requires the super call to come first, so none of this class's fields are assigned
    	// yet while the superclass constructor runs.
    	super(frameInterface, title, image, properties);

        this.rrmHandler = rrmHandler; 
        this.graphic = graphic;
        this.translator = translator;
        this.help = help;
        this.windowMenu = windowMenu;
        this.hilfeLink = hilfeLink;
    }

    public RRMHandler getRRMHandler() {
    	return this.rrmHandler;
    }

    public MeisGraphic getGraphic() {
		return graphic;
	}

	public Translator getTranslator() {
		return translator;
	}


	public JMenu getWindowMenu() {
		return windowMenu;
	}


	public Help getHelp() {
		return help;
	}


	public String getHilfeLink() {
		return hilfeLink;
	}


	/**
	 * On the first call this creates a DefaultMenubar and then installs its JMenuBar on
	 * getJFrame(); later calls return the same instance and leave the frame alone. Example: the
	 * first call builds bar B and sets B.getJMenuBar() on the frame; a second call just returns B.
	 */
	public DefaultMenubarInterface<Action> getDefaultMenubar() {
		if (defaultMenubar == null) {
			defaultMenubar = new DefaultMenubar(getRRMHandler(), getGraphic(), getTranslator(), getHelp(), getWindowMenu(), getHilfeLink());
			getJFrame().setJMenuBar(this.defaultMenubar.getJMenuBar());
		}
		return defaultMenubar;
	}


	/**
	 * Only stores the reference; it does not call setJMenuBar. A non-null value stops
	 * getDefaultMenubar from building and installing the default, while null lets the next get
	 * rebuild one.
	 */
	public void setDefaultMenubar(DefaultMenubarInterface<Action> defaultMenubar) {
		this.defaultMenubar = defaultMenubar;
		
	}


	/**
	 * Builds a DefaultToolbar from rrmHandler on the first call and caches it; nothing here places
	 * it on the frame.
	 */
	public DefaultToolbarInterface<Action> getDefaultToolbar() {
		if (this.defaultToolbar == null) {
			this.defaultToolbar = new DefaultToolbar(getRRMHandler());
		}
		return defaultToolbar;
	}


	/**
	 * Same caching rule as above: a non-null value is returned from then on, and null makes the
	 * next get build a fresh default.
	 */
	public void setDefaultToolbar(
			DefaultToolbarInterface<Action> defaultToolbar) {
		this.defaultToolbar = defaultToolbar;
		
	}


}
