package resourcemanager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * A map of resource words
 */
public class WordMap extends XMLDataMap {
	
	/** Name of word data file */
	public static String FILE_NAME = "/resource/word.xml";
	
	/** key of word */
	public final static String START = "start";
	/**
	 * Keys looked up in the word file through get.
	 */
	public final static String STOP  = "stop";
	public final static String INIT  = "init";
	
	/** Current map */
	private static WordMap current = new WordMap();

	/** class */
	protected Class cls = getClass();
	
	/** Constructor */
	public WordMap() {
		super();
	}
	
	/**
	 * Get URL of file
	 */
	public URL getURL(String name) {
		return cls.getResource(name);
	}
	
    /**
     * Read word data from current key file
     */
    public static void read() throws ParserConfigurationException, SAXException, IOException {
    	// FILE_NAME is public and not final, so it can be reassigned before this call.
    	read(current.getURL(FILE_NAME));
    }

    /**
     * Read word data from URL file
     */
    public static void read(URL url) throws ParserConfigurationException, SAXException, IOException {
    	current.readFromURL(url);
    }

    /**
     * Read word data from input stream
     */
    public static void read(InputStream is) throws ParserConfigurationException, SAXException, IOException {
    	current.readFromStream(is);
    }

    /**
     * Get current word corresponding to key
     */
    public static String get(String key) {
    	return current.getName(key);
    }
}
