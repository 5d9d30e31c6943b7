package android.net.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Stand-in for android.net.http.AndroidHttpClient (the platform's optional Apache HTTP legacy
 * library, which no artifact serves): a DefaultHttpClient with the given User-Agent.
 * Only the members the app calls.
 */
public final class AndroidHttpClient {
	private final DefaultHttpClient client;

	private AndroidHttpClient(String userAgent) {
		BasicHttpParams params = new BasicHttpParams();
		HttpProtocolParams.setUserAgent(params, userAgent);
		client = new DefaultHttpClient(params);
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		return new AndroidHttpClient(userAgent);
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return client.execute(request);
	}

	public void close() {
		client.getConnectionManager().shutdown();
	}
}
