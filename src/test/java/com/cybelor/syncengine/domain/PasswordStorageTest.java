/*
 * Saves a project whose FTP source has a password and a certificate pass phrase, whose
 * online-storage target has a non-ASCII password and whose other target has none. The save goes
 * through ProjectRegistry.saveAs, as the program does it. The file must hold no secret in clear
 * text or in Base64 of its UTF-8 bytes. The project is then loaded again and each value must come
 * back. The registry and application properties are singletons, so they are reset after each test.
 */
package com.cybelor.syncengine.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.ApplicationProperties;
import com.cybelor.savensync.config.ProjectProperties;
import com.cybelor.savensync.config.ProjectRegistry;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The passwords of a job's ends are kept encrypted in the project file and read back when it is opened.
 */
public class PasswordStorageTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void forgetProject() {
		// Clears the singletons so later tests do not see this project or these properties.
		ProjectRegistry.getInstance().reset();
		AppContext.setApplicationProperties(null);
	}

	@Test
	public void passwordsAreSavedEncryptedAndReadBack() throws Exception {
		VFSPathConfig source = new VFSPathConfig();
		source.setProtocol("ftp");
		source.setUsername("backup");
		// Surrounding spaces are included on purpose; the loaded value is expected to be trimmed.
		source.setPlaintextPassword(" Secr3t-pass ");
		source.setPlaintextCertificatePassPhrase("Cert phrase 9");
		VFSPathConfig target = new VFSPathConfig();
		target.setProtocol("snsOnline");
		target.setPlaintextPassword("ÖnlineKennwort");
		VFSPathConfig local = new VFSPathConfig();
		// A null password must load back as an empty string.
		local.setPlaintextPassword(null);
		FileSynchronizationJob job = new FileSynchronizationJob();
		job.setFileSynchronizationJobID("j");
		job.setSourcePath(source);
		job.addTargetPath(target);
		job.addTargetPath(local);
		Project project = new Project();
		project.addFileSynchronizationJob(job);
		ProjectProperties properties = new ProjectProperties();
		properties.setProject(project);

		// saved as the program saves a project (File > Save As)
		AppContext.setApplicationProperties(new ApplicationProperties());
		File file = new File(tmp.getRoot(), "p.sns");
		ProjectRegistry.getInstance().setConfiguration(properties);
		ProjectRegistry.getInstance().saveAs(file.getAbsolutePath());
		String stored = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		// The username is not secret and must be readable, which shows the file really holds the
		// job's data, so the absence checks below are meaningful.
		assertTrue(stored, stored.contains("backup"));
		for (String secret : new String[] { "Secr3t-pass", "ÖnlineKennwort", "Cert phrase 9" }) {
			// Rejects both the plain text and its Base64 form, so merely encoding a secret does
			// not pass.
			assertFalse("stored in the clear: " + secret, stored.contains(secret)
					|| stored.contains(Base64.getEncoder().encodeToString(secret.getBytes(StandardCharsets.UTF_8))));
		}

		// Reset before loading so the values come from the file and not from the registry's
		// configuration in memory.
		ProjectRegistry.getInstance().reset();
		ProjectProperties loaded = (ProjectProperties) ProjectRegistry.getInstance().load(new ProjectProperties(), file.getAbsolutePath());
		FileSynchronizationJob read = loaded.getProject().getFileSynchronizationJobs().get(0);
		assertEquals("trimmed as the dialogs take it", "Secr3t-pass", read.getSourcePath().getPlaintextPassword());
		// The non-ASCII password must survive encryption, saving and loading unchanged.
		assertEquals("ÖnlineKennwort", ((VFSPathConfig) read.getTargetPaths().get(0)).getPlaintextPassword());
		assertEquals("no password reads back empty", "", ((VFSPathConfig) read.getTargetPaths().get(1)).getPlaintextPassword());
		assertEquals("backup", read.getSourcePath().getUsername());
		assertEquals("Cert phrase 9", read.getSourcePath().getPlaintextCertificatePassPhrase());
	}
}
