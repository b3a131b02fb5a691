// Stand-in for the ElephantDrive SDK's BackupSet: a named set of backed-up objects.
package ElephantDrive.DataSet;

public class BackupSet {
	private final String name;

	public BackupSet(String name) {
		this.name = name;
	}
}
