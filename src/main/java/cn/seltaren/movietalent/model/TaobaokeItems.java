/*
 * Unwraps a taobaoke_items_get_response JSON object into a reported total and a list of parsed
 * TaobaokeItem entries.
 */
package cn.seltaren.movietalent.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaobaokeItems{

	private int mTotalItems;
	private List<TaobaokeItem> mTaobaokeItemList;
	
	public static TaobaokeItems parse(JSONObject jsonObject) throws JSONException{
		 
		JSONObject taobaoke_items_get_response = jsonObject.getJSONObject("taobaoke_items_get_response"); 
		
		// An empty response object yields null rather than an empty result, so callers must check
		// the result before calling getItems.
		if(taobaoke_items_get_response.length() == 0){
			return null;
		}
					
		// Stored as given and not derived from the length of the parsed array.
		int total_results = taobaoke_items_get_response.getInt("total_results");
		
		JSONObject taobaoke_items = taobaoke_items_get_response.getJSONObject("taobaoke_items"); 
	
		TaobaokeItems items = new TaobaokeItems();
		items.mTotalItems = total_results;
		
		JSONArray taobaoke_item = taobaoke_items.getJSONArray("taobaoke_item");
		int len = taobaoke_item.length();
		items.mTaobaokeItemList = new ArrayList<TaobaokeItem>(len);
		
		for (int i = 0; i < len; i++) {
			JSONObject taobaoke_item_i = taobaoke_item.getJSONObject(i);
			items.mTaobaokeItemList.add(TaobaokeItem.parse(taobaoke_item_i));
		}
				
		return items;
	}
	
	public int getTotalItems() {
		return mTotalItems;
	}

	
	public List<TaobaokeItem> getItems(){
		return mTaobaokeItemList;
	}
	
	/**
	 * Private, so parse is the only way to create instances.
	 */
	private TaobaokeItems(){}

}
