package com.a.a.a;

public final class Messages {
    /**
     * The bundle loads once when the class initialises; a missing bundle leaves it null, so every
     * key then reads as "!key!".
     */
    private static java.util.ResourceBundle messages = null;

    static {
        try {
            messages = java.util.ResourceBundle.getBundle("com.ikigames.rainbow.scenes.messages");
        } catch (java.util.MissingResourceException ex) {
            messages = null;
        }
    }

    public static String getMessage(String key) {
        String message;
        if (messages == null) {
            return '!' + key + '!';
        }
        try {
            message = messages.getString(key);
        } catch (java.util.MissingResourceException ex) {
            // A missing key yields "!key!" instead of throwing, so an absent translation shows on
            // screen.
            message = '!' + key + '!';
        }

        return message;
    }
}
