/*
 * Handles one native call from the AIR side. The first argument names an analytics action, and the
 * remaining arguments are read by position and passed to IgawAdbrix. Purchase actions take their
 * data in one of three shapes: seven fixed slots, an array of objects with named properties, or a
 * single JSON string. The other actions read an optional name and an optional parameter. The
 * per-call fields are reset at the start of every call, every Exception is caught and logged, and
 * null is returned in all cases.
 */
package com.igaworks.extension.adobeair;

import android.content.Context;
import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.igaworks.adbrix.IgawAdbrix;
import com.igaworks.adbrix.PurchaseItemModel;
import com.igaworks.adbrix.interfaces.ADBrixInterface;

import java.util.ArrayList;
import java.util.List;

public class IgawAdbrixFunction implements FREFunction{

	/**
	 * Replaced on every call with the calling context's activity, so the library always receives
	 * the current activity.
	 */
	private Context context;
	private final String TAG = "IGAW_ADOBE_AIR_ADBRIX";
	
	/**
	 * These action names are compared with equals against freObj[0], so case and spelling must
	 * match the ActionScript caller exactly.
	 */
	private final String FTE = "firstTimeExperience"; 
	private final String RETENTION = "retention"; 
	private final String BUY = "buy"; 
	private final String CUSTOM_COHORT = "setCustomCohort";
	
	private final String PURCHASE_SINGLE = "purchaseSingleProduct";
	private final String PURCHASE_MULTIPLE = "purchaseMultipleProducts";
	private final String PURCHASE_JSON_LIST = "purchaseListAsJson";
	
	
	/**
	 * These fields hold values for the current call only; they outlive it only because they are
	 * fields.
	 */
	private String methodName =""; 
	private String activityName = "";
	private String paramName = "";
	private boolean isExistParams = false;
	
	@Override
	public FREObject call(FREContext fre, FREObject[] freObj) {
		context = fre.getActivity();
		
		// The reset is needed because the fields persist. Without it, a call that passes only a
		// method name would reuse the previous call's name, parameter and overload choice.
		isExistParams = false;
		methodName = "";
		activityName = "";
		paramName = "";
		try {
			// freObj[0] is required; an empty argument array throws here and the catch-all below
			// logs it.
			methodName = freObj[0].getAsString();
			Log.d(TAG, "Method Name : " + methodName);
			Log.d(TAG, "freObj.length : " + freObj.length);
			
			if(methodName.equals(PURCHASE_SINGLE))
			{
				// The argument order is orderId, productId, name, price (double), quantity (int),
				// currency code and category in slots 1 to 7. Passing fewer than eight arguments
				// throws and is logged, so no purchase is sent.
				String orderId = freObj[1].getAsString();
				String productID = freObj[2].getAsString();
				String productName = freObj[3].getAsString();
				double price = freObj[4].getAsDouble();
				int quantity = freObj[5].getAsInt();
				String currency = freObj[6].getAsString();
				String category = freObj[7].getAsString();
				
				Log.d(TAG, String.format("purchaseSingleProduct >> orderId = %s, productid = %s , name = %s, price = %s, quantity = %s, currency = %s, category = %s", orderId, productID, productName, price, quantity, currency, category));
				
				IgawAdbrix.purchase(context, orderId, productID, productName, price, quantity, IgawAdbrix.Currency.getCurrencyByCurrencyCode(currency), category);
			}
			else if(methodName.equals(PURCHASE_MULTIPLE))
			{				
				// If freObj[1] is not an array, the cast throws and the catch-all logs it. Each
				// element must carry all seven named properties, spelled as below, for example
				// "orderID".
				FREArray orderItemList = (FREArray)freObj[1];
				
				List<PurchaseItemModel> items = new ArrayList<PurchaseItemModel>();
				
				
				// Items are only collected here and sent in one purchase call after the loop, so a
				// bad element anywhere means nothing is sent.
				for (int i = 0; i < orderItemList.getLength(); ++i) {
					FREObject item = orderItemList.getObjectAt(i);
					
					String orderId = item.getProperty("orderID").getAsString();
					String productID = item.getProperty("productID").getAsString();
					String productName = item.getProperty("productName").getAsString();
					double price = item.getProperty("price").getAsDouble();
					int quantity = item.getProperty("quantity").getAsInt();
					String currency = item.getProperty("currency").getAsString();
					String category = item.getProperty("category").getAsString();
					
					PurchaseItemModel model = new PurchaseItemModel(orderId, productID, productName, price, quantity, IgawAdbrix.Currency.getCurrencyByCurrencyCode(currency), category);
					
					Log.d(TAG, String.format("purchaseMultipleProducts >> orderId = %s, productid = %s , name = %s, price = %s, quantity = %s, currency = %s, category = %s", orderId, productID, productName, price, quantity, currency, category));
					items.add(model);
				}
				
				Log.d(TAG, String.format("purchaseMultipleProducts >> size = %s ", items.size()));	
				IgawAdbrix.purchase(context, items);
				return null;				
			}
			else if(methodName.equals(PURCHASE_JSON_LIST))
			{
				// The JSON text is passed on unparsed; this code does not check its shape.
				String purchaseDataJsonString = freObj[1].getAsString();			
				Log.d(TAG, "purchaseListAsJson >> purchaseDataJsonString:  " + purchaseDataJsonString);
				IgawAdbrix.purchase(context, purchaseDataJsonString);
			}
			else
			{
				// The length and null checks make both trailing arguments optional; a missing one
				// leaves its field as the empty string.
				if(freObj.length > 1){
					if(freObj[1] != null){
						activityName = freObj[1].getAsString();
					}
				}
				
				if(freObj.length > 2){
					if(freObj[2] != null){
						// The flag records that freObj[2] was present, not that its text is
						// non-empty, so passing "" still selects the two-argument overload.
						isExistParams = true;
						paramName = freObj[2].getAsString();
					}
				}
				
				Log.d(TAG, "Method Name : " + methodName);
				Log.d(TAG, "ActivityName Name : " + activityName);
				Log.d(TAG, "ParamName Name : " + paramName);
				
				// For example, ("retention", "level1") calls retention("level1"), while
				// ("retention", "level1", "stage2") calls retention("level1", "stage2").
				if (methodName.equals(FTE)) { 
					
					if(isExistParams){
						IgawAdbrix.firstTimeExperience(activityName, paramName);
					}
					else{
						IgawAdbrix.firstTimeExperience(activityName);
					}
	
				}
				else if (methodName.equals(RETENTION)) { 
	
					if(isExistParams){
						IgawAdbrix.retention(activityName, paramName);
					}
					else{
						IgawAdbrix.retention(activityName);
					}
	
				} 
				else if (methodName.equals(BUY)) { 
	
					if(isExistParams){
						IgawAdbrix.buy(activityName, paramName);
					}
					else{
						IgawAdbrix.buy(activityName);
					}
	
				} 
				else if (methodName.equals(CUSTOM_COHORT)) { 
					if(isExistParams){
						// Here the second argument is a cohort variable name for valueOf. Without
						// a third argument nothing happens, and a name that valueOf rejects throws
						// and is logged by the catch-all.
						IgawAdbrix.setCustomCohort(ADBrixInterface.CohortVariable.valueOf(activityName), paramName);
					}
				}
				else {
					Log.d(TAG, "Method Name is wrong...");
				}
			}
			

		} catch (IllegalStateException e) {
			// String.valueOf turns a null message into "null", so the logging call itself cannot
			// throw.
			Log.e(TAG, String.valueOf(e.getMessage()));
			e.printStackTrace();
		}
		catch (FRETypeMismatchException e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
			e.printStackTrace();
		}
		catch (FREInvalidObjectException e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
			e.printStackTrace();
		}
		catch (FREWrongThreadException e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
			e.printStackTrace();
		}
		catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
			e.printStackTrace();
		}
		
		return null;
	}

}
