/*
 * Process-wide HTTP client that posts form-encoded parameters, parses the reply as JSON and keeps
 * session cookies between calls. Each post encodes the pairs and sends stored cookies in a Cookie
 * header. On a 200 reply it stores path-scoped cookies from Set-Cookie, then reads the body. Other
 * replies yield an empty JSON object and leave the cookies unchanged. The cookie map is public, so
 * callers can clear the session.
 */
package nfilter;

import android.os.Build;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionHttpClient {
	/**
	 * Created lazily on the first getInstance call.
	 */
	private static SessionHttpClient instance = null;

	private final String tag = SessionHttpClient.class.getName();
	// 30초
	private final int connectTimeout = 30000;
	// 300초
	private final int readTimeout = 300000;
	/**
	 * Maps each cookie name to the whole Set-Cookie value, attributes included, which is sent back
	 * unchanged.
	 */
	public HashMap<String, String> cookies = new HashMap<String, String>();
	private final String setCookieHeaderName = "set-cookie";
	private final String cookieHeaderName = "Cookie";
	
	private SessionHttpClient() {
		
	}
	
	public static SessionHttpClient getInstance() {
		if(instance==null) {
			instance = new SessionHttpClient();
		}
		return instance;
	}
	
	public final JSONObject post (String urlString, List<? extends NameValuePair> nameValuePairs) throws IOException, JSONException {
        HttpURLConnection httpConn = null;
        InputStream responseStream = null;
        OutputStream outputStream = null;
	    String responseText = "";
	    
		// string data type 으로 변환
		StringBuffer requestBodyBuffer = new StringBuffer();
		// Joins name=value pairs with &, URL-encoding only the values as UTF-8; (id, "a b") and
		// (n, "1") give id=a+b&n=1.
		for(int i = 0; i < nameValuePairs.size(); i++) {
			NameValuePair nameValuePair = nameValuePairs.get(i);
			if(requestBodyBuffer.length() != 0) {
				requestBodyBuffer.append("&");
			}
			requestBodyBuffer.append(nameValuePair.getName());
			requestBodyBuffer.append("=");
			requestBodyBuffer.append(URLEncoder.encode(nameValuePair.getValue(), "UTF-8"));
		}
		
		// keep alive flag off 적용.
		if(Build.VERSION.SDK_INT < 9) {
			// This sets a JVM-wide system property, not a per-connection option, and only below
			// SDK level 9.
			System.setProperty("http.keepAlive", "false");
		}			
		
		
		if (urlString.startsWith("https")) {
            // https conection
			httpConn = (HttpsURLConnection) new URL(urlString).openConnection();
        } else {
            // http connection
            httpConn = (HttpURLConnection) new URL(urlString).openConnection();   
        }
		
        httpConn.setConnectTimeout(connectTimeout);
        httpConn.setReadTimeout(readTimeout);
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        // Redirects are not followed, so a 3xx reply takes the non-200 branch below.
        httpConn.setInstanceFollowRedirects(false);
        httpConn.setRequestMethod("POST");            
        httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
		
		if (!this.cookies.isEmpty()) {
			httpConn.setRequestProperty(cookieHeaderName, buildCookieHeader());
		}

		if(requestBodyBuffer.length() > 0) {
			byte[] requestBody = requestBodyBuffer.toString().getBytes("UTF-8");
			// Fixed-length mode sends the exact byte count as Content-Length, and an empty body
			// sends length 0.
			httpConn.setFixedLengthStreamingMode(requestBody.length);
			outputStream = httpConn.getOutputStream();
			try {
				outputStream.write(requestBody);
				outputStream.flush();
			} finally {
				outputStream.close();
			}
		} else {
			httpConn.setFixedLengthStreamingMode(0);
		}
		httpConn.connect();

		// Any status other than 200, including other 2xx codes, returns an empty object without
		// touching cookies.
		if (httpConn.getResponseCode() != HttpURLConnection.HTTP_OK) {
        	Log.e(tag, "ResponseCode: " + httpConn.getResponseCode());
        	Log.e(tag, "ResponseMessage: " + httpConn.getResponseMessage());
			return new JSONObject();
        }

		// response header 에서 쿠키 값 처리
		storeCookies(httpConn);			
		
		responseStream = httpConn.getInputStream();
		responseText = readStream(responseStream);
        responseStream.close();

		return new JSONObject(responseText);
	}		
	
    private static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] dataBuffer = new byte[1024];
        int len = 0;
        try {
            // Reads until end of stream and decodes all bytes as UTF-8 at once, so a multibyte
            // character split across reads stays intact.
            while ((len = is.read(dataBuffer, 0, dataBuffer.length)) >= 0) {
                bytes.write(dataBuffer, 0, len);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        }
        return bytes.toString("UTF-8");
    }    
	

	// response header 에서 쿠키 값 처리
	private void storeCookies(HttpURLConnection httpConn) {
		String headerKey = "";
		
		Map<String, List<String>> resHeaders = httpConn.getHeaderFields();
		if (resHeaders == null) {
			return;
		}
	
		// set-cookie 헤더 키 추출
		Iterator<String> keys = resHeaders.keySet().iterator();
		while (keys.hasNext()) {
	    	String key = keys.next();
	    	
	    	// Header names are matched without regard to case, and the null key that holds the
	    	// status line is skipped.
	    	if(key != null && key.toLowerCase().equals(setCookieHeaderName)) {
	    		headerKey = key;
	    		break;
	    	}
		}	
	
		// response header 에서 쿠키 추출
		if(headerKey.length() == 0) {
			return;
		}
		
	    // Keeps only cookies with a part containing PATH=/ in any case, which Path=/app also
	    // matches. They are keyed by the text before the first '='; "sid=abc; Path=/" is stored
	    // under sid, and a later cookie with the same name replaces it.
	    for(String value : resHeaders.get(headerKey)) {
	    	String[] cookieSplit = value.split("[;]");
	    	for(int i = 0; i < cookieSplit.length; i++) {
	    		if(cookieSplit[i].toUpperCase().contains("PATH=/")) {
	    			String[] valueSplit = cookieSplit[0].split("[=]");
	    			cookies.put(valueSplit[0].trim(), value);
	    			break;
	    		}
	    	}
	    }
	}

	// 쿠키 내용 생성
	private String buildCookieHeader() {
		StringBuffer buf = new StringBuffer();
		
		if (this.cookies.isEmpty()) {
			return buf.toString();
		} else {
			// Joins the stored values with "; " in HashMap order; since each value is a full
			// Set-Cookie line, its attributes are sent too.
			Iterator<String> iter = cookies.keySet().iterator();
			while(iter.hasNext()) {
				String key = iter.next();
				if(buf.length() > 0) {
					buf.append("; ");
				}
				buf.append(cookies.get(key));
			}
		}
		
		return buf.toString();
	}

}
