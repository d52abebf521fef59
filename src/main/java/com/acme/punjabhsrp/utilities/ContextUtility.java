package com.acme.punjabhsrp.utilities;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * A utility class that does nothing more than hold static references to the current {@link android.app.Activity},
 * the application and the active service.
 * DO NOT hold long-lived references to the activity within your code except through this API. This will result in memory leaks.
 */
public class ContextUtility {

    /**
     * A reference to the android application.
     */
    protected static Application sApplication;

    /**
     * A reference to the active service.
     */
    protected static Service sService;

    /**
     * A reference to the active {@link android.app.Activity}.
     */
    protected static Activity sActivity;

    /**
     * Determines if this utility class has been initialized with an {@link android.app.Activity}.
     *
     * @return true if SetActivity() has been called with a non-null {@link android.app.Activity} reference.
     */
    public static boolean ActivityIsInitialized() {
        return (sActivity != null);
    }

    /**
     * Sets the reference to the application.
     *
     * @param application a reference to the application itself.
     */
    public static void SetApplication(Application application) {
        sApplication = application;
    }

    /**
     * Sets the reference to the active service.
     *
     * @param service a reference to the service.
     */
    public static void SetService(Service service) {
        sService = service;
    }

    /**
     * Sets the reference to the active {@link android.app.Activity}.
     *
     * @param activity a reference to the activity.
     */
    public static void SetActivity(Activity activity) {
        sActivity = activity;
    }

    /**
     * Gets a reference to the Context.
     *
     * @return The first set of Activity, Application or Service, or null if none is set.
     */
    public static Context GetContext() throws IllegalStateException {
        // Preference order is activity, then application, then service. Returns null when none is
        // set, and callers that dereference the result will then throw.
        return (sActivity != null ? sActivity :
                (sApplication != null ? sApplication :
                        (sService != null ? sService : null)));
    }

    /**
     * Gets the ApplicationContext from either the Activity or the Service
     *
     * @return ApplicationContext according to the current state, if any
     * @throws IllegalStateException if no Activity, Service or Application has been set
     */
    public static Context GetApplicationContext() throws IllegalStateException {
        if (sActivity == null && sService == null) {
            if (sApplication != null) {
                return sApplication.getApplicationContext();
            }
            throw new IllegalStateException("You must call Cllearwork.Init() from your Activity or Service's onCreate()");
        }
        return (sActivity == null ? sService.getApplicationContext() : sActivity.getApplicationContext());
    }

    /**
     * Get the current application package name from the Context.
     *
     * @return the package name
     */
    public static String GetPackageName() {
        // Throws a NullPointerException if no context of any kind has been set.
        return GetContext().getPackageName();
    }

    /**
     * Gets the activity.
     *
     * @return the current activity
     */
    public static Activity GetActivity() {
        return sActivity;
    }
}
