package com.obnorix.common.domain;

import java.io.Serializable;

import org.apache.commons.beanutils.BeanUtils;

/**
 * The superclass of all domain objects.
 */
public class DomainObject implements Serializable 
{   
	
	/**
     * Copy another object's properties to the current (this) object.
     * This method copies values silently.
     *
     * @param source
     */
	public void setSilently(Object source) {
		try {
            // Copies each readable property of source onto the matching writable property of this
            // object. Any failure, even an Error, is only printed, and this object may be left
            // partly copied.
            BeanUtils.copyProperties(this, source);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
	
    /**
     * Copy another object's properties to the current (this) object.
     *
     * @param source
     * @throws Exception
     */
    public void set(Object source) throws Exception {
        try {
            BeanUtils.copyProperties(this, source);
        } catch (Throwable t) {
            // Wraps any Throwable, including an Error, in one checked Exception type for callers.
            throw new Exception(t);
        } 
    }  
}
