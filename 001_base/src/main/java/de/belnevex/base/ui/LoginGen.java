/*
 * Builds a login window of 655 by 539 pixels whose content is an absolutely positioned panel
 * painted with a background image. Subclasses stack widgets with addLabel, addTextFeld and
 * addPasswortFeld. All of them place at x 320 and share the running y position aktY, so the order
 * of the calls is the top-to-bottom order on screen. The user name and password setters and
 * getters work only on the fields those add methods created.
 */
package de.belnevex.base.ui;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * <p>Titel: LoginGen </p>
 *
 * <p>Beschreibung: Generisches Frame für den Login</p>
 */
public class LoginGen extends JFrame
{
    protected JPanel aPanel;
    private JTextField jTUsername;
    private JTextField jTPassword;
    /**
     * Next free vertical position. It starts at 260 and grows by 30 after a label and by 40 after
     * a text or password field.
     */
    protected int aktY;

    /**
     * Konstruktor
     * @param tit Überschrift
     * @param ima übergebene Grafik
     */
    public LoginGen(String tit, Image ima)
    {
        super(tit);
        if (ima != null)
        {
            setIconImage(ima);
        }

        setSize(655, 539);
        // Passing null centres the frame on the screen, and the size is set first so the centring
        // uses the final size.
        setLocationRelativeTo(null);
        java.awt.Image ii = java.awt.Toolkit.getDefaultToolkit().getImage("System/grap/login.gif");
        aPanel = new MyIconPanel(ii);
        // A null layout is needed because every child gets explicit bounds computed from aktY.
        aPanel.setLayout(null);
        aktY = 260;
        getContentPane().add(aPanel);
    }

    /**
     * Fügt dem Frame ein Label hinzu
     * @param label Name des Labels
     */
    protected void addLabel(String label)
    {
        JLabel aLabel = new JLabel(label);
        Rectangle rc = new Rectangle(new Point(320, aktY), aLabel.getPreferredSize());
        aLabel.setBounds(rc);
        aLabel.setForeground(Color.white);
        aPanel.add(aLabel);
        aktY += 30;
    }

    /**
     * Ein Textfeld wird in den Frame eingefügt
     * @return JTextField
     */
    protected JTextField addTextFeld()
    {
        jTUsername = new JTextField(20);

        jTUsername.setBounds(320, aktY, 200, 25);
        aPanel.add(jTUsername);
        aktY += 40;
        return jTUsername;
    }

    /**
     * Ein Passwort-Textfeld wird in den Frame eingefügt
     * @return JTextField für das Passwort
     */
    protected JTextField addPasswortFeld()
    {
        jTPassword = new JPasswordField(20);

        jTPassword.setBounds(320, aktY, 200, 25);
        aPanel.add(jTPassword);
        aktY += 40;
        return jTPassword;
    }

    /**
     * Der Usernamen wird in das Textfeld eingefügt
     * @param name Name des Users
     */
    public void setUserName(String name)
    {
        // Requires addTextFeld to have run, since jTUsername is null before that. If addTextFeld
        // ran twice, only the last field is reached.
        jTUsername.setText(name);
    }

    /**
     * Das Password wird in das Passwortfeld eingefügt
     * @param word Passwort
     */
    public void setUserPassword(String word)
    {
        jTPassword.setText(word);
    }

    /**
     * Liefert das Passwort aus dem Feld
     * @return String
     */
    public String getJTPassword()
    {
    	return jTPassword.getText();
    }

    /**
     * Liefert den Username aus dem Feld
     * @return String
     */
    public String getJTUsername()
    {
    	return jTUsername.getText();
    }
}
