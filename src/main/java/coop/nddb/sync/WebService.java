/*
 * Client calls to a SOAP 1.1 web service, plus one multipart HTTP upload for error reports. Each
 * SOAP method builds a SoapObject whose child elements are named string parameters, wraps it in a
 * .NET-style envelope, posts it to the endpoint from getURL, and reads back a single primitive
 * value, which it trims. Some methods return a plain String that is empty on failure, with the
 * exception only logged. Others return a two-element array holding the result and the exception
 * message, either through invokeService or through an inline copy of its steps. webRequest instead
 * maps named response properties into a key/value table and turns SOAP faults and timeouts into
 * localized messages. SendErrorReport streams a zip file as multipart form data to the upload
 * endpoint and reports its progress as it goes.
 */
package coop.nddb.sync;

import android.content.Context;

import coop.nddb.base.Log;
import coop.nddb.inaph.R;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.ksoap2.transport.HttpTransportSE;

/**
 * All members are static and the only shared state is configuration held in static strings, so
 * calls are independent of each other and each one blocks until the network exchange finishes or
 * fails.
 */
public class WebService {
	/**
	 * Service End Point URL
	 */
	private static String FARMER_DB_DOWNLOAD_URL_RELEASE = "http://app.service.example/FarmerService/Service1.asmx";


	private static String FARMER_DB_DOWNLOAD_URL_DEV = "http://dev.service.example/FarmerService/Service1.asmx";
	private static String FARMER_DB_DOWNLOAD_URL_TEST = "http://test.service.example/FarmerService/Service1.asmx";
	private static String FARMER_DB_DOWNLOAD_URL_DEV_PREVIEW = "http://preview.service.example/FarmerService/Service1.asmx";

	/**
	 * Endpoint read only by getINAPHLanguage; every other SOAP call goes through getURL instead.
	 */
	private static String INAPH_LANGUAGE = "http://203.0.113.10/FarmerService/Service1.asmx";

	private static final String TAG = "WebService";

	/**
	 * SOAP namespace
	 */
	private static String NAMESPACE = "http://tempuri.org/";
	/**
	 * CRLF, the hyphen pair and the boundary together frame each multipart part. The boundary must
	 * match the value sent in the Content-Type header, or the server cannot split the form fields.
	 */
	private static final String lineEnd = "\r\n";
	private static final String twoHyphens = "--";
	private static final String boundary = "*****";
	/**
	 * Timeout in milliseconds (120000 ms = 120 s). It is passed only to the transport in
	 * webRequest; the other calls use the transport's default.
	 */
	private static final int timeout = 120000;
	/**
	 * Prefix for the SOAPAction header. Callers append the operation name, so for "UserLogin" the
	 * action is this prefix followed by "UserLogin", and it must match the element name the
	 * request was built with.
	 */
	private static String SOAP_ACTION = "http://tempuri.org/";
	private static String UPLOAD_FILE_URL_RELEASE = "http://app.service.example/FarmerService/fileup.aspx";
	private static String UPLOAD_FILE_URL_DEV = "http://dev.service.example/FarmerService/fileup.aspx";
	private static String UPLOAD_FILE_URL_TEST = "http://test.service.example/FarmerService/fileup.aspx";
	private static String UPLOAD_FILE_URL_DEV_PREVIEW = "http://preview.service.example/FarmerService/fileup.aspx";

	/**
	 * Single point that selects the SOAP endpoint. Every SOAP call except getINAPHLanguage reads
	 * it, so changing the return here retargets all of them at once.
	 */
	private static final String getURL()
	{
		return FARMER_DB_DOWNLOAD_URL_RELEASE;
	}
	
	/**
	 * Endpoint for the multipart upload in SendErrorReport.
	 */
	private static final String getUploadURL()
	{
		return UPLOAD_FILE_URL_RELEASE;
	}
	
	/**
	 * Sends the request in a SOAP 1.1 envelope for .net.
	 * 
	 * @return The trimmed response and the error message, if any.
	 */
	private static String[] invokeService(SoapObject request, String Method)
	{
		// These defaults are what the caller receives when the call fails: an empty result in slot
		// 0 and the exception message in slot 1.
		String finalResult = "";
		String exceptionInString = "";
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// dotNet makes ksoap2 serialize parameters the way an ASMX service expects them.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE ht = new HttpTransportSE(getURL());
		try {
			// Method must be the same operation name used to build request, because it becomes the
			// SOAPAction header while the request's element name selects the operation in the
			// body.
			ht.call(SOAP_ACTION + Method, envelope);
			// The cast expects a single primitive result. A complex or fault response throws here
			// and is caught below, like a network error.
			SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
			finalResult = result.toString().trim();
			exceptionInString = "";
		} catch (Exception e) {
			// getMessage can be null, so slot 1 may be null rather than empty on failure. A caller
			// testing slot 1 for emptiness should allow for that.
			exceptionInString = e.getMessage();
		}
		String[] returnStrings = new String[2];
		returnStrings[0] = finalResult;
		returnStrings[1] = exceptionInString;
		return returnStrings;
	}

	/**
	 * Sends userName and imeinumber to the operation named by Method and returns the trimmed
	 * reply. Any failure is only logged and yields "", so an empty reply and a failed call look
	 * the same to the caller.
	 */
	public static String  getDBNameFromServer(String userName,String IMEINo,String Method)
	{
		SoapObject request = new SoapObject(NAMESPACE, Method);
		PropertyInfo pi1 = new PropertyInfo();
		pi1.setName("userName");
		pi1.setValue(userName);
		PropertyInfo pi2 = new PropertyInfo();
		pi2.setName("imeinumber");
		pi2.setValue(IMEINo);
		
		// Parameters are typed as strings and added in this order, which sets the element order
		// inside the request body.
		pi1.setType(String.class);
        request.addProperty(pi1);
        pi2.setType(String.class);
        request.addProperty(pi2);
        
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(getURL());
		String finalResult = "";
		try {
			// SOAPAction is the shared prefix plus Method, matching the element name the request
			// was built with.
			androidHttpTransport.call(SOAP_ACTION + Method, envelope);
			SoapPrimitive result1 = (SoapPrimitive) envelope.getResponse();
			finalResult = result1.toString().trim();

		} catch (Exception e) {
			Log.e("Error", "Error", e);
		}
		return finalResult;
	}
	
	/**
	 * Same exchange as getDBNameFromServer, but the first key is "userid". Keys are written
	 * verbatim as element names, so they must match the service's parameter names exactly,
	 * including case.
	 */
	public static String  updateTT_USERS_MASTER_DB(String UserId,String IMEINo,String Method)
	{
		SoapObject request = new SoapObject(NAMESPACE, Method);
		PropertyInfo pi1 = new PropertyInfo();
		pi1.setName("userid");
		pi1.setValue(UserId);
		PropertyInfo pi2 = new PropertyInfo();
		pi2.setName("imeinumber");
		pi2.setValue(IMEINo);
		
		pi1.setType(String.class);
        request.addProperty(pi1);
        pi2.setType(String.class);
        request.addProperty(pi2);        
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(getURL());
		String finalResult = "";
		try {
			androidHttpTransport.call(SOAP_ACTION + Method, envelope);
			SoapPrimitive result1 = (SoapPrimitive) envelope.getResponse();
			finalResult = result1.toString().trim();

		} catch (Exception e) {
			Log.e("Error", "Error", e);
		}
		return finalResult;
	}

	/**
	 * Single-parameter call. The key here is "username" with a lower-case n, unlike the "userName"
	 * key used by getDBNameFromServer.
	 */
	public static String  getPersonaID(String userName,String Method)
	{
		SoapObject request = new SoapObject(NAMESPACE, Method);
		PropertyInfo pi1 = new PropertyInfo();
		pi1.setName("username");
		pi1.setValue(userName);
		
		pi1.setType(String.class);
        request.addProperty(pi1);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(getURL());
		String finalResult = "";
		try {
			androidHttpTransport.call(SOAP_ACTION + Method, envelope);
			SoapPrimitive result1 = (SoapPrimitive) envelope.getResponse();
			finalResult = result1.toString().trim();

		} catch (Exception e) {
			Log.e("Error", "Error", e);
		}
		return finalResult;
	}
	/**
	 * Sends an empty request element, with no parameters, to a separate endpoint rather than
	 * getURL. Failures are logged and yield "".
	 */
	public static String getINAPHLanguage(String Method)
	{
		SoapObject request = new SoapObject(NAMESPACE, Method);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(INAPH_LANGUAGE);
		String finalResult = "";
		try {
			androidHttpTransport.call(SOAP_ACTION + Method, envelope);
			SoapPrimitive result1 = (SoapPrimitive) envelope.getResponse();
			finalResult = result1.toString().trim();

		} catch (Exception e) {
			Log.e("Error", "Error", e);
		}
		return finalResult;
	}

	/**
	 * The operation name "UpdateVersionNumber" is fixed here and used for both the element and the
	 * action. The record counts and minutes travel as strings, so the caller formats the numbers.
	 */
	public static String SendSynchLogVersionHistory(String userID, String imeiNO, String version, String RecordsServerToDevice, String RecordsDeviceToServer, String RequiredTimeForSynchMin ){
		SoapObject request = new SoapObject(NAMESPACE, "UpdateVersionNumber");
		PropertyInfo UserID = new PropertyInfo();
		UserID.setType(String.class);
		UserID.setName("userID");
		UserID.setValue(userID);
		
		PropertyInfo IMEINo = new PropertyInfo();
		IMEINo.setType(String.class);
		IMEINo.setName("imeiNO");
		IMEINo.setValue(imeiNO);
		
		PropertyInfo Version = new PropertyInfo();
		Version.setType(String.class);
		Version.setName("version");
		Version.setValue(version);
		
		PropertyInfo RecordsServerToDevice1 = new PropertyInfo();
		RecordsServerToDevice1.setType(String.class);
		RecordsServerToDevice1.setName("RecordsServerToDevice");
		RecordsServerToDevice1.setValue(RecordsServerToDevice);
		
		PropertyInfo RecordsDeviceToServer1 = new PropertyInfo();
		RecordsDeviceToServer1.setType(String.class);
		RecordsDeviceToServer1.setName("RecordsDeviceToServer");
		RecordsDeviceToServer1.setValue(RecordsDeviceToServer);
		
		PropertyInfo RequiredTimeForSynchMin1 = new PropertyInfo();
		RequiredTimeForSynchMin1.setType(String.class);
		RequiredTimeForSynchMin1.setName("RequiredTimeForSynchMin");
		RequiredTimeForSynchMin1.setValue(RequiredTimeForSynchMin);

		// Parameters go in this order: user, IMEI, version, server-to-device count,
		// device-to-server count, minutes.
		request.addProperty(UserID);
		request.addProperty(IMEINo);
		request.addProperty(Version);
		request.addProperty(RecordsServerToDevice1);
		request.addProperty(RecordsDeviceToServer1);
		request.addProperty(RequiredTimeForSynchMin1);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE ht = new HttpTransportSE(getURL());
		String responseData = "";
		try {

			ht.call(SOAP_ACTION + "UpdateVersionNumber", envelope);
			SoapPrimitive responsePrimitive = (SoapPrimitive) envelope
					.getResponse();
			responseData = responsePrimitive.toString().trim();
		} catch (Exception e) {
			Log.e("Error", "Error", e);
		}
		return responseData;
	}
	//Description:Sending Logs and screen shot in ZIP to server.
	public static final String[] SendErrorReport(String userID, String userName, String cellPhone, String imeiNo, String applicationVersion, String eventTitle, String eventDetail, File file, ProgressUpdate progressUpdate)
	{
		// The response code stays 0 unless the server answers, and it is reset to 0 below unless
		// the body is the expected acknowledgement. Callers therefore read "0" in slot 0 as
		// failure.
		int serverResponseCode=0;
		String response="";
		HttpURLConnection connection = null;
		DataOutputStream output = null;
		FileInputStream fileInput = null;
		try 
		{
			URL url=new URL(getUploadURL());
			connection=(HttpURLConnection) url.openConnection();
			// Output must be enabled before getOutputStream, because the form body is written on
			// the request stream.
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Content-Type", "multipart/form-data;boundary="+boundary);		
			output = new DataOutputStream(connection.getOutputStream());

			// Opening delimiter. Each field written after it ends with a delimiter of its own, so
			// the file part starts right after the last field without another one.
			output.writeBytes(twoHyphens + boundary + lineEnd);			

			writeToDataOutputStream(output, "userID", userID);
			writeToDataOutputStream(output, "userName", userName);
			writeToDataOutputStream(output, "cellNo", cellPhone);
			writeToDataOutputStream(output, "imeiNO", imeiNo);
			writeToDataOutputStream(output, "version", applicationVersion);
			writeToDataOutputStream(output, "errorTitle", eventTitle);
			writeToDataOutputStream(output, "errorMessage", eventDetail);

			String extension = "zip";
			// The uploaded part is always named ErrorLog.zip, whatever the local file is called.
			output.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\";filename=\"ErrorLog." + extension + "\"" + lineEnd);
			output.writeBytes(lineEnd);
				
			fileInput = new FileInputStream(file);
			// available() is read once and used both for the buffer size and as the progress
			// total. The buffer is capped at 1024 bytes, so a 3000-byte file uses a 1024-byte
			// buffer.
			int bytesAvailable = fileInput.available(); 
			int maxBufferSize = 1024;
			int bufferSize = Math.min(bytesAvailable, maxBufferSize);
			byte[] buffer = new byte[bufferSize];
            
            // read file and write it into form...
			int i = fileInput.read(buffer, 0, bufferSize);
			int k = 0;
			// Loop trace for a 3000-byte file: chunks of 1024, 1024 and 952 bytes are written and
			// progress reports 1024/3000, 2048/3000 and 3000/3000. Each report follows the read of
			// the next chunk, and the last one comes after the read that returns -1.
			while (i > 0) 
			{
				k+=i;                
				output.write(buffer, 0, i);
				bufferSize = Math.min(bytesAvailable, maxBufferSize);
				i=fileInput.read(buffer, 0, bufferSize);		            
				if(progressUpdate!=null)
				{
					progressUpdate.publishProgress(k, bytesAvailable);
				}
			}

			// send multipart form data necesssary after file data...
			output.writeBytes(lineEnd);
			// The closing delimiter ends with an extra "--", which tells the server the form is
			// complete.
			output.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
			// close streams
			fileInput.close(); 
			output.flush();
			
			// getResponseCode sends the buffered body and waits for the status line.
			serverResponseCode = connection.getResponseCode();
			// For an HTTP error status getInputStream throws an IOException. The status already
			// stored in serverResponseCode (for example 500) is then returned with an empty body.
			InputStream inputStream=connection.getInputStream();
			StringBuffer responseBuffer=new StringBuffer();		    
			int nextChar=0;
			// Reads the reply one byte at a time until end of stream, mapping each byte to one
			// char.
			while((nextChar=inputStream.read())!=-1)
			{
				responseBuffer.append((char)nextChar);
			}
			inputStream.close();
			response=responseBuffer.toString();	
			output.flush();
			output.close();
			// Success requires the body to equal this exact acknowledgement text, ignoring case.
			// Any other text forces the code to 0 even after an HTTP 200.
			if(!response.equalsIgnoreCase("We Received Your Query. We will resolved your error & get back to you if needed."))
			{
				serverResponseCode=0;
			}				
		} 
		catch (MalformedURLException ex) 
		{  
			// Errors are only logged. The method still returns the pair, holding the code and body
			// gathered before the failure.
			Log.e("File Upload", "URL error: " + ex.getMessage(), ex);  
		}         
		catch (IOException ioe) 
		{ 
			Log.e("File Upload", "IO error: " + ioe.getMessage(), ioe);  
		}
		finally
		{
			// The streams may already be closed in the try block. Closing them again here covers
			// the early-exit paths, and exceptions from these second closes are ignored.
			if (fileInput != null) try { fileInput.close(); } catch (IOException e) { }
			if (output != null) try { output.close(); } catch (IOException e) { }
			// disconnect releases the connection whether or not the upload succeeded.
			if (connection != null) connection.disconnect();
		}
		// The code is returned as text in slot 0 and the raw body in slot 1.
		return new String[]{String.valueOf(serverResponseCode),response};		    
	}

	//Description:Writes one form field to the multipart stream.
	private static void writeToDataOutputStream(DataOutputStream output,String key,String value)throws IOException
	{			
		// Writes one part: its header, a blank line, the value, CRLF, then a delimiter that both
		// ends this part and opens the next.
		output.writeBytes("Content-Disposition: form-data; name=\"" + key +"\"" + lineEnd);
		output.writeBytes(lineEnd);
		// A null value produces a field with an empty body instead of the text "null".
		if (value != null) output.writeBytes(value);
		output.writeBytes(lineEnd);
		output.writeBytes(twoHyphens + boundary + lineEnd);
	}

	private static String getExtensionFromFileName(String name)
	{
		String[] parts = name.split("\\.");
		return parts[parts.length - 1];
	}
	

	
	/**
	 * Get animal details from server.
	 * 
	 * @param animalID
	 *            Tag id
	 * @return Animal details from server.
	 * */
	public static String[] GetAnimalDetails(String animalID) {
		
		// The tag value is sent as a single string under this key. invokeService supplies the
		// action name and returns the [result, error] pair.
		SoapObject request = new SoapObject(NAMESPACE, "GetAnimalDetails");
		PropertyInfo TagId = new PropertyInfo();
		TagId.setType(String.class);
		TagId.setName("AnimalTagIDCommaSeparated");
		TagId.setValue(animalID);

		request.addProperty(TagId);
		return invokeService(request, "GetAnimalDetails");
	}
	
	/**
	 * Checks pushed Json messages on server.
	 * 
	 * @param userID
	 *            User id.
	 * @param DeviceID
	 *            Unique device id.
	 * @param CellNo
	 *            Cell number.
	 * @param jsonMessages
	 *            Json messages.
	 * @return Server response and error message.
	 * */
	public static String[] CheckPushData(String userID, String DeviceID,
			String CellNo, String jsonMessages) {

		// Inline copy of invokeService's steps for the push-check operation. On failure slot 0 is
		// "" and slot 1 holds the possibly null exception message.
		String finalResult = "";
		String exceptionInString = "";
		SoapObject request = new SoapObject(NAMESPACE,
				"CheckPushIncommingMessageForPhone");
		PropertyInfo _userID = new PropertyInfo();
		_userID.setType(String.class);
		_userID.setName("UserID");
		_userID.setValue(userID);

		PropertyInfo _DeviceID = new PropertyInfo();
		_DeviceID.setType(String.class);
		_DeviceID.setName("DeviceID");
		_DeviceID.setValue(DeviceID);

		PropertyInfo _CellNo = new PropertyInfo();
		_CellNo.setType(String.class);
		_CellNo.setName("CellNo");
		_CellNo.setValue(CellNo);

		PropertyInfo _jsonMessages = new PropertyInfo();
		_jsonMessages.setType(String.class);
		_jsonMessages.setName("JSONMessages");
		_jsonMessages.setValue(jsonMessages);

		request.addProperty(_userID);
		request.addProperty(_DeviceID);
		request.addProperty(_CellNo);
		request.addProperty(_jsonMessages);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE httpTransport = new HttpTransportSE(getURL());
		try {
			// The action name must stay identical to the element name given to the SoapObject
			// above.
			httpTransport.call(SOAP_ACTION + "CheckPushIncommingMessageForPhone",
					envelope);
			SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
			finalResult = result.toString().trim();

			exceptionInString = "";
		} catch (Exception e) {
			exceptionInString = e.getMessage();
		}

		String[] returnStrings = new String[2];
		returnStrings[0] = finalResult;
		returnStrings[1] = exceptionInString;
		

		return returnStrings;
	}

	/**
	 * This six-argument overload calls "PushIncommingMessageForPhone" with the process name and
	 * key. The four-argument overload below calls the "_New" operation with a JSON batch, and
	 * overload resolution picks between them by argument count.
	 */
	@Deprecated
	public static String[] PushUnsynchDataPhone(String UserID,
			String sMessage, String DeviceID, String CellNo,
			String processName, String ProcessKeyValue) {

		String finalResult = "";
		String exceptionInString = "";
		SoapObject request = new SoapObject(NAMESPACE,
				"PushIncommingMessageForPhone");
		PropertyInfo _userID = new PropertyInfo();
		_userID.setType(String.class);
		_userID.setName("UserID");
		_userID.setValue(UserID);

		PropertyInfo _sMessage = new PropertyInfo();
		_sMessage.setType(String.class);
		_sMessage.setName("sMessage");
		_sMessage.setValue(sMessage);
		
		PropertyInfo _DeviceID = new PropertyInfo();
		_DeviceID.setType(String.class);
		_DeviceID.setName("DeviceID");
		_DeviceID.setValue(DeviceID);
		
		PropertyInfo _CellNo = new PropertyInfo();
		_CellNo.setType(String.class);
		_CellNo.setName("CellNo");
		_CellNo.setValue(CellNo);
		
		PropertyInfo _processName = new PropertyInfo();
		_processName.setType(String.class);
		_processName.setName("processName");
		_processName.setValue(processName);
		
		PropertyInfo _ProcessKeyValue = new PropertyInfo();
		_ProcessKeyValue.setType(String.class);
		_ProcessKeyValue.setName("ProcessKeyValue");
		_ProcessKeyValue.setValue(ProcessKeyValue);

		// These six properties are added in the order the operation reads them.
		request.addProperty(_userID);
		request.addProperty(_sMessage);
		request.addProperty(_DeviceID);
		request.addProperty(_CellNo);
		request.addProperty(_processName);
		request.addProperty(_ProcessKeyValue);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE httpTransport = new HttpTransportSE(getURL());
		try {
			httpTransport.call(SOAP_ACTION + "PushIncommingMessageForPhone",
					envelope);
			SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
			finalResult = result.toString().trim();
			exceptionInString = "";
		} catch (Exception e) {
			exceptionInString = e.getMessage();
		}

		String[] returnStrings = new String[2];
		returnStrings[0] = finalResult;
		returnStrings[1] = exceptionInString;
		return returnStrings;
	}

	/**
	 * THis method sends a request to webservice.
	 * 
	 * @param callerContext
	 *            Activity context.
	 * @param methodName
	 *            Method name to be invoked
	 * @param args
	 *            Method parameters.
	 * @param keys
	 *            Response container field names.
	 * @return A 2d array containing invalid response from web containing error
	 *         name & details or response data formatted in a 2d array.
	 * @throws Exception
	 *             Any types of error.
	 * */
	public final static String[][] webRequest(String methodName,
			Context callerContext, String[][] args, String[] keys)
			throws Exception {
		// One row per requested key, each holding [key, value]. Rows the response does not fill
		// stay null, so callers must check both cells.
		String responseData[][] = new String[keys.length][2];
		
		// This local deliberately shadows the static SOAP_ACTION; here the action is built from
		// NAMESPACE plus methodName.
		String SOAP_ACTION=NAMESPACE + methodName;
		String URL=getURL();

		String value = "";
		try {
			SoapObject request = new SoapObject(NAMESPACE, methodName);
			// Each args row is [name, value]. A null args array sends the operation with no
			// parameters.
			if (args != null) {
				for (int index = 0; index < args.length; index++) {
					request.addProperty(args[index][0], args[index][1]);
				}
			}

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			Log.i("http engine", "envelope formed");
			// AndroidHttpTransport with the 120-second timeout. A stalled call ends in
			// SocketTimeoutException, which is mapped below.
			AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(
					URL,timeout);

			androidHttpTransport.call(SOAP_ACTION, envelope);
			Log.i("http engine", "web service called");

			// A server fault arrives as the body object rather than as an exception. Throwing it
			// routes it into the SoapFault handler below.
			if (envelope.bodyIn instanceof SoapFault) {
				throw (SoapFault) envelope.bodyIn;
			}
			// If the response has no properties at all, every row is left null.
			SoapObject resSoap = (SoapObject) envelope.bodyIn;
			int propertyCount = resSoap.getPropertyCount();
			if (propertyCount > 0) {
				for (int index = 0; index < keys.length; index++) {


					// A missing key is logged and the loop goes on. Because the key cell is set
					// before the lookup, keys {"A","B"} with only A present give rows ["A",
					// valueA] and ["B", null].
					try {
						value = keys[index];
						responseData[index][0] = keys[index];
						responseData[index][1] = resSoap.getProperty(
								keys[index]).toString();

					} catch (Exception e) {
						Log.i("Error Property Not Found"
								,"Response: "+resSoap);
						Log.i("Error Property Not Found"
								,"Property: "+value);
						Log.e("Error", "Error", e);
					}
				}
			}

		} catch (SoapFault e) {
			// A fault overwrites only the first row, with "SOAP" and a localized message; the
			// other rows keep what they had.
			responseData[0][0] = "SOAP";
			responseData[0][1] = callerContext.getResources().getString(
					R.string.soap_fault);
		} catch (SocketTimeoutException e) {
			// A timeout likewise fills only the first row, with "SOCKET" and a localized message.
			responseData[0][0] = "SOCKET";
			responseData[0][1] = callerContext.getResources().getString(
					R.string.socket_timeout);
		} catch (Exception e) {
			Log.i("exception", e.toString());
			// Any other exception is logged and rethrown, so callers must handle it alongside the
			// error rows.
			throw e;
		}
		return responseData;
	}
	
	
	/**
	 * Sends Json messages to server.
	 * 
	 * @param UserID
	 *            User id.
	 * @param DeviceID
	 *            Unique device id.
	 * @param CellNo
	 *            Cell number.
	 * @param JSONMessages
	 *            Json messages.
	 * @return Server response and error message.
	 * */
	public static String[] PushUnsynchDataPhone(String UserID,
			String DeviceID, String CellNo, String JSONMessages) {

		// This operation takes the JSON batch directly, without the process name and key that the
		// older overload sends.
		SoapObject request = new SoapObject(NAMESPACE,
				"PushIncommingMessageForPhone_New");
		PropertyInfo _userID = new PropertyInfo();
		_userID.setType(String.class);
		_userID.setName("UserID");
		_userID.setValue(UserID);
		
		PropertyInfo _DeviceID = new PropertyInfo();
		_DeviceID.setType(String.class);
		_DeviceID.setName("DeviceID");
		_DeviceID.setValue(DeviceID);
		
		PropertyInfo _CellNo = new PropertyInfo();
		_CellNo.setType(String.class);
		_CellNo.setName("CellNo");
		_CellNo.setValue(CellNo);
		
		// Despite its name, this property carries the JSON messages under the key "JSONMessages".
		PropertyInfo _processName = new PropertyInfo();
		_processName.setType(String.class);
		_processName.setName("JSONMessages");
		_processName.setValue(JSONMessages);

		request.addProperty(_userID);
		request.addProperty(_DeviceID);
		request.addProperty(_CellNo);
		request.addProperty(_processName);
		return invokeService(request, "PushIncommingMessageForPhone_New");
	}
	
	
	/**
	 * Pulls unsynchronised data from server.
	 * 
	 * @param UserID
	 *            User id.
	 * @param DeviceID
	 *            Unique device id.
	 * @return Server response and error message.
	 * */
	public static String[] PullUnsynchDataAndroid(String UserID,
			String DeviceID) {

		// User and device are the only two parameters; the reply format is whatever the service
		// returns, passed back as text.
		SoapObject request = new SoapObject(NAMESPACE,
				"PullUnsynchDataAndroid");
		PropertyInfo _userID = new PropertyInfo();
		_userID.setType(String.class);
		_userID.setName("UserID");
		_userID.setValue(UserID);
		
		PropertyInfo _DeviceID = new PropertyInfo();
		_DeviceID.setType(String.class);
		_DeviceID.setName("DeviceID");
		_DeviceID.setValue(DeviceID);

		request.addProperty(_userID);
		request.addProperty(_DeviceID);
		return invokeService(request, "PullUnsynchDataAndroid");
	}
	
	
	/**
	 * Checks the application version on server.
	 * 
	 * @return Server response and error message.
	 * */
	public static String[] AppVersionCheck() {

		SoapObject request = new SoapObject(NAMESPACE,
				"AppVersionCheck");
		PropertyInfo _Versionno = new PropertyInfo();
		_Versionno.setType(String.class);
		_Versionno.setName("Versionno");
		// The version string sent is fixed in the source rather than read from the installed
		// package at runtime.
		_Versionno.setValue("1.32.93");

		request.addProperty(_Versionno);
		return invokeService(request, "AppVersionCheck");
	}
	
	/**
	 * Gets the mandatory synch days for a personnel.
	 * 
	 * @param personnelID
	 *            Personnel id.
	 * @return Server response and error message.
	 * */
	public static String[] MandatorySynchDays(String personnelID) {

		SoapObject request = new SoapObject(NAMESPACE,
				"MandatorySynchDays");
		// The variable name is reused from AppVersionCheck, but the property sent is personnelID.
		PropertyInfo _Versionno = new PropertyInfo();
		_Versionno.setType(String.class);
		_Versionno.setName("personnelID");
		_Versionno.setValue(personnelID);

		request.addProperty(_Versionno);
		return invokeService(request, "MandatorySynchDays");
	}

	
	/**
	 * Gets the animal status report from server.
	 * 
	 * @param AnimalTagID
	 *            Tag id of animal.
	 * @return Server response and error message.
	 * */
	public static String[] GetAnimalStatusReport(String AnimalTagID) {

		SoapObject request = new SoapObject(NAMESPACE,
				"GetAnimalStatusReport");
		// Same reused variable name; here it carries the animal tag under "AnimalTagID".
		PropertyInfo _Versionno = new PropertyInfo();
		_Versionno.setType(String.class);
		_Versionno.setName("AnimalTagID");
		_Versionno.setValue(AnimalTagID);

		request.addProperty(_Versionno);
		return invokeService(request, "GetAnimalStatusReport");
	}
	
	
	/**
	 * Updates the phone synch status on server.
	 * 
	 * @param UserName
	 *            User name.
	 * @param DeviceID
	 *            Unique device id.
	 * @param DeviceModel
	 *            Device model.
	 * @param MobileNo
	 *            Mobile number.
	 * @param ApplicationVersion
	 *            Application version.
	 * @return Server response and error message.
	 * */
	public static String[] UpdatePhoneMasterSynchStatusResult(String UserName,
			String DeviceID, String DeviceModel, String MobileNo, String ApplicationVersion) {

		// The operation called is "UpdatePhoneMasterSynchStatus", without the "Result" suffix in
		// this method's name.
		SoapObject request = new SoapObject(NAMESPACE,
				"UpdatePhoneMasterSynchStatus");
		PropertyInfo _userName = new PropertyInfo();
		_userName.setType(String.class);
		_userName.setName("UserName");
		_userName.setValue(UserName);

		PropertyInfo _DeviceID = new PropertyInfo();
		_DeviceID.setType(String.class);
		_DeviceID.setName("DeviceID");
		_DeviceID.setValue(DeviceID);
		
		PropertyInfo _DeviceModel = new PropertyInfo();
		_DeviceModel.setType(String.class);
		_DeviceModel.setName("DeviceModel");
		_DeviceModel.setValue(DeviceModel);
		
		PropertyInfo _MobileNo = new PropertyInfo();
		_MobileNo.setType(String.class);
		_MobileNo.setName("MobileNo");
		_MobileNo.setValue(MobileNo);
		
		PropertyInfo _ApplicationVersion = new PropertyInfo();
		_ApplicationVersion.setType(String.class);
		_ApplicationVersion.setName("ApplicationVersion");
		_ApplicationVersion.setValue(ApplicationVersion);

		// Five properties are sent in this order: user name, device ID, model, mobile number and
		// application version.
		request.addProperty(_userName);
		request.addProperty(_DeviceID);
		request.addProperty(_DeviceModel);
		request.addProperty(_MobileNo);
		request.addProperty(_ApplicationVersion);
		return invokeService(request, "UpdatePhoneMasterSynchStatus");
	}
	
	/**
	 * This service is used to change password.
	 * @param userName  User name
	 * @param imeiNo Android IMEI No.
	 * @param oldPassword Old Password.
	 * @param newPassword New Password.
	 * @return Server response and error message.
	 */
	public static String[] UpdatePassword(String userName,String imeiNo,String oldPassword,String newPassword )
	{
		// The service operation is named "changePassword", which differs from this method's name.
		// Both passwords are sent as plain string parameters inside the envelope.
		SoapObject request = new SoapObject(NAMESPACE, "changePassword");
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setType(String.class);
		propertyInfo.setName("UserName");
		propertyInfo.setValue(userName);

		PropertyInfo propertyInfo2 = new PropertyInfo();
		propertyInfo2.setType(String.class);
		propertyInfo2.setName("imeiNo");
		propertyInfo2.setValue(imeiNo);

		PropertyInfo propertyInfo3 = new PropertyInfo();
		propertyInfo3.setType(String.class);
		propertyInfo3.setName("oldPassword");
		propertyInfo3.setValue(oldPassword);
		
		PropertyInfo propertyInfo4 = new PropertyInfo();
		propertyInfo4.setType(String.class);
		propertyInfo4.setName("newPassword");
		propertyInfo4.setValue(newPassword);

		// The order matters only for element layout: user, IMEI, old password, new password.
		request.addProperty(propertyInfo);
		request.addProperty(propertyInfo2);
		request.addProperty(propertyInfo3);
		request.addProperty(propertyInfo4);
		return invokeService(request, "changePassword");
	}
	
		
	

	/**
	 * This method logs user the webservice.
	 * 
	 * @param userID
	 *            User id.
	 * @param password
	 *            Password.
	 * @return Logged in status
	 * */
	public static String[] UserLogin(String userID, String password) {
		// The userID argument is sent under the key "userName". The returned pair holds the
		// service's login reply in slot 0 and any exception message in slot 1.
		SoapObject request = new SoapObject(NAMESPACE, "UserLogin");

		PropertyInfo userNameProperty = new PropertyInfo();
		userNameProperty.setType(String.class);
		userNameProperty.setName("userName");
		userNameProperty.setValue(userID);

		PropertyInfo passwordProperty = new PropertyInfo();
		passwordProperty.setType(String.class);
		passwordProperty.setName("password");
		passwordProperty.setValue(password);

		request.addProperty(userNameProperty);
		request.addProperty(passwordProperty);
		return invokeService(request, "UserLogin");
	}

}
