/*
 * Sends JSON text to the item parser registered for an ItemType, either for a single object or for
 * the list inside a paged response. A static map from type to a shared parser instance is filled
 * once when the class loads and only read afterwards. parseList also reports the response's total
 * count to a listener before parsing the items, then numbers each item by its position.
 */
package com.braletia.cryptolalia.parser;

import android.text.TextUtils;
import android.util.Log;

import com.braletia.cryptolalia.data.model.TotalCountListener;
import com.braletia.cryptolalia.res.BaseResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResourceParser {

	/**
	 * There is one parser instance per type, created when the class loads and reused by every
	 * call.
	 */
	private static ResourceParser2 configInfoParser = new ConfigInfoParser();
	private static ResourceParser2 shierItemParser = new ShierItemParser();
	private static ResourceParser2 commentThingParser = new CommentThingParser();
	private static ResourceParser2 myCommentReplyParser = new MyCommentReplyParser();
	private static ResourceParser2 appParser = new AppParser();
	private static ResourceParser2 replyItemParser = new ReplyItemParser();
	private static ResourceParser2 articleItemParser = new ArticleListParser();
	private static ResourceParser2 articleDetailParser = new ArticleDetailParser();
	private static ResourceParser2 forumItemParser = new ForumPlateParser();
	private static ResourceParser2 topicItemParser = new TopicItemParser();
	private static ResourceParser2 topicReplyParser = new TopicReplyParser();
	private static ResourceParser2 commonHeaderParser = new CommonHeaderParser();
	private static ResourceParser2 expertItemParser = new ExpertItemParser();
	private static ResourceParser2 notifyItemParser = new NotifyItemParser();
	private static ResourceParser2 articleCommentParser = new ArticleCommentParser();
	private static ResourceParser2 findTagParser = new FindTagParser();
	private static ResourceParser2 shoppingTagParser = new ShoppingTagParser();
	private static ResourceParser2 commodityItemParser = new CommodityItemParser();
	private static ResourceParser2 verifyItemParser = new VerifyItemParser();
	private static ResourceParser2 myVerifiedItemParser = new MyVerifiedItemParser();
	private static ResourceParser2 jiFenDetailParser = new JiFenDetailParser();
	private static ResourceParser2 chatMsgParser = new ChatMsgParser();
	
	// item type -> parser for that type
	private static Map parserMap = new HashMap();
	
	static{
		// Each put keys one enum constant. RecentContactsItem gets no entry, so looking it up in
		// either method yields a null parser.
		parserMap.put(ItemType.ConfigInfo, configInfoParser);
		parserMap.put(ItemType.ShierItem, shierItemParser);
		parserMap.put(ItemType.CommentThingItem, commentThingParser);
		parserMap.put(ItemType.AppItem, appParser);
		parserMap.put(ItemType.ReplyItem, replyItemParser);
		parserMap.put(ItemType.MyCommentReply, myCommentReplyParser);
		parserMap.put(ItemType.ArticleItem, articleItemParser);
		parserMap.put(ItemType.ArticleDetail, articleDetailParser);
		parserMap.put(ItemType.ForumItem, forumItemParser);
		parserMap.put(ItemType.TopicItem, topicItemParser);
		parserMap.put(ItemType.TopicReplyItem, topicReplyParser);
		parserMap.put(ItemType.CommonHeaderItem, commonHeaderParser);
		parserMap.put(ItemType.ExpertItem, expertItemParser);
		parserMap.put(ItemType.NotifiItem, notifyItemParser);
		parserMap.put(ItemType.ArticleCommentItem, articleCommentParser);
		parserMap.put(ItemType.FindTagItem, findTagParser);
		parserMap.put(ItemType.ShoppingTagItem, shoppingTagParser);
		parserMap.put(ItemType.VerifyForumItem, verifyItemParser);
		parserMap.put(ItemType.MyVerifiedForumItem, myVerifiedItemParser);
		parserMap.put(ItemType.JiFenDetailItem, jiFenDetailParser);
		parserMap.put(ItemType.ChatMsgMntityItem, chatMsgParser);
		parserMap.put(ItemType.CommodityListTagItem, commodityItemParser);
	}
	
	/**
	 * Parses json as one object and runs the type's parser on it. Returns null when the text is
	 * not a JSON object or type is null. A type with no registered parser makes the lookup null,
	 * and the call then throws NullPointerException, which is not caught here.
	 */
	public static BaseResource parseResource(String json, ItemType type) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			// The name check always passes for a non-null enum constant, so only the null test
			// decides.
			if(null!=type&&type.name().length()>0){
				return ((ResourceParser2) parserMap.get(type)).parse(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads a response holding an optional totalcount and a list array, parses each element with
	 * the type's parser, and returns the items in order. Every failure path returns an empty list,
	 * never null.
	 */
	public static List parseList(String json, boolean hasTotal, ItemType type, TotalCountListener listener) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			// totalcount is optional. When it is 0, the method returns at once without reading
			// list or calling the listener.
			if(jsonObject.has("totalcount")){
				int total = jsonObject.getInt("totalcount");
				if(total == 0){
					return new ArrayList();
				}
				// Any other total, including a negative one, is reported before the items are
				// parsed, so the listener hears it even if the list then fails.
				if(null != listener){
					listener.onTotalChanged(total);
				}
			}
			// list is required, and a missing key ends in the empty list below. getString returns
			// the array's JSON text, which is parsed again into a JSONArray. An empty value or
			// JSON null gives an empty list.
			String innerJson = jsonObject.getString("list");
			if(TextUtils.isEmpty(innerJson) || "null".equals(innerJson)) return new ArrayList();
			JSONArray jsonArray = new JSONArray(innerJson);
			int length = jsonArray.length();
			if(length == 0){
				return new ArrayList();
			}
			List resList = new ArrayList();
			for (int i = 0; i < length; ++i) {
				// An element that is not an object throws. This discards the items already parsed
				// and returns an empty list.
				JSONObject subJsonObject = jsonArray.getJSONObject(i);
				// With a null type nothing is added, so the result is an empty list.
				if(null!=type){
					BaseResource res = ((ResourceParser2) parserMap.get(type)).parse(subJsonObject);
					// 1-based position in the list
					res.position = i+1;
					// For a three-element list, the items get positions 1, 2 and 3.
					resList.add(res);
				}
			}
			return resList;
		} catch (JSONException e) {
			// JSON errors are logged at debug level instead of being passed to the caller.
			Log.d("DEV", "" + ":" + "parseDir=", e);
		}
		return new ArrayList();
	}
}
