/*
 * Loads the settings shipped with the game into one shared instance. load reads the assets file as
 * UTF-8, parses it, copies every top-level key into configMap, then builds a fresh SZSDKBaseInfo
 * and SZSDKConfig from named keys, with the game id taken from the manifest instead. getBaseInfo
 * and getSdkConfig answer null until load has run. A missing or malformed file becomes an empty
 * JSON object, so every field takes its default rather than failing.
 */
package com.sysaria.sdk.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.config.SZSDKConfig;
import com.sysaria.sdk.config.SZSDKConstant;
import com.sysaria.sdk.utils.JSONUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the settings the game ships: the game id from the manifest meta-data, everything else from
 * the assets file CONFIG_FILE under SZSDKConstant's key names.
 */
public class SZBaseConfigHelper {

    static final String CONFIG_FILE = "sysaria_sdk_config.json";

    private static SZBaseConfigHelper instance;

    private SZSDKBaseInfo baseInfo;
    private SZSDKConfig sdkConfig;
    private final Map<String, Object> configMap = new HashMap<>();

    public static SZBaseConfigHelper getInstance() {
        // Made on the first call and kept for the life of the process; later calls get the same
        // object.
        if (instance == null) {
            instance = new SZBaseConfigHelper();
        }
        return instance;
    }

    public void load(Context context) {
        JSONObject config = JSONUtils.string2JSON(readAsset(context, CONFIG_FILE));
        // configMap is never cleared, so a second load overwrites shared keys and keeps ones the
        // new file lacks; a JSON null is stored as JSONObject.NULL.
        Iterator<String> keys = config.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            configMap.put(key, config.opt(key));
        }
        baseInfo = new SZSDKBaseInfo();
        baseInfo.gameId = readGameId(context);
        // A missing or non-numeric package id becomes 0.
        baseInfo.packageId = JSONUtils.getInt(config, SZSDKConstant.PACKAGE_ID_NAME);
        baseInfo.packageChannel = config.optString(SZSDKConstant.PACKAGE_CHANNEL_NAME, SZSDKConstant.SDK_DEFAULT_PACKAGE_CHANNEL);
        baseInfo.packagePluginName = JSONUtils.getString(config, SZSDKConstant.PACKAGE_PLUGIN_NAME);
        baseInfo.sdkDefault = JSONUtils.getString(config, SZSDKConstant.SDK_DEFAULT_NAME);
        baseInfo.platform = JSONUtils.getString(config, SZSDKConstant.SDK_PLATFORM);
        baseInfo.baseCommUrl = JSONUtils.getString(config, SZSDKConstant.SDK_BASE_COMM_URL);
        sdkConfig = new SZSDKConfig(JSONUtils.getString(config, SZSDKConstant.SDK_SUPPORT_PACKAGE_NAME),
                JSONUtils.getString(config, SZSDKConstant.SDK_LOGIN_SUPPORT_NAME),
                JSONUtils.getString(config, SZSDKConstant.SDK_PAY_SUPPORT_NAME),
                JSONUtils.getString(config, SZSDKConstant.SDK_ANALYTIC_SUPPORT_NAME));
    }

    private String readGameId(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            // The value may be an int or a string in the manifest; String.valueOf turns 1001 into
            // "1001", and a missing app entry, bundle or key yields "".
            if (metaData != null && metaData.get(SZSDKConstant.META_GAME_ID_NAME) != null) {
                return String.valueOf(metaData.get(SZSDKConstant.META_GAME_ID_NAME));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    private String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Bytes are gathered first and decoded once, so a UTF-8 character split across two
            // 4096-byte reads stays whole.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            SGameLog.e("read " + name + " failed: " + e);
            return "";
        }
    }

    public SZSDKBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public SZSDKConfig getSdkConfig() {
        return sdkConfig;
    }

    /**
     * The live map, not a copy: a caller's changes are seen by every other caller.
     */
    public Map<String, Object> getConfigMap() {
        return configMap;
    }
}
