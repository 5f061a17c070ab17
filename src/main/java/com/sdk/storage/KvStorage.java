/*
 * Stores and reads typed values through MMKV, implementing KeyValueStore. Each put and remove
 * writes to the default MMKV instance, or, in overloads taking mmapId, to the instance MMKV
 * returns for that id. It then returns this cast to IMPL so calls can be chained. Reads decode
 * from the same two sources, some with a caller default and some falling back to MMKV's own.
 * getInstance lazily builds one shared object in a static field, and init starts MMKV and logs its
 * result.
 */
package com.sdk.storage;

import android.content.Context;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.sdk.kv.KeyValueStore;
import com.sdk.log.Logger;
import com.tencent.mmkv.MMKV;

import java.util.Set;

/**
 * 基于 MMKV 的键值存储，使用前需调用 init 初始化
 */
public class KvStorage<IMPL extends KvStorage> implements KeyValueStore<IMPL> {

    /**
     * Public and non-final, so any code can swap the object getInstance returns.
     */
    public static KvStorage instance;

    /**
     * Builds the object on the first call and returns that same one afterwards, until instance is
     * reassigned.
     */
    public static KvStorage getInstance() {
        if (instance == null) {
            instance = new KvStorage();
        }

        return instance;
    }

    /**
     * Calling getApplicationContext() ties MMKV to the application context whatever context the
     * caller passed; the log shows the value MMKV.initialize returns.
     */
    public static void init(Context context) {
        Logger.d("KV存储初始化：" + MMKV.initialize(context.getApplicationContext()));
    }

    /**
     * The cast to IMPL is unchecked: with class Foo extends KvStorage<Foo>, putString returns the
     * same Foo so further puts chain on it.
     */
    @Override
    public IMPL putString(@NonNull String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
        return (IMPL) this;
    }

    @Override
    public IMPL putInt(@NonNull String key, int value) {
        MMKV.defaultMMKV().encode(key, value);
        return (IMPL) this;
    }

    @Override
    public IMPL putDouble(@NonNull String key, double value) {
        MMKV.defaultMMKV().encode(key, value);
        return (IMPL) this;
    }

    @Override
    public IMPL putBoolean(@NonNull String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
        return (IMPL) this;
    }

    @Override
    public IMPL putLong(@NonNull String key, long value) {
        MMKV.defaultMMKV().encode(key, value);
        return (IMPL) this;
    }

    /**
     * Overloads taking mmapId go through MMKV.mmkvWithID(mmapId), the rest through MMKV.defaultMMKV().
     */
    @Override
    public IMPL putString(@NonNull String mmapId, @NonNull String key, String value) {
        MMKV.mmkvWithID(mmapId).encode(key, value);
        return (IMPL) this;
    }

    @Override
    public IMPL putInt(@NonNull String mmapId, @NonNull String key, int value) {
        MMKV.mmkvWithID(mmapId).encode(key, value);
        return (IMPL) this;
    }

    @Override
    public IMPL putDouble(@NonNull String mmapId, @NonNull String key, double value) {
        MMKV.mmkvWithID(mmapId).encode(key, value);
        return (IMPL) this;
    }

    @Override
    public IMPL putLong(@NonNull String mmapId, @NonNull String key, long value) {
        MMKV.mmkvWithID(mmapId).encode(key, value);
        return (IMPL) this;
    }

    @Override
    public IMPL putBoolean(@NonNull String mmapId, @NonNull String key, boolean value) {
        MMKV.mmkvWithID(mmapId).encode(key, value);
        return (IMPL) this;
    }

    /**
     * Parcelables are written with MMKV's Parcelable encoding and read back by getParcelable,
     * which needs the class to rebuild the object.
     */
    @Override
    public IMPL putParcelable(@NonNull String key, @NonNull Parcelable value) {
        MMKV.defaultMMKV().encode(key, value);
        return (IMPL) this;
    }

    @Override
    public IMPL putParcelable(@NonNull String mmapId, @NonNull String key, @NonNull Parcelable value) {
        MMKV.mmkvWithID(mmapId).encode(key, value);
        return (IMPL) this;
    }

    /**
     * The set is stored as one value under key, and getStringSet reads it back.
     */
    @Override
    public IMPL putStringSet(@NonNull String key, @NonNull Set<String> values) {
        MMKV.defaultMMKV().encode(key, values);
        return (IMPL) this;
    }

    @Override
    public IMPL putStringSet(@NonNull String mmapId, @NonNull String key, @NonNull Set<String> values) {
        MMKV.mmkvWithID(mmapId).encode(key, values);
        return (IMPL) this;
    }

    /**
     * Raw bytes are stored as given, and getBytes returns them for the same key.
     */
    @Override
    public IMPL putBytes(@NonNull String key, @NonNull byte[] bytes) {
        MMKV.defaultMMKV().encode(key, bytes);
        return (IMPL) this;
    }

    @Override
    public IMPL putBytes(@NonNull String mmapId, @NonNull String key, @NonNull byte[] bytes) {
        MMKV.mmkvWithID(mmapId).encode(key, bytes);
        return (IMPL) this;
    }

    /**
     * Without a default, MMKV returns false when key is absent, so a missing key and a stored
     * false read the same.
     */
    @Override
    public boolean getBoolean(@NonNull String key) {
        return MMKV.defaultMMKV().decodeBool(key);
    }

    @Override
    public boolean getBoolean(@NonNull String mmapId, @NonNull String key) {
        return MMKV.mmkvWithID(mmapId).decodeBool(key);
    }

    /**
     * Deletes all given keys from the default instance in one MMKV call.
     */
    @Override
    public IMPL removeKeys(@NonNull String[] keys) {
        MMKV.defaultMMKV().removeValuesForKeys(keys);
        return (IMPL) this;
    }

    @Override
    public IMPL removeKeys(@NonNull String mmapId, @NonNull String[] keys) {
        MMKV.mmkvWithID(mmapId).removeValuesForKeys(keys);
        return (IMPL) this;
    }

    /**
     * defaultValue is returned when key is absent; the overloads without it fall back to 0 from
     * MMKV.
     */
    @Override
    public float getFloat(@NonNull String key, float defaultValue) {
        return MMKV.defaultMMKV().decodeFloat(key, defaultValue);
    }

    @Override
    public IMPL putFloat(@NonNull String key, float value) {
        MMKV.defaultMMKV().encode(key, value);
        return (IMPL) this;
    }

    @Override
    public IMPL putFloat(@NonNull String mmapId, @NonNull String key, float value) {
        MMKV.mmkvWithID(mmapId).encode(key, value);
        return (IMPL) this;
    }

    @Override
    public float getFloat(@NonNull String mmapId, @NonNull String key, float defaultValue) {
        return MMKV.mmkvWithID(mmapId).decodeFloat(key, defaultValue);
    }

    @Override
    public float getFloat(@NonNull String key) {
        return MMKV.defaultMMKV().decodeFloat(key);
    }

    @Override
    public float getFloat(@NonNull String mmapId, @NonNull String key) {
        return MMKV.mmkvWithID(mmapId).decodeFloat(key);
    }

    /**
     * Same pattern as the floats: getInt("n", 7) on a missing key gives 7, while getInt("n") gives
     * 0.
     */
    @Override
    public int getInt(@NonNull String key, int defaultValue) {
        return MMKV.defaultMMKV().decodeInt(key, defaultValue);
    }

    @Override
    public int getInt(@NonNull String key) {
        return MMKV.defaultMMKV().decodeInt(key);
    }

    @Override
    public int getInt(@NonNull String mmapId, @NonNull String key, int defaultValue) {
        return MMKV.mmkvWithID(mmapId).decodeInt(key, defaultValue);
    }

    @Override
    public int getInt(@NonNull String mmapId, @NonNull String key) {
        return MMKV.mmkvWithID(mmapId).decodeInt(key);
    }

    /**
     * Doubles follow the same rule: the caller default when given, otherwise MMKV's 0.
     */
    @Override
    public double getDouble(@NonNull String key, double defaultValue) {
        return MMKV.defaultMMKV().decodeDouble(key, defaultValue);
    }

    @Override
    public double getDouble(@NonNull String key) {
        return MMKV.defaultMMKV().decodeDouble(key);
    }

    @Override
    public double getDouble(@NonNull String mmapId, @NonNull String key, double defaultValue) {
        return MMKV.mmkvWithID(mmapId).decodeDouble(key, defaultValue);
    }

    @Override
    public double getDouble(@NonNull String mmapId, @NonNull String key) {
        return MMKV.mmkvWithID(mmapId).decodeDouble(key);
    }

    /**
     * Here defaultValue replaces MMKV's false for a missing key.
     */
    @Override
    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return MMKV.defaultMMKV().decodeBool(key, defaultValue);
    }

    @Override
    public boolean getBoolean(@NonNull String mmapId, @NonNull String key, boolean defaultValue) {
        return MMKV.mmkvWithID(mmapId).decodeBool(key, defaultValue);
    }

    /**
     * Longs read absent keys as defaultValue, or as 0 without one.
     */
    @Override
    public long getLong(@NonNull String key, long defaultValue) {
        return MMKV.defaultMMKV().decodeLong(key, defaultValue);
    }

    @Override
    public long getLong(@NonNull String key) {
        return MMKV.defaultMMKV().decodeLong(key);
    }

    @Override
    public long getLong(@NonNull String mmapId, @NonNull String key, long defaultValue) {
        return MMKV.mmkvWithID(mmapId).decodeLong(key, defaultValue);
    }

    @Override
    public long getLong(@NonNull String mmapId, @NonNull String key) {
        return MMKV.mmkvWithID(mmapId).decodeLong(key);
    }

    /**
     * defaultValue may be null and is passed through, so a missing key can come back as null.
     */
    @Override
    public String getStringOrDefault(@NonNull String key, String defaultValue) {
        return MMKV.defaultMMKV().decodeString(key, defaultValue);
    }

    /**
     * The empty string is fixed as the default here, so a missing key reads as "" rather than
     * null.
     */
    @Override
    public String getString(@NonNull String key) {
        return MMKV.defaultMMKV().decodeString(key, "");
    }

    /**
     * The same two string rules as above, applied to the instance for mmapId.
     */
    @Override
    public String getString(@NonNull String mmapId, @NonNull String key, String defaultValue) {
        return MMKV.mmkvWithID(mmapId).decodeString(key, defaultValue);
    }

    @Override
    public String getString(@NonNull String mmapId, @NonNull String key) {
        return MMKV.mmkvWithID(mmapId).decodeString(key, "");
    }

    /**
     * Removes one key; removeKeys does several at once.
     */
    @Override
    public IMPL remove(String key) {
        MMKV.defaultMMKV().remove(key);
        return (IMPL) this;
    }

    @Override
    public IMPL remove(String mmapId, String key) {
        MMKV.mmkvWithID(mmapId).remove(key);
        return (IMPL) this;
    }

    /**
     * A missing key yields null, so callers should check the result before use.
     */
    @Override
    public <T extends Parcelable> T getParcelable(@NonNull String key, Class<T> tClass) {
        return MMKV.defaultMMKV().decodeParcelable(key, tClass);
    }

    @Override
    public <T extends Parcelable> T getParcelable(@NonNull String mmapId, @NonNull String key, Class<T> tClass) {
        return MMKV.mmkvWithID(mmapId).decodeParcelable(key, tClass);
    }

    /**
     * An absent key gives null, not an empty set.
     */
    @Override
    public Set<String> getStringSet(@NonNull String key) {
        return MMKV.defaultMMKV().decodeStringSet(key);
    }

    @Override
    public Set<String> getStringSet(@NonNull String mmapId, @NonNull String key) {
        return MMKV.mmkvWithID(mmapId).decodeStringSet(key);
    }

    /**
     * An absent key gives null rather than an empty array.
     */
    @Override
    public byte[] getBytes(@NonNull String key) {
        return MMKV.defaultMMKV().decodeBytes(key);
    }

    @Override
    public byte[] getBytes(@NonNull String mmapId, @NonNull String key) {
        return MMKV.mmkvWithID(mmapId).decodeBytes(key);
    }
}
