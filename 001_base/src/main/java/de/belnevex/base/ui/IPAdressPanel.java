/*
 * Edits an IPv4 address in four text fields separated by dot labels. Values go in as a 4-byte
 * array or a dotted string, and come out as bytes or a dotted string. Java bytes are signed, so
 * reading masks with 0xff and writing casts back. All four fields share one InputVerifier that
 * accepts whole numbers from 0 to 255, and a static verifier on the panel itself passes only when
 * all four fields pass.
 */
package de.belnevex.base.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.text.ParseException;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class IPAdressPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JTextField jTextField1 = null;

	private JLabel jLabel = null;

	private JTextField jTextField2 = null;

	private JLabel jLabel1 = null;

	private JTextField jTextField3 = null;

	private JLabel jLabel2 = null;

	private JTextField jTextField4 = null;

	private InputVerifier textInputVerifier = null;



	/**
	 * This is the default constructor
	 */
	public IPAdressPanel() {
		initialize();
	}


	/**
	 * Throws IllegalArgumentException unless there are exactly 4 bytes. Masking with 0xff shows
	 * each byte unsigned, e.g. (byte) -64 becomes "192".
	 */
	public void setIPAdress(final byte[] ipAdress) {
        if (ipAdress.length != 4) {
            throw new IllegalArgumentException("IP-Adresse muss aus 4 Komponenten bestehen");
        }
        getJTextField1().setText("" + (0xff & ipAdress[0]));
        getJTextField2().setText("" + (0xff & ipAdress[1]));
        getJTextField3().setText("" + (0xff & ipAdress[2]));
        getJTextField4().setText("" + (0xff & ipAdress[3]));
    }


    /**
     * Parses first, so a malformed string throws ParseException and leaves the fields unchanged.
     */
    public void setIPAdress(final String ipAdress) throws ParseException {
        setIPAdress(parseIPAdress(ipAdress));
    }


    /**
     * Each field's text is parsed and cast to a byte, e.g. "192" becomes -64. Empty or non-numeric
     * text throws NumberFormatException, and the 0 to 255 range is checked by the field verifiers,
     * not here.
     */
    public byte[] getIPAdress() {
        final byte[] ret = new byte[4];
        ret[0] = (byte) Integer.parseInt(getJTextField1().getText());
        ret[1] = (byte) Integer.parseInt(getJTextField2().getText());
        ret[2] = (byte) Integer.parseInt(getJTextField3().getText());
        ret[3] = (byte) Integer.parseInt(getJTextField4().getText());
        return ret;
    }

    private static byte[] parseIPAdress(final String input) throws ParseException {
        final byte[] ret = new byte[4];
        final String[] parts = input.split("\\.");

        if (parts.length != 4) {
            throw new ParseException("Must have 4 components", 0);
        }

        for (int i = 0; i < parts.length; i++) {
            final int value;
            try {
                value = Integer.parseInt(parts[i]);
            } catch (final NumberFormatException e) {
                throw new ParseException("Component must be numeric", 0);
            }
            if (value < 0 || value > 255) {
                throw new ParseException("Component must be between 0 and 255", 0);
            }
            // Values from 128 to 255 become negative bytes here; readers undo this with 0xff.
            ret[i] = (byte) value;
        }
        return ret;
    }


    public String getIPAdressString() {
        String ret = "";
        boolean first = true;
        for (final byte b : getIPAdress()) {
            if (!first) {
                ret += ".";
            }
            first = false;
            ret += 0xff & b;
        }
        return ret;
    }

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		// The four fields get weightx 1.0 so they share extra width, and the dot labels get
		// 10-pixel insets. Only the first two constraints set gridx; the rest stay relative, so
		// the components line up along row 0 in the order they are added.
		final GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.insets = new Insets(10, 10, 10, 10);
		final GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.insets = new Insets(10, 10, 10, 10);
		final GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.weightx = 1.0;
		jLabel2 = new JLabel();
		jLabel2.setText(".");
		final GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.weightx = 1.0;
		final GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.weightx = 1.0;
		final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.insets = new Insets(10, 10, 10, 10);
		gridBagConstraints1.gridy = 0;
		jLabel = new JLabel();
		jLabel.setText(".");
		final GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.gridx = 0;
		this.setSize(300, 200);
		this.setLayout(new GridBagLayout());
		this.add(getJTextField1(), gridBagConstraints);
		this.add(jLabel, gridBagConstraints1);
		this.add(getJTextField2(), gridBagConstraints2);
		this.add(getJLabel1(), gridBagConstraints5);
		this.add(getJTextField3(), gridBagConstraints3);
		this.add(jLabel2, gridBagConstraints6);
		this.add(getJTextField4(), gridBagConstraints4);
		// The panel verifier is static and casts its input to IPAdressPanel, so it only works on
		// panels of this class.
		setInputVerifier(inputVerifier);
	}

	/**
	 * This method initializes jTextField1
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField1() {
		if (jTextField1 == null) {
			jTextField1 = new JTextField();
			jTextField1.setColumns(3);
			jTextField1.setInputVerifier(this.getTextInputVerifier());
		}
		return jTextField1;
	}

	/**
	 * This method initializes jTextField2
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField2() {
		if (jTextField2 == null) {
			jTextField2 = new JTextField();
			jTextField2.setColumns(3);
			jTextField2.setInputVerifier(this.getTextInputVerifier());
		}
		return jTextField2;
	}

	/**
	 * This method initializes jLabel1
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel1() {
		if (jLabel1 == null) {
			jLabel1 = new JLabel();
			jLabel1.setText(".");
		}
		return jLabel1;
	}

	/**
	 * This method initializes jTextField3
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField3() {
		if (jTextField3 == null) {
			jTextField3 = new JTextField();
			jTextField3.setColumns(3);
			jTextField3.setInputVerifier(this.getTextInputVerifier());
		}
		return jTextField3;
	}

	/**
	 * This method initializes jTextField4
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextField4() {
		if (jTextField4 == null) {
			jTextField4 = new JTextField();
			jTextField4.setColumns(3);
			jTextField4.setInputVerifier(this.getTextInputVerifier());
		}
		return jTextField4;
	}

	/**
	 * One verifier instance serves all four fields and keeps no state between calls. Non-numeric
	 * text beeps and fails, while an out-of-range number fails silently. Under Swing's default
	 * shouldYieldFocus, a failed verify keeps focus in the field.
	 */
	private InputVerifier getTextInputVerifier() {
		if (textInputVerifier == null) {
			textInputVerifier = new InputVerifier() {
				@Override
				public boolean verify(final javax.swing.JComponent comp) {
					boolean returnValue = false;
					final JTextField textField = (JTextField) comp;
					try {
						final int result = Integer.parseInt(textField.getText());
						if (result < 0 || result > 255) {
							returnValue = false;
						} else {
							returnValue = true;
						}
					} catch (final NumberFormatException e) {
						Toolkit.getDefaultToolkit().beep();
						returnValue = false;
					}
					return returnValue;
				} 
			};
		}
		return textInputVerifier;
	}

	/**
	 * Checks the four fields in order and stops at the first failure, since && short-circuits.
	 */
	private static InputVerifier inputVerifier = new InputVerifier() {

		@Override
		public boolean verify(final JComponent input) {
			final IPAdressPanel ip = (IPAdressPanel) input;
			return ip.getJTextField1().getInputVerifier().verify(ip.getJTextField1()) && ip.getJTextField2().getInputVerifier().verify(ip.getJTextField2()) && ip.getJTextField3().getInputVerifier().verify(ip.getJTextField3()) && ip.getJTextField4().getInputVerifier().verify(ip.getJTextField4());
		}

	};

}
