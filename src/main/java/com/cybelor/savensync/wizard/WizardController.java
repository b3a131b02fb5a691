/*
 * Runs a multi-page Swing setup wizard inside one WizardFrame by swapping a single page panel in
 * and out. start resets the shared answer state and opens the welcome page. Each later page has a
 * static show method that takes the controller explicitly; those methods are reached from page
 * handlers. Each show method follows the same order: empty the page panel and detach the previous
 * Next and Back handlers (or build the frame on first use), build the page, restore its controls
 * from savedAnswers where the page has any, attach new handlers, then add and show it. Answers
 * live in savedAnswers under keys such as "welcomeScreen.radioExpress", so returning to a page
 * brings back its earlier choices.
 */
package com.cybelor.savensync.wizard;

import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.config.ProjectCallback;
import com.cybelor.savensync.config.SystemTrayManager;
import com.cybelor.savensync.ui.actions.MainActions;
import com.cybelor.savensync.ui3.WindowDragListener;
import com.cybelor.savensync.wizard.pages.AddFolderPanel;
import com.cybelor.savensync.wizard.pages.ConnectionTypePanel;
import com.cybelor.savensync.wizard.pages.DestinationPanel;
import com.cybelor.savensync.wizard.pages.ExistingConfigPanel;
import com.cybelor.savensync.wizard.pages.FinalNoticePanel;
import com.cybelor.savensync.wizard.pages.FolderBrowsePanel;
import com.cybelor.savensync.wizard.pages.FolderChoicePanel;
import com.cybelor.savensync.wizard.pages.OnlineCredentialsPanel;
import com.cybelor.savensync.wizard.pages.SchedulePanel;
import com.cybelor.savensync.wizard.pages.SelectedFoldersPanel;
import com.cybelor.savensync.wizard.pages.WizardFrame;
import com.cybelor.savensync.wizard.list.PathEntry;
import com.cybelor.savensync.wizard.list.PathEntryRenderer;
import com.cybelor.syncengine.events.ScheduleHelper;
import com.cybelor.syncengine.domain.Schedule;
import com.cybelor.syncengine.support.SystemInfo;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerDateModel;
import javax.swing.ListSelectionModel;

import org.apache.commons.logging.LogFactory;

/********************************************************************
	The Wizard frame has several panels that belong to it. The Wizard
	controller drives the process and generates the next and back behavior
	stuff.
********************************************************************/
public class WizardController implements WizardHandler
{
	static
	{
		LogFactory.getLog(WizardController.class.getName());
	}

	/**
	 * The single shared controller, created eagerly when the class loads; getInstance and main
	 * both use it, and the constructor is private so no other instance exists.
	 */
	private static WizardController instance = new WizardController();
	/**
	 * The one wizard window; it stays null until the first show method calls createFrame, and
	 * clearFrame sets it back to null.
	 */
	WizardFrame frame;
	/**
	 * One reference per page. A new panel is built every time its page is shown, so each field
	 * holds only the most recent instance of that page.
	 */
	ConnectionTypePanel welcomeScreen;
	ExistingConfigPanel createOrModifyScreen;
	FolderChoicePanel sourceSelectionScreen;
	FolderBrowsePanel customPathScreen;
	AddFolderPanel additionalSourceScreen;
	SelectedFoldersPanel sourceListScreen;
	DestinationPanel targetTypesScreen;
	OnlineCredentialsPanel snsCredentialsScreen;
	SchedulePanel automationScreen;
	FinalNoticePanel finalScreen;
	/**
	 * Handler currently attached to the Next button. Each show method removes it before attaching
	 * its own, so a click never runs the handlers of earlier pages.
	 */
	ActionListener nextListener = null;
	/**
	 * Same role as nextListener, for the Back button. showSourceListScreen does not replace it, so
	 * the old value stays stored and is removed again by the next page.
	 */
	ActionListener backListener = null;
	/**
	 * Set once in createFrame and attached to the exit button; it is never removed, because the
	 * frame outlives page changes.
	 */
	private ActionListener helpListener = null;
	/**
	 * Raw map that persists answers across pages. Radio and check boxes store Boolean values, text
	 * fields store String values and the time spinner stores a Date. The show methods cast to
	 * these types, so any other value type under a known key fails with a ClassCastException. A
	 * null Boolean would fail when it is unboxed. The map is null until start runs.
	 */
	Map savedAnswers = null;
	//Folders selected for backup
	List sources = null;
	/**
	 * Replaced with an empty list by start.
	 */
	List backupHistory = null;
	Schedule schedule = null;
	//Time selector
	SpinnerDateModel timeSpinnerModel;
	JSpinner.DateEditor timeEditor;
	/**
	 * May be null; main starts the wizard without a configuration.
	 */
	ProjectCallback config;
	//flag express vs advanced
	boolean advancedMode;

	//Singlton model
	private WizardController()
	{
		super();
	}

	/**
	 * Returns the eagerly built singleton; because it is created in a static initializer, no
	 * locking is needed.
	 */
	public static WizardController getInstance()
	{
		return instance;
	}

	//The start method takes us into the configuration for the sync
	public final void start(boolean advanced, ProjectCallback inconfig)
	{
		// Fresh containers on each start, so answers, sources and the schedule from an earlier run
		// do not leak into this one. The frame itself is kept if it already exists.
		savedAnswers = new HashMap();
		sources = new ArrayList();
		backupHistory = new ArrayList();
		schedule = new Schedule();

		// Stored before showWelcomeScreen so that handlers created there can read the mode and
		// configuration.
		advancedMode = advanced;
		config = inconfig;
		// Reuses the existing frame if there is one; otherwise this call builds it, sizes it and
		// centres it.
		showWelcomeScreen();
	}

	/**
	 * Builds the window and its fixed controls once: title, icon, drag support, exit and help
	 * buttons, and F1 key binding. These survive page changes, so no show method attaches them
	 * again.
	 */
	final void createFrame()
	{
		frame = new WizardFrame();
		frame.setTitle("FileKeeper Configuration Wizard");
		frame.setIconImage(AppBootstrap.getSmallAppImage());

		// One listener instance is registered for both mouse and motion events, because a drag
		// needs the press to start it and the motion events to move the window.
		WindowDragListener dragListener = new WindowDragListener(frame);
		frame.addMouseListener(dragListener);
		frame.addMouseMotionListener(dragListener);

		// Attached to the exit button, not the help button; the help button gets its own action on
		// the next line.
		helpListener = new RunStaticActionListener(this);
		frame.exitButton.addActionListener(helpListener);

		// The help action comes from MainActions. Each page later overwrites only the action
		// command, which selects the topic that page opens.
		frame.helpButton.setAction(MainActions.helpAction);
		frame.helpButton.setActionCommand(
				"HELP_TOPIC_SONY_INTRO_UPDATES_LICENSING.html");
		frame.helpButton.setText("Help");

		// Add a keyboard listener for help
		ClickDefaultButtonListener clickListener =
				new ClickDefaultButtonListener(this);
		// WHEN_IN_FOCUSED_WINDOW makes F1 fire while any component inside the frame has focus, not
		// just the root pane.
		frame.getRootPane().registerKeyboardAction(clickListener,
				KeyStroke.getKeyStroke("F1"),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * Static and independent of any wizard state; it only forwards the two flags to
	 * SystemTrayManager.
	 */
	public static void setupConfig()
	{
		SystemTrayManager.updateMainFrame(true,false);
	}

	/**
	 * First page: choose express or advanced setup. Next starts disabled until one of the two
	 * radios is selected, either by the user or from saved answers.
	 */
	final void showWelcomeScreen()
	{
		boolean updateUISize = false;
		// updateUISize is true only when this call builds the frame, so sizing and centring happen
		// once and later pages leave the window where the user moved it.
		if (frame != null)
		{
			// Clearing the page panel and detaching the old handlers must happen before anything
			// is added; otherwise the new page would stack under the old one, and Next would also
			// fire the previous page's handler.
			frame.pagePanel.removeAll();
			if (nextListener != null)
			{
				frame.nextButton.removeActionListener(nextListener);
			}
			if (backListener != null)
			{
				frame.backButton.removeActionListener(backListener);
			}
		}
		else
		{
			createFrame();
			updateUISize = true;
		}

		// A new panel each time, so handlers added to its radios never pile up across visits.
		welcomeScreen = new ConnectionTypePanel();
		welcomeScreen.welcomeLabel.setText(
				"<html>Welcome to the FileKeeper configuration wizard.<br>"
						+ "<br>This wizard will you to configure FileKeeper "
						+ "to automatically backup your important files without "
						+ "your intervention."
						+ "<br><br><font color=\"red\">Select the type of configuration</font></html>");
		welcomeScreen.expressRadio.setText(
				"<html><b>Express Configuration (Recommended)</b> - explaination</html>");
		welcomeScreen.expressRadio.addActionListener(new
				SelectExpressListener(this));
		welcomeScreen.advancedRadio.setText(
				"<html><b>Advanced Configuration</b> - explaination</html>");
		welcomeScreen.advancedRadio.addActionListener(new
				SelectAdvancedListener(this));
		// There is no earlier page, so Back is hidden rather than disabled.
		frame.backButton.setVisible(false);

		// Guards against show methods being called before start, when the map is still null. In
		// that case the radios keep their panel defaults.
		if (savedAnswers != null)
		{
			// Restore any previous settings
			if (savedAnswers.containsKey("welcomeScreen.radioExpress"))
			{
				welcomeScreen.expressRadio.setSelected(
						(Boolean) savedAnswers.get(
								"welcomeScreen.radioExpress"));
			}
			if (savedAnswers.containsKey("welcomeScreen.radioAdvanced"))
			{
				welcomeScreen.advancedRadio.setSelected(
						(Boolean) savedAnswers.get(
								"welcomeScreen.radioAdvanced"));
			}
		}

		// Example: with neither key saved and both radios unselected, Next is disabled until the
		// user clicks one.
		frame.nextButton.setEnabled(
				welcomeScreen.expressRadio.isSelected() ||
						welcomeScreen.advancedRadio.isSelected());
		// Stored in the field so the next page shown can remove it from the button.
		nextListener = new WelcomeNextListener(this);
		frame.nextButton.addActionListener(nextListener);
		frame.nextButton.setText("Next");

		frame.helpButton.setActionCommand("HELP_TOPIC_SONY_INTRO_UPDATES_LICENSING.html");

		frame.pagePanel.add(welcomeScreen);
		// setResizable(false) fixes the size, null centres the window on screen, and pack then
		// lays out the panel just added.
		if (updateUISize)
		{
			frame.setSize(new Dimension(frame.getSize().width,
					frame.getSize().height));
			frame.setResizable(false);
			frame.setLocationRelativeTo(null);
			frame.pack();
		}
		// Safe to call on every page; for an already visible frame it only brings the new panel
		// into view.
		frame.setVisible(true);
	}

	/**
	 * Starts the wizard in express mode with no configuration object.
	 */
	public static void main(String[] args)
	{
		instance.start(false, null);
	}

	/**
	 * Page for picking a folder to back up, either from a suggested list or as a custom path. The
	 * list's enabled state and the Next button both depend on which radio is selected.
	 */
	static void showSourceSelectionScreen(WizardController controller)
	{
		boolean updateUISize = false;
		if (controller.frame != null)
		{
			controller.frame.pagePanel.removeAll();
			if (controller.nextListener != null)
			{
				controller.frame.nextButton.removeActionListener(controller.nextListener);
			}
			if (controller.backListener != null)
			{
				controller.frame.backButton.removeActionListener(controller.backListener);
			}
		}
		else
		{
			controller.createFrame();
			updateUISize = true;
		}

		controller.sourceSelectionScreen = new FolderChoicePanel();
		controller.sourceSelectionScreen.headingLabel.setText(
				"<html>Select a folder to backup</html>");
		controller.sourceSelectionScreen.suggestedFolderButton.setText(
				"<html><b>Suggested folders</b> - explaination</html>");
		controller.sourceSelectionScreen.suggestedFolderButton.addActionListener(new
				SelectSuggestedListener(controller));
		controller.sourceSelectionScreen.customFolderButton.setText(
				"<html><b>Custom folder</b> - explaination</html>");
		controller.sourceSelectionScreen.customFolderButton.addActionListener(new
				SelectCustomListener(controller));
		controller.sourceSelectionScreen.selection = new SourceSelectionList(controller);
		// Each default folder is inserted at index 0, so the list shows them in reverse order:
		// defaults [A, B, C] appear as C, B, A.
		for (PathEntry item : (List<PathEntry>) ProjectWizardHelper.defaultSourceFolders())
		{
			((DefaultListModel) controller.sourceSelectionScreen.selection.getModel()).add(0, item);
		}
		PathEntryRenderer renderer = new PathEntryRenderer(
				(DefaultListModel) controller.sourceSelectionScreen.selection.getModel());
		controller.sourceSelectionScreen.selection.setCellRenderer(renderer);
		controller.sourceSelectionScreen.selection.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane pane = new JScrollPane(controller.sourceSelectionScreen.selection);
		controller.sourceSelectionScreen.folderPanel.add(pane, "Center");

		// Radio state is restored only when a saved suggested choice exists; without one,
		// suggested is preselected and the list enabled.
		if (controller.savedAnswers != null)
		{
			// Restore any previous settings
			if (controller.savedAnswers.containsKey("sourceSelectionScreen.radioSuggested"))
			{
				controller.sourceSelectionScreen.suggestedFolderButton.setSelected(
						(Boolean) controller.savedAnswers.get(
								"sourceSelectionScreen.radioSuggested"));
				// The saved selection is applied only when both keys are present. Removing
				// "fromBackButton" afterwards makes this restore happen once per return trip.
				// Matching uses indexOf, which relies on the equals method of the stored entry.
				if (controller.savedAnswers.containsKey("lastSelectedSource")
						&& controller.savedAnswers.containsKey("fromBackButton"))
				{
					controller.sourceSelectionScreen.selection.setSelectedIndex(
							((DefaultListModel) controller.sourceSelectionScreen.selection.getModel())
									.indexOf(controller.savedAnswers.get("lastSelectedSource")));
					// Without this removal, every later visit would re-select the old entry, even
					// on a forward visit.
					controller.savedAnswers.remove("fromBackButton");
				}
				if (controller.savedAnswers.containsKey("sourceSelectionScreen.radioCustom"))
				{
					controller.sourceSelectionScreen.customFolderButton.setSelected(
							(Boolean) controller.savedAnswers.get(
									"sourceSelectionScreen.radioCustom"));
				}
				// The list is usable only while the suggested radio is on; with custom chosen it
				// is disabled so a stale selection cannot be edited.
				if (controller.sourceSelectionScreen.suggestedFolderButton.isSelected())
				{
					if (controller.sourceSelectionScreen.selection != null)
					{
						controller.sourceSelectionScreen.selection.setEnabled(true);
					}
				}
				else if (controller.sourceSelectionScreen.selection != null)
				{
					controller.sourceSelectionScreen.selection.setEnabled(false);
				}
			}
			else
			{
				// First visit with a map present: suggested is the default choice.
				controller.sourceSelectionScreen.suggestedFolderButton.setSelected(true);
				if (controller.sourceSelectionScreen.selection != null)
				{
					controller.sourceSelectionScreen.selection.setEnabled(true);
				}
			}
		}

		controller.sourceSelectionScreen.folderPanel.setEnabled(
				controller.sourceSelectionScreen.suggestedFolderButton.isSelected());
		controller.sourceSelectionScreen.selection.addMouseListener(new
				PopupTriggerListener(controller));
		// && binds tighter than ||, so this reads (suggested AND an item selected) OR custom.
		// Example: suggested on and nothing picked gives false; custom on gives true regardless of
		// the list.
		controller.frame.nextButton.setEnabled(
				controller.sourceSelectionScreen.suggestedFolderButton.isSelected()
						&& !controller.sourceSelectionScreen.selection.isSelectionEmpty()
						|| controller.sourceSelectionScreen.customFolderButton.isSelected());
		controller.frame.backButton.setVisible(true);
		controller.frame.backButton.setText("Back");
		// Handlers get the controller, not the page, so they reach the current panel through its
		// fields.
		controller.backListener = new ContinueListener(controller);
		controller.frame.backButton.addActionListener(controller.backListener);
		controller.nextListener = new AddSuggestedSourceListener(controller);
		controller.frame.nextButton.addActionListener(controller.nextListener);
		controller.frame.nextButton.setText("Next");

		controller.frame.helpButton.setActionCommand("HELP_TOPIC_SONY_INTRO_UPDATES_LICENSING.html");

		controller.frame.pagePanel.add(controller.sourceSelectionScreen);
		if (updateUISize)
		{
			controller.frame.setSize(new Dimension(controller.frame.getSize().width,
					controller.frame.getSize().height));
			controller.frame.setResizable(false);
			controller.frame.setLocationRelativeTo(null);
			controller.frame.pack();
		}
		controller.frame.setVisible(true);
	}

	/**
	 * Asks whether to modify the existing setup or create a new one. Next is enabled only when one
	 * of the two radios is on, as on the welcome page.
	 */
	static void showCreateOrModifyScreen(WizardController controller)
	{
		boolean updateUISize = false;
		if (controller.frame != null)
		{
			controller.frame.pagePanel.removeAll();
			if (controller.nextListener != null)
			{
				controller.frame.nextButton.removeActionListener(controller.nextListener);
			}
			if (controller.backListener != null)
			{
				controller.frame.backButton.removeActionListener(controller.backListener);
			}
		}
		else
		{
			controller.createFrame();
			updateUISize = true;
		}

		controller.createOrModifyScreen = new ExistingConfigPanel();
		controller.createOrModifyScreen.questionLabel.setText(
				"<html>You have already configured FileKeeper using this wizard. "
						+ "Would you like to modify that configuration or start a new one?</html>");
		controller.createOrModifyScreen.modifyButton.setText(
				"<html><b>Modify Existing Configuration</b> - explaination</html>");
		controller.createOrModifyScreen.modifyButton.addActionListener(new
				SelectModifyListener(controller));
		controller.createOrModifyScreen.newConfigButton.setText(
				"<html><b>Create a New Configuration</b> - explaination</html>");
		controller.createOrModifyScreen.newConfigButton.addActionListener(new
				SelectCreateListener(controller));

		// Restores both radios independently; when both keys are present, whichever is applied
		// last wins, as usual for buttons in a shared group.
		if (controller.savedAnswers != null)
		{
			// Restore any previous settings
			if (controller.savedAnswers.containsKey("createOrModifyScreen.radioModify"))
			{
				controller.createOrModifyScreen.modifyButton.setSelected(
						(Boolean) controller.savedAnswers.get(
								"createOrModifyScreen.radioModify"));
			}
			if (controller.savedAnswers.containsKey("createOrModifyScreen.radioCreate"))
			{
				controller.createOrModifyScreen.newConfigButton.setSelected(
						(Boolean) controller.savedAnswers.get(
								"createOrModifyScreen.radioCreate"));
			}
		}

		// Example: no saved keys and no default selection gives Next disabled.
		controller.frame.nextButton.setEnabled(
				controller.createOrModifyScreen.modifyButton.isSelected() ||
						controller.createOrModifyScreen.newConfigButton.isSelected());
		controller.frame.backButton.setVisible(true);
		controller.frame.backButton.setText("Back");
		controller.backListener = new ModeSyncListener(controller);
		controller.frame.backButton.addActionListener(controller.backListener);
		controller.nextListener = new CreateModifyNextListener(controller);
		controller.frame.nextButton.addActionListener(controller.nextListener);
		controller.frame.nextButton.setText("Next");

		controller.frame.helpButton.setActionCommand("HELP_TOPIC_SONY_INTRO_UPDATES_LICENSING.html");

		controller.frame.pagePanel.add(controller.createOrModifyScreen);
		if (updateUISize)
		{
			controller.frame.setSize(new Dimension(controller.frame.getSize().width,
					controller.frame.getSize().height));
			controller.frame.setResizable(false);
			controller.frame.setLocationRelativeTo(null);
			controller.frame.pack();
		}
		controller.frame.setVisible(true);
	}

	// Drops the frame so the next screen builds a new one
	static WizardFrame clearFrame(WizardController controller,
			WizardFrame newFrame)
	{
		// After this, the next show method sees a null frame and takes the createFrame path, which
		// also re-runs the one-time sizing and centring.
		controller.frame = null;
		return null;
	}

	/**
	 * Lists every folder chosen so far, with buttons to add another or remove the selected one.
	 * Back is hidden, so this page only moves forward.
	 */
	static void showSourceListScreen(WizardController controller)
	{
		boolean updateUISize = false;
		if (controller.frame != null)
		{
			controller.frame.pagePanel.removeAll();
			if (controller.nextListener != null)
			{
				controller.frame.nextButton.removeActionListener(controller.nextListener);
			}
			if (controller.backListener != null)
			{
				controller.frame.backButton.removeActionListener(controller.backListener);
			}
		}
		else
		{
			controller.createFrame();
			updateUISize = true;
		}

		controller.sourceListScreen = new SelectedFoldersPanel();
		controller.sourceListScreen.headingLabel.setText(
				"<html>The following is a list of folders you have selected to backup</html>");
		controller.sourceListScreen.addButton.setText("<html>Add Another Folder</html>");
		controller.sourceListScreen.removeButton.setText("<html>Remove Selected Folder</html>");
		controller.sourceListScreen.removeButton.addActionListener(new
				NoOpListener(controller));
		controller.sourceListScreen.selection = new WizardActionBase(controller);
		// The items come from the shared sources list and are inserted at index 0, so the newest
		// entry shows first: sources [A, B] appear as B, A.
		for (PathEntry item : (List<PathEntry>) controller.sources)
		{
			((DefaultListModel) controller.sourceListScreen.selection.getModel()).add(0, item);
		}
		// Remove is enabled only when something is selected and the list is not empty. The mouse
		// and key handlers added next are the ones that can change this after the page is built.
		controller.sourceListScreen.removeButton.setEnabled(
				!controller.sourceListScreen.selection.isSelectionEmpty()
						&& !((DefaultListModel) controller.sourceListScreen.selection.getModel()).isEmpty());
		controller.sourceListScreen.selection.addMouseListener(new
				SelectionMouseListener(controller));
		controller.sourceListScreen.selection.addKeyListener(new
				SelectionKeyListener(controller));
		controller.sourceListScreen.removeButton.addActionListener(new
				DeleteSourceListener(controller));
		controller.sourceListScreen.addButton.addActionListener(new
				ContinueListener2(controller));
		PathEntryRenderer renderer = new PathEntryRenderer(
				(DefaultListModel) controller.sourceListScreen.selection.getModel());
		controller.sourceListScreen.selection.setCellRenderer(renderer);
		controller.sourceListScreen.selection.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane pane = new JScrollPane(controller.sourceListScreen.selection);
		controller.sourceListScreen.folderListPanel.add(pane, "Center");

		// Back is hidden, but backListener is not replaced, so the next page still removes the old
		// Back handler before attaching its own.
		controller.frame.backButton.setVisible(false);
		controller.nextListener = new BackListener(controller);
		controller.frame.nextButton.addActionListener(controller.nextListener);
		controller.frame.nextButton.setText("Next");

		controller.frame.helpButton.setActionCommand("HELP_TOPIC_SONY_INTRO_UPDATES_LICENSING.html");

		controller.frame.pagePanel.add(controller.sourceListScreen);
		if (updateUISize)
		{
			controller.frame.setSize(new Dimension(controller.frame.getSize().width,
					controller.frame.getSize().height));
			controller.frame.setResizable(false);
			controller.frame.setLocationRelativeTo(null);
			controller.frame.pack();
		}
		controller.frame.setVisible(true);
	}

	/**
	 * Shared page for typing or browsing to a path, used both for backup sources (isSource true)
	 * and for targets (false, identified by index). needsCredentials controls the wording and
	 * whether the network login link is shown. target is handed on to the Back and Next handlers.
	 */
	static void showCustomPathScreen(WizardController controller,
			boolean isSource, boolean needsCredentials, ScreenSequencer target,
			int index)
	{
		boolean updateUISize = false;
		if (controller.frame != null)
		{
			controller.frame.pagePanel.removeAll();
			if (controller.nextListener != null)
			{
				controller.frame.nextButton.removeActionListener(controller.nextListener);
			}
			if (controller.backListener != null)
			{
				controller.frame.backButton.removeActionListener(controller.backListener);
			}
		}
		else
		{
			controller.createFrame();
			updateUISize = true;
		}

		controller.frame.helpButton.setActionCommand("HELP_TOPIC_SONY_USING_THE_UTILITY.html#configure");
		controller.customPathScreen = new FolderBrowsePanel();
		// Four label variants cover every combination of isSource and needsCredentials.
		if (isSource && needsCredentials)
		{
			controller.customPathScreen.folderLabel.setText(
					"<html>Select a folder to backup, including appropriate network credentials</html>");
		}
		else if (isSource && !needsCredentials)
		{
			controller.customPathScreen.folderLabel.setText(
					"<html>Select a folder to backup</html>");
		}
		else if (!isSource && needsCredentials)
		{
			controller.customPathScreen.folderLabel.setText(
					"<html>Select a folder to backup to, including appropriate network credentials</html>");
		}
		else
		{
			controller.customPathScreen.folderLabel.setText(
					"<html>Select a folder to backup to</html>");
		}
		// Without credentials the login link is hidden rather than disabled, so it takes no space
		// or attention.
		if (needsCredentials)
		{
			controller.customPathScreen.networkLoginLink.setText("<html>Network Login</html>");
		}
		else
		{
			controller.customPathScreen.networkLoginLink.setVisible(false);
		}
		controller.customPathScreen.browseButton.setText("<html>Browse</html>");

		if (controller.savedAnswers != null)
		{
			// Restore the previous path, or fall back to the default one
			if (controller.savedAnswers.containsKey("customPathScreen.txtPath"
					+ (isSource ? "(src)" : "_" + index)))
			{
				// The key depends on the role. A source uses "customPathScreen.txtPath(src)", and
				// the target with index 3 uses "customPathScreen.txtPath_3", so each target keeps
				// its own saved path.
				controller.customPathScreen.folderField.setText(
						(String) controller.savedAnswers.get("customPathScreen.txtPath"
								+ (isSource ? "(src)" : "_" + index)));
			}
			else
			{
				// With no saved path, the field starts at the user's home directory. If
				// savedAnswers is null, the field keeps whatever the panel starts with.
				controller.customPathScreen.folderField.setText(SystemInfo.getUserHome());
			}
		}

		controller.frame.backButton.setVisible(true);
		controller.frame.backButton.setText("Back");
		// isSource, index and target go to both handlers so they can write back under the same key
		// and continue to the right page.
		controller.backListener = new BrowseListener(controller,
				isSource, index, target);
		controller.frame.backButton.addActionListener(controller.backListener);
		controller.nextListener = new AddPathListener(controller,
				isSource, index, needsCredentials, target);
		controller.frame.nextButton.setText("Next");
		// Next is always enabled here; any check on the entered path is left to the handler.
		controller.frame.nextButton.setEnabled(true);
		controller.frame.nextButton.addActionListener(controller.nextListener);
		controller.customPathScreen.folderField.addFocusListener(new
				FocusSelectAllListener(controller));
		controller.customPathScreen.folderField.addActionListener(new
				NoOpActionListener(controller));
		controller.customPathScreen.browseButton.setIcon(AppBootstrap.getIcon("open.gif"));
		controller.customPathScreen.browseButton.addActionListener(new
				DeferredActionListener(controller, isSource));

		controller.frame.pagePanel.add(controller.customPathScreen);
		if (updateUISize)
		{
			controller.frame.setSize(new Dimension(controller.frame.getSize().width,
					controller.frame.getSize().height));
			controller.frame.setResizable(false);
			controller.frame.setLocationRelativeTo(null);
			controller.frame.pack();
		}
		controller.frame.setVisible(true);
	}

	/**
	 * Yes/no page asking whether to add another backup folder. Next stays disabled until either
	 * answer is selected.
	 */
	static void showAdditionalSourceScreen(WizardController controller)
	{
		boolean updateUISize = false;
		if (controller.frame != null)
		{
			controller.frame.pagePanel.removeAll();
			if (controller.nextListener != null)
			{
				controller.frame.nextButton.removeActionListener(controller.nextListener);
			}
			if (controller.backListener != null)
			{
				controller.frame.backButton.removeActionListener(controller.backListener);
			}
		}
		else
		{
			controller.createFrame();
			updateUISize = true;
		}

		controller.additionalSourceScreen = new AddFolderPanel();
		controller.additionalSourceScreen.questionLabel.setText(
				"<html>Would you like to backup an additional folder?</html>");
		controller.additionalSourceScreen.yesButton.setText("<html><b>Yes</b></html>");
		controller.additionalSourceScreen.yesButton.addActionListener(new
				SuggestedRadioListener(controller));
		controller.additionalSourceScreen.noButton.setText(
				"<html><b>No</b> - let's move on</html>");
		controller.additionalSourceScreen.noButton.addActionListener(new
				AdditionalSourceNoListener(controller));

		if (controller.savedAnswers != null)
		{
			// Restore any previous settings
			if (controller.savedAnswers.containsKey("additionalSourceScreen.radioYes"))
			{
				controller.additionalSourceScreen.yesButton.setSelected(
						(Boolean) controller.savedAnswers.get(
								"additionalSourceScreen.radioYes"));
			}
			if (controller.savedAnswers.containsKey("additionalSourceScreen.radioNo"))
			{
				controller.additionalSourceScreen.noButton.setSelected(
						(Boolean) controller.savedAnswers.get(
								"additionalSourceScreen.radioNo"));
			}
		}

		// Example: coming back with "additionalSourceScreen.radioNo" saved as true re-selects No
		// and enables Next at once.
		controller.frame.nextButton.setEnabled(
				controller.additionalSourceScreen.yesButton.isSelected() ||
						controller.additionalSourceScreen.noButton.isSelected());
		controller.frame.backButton.setVisible(true);
		controller.frame.backButton.setText("Back");
		controller.backListener = new SourceSelectionBackListener(controller);
		controller.frame.backButton.addActionListener(controller.backListener);
		controller.nextListener = new AdditionalSourceNextListener(controller);
		controller.frame.nextButton.addActionListener(controller.nextListener);
		controller.frame.nextButton.setText("Next");

		controller.frame.helpButton.setActionCommand("HELP_TOPIC_SONY_INTRO_UPDATES_LICENSING.html");

		controller.frame.pagePanel.add(controller.additionalSourceScreen);
		if (updateUISize)
		{
			controller.frame.setSize(new Dimension(controller.frame.getSize().width,
					controller.frame.getSize().height));
			controller.frame.setResizable(false);
			controller.frame.setLocationRelativeTo(null);
			controller.frame.pack();
		}
		controller.frame.setVisible(true);
	}

	/**
	 * Page of check boxes for backup destinations. If nothing has been saved yet, two are
	 * preselected.
	 */
	static void showTargetTypesScreen(WizardController controller)
	{
		boolean updateUISize = false;
		if (controller.frame != null)
		{
			controller.frame.pagePanel.removeAll();
			if (controller.nextListener != null)
			{
				controller.frame.nextButton.removeActionListener(controller.nextListener);
			}
			if (controller.backListener != null)
			{
				controller.frame.backButton.removeActionListener(controller.backListener);
			}
		}
		else
		{
			controller.createFrame();
			updateUISize = true;
		}

		controller.targetTypesScreen = new DestinationPanel();
		controller.targetTypesScreen.instructionLabel.setText(
				"<html>Where would you like to backup your files to?<br><br>"
						+ "We recommend selecting at least one local location and one online location.</html>");
		controller.targetTypesScreen.attachedDriveBox.setText(
				"<html><b>A Drive Attached to this Computer (Recommended)</b> - explaination</html>");
		controller.targetTypesScreen.attachedDriveBox.addActionListener(new
				TargetTypeChangeListener(controller));
		controller.targetTypesScreen.networkDriveBox.setText(
				"<html><b>A Drive Available over the Network</b> - explaination</html>");
		controller.targetTypesScreen.networkDriveBox.addActionListener(new
				SourceTypeChangeListener(controller));
		controller.targetTypesScreen.onlineStorageBox.setText(
				"<html><b>The FileKeeper Online Storage Service (Recommended)</b> - explaination</html>");
		controller.targetTypesScreen.onlineStorageBox.addActionListener(new
				TargetTypeListener(controller));
		controller.targetTypesScreen.amazonStorageBox.setText(
				"<html><b>The Amazon Simple Storage Service</b> - explaination</html>");
		// This box is labelled but hidden, so it is never shown and has no handler.
		controller.targetTypesScreen.amazonStorageBox.setVisible(false);

		// restored becomes true if any one of the three keys exists. One saved box is enough to
		// skip the defaults, so a saved answer of all false stays all false.
		boolean restored = false;
		if (controller.savedAnswers != null)
		{
			// Restore any previous settings
			if (controller.savedAnswers.containsKey("targetTypesScreen.chkLocalDrive"))
			{
				controller.targetTypesScreen.attachedDriveBox.setSelected(
						(Boolean) controller.savedAnswers.get(
								"targetTypesScreen.chkLocalDrive"));
				restored = true;
			}
			if (controller.savedAnswers.containsKey("targetTypesScreen.chkNetworkDrive"))
			{
				controller.targetTypesScreen.networkDriveBox.setSelected(
						(Boolean) controller.savedAnswers.get(
								"targetTypesScreen.chkNetworkDrive"));
				restored = true;
			}
			if (controller.savedAnswers.containsKey("targetTypesScreen.chkSNSOnline"))
			{
				controller.targetTypesScreen.onlineStorageBox.setSelected(
						(Boolean) controller.savedAnswers.get(
								"targetTypesScreen.chkSNSOnline"));
				restored = true;
			}
		}
		// Nothing saved yet: preselect the recommended targets
		if (!restored)
		{
			// First visit: the attached-drive and online boxes start checked, and the network box
			// starts unchecked.
			controller.targetTypesScreen.attachedDriveBox.setSelected(true);
			controller.targetTypesScreen.onlineStorageBox.setSelected(true);
		}

		controller.frame.backButton.setVisible(true);
		controller.frame.backButton.setText("Back");
		controller.backListener = new TargetTypesBackListener(controller);
		controller.frame.backButton.addActionListener(controller.backListener);
		controller.nextListener = new TargetTypesNextListener(controller);
		controller.frame.nextButton.addActionListener(controller.nextListener);
		controller.frame.nextButton.setText("Next");

		controller.frame.helpButton.setActionCommand("HELP_TOPIC_SONY_INTRO_UPDATES_LICENSING.html");

		controller.frame.pagePanel.add(controller.targetTypesScreen);
		if (updateUISize)
		{
			controller.frame.setSize(new Dimension(controller.frame.getSize().width,
					controller.frame.getSize().height));
			controller.frame.setResizable(false);
			controller.frame.setLocationRelativeTo(null);
			controller.frame.pack();
		}
		controller.frame.setVisible(true);
	}

	/**
	 * Page for choosing when backups run: always watching, once a day at a chosen time, or on
	 * demand. The time controls are usable only for the daily option.
	 */
	static void showAutomationScreen(WizardController controller)
	{
		boolean updateUISize = false;
		if (controller.frame != null)
		{
			controller.frame.pagePanel.removeAll();
			if (controller.nextListener != null)
			{
				controller.frame.nextButton.removeActionListener(controller.nextListener);
			}
			if (controller.backListener != null)
			{
				controller.frame.backButton.removeActionListener(controller.backListener);
			}
		}
		else
		{
			controller.createFrame();
			updateUISize = true;
		}

		controller.automationScreen = new SchedulePanel();
		controller.automationScreen.descriptionLabel.setText(
				"<html>Select when FileKeeper will backup your files</html>");
		controller.automationScreen.alwaysWatchingRadio.setText(
				"<html><b>Always Watching for Changes</b> - explaination</html>");
		controller.automationScreen.alwaysWatchingRadio.addActionListener(new
				ResetSourceSelectionListener(controller));
		controller.automationScreen.dailyRadio.setText(
				"<html><b>Look for Changes Once A Day</b> - explaination</html>");
		controller.automationScreen.dailyRadio.addActionListener(new
				ScheduleAlwaysListener(controller));
		controller.automationScreen.timeLabel.setText("<html>Pick a time of day:</html>");
		controller.automationScreen.onDemandRadio.setText(
				"<html><b>Look for Changes On Demand</b> - explaination</html>");
		controller.automationScreen.onDemandRadio.addActionListener(new
				ScheduleOnDemandListener(controller));

		// Tracks whether the spinner got its model from saved answers; if not, the default model
		// is installed further down.
		boolean timeRestored = false;
		if (controller.savedAnswers != null)
		{
			// Restore any previous settings
			if (controller.savedAnswers.containsKey("automationScreen.radioAlways"))
			{
				controller.automationScreen.alwaysWatchingRadio.setSelected(
						(Boolean) controller.savedAnswers.get(
								"automationScreen.radioAlways"));
			}
			if (controller.savedAnswers.containsKey("automationScreen.radioOnceDaily"))
			{
				controller.automationScreen.dailyRadio.setSelected(
						(Boolean) controller.savedAnswers.get(
								"automationScreen.radioOnceDaily"));
			}
			if (controller.savedAnswers.containsKey("automationScreen.spinnerTime"))
			{
				// Rebuilds the time from the saved Date through ScheduleHelper.atTimeOfDay with 0.
				// Null start and end leave the spinner unbounded, and 13 is Calendar.SECOND, the
				// field the model steps by default.
				controller.timeSpinnerModel = new SpinnerDateModel(
						ScheduleHelper.atTimeOfDay((Date) controller.savedAnswers.get(
								"automationScreen.spinnerTime"), 0),
						null, null, 13);
				controller.automationScreen.timeSpinner.setModel(controller.timeSpinnerModel);
				// "hh:mm:ss a" shows a 12-hour time with its AM/PM marker, for example 02:30:00
				// PM. A new editor is needed because the model was just replaced.
				controller.timeEditor = new JSpinner.DateEditor(
						controller.automationScreen.timeSpinner, "hh:mm:ss a");
				controller.automationScreen.timeSpinner.setEditor(controller.timeEditor);
				timeRestored = true;
			}
			if (controller.savedAnswers.containsKey("automationScreen.radioOnDemand"))
			{
				controller.automationScreen.onDemandRadio.setSelected(
						(Boolean) controller.savedAnswers.get(
								"automationScreen.radioOnDemand"));
			}
		}

		// Next becomes available once any of the three schedule radios is selected.
		controller.frame.nextButton.setEnabled(
				controller.automationScreen.alwaysWatchingRadio.isSelected()
						|| controller.automationScreen.dailyRadio.isSelected()
						|| controller.automationScreen.onDemandRadio.isSelected());
		// Both the label and the spinner follow the daily radio. Example: with always selected,
		// the time stays visible but cannot be edited.
		controller.automationScreen.timeLabel.setEnabled(
				controller.automationScreen.dailyRadio.isSelected());
		controller.automationScreen.timeSpinner.setEnabled(
				controller.automationScreen.dailyRadio.isSelected());
		// The default model is built from the current date through ScheduleHelper.atTimeOfDay with
		// 10, with the same bounds, step field and format as the restored case.
		if (!timeRestored)
		{
			controller.timeSpinnerModel = new SpinnerDateModel(
					ScheduleHelper.atTimeOfDay(new Date(), 10), null, null, 13);
			controller.automationScreen.timeSpinner.setModel(controller.timeSpinnerModel);
			controller.timeEditor = new JSpinner.DateEditor(
					controller.automationScreen.timeSpinner, "hh:mm:ss a");
			controller.automationScreen.timeSpinner.setEditor(controller.timeEditor);
		}

		controller.frame.backButton.setVisible(true);
		controller.frame.backButton.setText("Back");
		controller.backListener = new ScheduleBackListener(controller);
		controller.frame.backButton.addActionListener(controller.backListener);
		controller.nextListener = new ScheduleNextListener(controller);
		controller.frame.nextButton.addActionListener(controller.nextListener);
		controller.frame.nextButton.setText("Next");

		controller.frame.helpButton.setActionCommand("HELP_TOPIC_SONY_INTRO_UPDATES_LICENSING.html");

		controller.frame.pagePanel.add(controller.automationScreen);
		if (updateUISize)
		{
			controller.frame.setSize(new Dimension(controller.frame.getSize().width,
					controller.frame.getSize().height));
			controller.frame.setResizable(false);
			controller.frame.setLocationRelativeTo(null);
			controller.frame.pack();
		}
		controller.frame.setVisible(true);
	}

	/**
	 * Page for the online storage email and password. The target and index arguments go to the
	 * handlers; the saved-answer keys use the local targetIndex instead.
	 */
	static void showSnsCredentialsScreen(WizardController controller,
			ScreenSequencer target, int index)
	{
		// Fixed at 2, so the restored keys are "snsPathScreen.txtEmail_2" and
		// "snsPathScreen.txtPassword_2", whatever index is passed in.
		int targetIndex = 2;
		boolean updateUISize = false;
		if (controller.frame != null)
		{
			controller.frame.pagePanel.removeAll();
			if (controller.nextListener != null)
			{
				controller.frame.nextButton.removeActionListener(controller.nextListener);
			}
			if (controller.backListener != null)
			{
				controller.frame.backButton.removeActionListener(controller.backListener);
			}
		}
		else
		{
			controller.createFrame();
			updateUISize = true;
		}

		controller.snsCredentialsScreen = new OnlineCredentialsPanel();
		controller.snsCredentialsScreen.infoLabel.setText(
				"<html>Enter your FileKeeper Online Storage Login Credentials</html>");
		controller.snsCredentialsScreen.websiteLink.setText(
				"<html>Visit our website to get your credentials</html>");

		if (controller.savedAnswers != null)
		{
			// Restore any previous settings
			if (controller.savedAnswers.containsKey("snsPathScreen.txtEmail_" + targetIndex))
			{
				controller.snsCredentialsScreen.emailField.setText(
						(String) controller.savedAnswers.get("snsPathScreen.txtEmail_" + targetIndex));
			}
			if (controller.savedAnswers.containsKey("snsPathScreen.txtPassword_" + targetIndex))
			{
				controller.snsCredentialsScreen.passwordField.setText(
						(String) controller.savedAnswers.get("snsPathScreen.txtPassword_" + targetIndex));
			}
		}

		controller.frame.backButton.setVisible(true);
		controller.frame.backButton.setText("Back");
		// Both handlers receive targetIndex 2 along with target, which keeps their reads and
		// writes on the same keys used to restore this page.
		controller.backListener = new OnlineCredentialsBackListener(controller,
				targetIndex, target);
		controller.frame.backButton.addActionListener(controller.backListener);
		controller.nextListener = new OnlineCredentialsSaveListener(controller,
				targetIndex, target);
		controller.frame.nextButton.addActionListener(controller.nextListener);
		controller.frame.nextButton.setText("Next");
		// Next is enabled even with empty fields; any check on the credentials is left to the save
		// handler.
		controller.frame.nextButton.setEnabled(true);

		controller.frame.helpButton.setActionCommand("HELP_TOPIC_SONY_INTRO_UPDATES_LICENSING.html");

		controller.frame.pagePanel.add(controller.snsCredentialsScreen);
		if (updateUISize)
		{
			controller.frame.setSize(new Dimension(controller.frame.getSize().width,
					controller.frame.getSize().height));
			controller.frame.setResizable(false);
			controller.frame.setLocationRelativeTo(null);
			controller.frame.pack();
		}
		controller.frame.setVisible(true);
	}

	/**
	 * Last page: shows a closing notice and relabels Next as Finish. flag is passed unchanged to
	 * the Finish handler.
	 */
	static void showFinalScreen(WizardController controller, boolean flag)
	{
		boolean updateUISize = false;
		if (controller.frame != null)
		{
			controller.frame.pagePanel.removeAll();
			if (controller.nextListener != null)
			{
				controller.frame.nextButton.removeActionListener(controller.nextListener);
			}
			if (controller.backListener != null)
			{
				controller.frame.backButton.removeActionListener(controller.backListener);
			}
		}
		else
		{
			controller.createFrame();
			updateUISize = true;
		}

		// Handlers are attached before the notice panel is built; the order does not matter,
		// because the panel is added to the frame only afterwards.
		controller.frame.backButton.setVisible(true);
		controller.frame.backButton.setText("Back");
		controller.backListener = new CloseWizardListener(controller);
		controller.frame.backButton.addActionListener(controller.backListener);
		controller.nextListener = new FinishProjectListener(controller, flag);
		controller.frame.nextButton.addActionListener(controller.nextListener);
		// Only the label changes; the button stays the same Next button, and it is relabelled Next
		// again by whichever page is shown after this one.
		controller.frame.nextButton.setText("Finish");

		controller.frame.helpButton.setActionCommand("HELP_TOPIC_SONY_INTRO_UPDATES_LICENSING.html");

		// The notice panel has no saved answers to restore, so it is built, labelled and added
		// directly.
		controller.finalScreen = new FinalNoticePanel();
		controller.finalScreen.noticeLabel.setText("<html>Final notices and explanations</html>");
		controller.frame.pagePanel.add(controller.finalScreen);
		if (updateUISize)
		{
			controller.frame.setSize(new Dimension(controller.frame.getSize().width,
					controller.frame.getSize().height));
			controller.frame.setResizable(false);
			controller.frame.setLocationRelativeTo(null);
			controller.frame.pack();
		}
		controller.frame.setVisible(true);
	}
}
