/*
 * Writes a translation map out, either to the console or to a text file chosen through a
 * FileChoice dialog. The file gets one "key<separator>value" line per entry, sorted with
 * ComparatorString, which is the line format HashTranslatorTXT.addFile splits on.
 */
package de.belnevex.base.multilingual;

import de.belnevex.base.ui.FileChoice;
import de.belnevex.base.util.ComparatorString;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JFileChooser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OutputTranslator
{
    private static final Logger log = LoggerFactory.getLogger(OutputTranslator.class);

	private HashMap hashMap = new HashMap();

	/**
	 * Iterator shared by both output methods; each method assigns a fresh one from the map before
	 * using it.
	 */
	private Iterator itea = null;
	
	private final Component parent;

	public OutputTranslator(Component parent, HashMap hm)
	{
		this.parent = parent;
		hashMap = hm;
	}

	public void printOnConsole()
	{
		itea = hashMap.entrySet().iterator();

		while(itea.hasNext())
		 {
			Map.Entry entry = (Map.Entry)itea.next();
			// The console shows the literal text "[TRENNZEICHEN]" between key and value, not the
			// separator character.
			System.out.println(entry.getKey() + "[TRENNZEICHEN]" + entry.getValue());
		 }
	}

	public void printInFile()
	{
		itea = hashMap.entrySet().iterator();
		FileChoice dateiaus = new FileChoice(parent, ".txt", "Textdatei", JFileChooser.SAVE_DIALOG, null, null);
       	File outputFile =  null;
        try
        {
        	// A null path, for example when the dialog yields no file, writes nothing.
        	if(dateiaus.getPath() != null)
        	{
        	  outputFile =  new File(dateiaus.getPath());
		      FileWriter fw = new FileWriter(outputFile);
		      BufferedWriter bw = new BufferedWriter(fw);
		      try
		      {

		      //sortierte Ausgabe auf die Datei
		      Vector tmp = new Vector();
		      TreeSet sorter;
		      Iterator iter;

		      while(itea.hasNext())
		      {
			    Map.Entry entry = (Map.Entry)itea.next();

			    tmp.add(entry.getKey() + Character.toString(Translator.TRENNZEICHEN) + entry.getValue());
		     }
		     // The TreeSet sorts the lines, and lines its comparator treats as equal are kept only
		     // once.
		     sorter = new TreeSet(new ComparatorString());

		     for(int i=0; i < tmp.size(); i++){
		    	 sorter.add(tmp.elementAt(i));
		     }
		     tmp.removeAllElements();

		     iter = sorter.iterator();
		     while(iter.hasNext()){
		    	 bw.write( iter.next().toString());
		    	 bw.newLine();
		     }

		      }
		      finally
		      {
		        bw.close();
		      }
        	}
        } catch (IOException ioe) {
        	// IO errors are only logged and the method returns normally.
        	log.error("IO Exception", ioe);
        }

	}

}
