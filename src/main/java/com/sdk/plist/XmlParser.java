/*
 * Creates a new SAX parser from the default factory on each call and runs the set handler over the
 * stream. setHandler must come before parse, and the handler itself holds whatever the parse
 * collects.
 */
package com.sdk.plist;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * Runs a SAX handler over a stream; a malformed document gives IllegalStateException.
 */
public class XmlParser {

    public DefaultHandler handler;

    public void setHandler(DefaultHandler handler) {
        this.handler = handler;
    }

    public DefaultHandler getHandler() {
        return handler;
    }

    public void parse(InputStream in) throws IOException {
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
        } catch (ParserConfigurationException | SAXException e) {
            throw new IllegalStateException(e);
        } finally {
            // The stream is closed in every case, including a parse failure, so callers cannot
            // reuse it.
            in.close();
        }
    }
}
