/*
 * Starts Excel through COM, opens a new workbook and lets four lazily created XLPepPanel instances
 * write into its active sheet at fixed offsets: corner at columns A-C rows 1-5, top from column D,
 * left from row 6, center from D6. finish formats the whole sheet, completes the center panel's
 * indicator lines and only then makes Excel visible.
 */
package de.belnevex.base.pep.view.excel;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.belnevex.base.pep.view.PEPPanel;
import de.belnevex.base.pep.view.PEPView;

public class XLPepView implements PEPView 
{

	private static final int xlCountryCode = 1;

	private final Dispatch sheet;
	private final ActiveXComponent excelApplication;
	private XLPepPanel centerPanel;
	private XLPepPanel topPanel;
	private XLPepPanel leftPanel;
	private XLPepPanel cornerPanel;
	private final String headerString;

	public XLPepView(String headerString)
	{
		this.headerString = headerString;
		// COM is initialised on the calling thread before the Excel component is created.
		ComThread.InitMTA();
		excelApplication = new ActiveXComponent("Excel.Application");
		Dispatch workbooks = excelApplication.getProperty("Workbooks").toDispatch();
		Dispatch.get(workbooks, "Add").toDispatch();
		sheet = Dispatch.get(excelApplication, "activeSheet").toDispatch();
	}

	@Override
	public XLPepPanel getCenterPanel() {
		if (centerPanel == null) {
			centerPanel = new XLPepPanel(sheet, 3, 5, false, false);
		}
		return centerPanel;
	}

	@Override
	public PEPPanel getTopPanel() {
		if (topPanel == null) {
			topPanel = new XLPepPanel(sheet, 3, 0, true, false);
		}
		return topPanel;
	}

	@Override
	public PEPPanel getLeftPanel() {
		if (leftPanel == null) {
			leftPanel = new XLPepPanel(sheet, 0, 5, false, true);
		}
		return leftPanel;
	}

	@Override
	public PEPPanel getCornerPanel() {
		if (cornerPanel == null) {
			cornerPanel = new XLPepPanel(sheet, 0, 0, false, false);
		}
		return cornerPanel;
	}

	@Override
	public void finish() {
		Dispatch columns = Dispatch.get(sheet, "Columns").toDispatch();
		Dispatch.call(columns, "Select");
		Dispatch selection = Dispatch.get(excelApplication, "Selection").toDispatch();
		// Setting width and height on the selection of all columns gives every cell the same small
		// size. Columns A to C are then widened to fit the left and corner labels.
		Dispatch.put(selection, "ColumnWidth", 2.8);
		Dispatch.put(selection, "RowHeight", 15);

		Dispatch firstColumn = Dispatch.call(sheet, "Columns", new Object[] { "A:C" }).toDispatch();
		Dispatch.call(firstColumn, "AutoFit");

		// Freezing at D6 keeps rows 1-5 and columns A-C, where the top and left panels write, in
		// view while scrolling.
		Dispatch freezeRange = Dispatch.call(sheet, "Range", new Object[] { "D6" }).toDispatch();
		Dispatch.call(freezeRange, "Select");
		Dispatch window = Dispatch.get(excelApplication, "ActiveWindow").toDispatch();
		Dispatch.put(window, "FreezePanes", true);

		Dispatch pageSetup = Dispatch.get(sheet, "PageSetup").toDispatch();
		Dispatch.put(pageSetup, "CenterHeader", headerString);
		// Landesvorwahl der Excel-Installation (49 = Deutschland)
		int countryCode = Dispatch.call(excelApplication, "International", new Object[] { xlCountryCode }).changeType(Variant.VariantInt).getInt();
		// Only the right footer code depends on the country code.
		if (countryCode == 49) {
			Dispatch.put(pageSetup, "RightFooter", "&S / &A");
		} else {
			Dispatch.put(pageSetup, "RightFooter", "&P / &N");
		}

		Dispatch.put(pageSetup, "LeftFooter", "&D");

		// This creates the center panel if it was never requested.
		getCenterPanel().finish();

		excelApplication.setProperty("Visible", new Variant(true));
	}

}
