/*
 * Holds two public string constants, an app ID and an account ID.
 */
package norritor.savestatus.globalClasses;

public class StartAppConstant {

    public static final String APP_ID = "YOUR_STARTAPP_APP_ID";
    public static final String ACCOUNT_ID = "YOUR_STARTAPP_ACCOUNT_ID";

}
