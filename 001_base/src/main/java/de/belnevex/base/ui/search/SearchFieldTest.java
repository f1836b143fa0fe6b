/*
 * Demo that opens a frame with several search fields sharing one handler. One field keeps its
 * history in a properties file that is loaded at start and written back when the window closes.
 * The other fields keep no history and differ in read/write state, and a plain text field sits at
 * the bottom.
 */
package de.belnevex.base.ui.search;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.components.ReadWriteState;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SearchFieldTest
{

   /**
    * Relative path, so the file is read from and written to the working directory.
    */
   private static final String FILENAME = "SearchField.properties";
   private static final Logger log = LoggerFactory.getLogger(SearchFieldTest.class);

   public static void main(String[] args) throws Exception
   {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

      final JFrame frame = new JFrame("SearchField Test");

      final Properties properties = new Properties();
      // A missing or unreadable file just leaves the properties empty, so the first run starts
      // with no history.
      try (FileReader reader = new FileReader(FILENAME))
      {
         properties.load(reader);
      }
      catch (Exception e)
      {
         // egal
      }

      // Text starting with "n" is rejected, so the field restores its previous text. Any other
      // text is shown in a dialog and returned wrapped; for example, "abc" becomes "-SearchResult
      // (abc)".
      SearchFieldHandler searchHandler = new SearchFieldHandler()
      {
         public String search(String value, AscSearchField searchField)
         {
            if (value.startsWith("n"))
            {
               return null;
            }
            JOptionPane.showMessageDialog(frame, value);
            return "-SearchResult (" + value + ")";
         }
      };
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.fill = GridBagConstraints.BOTH;
      gbc.weightx = 1.0d;
      gbc.gridx = 0;
      gbc.insets = UIKonstanten.SPACE_INSETS;
      frame.setLayout(new GridBagLayout());
      // History is stored under the key "SearchHistory" in the shared properties.
      AscSearchField searchField = new AscSearchField(new NullRRMHandler(),  properties, "SearchHistory", new NullTranslator());
      searchField.setCaption("Mit History");
      searchField.setIsPflichtFeld(true);
      searchField.setSearchFieldHandler(searchHandler);

      frame.add(searchField, gbc );

      // Without properties, this field keeps no history and hides its drop-down arrow.
      searchField = new AscSearchField(new NullRRMHandler(), new NullTranslator());
      searchField.setCaption("Ohne History");
      searchField.setIsPflichtFeld(true);
      searchField.setSearchFieldHandler(searchHandler);
      frame.add(searchField, gbc );

      AscSearchField searchFieldRechte = new AscSearchField(new NullRRMHandler(), new NullTranslator());
      searchFieldRechte.setCaption("Ohne History (Hidden)");
      searchFieldRechte.setIsPflichtFeld(true);
      searchFieldRechte.setSearchFieldHandler(searchHandler);
      // Each of these fields gets a different read/write state; the search button stays visible
      // only when the state is writable.
      searchFieldRechte.setReadWriteState(ReadWriteState.HIDDEN);
      frame.add(searchFieldRechte, gbc );

      searchFieldRechte = new AscSearchField(new NullRRMHandler(), new NullTranslator());
      searchFieldRechte.setCaption("Ohne History (Readable)");
      searchFieldRechte.setSearchFieldHandler(searchHandler);
      searchFieldRechte.setReadWriteState(ReadWriteState.READABLE);
      frame.add(searchFieldRechte, gbc );

      searchFieldRechte = new AscSearchField(new NullRRMHandler(), new NullTranslator());
      searchFieldRechte.setCaption("Ohne History (Writeable)");
      searchFieldRechte.setSearchFieldHandler(searchHandler);
      searchFieldRechte.setReadWriteState(ReadWriteState.WRITEABLE);
      frame.add(searchFieldRechte, gbc );

      // Closing writes the properties, including the serialized history, back to the file; write
      // failures are only logged.
      frame.addWindowListener(new WindowAdapter()
      {
         @Override
         public void windowClosing(WindowEvent e)
         {
            try (FileWriter writer = new FileWriter(FILENAME))
            {
               properties.store(writer, "");
            }
            catch (FileNotFoundException ex)
            {
               log.error("Caught Exception", ex);
            }
            catch (IOException ex)
            {
               log.error("Caught Exception", ex);
            }

         }
      });

      // Adds a plain text field from TextFieldBuilderText below the search fields.
      frame.add(new TextFieldBuilderText(new NullRRMHandler(), new NullTranslator()).get(), gbc);

      frame.pack();
      // Exit on close ends the program after the closing listener has saved the properties.
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setLocationRelativeTo(null);
      frame.setVisible(true);
   }

}
