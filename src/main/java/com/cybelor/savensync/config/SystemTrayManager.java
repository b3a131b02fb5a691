/*
 * Static holder for the application's system-tray icon and its popup menu. installTray builds the
 * menu (show window, show messages, stop sync, exit), creates the icon, and then calls
 * installIcon, which adds the icon to the tray only when the user preferences allow it. The other
 * methods act on that shared icon and menu. They return without effect when installTray created no
 * icon, and several also do nothing while the icon is not in the tray. The class also picks the
 * Swing look and feel, schedules main-window changes on the Swing thread, and saves the window
 * bounds into the application properties.
 */
package com.cybelor.savensync.config;

import com.cybelor.savensync.AppContext;

import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;

import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SystemTrayManager {

    final static Log log = LogFactory.getLog(SystemTrayManager.class.getName());
    private static TrayIcon trayIcon;
    private static SystemTray systemTray;
    /**
     * True only between a successful add to the tray and a successful removal. displayMessage,
     * setToolTip and setTrayImage do nothing while it is false.
     */
    private static boolean trayInstalled;
    private static MenuItem buyNowItem;
    private static MenuItem stopSyncItem;
    /**
     * Package-visible so ShowWindowTask can disable it once the window is showing.
     */
    static MenuItem showItem;

    static {
        trayInstalled = false;
        buyNowItem = null;
        stopSyncItem = null;
        showItem = null;
    }

    /**
     * The tooltip delays apply to every Swing tooltip, because ToolTipManager is shared: 300 ms
     * before a tooltip appears and 20,000 ms before it is dismissed.
     */
    public static void installTray(boolean mainFrameVisible) {
        // Set the tool tip timeouts
        final ToolTipManager toolTipManager;
        (toolTipManager = ToolTipManager.sharedInstance()).setInitialDelay(300);
        toolTipManager.setDismissDelay(20000);

        try {
            boolean isVisible = mainFrameVisible;

            // Create the system tray
            if (SystemTray.isSupported()) {
                PopupMenu popupMenu;
                systemTray = SystemTray.getSystemTray();

                // Load the image that will be used for the system tray
                Image img = AppBootstrap.getSmallAppImage();

                // Create the pop-up menu and its menu items
                popupMenu = new PopupMenu();

                MenuItem i;

                showItem = new MenuItem("Show Folder-Twin");
                showItem.addActionListener(new ShowWindowListener());
                // Enabled only while the main frame starts hidden, since showing an already
                // visible window has no use.
                showItem.setEnabled(!isVisible);
                popupMenu.add(showItem);

                i = new MenuItem("Show Messages");
                i.addActionListener(new ActionDispatchListener());
                popupMenu.add(i);
                popupMenu.addSeparator();

                stopSyncItem = new MenuItem("Stop Sync");
                stopSyncItem.addActionListener(new DelegatingActionListener());
                // Starts disabled; setStopSyncEnabled(true) turns it on.
                stopSyncItem.setEnabled(false);
                popupMenu.add(stopSyncItem);

                popupMenu.addSeparator();
                i = new MenuItem("Exit Folder-Twin");
                i.addActionListener(new InvokeLaterListener());
                popupMenu.add(i);

                // Create the tray icon
                trayIcon = new TrayIcon(img, AppBootstrap.getWindowTitle(), popupMenu);
                // Scales the image to whatever icon size the tray uses.
                trayIcon.setImageAutoSize(true);
                RestoreWindowListener listener = new RestoreWindowListener();
                trayIcon.addActionListener(listener);
            } else {
                // On this path trayIcon stays null, so installIcon and the other tray methods
                // return early.
                log.warn(AppContext.getMessages().getMessage("gui.systray.traynotsupported"));
            }

            // If the system tray should be shown on startup, then display the icon
            installIcon();
        } catch (Throwable t) {
            // Any failure is logged and not rethrown, so startup carries on without a tray.
            log.error(AppContext.getMessages().getMessage("gui.systray.errorinitializingtray"), t);
        }
    }

    /**
     * Chooses the look and feel in this order: the system look and feel when cmdProp.nativeui is
     * true, else the class named by the "ui" system property, else Nimbus. If setting it fails,
     * the error is logged and the current look and feel stays.
     */
    public static void configureLookAndFeel() {
        try {
            String lookAndFeel = System.getProperty("ui");
            boolean useNativeUi = CommandLineProperties.getBooleanProperty("cmdProp.nativeui");
            if (useNativeUi) {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            } else {
                if (lookAndFeel != null) {
                    UIManager.setLookAndFeel(lookAndFeel);
                } else {
                    UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
                }
            }

            String laf = UIManager.getLookAndFeel().getName();
            AppContext.setSourceDir(laf);
            if (log.isDebugEnabled()) {
                log.debug("Look and feel - " + UIManager.getLookAndFeel().getName());
            }
        } catch (Exception e) {
            log.error(e);
        }
    }

    /**
     * Repeated calls with the same value change nothing, because the buyNowItem null checks guard
     * both insertion and removal.
     */
    public static void setBuyNowVisible(boolean visible) {
        if (trayIcon == null) {
            return;
        }

        if (visible) {
            if (buyNowItem == null) {
                buyNowItem = new MenuItem("Buy Now");
                buyNowItem.addActionListener(new LaunchListener());
                // Inserts just before the last item. With the six items built by installTray
                // (show, messages, separator, stop sync, separator, exit), the count is 6, so the
                // new item goes in at index 5 and exit moves to index 6.
                trayIcon.getPopupMenu().insert(buyNowItem, trayIcon.getPopupMenu().getItemCount() - 1);

            }
        } else {
            if (buyNowItem != null) {
                // Removes by position, not by object. With 7 items, index 7 - 2 = 5 is the buy-now
                // item, as long as the menu has not changed since it was inserted.
                trayIcon.getPopupMenu().remove(trayIcon.getPopupMenu().getItemCount() - 2);
                buyNowItem = null;
            }
        }
    }

    public static void setStopSyncEnabled(boolean enable) {
        if ((trayIcon == null) || (stopSyncItem == null)) {
            return;
        }
        stopSyncItem.setEnabled(enable);
    }

    public static void disableShowItem(boolean disable) {
        if ((trayIcon == null) || (showItem == null)) {
            return;
        }
        showItem.setEnabled(false);
    }

    public static void installIcon() {
        if (!AppContext.getApplicationProperties().isUseSystemTray() || (trayIcon == null)) {
            return;
        }

        try {
            // Adding an icon that is already in the tray raises IllegalArgumentException, which
            // leaves trayInstalled unchanged.
            systemTray.add(trayIcon);
            trayInstalled = true;
        } catch (IllegalArgumentException iae) {
            // The icon is already in the tray
        } catch (Throwable t) {
            log.error(AppContext.getMessages().getMessage("gui.systray.errorinstallingicon"), t);
        }
    }

    public static void removeIcon() {
        if (!trayInstalled || (trayIcon == null)) {
            return;
        }

        try {
            systemTray.remove(trayIcon);
            trayInstalled = false;
        } catch (Throwable t) {
            log.error(AppContext.getMessages().getMessage("gui.systray.errorremovingicon"), t);
        }
    }

    public static void displayMessage(String title, String text) {
        if (!trayInstalled || (trayIcon == null)) {
            return;
        }

        try {
            // Shows the text as an INFO balloon from the tray icon. A failure is logged together
            // with the message text.
            trayIcon.displayMessage(title, text, TrayIcon.MessageType.INFO);
        } catch (Throwable t) {
            log.error(AppContext.getMessages().getMessage("gui.systray.errordisplayingtraymessage", text), t);
        }
    }

    public static void setToolTip(String toolTipText) {
        if (!trayInstalled || (trayIcon == null)) {
            return;
        }
        trayIcon.setToolTip(toolTipText);
    }

    public static void setTrayImage(String image) {
        if (!trayInstalled || (trayIcon == null)) {
            return;
        }
        // Looks up the image by name through AppBootstrap.getImage and replaces the icon image
        // with it.
        trayIcon.setImage(AppBootstrap.getImage(image));
    }

    public static boolean isTrayInstalled() {
        return trayInstalled;
    }

    public static void setFirstItemEnabled(boolean enable) {
        if (trayIcon != null) {
            trayIcon.getPopupMenu().getItem(0).setEnabled(!enable);
        }
    }

    public static void showMainFrame(boolean show) {
        // Always passes true as the exit argument of updateMainFrame.
        updateMainFrame(show, true);
    }

    public static void updateMainFrame(boolean show, boolean exit) {
        final QuitTask changeStateTask = new QuitTask(exit, show);

        // The QuitTask runs later on the Swing event thread, so this method returns before the
        // window has changed.
        SwingUtilities.invokeLater(changeStateTask);
    }

    // Remembers the main window's size and position in the application properties
    static void saveMainFrameBounds() {
        ApplicationProperties properties = AppContext.getApplicationProperties();
        // Does nothing when there is no main window. The size and both coordinates are each read
        // from the window at the time of this call.
        if (AppContext.getMainWindow() != null) {
            if (log.isDebugEnabled()) {
                log.debug(AppContext.getMessages().getMessage("gui.shuttingdown"));
            }
            properties.setMainFrameSize(AppContext.getMainWindow().getSize());
            properties.setMainFrameX(AppContext.getMainWindow().getX());
            properties.setMainFrameY(AppContext.getMainWindow().getY());
        }
    }
}
