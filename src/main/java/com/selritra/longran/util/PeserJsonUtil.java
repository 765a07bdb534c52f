/*
 * Turns JSON text into the app's model beans, one static method per bean type, with no state
 * shared between calls, so the methods can be used in any order. Every method except getBrandChild
 * builds a new Gson and maps the whole string onto one bean class, returning null when it skips
 * parsing. Most skip only null input; the three that call equals first need a non-null string and
 * skip only the empty one. getBrandChild walks a JSON array with org.json and fills a list field
 * by field.
 */
package com.selritra.longran.util;

import com.google.gson.Gson;
import com.selritra.longran.model.bean.AppoinmentDetials;
import com.selritra.longran.model.bean.BrandInfo;
import com.selritra.longran.model.bean.CollectProduct;
import com.selritra.longran.model.bean.ConstructDetials;
import com.selritra.longran.model.bean.ConstructEvaluete;
import com.selritra.longran.model.bean.ConstructList;
import com.selritra.longran.model.bean.ConstructType;
import com.selritra.longran.model.bean.ConvertRecord;
import com.selritra.longran.model.bean.Focusbrand;
import com.selritra.longran.model.bean.FootPrint;
import com.selritra.longran.model.bean.JHelpAndFeedback;
import com.selritra.longran.model.bean.ListingProduct;
import com.selritra.longran.model.bean.MineAppoinment;
import com.selritra.longran.model.bean.MineConstruct;
import com.selritra.longran.model.bean.MinePoint;
import com.selritra.longran.model.bean.PointProductDetials;
import com.selritra.longran.model.bean.Pointmall;
import com.selritra.longran.model.bean.SceneDesignCase;
import com.selritra.longran.model.bean.ShopGuide;
import com.selritra.longran.model.bean.SingleAddress;
import com.selritra.longran.util.db.BrandChildTable;
import com.selritra.longran.util.db.BrandSeries;
import com.selritra.longran.util.db.PrototypeRoom;
import com.selritra.longran.util.db.PrototyperRoomCategory;
import com.selritra.longran.util.db.TbbrandSeries;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeserJsonUtil {
	/**
	 * Null input gives null; otherwise Gson fills a PrototypeRoom, and malformed JSON surfaces as
	 * a Gson exception rather than as null.
	 */
	public static PrototypeRoom getPrototypeRoom(String str) {
		PrototypeRoom prototyperoom = null;
		if (str != null) {
			// A fresh Gson per call keeps the method free of shared state.
			Gson gson= new Gson();
			 prototyperoom=   gson.fromJson(str, PrototypeRoom.class);
			}
		return  prototyperoom;
	}
	public static PrototyperRoomCategory getRoomCategory(String str){
		PrototyperRoomCategory roomCategory=null;
		if(str!=null){
			Gson gson = new Gson();
			roomCategory=gson.fromJson(str, PrototyperRoomCategory.class);
		}
		return roomCategory;
	}
	public static SceneDesignCase getSceneDesignCase(String str){
		SceneDesignCase designCase=null;
		// Because equals is called on str, a null argument throws NullPointerException before any
		// parsing, so callers must pass at least an empty string, which yields null.
		if(!str.equals("")){
			Gson gson = new Gson();
			designCase=gson.fromJson(str, SceneDesignCase.class);
			
		}
		return designCase;
	}
	/**
	 * The name mentions Tbbrand but the result type is BrandSeries; getTbproductLibs below is the
	 * one that returns TbbrandSeries.
	 */
	public static BrandSeries getTbbrandSeries(String str){
		BrandSeries olist=null;
		if(!str.equals("")){
			Gson gson = new Gson();
			olist=gson.fromJson(str, BrandSeries.class);
			
		}
		return olist;
	}
	public static TbbrandSeries getTbproductLibs(String str) {
		TbbrandSeries olist=null;
		if(!str.equals("")){
			Gson gson= new Gson();
			olist=gson.fromJson(str, TbbrandSeries.class);
			
		}
		return olist;
	}

	/**
	 * Null-guarded Gson mapping, as in getPrototypeRoom; the getters below repeat it with only the
	 * target class changing.
	 */
	public static ListingProduct getListingProduct(String str) {
		ListingProduct olist=null;
		if(str != null){
			Gson gson= new Gson();
			olist=gson.fromJson(str, ListingProduct.class);			
		}
		return olist;
	}
	public static BrandInfo getBrandInfo(String str) {
		BrandInfo olist=null;
		if(str != null){
			Gson gson= new Gson();
			olist=gson.fromJson(str, BrandInfo.class);			
		}
		return olist;
	}
	/**
	 * Each array element must be an object carrying brand_id, brand_name, brand_image and
	 * parent_id. For [{"brand_id":3,"brand_name":"A","brand_image":"a.png","parent_id":1}] the
	 * result holds one BrandChildTable with brand id 3 and class id 1.
	 */
	public static List<BrandChildTable> getBrandChild(String str) {
		// The list exists before parsing starts, so the method never returns null: an unparsable
		// string gives an empty list, and a JSONException midway leaves the entries already added.
		List<BrandChildTable> olist=new ArrayList<BrandChildTable>();
		try {
			JSONArray data=new JSONArray(str);
			for(int i=0;i<data.length();i++){
				// A non-object element throws ClassCastException, which the JSONException catch
				// does not handle.
				JSONObject object=(JSONObject) data.get(i);
				BrandChildTable table=new BrandChildTable();
				// getInt and getString throw JSONException when a key is missing or not
				// convertible, which ends the loop at that element.
				table.setBrand_id(object.getInt("brand_id"));
				table.setBrand_name(object.getString("brand_name"));
				table.setBrand_image(object.getString("brand_image"));
				// The JSON parent_id is stored through setClass_id, so the row's class id is the
				// parent's id.
				table.setClass_id(object.getInt("parent_id"));
				olist.add(table);
			}
		} catch (JSONException e) {
			// The exception is printed and swallowed, so the method returns normally with whatever
			// was collected.
			e.printStackTrace();
		}
		return olist;
	}
	public static JHelpAndFeedback getJHelpAndFeedback (String str) {
		JHelpAndFeedback olist=null;
		if(str != null){
			Gson gson= new Gson();
			olist=gson.fromJson(str, JHelpAndFeedback.class);			
		}
		return olist;
	}
	public static MineAppoinment getAppoinmentList (String str) {
		MineAppoinment olist=null;
		if(str != null){
			Gson gson= new Gson();
			olist=gson.fromJson(str, MineAppoinment.class);			
		}
		return olist;
	}
	public static AppoinmentDetials getAppoinmentDetials (String str) {
		AppoinmentDetials olist=null;
		if(str != null){
			Gson gson= new Gson();
			olist=gson.fromJson(str, AppoinmentDetials.class);			
		}
		return olist;
	}
	/**
	 * An empty string is not filtered out here, unlike the three equals-guarded getters; it goes
	 * straight to Gson.
	 */
	public static ConstructType getConstructType (String str) {
		ConstructType constructType=null;
		if(str != null){
			Gson gson= new Gson();
			constructType=gson.fromJson(str, ConstructType.class);			
		}
		return constructType;
	}
	public static ConstructList getConstructList (String str) {
		ConstructList constructList=null;
		if(str != null){
			Gson gson= new Gson();
			constructList=gson.fromJson(str, ConstructList.class);			
		}
		return constructList;
	}
	public static FootPrint getFootPrint(String str){
		FootPrint footPrint=null;
		if(str!=null){
			Gson gson = new Gson();
			footPrint=gson.fromJson(str, FootPrint.class);
		}
		return footPrint;
	}
	public static CollectProduct getCollectProduct(String str){
		CollectProduct collectProduct=null;
		if(str!=null){
			Gson gson = new Gson();
			collectProduct=gson.fromJson(str, CollectProduct.class);
		}
		return collectProduct;
	}
	public static Focusbrand getFocusbrand(String str){
		Focusbrand brand=null;
		if(str!=null){
			Gson gson = new Gson();
			brand=gson.fromJson(str, Focusbrand.class);
		}
		return brand;
	}
	public static ConstructDetials getConstructDetials (String str) {
		ConstructDetials details=null;
		if(str != null){
			Gson gson= new Gson();
			details=gson.fromJson(str, ConstructDetials.class);			
		}
		return details;
	}
	public static MineConstruct getMineConstruct (String str) {
		MineConstruct mineConstruct=null;
		if(str != null){
			Gson gson= new Gson();
			mineConstruct=gson.fromJson(str, MineConstruct.class);			
		}
		return mineConstruct;
	}
	public static Pointmall getPointmall (String str) {
		Pointmall pointmall=null;
		if(str != null){
			Gson gson= new Gson();
			pointmall=gson.fromJson(str, Pointmall.class);			
		}
		return pointmall;
	}
	public static MinePoint getMinePoint (String str) {
		MinePoint minePoint=null;
		if(str != null){
			Gson gson= new Gson();
			minePoint=gson.fromJson(str, MinePoint.class);			
		}
		return minePoint;
	}
	public static ConvertRecord getConvertRecord (String str) {
		ConvertRecord record=null;
		if(str != null){
			Gson gson= new Gson();
			record=gson.fromJson(str, ConvertRecord.class);			
		}
		return record;
	}
	public static ConstructEvaluete getConstructEvaluete (String str) {
		ConstructEvaluete constructEvaluete=null;
		if(str != null){
			Gson gson= new Gson();
			constructEvaluete=gson.fromJson(str, ConstructEvaluete.class);			
		}
		return constructEvaluete;
	}
	public static PointProductDetials getPointProductDetials (String str) {
		PointProductDetials details=null;
		if(str != null){
			Gson gson= new Gson();
			details=gson.fromJson(str, PointProductDetials.class);			
		}
		return details;
	}
	public static SingleAddress getSingleAddress (String str) {
		SingleAddress details=null;
		if(str != null){
			Gson gson= new Gson();
			details=gson.fromJson(str, SingleAddress.class);			
		}
		return details;
	}
	/**
	 * Gson builds a new ShopGuide on each call, so callers may change the result without affecting
	 * later parses.
	 */
	public static ShopGuide getShopGuide (String str) {
		ShopGuide details=null;
		if(str != null){
			Gson gson= new Gson();
			details=gson.fromJson(str, ShopGuide.class);			
		}
		return details;
	}
}
