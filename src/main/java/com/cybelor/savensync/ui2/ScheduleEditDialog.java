/*
 * Builds a modal Swing dialog for editing the schedules of a scheduled task, all inside its
 * constructor. Three bordered panels sit side by side. The first holds a schedule-type list and
 * combo. The second has labelled spinners and date pickers for the run interval, the start and end
 * dates and times, and a day count. The third holds a day-of-week list. Below them come Add,
 * Update and Delete buttons, a seven-column schedules table, and a Help, OK and Cancel row. The
 * table model, both list models and the Update listener are each built with a reference to this
 * dialog.
 */
package com.cybelor.savensync.ui2;

import com.cybelor.savensync.ui.actions.ListSelectionHandler;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXDatePicker;

/**
 * Dialog that allows users to edit/add schedules to a scheduled task.
 */
public final class ScheduleEditDialog extends javax.swing.JDialog {

        public JButton addButton;
        public JButton cancelButton;
        public JButton deleteButton;
        public JButton helpButton;
        public JButton okButton;
        public JButton updateButton;
        public JXDatePicker endDatePicker;
        /**
         * Offers Seconds, Minutes or Hours as the unit for runEverySpinner; the two sit side by
         * side on the first row of the range panel.
         */
        public JComboBox runEveryUnitCombo;
        /**
         * Holds the four schedule kinds Default, Start Date/Time, Use Date Range and Use Time
         * Range, and sits under scheduleTypeList in the schedule-type panel.
         */
        public JComboBox scheduleTypeCombo;
        public JXDatePicker startDatePicker;
        /**
         * Wraps contentPanel in a GridBagLayout, so the three side-by-side panels keep their
         * preferred size and stay centred when the dialog is wider than they are.
         */
        private JPanel mainPanel;
        /**
         * Lays out the schedule-type, range and days panels in a single row.
         */
        private JPanel contentPanel;
        private JSeparator separator;
        private JLabel scheduleTypeLabel;
        public JLabel daysOfWeekLabel;
        public JLabel endDateLabel;
        public JLabel endTimeLabel;
        public JLabel runEveryLabel;
        public JLabel runEveryDaysLabel;
        public JLabel daysLabel;
        public JLabel startDateLabel;
        public JLabel startTimeLabel;
        /**
         * Single-selection list whose model is a DaysListModel given this dialog; it fills the
         * days panel under its label.
         */
        public JList daysOfWeekList;
        /**
         * Single-selection list whose model is a ScheduleListModel given this dialog.
         */
        public JList scheduleTypeList;
        private JPanel scheduleTypePanel;
        
        private JPanel buttonPanel;
        private JPanel daysPanel;
        private JPanel rangePanel;
        private JScrollPane scheduleTypeScroll;
        private JScrollPane schedulesScroll;
        private JScrollPane daysScroll;
        
        public JSpinner endTimeSpinner;
        /**
         * Interval count on the first range row, held to a fixed 44-pixel width by the layout; its
         * unit comes from runEveryUnitCombo.
         */
        public JSpinner runEverySpinner;
        /**
         * Count on the last range row, fixed at 47 pixels wide and followed by the Days label.
         */
        public JSpinner runEveryDaysSpinner;
        public JSpinner startTimeSpinner;
        /**
         * Shows schedules under seven column headers; its ColumnTableModel starts with no rows.
         */
        public JTable schedulesTable;
        public ListSelectionHandler scheduleModel;
        
        /** Creates new form ScheduleEditDialog */
        public ScheduleEditDialog(java.awt.Frame parent, boolean modal) {
                // Makes the dialog modal and owned by parent, so input to the application's other
                // windows is blocked while it is visible.
                super(parent, true);
                
                 // Every component is created before any layout is built, because the layout
                 // groups below add components from several panels and GroupLayout rejects a null
                 // component.
                 buttonPanel = new JPanel();
        addButton = new JButton();
        updateButton = new JButton();
        deleteButton = new JButton();
        schedulesScroll = new JScrollPane();
        schedulesTable = new JTable();
        separator = new JSeparator();
        okButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();
        mainPanel = new JPanel();
        contentPanel = new JPanel();
        rangePanel = new JPanel();
        runEveryLabel = new JLabel();
        startDateLabel = new JLabel();
        startTimeLabel = new JLabel();
        endDateLabel = new JLabel();
        endTimeLabel = new JLabel();
        runEveryDaysLabel = new JLabel();
        runEverySpinner = new JSpinner();
        runEveryUnitCombo = new JComboBox<>();
        startTimeSpinner = new JSpinner();
        endTimeSpinner = new JSpinner();
        runEveryDaysSpinner = new JSpinner();
        daysLabel = new JLabel();
        startDatePicker = new JXDatePicker();
        endDatePicker = new JXDatePicker();
        scheduleTypePanel = new JPanel();
        scheduleTypeLabel = new JLabel();
        scheduleTypeScroll = new JScrollPane();
        scheduleTypeList = new JList<>();
        scheduleTypeCombo = new JComboBox<>();
        daysPanel = new JPanel();
        daysScroll = new JScrollPane();
        daysOfWeekList = new JList<>();
        daysOfWeekLabel = new JLabel();
        
        // Closing the window disposes the dialog and releases its native resources instead of only
        // hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        
        // With default GridBagConstraints each added button takes the next cell in the same row,
        // so Add, Update and Delete appear left to right, centred as a group with no stretching.
        buttonPanel.setLayout(new GridBagLayout());
        
        addButton.setText("Add Schedule");
        // A fixed preferred size of 115x25 gives the three row buttons equal width whatever their
        // label length.
        addButton.setPreferredSize(new Dimension(115, 25));
        buttonPanel.add(addButton, new GridBagConstraints());
        
        updateButton.setText("Update");
        updateButton.setPreferredSize(new Dimension(115, 25));
        // Clicks on Update go to a DialogActionListener constructed with this dialog.
        updateButton.addActionListener(new DialogActionListener(this));
        buttonPanel.add(updateButton, new GridBagConstraints());
        
        deleteButton.setText("Delete");
        deleteButton.setPreferredSize(new Dimension(115, 25));
        buttonPanel.add(deleteButton, new GridBagConstraints());
        
        // The model starts from an empty row array and the seven header names, and it also
        // receives this dialog.
        schedulesTable.setModel(new ColumnTableModel(this, new Object[][] {},
                new String [] {
                        "Schedules", "Run every", "Start Date", "Start Time", "End Date", "End Time", "Days of the week"
                }
        ));
        // Placing the table in a scroll pane shows its column headers and lets rows scroll within
        // the height the layout gives it.
        schedulesScroll.setViewportView(schedulesTable);
        
        okButton.setText("OK");
        // OK, Cancel and Help share a 70x25 preferred size, but the content-pane layout below
        // fixes their widths at 78 or 79 pixels.
        okButton.setPreferredSize(new Dimension(70, 25));
        
        cancelButton.setText("Cancel");
        cancelButton.setPreferredSize(new Dimension(70, 25));
        
        helpButton.setText("Help");
        helpButton.setPreferredSize(new Dimension(70, 25));
        
        mainPanel.setLayout(new GridBagLayout());
        
        // An empty-titled border draws a frame around the range panel with no caption; the other
        // two side panels get the same border.
        rangePanel.setBorder(BorderFactory.createTitledBorder(""));
        
        // Trailing alignment right-aligns each label's text so it ends beside its input, since the
        // layout stretches every label to one common width.
        runEveryLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        runEveryLabel.setText("Run every:");
        
        startDateLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        startDateLabel.setText("Start Date:");
        
        startTimeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        startTimeLabel.setText("Start Time:");
        
        endDateLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        endDateLabel.setText("End Date:");
        
        endTimeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        endTimeLabel.setText("End Time:");
        
        // Labels the last row, whose count is followed by the Days label rather than a unit combo.
        runEveryDaysLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        runEveryDaysLabel.setText("Run every:");
        
        runEveryUnitCombo.setModel(new DefaultComboBoxModel<>(new String [] {
                "Seconds", "Minutes", "Hours"
        }));
        
        daysLabel.setText("Days");
        
        // The range panel is a two-column grid, labels on the left and inputs on the right, with
        // one row per setting.
        GroupLayout gl_rangePanel = new GroupLayout(rangePanel);
        rangePanel.setLayout(gl_rangePanel);
        // The label column is a non-resizable parallel group whose members may stretch to
        // Short.MAX_VALUE, so every label widens to the widest one and the column never grows past
        // that. Inputs with a 115-pixel preferred width stretch with the panel, while the two
        // count spinners and the unit combo keep fixed sizes.
        gl_rangePanel.setHorizontalGroup(
                gl_rangePanel.createParallelGroup(Alignment.LEADING)
                        .addGroup(gl_rangePanel.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(gl_rangePanel.createParallelGroup(Alignment.LEADING, false)
                                        .addComponent(runEveryDaysLabel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(endTimeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(endDateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(startTimeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(startDateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(runEveryLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(gl_rangePanel.createParallelGroup(Alignment.LEADING)
                                        .addComponent(startTimeSpinner, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                                        .addGroup(gl_rangePanel.createSequentialGroup()
                                                .addComponent(runEverySpinner, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(runEveryUnitCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(endTimeSpinner, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                                        .addGroup(gl_rangePanel.createSequentialGroup()
                                                .addComponent(runEveryDaysSpinner, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(daysLabel))
                                        .addComponent(startDatePicker, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                                        .addComponent(endDatePicker, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Rows run top to bottom as run every, start date, start time, end date, end time and
        // run-every days. Baseline groups line up each label's text with its input, and the bottom
        // gap, which may grow to Short.MAX_VALUE, takes any extra height so the rows stay packed
        // at the top.
        gl_rangePanel.setVerticalGroup(
                gl_rangePanel.createParallelGroup(Alignment.LEADING)
                        .addGroup(gl_rangePanel.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(gl_rangePanel.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(runEveryLabel)
                                        .addComponent(runEverySpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(runEveryUnitCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(gl_rangePanel.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(startDateLabel)
                                        .addComponent(startDatePicker, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(gl_rangePanel.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(startTimeLabel)
                                        .addComponent(startTimeSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(gl_rangePanel.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(endDateLabel)
                                        .addComponent(endDatePicker, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(gl_rangePanel.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(endTimeLabel)
                                        .addComponent(endTimeSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(gl_rangePanel.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(runEveryDaysLabel)
                                        .addComponent(runEveryDaysSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(daysLabel))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        
        scheduleTypePanel.setBorder(BorderFactory.createTitledBorder(""));
        
        scheduleTypeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        scheduleTypeLabel.setText("Schedule Type:");
        
        // The list model is built with this dialog; single selection lets at most one schedule
        // type be chosen at a time.
        scheduleTypeList.setModel(new ScheduleListModel(this));
        scheduleTypeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scheduleTypeScroll.setViewportView(scheduleTypeList);
        
        scheduleTypeCombo.setModel(new DefaultComboBoxModel<>(new String [] {
                "Default", "Start Date/Time", "Use Date Range", "Use Time Range"
        }));
        
        GroupLayout gl_scheduleTypePanel = new GroupLayout(scheduleTypePanel);
        scheduleTypePanel.setLayout(gl_scheduleTypePanel);
        // Label, list and combo all stretch to the panel's width, 108 pixels preferred; the
        // combo's minimum of 0 lets it shrink below its own preferred width.
        gl_scheduleTypePanel.setHorizontalGroup(
                gl_scheduleTypePanel.createParallelGroup(Alignment.LEADING)
                        .addComponent(scheduleTypeLabel, GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE)
                        .addComponent(scheduleTypeScroll, GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE)
                        .addComponent(scheduleTypeCombo, 0, 108, Short.MAX_VALUE)
        );
        // The three are stacked top to bottom with no outer gaps; the list keeps its preferred
        // height and the combo is fixed at 20 pixels high.
        gl_scheduleTypePanel.setVerticalGroup(
                gl_scheduleTypePanel.createParallelGroup(Alignment.LEADING)
                        .addGroup(gl_scheduleTypePanel.createSequentialGroup()
                                .addComponent(scheduleTypeLabel)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(scheduleTypeScroll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(scheduleTypeCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
        );
        
        daysPanel.setBorder(BorderFactory.createTitledBorder(""));
        
        // Single selection means at most one day of the week can be selected at a time in this
        // list.
        daysOfWeekList.setModel(new DaysListModel(this));
        daysOfWeekList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        daysScroll.setViewportView(daysOfWeekList);
        
        daysOfWeekLabel.setHorizontalAlignment(SwingConstants.CENTER);
        daysOfWeekLabel.setText("Days of the week:");
        
        GroupLayout gl_daysPanel = new GroupLayout(daysPanel);
        daysPanel.setLayout(gl_daysPanel);
        // Label and list share the panel's width, 106 pixels preferred; the label is
        // right-anchored, but its centred text keeps it visually centred.
        gl_daysPanel.setHorizontalGroup(
                gl_daysPanel.createParallelGroup(Alignment.LEADING)
                        .addComponent(daysOfWeekLabel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE)
                        .addComponent(daysScroll, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE)
        );
        // The scroll pane prefers 156 pixels and may grow, so when the content panel stretches
        // this panel to match its neighbours, the extra height goes to the list.
        gl_daysPanel.setVerticalGroup(
                gl_daysPanel.createParallelGroup(Alignment.LEADING)
                        .addGroup(gl_daysPanel.createSequentialGroup()
                                .addComponent(daysOfWeekLabel)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(daysScroll, GroupLayout.DEFAULT_SIZE, 156, Short.MAX_VALUE))
        );
        
        GroupLayout gl_contentPanel = new GroupLayout(contentPanel);
        contentPanel.setLayout(gl_contentPanel);
        // The three panels sit left to right at their preferred widths, separated by related gaps
        // and framed by container gaps.
        gl_contentPanel.setHorizontalGroup(
                gl_contentPanel.createParallelGroup(Alignment.LEADING)
                        .addGroup(gl_contentPanel.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(scheduleTypePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(rangePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(daysPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );
        // Each panel may stretch to Short.MAX_VALUE inside one parallel group, so all three take
        // the height of the tallest one.
        gl_contentPanel.setVerticalGroup(
                gl_contentPanel.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING, gl_contentPanel.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(gl_contentPanel.createParallelGroup(Alignment.TRAILING)
                                        .addComponent(scheduleTypePanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(rangePanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(daysPanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        
        // Default constraints with no weights centre contentPanel at its preferred size inside
        // mainPanel.
        mainPanel.add(contentPanel, new GridBagConstraints());
        
        // The content pane stacks, top to bottom, the side panels, the Add/Update/Delete row, the
        // schedule table, a separator and the Help/OK/Cancel row.
        GroupLayout gl_mainPanel = new GroupLayout(getContentPane());
        getContentPane().setLayout(gl_mainPanel);
        // Everything except the bottom row spans the full width, 487 pixels preferred. In the
        // bottom row, a stretchable gap of 246 pixels preferred pushes OK and Cancel to the right
        // edge and leaves Help on the left.
        gl_mainPanel.setHorizontalGroup(
                gl_mainPanel.createParallelGroup(Alignment.LEADING)
                        .addGroup(gl_mainPanel.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(gl_mainPanel.createParallelGroup(Alignment.LEADING)
                                        .addComponent(schedulesScroll, GroupLayout.DEFAULT_SIZE, 487, Short.MAX_VALUE)
                                        .addComponent(separator, GroupLayout.DEFAULT_SIZE, 487, Short.MAX_VALUE)
                                        .addGroup(gl_mainPanel.createSequentialGroup()
                                                .addComponent(helpButton, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED, 246, Short.MAX_VALUE)
                                                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, 487, Short.MAX_VALUE)
                                        .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Only the table's scroll pane can grow vertically, from 61 pixels preferred, so making
        // the dialog taller only enlarges the schedule list; the separator stays fixed at 2
        // pixels.
        gl_mainPanel.setVerticalGroup(
                gl_mainPanel.createParallelGroup(Alignment.LEADING)
                        .addGroup(gl_mainPanel.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(schedulesScroll, GroupLayout.DEFAULT_SIZE, 61, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(separator, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(gl_mainPanel.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(helpButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );
        
        // pack sizes the dialog from the preferred sizes the layouts above compute, so it has to
        // run after all of them are installed.
        pack();
        
        
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }

}
