/*
 * Keeps small values in one private SharedPreferences file and seals passwords with an AES-GCM key
 * held in the Android Keystore. put chooses the typed setter from the value's runtime type and get
 * reads by the default's type, so a key must be read with the type it was written with. decrypt
 * expects the layout encrypt writes: the IV first, then the cipher text with its tag.
 */
package com.sysaria.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class SPUtils {

    private static final String FILE_NAME = "sysaria_sdk";

    private static final String SECRET_KEY_ALIAS = "sysaria_sdk_secret";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            // Nothing to store; a later get answers its default.
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types go in as text, e.g. a Double 1.5 as "1.5", so they read back only with a
            // String default.
            editor.putString(key, String.valueOf(value));
        }
        // apply updates memory at once and disk later, so a get straight after sees the new value.
        editor.apply();
    }

    // Returns a value of the default's type, or the default when the key is missing.
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (!sp.contains(key)) {
            return defaultValue;
        }
        try {
            // A null default or an unlisted type such as Double skips every branch and returns the
            // default even when the key exists.
            if (defaultValue instanceof String) {
                return sp.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                return sp.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Long) {
                return sp.getLong(key, (Long) defaultValue);
            } else if (defaultValue instanceof Float) {
                return sp.getFloat(key, (Float) defaultValue);
            }
        } catch (ClassCastException e) {
            // stored under another type: treat as missing
        }
        return defaultValue;
    }

    /** The AES key that seals stored passwords; it stays in the Android Keystore. */
    private static SecretKey secretKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // Made on first use and reused after, so values sealed earlier stay readable while the
        // alias exists.
        if (keyStore.containsAlias(SECRET_KEY_ALIAS)) {
            return (SecretKey) keyStore.getKey(SECRET_KEY_ALIAS, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder(SECRET_KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }

    /** A password as it is stored: base64 of the 12-byte IV and the AES-GCM text; "" when it can't be sealed. */
    public static String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // No IV is given: the keystore picks a fresh random one for each call, which getIV
            // then reads back.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey());
            byte[] iv = cipher.getIV();
            byte[] text = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // copyOf puts the IV at the front of a buffer long enough for both, and arraycopy
            // appends the text: a 12-byte IV plus a 5-byte password and its 16-byte tag gives 33
            // bytes.
            byte[] sealed = Arrays.copyOf(iv, iv.length + text.length);
            System.arraycopy(text, 0, sealed, iv.length, text.length);
            return Base64.encodeToString(sealed, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including a null password, gives "" instead of an exception.
            return "";
        }
    }

    /** The password that encrypt sealed; a value an earlier version stored unsealed is returned as it is. */
    public static String decrypt(String stored) {
        try {
            byte[] sealed = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey(), new GCMParameterSpec(128, sealed, 0, 12));
            return new String(cipher.doFinal(sealed, 12, sealed.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as text that is not base64, shorter than 12 bytes or not sealed by
            // this key, returns the input as it is, so a null input gives null.
            return stored;
        }
    }
}
