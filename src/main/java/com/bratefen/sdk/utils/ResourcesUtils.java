/*
 * Looks up app resources by name at run time through getIdentifier on the application's own
 * package, and getXmlString adds a language prefix held in static state.
 */
package com.bratefen.sdk.utils;

import com.bratefen.sdk.FDApplication;

/**
 * desc：资源文件工具类
 */
public class ResourcesUtils {
    /**
     * Language prefix for getXmlString; it starts as "en" and only setLanguage changes it.
     */
    private static String sLanguage = "en";

    public static void setLanguage(String language) {
        if(language != null){
            // Lower-cased so that "EN" and "en" select the same keys; a null argument keeps the
            // current language.
            sLanguage = language.toLowerCase();
        }
    }

    public static String getXmlString(String strKey) {
        // Builds the name language_key: key "title" with language "en" reads "en_title". If no
        // such string exists, getIdentifier returns 0 and getString throws
        // Resources.NotFoundException.
        strKey = sLanguage + "_" + strKey;
        int nId = FDApplication.getInstance().getResources().getIdentifier(strKey, "string", FDApplication.getInstance().getPackageName());
        return FDApplication.getInstance().getResources().getString(nId);
    }

    public static int layout(String id){
        return getResourcesIdByName(id, "layout");
    }

    public static int id(String id){
        return getResourcesIdByName(id, "id");
    }

    public static int style(String id){
        return getResourcesIdByName(id, "style");
    }

    public static int anim(String id){
        return getResourcesIdByName(id, "anim");
    }

    public static int color(String id){
        return getResourcesIdByName(id, "color");
    }

    public static int drawable(String id){
        return getResourcesIdByName(id, "drawable");
    }

    public static int dimen(String id){
        return getResourcesIdByName(id, "dimen");
    }

    public static int array(String id){
        return getResourcesIdByName(id, "array");
    }

    /**
     * Returns 0 when the package has no resource of that name and type.
     */
    private static int getResourcesIdByName(String id, String type){
        return FDApplication.getInstance().getResources().getIdentifier(
                id, type,
                FDApplication.getInstance().getPackageName()
        );
    }
}
