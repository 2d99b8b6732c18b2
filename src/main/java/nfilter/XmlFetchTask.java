package nfilter;

import android.os.AsyncTask;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Background task that fetches an XML document over HTTP, parses it with ConfigXmlHandler and
 * stores the parsed description in result.
 */
public final class XmlFetchTask extends AsyncTask {
	
	public String result;
	
	private int timeout = 300000; // 변수 timeout을 300000 = 5분으로 고정 시킵니다.

	/**
     * Fetches and parses the XML in the background
     * 
     * @param urls
     *            Array 객체를 받아 첫번째 객체를 사용합니다.
     */	
    @Override
	protected final Object doInBackground(Object... urls) {
    	// The varargs array must really be a String[]. Any other array type throws
    	// ClassCastException here, outside the catch in fetchXml.
    	return fetchXml((String[]) urls);
	}
	    	
    @Override
    protected final void onPostExecute(Object result) {
		// doInBackground only ever returns a String, so this cast holds.
		super.onPostExecute((String)result);
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
    	// Progress values must be passed as an Integer[] for this cast to succeed.
    	super.onProgressUpdate((Integer[])values);
	}
	
	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	/**
     * Fetches and parses the XML in the background
     * 
     * @param urls
     *            Array 객체를 받아 첫번째 객체를 사용합니다.
     */
    private String fetchXml(String... urls) {
    	String retVal = "";
    	
        // With no URL the method returns "" without touching result.
        if (urls.length == 0) {
            return retVal;
        }

        String xmlFileUrl = urls[0];
        
        try {
        	// Configure a SAX parser.
        	SAXParserFactory spf = SAXParserFactory.newInstance();
        	// ConfigXmlHandler matches elements by their local name.
        	spf.setNamespaceAware(true);
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            // Do not resolve external entities.
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            
            ConfigXmlHandler handler = new ConfigXmlHandler();
            // 하위 쓰레드에서 처리한 문서 관련 파서 이벤트 처리기를 XML 문서 파서에 부여합니다.
            xr.setContentHandler(handler);
            
            // 스트림을 가져오기 위해 별도의 클래스로 부터 가져옵니다.
            HttpStreamFetcher httpStreamFetcher = new HttpStreamFetcher();
            // 타임 아웃을 설정합니다.
            httpStreamFetcher.timeoutMillis = timeout;
            // The stream comes from the shown fetcher using the five minute timeout set above.
            try (InputStream configStream = httpStreamFetcher.fetch(xmlFileUrl)) {
                final InputSource inputSource = new InputSource(configStream);
                // XML문서를 읽어들입니다.
                xr.parse(inputSource);
            }

    		result = handler.description;
    		// If desc is null, toString throws and the catch resets both values to "".
    		retVal = handler.description.toString();

        } catch (final Exception e) {
        	// Any fetch or parse failure ends here. Both result and the return value become "",
        	// the same value returned when no URL is given.
        	DebugLog.log("NFAsyncTask ", "doInBackground exception >> " + e);
            retVal = result = "";
        }

        DebugLog.log("NFAsyncTask ", "doInBackground end >> " + retVal);

        return retVal;
	}

}
