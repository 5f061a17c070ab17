/*
 * Describes one page entry: its id, aliases, implementing class, module and parent page, plus two
 * keyed multi-maps of extra parameters. Lookups by id go through matches, which accepts the exact
 * id or any trimmed alias. The value maps are filled by addEventValue and addStringValue and read
 * back through the has/get pairs, which answer false or null instead of touching a map that was
 * never created. NO_ID marks unset ids, so isSubPage depends on parentPageId still holding that
 * sentinel.
 */
package syvelio.mage.pages.beans;

import syvelio.mage.jump.beans.EventValue;

import com.sdk.imagepicker.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Page implements Serializable
{
    /**
     * Sentinel for unset ids; pageId, parentPageId and pageTag start with it, and isSubPage
     * compares parentPageId against it with equals.
     */
    public static final String NO_ID = "no_id";

    public String pageId = NO_ID;// 页面ID

    public String classFullName;// 页面类的全路径名

    public String author;// 作者名字

    public String name;

    public String pageTitle;// 页面标题

    public String pageDesc;// 页面的描述

    public boolean isMainPage = false;// 是否是总控页面

    public String requiredParams;// 必须的参数

    public String parentPageId = NO_ID;// 所属于总控页面的页面ID

    public String pageTag = NO_ID;//页面的标记

    /**
     * Alternative ids accepted by matches; each entry is trimmed before comparison, while pageId
     * itself is compared as is.
     */
    public String[] aliases = null; //页面ID的别名

    public String moduleId;// 所属Module的id

    /**
     * Maps a parameter key to every EventValue added under it, in insertion order; stays null
     * until the first addEventValue call.
     */
    public HashMap<String, ArrayList<EventValue>> eventValues;

    /**
     * Same layout as eventValues but for plain strings; stays null until the first addStringValue
     * call.
     */
    public HashMap<String, ArrayList<String>> stringValues;

    /**
     * Returns true when the argument equals pageId exactly or equals any alias after trimming,
     * e.g. aliases {" home "} match "home"; a null argument matches nothing.
     */
    public boolean matches(String pageIdOrAlias)
    {
        if (pageId.equals(pageIdOrAlias))
        {
            return true;
        }

        if (aliases != null && aliases.length > 0)
        {
            for (int i = 0; i < aliases.length; i++)
            {
                String each = aliases[i];
                if (each.trim().equals(pageIdOrAlias))
                {
                    return true;
                }
            }
        }

        return false;
    }

    public String getClassFullName()
    {
        return classFullName;
    }

    public String[] getAliases()
    {
        return aliases;
    }

    public String getPageTag()
    {
        return pageTag;
    }

    public String getPageDesc()
    {
        return pageDesc;
    }

    public void setAuthor(String author)
    {
        this.author = author;
    }

    public String getPageTitle()
    {
        return pageTitle;
    }

    public String getName()
    {
        return name;
    }

    public String getParentPageId()
    {
        return parentPageId;
    }

    public String getRequiredParams()
    {
        return requiredParams;
    }

    public boolean isMainPage()
    {
        return isMainPage;
    }

    public void setPageDesc(String pageDesc)
    {
        this.pageDesc = pageDesc;
    }

    public void setPageId(String pageId)
    {
        this.pageId = pageId;
    }

    public void setPageTitle(String pageTitle)
    {
        this.pageTitle = pageTitle;
    }

    public void setParentPageId(String parentPageId)
    {
        this.parentPageId = parentPageId;
    }

    public void setRequiredParams(String requiredParams)
    {
        this.requiredParams = requiredParams;
    }

    @Override
    public String toString()
    {
        // Builds a multi-line dump; isSubPage is derived from parentPageId rather than stored, and
        // pageTitle, pageTag, aliases, moduleId and the value maps are left out.
        String returnStr = "";

        returnStr += "|--pageId-->" + pageId + "\n";

        returnStr += "|--author-->" + author + "\n";

        returnStr += "|--name-->" + name + "\n";

        returnStr += "|--pageDesc-->" + pageDesc + "\n";

        returnStr += "|--isMainPage-->" + isMainPage + "\n";

        returnStr += "|--requiredParams-->" + requiredParams + "\n";

        returnStr += "|--isSubPage-->" + isSubPage() + "\n";

        returnStr += "|--parentPageId-->" + parentPageId + "\n";

        returnStr += "|--classFullName-->" + classFullName;

        return returnStr;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this page; null
     * covers an empty key, a missing or empty map and an absent key alike.
     */
    public ArrayList<EventValue> getEventValues(String key)
    {
        if (hasEventValues(key))
        {
            return eventValues.get(key);
        }
        else
        {
            return null;
        }
    }

    public ArrayList<String> getStringValues(String key)
    {
        if (hasStringValues(key))
        {
            return stringValues.get(key);
        }
        else
        {
            return null;
        }
    }

    /**
     * Guards every lookup: false for a key StringUtils.isEmpty rejects, for a map never created or
     * holding no entries, and otherwise plain containsKey.
     */
    public boolean hasEventValues(String key)
    {
        if (StringUtils.isEmpty(key))
        {
            return false;
        }

        if (eventValues == null || eventValues.size() == 0)
        {
            return false;
        }

        return eventValues.containsKey(key);
    }

    public boolean hasStringValues(String key)
    {
        if (StringUtils.isEmpty(key))
        {
            return false;
        }

        if (stringValues == null || stringValues.size() == 0)
        {
            return false;
        }

        return stringValues.containsKey(key);
    }

    public String getPageId()
    {
        return pageId;
    }

    public void setClassFullName(String classFullName)
    {
        this.classFullName = classFullName;
    }

    /**
     * Parses a text flag case-insensitively: empty or "false" clears it, "true" sets it, and any
     * other text such as "yes" leaves the current value unchanged.
     */
    public void setMainPage(String isMainPage)
    {

        if (StringUtils.isEmpty(isMainPage) || isMainPage.toLowerCase().equals("false"))
        {
            this.isMainPage = false;
        }
        else if (isMainPage != null && isMainPage.toLowerCase().equals("true"))
        {
            this.isMainPage = true;
        }
    }

    public void setPageTag(String pageTag)
    {
        this.pageTag = pageTag;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * A page counts as a sub page once parentPageId holds anything other than NO_ID.
     */
    public boolean isSubPage()
    {
        return !parentPageId.equals(NO_ID);
    }

    public void setModuleId(String moduleId)
    {
        this.moduleId = moduleId;
    }

    public void setAliases(String[] aliases)
    {
        this.aliases = aliases;
    }

    public String getAuthor()
    {
        return author;
    }

    public void setMainPage(boolean mainPage)
    {
        isMainPage = mainPage;
    }

    /**
     * 增加Event类型的参数
     *
     * @param key
     * @param value
     */
    public void addEventValue(String key, EventValue value)
    {
        // Creates the map lazily so pages without event parameters keep it null, which
        // hasEventValues treats as having no values.
        if (eventValues == null)
        {
            eventValues = new HashMap<String, ArrayList<EventValue>>();
        }

        // Appends to an existing key's list, so repeated adds under one key keep every value,
        // duplicates included; a new key gets a fresh one-element list.
        if (eventValues.containsKey(key))
        {
            eventValues.get(key).add(value);
        }
        else
        {
            ArrayList<EventValue> valueList = new ArrayList<EventValue>();
            valueList.add(value);
            eventValues.put(key, valueList);
        }
    }

    /**
     * 增加String类型的参数
     *
     * @param key
     * @param value
     */
    public void addStringValue(String key, String value)
    {
        // Lazily created like eventValues; hasStringValues treats null as empty.
        if (stringValues == null)
        {
            stringValues = new HashMap<String, ArrayList<String>>();
        }

        // Appends to the key's list or starts a new one-element list, keeping duplicates and
        // insertion order.
        if (stringValues.containsKey(key))
        {
            stringValues.get(key).add(value);
        }
        else
        {
            ArrayList<String> valueList = new ArrayList<String>();
            valueList.add(value);
            stringValues.put(key, valueList);
        }
    }
}
