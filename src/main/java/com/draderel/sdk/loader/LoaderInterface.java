/*
 * Static facade that gathers loader-side facilities behind one class: the loader version, native
 * request encoding and response decoding, the stored plugin version as text, a user id, and class
 * lookup through the plugin loader.
 */
package com.draderel.sdk.loader;

import android.content.Context;

import com.draderel.sdk.loader.core.JniInterface;
import com.draderel.sdk.loader.utils.AwardUidProvider;

public class LoaderInterface {
    public static int getLoaderVersion(){
        return SdkPaths.getLoaderVersion();
    }

    public static byte[] getRequestData(Context context, String json){
        return JniInterface.getRequestData(context, json);
    }

    public static byte[] getResonseString(byte[] srcInfo){
        return JniInterface.getResonseString(srcInfo);
    }

    public static String getPlugVersionCode(Context context){
        return String.valueOf(PlugStore.getPlugVersion(context));
    }

    public static String getUID(Context context){
        return AwardUidProvider.getAwardUid(context);
    }

    public static Class getClassJniInterfacce(String className){
        return LoaderHelper.getClassJniInterfacce(className);
    }


}
