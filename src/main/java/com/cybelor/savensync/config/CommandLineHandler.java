/*
 * Turns the program's command-line arguments into application settings. The constructor registers
 * every recognised option once, and parseArgs then parses one argument array against them. A help,
 * version or system-information flag prints to standard out and ends in an
 * ExitApplicationException. Any other recognised flags are copied into CommandLineProperties under
 * "cmdProp." keys for the rest of the application to read. The parsed CommandLine is kept in a
 * field that the private lookup helpers share.
 */
package com.cybelor.savensync.config;

import com.cybelor.savensync.StartApplication;
import com.cybelor.syncengine.support.SystemInfo;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public final class CommandLineHandler {
  
    /** The parser */
    private CommandLineParser parser;
    
    /** The command line options used for this class */
    private Options options;
    
    /** The <code>CommandLine</code> object */
    private CommandLine commandLine;
    
    /**
     * Constructor.
     */
    public CommandLineHandler() {
        super();
        
        // GnuParser matches a token such as "-si" or "-as" against the multi-letter short names
        // registered below as a whole, rather than splitting it into single letters.
        parser = new GnuParser();
        options = new Options();
        commandLine = null;
        
        if (options == null) {
            options = new Options();
        }
        // Each addOption call takes a short name, a long name, whether the option takes a value,
        // and the description that HelpFormatter prints.
        options.addOption("h", "help", false, "print help message and exit");
        options.addOption("u", "u", false, "enable native ui");
        options.addOption("v", "version", false, "print the application version information and exit");
        options.addOption("si", "systemInfo", false, "print system information and exit");
       
        // commands
        options.addOption("a", "autorun", false, "automatically scan the selected project or source/target pair at start");
        options.addOption("as", "autoschedule", false, "automatically run the selected project at start according to its set schedule");
        options.addOption("z", "closeafterrun", false, "close the application after the run is complete (requires '-a')");
        options.addOption("m", "hideduringrun", false, "hide the application during the run (requires '-a')");
      
        // source and target, and operation mode for the new job-to-be
        OptionBuilder.withArgName("file");
        // OptionBuilder keeps these settings in static state until create builds the option and
        // clears them. Each group of calls must therefore end with create before the next group
        // starts, or its settings leak into the next option.
        OptionBuilder.hasArg();
        OptionBuilder.withLongOpt("project");
        OptionBuilder.withDescription("project to open at start");
        options.addOption(OptionBuilder.create("0"));

        OptionBuilder.withArgName("folder");
        OptionBuilder.hasArg();
        OptionBuilder.withLongOpt("source");
        OptionBuilder.withDescription("source folder to use to create a new job (requires '-target')");
        options.addOption(OptionBuilder.create("1"));

        OptionBuilder.withArgName("folder");
        OptionBuilder.hasArg();
        OptionBuilder.withLongOpt("target");
        OptionBuilder.withDescription("target folder to use to create a new job (requires '-source')");
        options.addOption(OptionBuilder.create("2"));

        // The value is stored as the raw text given, such as "2". This class does not check it
        // against the listed choices.
        OptionBuilder.withArgName("0/1/2/3");
        OptionBuilder.hasArg();
        OptionBuilder.withLongOpt("opmode");
        OptionBuilder.withDescription("operation mode to use to create a new job (requires '-source' and '-target')");
        options.addOption(OptionBuilder.create("o"));

        OptionBuilder.withArgName("t/f");
        OptionBuilder.hasArg();
        OptionBuilder.withLongOpt("subfolders");
        OptionBuilder.withDescription("include sub-folders option to use to create a new job (requires '-source' and '-target')");
        options.addOption(OptionBuilder.create("i"));
    }

    /**
     * Parses the command line arguments 
     * @param  args The command line arguments.
     */
    public final void parseArgs(String[] args) throws ExitApplicationException, CommandLineArgumentException {
        try {
            // If parse throws, commandLine keeps its previous value. On a first call that value is
            // null, so hasFlag returns false and getArgValue returns null.
            commandLine = parser.parse(options, args);
            
            // Only one of the help, version and system-information requests is handled, in that
            // order. Any other flags in the same call are ignored because each branch throws
            // before the else block.
            if (hasFlag("h")) {
                    HelpFormatter formatter = new HelpFormatter();
                    formatter.printHelp("java " + StartApplication.class.getName(), options);
                // sneakyThrow never returns normally. Writing "throw" in front of it lets the
                // compiler see that this branch ends here.
                throw sneakyThrow(new ExitApplicationException());
                }
            else if (hasFlag("v")) {
                System.out.println(
                        "Version: Save-N-Sync " + AppConfig.BUILD_TAG + " (" + "January 6, 2010" + ")");
                throw sneakyThrow(new ExitApplicationException());
            }
            else if (hasFlag("si")) {
                System.out.println(SystemInfo.getSystemInfo());
                throw sneakyThrow(new ExitApplicationException());
            }      
            else {
                // Flags are copied independently. For example, args {"-0", "my.sns", "-a"} set
                // cmdProp.project to "my.sns" and cmdProp.autorun to "true", and no other
                // properties are set.
                if (hasFlag("u")) CommandLineProperties.setProperty("cmdProp.nativeui", "true");
    
                if (hasFlag("0")) CommandLineProperties.setProperty("cmdProp.project", getArgValue("0"));
                if (hasFlag("1")) CommandLineProperties.setProperty("cmdProp.source", getArgValue("1"));
                if (hasFlag("2")) CommandLineProperties.setProperty("cmdProp.target", getArgValue("2"));
                if (hasFlag("o")) CommandLineProperties.setProperty("cmdProp.opmode", getArgValue("o"));
                if (hasFlag("i")) CommandLineProperties.setProperty("cmdProp.subfolders", getArgValue("i"));
                
                if (hasFlag("a")) CommandLineProperties.setProperty("cmdProp.autorun", "true");
                if (hasFlag("as")) CommandLineProperties.setProperty("cmdProp.autoschedule", "true");
                
                if (hasFlag("z")) CommandLineProperties.setProperty("cmdProp.closeafterrun", "true");
                if (hasFlag("m")) CommandLineProperties.setProperty("cmdProp.hideduringrun", "true");
                
                if (hasFlag("f")) CommandLineProperties.setProperty("cmdProp.f", "true");
            }

        }
        catch (ParseException e) {
            // something went wrong
            e.printStackTrace();
        }
    }
  
    /**
     * Gets the command line argument's value (or param)
     * 
     * @param argString  The argument string
     * 
     * @return  The parameter's value or <code>null</code> if none specified
     */
    private String getArgValue(String argString) {
        // Returns null both before any parse and when the option was not given on the command
        // line.
        if (commandLine == null)
            return null; 
        else 
            return commandLine.getOptionValue(argString);
    }
    
    /**
     * Determines if the flag was set on the command line
     * 
     * @param flagString  The flag to look for
     * 
     * @return  <code>true</code> if the flag was set, <code>false</code> otherwise
     */
    private boolean hasFlag(String flagString) {
        // The null check covers calls made before parseArgs has stored a parsed command line.
        if (commandLine == null)
            return false;
        else if (commandLine.hasOption(flagString))
            return true;
        else
            return false;
    }
    
    /**
     * Prints the formatted usage of this class to standard out.
     */
    public final void printUsage() {
        // Prints the same usage text that the -h flag prints, without throwing.
        HelpFormatter formatter = new HelpFormatter();
            formatter.printHelp("java " + StartApplication.class.getName(), options);
    }

    /**
     * Throws the given exception without it being declared by the caller.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter T is unchecked and erased at runtime. The compiler
        // therefore treats the checked exception as if it needed no declaration, and the original
        // exception object is thrown unchanged.
        throw (T) thrown;
    }

}
