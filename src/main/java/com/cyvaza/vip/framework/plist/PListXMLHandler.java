/*
 * Builds a PlistDocument while a SAX parser walks the XML. startDocument creates a new document
 * and clears the stack. Each dict is created at its start tag: the first becomes the root, and
 * later ones are put into the innermost open dict under the pending key. Each dict is pushed until
 * its end tag. A key end remembers the key text, and a string end stores its text under that key
 * in the innermost dict. b() returns the document after parsing.
 */
package com.cyvaza.vip.framework.plist;

import com.cyvaza.vip.framework.plist.bean.Dict;
import com.sdk.document.PlistDocument;
import com.sdk.plist.TextReader;
import com.sdk.plist2.PlistConstants;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayDeque;

/**
 * SAX handler for an XML plist of &lt;dict&gt;s with &lt;key&gt;/&lt;string&gt; entries; b() gives the document.
 */
public class PListXMLHandler extends DefaultHandler {

    public PlistDocument document;

    /**
     * Collects the character data of the current element; it is cleared at every start tag because
     * SAX may deliver one text in several characters calls.
     */
    public TextReader text = new TextReader();

    // 当前打开的dict, 栈顶为最内层
    public ArrayDeque<Dict> openDicts = new ArrayDeque<>();

    /**
     * The most recent key text; it names the next dict or string that follows it.
     */
    public String key;

    public PlistDocument b() {
        return document;
    }

    @Override
    public void startDocument() {
        document = new PlistDocument();
        openDicts.clear();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.resetBuffer();
        if (PlistConstants.TAG_DICT.equals(qName)) {
            Dict dict = new Dict();
            if (openDicts.isEmpty()) {
                document.setRoot(dict);
            } else {
                openDicts.peek().put(key, dict);
            }
            openDicts.push(dict);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.getBuffer().append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (PlistConstants.TAG_DICT.equals(qName)) {
            openDicts.pop();
        } else if (PlistConstants.TAG_KEY.equals(qName)) {
            // Keys are trimmed, while string values are kept as read, including any surrounding
            // whitespace.
            key = text.getBuffer().toString().trim();
        } else if (PlistConstants.TAG_STRING.equals(qName)) {
            // The fully qualified name picks the plist bean String, since plain String in this
            // file means java.lang.String.
            openDicts.peek().put(key, new com.cyvaza.vip.framework.plist.bean.String(text.getBuffer().toString()));
        }
    }
}
