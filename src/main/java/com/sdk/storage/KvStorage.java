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
     * Public and non-final, so it can be assigned directly; getInstance creates one only while it
     * is null.
     */
    public static KvStorage instance;

    /**
     * Returns the raw type, so calls chained from here are typed as KvStorage.
     */
    public static KvStorage getInstance() {
        if (instance == null) {
            instance = new KvStorage();
        }

        return instance;
    }

    public static void init(Context context) {
        // Hands on the application context rather than the one passed in, and logs what the call
        // returns.
        Logger.d("KV存储初始化：" + MMKV.a(context.getApplicationContext()));
    }

    @Override
    public IMPL putString(@NonNull String key, String value) {
        MMKV.e().b(key, value);
        // Every put returns this cast to IMPL so calls can be chained. The cast is unchecked, so a
        // subclass must declare itself as IMPL or the caller's assignment throws
        // ClassCastException.
        return (IMPL) this;
    }

    @Override
    public IMPL putInt(@NonNull String key, int value) {
        MMKV.e().b(key, value);
        return (IMPL) this;
    }

    @Override
    public IMPL putDouble(@NonNull String key, double value) {
        MMKV.e().b(key, value);
        return (IMPL) this;
    }

    @Override
    public IMPL putBoolean(@NonNull String key, boolean value) {
        MMKV.e().b(key, value);
        return (IMPL) this;
    }

    @Override
    public IMPL putLong(@NonNull String key, long value) {
        MMKV.e().b(key, value);
        return (IMPL) this;
    }

    /**
     * Overloads taking mmapId go through MMKV.n(mmapId), the rest through MMKV.e().
     */
    @Override
    public IMPL putString(@NonNull String mmapId, @NonNull String key, String value) {
        MMKV.n(mmapId).b(key, value);
        return (IMPL) this;
    }

    @Override
    public IMPL putInt(@NonNull String mmapId, @NonNull String key, int value) {
        MMKV.n(mmapId).b(key, value);
        return (IMPL) this;
    }

    @Override
    public IMPL putDouble(@NonNull String mmapId, @NonNull String key, double value) {
        MMKV.n(mmapId).b(key, value);
        return (IMPL) this;
    }

    @Override
    public IMPL putLong(@NonNull String mmapId, @NonNull String key, long value) {
        MMKV.n(mmapId).b(key, value);
        return (IMPL) this;
    }

    @Override
    public IMPL putBoolean(@NonNull String mmapId, @NonNull String key, boolean value) {
        MMKV.n(mmapId).b(key, value);
        return (IMPL) this;
    }

    @Override
    public IMPL putParcelable(@NonNull String key, @NonNull Parcelable value) {
        // Parcelable and byte[] values go through a(...), while scalar, string and set values go
        // through b(...).
        MMKV.e().a(key, value);
        return (IMPL) this;
    }

    @Override
    public IMPL putParcelable(@NonNull String mmapId, @NonNull String key, @NonNull Parcelable value) {
        MMKV.n(mmapId).a(key, value);
        return (IMPL) this;
    }

    @Override
    public IMPL putStringSet(@NonNull String key, @NonNull Set<String> values) {
        MMKV.e().b(key, values);
        return (IMPL) this;
    }

    @Override
    public IMPL putStringSet(@NonNull String mmapId, @NonNull String key, @NonNull Set<String> values) {
        MMKV.n(mmapId).b(key, values);
        return (IMPL) this;
    }

    @Override
    public IMPL putBytes(@NonNull String key, @NonNull byte[] bytes) {
        MMKV.e().a(key, bytes);
        return (IMPL) this;
    }

    @Override
    public IMPL putBytes(@NonNull String mmapId, @NonNull String key, @NonNull byte[] bytes) {
        MMKV.n(mmapId).a(key, bytes);
        return (IMPL) this;
    }

    @Override
    public boolean getBoolean(@NonNull String key) {
        return MMKV.e().b(key);
    }

    @Override
    public boolean getBoolean(@NonNull String mmapId, @NonNull String key) {
        return MMKV.n(mmapId).b(key);
    }

    @Override
    public IMPL removeKeys(@NonNull String[] keys) {
        // Removes all listed keys in one call rather than one remove per key.
        MMKV.e().removeValuesForKeys(keys);
        return (IMPL) this;
    }

    @Override
    public IMPL removeKeys(@NonNull String mmapId, @NonNull String[] keys) {
        MMKV.n(mmapId).removeValuesForKeys(keys);
        return (IMPL) this;
    }

    @Override
    public float getFloat(@NonNull String key, float defaultValue) {
        return MMKV.e().a(key, defaultValue);
    }

    @Override
    public IMPL putFloat(@NonNull String key, float value) {
        MMKV.e().b(key, value);
        return (IMPL) this;
    }

    @Override
    public IMPL putFloat(@NonNull String mmapId, @NonNull String key, float value) {
        MMKV.n(mmapId).b(key, value);
        return (IMPL) this;
    }

    @Override
    public float getFloat(@NonNull String mmapId, @NonNull String key, float defaultValue) {
        return MMKV.n(mmapId).a(key, defaultValue);
    }

    /**
     * Without a default this calls e(key), not a(key, default), so what a missing key yields comes
     * from that call.
     */
    @Override
    public float getFloat(@NonNull String key) {
        return MMKV.e().e(key);
    }

    @Override
    public float getFloat(@NonNull String mmapId, @NonNull String key) {
        return MMKV.n(mmapId).e(key);
    }

    @Override
    public int getInt(@NonNull String key, int defaultValue) {
        return MMKV.e().a(key, defaultValue);
    }

    @Override
    public int getInt(@NonNull String key) {
        return MMKV.e().f(key);
    }

    @Override
    public int getInt(@NonNull String mmapId, @NonNull String key, int defaultValue) {
        return MMKV.n(mmapId).a(key, defaultValue);
    }

    @Override
    public int getInt(@NonNull String mmapId, @NonNull String key) {
        return MMKV.n(mmapId).f(key);
    }

    @Override
    public double getDouble(@NonNull String key, double defaultValue) {
        return MMKV.e().a(key, defaultValue);
    }

    @Override
    public double getDouble(@NonNull String key) {
        return MMKV.e().d(key);
    }

    @Override
    public double getDouble(@NonNull String mmapId, @NonNull String key, double defaultValue) {
        return MMKV.n(mmapId).a(key, defaultValue);
    }

    @Override
    public double getDouble(@NonNull String mmapId, @NonNull String key) {
        return MMKV.n(mmapId).d(key);
    }

    @Override
    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return MMKV.e().a(key, defaultValue);
    }

    @Override
    public boolean getBoolean(@NonNull String mmapId, @NonNull String key, boolean defaultValue) {
        return MMKV.n(mmapId).a(key, defaultValue);
    }

    @Override
    public long getLong(@NonNull String key, long defaultValue) {
        return MMKV.e().a(key, defaultValue);
    }

    @Override
    public long getLong(@NonNull String key) {
        return MMKV.e().g(key);
    }

    @Override
    public long getLong(@NonNull String mmapId, @NonNull String key, long defaultValue) {
        return MMKV.n(mmapId).a(key, defaultValue);
    }

    @Override
    public long getLong(@NonNull String mmapId, @NonNull String key) {
        return MMKV.n(mmapId).g(key);
    }

    /**
     * Same call as getString(key) but with the caller's default; a null default is passed through
     * unchanged.
     */
    @Override
    public String getStringOrDefault(@NonNull String key, String defaultValue) {
        return MMKV.e().a(key, defaultValue);
    }

    @Override
    public String getString(@NonNull String key) {
        // Passes "" in the slot where getStringOrDefault passes the caller's default.
        return MMKV.e().a(key, "");
    }

    @Override
    public String getString(@NonNull String mmapId, @NonNull String key, String defaultValue) {
        return MMKV.n(mmapId).a(key, defaultValue);
    }

    @Override
    public String getString(@NonNull String mmapId, @NonNull String key) {
        return MMKV.n(mmapId).a(key, "");
    }

    @Override
    public IMPL remove(String key) {
        MMKV.e().remove(key);
        return (IMPL) this;
    }

    @Override
    public IMPL remove(String mmapId, String key) {
        MMKV.n(mmapId).remove(key);
        return (IMPL) this;
    }

    /**
     * tClass selects the type read back and is passed straight to MMKV.
     */
    @Override
    public <T extends Parcelable> T getParcelable(@NonNull String key, Class<T> tClass) {
        return MMKV.e().a(key, tClass);
    }

    @Override
    public <T extends Parcelable> T getParcelable(@NonNull String mmapId, @NonNull String key, Class<T> tClass) {
        return MMKV.n(mmapId).a(key, tClass);
    }

    @Override
    public Set<String> getStringSet(@NonNull String key) {
        return MMKV.e().i(key);
    }

    @Override
    public Set<String> getStringSet(@NonNull String mmapId, @NonNull String key) {
        return MMKV.n(mmapId).i(key);
    }

    @Override
    public byte[] getBytes(@NonNull String key) {
        return MMKV.e().c(key);
    }

    @Override
    public byte[] getBytes(@NonNull String mmapId, @NonNull String key) {
        return MMKV.n(mmapId).c(key);
    }
}
