/*
 * Holds the user's application-wide preferences as a versioned configuration bean: window sizes
 * and positions, language, tray and startup options, update timing and file-comparison settings.
 * Each value has a plain getter and setter, so the whole object can be written out and read back
 * property by property. The three recent-path lists are the only fields with extra logic. Their
 * add methods keep each list newest-first, with no repeated entries and at most ten items. Other
 * classes reach the single shared instance through AppContext. For example, ProjectRegistry pushes
 * saved project paths onto it, and SystemTrayManager copies the main window's bounds into it.
 */
package com.cybelor.savensync.config;

import com.obnorix.common.config.VersionedConfiguration;
import com.cybelor.syncengine.domain.VFSPathConfig;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

public class ApplicationProperties implements VersionedConfiguration {

    /**
     * The stored version is read and written through getVersion and setVersion. It is separate
     * from getApplicationPropertiesVersion, which ignores this field.
     */
    private String version = "1.0";
    private String defaultLanguage = "";
    /**
     * Stays null until a size is set, for example when SystemTrayManager.saveMainFrameBounds
     * copies the current window size here. Readers must handle null.
     */
    private Dimension mainFrameSize = null;
    private int mainFrameX = 25;
    private int mainFrameY = 25;
    private Dimension messageDisplaySize = AppConfig.WINDOW_SIZE;
    private int messageDisplayX = -1;
    private int messageDisplayY = -1;
    /**
     * Raw lists. The source and target lists hold VFSPathConfig entries and the project list holds
     * String paths, each with the newest entry at index 0.
     */
    private List recentSourcePaths = new ArrayList();
    private List recentTargetPaths = new ArrayList();
    private List recentProjectPaths = new ArrayList();
    private boolean reopenLast = true;
    /**
     * The default follows AppConfig.PLATFORM_SUPPORTED. SystemTrayManager.installIcon checks this
     * flag and adds no tray icon while it is false.
     */
    private boolean useSystemTray = AppConfig.PLATFORM_SUPPORTED;
    private boolean showApplicationHints = true;
    private long lastUpdateRun = 0;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds, one day.
     */
    private long timeBetweenUpdates = 24 * 60 * 60 * 1000L;
    private boolean showWarningBeforeRun = true;
    private String previousFDTarget = "";
    private String projectToRunAtStartup = "";
    private String startupOptions = "";
    private String projectToRunAtShutdown = "";
    private boolean ignoreMillisWhenComparingFiles = true;
    private int edMillisComparisonBuffer = 5000;
    private boolean startWithWizard = false;	// if true then bring up the start wizard on startup instead of the main window

    public ApplicationProperties() {
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public void setVersion(String inVersion) {
        this.version = inVersion;
    }

    /**
     * Always returns the fixed "1.0", whatever the version field currently holds.
     */
    @Override
    public String getApplicationPropertiesVersion() {
        return "1.0";
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public void setDefaultLanguage(String inDefaultLanguage) {
        this.defaultLanguage = inDefaultLanguage;
    }

    public Dimension getMainFrameSize() {
        return mainFrameSize;
    }

    public void setMainFrameSize(Dimension inDimension) {
        this.mainFrameSize = inDimension;
    }

    public int getMainFrameX() {
        return mainFrameX;
    }

    public void setMainFrameX(int inMainFrameX) {
        this.mainFrameX = inMainFrameX;
    }

    public int getMainFrameY() {
        return mainFrameY;
    }

    public void setMainFrameY(int inMainFrameY) {
        this.mainFrameY = inMainFrameY;
    }

    public Dimension getMessageDisplaySize() {
        return messageDisplaySize;
    }

    public void setMessageDisplaySize(Dimension inMessageDisplaySize) {
        this.messageDisplaySize = inMessageDisplaySize;
    }

    public int getMessageDisplayX() {
        return messageDisplayX;
    }

    public void setMessageDisplayX(int inMessageDisplayX) {
        this.messageDisplayX = inMessageDisplayX;
    }

    public int getMessageDisplayY() {
        return messageDisplayY;
    }

    public void setMessageDisplayY(int inMessageDisplayY) {
        this.messageDisplayY = inMessageDisplayY;
    }

    public List getRecentSourcePaths() {
        return recentSourcePaths;
    }

    /**
     * The given list is stored as is, not copied, so later add and clear calls change that same
     * list object. A null list would make those calls throw NullPointerException.
     */
    public void setRecentSourcePaths(List inRecentPaths) {
        this.recentSourcePaths = inRecentPaths;
    }

    /**
     * Moves the path to the front, using the equals method of VFSPathConfig. For example, [A, B,
     * C] plus B removes B to give [A, C], then inserts it to give [B, A, C], and nothing is
     * trimmed. Adding a new D to a full list of 10 trims the list to 9 and then inserts D, giving
     * 10 again.
     */
    public final void addRecentSourcePath(VFSPathConfig config) {
        if (recentSourcePaths.contains(config)) {
            recentSourcePaths.remove(config);
        } else {
            while (recentSourcePaths.size() >= 10) { // drop the oldest entries so the list stays below 10
                recentSourcePaths.remove(recentSourcePaths.size() - 1);
            }
        }

        recentSourcePaths.add(0, config);
    }

    public List getRecentTargetPaths() {
        return recentTargetPaths;
    }

    public void setRecentTargetPaths(List inRecentPaths) {
        this.recentTargetPaths = inRecentPaths;
    }

    /**
     * Same move-to-front and ten-entry cap as addRecentSourcePath, applied to the target list.
     */
    public final void addRecentTargetPath(VFSPathConfig config) {
        if (recentTargetPaths.contains(config)) {
            recentTargetPaths.remove(config);
        } else {
            while (recentTargetPaths.size() >= 10) { // drop the oldest entries so the list stays below 10
                recentTargetPaths.remove(recentTargetPaths.size() - 1);
            }
        }

        recentTargetPaths.add(0, config);
    }

    /**
     * Clears only the source and target lists; the recent project list is left as it is.
     */
    public final void clearRecentSourceAndTargetPaths() {
        recentSourcePaths.clear();
        recentTargetPaths.clear();
    }

    public List getRecentProjectPaths() {
        return recentProjectPaths;
    }

    public void setRecentProjectPaths(List inRecentPaths) {
        this.recentProjectPaths = inRecentPaths;
    }

    /**
     * Same move-to-front and ten-entry cap, for project file paths compared as Strings.
     * ProjectRegistry calls this after each successful save or saveAs.
     */
    public final void addRecentProjectPath(String inRecentPath) {
        if (recentProjectPaths.contains(inRecentPath)) {
            recentProjectPaths.remove(inRecentPath);
        } else {
            while (recentProjectPaths.size() >= 10) { // drop the oldest entries so the list stays below 10
                recentProjectPaths.remove(recentProjectPaths.size() - 1);
            }
        }

        recentProjectPaths.add(0, inRecentPath);
    }

    /**
     * Returns the newest project path, or "" when the list is empty. The cast throws
     * ClassCastException if setRecentProjectPaths stored a list with a non-String first element.
     */
    public String getLastRecentProjectPath() {
        if (recentProjectPaths.size() > 0) {
            return (String) recentProjectPaths.get(0);
        } else {
            return "";
        }
    }


    /**
     * List.remove(Object) drops only the first equal entry. Because the add methods never leave a
     * duplicate behind, that one removal takes the path out completely.
     */
    public final void removeRecentProjectPath(String projectPath) {
        if (recentProjectPaths.contains(projectPath)) {
            recentProjectPaths.remove(projectPath);
        }
    }

    public final void clearRecentProjectPaths() {
        recentProjectPaths.clear();
    }

    public boolean isReopenLast() {
        return reopenLast;
    }

    public void setReopenLast(boolean reopenLastProject) {
        this.reopenLast = reopenLastProject;
    }

    public boolean isUseSystemTray() {
        return useSystemTray;
    }

    public void setUseSystemTray(boolean useSystemTray) {
        this.useSystemTray = useSystemTray;
    }

    public boolean isShowApplicationHints() {
        return showApplicationHints;
    }

    public void setShowApplicationHints(boolean s) {
        this.showApplicationHints = s;
    }

    public long getLastUpdateRun() {
        return lastUpdateRun;
    }

    public void setLastUpdateRun(long lastUpdate) {
        this.lastUpdateRun = lastUpdate;
    }

    public long getTimeBetweenUpdates() {
        return timeBetweenUpdates;
    }

    public void setTimeBetweenUpdates(long time) {
        this.timeBetweenUpdates = time;
    }

    public boolean isShowWarningBeforeRun() {
        return showWarningBeforeRun;
    }

    public void setShowWarningBeforeRun(boolean showWarningBeforeRun) {
        this.showWarningBeforeRun = showWarningBeforeRun;
    }

    public String getProjectToRunAtStartup() {
        return projectToRunAtStartup;
    }

    public void setProjectToRunAtStartup(String projectToRunAtStartup) {
        this.projectToRunAtStartup = projectToRunAtStartup;
    }

    public String getStartupOptions() {
        return startupOptions;
    }


    public void setStartupOptions(String options) {
        this.startupOptions = options;
    }

    public String getProjectToRunAtShutdown() {
        return projectToRunAtShutdown;
    }

    public void setProjectToRunAtShutdown(String projectToRunAtShutdown) {
        this.projectToRunAtShutdown = projectToRunAtShutdown;
    }

    public String getPreviousFDTarget() {
        return previousFDTarget;
    }

    public void setPreviousFDTarget(String previousFDTarget) {
        this.previousFDTarget = previousFDTarget;
    }

    public boolean isIgnoreMillisWhenComparingFiles() {
        return ignoreMillisWhenComparingFiles;
    }

    public void setIgnoreMillisWhenComparingFiles(boolean ignoreMillisWhenComparingFiles) {
        this.ignoreMillisWhenComparingFiles = ignoreMillisWhenComparingFiles;
    }

    public int getEdMillisComparisonBuffer() {
        return edMillisComparisonBuffer;
    }

    public void setEdMillisComparisonBuffer(int edMillisComparisonBuffer) {
        this.edMillisComparisonBuffer = edMillisComparisonBuffer;
    }

    public boolean isStartWithWizard() {
        return startWithWizard;
    }

    public void setStartWithWizard(boolean startWithWizard) {
        this.startWithWizard = startWithWizard;
    }

    @Override
    public String toString() {
        // Builds the text by reflection over every field, so fields added later show up without
        // changing this method.
        return ToStringBuilder.reflectionToString(this);
    }
}
