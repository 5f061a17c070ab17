/*
 * Declares a typed key-value store whose put and remove calls return IMPL, so calls can be
 * chained. Every operation also has a form whose first argument is an mmapId naming a separate
 * store beside the default one. Most getters come with and without a default value; which value
 * the forms without one return is left to the implementation.
 */
package com.sdk.kv;

import android.os.Parcelable;

import java.util.Set;

/**
 * 键值存储的接口（com.sdk.storage.KvStorage 实现）
 */
public interface KeyValueStore<IMPL> {

    IMPL putString(String key, String value);

    IMPL putInt(String key, int value);

    IMPL putDouble(String key, double value);

    IMPL putBoolean(String key, boolean value);

    IMPL putLong(String key, long value);

    /**
     * The mmapId forms mirror the default-store forms, with the store name put before the key.
     */
    IMPL putString(String mmapId, String key, String value);

    IMPL putInt(String mmapId, String key, int value);

    IMPL putDouble(String mmapId, String key, double value);

    IMPL putLong(String mmapId, String key, long value);

    IMPL putBoolean(String mmapId, String key, boolean value);

    /**
     * A Parcelable written here is read back with getParcelable, which needs the class to rebuild
     * the value.
     */
    IMPL putParcelable(String key, Parcelable value);

    IMPL putParcelable(String mmapId, String key, Parcelable value);

    IMPL putStringSet(String key, Set<String> values);

    IMPL putStringSet(String mmapId, String key, Set<String> values);

    IMPL putBytes(String key, byte[] bytes);

    IMPL putBytes(String mmapId, String key, byte[] bytes);

    boolean getBoolean(String key);

    boolean getBoolean(String mmapId, String key);

    /**
     * Removes every listed key in one call and, like the writes, returns IMPL for chaining.
     */
    IMPL removeKeys(String[] keys);

    IMPL removeKeys(String mmapId, String[] keys);

    float getFloat(String key, float defaultValue);

    IMPL putFloat(String key, float value);

    IMPL putFloat(String mmapId, String key, float value);

    float getFloat(String mmapId, String key, float defaultValue);

    float getFloat(String key);

    float getFloat(String mmapId, String key);

    int getInt(String key, int defaultValue);

    int getInt(String key);

    int getInt(String mmapId, String key, int defaultValue);

    int getInt(String mmapId, String key);

    double getDouble(String key, double defaultValue);

    double getDouble(String key);

    double getDouble(String mmapId, String key, double defaultValue);

    double getDouble(String mmapId, String key);

    boolean getBoolean(String key, boolean defaultValue);

    boolean getBoolean(String mmapId, String key, boolean defaultValue);

    long getLong(String key, long defaultValue);

    long getLong(String key);

    long getLong(String mmapId, String key, long defaultValue);

    long getLong(String mmapId, String key);

    /**
     * This default-taking reader has no mmapId form; for a named store the three-argument
     * getString plays that role.
     */
    String getStringOrDefault(String key, String defaultValue);

    String getString(String key);

    String getString(String mmapId, String key, String defaultValue);

    String getString(String mmapId, String key);

    IMPL remove(String key);

    IMPL remove(String mmapId, String key);

    <T extends Parcelable> T getParcelable(String key, Class<T> tClass);

    <T extends Parcelable> T getParcelable(String mmapId, String key, Class<T> tClass);

    /**
     * String sets and byte arrays have no default-taking getters, unlike the primitive types and
     * strings above.
     */
    Set<String> getStringSet(String key);

    Set<String> getStringSet(String mmapId, String key);

    byte[] getBytes(String key);

    byte[] getBytes(String mmapId, String key);
}
