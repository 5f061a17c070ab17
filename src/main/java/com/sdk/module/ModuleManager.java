/*
 * Entry point for module lookup, backed by the shared ModuleStorage singleton. Lookups by name or
 * id first call ensureLoaded, which scans the root of the assets folder for files ending in
 * modules.xml when the storage holds no modules. ModuleXmlLoader parses those files, and its
 * handler calls registerModule for every closed Module element, so loading fills the same storage
 * that the lookups then search. Both this class and the storage are created lazily on first
 * access.
 */
package com.sdk.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sdk.bean.ModuleInfo;
import com.sdk.framework.FrameworkHolder;
import com.sdk.log.Logger;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ModuleManager {

    public static ModuleManager instance;

    /**
     * Created on the first call without synchronization and reused afterward.
     */
    public static ModuleManager getInstance() {
        if (instance == null) {
            instance = new ModuleManager();
        }
        return instance;
    }

    /**
     * 注册模块。通常，是由xml解析器调用
     * @param module
     */
    public void registerModule(@NonNull ModuleInfo module) {
        // Appends without a duplicate check: a module registered twice is stored twice, and
        // lookups return the earlier copy.
        ModuleStorage.getInstance().addModule(module);
    }

    /**
     * 通过模块名，获取模块
     *
     * @param moduleName
     * @return
     */
    public ModuleInfo getModuleByName(@NonNull String moduleName) {
        // May parse asset files on the first call, so the first lookup can be slower and can block
        // on I/O.
        ensureLoaded();
        return ModuleStorage.getInstance().findModuleByName(moduleName);
    }

    /**
     * 通过模块id，获取模块
     *
     * @param moduleId
     * @return
     */
    public ModuleInfo getModuleById(@NonNull String moduleId) {
        ensureLoaded();
        return ModuleStorage.getInstance().findModuleById(moduleId);
    }

    /**
     * 打印所有模块信息
     *
     * @return
     */
    @Override
    public String toString() {
        return ModuleStorage.getInstance().toString();
    }

    /**
     * 加载路由配置文件
     *
     * @param context
     * @throws ParserConfigurationException
     * @throws SAXException
     */
    public void loadModuleConfigs(Context context) throws IOException, ParserConfigurationException, SAXException {
        // Lists only the top level of the assets folder, so config files inside subfolders are not
        // found.
        String[] routerFiles = context.getAssets().list("");

        ArrayList<String> matchedFiles = new ArrayList<>();

        if (routerFiles != null && routerFiles.length > 0) {
            for (int i = 0; i < routerFiles.length; i++) {
                // Suffix match: mage_modules.xml and modules.xml both qualify, while
                // modules.xml.bak does not.
                if (routerFiles[i].endsWith("modules.xml")) {
                    matchedFiles.add(routerFiles[i]);
                    Logger.print("发现路由配置文件:" + routerFiles[i]);
                }
            }
        }

        // Runs even when nothing matched, because the loader returns immediately for an empty
        // list.
        ModuleXmlLoader.loadModuleFiles(context, matchedFiles);
    }

    /**
     * 检查是否加载了Module配置
     */
    private void ensureLoaded() {
        // Loading is triggered only while the storage is empty. Config files that define no Module
        // are therefore read again on every lookup, and any module registered by hand before the
        // first lookup stops the asset files from being read.
        if (ModuleStorage.getInstance().getModuleCount() == 0) {
            try {
                // The Context comes from FrameworkHolder rather than from the caller.
                loadModuleConfigs(FrameworkHolder.getInstance().getContext());
            } catch (IOException e) {
                // Failures are only printed. The lookup then continues and searches whatever
                // modules were registered before parsing stopped, returning null if none match.
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打印所有模块
     */
    public void printModules() {
        Logger.print(ModuleStorage.getInstance().toString());
    }

}
