// Stand-in for the ElephantDrive SDK's object types: folders from OBJTYPE_MIN_DIR up to OBJTYPE_MAX_DIR, files from 200.
package ElephantDrive.Core;

public class ThreadXData {
	public static final int OBJTYPE_MIN_DIR = 100;
	public static final int OBJTYPE_DIR = 100;
	public static final int OBJTYPE_SCHED_ROOT = 101;
	public static final int OBJTYPE_MAX_DIR = 200;
	public static final int OBJTYPE_FILE = 200;
	public static final int OBJTYPE_ENC_FILE = 201;
}
