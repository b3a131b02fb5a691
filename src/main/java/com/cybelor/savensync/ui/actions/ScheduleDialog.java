/*
 * Controls the schedule editing dialog: it loads the project's schedule list into a working list,
 * wires listeners to the form's controls, and keeps the table rows in step with that list as the
 * user adds, updates or deletes entries. show builds the form and must run before the
 * listener-facing methods, since they all read the dialog field. readSchedule turns the form into
 * a Schedule using the same type and mode predicates that updateEnabledState uses to enable
 * controls, so only enabled fields are stored. On Linux, schedules of type 4 get no table row, and
 * scheduleIndexOfRow maps table rows back to list positions.
 */
package com.cybelor.savensync.ui.actions;

import com.obnorix.common.utils.CollectionUtils;
import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.licensing.LicenseManager2;
import com.cybelor.savensync.ui2.ScheduleEditDialog;
import com.cybelor.syncengine.events.ScheduleHelper;
import com.cybelor.syncengine.events.ScheduleType;
import com.cybelor.syncengine.domain.Schedule;
import com.cybelor.syncengine.support.SystemInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerDateModel;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * ScheduleDialog.java
 */

/**
 * Controller for the schedule dialog.
 *
 */
public class ScheduleDialog extends Object implements ScheduleType {
    
    /**
     * Logger used by addScheduleRow when there is no table model to add rows to.
     */
    private static final Log LOG = LogFactory.getLog(ScheduleDialog.class.getName());
    
    /**
     * The schedule edit dialog.
     */
    ScheduleEditDialog dialog;

    /**
     * Model and editor for the start-time spinner; displaySchedule replaces both when it shows a
     * schedule with a start time.
     */
    SpinnerDateModel startTimeModel;
    JSpinner.DateEditor startTimeEditor;
    
    /**
     * Model and editor for the end-time spinner, replaced by displaySchedule in the same way as
     * the start-time pair.
     */
    SpinnerDateModel endTimeModel;
    JSpinner.DateEditor endTimeEditor; 
    
    /**
     * Working list of Schedule objects behind the table; on Linux it can hold more entries than
     * the table has rows, because type-4 schedules are not shown.
     */
    List schedules;
    /**
     * Set from the schedules table's model near the end of setInitValues; while it is null,
     * addScheduleRow logs an error instead of adding a row.
     */
    DefaultTableModel tableModel = null;

    public ScheduleDialog() {
    }
    
    /**
     * Method to initialize form and controller dependencies and present this new Schedule Dialog.
     * 
     * @param form  the main form
     */
    public final void show(final JFrame form) {
        // Each call builds a new dialog owned by the given frame; setInitValues fills it before
        // pack, so pack sizes the window for the filled-in controls.
        this.dialog = new ScheduleEditDialog(form, true);
        setInitValues();
        this.dialog.pack();
        // Using the packed size as the minimum keeps the user from shrinking the dialog below its
        // preferred layout.
        this.dialog.setMinimumSize(this.dialog.getSize());
        this.dialog.setLocationRelativeTo(form);
        this.dialog.setVisible(true);
    }

    /**
     * Method to close Schedule Dialog.
     * 
     */
    protected final void close() {
        // close can be called before show, when no dialog exists yet, and then does nothing.
        if (this.dialog != null) {
            this.dialog.setVisible(false);
            this.dialog.dispose();
        } 
    }
    
    /**
     * Fills the form with defaults and hooks up listeners. The order matters: each default value
     * is set before its listener is added, so setting it does not fire the listener, and the table
     * model must be fetched before loadSchedules adds rows through it.
     */
    private void setInitValues() {
        
        //initialize list of schedules
        schedules = (List) CollectionUtils.copy(AppContext.getProject().getScheduleList());
        
        this.dialog.setTitle(AppContext.getMessages().getMessage("gui.scheduling.title", "Schedule"));
        
        // Both date pickers start at today's date truncated to the day.
        this.dialog.startDatePicker.setDate(ScheduleHelper.truncateToDay(new Date()));        
        this.dialog.endDatePicker.setDate(ScheduleHelper.truncateToDay(new Date()));        

        // Both time spinners start from ScheduleHelper.atTimeOfDay for now and 10; the model has
        // null minimum and maximum, so no bound applies, and it steps by second.
        this.startTimeModel = new SpinnerDateModel(
            ScheduleHelper.atTimeOfDay(new Date(), 10),null,null,Calendar.SECOND);
        this.dialog.startTimeSpinner.setModel(this.startTimeModel);
        // The editor shows 12-hour time with seconds and an AM/PM marker, for example 10:00:00 AM.
        this.startTimeEditor = new JSpinner.DateEditor(
            this.dialog.startTimeSpinner, "hh:mm:ss a");
        this.dialog.startTimeSpinner.setEditor(this.startTimeEditor);
        
        this.endTimeModel = new SpinnerDateModel(
            ScheduleHelper.atTimeOfDay(new Date(), 10),null,null,Calendar.SECOND);
        this.dialog.endTimeSpinner.setModel(this.endTimeModel);
        this.endTimeEditor = new JSpinner.DateEditor(
            this.dialog.endTimeSpinner, "hh:mm:ss a");
        this.dialog.endTimeSpinner.setEditor(endTimeEditor); 

        // The day-of-week selection model is kept on the dialog; selectAllDays, setSelectedDays
        // and readSchedule all address it by day index 0 to 6.
        this.dialog.scheduleModel = new ListSelectionHandler(this.dialog.daysOfWeekList, null, false);
        
        // Defaults are run every 5, every-Nth-day 3 and unit index 1; the type list and mode combo
        // start at index 0.
        this.dialog.runEverySpinner.setValue(5);
        this.dialog.runEverySpinner.addChangeListener(
            new SpinnerMinimumListener(ScheduleDialog.this));
        this.dialog.runEveryDaysSpinner.setValue(3);
        this.dialog.runEveryDaysSpinner.addChangeListener(
            new SpinnerRangeListener(ScheduleDialog.this));

        this.dialog.runEveryUnitCombo.setSelectedIndex(1);
        this.dialog.runEveryUnitCombo.addActionListener(
            new ReloadActionListener(ScheduleDialog.this));
                
        this.dialog.scheduleTypeList.setSelectedIndex(0);
        this.dialog.scheduleTypeList.addListSelectionListener(
            new TabSelectionListener(ScheduleDialog.this));
        
        this.dialog.scheduleTypeCombo.setSelectedIndex(0);
        this.dialog.scheduleTypeCombo.addActionListener(
            new UpdateActionListener(ScheduleDialog.this));

        this.dialog.schedulesTable.addFocusListener(new ConnectionFocusAdapter(ScheduleDialog.this));
        this.dialog.schedulesTable.getSelectionModel().addListSelectionListener(new ConnectionSelectionListener(ScheduleDialog.this));
        
        // With no saved schedules there is nothing to update or delete.
        if (this.schedules.isEmpty()) {
            this.dialog.updateButton.setEnabled(false);
            this.dialog.deleteButton.setEnabled(false);        
        }
        
        // Add is enabled only while the list holds fewer schedules than the license allows;
        // addSchedule and deleteSchedule recompute this after each change.
        this.dialog.addButton.setEnabled(schedules.size() < LicenseManager2.getInstance().getMaxSchedules());
        this.dialog.addButton.addActionListener(
            new RefreshListener2(ScheduleDialog.this));
        this.dialog.updateButton.addActionListener(
            new ClearActionListener(ScheduleDialog.this));
        this.dialog.deleteButton.addActionListener(
            new ToggleListener(ScheduleDialog.this));
        this.dialog.okButton.addActionListener(new ApplyScheduleListener(ScheduleDialog.this));
        // Linux and other systems get different list models for the schedule types; the selection
        // is reset to the first entry after the model is swapped in, with the selection listener
        // already attached.
        if (!SystemInfo.isLinux()) {
            this.dialog.scheduleTypeList.setModel(new RealtimeScheduleTypeListModel(ScheduleDialog.this));
        } else {
            this.dialog.scheduleTypeList.setModel(new ScheduleTypeListModel(ScheduleDialog.this));
        }
        this.dialog.scheduleTypeList.setSelectedIndex(0);
        this.dialog.cancelButton.addActionListener(
            new CloseDialogListener3(ScheduleDialog.this));
        this.dialog.helpButton.setAction(MainActions.helpAction);
        // The action command carries the help page name that the shared help action receives.
        this.dialog.helpButton.setActionCommand("HELP_TOPIC_SCHEDULING_AUTOMATION.html");
        this.dialog.helpButton.setText("Help");

        // help key listener
        final ClickDelegateListener3 helpKeyListener = new ClickDelegateListener3(ScheduleDialog.this);
        // F1 pressed anywhere in the focused dialog window triggers the help key listener.
        this.dialog.getRootPane().registerKeyboardAction(helpKeyListener, KeyStroke.getKeyStroke("F1"), 
            JComponent.WHEN_IN_FOCUSED_WINDOW);        
        
        // The cast requires the table to use a DefaultTableModel.
        this.tableModel = (DefaultTableModel)this.dialog.schedulesTable.getModel();
        
        // All seven days are selected and controls enabled for the current type and mode before
        // rows load; update and delete then follow whether the table has focus.
        selectAllDays();
        updateEnabledState();
        loadSchedules();
        this.dialog.updateButton.setEnabled(this.dialog.schedulesTable.hasFocus());
        this.dialog.deleteButton.setEnabled(this.dialog.schedulesTable.hasFocus());
    }
    
    /**
     * Enables each control from the selected type (list index, or 0 when nothing is selected) and
     * mode (combo index) through the static predicates below. For example type 2 with mode 2
     * enables the mode combo, run-every controls, both dates and both times; type 3 enables the
     * day list and start time, the start date in modes 1 and 2, the end date in mode 2 and the end
     * time in modes 2 and 3.
     */
    final void updateEnabledState() {
        int type = this.dialog.scheduleTypeList.getSelectedIndex() >= 0 ? 
            this.dialog.scheduleTypeList.getSelectedIndex() : 0;
        int mode = this.dialog.scheduleTypeCombo.getSelectedIndex();
        
        this.dialog.scheduleTypeCombo.setEnabled(isSingleRunType(type));
        this.dialog.runEveryLabel.setEnabled(isRepeatType(type));
        this.dialog.runEverySpinner.setEnabled(isRepeatType(type));
        this.dialog.runEveryUnitCombo.setEnabled(isRepeatType(type));
        
        this.dialog.startDateLabel.setEnabled(isDateEnabled(type, mode));
        this.dialog.startTimeLabel.setEnabled(isStartTimeEnabled(type, mode));
        this.dialog.startDatePicker.setEnabled(isDateEnabled(type, mode));
        this.dialog.startTimeSpinner.setEnabled(isStartTimeEnabled(type, mode));
        this.dialog.endDateLabel.setEnabled(isEndDateEnabled(type, mode));
        this.dialog.endTimeLabel.setEnabled(isEndTimeEnabled(type, mode));
        this.dialog.endDatePicker.setEnabled(isEndDateEnabled(type, mode));
        this.dialog.endTimeSpinner.setEnabled(isEndTimeEnabled(type, mode));

        this.dialog.runEveryDaysLabel.setEnabled(isIntervalType(type));
        this.dialog.runEveryDaysSpinner.setEnabled(isIntervalType(type));
        this.dialog.daysLabel.setEnabled(isIntervalType(type));
        
        this.dialog.daysOfWeekList.setEnabled(isDaysType(type));
        this.dialog.daysOfWeekLabel.setEnabled(isDaysType(type));
    }
    
    /**
     * True only for type 2, the one type whose mode combo is enabled and whose mode readSchedule
     * stores.
     */
    private static boolean isSingleRunType(final int scheduleType) {
        if (scheduleType == 2) {
            return true;
        }
        return false;
    }

    /**
     * Also true only for type 2; gates the run-every value and unit.
     */
    private static boolean isRepeatType(final int scheduleType) {
        if (scheduleType == 2) {
            return true;
        }
        return false;
    }
    
    /**
     * Types 5, 6 and 7 use the every-Nth-day spinner.
     */
    private static boolean isIntervalType(final int scheduleType) {
        if ((scheduleType > 4) && (scheduleType < 8)) {
            return true;
        }
        return false;
    }

    /**
     * Only type 3 uses the days-of-week list.
     */
    private static boolean isDaysType(final int scheduleType) {
        if (scheduleType == 3) {
            return true;
        }
        return false;
    }

    /**
     * Start date is always on for type 1, and on for types 2 and 3 only in modes 1 and 2; for
     * example type 2 with mode 0 gives false.
     */
    private static boolean isDateEnabled(
        final int scheduleType,
        final int scheduleMode
    ) {
        if (scheduleType == 1) {
            return true;
        } else if (scheduleType == 2) {
            if ((scheduleMode == 1) || (scheduleMode == 2)) {
                return true;
            }
        } else if (scheduleType == 3) {
            if ((scheduleMode == 1) 
            || (scheduleMode == 2)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Start time is on for types 1 and 3 in any mode, and for type 2 in modes 1 to 3.
     */
    private static boolean isStartTimeEnabled(
        final int scheduleType,
        final int scheduleMode
    ) {
        if (scheduleType == 3) {
            return true;
        } else if (scheduleType == 1) {
            return true;
        } else if (scheduleType == 2) {
            if ((scheduleMode > 0) 
            && (scheduleMode < 4)) {
                return true;
            }
        } else if (scheduleType == 3) {
            return true;
        }
        return false;
    }
    
    /**
     * End date is on only in mode 2, and only for types 2 and 3.
     */
    private static boolean isEndDateEnabled(
        final int scheduleType,
        final int scheduleMode
    ) {
        if (scheduleType == 2) {
            if (scheduleMode == 2) {
                return true;
            }
        } else if (scheduleType == 3) {
            if (scheduleMode == 2) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * End time is on in modes 2 and 3, for types 2 and 3 only.
     */
    private static boolean isEndTimeEnabled(
        final int scheduleType,
        final int scheduleMode
    ) {
        if (scheduleType == 2) {
            if ((scheduleMode == 2) 
            || (scheduleMode == 3)) {
                return true;
            }
        } else if (scheduleType == 3) {
            if ((scheduleMode == 2) 
            || (scheduleMode == 3)) {
                return true;
            }
        }
        return false;
    }
    
    
    /**
     * Selects every day index from 0 (Sunday) to 6 (Saturday), the numbering daysToString also
     * uses.
     */
    private void selectAllDays() {
        for (int i = 0; i < 7; i++) {
            this.dialog.scheduleModel.setItemSelected(true, i);
        }
    }
    
    /**
     * Clears all seven days first so only the given indices remain selected; an empty array leaves
     * no day selected.
     */
    private void setSelectedDays(final int[] daysArray) {
        for (int i = 0; i < 7; i++) {
            this.dialog.scheduleModel.setItemSelected(false, i);
        }
        for (int i = 0; i <= daysArray.length - 1; i++) {
            this.dialog.scheduleModel.setItemSelected(true, daysArray[i]);
        }
    }

    /**
     * Builds a space-separated label with a trailing space; for example days 1 and 3 give Mon Wed
     * followed by a space, and values outside 0 to 6 are skipped.
     */
    private static String daysToString(final int[] daysArray) {
        
        StringBuilder builder = new StringBuilder();
        
        for (int i = 0; i <= daysArray.length - 1; i++) {
            switch(daysArray[i]) {
                case 0: // Sunday at 0 index array
                    builder.append("Sun ");
                    break;
                case 1: // Monday at 1 index array
                    builder.append("Mon ");
                    break;
                case 2: // Tuesday at 2 index array
                    builder.append("Tues ");
                    break;
                case 3: // Wednesday at 3 index array
                    builder.append("Wed ");
                    break;
                case 4: // Thursday at 4 index array
                    builder.append("Thurs ");
                    break;
                case 5: // Friday at 5 index array
                    builder.append("Fri ");
                    break;
                case 6: // Saturday at 6 index array
                    builder.append("Sat ");
                    break;
                default:
                    break;
            }
        }
        return builder.toString();
    }
    
    /**
     * Builds a new Schedule from the form, setting a field only when the matching predicate says
     * its control is enabled, so fields of disabled controls are left unset.
     */
    final Schedule readSchedule() {
        
        Schedule schedule = new Schedule();
        // There is no fallback here: with no list selection the type is -1 and every predicate
        // below returns false.
        int type = this.dialog.scheduleTypeList.getSelectedIndex();
        int mode = this.dialog.scheduleTypeCombo.getSelectedIndex();
        
        schedule.setScheduleType(type);
        if (isSingleRunType(type)) {
            schedule.setScheduleMode(this.dialog.scheduleTypeCombo
                .getSelectedIndex());
        }
        if (isRepeatType(type)) {
            schedule.setRunEvery((Integer)this.dialog.runEverySpinner.getValue());
            schedule.setRunEveryType(this.dialog.runEveryUnitCombo.getSelectedIndex());
        }

        if (isIntervalType(type)) {
            schedule.setRunEveryNth((Integer)this.dialog.runEveryDaysSpinner.getValue());
        }
        
        if (isDaysType(type)) {
            // The array is sized from the selection count and the scan fills it in ascending day
            // order; for example Monday and Friday selected give {1, 5}.
            int countSelected = this.dialog.scheduleModel.countSelected(7);
            int count = 0;
            int[] daysSelected = new int[countSelected];
            for (int i = 0; i <= 6; i++) {
                if (this.dialog.scheduleModel.isItemSelected(i)) {
                    daysSelected[count] = i;
                    count++;
                }
            }
            schedule.setDaysSelected(daysSelected);
        }

        if (isDateEnabled(type, mode)) {
            schedule.setStartDate(ScheduleHelper.truncateToDay(this.dialog.startDatePicker.getDate()));
        }
        if (isStartTimeEnabled(type, mode)) {
            Calendar calendar = Calendar.getInstance();
            //check for daylight saving time offset
            TimeZone zone = calendar.getTimeZone();
            zone.inDaylightTime((Date)this.dialog.startTimeSpinner.getValue());
            // The spinner value goes through ScheduleHelper.atTimeOfDay with 0, and the result's
            // milliseconds are stored as the start time.
            Date trunc = ScheduleHelper.atTimeOfDay((Date)this.
                dialog.startTimeSpinner.getValue(), 0);
            schedule.setStartTime(trunc.getTime());
        }
        if (isEndDateEnabled(type, mode)) {
            schedule.setEndDate(ScheduleHelper.truncateToDay(this.dialog.endDatePicker.getDate()));
        }
        if (isEndTimeEnabled(type, mode)) {
            Calendar calendar = Calendar.getInstance();
            //check for daylight saving time offset
            TimeZone zone = calendar.getTimeZone();
            zone.inDaylightTime((Date)this.dialog.endTimeSpinner.getValue());
            // The end time is derived from its spinner the same way as the start time.
            Date trunc = ScheduleHelper.atTimeOfDay((Date)this.dialog.endTimeSpinner.
                getValue(), 0);
            schedule.setEndTime(trunc.getTime());
        }
        
        return schedule;        
    }
    
    /**
     * Formats a schedule as seven text columns and appends it (index -1) or inserts it at the
     * given row. Numbers of -1 or below and null dates or days become empty strings. The run-every
     * column joins the number with the unit combo's entry at the schedule's unit index, for
     * example 5 with unit index 1.
     */
    private void addScheduleRow(final Schedule schedule, final int index) {
        
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MM/dd/yyyy");
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

        // The type column is looked up in SCHEDULE_MODE_LABELS by the schedule's type, not by its
        // mode.
        String schedType = (String)ScheduleHelper.SCHEDULE_MODE_LABELS.get(schedule.getScheduleType());
        String runs = "";
        if (schedule.getRunEvery() > -1) {
            runs = schedule.getRunEvery() + " " + this.dialog.runEveryUnitCombo.getModel().getElementAt(schedule.getRunEveryType());
        } 
        String startDate = "";
        if (schedule.getStartDate() != null) {
            startDate = dateFormat.format(schedule.getStartDate());
        }
        String startTime = "";
        if (schedule.getStartTime() > -1) {
            startTime = timeFormat.format(new Date(schedule.getStartTime()));
        }
        String endDate = "";
        if (schedule.getEndDate() != null) {
            endDate = dateFormat.format(schedule.getEndDate());
        }
        String endTime = "";
        if (schedule.getEndTime() > -1) {
            endTime = timeFormat.format(new Date(schedule.getEndTime()));
        }
        String daysSelected = "";
        if (schedule.getDaysSelected() != null) {
            daysSelected = daysToString(schedule.getDaysSelected());
        }
        if (tableModel != null) {
            if (index == -1) {
                tableModel.addRow(new Object[] { 
                    schedType,
                    runs,
                    startDate, 
                    startTime,
                    endDate,
                    endTime,
                    daysSelected
                });
            } else {
                tableModel.insertRow(index, new Object[] { 
                    schedType,
                    runs,
                    startDate, 
                    startTime,
                    endDate,
                    endTime,
                    daysSelected
                });
            }
        } else {
            LOG.error(AppContext.getMessages().getMessage("gui.scheduling.couldnotupdatetabelerror"));
        }
    }

    
    /**
     * Adds a row for each schedule in list order, skipping type-4 schedules on Linux;
     * scheduleIndexOfRow depends on this same order and filter to map rows back.
     */
    private void loadSchedules() {
        if (this.schedules != null) {
            for (int i = 0; i <= this.schedules.size() - 1; i++) {
                if ((((Schedule)this.schedules.get(i)).getScheduleType() != 4)
                || (!SystemInfo.isLinux())) {
                    addScheduleRow((Schedule)this.schedules.get(i), -1);    
                }
            }
        }
    }
    
    /**
     * Maps a table row to its index in the schedules list. Off Linux, and for negative rows, the
     * two are equal. On Linux, type-4 entries have no row, so only the other entries are counted;
     * for example with types [1, 4, 3], row 1 maps to list index 2. A row past the last visible
     * entry is returned unchanged.
     */
    private int scheduleIndexOfRow(final int row) {
        if (!SystemInfo.isLinux() || row < 0) {
            return row;
        }
        int visible = -1;
        for (int i = 0; i < this.schedules.size(); i++) {
            if (((Schedule)this.schedules.get(i)).getScheduleType() != 4) {
                visible++;
                if (visible == row) {
                    return i;
                }
            }
        }
        return row;
    }
    
    /**
     * Keeps the run every value within the range of the selected unit.
     */
    final void clampRunEvery() {
        // Caps the value at 59 for units 0 and 1 and at 23 for unit 2; other units and values
        // within the cap are left alone, so 75 with unit 2 becomes 23.
        int unit = this.dialog.runEveryUnitCombo.getSelectedIndex();
        if (unit == 0 && ((Integer)this.dialog.runEverySpinner.getValue()).intValue() > 59) {
            this.dialog.runEverySpinner.setValue(59);
        }
        if (unit == 1 && ((Integer)this.dialog.runEverySpinner.getValue()).intValue() > 59) {
            this.dialog.runEverySpinner.setValue(59);
        }
        if (unit == 2 && ((Integer)this.dialog.runEverySpinner.getValue()).intValue() > 23) {
            this.dialog.runEverySpinner.setValue(23);
        }
    }
    
    /**
     * Shows the schedule at the given index in the form.
     * 
     * @param index  index of the schedule
     */
    final void displaySchedule(final int index) {
        // The index is a table row, translated to a list index so that hidden type-4 entries on
        // Linux are accounted for.
        Schedule schedule = (Schedule)this.schedules.get(scheduleIndexOfRow(index));
        this.dialog.scheduleTypeList.setSelectedIndex(schedule.getScheduleType());
        this.dialog.scheduleTypeCombo.setSelectedIndex(schedule.getScheduleMode());
        // Runs after type and mode are set, so the enabled controls match this schedule before
        // they are filled.
        updateEnabledState();
        // Values of 0 or below and null dates count as unset here, so the form keeps what it
        // already shows for them.
        if (schedule.getRunEvery() > 0) {
            this.dialog.runEverySpinner.setValue(schedule.getRunEvery());
            this.dialog.runEveryUnitCombo.setSelectedIndex(schedule.getRunEveryType());
        }
        if (schedule.getStartDate() != null) {
            this.dialog.startDatePicker.setDate(ScheduleHelper.truncateToDay(schedule.getStartDate()));
        }
        if (schedule.getStartTime() > 0) {
            // A new model and editor replace the old ones, with the same null bounds, second
            // stepping and 12-hour pattern as setInitValues.
            this.startTimeModel = new SpinnerDateModel(
                ScheduleHelper.atTimeOfDay(new Date(schedule.getStartTime()), 0),null,null,Calendar.SECOND);
            this.dialog.startTimeSpinner.setModel(this.startTimeModel);
            this.startTimeEditor = new JSpinner.DateEditor(
                this.dialog.startTimeSpinner, "hh:mm:ss a");
            this.dialog.startTimeSpinner.setEditor(this.startTimeEditor);
        }
        if (schedule.getEndDate() != null) {
            this.dialog.endDatePicker.setDate(schedule.getEndDate());
        }
        if (schedule.getEndTime() > 0) {
            this.endTimeModel = new SpinnerDateModel(
                ScheduleHelper.atTimeOfDay(new Date(schedule.getEndTime()), 0),null,null,Calendar.SECOND);
            this.dialog.endTimeSpinner.setModel(this.endTimeModel);
            this.endTimeEditor = new JSpinner.DateEditor(
                this.dialog.endTimeSpinner, "hh:mm:ss a");
            this.dialog.endTimeSpinner.setEditor(this.endTimeEditor);
        }
        // Days are replaced only when the schedule has them; otherwise the previous day selection
        // stays.
        if (schedule.getDaysSelected() != null) {
            setSelectedDays(schedule.getDaysSelected());
        }
    }
    
    /**
     * Adds the schedule from the form if it has no conflicts.
     */
    final void addSchedule() {
        // An empty string from validateSchedule means no issues; any other text is shown to the
        // user and nothing is added.
        Schedule schedule = readSchedule();
        String issues = ScheduleHelper.validateSchedule(schedule);
        if (issues.equals("")) {
            // List.contains compares with Schedule's equals, so a schedule equal to one already in
            // the list is refused with a message.
            if (!this.schedules.contains(schedule)) {
                this.schedules.add(schedule);
                addScheduleRow(schedule, -1);
            } else {
                Dialogs.showAppDialogMessage(this.dialog, 2, 
                    AppContext.getMessages().getMessage("gui.scheduling.schedulealreadyexists"));
            }
            // Add is re-evaluated against the license limit whether or not the schedule was
            // actually added.
            this.dialog.addButton.setEnabled(schedules.size() < LicenseManager2.getInstance().getMaxSchedules());
        } else {
            Dialogs.showMessage(1, 
                AppContext.getMessages().getMessage("project.schedule.conflicts.issuestitle", "Schedule"), issues);
        }
    }
    
    /**
     * Replaces the selected schedule with the one from the form.
     */
    final void updateSchedule() {
        // The new schedule takes the selected row's list position and table row; both old entries
        // are removed before the inserts, so list and table positions stay aligned.
        int selectedRow = this.dialog.schedulesTable.getSelectedRow();
        Schedule schedule = readSchedule();
        if (!this.schedules.contains(schedule)) {
            int scheduleIndex = scheduleIndexOfRow(selectedRow);
            this.schedules.remove(scheduleIndex);
            this.tableModel.removeRow(selectedRow);
            this.schedules.add(scheduleIndex, schedule);
            addScheduleRow(schedule, selectedRow);
            // Update and delete stay enabled only while the table still has focus.
            this.dialog.updateButton.setEnabled(this.dialog.schedulesTable.hasFocus());
            this.dialog.deleteButton.setEnabled(this.dialog.schedulesTable.hasFocus());
        } else {
            Dialogs.showAppDialogMessage(this.dialog, 2, 
                AppContext.getMessages().getMessage("gui.scheduling.schedulealreadyexists"));
        }
    }
    
    /**
     * Deletes the selected schedule after asking for confirmation.
     * 
     * @param confirm  not used, confirmation is always asked
     */
    final void deleteSchedule(final boolean confirm) {
        // The confirm parameter is not read; askConfirmation is fixed to true, so the confirmation
        // always appears over the main window.
        boolean askConfirmation = true;
        boolean doDelete = true;
        if (askConfirmation) {
            String message = AppContext.getMessages().getMessage("gui.scheduling.deleteconfirmation", "Schedule");
            doDelete = Dialogs.confirmAppFrame(AppContext.getMainWindow(), message);
        }
        if (doDelete) {
            // The list index is mapped from the selected row before either removal, then that same
            // row is removed from the table.
            this.schedules.remove(scheduleIndexOfRow(this.dialog.schedulesTable.getSelectedRow()));
            this.tableModel.removeRow(this.dialog.schedulesTable.getSelectedRow());
            // After the removal the table may have no selection; in that case, or when the list is
            // empty, update and delete are turned off.
            if (this.dialog.schedulesTable.getSelectedRow() < 0 || this.schedules.isEmpty()) {
                this.dialog.updateButton.setEnabled(false);
                this.dialog.deleteButton.setEnabled(false);
            }
            // Deleting frees a slot, so Add can become enabled again under the license limit.
            this.dialog.addButton.setEnabled(schedules.size() < LicenseManager2.getInstance().getMaxSchedules());
        }
    }

}
