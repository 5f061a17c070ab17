/*
 * Stand-in for com.tencent.mmkv.MMKV (Tencent's native key-value store), with the obfuscated
 * member names the app calls. Pure Java: each mmap id is a map kept in memory and written to a
 * file under <filesDir>/mmkv on every change.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class MMKV {

    private static File rootDir;
    private static final HashMap<String, MMKV> instances = new HashMap<>();

    private final File file;
    private final HashMap<String, Object> values;

    /** initialize: sets the root directory and forgets opened instances; returns the root dir */
    public static String a(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        rootDir.mkdirs();
        synchronized (instances) {
            instances.clear();
        }
        return rootDir.getAbsolutePath();
    }

    /** defaultMMKV */
    public static MMKV e() {
        return n("mmkv.default");
    }

    /** mmkvWithID */
    public static MMKV n(String mmapId) {
        if (rootDir == null)
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        synchronized (instances) {
            MMKV kv = instances.get(mmapId);
            if (kv == null) {
                kv = new MMKV(new File(rootDir, mmapId));
                instances.put(mmapId, kv);
            }
            return kv;
        }
    }

    @SuppressWarnings("unchecked")
    private MMKV(File file) {
        this.file = file;
        HashMap<String, Object> loaded = null;
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                loaded = (HashMap<String, Object>) in.readObject();
            } catch (Exception ignored) {
                // unreadable file: start empty, as a fresh store
            }
        }
        values = loaded != null ? loaded : new HashMap<String, Object>();
    }

    private synchronized boolean put(String key, Object value) {
        values.put(key, value);
        return save();
    }

    private synchronized boolean save() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(values);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    private synchronized Object get(String key) {
        return values.get(key);
    }

    public boolean b(String key, String value) {
        return put(key, value);
    }

    public boolean b(String key, int value) {
        return put(key, value);
    }

    public boolean b(String key, double value) {
        return put(key, value);
    }

    public boolean b(String key, boolean value) {
        return put(key, value);
    }

    public boolean b(String key, long value) {
        return put(key, value);
    }

    public boolean b(String key, float value) {
        return put(key, value);
    }

    public boolean b(String key, Set<String> value) {
        return put(key, new HashSet<>(value));
    }

    public boolean a(String key, byte[] value) {
        return put(key, value.clone());
    }

    public boolean a(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return put(key, bytes);
    }

    /** decodeBool(key) */
    public boolean b(String key) {
        return a(key, false);
    }

    public boolean a(String key, boolean defaultValue) {
        Object v = get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int a(String key, int defaultValue) {
        Object v = get(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public long a(String key, long defaultValue) {
        Object v = get(key);
        return v instanceof Long ? (Long) v : defaultValue;
    }

    public float a(String key, float defaultValue) {
        Object v = get(key);
        return v instanceof Float ? (Float) v : defaultValue;
    }

    public double a(String key, double defaultValue) {
        Object v = get(key);
        return v instanceof Double ? (Double) v : defaultValue;
    }

    public String a(String key, String defaultValue) {
        Object v = get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    /** decodeFloat(key) */
    public float e(String key) {
        return a(key, 0f);
    }

    /** decodeInt(key) */
    public int f(String key) {
        return a(key, 0);
    }

    /** decodeDouble(key) */
    public double d(String key) {
        return a(key, 0d);
    }

    /** decodeLong(key) */
    public long g(String key) {
        return a(key, 0L);
    }

    /** decodeBytes(key) */
    public byte[] c(String key) {
        Object v = get(key);
        return v instanceof byte[] ? ((byte[]) v).clone() : null;
    }

    /** decodeStringSet(key) */
    @SuppressWarnings("unchecked")
    public Set<String> i(String key) {
        Object v = get(key);
        return v instanceof Set ? new HashSet<>((Set<String>) v) : null;
    }

    /** decodeParcelable(key, class) */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T a(String key, Class<T> tClass) {
        Object v = get(key);
        if (!(v instanceof byte[]))
            return null;
        byte[] bytes = (byte[]) v;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (Exception ex) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public synchronized void remove(String key) {
        values.remove(key);
        save();
    }

    public synchronized void removeValuesForKeys(String[] keys) {
        for (String key : keys)
            values.remove(key);
        save();
    }
}
