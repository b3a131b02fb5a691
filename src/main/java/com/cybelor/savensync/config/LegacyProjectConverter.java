/*
 * Reads a legacy project text file line by line into a Project. A line starting with [S begins a
 * job whose next five lines are key=value pairs. A line starting with [C is followed by two lines
 * of /-separated settings tokens, which give schedules, filters, reporting and the sync mode. The
 * mode token retypes and renames only jobs already added, so it affects jobs whose sections came
 * before it. Problems are collected without duplicates and become an HTML question for the user;
 * an empty string means there were none.
 */
package com.cybelor.savensync.config;

import com.cybelor.savensync.AppContext;
import com.cybelor.syncengine.domain.Project;
import com.cybelor.syncengine.domain.Schedule;
import com.cybelor.syncengine.domain.SyncJobNames;
import com.cybelor.syncengine.domain.VFSPathConfig;
import com.cybelor.syncengine.domain.jobs.FileSynchronizationJob;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;

/**
 * Converts legacy project files to the current project format and collects
 * the conversion problems into a message for the user.
 */
public final class LegacyProjectConverter {

	/**
	 * Kept per instance and never cleared, so each file needs a new converter or earlier problems
	 * reappear in its message.
	 */
	private List problems = new ArrayList();

	public final String convertFile(File file, Project project)
			throws FileNotFoundException {
		StringBuilder buf;
		Scanner scanner = new Scanner(file);
		try {
			String line;

			while (scanner.hasNextLine()) {
				line = scanner.nextLine();

				if (line.startsWith("[S")) {
					FileSynchronizationJob job = new FileSynchronizationJob();

					// Exactly five following lines are consumed, whatever they hold; unknown keys,
					// including a section header caught among them, are ignored by
					// convertFileSyncHelper.
					for (int i = 0; i < 5; i++) {
						if (scanner.hasNextLine()) {
							line = scanner.nextLine();
							convertFileSyncHelper(line, job);
						}
					}

					// The ID is chosen before the job is added, so nextJobName sees only the
					// earlier jobs.
					job.setFileSynchronizationJobID(SyncJobNames
							.nextJobName(false, project));
					project.addFileSynchronizationJob(job);
				} else if (line.startsWith("[C")) {

					for (int i = 0; i < 2; i++) {
						if (scanner.hasNextLine()) {
							line = scanner.nextLine();
							convertProjectSettings(line, project);
						}
					}
				}
			}

			project
					.setProjectNotes(AppContext
							.getMessages()
							.getMessage(
									"project.converter.notes"));
		} finally {
			scanner.close();
		}

		// Each problem becomes a "<br>-" line, and the text ends with the continue question that
		// AppBootstrap shows in a confirm dialog.
		if (problems.size() > 0) {
			buf = new StringBuilder();
			buf.append("<HTML>");
			buf.append("<b>").append(
					AppContext.getMessages().getMessage(
							"project.converter.ranintoproblems", file.getName()))
					.append("</b><br>");
			for (Iterator i = problems.iterator(); i.hasNext();) {
				buf.append("<br>-" + (String) i.next());
			}

			buf.append("<br><br>").append(
					AppContext.getMessages().getMessage("general.doyouwanttocontinue"))
					.append("</html>");

			return buf.toString();
		}

		return "";
	}

	/**
	 * Applies one "key=value" line of a legacy job section to the job.
	 */
	private void convertFileSyncHelper(String line,
			FileSynchronizationJob job) {
		Scanner s;
		String id;
		String val;
		s = new Scanner(line);

		// Only the first two '='-separated tokens count: "Description=" gives an empty value
		// through the caught exception, and "Description=a=b" keeps only "a".
		s.useDelimiter("=");
		if (s.hasNext()) {
			id = s.next();
			val = "";
			try {
				val = s.next();
			} catch (NoSuchElementException ex) {
			}

			if ("Position".equals(id)) {
				if (!"".equals(val)) {
					// A "-" disables the job, and any other non-empty value enables it.
					job.setJobEnabled(!"-".equals(val));
				}
			} else if ("Description".equals(id)) {
				if (!"".equals(val)) {
					job.setFileSynchronizationJobName(val);
					// Names containing "-to-" are flagged as generated, so the mode token can
					// rebuild them later.
					job
							.setAutomaticNameCreation(val
									.contains("-to-"));
				}
			} else if ("Source Folder".equals(id)) {
				// A path object is set even when the value is empty.
				VFSPathConfig path = new VFSPathConfig();

				if (!"".equals(val)) {
					path.setDestinationDirectory(val);
				}

				job.setSourcePath(path);
			} else if ("Target Folder".equals(id)) {
				VFSPathConfig path = new VFSPathConfig();

				if (!"".equals(val)) {
					path.setDestinationDirectory(val);
				}

				// A job gets a single target stored as a one-element list; a second Target Folder
				// line replaces it.
				ArrayList list = new ArrayList();
				list.add(path);
				job.setTargetPaths(list);
			} else if ("Sub-folders".equals(id)) {
				if (!"".equals(val)) {
					// A "-1" includes sub-folders, and any other non-empty value excludes them.
					job.setIncludeSubfolders("-1"
							.equals(val));
				}
			}
		}

		s.close();
	}

	/**
	 * Applies one "/"-separated line of legacy project settings to the project.
	 */
	private void convertProjectSettings(String line, Project project) {
		Scanner s;

		s = new Scanner(line);

		// Tokens are tested in order and the first matching prefix wins; a NoSuchElementException
		// ends only the current token.
		s.useDelimiter("/");

		String id = "";

		while (s.hasNext()) {
			try {
				id = s.next();

				if (id.startsWith("Settings")) {
					continue;
				} else if (id.startsWith("F")) {
					// not converted
				} else if (id.startsWith("1")) {
					// not converted
				} else if (id.startsWith("2")) {
					// not converted
				} else if (id.startsWith("O:")) {
					String modeCode;

					String mode;
					String modeNameBase;

					// "O:2" gives standardJobWithDeletions and names like "Standard Mode
					// w/Deletions: <source> -to- <target>". Codes 4 to 6 and unknown codes fall
					// back to standardJob, with a problem noted for 4 to 6.
					modeCode = id.substring(2);

					if ("1".equals(modeCode)) {
						mode = "biDirectionalJob";
						modeNameBase = "Bi-Directional Mode: ";
					} else if ("2".equals(modeCode)) {
						mode = "standardJobWithDeletions";
						modeNameBase = "Standard Mode w/Deletions: ";
						addProblem("'Replicate source to target' mode has been renamed to 'Standard Mode w/Deletions'");
					} else if ("3".equals(modeCode)) {
						mode = "standardJobWithDeletionsAndOverwrite";
						modeNameBase = "Standard Mode w/Deletions and Overwrite: ";
						addProblem("'Replicate with exact match' mode has been renamed to 'Standard Mode w/Deletions and Overwrite'");
					} else {
						mode = "standardJob";
						modeNameBase = "Standard Mode w/o Deletions: ";
						if ("4".equals(modeCode)) {
							addProblem(AppContext.getMessages().getMessage(
									"project.converter.deletematchingtarget.dne"));
						} else if ("5".equals(modeCode)) {
							addProblem(AppContext.getMessages().getMessage(
									"project.converter.deletefilteredfiles.dne"));
						} else if ("6".equals(modeCode)) {
							addProblem(AppContext.getMessages().getMessage(
									"project.converter.deleteemptyfolders.dne"));
						}
					}

					// Applied to every job added so far; only jobs flagged as generated get their
					// names rebuilt, using the first target path.
					for (FileSynchronizationJob j : project
							.getFileSynchronizationJobs()) {
						j.setFileSynchronizationMode(mode);
						if (j.isAutomaticNameCreation()) {
							StringBuffer buf = new StringBuffer();
							buf.append(modeNameBase).append(
									j.getSourcePath().getFriendlyUri()).append(
									" -to- ").append(
									((VFSPathConfig) j.getTargetPaths().get(0)).getFriendlyUri());
							j.setFileSynchronizationJobName(buf.toString());
						}
					}
				} else if (id.startsWith("I:")) {
					// Filters are ';'-separated and merged into the project's existing include or
					// exclude list.
					parseExceptionList(id.substring(2), project
							.getExclusionSettings().getIncludeExceptions());
				} else if (id.startsWith("E:")) {
					parseExceptionList(id.substring(2), project
							.getExclusionSettings().getExcludeExceptions());
				} else if (id.startsWith("L+")) {
					project.setXmlReportingEnabled(true);
					project.setXmlReportingPath(id.substring(2));
				} else if (id.startsWith("L-")) {
					project.setXmlReportingEnabled(false);
					project.setXmlReportingPath(id.substring(2));
				} else if (id.startsWith("LM")) {
					// Spaces are removed first, so "LM 500" gives 500. A non-numeric value throws
					// NumberFormatException, which the catch below does not handle, so it leaves
					// convertFile.
					project.setXmlReportingMaxSize(Integer.parseInt(
							id.replace(" ", "").substring(2)));
				} else if (id.startsWith("LB")) {
					project.setXmlReportingMaxNum((Integer.parseInt(
							id.replace(" ", "").substring(2))));
				} else if (!id.startsWith("S+") && !id.startsWith("S-")) {
					if (id.startsWith("Y+")) {
						project.setOpenFileManagerOption(true);
						// "Y+30:5" keeps the digits before ':' and gives 30; "Y+30" also gives 30.
						if ((id.substring(2).contains(":")))
							project
									.setOpenFileManagerTimer((Integer.parseInt(id
											.replace(" ", "").substring(2)
											.substring(0, (id.replace(" ", ""))
													.substring(2).indexOf(":")))));
						else
							project
									.setOpenFileManagerTimer((Integer.parseInt(id
											.replace(" ", "").substring(2))));
					} else if (id.startsWith("Y-")) {
						project.setOpenFileManagerOption(false);
						project
								.setOpenFileManagerTimer(Integer.parseInt(id
										.replace(" ", "").substring(2)));
					} else if ("P1".equals(id)) {
						project.setPerformanceMode(1);
					} else if ("P2".equals(id)) {
						project.setPerformanceMode(0);
					} else if ("CS".equals(id) || "CS+".equals(id)) {
						addProblem(AppContext.getMessages().getMessage(
								"project.converter.runatshutdown.dne"));
					} else if ("CS-".equals(id)) {
						// not converted
					} else if ("U".equals(id)) {
						// not converted
					} else if ("U+".equals(id)) {
						// not converted
					} else if ("U-".equals(id)) {
						// not converted
					} else if ("R".equals(id)) {
						// not converted
					} else if ("R+".equals(id)) {
						// not converted
					} else if ("R-".equals(id)) {
						// not converted
					} else if ("LV2".equals(id)) {
						// not converted
					} else if ("LV1".equals(id)) {
						// not converted
					} else if ("LV0".equals(id)) {
						// not converted
					} else if (id.startsWith("T")) {
						// The whole token, T prefix included, is passed on, because T0 to T4 are
						// read there as schedule types.
						parseScheduleList(id, project.getScheduleList());
					}
				}
			} catch (NoSuchElementException ex) {
			}
		}
		s.close();
	}

	/**
	 * Blank entries, single-space entries and values already in the list are not added.
	 */
	private static void parseExceptionList(String exceptionList, List list) {
		Scanner s;
		String val;
		s = new Scanner(exceptionList);

		s.useDelimiter(";");

		while (s.hasNext()) {
			val = null;
			try {
				val = s.next();
				if (!"".equals(val) && !" ".equals(val)
						&& !list.contains(val)) {
					list.add(val);
				}
			} catch (NoSuchElementException ex) {
				ex.printStackTrace();
			}
		}
		s.close();
	}

	private void parseScheduleList(String scheduleList, List list) {
		Scanner s;
		String val;
		Schedule schedule;
		s = new Scanner(scheduleList);

		// schedules are separated by ';', their fields by ':'
		s.useDelimiter(";");

		while (s.hasNext()) {
			schedule = new Schedule();
			val = null;
			try {
				val = s.next();

				parseScheduleToken(val, schedule);

				// Types 0 and 4 are forced to mode 0. Fields the mode or type does not use are
				// then cleared: mode 0 keeps a start time only for types 1 and 3 and a start date
				// only for type 1, mode 1 drops the end, mode 3 drops both dates, and weekdays
				// stay only for type 3.
				if (schedule.getScheduleType() == 0
						|| schedule.getScheduleType() == 4) {
					schedule.setScheduleMode(0);
				}

				if (schedule.getScheduleMode() == 0) {
					if (schedule.getScheduleType() != 1
							&& schedule.getScheduleType() != 3) {
						schedule.setStartTime(-1);
					}
					if (schedule.getScheduleType() != 1) {
						schedule.setStartDate(null);
					}
					schedule.setEndDate(null);
					schedule.setEndTime(-1);
				} else if (schedule.getScheduleMode() == 1) {
					schedule.setEndDate(null);
					schedule.setEndTime(-1);
				} else if (schedule.getScheduleMode() == 3) {
					schedule.setStartDate(null);
					schedule.setEndDate(null);
				}

				if (schedule.getScheduleType() != 3) {
					schedule.setDaysSelected(null);
				}

				// Duplicates, as judged by Schedule.equals, are dropped.
				if (!list.contains(schedule)) {
					list.add(schedule);
				}

			} catch (NoSuchElementException ex) {
				ex.printStackTrace();
			}
		}

		s.close();
	}

	private static void parseScheduleToken(String schedule, Schedule s) {
		String val;
		Scanner sc;

		sc = new Scanner(schedule);

		sc.useDelimiter(":");

		while (sc.hasNext()) {
			val = null;
			try {
				val = sc.next();

				if ("T0".equals(val)) {
					s.setScheduleType(0);
				} else if ("T1".equals(val)) {
					s.setScheduleType(1);
				} else if ("T2".equals(val)) {
					s.setScheduleType(2);
				} else if ("T3".equals(val)) {
					s.setScheduleType(3);
				} else if ("T4".equals(val)) {
					s.setScheduleType(4);
				} else if (val.startsWith("I")) {
					// run every interval, given in seconds
					int interval;
					// "I-1" leaves the interval unset. Other values are rounded down to one unit:
					// "I5400" gives 1 hour (type 2), "I150" gives 2 minutes (type 1), "I3600"
					// gives 60 minutes because only values over 3600 count as hours, and "I45"
					// stays 45 seconds (type 0). Hours are capped at 23.
					if (!"-1".equals(val.substring(1))) {
						interval = Integer.parseInt(val
								.substring(1));

						if (interval > 60 * 60) {
							int remainder = interval % (60 * 60);
							if (remainder > 0) {
								interval -= remainder;
							}
							interval = interval / (60 * 60);
							if (interval > 23)
								interval = 23;
							// hours
							s.setRunEveryType(2);
						} else if (interval > 60) {
							int remainder = interval % 60;
							if (remainder > 0) {
								interval -= remainder;
							}
							interval = interval / 60;
							// minutes
							s.setRunEveryType(1);
						} else {
							// SECONDS
							s.setRunEveryType(0);
						}

						s.setRunEvery(interval);
					}
				} else if (val.startsWith("SD")) {
					// start date, yyyyMMdd
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
					try {
						s.setStartDate(sdf.parse(val
								.substring(2)));
					} catch (ParseException pe) {
						pe.printStackTrace();
					}
				} else if (val.startsWith("ST")) {
					// start time, HHmm
					int offset = 0;
					// HHmm becomes milliseconds and is shifted by the zone's standard offset:
					// getOffset includes daylight saving, and adding one hour back while in
					// daylight time cancels it. In a UTC+1 zone, "ST0930" gives 34,200,000 −
					// 3,600,000 = 30,600,000 ms, in either season.
					if (Calendar.getInstance().getTimeZone().inDaylightTime(
							new Date())) {
						offset = 60 * 60 * 1000;
					}
					s
							.setStartTime(Integer.parseInt(val.substring(
									2, 4))
									* 60L * 60L * 1000L
									+ Integer.parseInt(val.substring(4))
									* 60L * 1000L
									- Calendar.getInstance().getTimeZone()
											.getOffset(new Date().getTime())
									+ offset);
				} else if (val.startsWith("ED")) {
					// end date, yyyyMMdd
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
					try {
						s.setEndDate(sdf.parse(val
								.substring(2)));
					} catch (ParseException pe) {
						pe.printStackTrace();
					}
				} else if (val.startsWith("ET")) {
					// end time, HHmm
					int offset = 0;
					// Same conversion as the start time.
					if (Calendar.getInstance().getTimeZone().inDaylightTime(
							new Date())) {
						offset = 60 * 60 * 1000;
					}
					s
							.setEndTime(Integer.parseInt(val.substring(
									2, 4))
									* 60L * 60L * 1000L
									+ Integer.parseInt(val.substring(4))
									* 60L * 1000L
									- Calendar.getInstance().getTimeZone()
											.getOffset(new Date().getTime())
									+ offset);
				} else if (val.startsWith("DO")) {
					// selected weekdays, one flag per day
					ArrayList list = new ArrayList();
					// "DO" is followed by seven flags: the first six map to days 1 to 6 and the
					// seventh to day 0, so "DO1000001" selects days 1 and 0. Shorter tokens throw
					// StringIndexOutOfBoundsException, which is not caught here.
					for (int i = 0; i < 6; i++) {
						if ("1".equals(val.substring(i + 2,
								i + 3))) {
							list.add(i + 1);
						}
					}

					// the last flag maps to day 0
					if ("1".equals(val.substring(8, 9)))
						list.add(0);

					int[] i = new int[list.size()];
					for (int count = 0; count < list.size(); count++) {
						i[count] = ((Integer) list.get(count))
								.intValue();
					}
					s.setDaysSelected(i);
				}

				// mode
				if (!val.contains("S-") && val.contains("S+")) {
					s.setScheduleMode(1);
				}

				if (!val.contains("R-") && val.contains("R+")) {
					s.setScheduleMode(2);
				}
				if (!val.contains("W-") && val.contains("W+")) {
					s.setScheduleMode(3);
				}
			} catch (NoSuchElementException ex) {
				// no elements found
			}
		}
		sc.close();
	}

	/**
	 * Each message is kept once, so a repeated mode code yields a single line.
	 */
	private void addProblem(String msg) {
		if (!problems.contains(msg)) {
			problems.add(msg);
		}
	}
}
