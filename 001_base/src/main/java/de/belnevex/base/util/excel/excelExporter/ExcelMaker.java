package de.belnevex.base.util.excel.excelExporter;

import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.belnevex.base.util.JxFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 *Eine ExcelMaker Klasse dient dazu, Excel-Dateien zu erstellen.<br />
 *<br />
 *       - POI Methoden:
 *              ->  initializeWorkbookOfPoi( ... );
 *              ->  editFileWithPoi();
 *              ->  writeAndCloseWorkbookOfPoi();
 *       - Jacob Methoden:
 *              ->  editFileWithJacob();
 *<br />
 *
 */
public abstract class ExcelMaker extends ExcelHelperByPoi {

	private static final Logger log = LoggerFactory.getLogger(ExcelMaker.class);


	private String path;

	private AbstractExcelStyles2 excelStyles;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public AbstractExcelStyles2 getExcelStyles() {
		if (excelStyles == null) {
			excelStyles = new AbstractExcelStyles2() {};
		}
		return excelStyles;
	}

	public void setExcelStyles(AbstractExcelStyles2 excelStyles) {
		this.excelStyles = excelStyles;
	}

	/**
	 *
	 * Initialisiert eine Arbeitsmappe von POI aus den gegebenen Dateiinhalten.
	 * @param fileAsByte
	 * @throws IOException
	 * @throws InvalidFormatException
	 *
	 */
	public void initializeWorkbookOfPoi(byte[]  fileAsByte, String path) throws IOException, InvalidFormatException {
		log.info("POI sartet die Initialisierung des Workbooks (A) ...");

		this.setPath( JxFile.getFilenameUnique( path ) ); // eindeutiger Dateiname

		File file = new File( this.getPath() );
		file = JxFile.byte2File( fileAsByte, file );

		try (InputStream inputStream = new FileInputStream( this.getPath() )) {
			super.setWorkbook( WorkbookFactory.create(inputStream));
		}
		this.setExcelStyles(null); // Styles fuer das neue Workbook neu erzeugen
		this.getExcelStyles().setWorkbook( super.getWorkbook() );

		log.info("POI hat die Initialisierung des Workbooks beendet (A).");
	}

	/**
	 *
	 * Initialisiert eine neue Arbeitsmappe von POI.
	 * @throws IOException
	 * @throws InvalidFormatException
	 *
	 */
	public void initializeWorkbookOfPoi(String path) throws IOException, InvalidFormatException {
		log.info("POI sartet die Initialisierung des Workbooks (B) ...");

		this.setPath( JxFile.getFilenameUnique( path ) ); // eindeutiger Dateiname

		this.setWorkbook( new XSSFWorkbook() );
		this.setExcelStyles(null); // Styles fuer das neue Workbook neu erzeugen
		this.getExcelStyles().setWorkbook( this.getWorkbook() );

		log.info("POI hat die Initialisierung des Workbooks beendet (B).");
	}

	/**
	 *
	 * Initialisiert eine Arbeitsmappe von POI aus den gegebenen Dateiinhalten.
	 * @param fileAsByte
	 * @param rowAccessWindowSize darf in keinem Fall 0 sein,
	 * @throws IOException
	 * @throws InvalidFormatException
	 *
	 */
	public void initializeWorkbookOfPoi(byte[]  fileAsByte, String path, int rowAccessWindowSize) throws IOException, InvalidFormatException, IllegalArgumentException {
		log.info("POI sartet die Initialisierung des Workbooks (C) ...");

		if( rowAccessWindowSize == 0 ) {
			throw new IllegalArgumentException( "rowAccessWindowSize darf nicht 0 sein." );
		}

		this.setPath( JxFile.getFilenameUnique( path ) ); // eindeutiger Dateiname

		File file = new File( this.getPath() );
		file = JxFile.byte2File( fileAsByte, file );

		try (InputStream inputStream = new FileInputStream( this.getPath() )) {
			super.setWorkbook( WorkbookFactory.create(inputStream));
		}
		this.setExcelStyles(null); // Styles fuer das neue Workbook neu erzeugen
		this.getExcelStyles().setWorkbook( this.getWorkbook() );

		log.info("POI hat die Initialisierung des Workbooks beendet (C).");
	}

	/**
	 *
	 * Initialisiert eine neue Streaming-Arbeitsmappe von POI.
	 * @param rowAccessWindowSize darf in keinem Fall 0 sein,
	 * @throws IOException
	 * @throws InvalidFormatException
	 *
	 */
	public void initializeWorkbookOfPoi(String path, int rowAccessWindowSize) throws IOException, InvalidFormatException, IllegalArgumentException {
		log.info("POI sartet die Initialisierung des Workbooks (C) ...");

		if( rowAccessWindowSize == 0 ) {
			throw new IllegalArgumentException( "rowAccessWindowSize darf nicht 0 sein." );
		}

		this.setPath( JxFile.getFilenameUnique( path ) ); // eindeutiger Dateiname

		this.setWorkbook( new SXSSFWorkbook( rowAccessWindowSize ) );
		this.setExcelStyles(null); // Styles fuer das neue Workbook neu erzeugen
		this.getExcelStyles().setWorkbook( this.getWorkbook() );

		log.info("POI hat die Initialisierung des Workbooks beendet (C).");
	}

	/**
	 *
	 * Speichert die Excel-Datei und schliesst das Workbook.
	 * @throws IOException
	 *
	 */
	public void writeAndCloseWorkbookOfPoi() throws IOException {
		log.info("POI started das Schreiben der Datei...");

		try (FileOutputStream fileOutputStream = new FileOutputStream( this.getPath() )) {
			super.getWorkbook().write(fileOutputStream);
		} finally {
			this.setExcelStyles(null);

			// dispose() wird nur vom SXSSFWorkbook gebraucht
			if( this.getWorkbook() instanceof SXSSFWorkbook ) {
				SXSSFWorkbook sxssfWorkbook = ((SXSSFWorkbook) this.getWorkbook());

				sxssfWorkbook.dispose();
			} else if( this.getWorkbook() instanceof XSSFWorkbook ) {
				XSSFWorkbook xssfWorkbook = ((XSSFWorkbook) this.getWorkbook());

				xssfWorkbook.close();
			}
			super.setWorkbook(null);
		}

		log.info("POI hat das Schreiben der Datei beendet.");
	}

	/**
	 *
	 * Bearbeitet die Arbeitsmappe mit POI.
	 *
	 */
	public abstract void editFileWithPoi();

	/**
	 *
	 * Oeffnet die Datei mit Jacob, bearbeitet sie ueber editFileWithJacob(Dispatch) und speichert sie.
	 * Danach wird Excel sichtbar gemacht und freigegeben.
	 *
	 */
	@SuppressWarnings("deprecation")
	public final void editFileWithJacob() {
		log.info("Bearbeitung mit Jacob wird gestartet...");

		Variant call = null;

		try {
			call = Dispatch.call( super.getJacobWorkbook(), "OpenXML", this.getPath() );
			log.info("Geöffnet mit 'OpenXML' und nicht mit 'Open'");
		} catch (Exception ex) {
			try {
				call = Dispatch.call( super.getJacobWorkbook(), "Open", this.getPath() );
				log.info("Geöffnet mit 'Open' und nicht mit 'OpenXML'");
			} catch (Exception e) {
				log.error("Workbook konnte nicht geöffnet werden: ", e);
			}
		}

		if (call != null) {
			Dispatch workbook = call.toDispatch();

			log.info("Individuelle Bearbeitung mit Jacob wird gestartet...");
			this.editFileWithJacob( workbook );
			log.info("Individuelle Bearbeitung mit Jacob ist beendet.");

			Dispatch.call( workbook, "Save" );
		}

		super.getExcelApplication().setProperty( "Visible", new Variant( true ) );

		super.releaseExcel();

		log.info("Bearbeitung mit Jacob ist beendet.");
	}

	public abstract void editFileWithJacob(Dispatch workbook);
}
