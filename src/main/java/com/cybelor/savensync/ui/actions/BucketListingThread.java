/*
 * Lists an S3 bucket one page at a time on a background thread and adds each key whose content
 * type marks a directory to the owner's bucket dialog list. The constructor builds a jets3t REST
 * service from the username and password in the owner's path configuration. The run method posts a
 * cancel progress task to the event thread and then pages while not cancelled. When it ends, the
 * owner's config panel is closed, and the bucket dialog is shown unless the listing was cancelled.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

import org.jets3t.service.S3ObjectsChunk;
import org.jets3t.service.S3Service;
import org.jets3t.service.S3ServiceException;
import org.jets3t.service.impl.rest.httpclient.RestS3Service;
import org.jets3t.service.model.S3Bucket;
import org.jets3t.service.model.S3Object;
import org.jets3t.service.security.AWSCredentials;

final class BucketListingThread extends Thread  {
	/**
	 * A one-element array lets the flag be flipped through a shared reference. It is checked once
	 * after each page and again in the finally block.
	 */
	final boolean[] cancelled = new boolean[1];
	private AWSCredentials credentials;
	private S3Service s3Service;


	BucketListingThread(S3ConfigController controller) throws S3ServiceException {
		super();
		owner = controller;
		credentials = new AWSCredentials(owner.pathConfig.getUsername(), owner.pathConfig.getPlaintextPassword());
		s3Service = new RestS3Service(credentials);
	}


	public final void run() {
		try {
			ArrayCancelTrigger cancelTrigger = new ArrayCancelTrigger(this);
			SwingUtilities.invokeLater(new CancelProgressTask(this, cancelTrigger));
			ArrayList<S3Object> directories = new ArrayList<S3Object>();
			String priorLastKey = null;
			S3ObjectsChunk chunk;
			do {
				chunk = s3Service.listObjectsChunked(owner.bucketName, "", "", 1000L, priorLastKey);
				S3Object objects[] = chunk.getObjects();
				for (int i = 0; i < objects.length; i++) {
					// Each key needs an extra details request to read its content type. Only
					// objects typed "application/x-directory" are kept.
					if ("application/x-directory".equals(s3Service.getObjectDetails(new S3Bucket(owner.bucketName), objects[i].getKey()).getContentType())) {
						directories.add(objects[i]);
						owner.bucketDialog.list.add(objects[i].getKey());
					}
				}
				priorLastKey = chunk.getPriorLastKey();
			} while (cancelled[0] == false && priorLastKey != null);
		} catch (Exception e) {
			
			owner.configPanel.close();
			String message = AppContext.getMessages().getMessage("gui.s3config.unabletolistobjects");
			S3ConfigController.LOG.error(message, e);
		} finally {
			
			owner.configPanel.close();
			if (cancelled[0] == false)
				owner.showBucketDialog();
		}
	}


	final S3ConfigController owner;
}
