/*
 * Holds one item record parsed from JSON and extends its click URL with parameters for the current
 * device.
 */
package cn.seltaren.movietalent.model;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class TaobaokeItem {

	private String mClickUrl;
	private String mItemLocation;
	private String mPictureUrl;
	private int mPrice;
	private String mTitle;
	
	/**
	 * Every key is required: a missing key or a non-integer price throws JSONException.
	 */
	public static TaobaokeItem parse(JSONObject jsonObject) throws JSONException{
		 
        TaobaokeItem item = new TaobaokeItem();
        
        item.mClickUrl = jsonObject.getString("click_url");
        item.mItemLocation = jsonObject.getString("item_location");
        item.mPictureUrl = jsonObject.getString("pic_url");
        item.mPrice = jsonObject.getInt("price");
        item.mTitle = jsonObject.getString("title");
      
        return item;
	}
	
	
	public String getClickUrl(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
	    // Appends a fixed ttid parameter and an sid made of "t" followed by the device id that
	    // TelephonyManager returns.
	    return mClickUrl + "&ttid=YOUR_TTID&sid=t" + telephonyManager.getDeviceId();
	}
	public String getItemLocation() {
		return mItemLocation;
	}
	public String getPictureUrl() {
		return mPictureUrl;
	}
	public int getPrice() {
		return mPrice;
	}
	public String getTitle() {
		return mTitle;
	}
}
