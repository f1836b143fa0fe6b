/*
 * Shows a month calendar as a Swing panel, made of two tables: a title table with year and month
 * plus skip arrows, and a day grid whose first row holds weekday names. The current date lives in
 * one Calendar. Each date change rebuilds both table models from it and then notifies the
 * registered listeners. Optional min/max bounds decide which days can be clicked, hovered or
 * skipped to. An optional working-day model and a colour set tint weekend and holiday cells.
 */
package de.belnevex.base.ui;

import de.belnevex.base.ui.table.editor.AbstractTableCellEditor;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.Year;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class DatePicker extends JPanel {
	/**
	 * When false, setDate still updates the calendar and tables but notifies no listener, so
	 * callers can set a value without triggering their own handlers.
	 */
	private boolean fire = true;

	public boolean isFire() {
		return fire;
	}

	public void setFire(boolean fire) {
		this.fire = fire;
	}

	/**
	 * Receives every date change; adjusting is true only while a skip-arrow action is moving the
	 * date, and false for day clicks and external setDate calls.
	 */
	public static interface DatePickerListener {
		void datePicked(Date date, boolean adjusting);
	}

	private JTable titlePanel;
	private JTable calendarPanel;
	/**
	 * Set to true only around the setDate call made by a skip arrow, so listeners can tell
	 * year/month navigation apart from a final pick.
	 */
	private boolean adjusting;
	/**
	 * Hovered cell, kept only while it holds a selectable date; -1 means none. The day renderer
	 * draws this cell with the selected border.
	 */
	private int selectedRow = -1;
	private int selectedColumn = -1;
	/**
	 * The single source of the picked date; both table models are derived from it in
	 * updateTableModels.
	 */
	private final Calendar calendar = Calendar.getInstance();
	private final List<DatePickerListener> datePickerListeners = new ArrayList<DatePickerListener>();
	private WorkingDayModel workingDayModel;
	private final Colors colors;
	/**
	 * Inclusive lower bound checked by isDateValid; null means no lower limit.
	 */
	private DateUtil minDate;
	private DateUtil maxDate;

	public DatePicker(Colors colors) {
		this.colors = colors;
		init();
	}

	/**
	 * The order matters: the models are rebuilt before listeners run, so a listener calling
	 * getDate or repainting sees the new month.
	 */
	public void setDate(Date value) {
		calendar.setTime(value);
		updateTableModels();
		if (isFire()) {
			for (DatePickerListener listener : datePickerListeners) {
				listener.datePicked(value, isAdjusting());
			}
		}
	}

	public Date getDate() {
		return calendar.getTime();
	}

	@Override
	public Dimension getPreferredSize() {
		// Width is the wider of the two tables and height is their sum, because the title table
		// sits above the grid in a BorderLayout.
		int preferredWidth = Math.max(getPreferredWidth(getCalendarPanel()),
				getPreferredWidth(getTitlePanel()));
		int preferredHeight = getPreferredHeight(getCalendarPanel())
				+ getPreferredHeight(getTitlePanel());

		return new Dimension(preferredWidth, preferredHeight);
	}

	public void addDatePickerListener(DatePickerListener listener) {
		datePickerListeners.add(listener);
	}

	public void removeDatePickerListener(DatePickerListener listener) {
		datePickerListeners.remove(listener);
	}

	private boolean isAdjusting() {
		return adjusting;
	}

	private void setAdjusting(boolean adjusting) {
		this.adjusting = adjusting;
	}

	private void init() {
		setLayout(new BorderLayout());
		add(getTitlePanel(), BorderLayout.NORTH);
		add(getCalendarPanel(), BorderLayout.CENTER);
	}

	/**
	 * Created lazily. The field is assigned before updateTableModels runs, so that method's own
	 * call to getCalendarPanel returns this instance instead of recursing.
	 */
	private JTable getCalendarPanel() {
		if (calendarPanel == null) {
			calendarPanel = new JTable();
			calendarPanel.setDefaultRenderer(Object.class,
					new DefaultTableCellRenderer() {
						@Override
						public Component getTableCellRendererComponent(
								JTable table, Object value,
								boolean isSelected, boolean hasFocus, int row,
								int column) {
							// Selection and focus are passed as false so the JTable's own
							// selection never shows; the highlighted day is chosen by comparing
							// with the calendar date instead.
							super.getTableCellRendererComponent(table, value,
									false, false, row, column);

							setBackground(table.getBackground());
							setForeground(table.getForeground());
							setEnabled(true);

							if (value instanceof DayOfWeek) {
								setText(String
										.format("<html><b>%s</b></html>",
												((DayOfWeek) value)
														.getShortString()));
							} else if (value instanceof Date) {
								Date date = (Date) value;
								setText(new SimpleDateFormat("dd")
										.format(value));
								// The picked day gets the table's selection colours, so a day from
								// the current calendar date always stands out however the mouse
								// moves.
								if (DateUtil.equals(date, calendar.getTime())) {
									setBorder(UIKonstanten.BORDER_FOR_SELECTED_CELL_TABLE);
									setBackground(table.getSelectionBackground());
									setForeground(table.getSelectionForeground());
								} else {
									DateUtil dateUtil = new DateUtil(date);
									if (workingDayModel == null
											|| workingDayModel
													.isWorkingDay(dateUtil)) {
										setBorder(UIKonstanten.BORDER_FOR_UNSELECTED_CELL_TABLE);
									} else {
										setBorder(UIKonstanten.BORDER_FOR_UNSELECTED_CELL_TABLE);

										// Only non-working days reach this switch; a day type
										// outside the three listed cases keeps the table
										// background.
										switch (workingDayModel
												.getDayType(dateUtil)) {
										case WorkingDayModel.TYPE_SAMSTAG:
											setBackground(colors
													.getWochenendTag1());
											break;
										case WorkingDayModel.TYPE_SONNTAG:
											setBackground(colors
													.getWochenendTag2());
											break;
										case WorkingDayModel.TYPE_FEIERTAG:
											setBackground(colors.getFeiertag());
											break;
										default:
											break;
										}
										setForeground(table.getForeground());
									}
								}

								// Days outside the min/max bounds are disabled and then drawn with
								// a lighter text on a darker background.
								setEnabled(isDateValid(new DateUtil((Date) value)));
								
								if(!isEnabled()) {
									// Graue Schrift auf grauem Untergrund
									setForeground(getForeground().brighter());
									setBackground(getBackground().darker());
								}

								// The hover border is applied last, so it overrides both the
								// selected-day border and the working-day border.
								if (selectedRow == row
										&& selectedColumn == column) {
									setBorder(UIKonstanten.BORDER_FOR_SELECTED_CELL_TABLE);
								}
							}
							setHorizontalAlignment(SwingConstants.CENTER);

							return this;
						}
					});
			calendarPanel.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
			calendarPanel.setGridColor(calendarPanel.getBackground());
			calendarPanel.addMouseMotionListener(new MouseMotionListener() {

				// Hover is only tracked inside the grid; points outside any cell leave the
				// previous hover state until mouseExited clears it.
				public void mouseMoved(MouseEvent e) {
					int row = getCalendarPanel().rowAtPoint(e.getPoint());
					int column = getCalendarPanel()
							.columnAtPoint(e.getPoint());
					if (row >= 0 && column >= 0) {
						setHoverElement(row, column);
						repaint();
					}
				}

				public void mouseDragged(MouseEvent e) {
				}
			});
			calendarPanel.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					int row = getCalendarPanel().rowAtPoint(e.getPoint());
					int col = getCalendarPanel().columnAtPoint(e.getPoint());
					if (row < 0 || col < 0) {
						return;
					}
					Object value = getCalendarPanel().getModel().getValueAt(
							row, col);
					// Header cells and empty cells hold no Date, so clicks on them are ignored, as
					// are clicks on out-of-range days.
					if (value instanceof Date) {
						if (isDateValid(new DateUtil((Date) value))) {
							setDate((Date) value);
						}
					}
				}

				@Override
				public void mouseExited(MouseEvent e) {
					setHoverElement(-1, -1);
					repaint();
				}
			});
			updateTableModels();
		}
		return calendarPanel;
	}

	/**
	 * The hand cursor and hover cell are set only for a date within bounds; every other case
	 * resets both to their defaults and -1.
	 */
	private void setHoverElement(int row, int column) {
		boolean hand = false;
		if (row >= 0 && column >= 0) {
			Object value = getCalendarPanel().getValueAt(row, column);
			if (value instanceof Date) {
				hand = isDateValid(new DateUtil((Date) value));
			}
		}

		if (hand) {
			selectedRow = row;
			selectedColumn = column;
			getCalendarPanel().setCursor(
					Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		} else {
			getCalendarPanel().setCursor(Cursor.getDefaultCursor());
			selectedColumn = -1;
			selectedRow = -1;
		}
	}

	/**
	 * Sums every row height plus the vertical intercell gap, so the preferred size follows custom
	 * row heights.
	 */
	private int getPreferredHeight(JTable table) {
		int height = 0;
		for (int row = 0; row < table.getRowCount(); row++) {
			height += table.getRowHeight(row)
					+ table.getIntercellSpacing().height;
		}
		return height;
	}

	/**
	 * Each column gets the widest rendered cell scaled by 1.5 for padding, e.g. a 20-pixel cell
	 * reserves 30 pixels, plus the horizontal gap.
	 */
	private int getPreferredWidth(JTable table) {
		int width = 0;
		for (int column = 0; column < table.getColumnCount(); column++) {
			int maxWidth = 0;
			for (int row = 0; row < table.getRowCount(); row++) {
				Object value = table.getModel().getValueAt(row, column);
				int cellWidth = table.getCellRenderer(row, column)
						.getTableCellRendererComponent(table, value, false,
								false, row, column).getPreferredSize().width;
				maxWidth = Math.max(maxWidth, (int) (cellWidth * 1.5));
			}
			width += maxWidth + table.getIntercellSpacing().width;
		}
		return width;
	}

	/**
	 * Builds fresh models on every date change rather than editing cells, so stale days from the
	 * previous month never remain.
	 */
	private void updateTableModels() {
		DefaultTableModel tm = new DefaultTableModel(7, 7) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		tm.setValueAt(new DayOfWeek(Calendar.MONDAY), 0, 0);
		tm.setValueAt(new DayOfWeek(Calendar.TUESDAY), 0, 1);
		tm.setValueAt(new DayOfWeek(Calendar.WEDNESDAY), 0, 2);
		tm.setValueAt(new DayOfWeek(Calendar.THURSDAY), 0, 3);
		tm.setValueAt(new DayOfWeek(Calendar.FRIDAY), 0, 4);
		tm.setValueAt(new DayOfWeek(Calendar.SATURDAY), 0, 5);
		tm.setValueAt(new DayOfWeek(Calendar.SUNDAY), 0, 6);

		Calendar clone = (Calendar) calendar.clone();
		clone.set(Calendar.DAY_OF_MONTH, 1);

		int row = 1;
		// Maps Calendar weekdays to a Monday-first column: Monday (2) gives (2+5)%7 = 0, Sunday
		// (1) gives 6, Wednesday (4) gives 2.
		int col = (clone.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		// Seven rows are enough: a 31-day month starting on a Sunday puts day 1 in row 1, column
		// 6, and days 30 and 31 in row 6.
		while (clone.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)) {
			tm.setValueAt(clone.getTime(), row, col);

			if (++col == 7) {
				col = 0;
				row++;
			}

			clone.add(Calendar.DAY_OF_MONTH, 1);
		}

		getCalendarPanel().setModel(tm);

		// Title layout: row 1 holds the year and row 2 the month, each with a skip cell in columns
		// 0 and 2; rows 0 and 3 stay empty as padding.
		tm = new DefaultTableModel(4, 3) {
			@Override
			public boolean isCellEditable(int row, int column) {
				// Only skip cells are editable, so a click there installs the editor's live
				// button; the renderer's button is only painted.
				return getValueAt(row, column) instanceof Skip;
			}

			@Override
			public Class<?> getColumnClass(int columnIndex) {
				switch (columnIndex) {
				case 0:
				case 2:
					return Skip.class;
				default:
					return super.getColumnClass(columnIndex);
				}
			}
		};

		tm.setValueAt(new Skip(true, true), 1, 0);
		tm.setValueAt(new Year(calendar.get(Calendar.YEAR)), 1, 1);
		tm.setValueAt(new Skip(false, true), 1, 2);
		tm.setValueAt(new Skip(true, false), 2, 0);
		tm.setValueAt(new Month(calendar.get(Calendar.MONTH)), 2, 1);
		tm.setValueAt(new Skip(false, false), 2, 2);

		getTitlePanel().setModel(tm);
	}

	private JTable getTitlePanel() {
		if (titlePanel == null) {
			titlePanel = new JTable();
			titlePanel.setDefaultRenderer(Object.class,
					new DefaultTableCellRenderer() {
						@Override
						public Component getTableCellRendererComponent(
								final JTable table, Object value,
								boolean isSelected, boolean hasFocus,
								final int row, final int column) {
							super.getTableCellRendererComponent(table, value,
									false, false, row, column);
							if (value instanceof Skip) {
								Skip skipMonth = (Skip) value;
								// A backward arrow sits at the left edge of its cell and a forward
								// arrow at the right, so both arrows hug the outer borders.
								JPanel panel = new JPanel(
										new FlowLayout(
												skipMonth.isBackwards() ? FlowLayout.LEFT
														: FlowLayout.RIGHT, 0,
												0));
								JButton button = getSkipMonthButton(skipMonth,
										table, row);

								panel.setBackground(table.getBackground());
								button.setBackground(table.getBackground());

								panel.add(button);

								return panel;
							} else if (value instanceof Month
									|| value instanceof Year) {
								setText(String.format("<html><b>%s</b></html>", value.toString()));
								setHorizontalAlignment(SwingConstants.CENTER);
							}
							return this;
						}
					});
			titlePanel.setDefaultEditor(Skip.class,
					new AbstractTableCellEditor() {
						@Override
						public Component getTableCellEditorComponent(
								final JTable table, Object value,
								boolean isSelected, final int row,
								final int column) {
							if (value instanceof Skip) {
								final Skip skip = (Skip) value;

								final JButton skipMonthButton = getSkipMonthButton(
										skip, table, row);
								JPanel panel = new JPanel(
										new FlowLayout(
												skip.isBackwards() ? FlowLayout.LEFT
														: FlowLayout.RIGHT, 0,
												0));
								skipMonthButton
										.addActionListener(new ActionListener() {
											@Override
											public void actionPerformed(
													ActionEvent e) {
												// The target is the same day one month or year away.
												// It is then walked back toward the bounds one day
												// at a time, moving forward when skipping backwards
												// and backward when skipping forwards, until
												// isDateValid accepts it.
												setAdjusting(true);
												Calendar cal = Calendar.getInstance();
												cal.setTime(getResultingDate(skip));
												while (!isDateValid(new DateUtil(cal.getTime()))) {
													cal.add(Calendar.DAY_OF_MONTH, skip.isBackwards() ? 1 : -1);
												}
												setDate(cal.getTime());
												setAdjusting(false);
											}
										});
								panel.setBackground(table.getBackground());
								panel.add(skipMonthButton);
								// A disabled arrow yields no editor component, so the cell cannot
								// be activated while the target month lies out of range.
								if (skipMonthButton.isEnabled()) {
									return panel;
								}
							}
							return null;
						}

						public Object getCellEditorValue() {
							return null;
						}
					});
			
			titlePanel.setBorder(BorderFactory.createLineBorder(titlePanel
					.getForeground()));
			
			// Inverted colours set the title table off from the day grid; the grid colour matches
			// the background to hide the cell lines.
			titlePanel.setBackground(titlePanel.getSelectionBackground());
			titlePanel.setForeground(titlePanel.getSelectionForeground());
			titlePanel.setGridColor(titlePanel.getBackground());

			updateTableModels();
		}
		return titlePanel;
	}

	/**
	 * Example: from 15 March going back, the target is 15 Feb, moved to 1 Feb, then to 1 March
	 * minus a day, the last day of February, which is checked against the bounds.
	 */
	private JButton getSkipMonthButton(Skip skipMonth, JTable table, int row) {
		// backwards the last, forwards the first day of the month skipped to must lie within min/max date
		DateUtil resultingDate = new DateUtil(getResultingDate(skipMonth));
		resultingDate.set(Calendar.DAY_OF_MONTH, 1);
		JButton button;
		if (skipMonth.isBackwards()) {
			button = new JButton("<");
			resultingDate = resultingDate.addMonth(+1).addDay(-1);
		}
		else {
			button = new JButton(">");
		}
		button.setEnabled(isDateValid(resultingDate));
		button.setPreferredSize(new Dimension(button.getPreferredSize().width,
				table.getRowHeight(row) - table.getIntercellSpacing().height));
		return button;
	}

	private boolean isDateValid(DateUtil date) {
		// A date passes unless minDate lies after it or maxDate before it, so both bounds are
		// inclusive and a null bound imposes no limit.
		return (minDate == null || !minDate.afterDate(date))
				&& (maxDate == null || !maxDate.beforeDate(date));
	}

	/**
	 * Works on a copy so getDate is not changed; Calendar.add clamps overflowing days, e.g. 31
	 * January plus one month gives the last day of February.
	 */
	private Date getResultingDate(Skip skipMonth) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(getDate());
		if (skipMonth.isForYear()) {
			cal.add(Calendar.YEAR, skipMonth.isBackwards() ? -1 : 1);			
		} else {
			cal.add(Calendar.MONTH, skipMonth.isBackwards() ? -1 : 1);			
		}
		
		return cal.getTime();
	}

	/**
	 * Stand-alone demo: a modal dialog whose text field shows each picked date with its adjusting
	 * flag.
	 */
	public static void main(String[] args) throws Exception {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		JDialog dlg = new JDialog((Frame) null, "DatePicker", true);

		dlg.setLayout(new BorderLayout(8, 8));
		final JTextField textField = new JTextField();
		dlg.add(textField, BorderLayout.SOUTH);
		DatePicker datePicker = new DatePicker(Colors.createColor(null));
		dlg.add(datePicker, BorderLayout.CENTER);
		
		datePicker.addDatePickerListener(new DatePickerListener() {
			public void datePicked(Date date, boolean adjusting) {
				textField.setText(DateFormat.getDateInstance(
						DateFormat.MEDIUM).format(date)
						+ " (adjusting="
						+ adjusting + ")");
			}
		});
		
		dlg.pack();
		dlg.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		dlg.setLocationRelativeTo(null);

		dlg.setVisible(true);
	}

	/**
	 * Read by the day renderer on every paint; no repaint is requested here, so the change shows
	 * at the next repaint.
	 */
	public void setWorkingDayModel(WorkingDayModel workingDayModel) {
		this.workingDayModel = workingDayModel;
	}

	public void setMinDate(DateUtil minDate) {
		this.minDate = minDate;
	}

	public void setMaxDate(DateUtil maxDate) {
		this.maxDate = maxDate;
	}
}
