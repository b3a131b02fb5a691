package com.obnorix.common.config;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.logging.LogFactory;

/**
 * Resolves bundle messages for one locale and caches the parsed MessageFormat for each locale and
 * key.
 */
public class MessageResources implements Serializable
{
    private Locale locale = Locale.getDefault();
    private ResourceBundle bundle = null;
    /**
     * Raw map guarded by synchronizing on itself; it maps locale-qualified keys to parsed
     * MessageFormat objects.
     */
    private HashMap    messageCache = new HashMap();

    static
    {
        LogFactory.getLog(MessageResources.class.getName());
    }

    /**
     * Constructs a MessageResources object using the resource bundle with the supplied base
     * name and locale string.
     *
     * @param baseName The resource bundle base name
     * @param locale The string representation of the desired locale
     */
    public MessageResources(final String baseName,final String locale)
    {
        if(org.apache.commons.lang.StringUtils.isEmpty(locale))
        {
            this.locale = Locale.getDefault();
        }
        else
        {
            // The whole string becomes the language code; a country part such as "_US" is not
            // split out into its own field.
            this.locale = new Locale(locale);
        }

        // getBundle throws MissingResourceException when no bundle matches, so construction fails
        // rather than leaving bundle null.
        this.bundle = ResourceBundle.getBundle(baseName, this.locale);
    }

     /**
     * Returns the formatted message for a key.
     *
     * @param key The lookup key.
     * @return The formatted message.
     */
     public final String getMessage(final String key)
    {
        // With a null argument array, any {n} placeholders in the pattern are printed literally.
        return formatMessage(key, null);
    }

    /**
     * Returns the formatted message for a key.
     *
     * @param key The lookup key.
     * @param obj0 The message first argument.
     * @return The formatted message.
     */
    public final String getMessage(final String key, final Object obj0)
    {
         return formatMessage(key, new Object[]{obj0});
    }

    /**
     * Returns the formatted message for a key.
     *
     * @param key The lookup key.
     * @param obj0 The message first argument.
     * @param obj1 The message second argument.
     * @return The formatted message.
     */
    public final String getMessage(final String key, final Object obj0, final Object obj1)
    {
        return formatMessage(key, new Object[]{obj0, obj1});
    }

    /**
     * Returns the formatted message for a key.
     *
     * @param key The lookup key.
     * @param obj0 The message first argument.
     * @param obj1 The message second argument.
     * @param obj2 The message third argument.
     * @return The formatted message.
     */
    public final String getMessage(final String key, final Object obj0, final Object obj1, final Object obj2)
    {
        return formatMessage(key, new Object[]{obj0, obj1, obj2});
    }

    /**
     * Returns the formatted message for a key.
     *
     * @param key The lookup key.
     * @param obj0 The message first argument.
     * @param obj1 The message second argument.
     * @param obj2 The message third argument.
     * @param obj3 The message fourth argument.
     * @return The formatted message.
     */
    public final String getMessage(final String key, final Object obj0, final Object obj1, final Object obj2, final Object obj3)
    {
        return formatMessage(key, new Object[]{obj0, obj1, obj2, obj3});
    }

    /**
     * Returns the formatted message for a key.
     *
     * @param key The lookup key.
     * @param args The array of arguments to be passed to the MessageFormat object to format the message with.
     * @return The formatted message.
     */
    private String formatMessage(final String key, final Object[] args) {
        MessageFormat format = null;
        if(bundle == null) return "";
        Locale locale = this.locale;
        if (locale == null)
        {
            locale = Locale.getDefault();
        }
        // The cache key is the locale string, a dot and the message key, e.g. locale "fr" and key
        // "title" give "fr.title".
        final String localeKey = (locale == null ? "" : locale.toString()) + "." + key;
        // The lookup and the insert share one lock so two threads cannot both parse and store the
        // same pattern.
        synchronized (this.messageCache)
        {
            format = (MessageFormat)this.messageCache.get(localeKey);
            if (format == null)
            {
                try
                {
                    final String formatString = bundle.getString(key);
                    if (formatString == null)
                    {
                        return "";
                    }
                    format = new MessageFormat(formatString);
                    format.setLocale(locale);
                    this.messageCache.put(localeKey, format);
                }
                catch (final MissingResourceException e)
                {
                    // Missing keys are not cached, so every call for them repeats the bundle
                    // lookup and returns an empty string.
                    return "";
                }
            }
        }

        return format.format(args);
    }
}
