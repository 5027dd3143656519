package resourcemanager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Map of data defined by XML file
 */
public class XMLDataMap {
	
	/** Map of data */
	private Map<String, String> map = new HashMap<String, String>();
		
	/** Constructor */
	public XMLDataMap() {
	}
    
    /**
     * Read data from URL file
     */
    public void readFromURL(URL url) throws ParserConfigurationException, SAXException, IOException {
    	// The stream opened here is handed on to readFromStream and closed even when parsing throws.
    	InputStream is = url.openStream();
    	try {
    		readFromStream(is);
    	} finally {
    		is.close();
    	}
    }

    /**
     * Read data from input stream
     */
    public void readFromStream(InputStream is) throws ParserConfigurationException, SAXException, IOException {
    	SAXParserFactory factory = SAXParserFactory.newInstance();
    	// do not resolve external entities or external DTDs
    	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    	factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    	factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    	SAXParser saxParser = factory.newSAXParser();
    	saxParser.parse(is, new DataReadHandler());
    }
    
    /**
	 * Handler extending DefaultHandler to read data
	 */
    protected class DataReadHandler extends DefaultHandler {
    	
        /** Data key */
        protected String key = null;

        /** Text read so far for the key */
        protected String text = "";

		/** Constructor */
		public DataReadHandler() {
			super();
		}
		
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			
			text = "";
			// Without a "name" attribute the key is left as it was; if several "name" attributes
			// appear, the last one wins.
			if (attributes == null)
				// not use name-key
				key = qName;
			else
				// use name-key
				for (int i = 0; i < attributes.getLength(); i++)
					if (attributes.getQName(i).toLowerCase().equals("name"))
						key = attributes.getValue(i);
		}
		
		public void characters(char[] ch, int start, int length) throws SAXException {
			
			// endElement clears the key, so text outside a keyed element is ignored.
			if (key == null) return;
			// A value that the parser delivers in several chunks is joined before it is trimmed.
			text += new String(ch, start, length);
			String str = text.trim();
			// Text that is only whitespace is skipped, and a repeated key keeps the value read last.
			if (! str.equals(""))
				map.put(key, str);
		}
		
		public void endElement(String uri, String localName, String qName) throws SAXException {
			key = null;
		}
	}
    
    /**
     * Get data corresponding to key
     */
    public String getName(String key) {
    	// Returns null when the key has not been read.
    	return map.get(key);
    }
}
