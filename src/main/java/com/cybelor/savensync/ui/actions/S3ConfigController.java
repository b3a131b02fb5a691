/*
 * Drives two S3 dialogs, one for choosing a default or custom bucket and one for browsing the
 * account's buckets. Each show method stores the parent, path config and callback in shared
 * fields, and the listener and thread classes created here get this controller so they can read
 * and act on that state. closeDialogs runs the callback once for each dialog that exists and
 * disposes it, so the callback runs twice when both dialogs were created. Buckets are listed
 * through jets3t, using the path config's username and plaintext password as AWS credentials.
 */
package com.cybelor.savensync.ui.actions;

import com.cybelor.savensync.AppContext;
import com.cybelor.savensync.config.AppConfig;
import com.cybelor.savensync.ui2.BucketNameDialog;
import com.cybelor.savensync.ui2.S3BucketNameDialog;
import com.cybelor.syncengine.service.Action2;
import com.cybelor.syncengine.domain.VFSPathConfig;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jets3t.service.S3Service;
import org.jets3t.service.S3ServiceException;
import org.jets3t.service.impl.rest.httpclient.RestS3Service;
import org.jets3t.service.model.S3Bucket;
import org.jets3t.service.security.AWSCredentials;

/**
 * S3 Account Settings Controller
 * 
 *
 */
public class S3ConfigController {

    /**
     * Package-visible logger, reachable from the helper classes in this package.
     */
    static final Log LOG = LogFactory.getLog(S3ConfigController.class);

    /**
     * The fields below are package-private state set by the show methods and read back by helpers
     * that were given this controller.
     */
    BucketNameDialog settingsDialog = null;
    S3BucketNameDialog bucketDialog = null;
    VFSPathConfig pathConfig = null;
    /**
     * An empty name selects the default option in showBucketSelection and skips the listing thread
     * in showS3Config.
     */
    String bucketName = "";
    String destinationDirectory = "";
    JDialog parentDialog = null;
    ProgressDisplay configPanel = null;
    /**
     * Run by closeDialogs once for each non-null dialog.
     */
    private Action2 listener = null;

    /**
     * Shows the S3 bucket name selection dialog.
     */
    public final void showBucketSelection(JDialog parent, VFSPathConfig paths, Action2 callback) {
        // A new dialog is built on every call, so the listeners added below go onto a fresh
        // instance each time.
        settingsDialog = new BucketNameDialog(parent, false);
        this.parentDialog = parent;
        this.pathConfig = paths;
        this.bucketName = paths.getS3BucketName();
        this.listener = callback;

        settingsDialog.setTitle("S3 Bucket Name Selection");
        settingsDialog.bucketTitleLabel.setText("Select an S3 Bucket Name");

        // determine the state of the radio button options

        // no bucket set, use the default
        if (bucketName.equals("")) {
            settingsDialog.defaultBucketRadio.setSelected(true);
            settingsDialog.customBucketRadio.setSelected(false);
        }

        // default bucket found, set default accordingly
        else if (bucketName.equals(pathConfig.getUsername() + "_" + "Save-N-Sync")) {
            // The default name is the username plus "_Save-N-Sync"; for username user1 it is
            // user1_Save-N-Sync.
            settingsDialog.defaultBucketRadio.setSelected(true);
            settingsDialog.customBucketRadio.setSelected(false);
        }

        // default was not selected, the user wants to use a custom set
        else {
            settingsDialog.defaultBucketRadio.setSelected(false);
            settingsDialog.customBucketRadio.setSelected(true);

            // Only the custom case contacts S3 here; if listing fails, an error is shown and the
            // dialog falls back to the default option.
            try {
                loadBucketList();
            } catch (S3ServiceException s3e) {
                LOG.error(s3e);
                JOptionPane.showMessageDialog(
                        settingsDialog,
                        AppContext.getMessages().getMessage("gui.s3config.accountunavailable"),
                        "Save-N-Sync v" + AppConfig.VERSION,
                        JOptionPane.ERROR_MESSAGE);

                settingsDialog.defaultBucketRadio.setSelected(true);
                settingsDialog.customBucketRadio.setSelected(false);
            }
        }

        // the bucket list is only enabled for a custom bucket
        settingsDialog.bucketList.setEnabled(settingsDialog.customBucketRadio.isSelected());
        settingsDialog.defaultBucketRadio.addActionListener(new BucketToggleListener(this));
        settingsDialog.customBucketRadio.addActionListener(new S3AccountCheckListener(this));
        settingsDialog.okButton.addActionListener(new DeferredRefreshListener(this));
        settingsDialog.cancelButton.addActionListener(new DismissListener(this));
        settingsDialog.helpButton.addActionListener(new S3HelpListener(this));

        settingsDialog.setMinimumSize(settingsDialog.getSize());
        settingsDialog.setLocationRelativeTo(parent);
        // Because the dialog is modal, setVisible blocks until it is hidden, so this method
        // returns only after the user finishes.
        settingsDialog.setModal(true);
        settingsDialog.setVisible(true);

    }

    /**
     * Load the available bucket list to the GUI
     * 
     */
    final void loadBucketList() throws S3ServiceException {
        // Clears earlier entries first; if listAllBuckets throws, the list is left empty.
        settingsDialog.bucketList.removeAll();

        AWSCredentials credentials = new AWSCredentials(pathConfig.getUsername(), pathConfig.getPlaintextPassword());
        S3Service s3Service = new RestS3Service(credentials);
        // listAllBuckets makes a network request and throws S3ServiceException on failure, which
        // goes to the caller.
        S3Bucket[] buckets = s3Service.listAllBuckets();

        if (settingsDialog != null) {
            for (S3Bucket b : buckets) {
                settingsDialog.bucketList.add(b.getName());
            }
        }
    }

    /**
     * Each non-null dialog fires the callback before being hidden and disposed; the dialog fields
     * keep their references afterwards.
     */
    protected final void closeDialogs() {
        if (settingsDialog != null) {
            if (listener != null) {
                listener.execute();
            }

            settingsDialog.setVisible(false);
            settingsDialog.dispose();
        }
        if (bucketDialog != null) {
            if (listener != null) {
                listener.execute();
            }

            bucketDialog.setVisible(false);
            bucketDialog.dispose();
        }
    }

    /**
     * Shows the S3 configuration dialog.
     */
    public final void showS3Config(JDialog parent, VFSPathConfig paths, Action2 callback) {
        // This method never makes the dialog visible; showBucketDialog does that.
        bucketDialog = new S3BucketNameDialog(parent, false);
        this.parentDialog = parent;
        this.pathConfig = paths;
        this.bucketName = paths.getS3BucketName();
        this.destinationDirectory = paths.getDestinationDirectory();
        this.listener = callback;

        bucketDialog.setTitle(AppContext.getMessages().getMessage("gui.s3config.title"));
        bucketDialog.titleLabel.setText(AppContext.getMessages().getMessage("gui.s3config.titlecaption"));

        bucketDialog.okButton.addActionListener(new DeferredActionListener4(this));
        bucketDialog.cancelButton.addActionListener(new CloseListener2(this));
        bucketDialog.helpButton.addActionListener(new StartupHelpListener(this));

        try {
            // The progress display is created once and reused on later calls.
            if (configPanel == null) {
                configPanel = new ProgressDisplay(parentDialog);
            }

            // Listing runs on a separate BucketListingThread, started only when a bucket name is
            // already set.
            if (!"".equals(bucketName)) {
                Thread t = new BucketListingThread(this);
                t.start();
            }
            bucketDialog.list.getItemCount();

        } catch (S3ServiceException s3e) {
            // On failure an error is shown and logged, and closeDialogs also fires the callback.
            JOptionPane.showMessageDialog(
                    parent,
                    AppContext.getMessages().getMessage("gui.s3config.bucketunavailable"),
                    "Save-N-Sync v" + AppConfig.VERSION,
                    JOptionPane.ERROR_MESSAGE);

            LOG.error(s3e);
            closeDialogs();
        }

    }

    /**
     * Shows the bucket dialog if any items were listed, otherwise reports that
     * none are available and closes the dialogs.
     */
    final void showBucketDialog() {
        // An empty list shows an error and closes the dialogs, which fires the callback; otherwise
        // the dialog opens modally and blocks until it is dismissed.
        if (bucketDialog.list.getItemCount() > 0) {
            bucketDialog.setMinimumSize(bucketDialog.getSize());
            bucketDialog.setLocationRelativeTo(parentDialog);
            bucketDialog.setModal(true);
            bucketDialog.setVisible(true);
        } else {
            JOptionPane.showMessageDialog(
                    parentDialog,
                    AppContext.getMessages().getMessage("gui.s3config.foldersunavailable"),
                    "Save-N-Sync v" + AppConfig.VERSION,
                    JOptionPane.ERROR_MESSAGE);
            closeDialogs();
        }
    }

}
