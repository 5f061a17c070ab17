/*
 * Parses module configuration XML assets with a SAX parser and builds ModuleInfo and Page objects
 * from element attributes. The handler keeps the Module, Page and SubPage currently being built,
 * plus parentTag, which names the innermost open one of those elements so that child Cmd, Compat,
 * EventValue and ParamAlias elements attach to the right owner. Cmd entries go to CommandRegistry
 * as soon as they start, while finished Pages and SubPages go to PageStore, and finished Modules
 * go to ModuleManager, when their end tags arrive. Malformed entries abort the parse by throwing
 * MageRuntimeException out of the handler.
 */
package com.sdk.module;

import android.content.Context;

import syvelio.mage.exceptions.MageRuntimeException;
import syvelio.mage.jump.beans.EventValue;
import syvelio.mage.pages.beans.Page;

import com.sdk.bean.ModuleInfo;
import com.sdk.command.CommandRegistry;
import com.sdk.imagepicker.StringUtils;
import com.sdk.page.PageStore;
import com.sdk.pageinfo.PageRequestInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 负责解析的xml，并形成Module模块
 */
public class ModuleXmlLoader {

    /**
     * 加载Module列表
     *
     * @param context
     */
    public static void loadModules(Context context) throws IOException, ParserConfigurationException, SAXException {
        // Reads only the fixed asset mage_modules.xml; ModuleManager's loading path calls
        // loadModuleFiles instead.
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Element names are matched on localName, which a factory without namespaces leaves empty.
        factory.setNamespaceAware(true);
        SAXParser saxParser = factory.newSAXParser();

        ModuleXmlHandler handler = new ModuleXmlHandler();

        // A missing asset makes open throw IOException before any parsing starts.
        InputStream inputStream = context.getAssets().open("mage_modules.xml");
        saxParser.parse(inputStream, handler);
        inputStream.close();
    }

    /**
     * 加载Module列表
     *
     * @param context
     */
    public static void loadModuleFiles(Context context, ArrayList<String> fileNames) throws IOException, ParserConfigurationException, SAXException {

        // A null or empty list returns before a parser is created.
        if (fileNames == null || fileNames.size() == 0)
            return;

        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Element names are matched on localName, which a factory without namespaces leaves empty.
        factory.setNamespaceAware(true);
        SAXParser saxParser = factory.newSAXParser();

        // One handler serves every file, so its fields carry over from one file to the next; a
        // well-formed file leaves parentTag empty again once its Module closes.
        ModuleXmlHandler handler = new ModuleXmlHandler();
        for (int i = 0; i < fileNames.size(); i++) {
            // Files are parsed in list order, which is the order the asset listing returned them
            // in.
            InputStream inputStream = context.getAssets().open(fileNames.get(i));
            saxParser.parse(inputStream, handler);
            inputStream.close();
        }
    }

    /**
     * Creates objects on start tags and publishes them on end tags; all of its state lives in
     * public fields.
     */
    public static class ModuleXmlHandler extends DefaultHandler {

        /**
         * Set on a Module start tag and cleared on its end tag. Page, SubPage, Cmd and Compat
         * handling reads it, so those elements must sit inside a Module, or a null dereference
         * follows.
         */
        public ModuleInfo currentModule;
        public Page currentPage;
        public Page currentSubPage;

        //当前所处的父标签
        public String parentTag = "";

        public ModuleXmlHandler() {
            super();
        }

        @Override
        public void startDocument() throws SAXException {
            super.startDocument();
        }

        @Override
        public void endDocument() throws SAXException {
            super.endDocument();
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            // Elements not handled below, such as the root, fall through without effect, and qName
            // is never consulted.
            super.startElement(uri, localName, qName, attributes);

            //处理Module
            if (localName.equals("Module")) {

                // 新建一个Module实例
                currentModule = new ModuleInfo();

                // 从<Module/>标签上取到属性值,并设置在Module对象上
                currentModule.setAuthor(attributes.getValue("author"));
                // Missing attributes come back from getValue as null and are stored as null.
                currentModule.setId(attributes.getValue("id"));
                currentModule.setName(attributes.getValue("name"));
                currentModule.setDesc(attributes.getValue("desc"));
                currentModule.setPackageName(attributes.getValue("package"));

                // 遇到<Module/>替换当前Module标签记录
                parentTag = "Module";
            }

            //处理Page
            else if (localName.equals("Page")) {

                // 新建一个Page实例
                currentPage = new Page();

                currentPage.setPageId(attributes.getValue("id"));
                currentPage.setAuthor(attributes.getValue("author"));

                currentPage.setName(attributes.getValue("name"));
                currentPage.setMainPage(attributes.getValue("isMain"));

                // The class attribute is required, because a missing one makes trim throw.
                String className = attributes.getValue("class");
                // A leading dot means the name is relative to the module package: package
                // com.app.foo with class .ui.Home gives com.app.foo.ui.Home, while a name without
                // a dot is used as written.
                if (className.trim().startsWith("."))
                    className = currentModule.getPackageName() + className;

                currentPage.setClassFullName(className);


                currentPage.setPageDesc(attributes.getValue("desc"));
                // require is stored as the raw attribute string.
                currentPage.setRequiredParams(attributes.getValue("require"));

                // 给Page设置所属Module的id
                currentPage.setModuleId(currentModule.getId());

                // 判断此Page是否是页面的主页面
                if (currentPage.isMainPage()) {
                    // A module may have only one main page. The first one sets the module's
                    // mainPage to its full class name, and a second one aborts the whole parse.
                    if (StringUtils.isEmpty(currentModule.getMainPage())) {
                        currentModule.setMainPage(currentPage.getClassFullName());
                    } else {
                        throw new MageRuntimeException("在package为" + currentModule.getPackageName() + "的Module下发现多个isMain=true的界面!!");
                    }
                }

                // 遇到<Page/>替换当前Module标签记录
                parentTag = "Page";
            }

            //处理SubPage
            else if (localName.equals("SubPage")) {
                // A SubPage is built as a Page, but it reads no isMain attribute and never affects
                // the module's main page.
                currentSubPage = new Page();

                currentSubPage.setPageId(attributes.getValue("id"));
                currentSubPage.setAuthor(attributes.getValue("author"));
                currentSubPage.setName(attributes.getValue("name"));
                String className = attributes.getValue("class");
                if (className.trim().startsWith("."))
                    className = currentModule.getPackageName() + className;
                currentSubPage.setClassFullName(className);

                currentSubPage.setPageDesc(attributes.getValue("desc"));

                // 未指定parent时，以当前Page作为父页面
                String parentId = attributes.getValue("parent");
                // An explicit parent id wins. Otherwise the enclosing Page's id is used, which
                // throws if the SubPage is outside any Page because currentPage is then null.
                if (!StringUtils.isEmpty(parentId))
                    currentSubPage.setParentPageId(parentId);
                else
                    currentSubPage.setParentPageId(currentPage.getPageId());

                // 设置所属Module的id
                currentSubPage.setModuleId(currentModule.getId());

                // 设置require requiredParams
                currentSubPage.setRequiredParams(attributes.getValue("require"));

                // 遇到<SubPage/>替换当前Module标签记录
                parentTag = "SubPage";
            }

            //处理Cmd标签
            else if (localName.equals("Cmd")) {
                String cmdName = attributes.getValue("name");

                // Cmd is registered at once under the current module id. Its PageRequestInfo holds
                // the live Page object, so later children such as Compat still change what the
                // command points to.
                if (!StringUtils.isEmpty(cmdName)) {
                    PageRequestInfo info = new PageRequestInfo();
                    info.setCommand(cmdName);

                    // For a Cmd placed directly under a Module, parentTag is Module, and the info
                    // is registered with no page set.
                    if (parentTag.equals("Page"))
                        info.setPage(currentPage);
                    else if (parentTag.equals("SubPage"))
                        info.setPage(currentSubPage);

                    CommandRegistry.getInstance().register(currentModule.getId(), info);
                } else {
                    // The message names the enclosing element from parentTag, which is empty when
                    // no Module is open.
                    throw new MageRuntimeException("<" + parentTag + "/>中的<Cmd/>未发现\"name\"属性!!");
                }
            }

            //处理Compat兼容性标签
            else if (localName.equals("Compat")) {
                String compatId = attributes.getValue("compatId");

                // compatId must be present and non-empty for every Compat, even one that ends up
                // ignored.
                if (StringUtils.isEmpty(compatId)) {
                    throw new MageRuntimeException("<" + parentTag + "/>中的<Compat/>未发现\"compatId\"属性!!");
                }

                // A comma-separated list with no trimming: "a,b" gives two aliases, "a, b" gives
                // "a" and " b", and "," gives an empty array, so the length checks below skip it.
                String[] aliases = compatId.split(",");

                // A Compat directly under a Module is validated but attached to nothing.
                if (parentTag.equals("Page"))
                    if (aliases.length > 0)
                        currentPage.setAliases(aliases);

                if (parentTag.equals("SubPage"))
                    if (aliases.length > 0) currentSubPage.setAliases(aliases);
            }

            //处理EventValue标签
            else if (localName.equals("EventValue")) {
                String eventName = attributes.getValue("id");
                String valueName = attributes.getValue("key");
                String valueValue = attributes.getValue("value");

                // All three attributes are required, and an empty value counts as missing.
                if (StringUtils.isEmpty(eventName)
                        || StringUtils.isEmpty(valueName)
                        || StringUtils.isEmpty(valueValue)) {
                    throw new MageRuntimeException("<EventValue/>中的必须包含id、key、value属性!");
                }

                // Applied only when the innermost element is a Page; under a SubPage the
                // EventValue is checked and then dropped.
                if (parentTag.equals("Page"))
                    currentPage.addEventValue(eventName, new EventValue(valueName, valueValue));
            }

            //处理ParamAlias标签
            else if (localName.equals("ParamAlias")) {
                String realName = attributes.getValue("param");
                String aliasName = attributes.getValue("alias");

                // Both param and alias must be present and non-empty.
                if (StringUtils.isEmpty(realName)
                        || StringUtils.isEmpty(aliasName)) {
                    throw new MageRuntimeException("<ParamAlias/>中的必须包含param、alias属性!");
                }

                // Like EventValue, the mapping from param to alias is kept only under a Page.
                if (parentTag.equals("Page"))
                    currentPage.addStringValue(realName, aliasName);
            }

        }

        /**
         * Element text is ignored, because every value comes from attributes.
         */
        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            super.characters(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            super.endElement(uri, localName, qName);

            //读到结尾,挑出所有Module实例并存储
            if (localName.equals("Module")) {

                // 将读取到的Module注册到ModuleManager中
                ModuleManager.getInstance().registerModule(currentModule);

                // Cleared after registration; from here on only the storage holds the module.
                currentModule = null;

                // 遇到</Module>清除标签记录
                parentTag = "";
            }

            //读到<Page/>结尾,重置当前Page对象
            else if (localName.equals("Page")) {
                // 将读取到的Page信息注册到Store中去
                PageStore.getInstance().addPage(currentPage);

                // parentTag falls back to Module, so a Cmd placed between two Pages registers with
                // no page.
                currentPage = null;

                // 遇到<Page/>parentTag退回到Module
                parentTag = "Module";
            }

            //读到<SubPage/>结尾,重置当前Page对象
            else if (localName.equals("SubPage")) {
                // 将读取到的SubPage信息注册到Store中去
                PageStore.getInstance().addPage(currentSubPage);
                // parentTag returns to Page, and currentPage is left untouched, so sibling
                // SubPages without a parent attribute default to the same Page.
                currentSubPage = null;

                // 遇到<SubPage/>parentTag退回到Page
                parentTag = "Page";
            }
        }
    }
}
