/*
 * Looks up text by key in a resource bundle that is loaded once, when the class loads. A missing
 * key returns the key wrapped in exclamation marks, such as "!Foo.1!".
 */
package com.a.a.a;

public final class Messages {
    private static final java.util.ResourceBundle messages = java.util.ResourceBundle.getBundle("com.ikigames.rainbow.scenes.messages");

    public static String getMessage(String key) {
        String message;
        try {
            message = messages.getString(key);
        } catch (java.util.MissingResourceException ex) {
            message = '!' + key + '!';
        }

        return message;
    }
}
