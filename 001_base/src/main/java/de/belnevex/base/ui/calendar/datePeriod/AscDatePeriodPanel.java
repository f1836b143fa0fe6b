/*
 * Provides a Swing panel for entering a date range, with a start picker, an end picker and a
 * button that opens a popup of preset ranges. The presets are months, quarters, half-years and
 * whole years of the previous and current year, plus first day of the year until yesterday. Picker
 * selections and presets both end in updateListener, which first re-bounds the pickers so that
 * start and end cannot cross and the end respects an optional last selectable date. It then hands
 * both dates to every registered DatePeriodListener. The popup is rebuilt on each button press, so
 * its presets follow today's date. With forVergangenheitOnly, current-year presets stop at
 * yesterday, and months, later quarters and the second half-year that have not begun are left out.
 */
package de.belnevex.base.ui.calendar.datePeriod;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.calendar.SingleDateListener;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class AscDatePeriodPanel extends JPanel implements UIKonstanten, IPflichtFeld {
	private final Translator translator;
	/**
	 * Notified in registration order by updateListener; a listener added twice is called twice.
	 */
	private final List<DatePeriodListener> datePeriodListener = new LinkedList<DatePeriodListener>();
	private AscSingleDatePanel panelSingleDateVon;
	private AscSingleDatePanel panelSingleDateBis;
	private final RRMHandler rrmHandler;
	private JButton buttonZeitraum;
	/**
	 * Optional upper bound for the end picker; null means the end is unbounded.
	 */
	private DateUtil lastSelectableDate;
	/**
	 * When true, current-year presets end no later than yesterday and periods that have not
	 * started yet are not offered.
	 */
	private final boolean forVergangenheitOnly;

	private final MeisGraphic graphic;
	private final Colors colors;

	public AscDatePeriodPanel(RRMHandler rrmHandler, Translator translator, MeisGraphic graphic, Colors colors) {
		// The short constructor turns the past-only preset behaviour on.
		this(rrmHandler, translator, graphic, colors, true);
	}

	/**
	 *
	 * @param forVergangenheitOnly
	 *			Zeitraum-Vorgaben des aktuellen Jahres enden spätestens
	 *			gestern
	 */
	public AscDatePeriodPanel(RRMHandler rrmHandler, Translator translator, MeisGraphic graphic, Colors colors, boolean forVergangenheitOnly) {
		this.rrmHandler = rrmHandler;
		this.graphic = graphic;
		this.colors = colors;
		this.forVergangenheitOnly = forVergangenheitOnly;
		this.translator = translator;
		// All components sit in row 0 of the grid; the trailing empty label with weightx 1 soaks
		// up extra width so the controls stay packed to the left.
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridy = 0;
		gbc.insets = new Insets(0, 3, 0, 3);

		add(new JLabel(translator.translate("Von")), gbc);
		// The getters create both pickers here, so the fields are non-null after construction;
		// updateListener, setVon, setBis and the other public methods use the fields directly and
		// rely on this.
		add(getPanelSingleDateVon(), gbc);
		add(new JLabel(translator.translate("bis")), gbc);
		add(getPanelSingleDateBis(), gbc);
		add(getButtonZeitraum(), gbc);
		gbc.weightx = 1;
		add(new JLabel(), gbc);
		// Taken after every child is added, so the row cannot be squeezed below the width its
		// controls need.
		setMinimumSize(getPreferredSize());
	}

	/**
	 * Creates the start picker once; each date picked in it runs through updateListener, which
	 * re-bounds both pickers and notifies listeners.
	 */
	private AscSingleDatePanel getPanelSingleDateVon() {
		if (panelSingleDateVon == null) {
			panelSingleDateVon = new AscSingleDatePanel(rrmHandler, translator, graphic, colors);
			panelSingleDateVon.addSingleDateListener(new SingleDateListener() {

				@Override
				public void dateSelected(DateUtil date) {
					updateListener();
				}
			});
		}
		return panelSingleDateVon;
	}

	/**
	 * Same wiring as the start picker, for the end date.
	 */
	private AscSingleDatePanel getPanelSingleDateBis() {
		if (panelSingleDateBis == null) {
			panelSingleDateBis = new AscSingleDatePanel(rrmHandler, translator, graphic, colors);
			panelSingleDateBis.addSingleDateListener(new SingleDateListener() {

				@Override
				public void dateSelected(DateUtil date) {
					updateListener();
				}
			});
		}
		return panelSingleDateBis;
	}

	private JButton getButtonZeitraum() {
		if (buttonZeitraum == null) {
			buttonZeitraum = new JButton(translator.translate("Zeitraum"));
			buttonZeitraum.setToolTipText(translator.translate("feste Zeitraum-Vorgaben auswählen"));
			buttonZeitraum.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Opens a freshly built menu aligned with the button's bottom-left corner, so
					// the presets are recomputed from today's date on every click.
					Rectangle localBounds = SwingUtilities.getLocalBounds(buttonZeitraum);
					getMenueZeitraum().show(buttonZeitraum, localBounds.x,
							localBounds.y + localBounds.height);
				}
			});
		}
		return buttonZeitraum;
	}

	/**
	 * Builds the preset popup; each item sets start and end, then calls updateListener so bounds
	 * and listeners see the new range.
	 */
	private JPopupMenu getMenueZeitraum() {
		JPopupMenu menueZeitraum = new JPopupMenu();

		// Today's date and yesterday are captured when the menu is built and reused by every item,
		// so all presets in one popup agree on the same day.
		final DateUtil jetzt = new DateUtil().getOnlyDate();
		final DateUtil gestern = jetzt.addDay(-1);
		final int jahr = jetzt.getYear();
		final int vorJahr = jahr - 1;

		// Offered whatever the flag is: runs from the first day of the current year to yesterday.
		JMABMenuItem itemErsteBisGestern = new JMABMenuItem(rrmHandler, translator.translate("1. Tag im Jahr bis gestern"));
		itemErsteBisGestern.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				getPanelSingleDateVon().setDate(DateUtil.getErsteTagImJahr(jahr));
				getPanelSingleDateBis().setDate(jetzt.addDay(-1));
				updateListener();
			}
		});
		menueZeitraum.add(itemErsteBisGestern);
		menueZeitraum.addSeparator();

		/*
		 * Monate
		 */
		JMABMenu menueMonat = new JMABMenu(rrmHandler, translator.translate("Monat"));
		Calendar c = Calendar.getInstance();
		// Day 1 is set before any month change so a day such as 31 cannot spill over into the
		// following month when the Calendar moves to a shorter month.
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.YEAR, vorJahr);
		// For the Gregorian calendar this is 0 to 11; the same month index labels the item and is
		// passed to the DateUtil month helpers.
		int actualMinimumMonth = c.getActualMinimum(Calendar.MONTH);
		int actualMaximumMonth = c.getActualMaximum(Calendar.MONTH);

		// Each label is the full month name followed by the four-digit year, formatted in the
		// default locale.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMMM yyyy");
		for (int i = actualMinimumMonth; i <= actualMaximumMonth; i++) {
			final int month = i;
			c.set(Calendar.MONTH, i);
			DateUtil dateUtil = new DateUtil(c.getTime());
			JMABMenuItem item1 = new JMABMenuItem(rrmHandler, simpleDateFormat.format(dateUtil));

			item1.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Previous-year months always span the whole month.
					getPanelSingleDateVon().setDate(DateUtil.getErsteTagImMonat(vorJahr, month));
					getPanelSingleDateBis().setDate(DateUtil.getLetzteTagImMonat(vorJahr, month));
					updateListener();
				}
			});
			menueMonat.add(item1);
		}
		menueMonat.addSeparator();
		// The same Calendar is reused for the current year; the loop sets the month on every pass,
		// so the leftover December from the first loop has no effect.
		c.set(Calendar.YEAR, jahr);
		actualMinimumMonth = c.getActualMinimum(Calendar.MONTH);
		actualMaximumMonth = c.getActualMaximum(Calendar.MONTH);

		// In past-only mode, months after the current one are dropped; for example, if today's
		// month index is 4, only items 0 to 4 are built.
		if (forVergangenheitOnly) {
			actualMaximumMonth = Math.min(actualMaximumMonth, jetzt.getMonth());
		}

		for (int i = actualMinimumMonth; i <= actualMaximumMonth; i++) {
			final int month = i;
			c.set(Calendar.MONTH, i);
			DateUtil dateUtil = new DateUtil(c.getTime());
			JMABMenuItem item1 = new JMABMenuItem(rrmHandler, simpleDateFormat.format(dateUtil));

			item1.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					getPanelSingleDateVon().setDate(DateUtil.getErsteTagImMonat(jahr, month));
					// Only the current month is cut short, ending yesterday; earlier months of the
					// year end on their last day.
					if ((month == jetzt.getMonth()) && forVergangenheitOnly) {
						getPanelSingleDateBis().setDate(gestern);
					} else {
						getPanelSingleDateBis().setDate(DateUtil.getLetzteTagImMonat(jahr, month));
					}
					updateListener();
				}
			});
			menueMonat.add(item1);
		}
		menueZeitraum.add(menueMonat);
		/*
		 * Quartale
		 */
		JMABMenu menueQuartal = new JMABMenu(rrmHandler, translator.translate("Quartal"));

		// Previous-year quarters are always complete, from their first to their last day.
		JMABMenuItem item_1_QuartalVorJahr = new JMABMenuItem(rrmHandler, translator.translate("1. Quartal") + " " + vorJahr);
		item_1_QuartalVorJahr.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				getPanelSingleDateVon().setDate(DateUtil.getErsteTagIm_1_Quartal(jahr - 1));
				getPanelSingleDateBis().setDate(DateUtil.getLetzteTagIm_1_Quartal(jahr - 1));
				updateListener();
			}
		});
		menueQuartal.add(item_1_QuartalVorJahr);

		JMABMenuItem item_2_QuartalVorJahr = new JMABMenuItem(rrmHandler, translator.translate("2. Quartal") + " " + vorJahr);
		item_2_QuartalVorJahr.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				getPanelSingleDateVon().setDate(DateUtil.getErsteTagIm_2_Quartal(jahr - 1));
				getPanelSingleDateBis().setDate(DateUtil.getLetzteTagIm_2_Quartal(jahr - 1));
				updateListener();
			}
		});
		menueQuartal.add(item_2_QuartalVorJahr);

		JMABMenuItem item_3_QuartalVorJahr = new JMABMenuItem(rrmHandler, translator.translate("3. Quartal") + " " + vorJahr);
		item_3_QuartalVorJahr.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				getPanelSingleDateVon().setDate(DateUtil.getErsteTagIm_3_Quartal(jahr - 1));
				getPanelSingleDateBis().setDate(DateUtil.getLetzteTagIm_3_Quartal(jahr - 1));
				updateListener();
			}
		});
		menueQuartal.add(item_3_QuartalVorJahr);

		JMABMenuItem item_4_QuartalVorJahr = new JMABMenuItem(rrmHandler, translator.translate("4. Quartal") + " " + vorJahr);
		item_4_QuartalVorJahr.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				getPanelSingleDateVon().setDate(DateUtil.getErsteTagIm_4_Quartal(jahr - 1));
				getPanelSingleDateBis().setDate(DateUtil.getLetzteTagIm_4_Quartal(jahr - 1));
				updateListener();
			}
		});
		menueQuartal.add(item_4_QuartalVorJahr);
		menueQuartal.addSeparator();

		JMABMenuItem item_1_QuartalJahr = new JMABMenuItem(rrmHandler, translator.translate("1. Quartal") + " " + jahr);
		// The nested conditions build current-year quarters in order and stop at the first one
		// that has not begun in past-only mode; for example, on 15 May only quarters 1 and 2
		// appear, with quarter 2 ending 14 May.
		if (!forVergangenheitOnly || !jetzt.before(DateUtil.getErsteTagIm_1_Quartal(jahr))) {
			item_1_QuartalJahr.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {

					getPanelSingleDateVon().setDate(DateUtil.getErsteTagIm_1_Quartal(jahr));
					DateUtil letzteTagIm_1_Quartal = DateUtil.getLetzteTagIm_1_Quartal(jahr);
					if (forVergangenheitOnly) {
						// The end is the earlier of yesterday and the quarter's last day, so a
						// finished quarter keeps its full length while the running one stops at
						// yesterday.
						getPanelSingleDateBis().setDate(DateUtil.min(gestern, letzteTagIm_1_Quartal));
					} else {
						getPanelSingleDateBis().setDate(letzteTagIm_1_Quartal);
					}
					updateListener();
				}
			});
			menueQuartal.add(item_1_QuartalJahr);

			if (!forVergangenheitOnly || !jetzt.before(DateUtil.getErsteTagIm_2_Quartal(jahr))) {
				JMABMenuItem item_2_QuartalJahr = new JMABMenuItem(rrmHandler, translator.translate("2. Quartal") + " " + jahr);
				item_2_QuartalJahr.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {

						getPanelSingleDateVon().setDate(DateUtil.getErsteTagIm_2_Quartal(jahr));
						DateUtil letzteTagIm_2_Quartal = DateUtil.getLetzteTagIm_2_Quartal(jahr);
						if (forVergangenheitOnly) {
							getPanelSingleDateBis().setDate(DateUtil.min(gestern, letzteTagIm_2_Quartal));

						} else {
							getPanelSingleDateBis().setDate(letzteTagIm_2_Quartal);
						}
						updateListener();
					}
				});
				menueQuartal.add(item_2_QuartalJahr);

				if (!forVergangenheitOnly || !jetzt.before(DateUtil.getErsteTagIm_3_Quartal(jahr))) {
					JMABMenuItem item_3_QuartalJahr = new JMABMenuItem(rrmHandler, translator.translate("3. Quartal")
							+ " " + jahr);
					item_3_QuartalJahr.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent e) {

							getPanelSingleDateVon().setDate(DateUtil.getErsteTagIm_3_Quartal(jahr));
							DateUtil letzteTagIm_3_Quartal = DateUtil.getLetzteTagIm_3_Quartal(jahr);
							if (forVergangenheitOnly) {
								getPanelSingleDateBis().setDate(DateUtil.min(gestern, letzteTagIm_3_Quartal));
							} else {
								getPanelSingleDateBis().setDate(letzteTagIm_3_Quartal);
							}
							updateListener();
						}
					});
					menueQuartal.add(item_3_QuartalJahr);

					if (!forVergangenheitOnly || !jetzt.before(DateUtil.getErsteTagIm_4_Quartal(jahr))) {
						JMABMenuItem item_4_QuartalJahr = new JMABMenuItem(rrmHandler, translator.translate("4. Quartal")
								+ " " + jahr);
						item_4_QuartalJahr.addActionListener(new ActionListener() {

							@Override
							public void actionPerformed(ActionEvent e) {

								getPanelSingleDateVon().setDate(DateUtil.getErsteTagIm_4_Quartal(jahr));
								DateUtil letzteTagIm_4_Quartal = DateUtil.getLetzteTagIm_4_Quartal(jahr);
								if (forVergangenheitOnly) {
									getPanelSingleDateBis().setDate(DateUtil.min(gestern, letzteTagIm_4_Quartal));
								} else {
									getPanelSingleDateBis().setDate(letzteTagIm_4_Quartal);
								}
								updateListener();
							}
						});
						menueQuartal.add(item_4_QuartalJahr);
					}
				}
			}
		}
		menueZeitraum.add(menueQuartal);

		/*
		 * Halbjahre
		 */
		JMABMenu menueHalbjahr = new JMABMenu(rrmHandler, translator.translate("Halbjahr"));

		// Previous-year half-years always span their full range.
		JMABMenuItem item_1_HalbjahrVorJahr = new JMABMenuItem(rrmHandler, translator.translate("1. Halbjahr") + " " + vorJahr);
		item_1_HalbjahrVorJahr.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				getPanelSingleDateVon().setDate(DateUtil.getErsteTagIm_1_Halbjahr(jahr - 1));
				getPanelSingleDateBis().setDate(DateUtil.getLetzteTagIm_1_Halbjahr(jahr - 1));
				updateListener();
			}
		});
		menueHalbjahr.add(item_1_HalbjahrVorJahr);

		JMABMenuItem item_2_HalbjahrVorJahr = new JMABMenuItem(rrmHandler, translator.translate("2. Halbjahr") + " " + vorJahr);
		item_2_HalbjahrVorJahr.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				getPanelSingleDateVon().setDate(DateUtil.getErsteTagIm_2_Halbjahr(jahr - 1));
				getPanelSingleDateBis().setDate(DateUtil.getLetzteTagIm_2_Halbjahr(jahr - 1));
				updateListener();
			}
		});
		menueHalbjahr.add(item_2_HalbjahrVorJahr);
		menueHalbjahr.addSeparator();

		JMABMenuItem item_1_HalbjahrAktuellesJahr = new JMABMenuItem(rrmHandler, translator.translate("1. Halbjahr") + " " + jahr);
		// The first half of the current year is always offered; in past-only mode its end is the
		// earlier of yesterday and the half-year's last day.
		item_1_HalbjahrAktuellesJahr.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				getPanelSingleDateVon().setDate(DateUtil.getErsteTagIm_1_Halbjahr(jahr));
				if (forVergangenheitOnly) {
					getPanelSingleDateBis().setDate(new DateUtil(DateUtil.min(DateUtil.getLetzteTagIm_1_Halbjahr(jahr), gestern)));
				} else {
					getPanelSingleDateBis().setDate(new DateUtil(DateUtil.getLetzteTagIm_1_Halbjahr(jahr)));
				}
				updateListener();
			}
		});
		menueHalbjahr.add(item_1_HalbjahrAktuellesJahr);

		// The second half of the current year appears only outside past-only mode or once today
		// has reached its first day.
		if (!forVergangenheitOnly || !jetzt.before(DateUtil.getErsteTagIm_2_Halbjahr(jahr))) {
			JMABMenuItem item_2_HalbjahrAktuellesJahr = new JMABMenuItem(rrmHandler, translator.translate("2. Halbjahr")
					+ " " + jahr);
			item_2_HalbjahrAktuellesJahr.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {

					getPanelSingleDateVon().setDate(DateUtil.getErsteTagIm_2_Halbjahr(jahr));
					if (forVergangenheitOnly) {
						// While the second half is running, the range simply ends yesterday.
						getPanelSingleDateBis().setDate(gestern);
					} else {
						getPanelSingleDateBis().setDate(DateUtil.getLetzteTagIm_2_Halbjahr(jahr));
					}
					updateListener();
				}
			});
			menueHalbjahr.add(item_2_HalbjahrAktuellesJahr);
		}
		menueZeitraum.add(menueHalbjahr);

		/*
		 * Gesammt Jahr
		 */
		menueHalbjahr = new JMABMenu(rrmHandler, translator.translate("Jahr"));
		JMABMenuItem itemVorJahr = new JMABMenuItem(rrmHandler, "" + (jahr - 1));
		itemVorJahr.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The previous year always covers its first to last day.
				getPanelSingleDateVon().setDate(DateUtil.getErsteTagImJahr(jahr - 1));
				getPanelSingleDateBis().setDate(DateUtil.getLetzteTagImJahr(jahr - 1));
				updateListener();
			}
		});

		JMABMenuItem itemAktuellesJahr = new JMABMenuItem(rrmHandler, "" + jahr);
		itemAktuellesJahr.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				getPanelSingleDateVon().setDate(DateUtil.getErsteTagImJahr(jahr));
				// In past-only mode the current year runs only to yesterday.
				if (forVergangenheitOnly) {
					getPanelSingleDateBis().setDate(gestern);
				} else {
					getPanelSingleDateBis().setDate(DateUtil.getLetzteTagImJahr(jahr));
				}
				updateListener();
			}
		});
		menueHalbjahr.add(itemVorJahr);
		menueHalbjahr.add(itemAktuellesJahr);
		menueZeitraum.add(menueHalbjahr);

		return menueZeitraum;
	}

	/**
	 * Listeners fire only through updateListener, that is, after a picker selection or a preset;
	 * setVon and setBis do not notify them.
	 */
	public void addDatePeriodListener(DatePeriodListener changed) {
		datePeriodListener.add(changed);
	}

	/**
	 * Bounds are updated before the dates are read, so pickers already carry the new limits when
	 * listeners react.
	 */
	private void updateListener() {
		updateSelectableBereich();
		DateUtil date = panelSingleDateVon.getDate();
		DateUtil date2 = panelSingleDateBis.getDate();
		for (DatePeriodListener zeitraumChanged : datePeriodListener) {
			zeitraumChanged.datePeriodChanged(date, date2);
		}
	}

	/**
	 * Updates the bounds but, unlike a user selection, does not notify DatePeriodListeners.
	 */
	public void setVon(DateUtil von) {
		panelSingleDateVon.setDate(von);
		updateSelectableBereich();
	}

	/**
	 * Like setVon: adjusts bounds without notifying listeners.
	 */
	public void setBis(DateUtil bis) {
		panelSingleDateBis.setDate(bis);
		updateSelectableBereich();
	}

	public DateUtil getVon() {
		return panelSingleDateVon.getDate();
	}

	public DateUtil getBis() {
		return panelSingleDateBis.getDate();
	}

	/**
	 *
	 * @param bis
	 *			max value
	 */
	public void setLastSelectableDate(DateUtil bis) {
		lastSelectableDate = bis;
		updateSelectableBereich();
	}

	/**
	 * Three limits are kept: the end may not precede the start, the end may not exceed
	 * lastSelectableDate, and the start may not pass the end.
	 */
	private void updateSelectableBereich() {
		DateUtil lastSelectableDateUtil = null;
		if (lastSelectableDate != null) {
			// A new DateUtil is built from the stored limit on every call instead of handing the
			// field itself to the picker.
			lastSelectableDateUtil = new DateUtil(lastSelectableDate);
		}
		panelSingleDateBis.setMinValue(panelSingleDateVon.getDate());
		panelSingleDateBis.setMaxValue(lastSelectableDateUtil);
		// Set last, after the end picker's own limits, from whatever date that picker currently
		// holds.
		panelSingleDateVon.setMaxValue(panelSingleDateBis.getDate());
	}

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		// The mandatory flag is applied to both pickers alike.
		panelSingleDateVon.setIsPflichtFeld(isPflichtFeld);
		panelSingleDateBis.setIsPflichtFeld(isPflichtFeld);
	}

	@Override
	public boolean getIsPflichtFeld() {
		// The range counts as mandatory if either picker is marked mandatory.
		return panelSingleDateVon.getIsPflichtFeld() || panelSingleDateBis.getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		// A range has a value only when both start and end are filled.
		return panelSingleDateVon.hasValue() && panelSingleDateBis.hasValue();
	}

}
