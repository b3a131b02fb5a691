/*
 * A small versioned configuration bean that holds a default language and a raw list of project
 * status entries. It follows the same version handling as ApplicationProperties: a stored version
 * field that a serializer can set, next to a fixed properties version.
 */
package com.cybelor.savensync.config;

import com.obnorix.common.config.VersionedConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

public class ProjectStatus implements VersionedConfiguration {
     private String version = "1.0";
     private String defaultLanguage = "";
     private List projectStatus = new ArrayList();

     public ProjectStatus() {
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
     * Fixed at "1.0", independent of the stored version field.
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

     public List getProjectStatus() {
          return projectStatus;
     }


     /**
      * Stores the given list itself, so changes the caller makes to it later also show here.
      */
     public void setProjectStatus(List inList) {
          this.projectStatus = inList;
     }


    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
