/*
 * Holds registered modules in an insertion-ordered list and finds them by linear scan, returning
 * the first module whose name or id equals the argument, or null when no module matches.
 */
package com.sdk.module;

import androidx.annotation.NonNull;

import com.sdk.bean.ModuleInfo;

import java.util.ArrayList;

public class ModuleStorage {

    public static ModuleStorage instance;

    public static ModuleStorage getInstance() {
        if (instance == null)
            instance = new ModuleStorage();
        return instance;
    }

    /**
     * Public and mutable; other classes can add to it or replace it directly.
     */
    public ArrayList<ModuleInfo> modules = new ArrayList<>();

    /**
     * 添加模块
     *
     * @param module
     */
    public void addModule(@NonNull ModuleInfo module) {
        modules.add(module);
    }

    /**
     * 查找模块
     *
     * @param moduleName
     * @return
     */
    public ModuleInfo findModuleByName(@NonNull String moduleName) {
        for (int i = 0; i < modules.size(); i++) {
            // The argument's equals is called, so a module with a null name simply never matches,
            // while a null argument throws.
            if (moduleName.equals(modules.get(i).getName())) {
                return modules.get(i);
            }
        }
        return null;
    }

    /**
     * 查找模块
     *
     * @param moduleId
     * @return
     */
    public ModuleInfo findModuleById(@NonNull String moduleId) {
        for (int i = 0; i < modules.size(); i++) {
            // The same first-match scan as by name, applied to the id field instead.
            if (moduleId.equals(modules.get(i).getId())) {
                return modules.get(i);
            }
        }
        return null;
    }

    /**
     * 打印所有模块信息
     *
     * @return
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("--------ModuleStorage---------" + "\n");
        for (ModuleInfo module : modules) {
            // Each module is printed with its own toString, one per line, under a fixed header
            // line.
            builder.append(module.toString() + "\n");
        }
        return builder.toString();
    }

    /**
     * 获取所有模块数量
     *
     * @return
     */
    public int getModuleCount() {
        // Recreates the list if the public field has been set to null, so the count reads 0 rather
        // than throwing.
        if (modules == null)
            modules = new ArrayList<>();

        return modules.size();
    }

}
