/*
 * Sends SOAP 1.1 requests, with the .NET flag set, through ksoap2 and returns the reply either as
 * name/value rows or as plain text. Each method builds a SoapObject from a namespace and method
 * name and adds each inParams row as a property, using row[0] as the name and row[1] as the value.
 * It then wraps the object in an envelope and posts it through a transport built with the shared
 * timeout. The array-returning webRequest reads its endpoint from a string resource, turns a SOAP
 * fault or socket timeout into row 0 of its result, and rethrows other exceptions. The two
 * string-returning methods give back the response text, or "invalid" on any exception.
 */
package coop.nddb.webservices;

import android.content.Context;

import coop.nddb.base.Log;
import coop.nddb.inaph.R;
import coop.nddb.utils.ticketServiceClass;

import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.ksoap2.transport.HttpTransportSE;

/**
 * HttpEngine class provides methods to communicate with webservices.
 * 
 */
public class HttpEngine {
	private final String NAMESPACE = "http://tempuri.org/";
	private final String TAG = "HTTPENGINE";
	/**
	 * The value is in milliseconds: 600 * 1000 = 600000 is passed to every transport constructor.
	 * The field is package-private and not final, so code in this package can change it for later
	 * calls.
	 */
	int timeout = 600 * 1000; // 600 seconds timeout

	/**
	 * Web Request Method to receive response from server
	 * 
	 * @param methodName
	 *            Method name from which data to be received
	 * @param context
	 *            the context
	 * @param inParams
	 *            Input Parameters
	 * @param outParams
	 *            Names of the response properties to read
	 * @return 2-d Array containing Key & value pair of response
	 */
	public String[][] webRequest(String methodName, Context context,
			String[][] inParams, String[] outParams) throws Exception {
		// The endpoint is read from resources on every call, so a resource change applies without
		// rebuilding this object.
		String url = context.getResources().getString(
				R.string.qa_web_service_url_release);
		
		Log.i("System out", "WebSerices Url :: " + url);
		// There is one [name, value] row per requested property. outParams must be non-null and,
		// for the fault and timeout handlers below, hold at least one entry, because those
		// handlers write row 0.
		String[][] res = new String[outParams.length][2];
		SoapObject request;
		try {
			
			String action = NAMESPACE + methodName;

			Log.i("System out", "WebSerices Url Action :: " + action);
			request = new SoapObject(NAMESPACE, methodName); // Method Name
			Log.i("System out", "WebSerices Url Request :: "+request.getNamespace());
			// A null inParams sends the method with no arguments. Each row needs at least two
			// entries.
			if (inParams != null) {
				for (int i = 0; i < inParams.length; i++) {
					Log.d(TAG, "Inparams :" + i + "   :" + inParams[i][0]
							+ " : " + inParams[i][1]);
					request.addProperty(inParams[i][0], inParams[i][1]);
				}
			}

			Log.i("http engine", "request formed");

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			Log.i("http engine", "envelope formed");

			AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(
					url, timeout);
			androidHttpTransport.call(action, envelope);
			Log.i("http engine", "web service called");
			// A fault body is thrown here so that the SoapFault handler below maps it to the
			// "SOAP" row.
			if (envelope.bodyIn instanceof SoapFault) {
				throw (SoapFault) envelope.bodyIn;
			}
			SoapObject response = (SoapObject) envelope.bodyIn;

			// If the response has no properties, every row stays {null, null}.
			if (response.getPropertyCount() > 0) {
				String k = "";
				for (int i = 0; i < outParams.length; i++) {
					// The try is per property, so one missing name is logged and the loop goes on.
					// The name is stored before the lookup, so a missing property leaves the row
					// as {name, null}.
					try {
						k = outParams[i];
						res[i][0] = k;

						res[i][1] = response.getProperty(outParams[i])
								.toString();

					} catch (Exception e) {
						Log.i("Error Property Not Found", "Response: "
								+ response);
						Log.i("Error Property Not Found", "Property: " + k);
						Log.e("Error", "Error", e);
					}
				}
			}

			Log.v("SystemOutMessage", response.toString());

			Log.i("SystemOutMessage", "Final Response :- " + response.toString());
		} catch (SoapFault e) {
			// Row 0 is overwritten with a marker and a resource message, so callers can check
			// res[0][0] for "SOAP" or "SOCKET" to detect these failures.
			res[0][0] = "SOAP";
			res[0][1] = context.getResources().getString(R.string.soap_fault);
		} catch (SocketTimeoutException e) {
			res[0][0] = "SOCKET";
			res[0][1] = context.getResources()
					.getString(R.string.socket_timeout);
		} catch (Exception e) {
			Log.i("exception", e.toString());
			throw e;
		}
		return res;
	}
	
	/**
	 * Returns the response as text, or "invalid" on any failure, so a reply of exactly "invalid"
	 * looks the same. The endpoint is always ticketServiceClass.URL; soapAction only forms the action
	 * as soapAction + methodName.
	 */
	public String webRequestTicket(String soapAction,String nameSpace,String methodName,String[][] inParams){
		String res;
		try {
	        SoapObject request = new SoapObject(nameSpace,methodName);
	        if(inParams != null){
	        	for (int i=0;i<inParams.length;i++) {
	        		// Each value is declared as a String property, unlike the array-returning
	        		// webRequest, which adds raw name/value pairs.
	        		PropertyInfo pi = new PropertyInfo(); 
	                pi.setName(inParams[i][0]);
	                pi.setValue(inParams[i][1]);
	                pi.setType(String.class);
	
	                request.addProperty(pi);
				}
	        }	       
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	        // This call goes to the ticket service endpoint rather than the resource URL, and uses
	        // the same shared timeout.
	        HttpTransportSE androidHttpTransport = new HttpTransportSE(ticketServiceClass.URL,timeout);
	        
	        androidHttpTransport.call(soapAction+methodName, envelope);
	        // The text is taken from the envelope's result object rather than from named
	        // properties, so a single string comes back however many fields the reply has.
	        res= envelope.getResponse().toString();
	        android.util.Log.d(TAG,res);
	    
	    } catch (Exception e) {
	        e.printStackTrace();
	        android.util.Log.d(TAG, String.valueOf(e.getMessage()));
	        res = "invalid";
	    }
	    return res;
	}
	/**
	 * This sends the same kind of request as the array-returning webRequest to the resource
	 * endpoint, but with the arguments in a different order. It returns the whole response text,
	 * or "invalid" on any exception, including faults and timeouts.
	 */
	public String webRequest(Context context,String methodName,String[][] inParams){
		String url = context.getResources().getString(R.string.qa_web_service_url_release);
		String response = null;
		String action = NAMESPACE + methodName;
	    try {
	        SoapObject request = new SoapObject(NAMESPACE,methodName);
	        if(inParams != null){
	        	for (int i=0;i<inParams.length;i++) {
	        		PropertyInfo pi = new PropertyInfo(); 
	                pi.setName(inParams[i][0]);
	                pi.setValue(inParams[i][1]);
	                pi.setType(String.class);
	
	                request.addProperty(pi);
				}
	        }
	       
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	       
	        HttpTransportSE androidHttpTransport = new HttpTransportSE(url,timeout);
	        androidHttpTransport.call(action, envelope);
	       		        
	        response= envelope.getResponse().toString();
	        android.util.Log.d(TAG,response);

	    
	    } catch (Exception e) {
	        e.printStackTrace();
	        android.util.Log.d(TAG, String.valueOf(e.getMessage()));
	        // A reply whose text is exactly "invalid" cannot be told apart from a failure.
	        response = "invalid";
	    }
	    return response;
	}
}
