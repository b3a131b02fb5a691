/*
 * Holds an include list and an exclude list of glob patterns, each first copied from the
 * SyncFileDefaults lists, plus a case-sensitivity flag. Each list is turned into one alternation
 * regex through TextUtils.globToRegex. Equality is decided only by comparing hashCode values, and
 * isDefault compares against a newly built instance.
 */
package com.cybelor.syncengine.domain.jobs;

import com.obnorix.common.domain.DomainObject;
import com.cybelor.syncengine.domain.SyncFileDefaults;
import com.cybelor.syncengine.support.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 *
 * Container class for containing the list of include file types,
 * exclude file types, and case sensitivity flag
 */
public class ExclusionSettings extends DomainObject{

    //Default include list
    private List includeExceptions = new ArrayList(SyncFileDefaults.includePatterns);
    //Default exclude list
    private List excludeExceptions = new ArrayList(SyncFileDefaults.excludePatterns);
    //Is matching case sensitive?
    private boolean isCaseSensitve = false;

    // getters and setters

    public List getIncludeExceptions() {
        // Returns the live list, so changes the caller makes alter this object's regex strings and
        // hash code.
        return includeExceptions;
    }

    public void setIncludeExceptions(List includeExceptions) {
        this.includeExceptions = includeExceptions;
    }

    public List getExcludeExceptions() {
        return excludeExceptions;
    }

    public void setExcludeExceptions(List excludeExceptions) {
        this.excludeExceptions = excludeExceptions;
    }

    public boolean isCaseSensitve() {
        return isCaseSensitve;
    }

    public void setCaseSensitve(boolean isCaseSensitve) {
        this.isCaseSensitve = isCaseSensitve;
    }

    // actual methods

    public String getIncludeRegExString()
    {
        // Gives an empty string when the list is null or has no entries.
        return buildRegEx(includeExceptions);
    }

    public String getExcludeRegExString()
    {
        return buildRegEx(excludeExceptions);
    }

    public final void addExcludeException(String exExpression)
    {
        // adds to the existing list instead of replacing it
        if(!this.excludeExceptions.contains(exExpression))
        {
            // Duplicates are skipped by List.contains, which compares by equals.
            this.excludeExceptions.add(exExpression);
        }
    }

    @Override
    public String toString()
    {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean returnMe = false;
        if(obj instanceof ExclusionSettings)
        {
            ExclusionSettings settings = (ExclusionSettings)obj;
            // Two settings count as equal exactly when the hashCode formula below gives the same
            // number for both.
            returnMe = settings.hashCode() == this.hashCode();
        }
        return returnMe;



    }

    @Override
    public int hashCode()
    {
        // Both lists must be non-null here; a null set through a setter makes this throw
        // NullPointerException, although buildRegEx accepts null.
        int returnMe = this.getIncludeExceptions().hashCode() * 39;
        // The case flag weights the exclude hash by 1 when case sensitive and by 2 otherwise; for
        // example, include hash 10 and exclude hash 5 with case-insensitive matching give 390 + 10
        // = 400.
        returnMe = returnMe + this.getExcludeExceptions().hashCode() * (this.isCaseSensitve() ? 1 : 2);
        return  returnMe;
    }

    /**
     * Builds a Regex given a list
     */
    private static String buildRegEx(List patternList)
    {
        String returnMe = "";
        StringBuilder buf = null;
        if(patternList != null && patternList.size() != 0)
        {
            // For ["*.tmp", "*.bak"] this builds "(" + globToRegex("*.tmp") + "|" +
            // globToRegex("*.bak") + ")".
            buf = new StringBuilder();
            buf.append('(');
            int count = 0;
            for(Iterator itr = patternList.iterator(); itr.hasNext();)
            {
                count = count + 1;
                // Puts a bar before every pattern except the first.
                if(count != 1)
                  buf.append('|');
                // An element that is not a String throws ClassCastException here.
                String exEx = (String) itr.next();

                buf.append(TextUtils.globToRegex(exEx));
            }

            buf.append(')');

            returnMe = buf.toString();
        }
        return returnMe;
    }

    /**
     * Utility method to check if this object = default
     */
    public static boolean isDefault(ExclusionSettings obj)
    {
        // Matches only settings whose lists hash like the default pattern lists and that are
        // case-insensitive; a null argument fails the instanceof check and gives false.
        return (new ExclusionSettings()).equals(obj);

    }


}
