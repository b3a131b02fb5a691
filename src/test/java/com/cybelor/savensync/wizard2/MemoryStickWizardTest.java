package com.cybelor.savensync.wizard2;

import static com.cybelor.savensync.UiTestSupport.await;
import static com.cybelor.savensync.UiTestSupport.click;
import static com.cybelor.savensync.UiTestSupport.edt;
import static com.cybelor.savensync.UiTestSupport.forked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import com.cybelor.savensync.StartApplication;
import com.cybelor.savensync.config.AppBootstrap;
import com.cybelor.savensync.ui.AcceptFrame;
import com.cybelor.savensync.ui.ExitMessagePanel;
import com.cybelor.savensync.ui2.RegistrationDialog;

/**
 * The memory-stick wizard of flash mode (-f). Each test runs in a child JVM whose working folder (the
 * "stick"), user home and Java preferences are a temp folder, since flash mode keeps its licence state and
 * files there.
 */
public class MemoryStickWizardTest {

	/**
	 * A flash start without licence state shows the EULA; accepting it runs the licence check, which grants the
	 * partner edition's trial (kept in the working folder) and opens the main page. Next → target folder →
	 * Start backs the stick up into the next free MemoryStickN folder (one that belongs to another stick is
	 * left alone), without the stick's autorun file; the progress page hears the run; Next ends on the licence
	 * page.
	 */
	@Test
	public void flashStartShowsTheEulaThenBacksUpTheStick() throws Exception {
		// The body runs only in the child JVM the class comment speaks of. Where forked answers
		// true, that run has been handed off and there is nothing left to do here.
		if (forked(MemoryStickWizardTest.class, "flashStartShowsTheEulaThenBacksUpTheStick")) {
			return;
		}
		// This is the working folder, which in the child is the temp folder, so the stick, the
		// backups and the prefs file all land there.
		File dir = new File("").getAbsoluteFile();
		File stick = new File(dir, "stick");
		FileUtils.writeStringToFile(new File(stick, "notes.txt"), "notes", "UTF-8");
		FileUtils.writeStringToFile(new File(stick, "photos/p1.jpg"), "photo", "UTF-8");
		FileUtils.writeStringToFile(new File(stick, "autorun.inf"), "[autorun]", "UTF-8");
		File target = new File(dir, "backups");
		// MemoryStick1 already exists, so the backup has to take MemoryStick2. The test checks
		// later that MemoryStick1 stays empty.
		new File(target, "MemoryStick1").mkdirs();
		// A name without a number, which must not change the number picked.
		new File(target, "MemoryStick Photos").mkdirs();

		StartApplication.main(new String[] {"-f", "-fdsrc=" + stick});
		AcceptFrame eula = await(AcceptFrame.class);
		assertTrue(eula.messageEditor.getText().contains("END USER LICENSE AGREEMENT"));
		// Nothing is written before the EULA is accepted.
		assertFalse(new File(dir, "Save-N-Sync.prefs").exists());
		click(eula.acceptButton);

		final WizardController2 c = WizardController2.getInstance();
		assertTrue(c.frame.isShowing());
		assertTrue(c.mainPanel.trialLabel.getText(), c.mainPanel.trialLabel.getText().contains(">90</font> days"));
		assertTrue(new File(dir, "Save-N-Sync.prefs").exists());
		click(c.mainPanel.nextButton);
		// Swing components are touched only on the event thread.
		edt(() -> c.folderPanel.pathField.setText(target.getPath()));
		assertEquals("Start", c.mainPanel.nextButton.getText());
		click(c.mainPanel.nextButton);

		File backup = new File(target, "MemoryStick2");
		// Next is disabled while the run goes on. This waits at most 100 × 100 ms = 10 s for it to
		// come back.
		for (int i = 0; i < 100 && !c.mainPanel.nextButton.isEnabled(); i++) {
			Thread.sleep(100);
		}
		assertTrue(c.mainPanel.nextButton.isEnabled());
		assertEquals("notes", FileUtils.readFileToString(new File(backup, "notes.txt"), "UTF-8"));
		assertEquals("photo", FileUtils.readFileToString(new File(backup, "photos/p1.jpg"), "UTF-8"));
		assertFalse(new File(backup, "autorun.inf").exists());
		assertTrue(new File(backup, "SNS_SONYMSID.props").exists());
		assertEquals(0, new File(target, "MemoryStick1").list().length);
		// The count is 2: notes.txt and photos/p1.jpg. autorun.inf is not copied.
		assertEquals("2", c.progressPanel.addedCountLabel.getText());

		click(c.mainPanel.nextButton);
		String page = ((ExitMessagePanel) c.mainPanel.rightPanel.getComponent(0)).messagePane.getText();
		assertTrue(page, page.contains("Thank you for using"));
		assertEquals("OK", c.mainPanel.nextButton.getText());
	}

	/**
	 * With no trial days left (the state StartupLauncher hands to start), the wizard shows only the licence
	 * page: purchase, or install a licence through the licence dialog.
	 */
	@Test
	public void noTrialLeftShowsOnlyTheLicencePage() throws Exception {
		if (forked(MemoryStickWizardTest.class, "noTrialLeftShowsOnlyTheLicencePage")) {
			return;
		}
		// main is skipped here, so the logging and the app are set up as the program would set
		// them up before start.
		AppBootstrap.initLogging();
		AppBootstrap.initialize();
		final WizardController2 c = WizardController2.getInstance();
		// The argument 0 means no trial days left.
		edt(() -> c.start(0));

		assertTrue(c.frame.isShowing());
		assertTrue(c.mainPanel.trialLabel.getText().contains("Your trial has expired!"));
		String page = ((ExitMessagePanel) c.mainPanel.rightPanel.getComponent(0)).messagePane.getText();
		assertTrue(page, page.contains("you must purchase a license"));
		assertEquals("Close", c.mainPanel.exitButton.getText());
		assertEquals("Licenses", c.mainPanel.nextButton.getText());
		click(c.mainPanel.nextButton);
		await(RegistrationDialog.class);
	}
}
