/*
 * Keeps one shared table of named values and substitutes them into strings that use %name%
 * markers. The table holds the user name, home folder, host name, temp directory and date and time
 * pieces, plus registry folders and environment entries on Windows. The constructor fills the
 * table, records which names are paths, and then expands %...% references inside the stored
 * values. Each expand call rewrites the date entries, the now field and the shared Matcher.
 */
package com.cybelor.syncengine.support;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.SystemUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PathVariables {
	
	private final static Log log = LogFactory.getLog( PathVariables.class.getName() );
	
	private static PathVariables INSTANCE = new PathVariables();
	
	/** Keys of the variables that point to file paths. */
	private Set pathKeys = new HashSet();
	private Map variables = new HashMap();
	
	/**
	 * The regex means zero or more '%' followed by '%', so it matches any single '%'. As a result,
	 * find succeeds whenever the input contains one.
	 */
	private Pattern percentPattern = Pattern.compile( "%*%" );
	private Matcher percentMatcher = percentPattern.matcher( "" );
	private Date now;
	
	private PathVariables() {
		variables.put( "username", SystemUtils.USER_NAME );
		variables.put( "userprofile", SystemUtils.getUserHome().getAbsolutePath() );
		pathKeys.add( "userprofile" );
		variables.put( "computername", TextUtils.getLocalHostName() );
		
		if ( SystemUtils.JAVA_IO_TMPDIR.endsWith( SystemUtils.FILE_SEPARATOR ) ) {
    		variables.put( "temp", SystemUtils.JAVA_IO_TMPDIR.substring( 0, (SystemUtils.JAVA_IO_TMPDIR.length() - 1) ) );		
		}
		else {
			variables.put( "temp", SystemUtils.JAVA_IO_TMPDIR );
		}
		pathKeys.add( "temp" );
		
		if ( SystemInfo.isWindows() )
		{
			WindowsRegistry.collectRegistryPaths(pathKeys, variables);
		}

		updateDateVariables();
		expandAllValues();
				
	}
	
	/**
	 * @return a set of keys that refer to paths
	 */
	public final Set getPathKeys() {
		return pathKeys;
	}
	
	/**
	 * Refreshes the date and time variables from the current time.
	 */
	private void updateDateVariables() {
		
		now = new Date();
		
		variables.put( "date", new SimpleDateFormat("MM-dd-yyyy").format(now) );
		variables.put( "time", new SimpleDateFormat("hh:mm a").format(now) );
		variables.put( "datetime", new SimpleDateFormat("MM-dd-yyyy hh:mm a").format(now) );
		variables.put( "minute", new SimpleDateFormat("mm").format(now) );
		variables.put( "hour", new SimpleDateFormat("hh a").format(now) );
		variables.put( "day", new SimpleDateFormat("dd").format(now) );
		variables.put( "month", new SimpleDateFormat("MMM").format(now) );
		variables.put( "year", new SimpleDateFormat("yyyy").format(now) );
		
		variables.put( "monthyear", new SimpleDateFormat("MMM yyyy").format(now) );
		variables.put( "dayofweek", new SimpleDateFormat("EEEE").format(now) );		
	}

	/**
	 * Expands variable references contained in the stored variable values.
	 */
	private void expandAllValues() {
		// Makes a single pass in map order, so each reference resolves to whatever its target
		// holds at that moment. Only existing keys are put, both here and by updateDateVariables
		// inside expand, so the key set never changes during iteration.
		final Iterator variableIter = variables.keySet().iterator();
		while( variableIter.hasNext() ){
			final String oldKey = (String)variableIter.next();
			final String value;
			if ( ((String)variables.get( oldKey )).contains("%") ) {
				value = expand( (String)variables.get( oldKey ) );
			}
			else {
				value = (String)variables.get( oldKey );
			}
			variables.put( oldKey, value );
		}
		
	}

	public static PathVariables getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Expands a path
	 * @param pathStr The path which contains variables to be expanded
	 * @return the expanded path as a string or returns the original string if no variables were found
	 */
	public final String expand( final String pathStr ) {
		// Example with temp set to "/tmp": "%temp%/logs" splits into "", "temp" and "/logs".
		// "temp" is looked up, "/logs" starts with the separator and is copied as is, and the
		// empty token formats to an empty string, giving "/tmp/logs". The '%' signs never reach
		// the output.
		percentMatcher.reset( pathStr );
		if ( !percentMatcher.find() ) {
			//do not expand the percent item as there are no percent variables
			return pathStr;
		}
		updateDateVariables();
		
		final StringBuilder buf = new StringBuilder();
		final String[] tokens = pathStr.split("%");
		for( String token: tokens ) {
			if ( !token.endsWith( SystemUtils.FILE_SEPARATOR ) && !token.startsWith( SystemUtils.FILE_SEPARATOR ) ) {
				final String parsed;
				if ( variables.containsKey( token.toLowerCase() ) ) {
					parsed = (String)variables.get( token.toLowerCase() );
				}
				else {
					// A token that is not a variable is used as a SimpleDateFormat pattern. Here
					// 'm' means month and 'n' means minute, and "ddd"/"dddd" give the short/full
					// day name. If the pattern is invalid, the error is logged and the token is
					// kept as text.
					try {
						if (token.equals("ddd")) {
							token = "EEE";
						}
						if (token.equals("dddd")) {
							token = "EEEE";
						}
						parsed = new SimpleDateFormat(token.replace("m","M").replace("n", "m")).format(now);
					}
					catch ( IllegalArgumentException e ) {
						log.error( e );
						buf.append( token );
						continue;
					}
				}
				buf.append( parsed );
			}
			else {
				buf.append( token );
			}
		}
		return buf.toString();
	}
}
