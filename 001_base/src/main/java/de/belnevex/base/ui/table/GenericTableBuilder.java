/*
 * Collects table settings through chained calls and builds a fully wired AscTable in get(). Column
 * settings made through ColumnBuilder are stored in maps keyed by model column index and only take
 * effect when get() runs. get() then builds, in order, the header, the column model, the default
 * renderers and editors for each value class, the model and columns, saved-settings wiring, the
 * row sorter, the auto filter, the header listeners, column visibility and the popup menu. Some
 * settings depend on others: an auto filter needs sorted(), saving the sort order needs
 * settings(), and per-column filter options need autoFilter(), or get() throws
 * IllegalArgumentException.
 */
package de.belnevex.base.ui.table;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.table.action.FreezeCellAction;
import de.belnevex.base.ui.table.action.ResetFreezeAction;
import de.belnevex.base.ui.table.customize.TableSettingsDataSource;
import de.belnevex.base.ui.table.editor.FormattedValueEditor;
import de.belnevex.base.ui.table.editor.StringEditor;
import de.belnevex.base.ui.table.filtering.AutoFilter;
import de.belnevex.base.ui.table.filtering.AutoFilterListener;
import de.belnevex.base.ui.table.model.AscTableColumnModel;
import de.belnevex.base.ui.table.model.TreeTableModel;
import de.belnevex.base.ui.table.renderer.BoolRenderer;
import de.belnevex.base.ui.table.renderer.ColorRenderer;
import de.belnevex.base.ui.table.renderer.DateRenderer;
import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.ui.table.renderer.DoubleRenderer;
import de.belnevex.base.ui.table.renderer.FertigstellungsgradRenderer;
import de.belnevex.base.ui.table.renderer.FloatingPointNumberRenderer;
import de.belnevex.base.ui.table.renderer.FormattedValueRenderer;
import de.belnevex.base.ui.table.renderer.HTMLRenderer;
import de.belnevex.base.ui.table.renderer.IconRenderer;
import de.belnevex.base.ui.table.renderer.NumberRenderer;
import de.belnevex.base.ui.table.renderer.PositiveDurationRenderer;
import de.belnevex.base.ui.table.renderer.PositiveNumberRenderer;
import de.belnevex.base.ui.table.renderer.ProgressRenderer;
import de.belnevex.base.ui.table.renderer.SimpleTreeNodeTableRenderer;
import de.belnevex.base.ui.table.renderer.TableCellRendererWithAlignment;
import de.belnevex.base.ui.table.renderer.TimeUtilRenderer;
import de.belnevex.base.ui.table.renderer.types.Fertigstellungsgrad;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedProzentWert;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.ui.table.renderer.types.PositiveDuration;
import de.belnevex.base.ui.table.renderer.types.PositiveNumber;
import de.belnevex.base.ui.table.renderer.types.Progress;
import de.belnevex.base.ui.table.sorting.AscTableHeaderMouseListener;
import de.belnevex.base.ui.table.sorting.AscTableHeaderRenderer;
import de.belnevex.base.ui.table.sorting.AscTableRowSorter;
import de.belnevex.base.ui.textfield.TextFieldBuilderDatum;
import de.belnevex.base.ui.textfield.TextFieldBuilderDuration;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.TextFieldBuilderInteger;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.textfield.TextFieldBuilderUhrzeitTimeUtil;
import de.belnevex.base.ui.textfield.format.AscDateFormat;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.SerializableIcon;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPopupMenu;
import de.belnevex.base.util.rrm.components.JMultiLineToolTip;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.Color;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPopupMenu;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class GenericTableBuilder<T> {

	/**
	 * Applies one setting to every column index it was created with, writing into the maps of the
	 * enclosing builder, and returns that builder so chaining continues at table level.
	 */
	public class ColumnBuilder {
		/**
		 * Model column indexes, not view indexes; duplicates simply write the same map entry or
		 * set element twice.
		 */
		private final int[] columns;

		private ColumnBuilder(int... columns) {
			this.columns = columns;
		}

		public GenericTableBuilder<T> setFormat(Format format) {
			for (int column : columns) {
				// A later call for the same column replaces the earlier format, because the map
				// keeps one entry per column.
				formats.put(column, format);
			}
			return GenericTableBuilder.this;
		}

		public GenericTableBuilder<T> setEMPSModulAbbildId(String mabID) {
			for (int column : columns) {
				modulabbilIDsForColumns.put(column, mabID);
			}
			return GenericTableBuilder.this;
		}

		public GenericTableBuilder<T> setVisible(boolean visible, boolean overrideSettings) {
			// overrideSettings only picks which map gets the value; get() applies the plain map
			// first and the override map second, so an override for the same column is the value
			// set last.
			for (int column : columns) {
				(overrideSettings ? columnVisibilityOverrideSettings : columnVisibility).put(column, visible);
			}
			return GenericTableBuilder.this;
		}

		public GenericTableBuilder<T> disableAutoFilter() {
			for (int column : columns) {
				// Only valid together with autoFilter(); otherwise get() throws because this set
				// is not empty.
				columnAutoFilterOff.add(column);
			}
			return GenericTableBuilder.this;
		}

		public GenericTableBuilder<T> setPredefinedFilter(List<? extends Object> includedObjects) {
			for (int column : columns) {
				// The list is handed to AutoFilter.setVisibleElements in get(); like
				// disableAutoFilter(), it makes get() throw unless autoFilter() was called.
				predefinedFilters.put(column, includedObjects);
			}
			return GenericTableBuilder.this;
		}

		public GenericTableBuilder<T> setFixedWidth(int width) {
			for (int column : columns) {
				// Passed on to AscTableColumnModel.setFixedWitdh in get().
				fixedColumnWidths.put(column, width);
			}
			return GenericTableBuilder.this;
		}

		public GenericTableBuilder<T> setHidingDisabled() {
			for (int column : columns) {
				// This set is handed to the column model as is, together with the table-wide
				// columnHidingAllowed flag.
				columnsWithHidingDisabled.add(column);
			}
			return GenericTableBuilder.this;
		}

		/**
		 * Macht aus dem Header ein Vertikalen Header.
		 */
		public GenericTableBuilder<T> setVerticalHeader() {
			// Collected here and turned into setVerticalColumnHeader(column, true) calls near the
			// end of get().
			for (int column : columns) {
				verticalColumnHeaders.add(column);
			}
			return GenericTableBuilder.this;
		}
	}

	/**
	 * May stay null; get() then leaves the table's own model in place and the row sorter is built
	 * with null.
	 */
	private TableModel model;
	private boolean sorted;
	private String settingsKey;
	private Properties settingsProperties;
	/**
	 * Boxed so that null means the header keeps its default reordering behaviour.
	 */
	private Boolean reorderingAllowed;
	private boolean autoFilter;
	/**
	 * Only read when sorted is true; needs both settingsProperties and settingsKey, or get()
	 * throws.
	 */
	private boolean sortedSave; // save also sort order
	private final Map<Integer, String> modulabbilIDsForColumns = new HashMap<>();
	private final Map<Integer, Boolean> columnVisibility = new HashMap<>();
	/**
	 * Applied after columnVisibility, so for a column in both maps this value is set last.
	 */
	private final Map<Integer, Boolean> columnVisibilityOverrideSettings = new HashMap<>();
	private final Set<Integer> columnAutoFilterOff = new HashSet<>();
	private final Map<Integer, List<? extends Object>> predefinedFilters = new HashMap<Integer, List<? extends Object>>();
	private final Map<Integer, Format> formats = new HashMap<Integer, Format>();
	private final Map<Integer, Integer> fixedColumnWidths = new HashMap<Integer, Integer>();
	private final Set<Integer> columnsWithHidingDisabled = new HashSet<Integer>();
	private final Set<Integer> verticalColumnHeaders = new HashSet<Integer>();
	/**
	 * Starts true, so columns can be hidden unless columnHidingAllowed(false) is called.
	 */
	private boolean columnHidingAllowed = true;
	/**
	 * When set, no tooltip is created for the header, and the table gets a tooltip only if
	 * toolTip() was also called.
	 */
	private JTableHeader header;
	private boolean saveColumns;
	private Integer restSpalte;
	private Integer editorClickCountToStart;
	/**
	 * Created lazily in get() when no header is given and then kept in this field, so tables built
	 * by repeated get() calls share it.
	 */
	private JToolTip jToolTip;
	private boolean freezable;
	private boolean considerRendererHeight;
	private Integer maxColumnWidth;
	private boolean saveAutoFilter;
	private TableSettingsDataSource settingsDataSource;
	private final RRMHandler rrmHandler;
	private final Translator translator;
	private boolean checkVisibilityConflicts;
	/**
	 * The default of -1 matches none of CENTER, TOP or BOTTOM, so wrapRenderer leaves each
	 * renderer's own alignment untouched.
	 */
	private int verticalAlignment = -1;
	private TooltipFactory tooltipFactory;
	private AutomaticTableColumnWidthMode automaticColumnWidthMode;
	private boolean syncProperties;

	/**
	 * The handler and translator are passed on to the table, the column model, the text field
	 * builders, the editors and the auto filter.
	 */
	public GenericTableBuilder(RRMHandler rrmHandler, Translator translator) {
		this.rrmHandler = rrmHandler;
		this.translator = translator;
	}

	/**
	 * Hier lassen sich Columns konfigurieren.
	 *
	 * @param column
	 *            Das Model (nicht Columnindex) der Column, die konfiguriert
	 *            werden soll. Kann nach dem Aufruf der get() Methode
	 *            gegebenenfalls noch nicht bekannt sein, da evtl. gar kein
	 *            TableModel verwendet wird.
	 */
	public ColumnBuilder forColumn(int column) {
		// Model indexes refer to the model passed to model() or the one the table ends up with;
		// nothing is checked until get().
		return new ColumnBuilder(column);
	}

	/**
	 * Hier lassen sich für mehrere Columns verschiedene Dinge konfigurieren.
	 * Wird z.B. die Column-Sichtbarkeit (via setVisible()) konfiguriert, muss
	 * das nicht i.d.R. für jede Column separat geschehen, sondern kann auch
	 * gesammelt konfiguriert werden.
	 *
	 * @param columns
	 *            Die Models (nicht Columnindexes) der Columns, die konfiguriert
	 *            werden sollen. Kann nach dem Aufruf der get() Methode
	 *            gegebenenfalls noch nicht bekannt sein, da evtl. gar kein
	 *            TableModel verwendet wird.
	 */
	public ColumnBuilder forColumns(int... columns) {
		return new ColumnBuilder(columns);
	}

	/**
	 * Komplette Spaltenbreiten automatisch regeln lassen.
	 *
	 * @param overrideSettings
	 * @deprecated Diese Methode hat keinerlei Funktion und kann ersatzlos aus
	 *             allen Call-Sites gelöscht werden.
	 */
	@Deprecated
	public GenericTableBuilder<T> automaticColumnWidth(boolean overrideSettings) {
		return this;
	}

	/**
	 * Komplette Spaltenbreiten automatisch regeln lassen.
	 *
	 * @deprecated Diese Methode hat keinerlei Funktion und kann ersatzlos aus
	 *             allen Call-Sites gelöscht werden.
	 */
	@Deprecated
	public GenericTableBuilder<T> automaticColumnWidth() {
		return this;
	}

	/**
	 * Legt fest, ob es möglich sein soll, die Spalten im Header zu verschieben.
	 *
	 * @param reorderingAllowed
	 */
	public GenericTableBuilder<T> reorderingAllowed(boolean reorderingAllowed) {
		// Stored boxed; get() only touches the header when this was called.
		this.reorderingAllowed = reorderingAllowed;
		return this;
	}

	public GenericTableBuilder<T> model(TableModel model) {
		this.model = model;
		return this;
	}

	public GenericTableBuilder<T> editorClickCountToStart(int editorClickCountToStart) {
		this.editorClickCountToStart = editorClickCountToStart;
		return this;
	}

	public GenericTableBuilder<T> saveColumns(boolean saveColumns) {
		// With no settings() given, get() still enables saving but on a new empty Properties
		// object.
		this.saveColumns = saveColumns;
		return this;
	}

	public GenericTableBuilder<T> settings(Properties prop, String key) {
		// Both values are used together: the table and the auto filter receive them only when both
		// are non-null.
		this.settingsProperties = prop;
		this.settingsKey = key;
		return this;
	}

	public GenericTableBuilder<T> header(JTableHeader header) {
		this.header = header;
		return this;
	}

	public GenericTableBuilder<T> sorted(boolean save) {
		// Turns sorting on in all cases; save decides whether the sort order is also written to
		// the settings.
		this.sorted = true;
		this.sortedSave = save;
		return this;
	}

	public GenericTableBuilder<T> autoFilter() {
		return autoFilter(true);
	}

	public GenericTableBuilder<T> autoFilter(boolean checkVisibilityConflicts) {
		// Also resets saveAutoFilter to true, so saveAutoFilter(false) has to be called after this
		// to take effect.
		this.checkVisibilityConflicts = checkVisibilityConflicts;
		autoFilter = true;
		saveAutoFilter = true;
		return this;
	}

	public GenericTableBuilder<T> saveAutoFilter(boolean saveAutoFilter) {
		this.saveAutoFilter = saveAutoFilter;
		return this;
	}

	public GenericTableBuilder<T> automaticColumnWidthMode(AutomaticTableColumnWidthMode mode) {
		this.automaticColumnWidthMode = mode;
		return this;
	}

	public GenericTableBuilder<T> considerRendererHeight() {
		// Passed to setConsiderRendererHeight on the table; it is false unless this is called.
		considerRendererHeight = true;
		return this;
	}

	public AscTable<T> get() {
		final AscTable<T> ret = new AscTable<T>(rrmHandler);
		// Autoscroll is switched off for every built table.
		ret.setAutoscrolls(false);
		if (automaticColumnWidthMode != null) {
			ret.setAutomaticTableColumnWidthMode(automaticColumnWidthMode);
		}
		if (this.restSpalte != null) {
			ret.setRestSpalte(restSpalte);
		}
		if (header != null) {
			ret.setTableHeader(header);
		} else {
			// The tooltip is created only for the default header; a header passed in through
			// header() keeps its own.
			if (jToolTip == null) {
				jToolTip = new JMultiLineToolTip();
			}
			ret.setTableHeader(new AscTableHeader(translator, jToolTip));
		}
		AscTableColumnModel columnModel = new AscTableColumnModel(rrmHandler);
		// The column model is configured before it is attached to the table and before columns are
		// created from the model.
		columnModel.setColumnHidingAllowed(columnHidingAllowed);
		columnModel.setColumnsWithHidingDisabled(columnsWithHidingDisabled);

		for (Entry<Integer, Integer> fixedWidth : fixedColumnWidths.entrySet()) {
			columnModel.setFixedWitdh(fixedWidth.getKey(), fixedWidth.getValue());
		}
		// Every renderer passes through wrapRenderer so the optional vertical alignment applies to
		// all of them alike.
		ret.setDefaultRenderer(Object.class, wrapRenderer(new DefaultRenderer()));
		ret.setDefaultRenderer(Color.class, wrapRenderer(new ColorRenderer()));
		ret.setDefaultRenderer(String.class, wrapRenderer(new DefaultRenderer()));
		ret.setDefaultRenderer(Long.class, wrapRenderer(new NumberRenderer()));
		ret.setDefaultRenderer(Integer.class, wrapRenderer(new NumberRenderer()));
		ret.setDefaultRenderer(Double.class, wrapRenderer(new FloatingPointNumberRenderer()));
		ret.setDefaultRenderer(Float.class, wrapRenderer(new FloatingPointNumberRenderer()));
		ret.setDefaultRenderer(Short.class, wrapRenderer(new NumberRenderer()));
		ret.setDefaultRenderer(Icon.class, wrapRenderer(new IconRenderer()));
		ret.setDefaultRenderer(ImageIcon.class, wrapRenderer(new IconRenderer()));
		ret.setDefaultRenderer(SerializableIcon.class, wrapRenderer(new IconRenderer()));

		// Formatted value types wrap a plain renderer in FormattedValueRenderer, which delegates
		// drawing to the inner one.
		ret.setDefaultRenderer(FormattedString.class, wrapRenderer(new FormattedValueRenderer(new DefaultRenderer())));
		ret.setDefaultRenderer(FormattedBoolean.class, wrapRenderer(new FormattedValueRenderer(new BoolRenderer())));
		ret.setDefaultRenderer(FormattedNumber.class, wrapRenderer(new FormattedValueRenderer(new NumberRenderer())));
		ret.setDefaultRenderer(FormattedDate.class, wrapRenderer((new FormattedValueRenderer(new DateRenderer()))));
		ret.setDefaultRenderer(FormattedDouble.class, wrapRenderer(new FormattedValueRenderer(new DoubleRenderer())));
		ret.setDefaultRenderer(FormattedIcon.class, wrapRenderer(new FormattedValueRenderer(new IconRenderer())));
		ret.setDefaultRenderer(FormattedValue.class, wrapRenderer(new FormattedValueRenderer(new DefaultRenderer())));

		// Duration uses the plain NumberRenderer, while PositiveDuration gets its own renderer.
		ret.setDefaultRenderer(Duration.class, wrapRenderer(new NumberRenderer()));
		ret.setDefaultRenderer(PositiveDuration.class, wrapRenderer((new PositiveDurationRenderer())));
		ret.setDefaultRenderer(PositiveNumber.class, wrapRenderer((new PositiveNumberRenderer())));
		ret.setDefaultRenderer(Fertigstellungsgrad.class, wrapRenderer(new FertigstellungsgradRenderer(translator)));
		ret.setDefaultRenderer(Date.class, wrapRenderer((new DateRenderer())));
		// Timestamp shows date and time through DateFormat.getDateTimeInstance(), while Date uses
		// DateRenderer's default format.
		ret.setDefaultRenderer(Timestamp.class, wrapRenderer(new DateRenderer(DateFormat.getDateTimeInstance())));
		ret.setDefaultRenderer(TimeUtil.class, wrapRenderer((new TimeUtilRenderer())));
		ret.setDefaultRenderer(Boolean.class, wrapRenderer((new BoolRenderer())));
		ret.setDefaultRenderer(Progress.class, wrapRenderer((new ProgressRenderer(translator))));

		ret.setDefaultRenderer(HTMLString.class, wrapRenderer((new HTMLRenderer())));
		ret.setDefaultRenderer(SimpleTreeNode.class, wrapRenderer((new SimpleTreeNodeTableRenderer())));

		// Editors are shared across classes: editorDouble serves FormattedDouble and Double,
		// editorDuration serves Duration and FormattedDuration, and editorDateUtil serves
		// DateUtil, Date and FormattedDate.
		final FormattedValueEditor<String> editorString = new FormattedValueEditor<String>(
				new TextFieldBuilderText(rrmHandler, translator).get());
		ret.setDefaultEditor(FormattedString.class, editorString);

		final FormattedValueEditor<Double> editorDouble = new FormattedValueEditor<Double>(
				new TextFieldBuilderFloatingPoint(rrmHandler, translator).format(new DecimalFormat()).get());
		ret.setDefaultEditor(FormattedDouble.class, editorDouble);

		final FormattedValueEditor<Boolean> editorCB = new FormattedValueEditor<Boolean>(new JCheckBox());
		ret.setDefaultEditor(FormattedBoolean.class, editorCB);

		final FormattedValueEditor<TimeUtil> editorTimeUtil = new FormattedValueEditor<TimeUtil>(
				new TextFieldBuilderUhrzeitTimeUtil(rrmHandler, translator).get());
		ret.setDefaultEditor(TimeUtil.class, editorTimeUtil);

		final FormattedValueEditor<Duration> editorDuration = new FormattedValueEditor<Duration>(
				new TextFieldBuilderDuration(rrmHandler, translator).get());
		ret.setDefaultEditor(Duration.class, editorDuration);
		ret.setDefaultEditor(FormattedDuration.class, editorDuration);

		final StringEditor stringEditor = new StringEditor(translator);
		ret.setDefaultEditor(String.class, stringEditor);

		ret.setDefaultEditor(Double.class, editorDouble);

		// The date field uses the medium date style and allows an empty value.
		final FormattedValueEditor<DateUtil> editorDateUtil = new FormattedValueEditor<DateUtil>(
				new TextFieldBuilderDatum(rrmHandler, translator).format(new AscDateFormat((DateFormat.getDateInstance(DateFormat.MEDIUM)), true)).nullAllowed(true).get());

		ret.setDefaultEditor(DateUtil.class, editorDateUtil);
		ret.setDefaultEditor(Date.class, editorDateUtil);

		ret.setDefaultEditor(FormattedDate.class, editorDateUtil);

		// The percent field formats with the locale's percent format and parses input with or
		// without a percent sign.
		final FormattedValueEditor<Double> prozentEditor = new FormattedValueEditor<Double>(
				new TextFieldBuilderFloatingPoint(rrmHandler, translator)
						.format(new Format() {

							// Formatting multiplies by 100 and adds the percent sign, so 0.25 is
							// shown as 25% in a typical locale.
							@Override
							public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
								return NumberFormat.getPercentInstance().format(obj, toAppendTo, pos);
							}

							// NumberFormat.parseObject returns null when it cannot parse, and that
							// null is turned into an exception so the fallback below runs.
							// Example: "25%" parses straight to 0.25; "25" fails the percent
							// parse, is read as the number 25 and divided by 100, giving 0.25 as
							// well.
							@Override
							public Object parseObject(String source, ParsePosition pos) {
								Object parseObject;
								try {
									parseObject = NumberFormat.getPercentInstance().parseObject(source, pos);
									if (parseObject == null) {
										throw new RuntimeException();
									}
								} catch (Exception e) {
									// Eingabe ohne Prozentzeichen als Prozentzahl interpretieren
									parseObject = NumberFormat.getNumberInstance().parseObject(source, pos);
									if (parseObject instanceof Number) {
										parseObject = ((Number) parseObject).doubleValue() / 100;
									}

								}
								return parseObject;
							}
						}, true).get()) {
			// Casts to FormattedProzentWert and hands only its value to the field, which is why
			// this editor is registered for that class only.
			@Override
			protected Object transform(FormattedValue theObject) {
				return ((FormattedProzentWert) theObject).getValue();
			}
		};
		ret.setDefaultEditor(FormattedProzentWert.class, prozentEditor);

		// Integer gets its own editor instance and is not included in the click-count setting
		// below.
		ret.setDefaultEditor(Integer.class, new FormattedValueEditor<>(new TextFieldBuilderInteger(rrmHandler, translator).get()));

		// Only the double, formatted string, checkbox and plain string editors get the click
		// count; the time, duration, date, percent and integer editors keep their own.
		if (editorClickCountToStart != null) {
			editorDouble.setClickCountToStart(editorClickCountToStart);
			editorString.setClickCountToStart(editorClickCountToStart);
			editorCB.setClickCountToStart(editorClickCountToStart);
			stringEditor.setClickCount(editorClickCountToStart);
		}

		// Formats are registered by model column index before the model and column model are
		// attached.
		for (Entry<Integer, Format> entry : formats.entrySet()) {
			ret.setFormatForColumn(entry.getKey(), entry.getValue());
		}

		if (model != null) {
			ret.setModel(model);
		}
		// Columns are created only after both models are attached, so the column model fills from
		// the model chosen here.
		ret.setColumnModel(columnModel);
		ret.createDefaultColumnsFromModel();
		// The sync flag is set after the columns exist and before any properties are attached.
		columnModel.setSyncProperties(syncProperties);
		if (saveColumns) {
			// Unlike the table itself, the column model receives settingsProperties even when
			// settingsKey is null.
			if (settingsProperties != null) {
				columnModel.setProperties(settingsProperties, settingsKey);
			} else {
				// Ohne übergebene Properties wird ein leeres Properties-Objekt
				// mit einem Platzhalter-Key verwendet.
				columnModel.setProperties(new Properties(), "dummy");
			}

		}
		if (settingsProperties != null && settingsKey != null) {
			ret.setProperties(this.settingsProperties, this.settingsKey);
		}
		if (sorted) {
			// The sorter wraps the model given to model(), not ret.getModel(), so it is built with
			// null when model() was never called.
			AscTableRowSorter<TableModel> sorter = new AscTableRowSorter<TableModel>(model);
			sorter.setSyncProperties(syncProperties);
			if (this.sortedSave) {
				// Throws after the table is already partly built; that table is just dropped and
				// nothing is returned.
				if (settingsKey == null || settingsProperties == null) {
					throw new IllegalArgumentException("Saving of the sort order is turned on, but no Properties defined.");
				}
				sorter.setProperties(this.settingsProperties, settingsKey);
			}
			ret.setRowSorter(sorter);
		}
		// One graphic and one colors instance are shared by the auto filter, the header renderer
		// and the freeze actions.
		MeisGraphic graphic = MeisGraphic.createGraphic(null);
		Colors colors = Colors.createColor(null);
		if (this.autoFilter) {
			// The auto filter hooks into the table's row sorter, so asking for it without sorted()
			// fails here.
			if (!sorted) {
				throw new IllegalArgumentException("AutoFilter can only be applied when sorting is turned on."); // Autofiter
																												// needs
																												// sorter
			}
			AutoFilter autoFilter = new AutoFilter(ret, translator, rrmHandler, graphic, colors, checkVisibilityConflicts);
			// The filter listens to mouse events on the header, so it reaches the custom header
			// from header() as well as the default one.
			ret.getTableHeader().addMouseListener(autoFilter);
			autoFilter.addAutoFilterListener(new AutoFilterListener() {

				@Override
				public void autoFilterChanged(int columnModelIndex) {
					// Tree models switch to flat mode while any column is filtered and back when
					// no filter remains, so filtered rows are not hidden inside collapsed nodes.
					if (ret.getModel() instanceof TreeTableModel) {
						TreeTableModel treeTableModel = (TreeTableModel) ret.getModel();
						treeTableModel.setFlatMode(ret.isAnyColumnFiltered());
					}
				}
			});

			for (Integer column : columnAutoFilterOff) {
				autoFilter.addDisabledColumn(column);
			}
			for (Entry<Integer, List<? extends Object>> entry : predefinedFilters.entrySet()) {
				// Predefined filters are applied before saved filter settings are attached.
				autoFilter.setVisibleElements(entry.getKey(), entry.getValue(), true, true);
			}
			// Saved filters are attached only when saveAutoFilter is still true and both settings
			// values exist.
			if (saveAutoFilter && settingsProperties != null && settingsKey != null) {
				autoFilter.setSettings(settingsProperties, settingsKey);
			}
		} else {
			// Without an auto filter, per-column filter options are rejected rather than silently
			// ignored.
			if (!columnAutoFilterOff.isEmpty()) {
				throw new IllegalArgumentException("AutoFilter disable for columns, but not enabled for table.");
			}
			if (!predefinedFilters.isEmpty()) {
				throw new IllegalArgumentException("Predefined filters used for columns, but AutoFilter was not enabled.");
			}
		}
		// The header renderer and the sort-click listeners are added whether or not sorting is on.
		ret.getTableHeader().setDefaultRenderer(new AscTableHeaderRenderer(graphic));
		ret.getTableHeader().addMouseListener(new AscTableHeaderMouseListener(ret));
		ret.getTableHeader().addMouseMotionListener(new AscTableHeaderMouseListener(ret));
		for (Integer verticalColumn : verticalColumnHeaders) {
			ret.setVerticalColumnHeader(verticalColumn, true);
		}

		if (reorderingAllowed != null) {
			ret.getTableHeader().setReorderingAllowed(reorderingAllowed);
		}

		// Module IDs are set on the component that the column model returns for each model index,
		// after the columns exist.
		for (Entry<Integer, String> entry : modulabbilIDsForColumns.entrySet()) {
			columnModel.getMABComponentForColumn(entry.getKey()).setEMPSModulAbbildId(entry.getValue());
		}
		// Plain visibility first, override visibility second, so for a column in both maps the
		// override value is applied last.
		applyColumnVisibility(columnModel, columnVisibility);
		applyColumnVisibility(columnModel, columnVisibilityOverrideSettings);

		ret.setConsiderRendererHeight(considerRendererHeight);

		// With a custom header and no toolTip() call this field is null and the table's tooltip is
		// left unchanged.
		if (jToolTip != null) {
			ret.setJToolTip(jToolTip);
		}

		// The popup is always installed; without freezable() it is empty, and its handler is a
		// NullRRMHandler, not the builder's rrmHandler.
		final JPopupMenu popup = new JMABPopupMenu(new NullRRMHandler());
		if (freezable) {
			ret.setFreezable(freezable);
			popup.add(new FreezeCellAction(ret, translator, graphic));
			popup.add(new ResetFreezeAction(ret, translator, graphic));
		}
		ret.setComponentPopupMenu(popup);
		// Null means setMaxColumnWidth is never called.
		if (maxColumnWidth != null) {
			ret.setMaxColumnWidth(maxColumnWidth);
		}

		// Data source and tooltip factory are passed on even when null.
		ret.setSettingsDataSource(settingsDataSource);

		ret.setTooltipFactory(tooltipFactory);

		return ret;
	}

	private TableCellRenderer wrapRenderer(TableCellRendererWithAlignment renderer) {
		// Only CENTER, TOP and BOTTOM are applied; for example
		// verticalAlignment(SwingConstants.LEFT) or the default -1 leaves the renderer unchanged.
		if (Arrays.asList(SwingConstants.CENTER, SwingConstants.TOP, SwingConstants.BOTTOM).contains(verticalAlignment)) {
			renderer.setVerticalAlignment(verticalAlignment);
		}
		return renderer;
	}

	private void applyColumnVisibility(AscTableColumnModel columnModel, final Map<Integer, Boolean> columnVisibility) {
		for (Entry<Integer, Boolean> entry : columnVisibility.entrySet()) {
			// Keys are model indexes; the column is looked up through getColumn(index, false)
			// before its visibility is set.
			columnModel.setColumnVisible(columnModel.getColumn(entry.getKey(), false), entry.getValue());
		}
	}

	public GenericTableBuilder<T> restSpalte(int i) {
		// Stored boxed so get() can tell whether it was set; it is passed to setRestSpalte on the
		// table.
		this.restSpalte = i;
		return this;
	}

	public GenericTableBuilder<T> toolTip(JToolTip toolTip) {
		// Also used for the default header when it is created in get().
		this.jToolTip = toolTip;
		return this;
	}

	public GenericTableBuilder<T> freezable() {
		// Enables freezing and adds the freeze and reset-freeze actions to the table's popup menu
		// in get().
		this.freezable = true;
		return this;
	}

	public GenericTableBuilder<T> maxColumnWidth(int maxColumnWidth) {
		this.maxColumnWidth = maxColumnWidth;
		return this;
	}

	public GenericTableBuilder<T> settingsDataSource(TableSettingsDataSource dataSource) {
		this.settingsDataSource = dataSource;
		return this;
	}

	public GenericTableBuilder<T> verticalAlignment(int verticalAlignment) {
		// Expects a SwingConstants value; see wrapRenderer for which ones take effect.
		this.verticalAlignment = verticalAlignment;
		return this;
	}

	public GenericTableBuilder<T> columnHidingAllowed(boolean columnHidingAllowed) {
		this.columnHidingAllowed = columnHidingAllowed;
		return this;
	}

	public GenericTableBuilder<T> tooltipFactory(TooltipFactory tooltipHandler) {
		this.tooltipFactory = tooltipHandler;
		return this;
	}

	public GenericTableBuilder<T> syncProperties(boolean syncProperties) {
		// Passed to both the column model and the row sorter when get() builds them.
		this.syncProperties = syncProperties;
		return this;
	}

}
