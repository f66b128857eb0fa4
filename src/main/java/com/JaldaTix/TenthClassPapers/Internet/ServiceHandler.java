/*
 * Sends blocking HTTP GET or POST requests through Apache HttpClient and returns the response body
 * as a string, or, on failure, a string containing the marker "!Error!" instead of throwing. The
 * two-argument overload first asks isOnline whether a network is connected and then delegates to
 * the three-argument overload with no parameters. The three-argument overload does no connectivity
 * check of its own. Each call builds a new client with 15-second connect and read timeouts, so
 * nothing is shared between calls apart from the Context.
 */
package com.JaldaTix.TenthClassPapers.Internet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class ServiceHandler {
	
	/**
	 * Selectors for the method argument; only these two values pick a request type.
	 */
	public static final int GET = 1;
    public static final int POST = 2;

    /**
     * Used only to look up the connectivity system service.
     */
    private Context mContext;

    public ServiceHandler(Context context) {
        this.mContext = context;
    }
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null test must come
        // before isConnected.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Making service call
     * @url - url to make request
     * @method - http request method
     * */
    public String makeServiceCall(String url, int method) {
    	if(isOnline()){
    		return this.makeServiceCall(url, method, null);
    	}
    	else
    	{
    		// Failures come back as ordinary strings, so callers have to look for the "!Error!"
    		// marker rather than catch an exception.
    		return "Network Connection !Error!";
    	}
    }

    /**
     * Making service call
     * @url - url to make request
     * @method - http request method
     * @params - http request params
     * */
    public String makeServiceCall(String url, int method,List<NameValuePair> params) {
    	// Each call keeps its own body, so calls on other threads cannot swap answers.
    	String response;
    	try {
            // http client
            DefaultHttpClient httpClient = new DefaultHttpClient();
            // The same 15000 ms limit applies both to opening the connection and to each wait for
            // data on the socket.
            int timeout=15000;  //the timeout in Milliseconds
            HttpParams httpParams = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams,timeout);
            HttpConnectionParams.setSoTimeout(httpParams,timeout);
            HttpResponse httpResponse=null;
            // Checking http request method type
            if (method == POST) {   	
               HttpPost httpPost=new HttpPost(url);  
               
               // adding post params
                if (params != null) {
                	
                	 // The pairs are form-encoded into the request body; with null params the POST
                	 // is sent with no body.
                	 httpPost.setEntity(new UrlEncodedFormEntity(params));
                }     
                httpResponse = httpClient.execute(httpPost);            	
                          
             
            } else if (method == GET) {
	                    // appending params to url
	                    if (params != null) {
	                        // For example, the pairs a=1 and b="x y" become "a=1&b=x+y", so the
	                        // request goes to url?a=1&b=x+y.
	                        String paramString = URLEncodedUtils.format(params, "utf-8");
	                        url += "?" + paramString;
	                    }
	               HttpGet httpGet = new HttpGet(url);
	               httpResponse = httpClient.execute(httpGet);	              
                
            }
            HttpEntity httpEntity = httpResponse.getEntity();
            // Reads the whole response body into memory as a single string.
            response = EntityUtils.toString(httpEntity);

        } catch (UnsupportedEncodingException e) {
           return "unsuporrtedEncoding !Error! "+e.toString();
        } catch (ClientProtocolException e) {
        	return "ClientProtocol !Error! "+e.toString();
        } catch (SocketTimeoutException e) {
        	
        	return "SocketTimeout !Error! "+e.toString();
        }	catch (IOException e) {
        	return "I/O !Error! "+e.toString();
        }
    	
    	return response;
    }

}
