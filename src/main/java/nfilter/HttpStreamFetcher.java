/*
 * Opens an HTTP GET for a URL string and returns the response body as a raw stream. It returns
 * null when the URL cannot be parsed, the request fails, or the response carries no entity.
 */
package nfilter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class HttpStreamFetcher
{
	int timeoutMillis;

	public HttpStreamFetcher()
	{
		// Five minutes in milliseconds: 300 × 1000 = 300000.
		this.timeoutMillis = (300 * 1000);
	}

	public InputStream fetch(String urlString)
	{
		try
		{
			URI uri = new URI(urlString);

			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 300 * 1000);
			HttpClient client = new DefaultHttpClient(httpParameters);

			HttpConnectionParams.setConnectionTimeout(httpParameters, this.timeoutMillis);
			HttpResponse response = client.execute(new HttpGet(uri));
			HttpEntity entity = response.getEntity();
			// The stream is returned still open; the caller reads it and must close it.
			InputStream stream = (entity != null) ? entity.getContent() : null;
			return stream;

		}
		catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Every caught failure falls through to this null, so a caller cannot tell a malformed URL
		// from a network error.
		return null;
	}
}
