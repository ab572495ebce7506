/*
 * Looks up resource ids by name and type at run time in the package given to init, and reads
 * strings through them. init must run before any other method, since they all use the static
 * context.
 */
package com.sysaria.sdk.external.playtime;

import android.content.Context;

public class ResourceIds {
    private static Context appContext;
    private static String packageName;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        packageName = context.getPackageName();
    }

    public static int getDrawableId(String name) {
        return getResourceId(name, "drawable");
    }

    public static int getIdRes(String name) {
        return getResourceId(name, "id");
    }

    public static int getLayoutRes(String name) {
        return getResourceId(name, "layout");
    }

    public static String getString(String key) {
        return appContext.getString(getResourceId(key, "string"));
    }

    public static int getStyleRes(String name) {
        return getResourceId(name, "style");
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists; the string getters
     * then ask for id 0, which Resources rejects with NotFoundException.
     */
    public static int getResourceId(String name, String defType) {
        return appContext.getResources().getIdentifier(name, defType,
                packageName);
    }

    public static String getFormattedString(String name, Object... args) {
        return appContext.getString(getResourceId(name, "string"), args);
    }

    public static int getAnimRes(String name) {
        return getResourceId(name, "anim");
    }
}
