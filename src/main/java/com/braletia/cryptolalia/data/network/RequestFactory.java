/*
 * Builds list and object requests for the API, attaches the shared HeaderManager, applies
 * parameters and cache flags, and passes each request to the r given at construction through its a
 * method, returning that method's p result. A static table maps endpoint URLs to the ItemType
 * their responses hold.
 */
package com.braletia.cryptolalia.data.network;

import com.a.a.p;
import com.a.a.r;
import com.a.a.u;
import com.braletia.cryptolalia.parser.ItemType;

import java.util.HashMap;
import java.util.Map;

public final class RequestFactory
{
    /**
     * The forumlist and userforumlist URLs both map to ItemType.ForumItem.
     */
    private static final Map urlTypes = new HashMap<String, ItemType>();

    static
    {
        urlTypes.put("http://api.service.example/api/config", ItemType.ConfigInfo);
        urlTypes.put("http://api.service.example/api/forum/summarylist", ItemType.ShierItem);
        urlTypes.put("http://api.service.example/api/shier/commentlist", ItemType.CommentThingItem);
        urlTypes.put("http://api.service.example/api/feedback/fblist", ItemType.ReplyItem);
        urlTypes.put("http://api.service.example/api/app/applist", ItemType.AppItem);
        urlTypes.put("http://api.service.example/api/shier/mycommentlist", ItemType.MyCommentReply);
        urlTypes.put("http://api.service.example/api/special/list", ItemType.ArticleItem);
        urlTypes.put("http://api.service.example/api/article/artdetail", ItemType.ArticleDetail);
        urlTypes.put("http://api.service.example/api/forum/forumlist", ItemType.ForumItem);
        urlTypes.put("http://api.service.example/api/forum/userforumlist", ItemType.ForumItem);
        urlTypes.put("http://api.service.example/api/forum/topiclist", ItemType.TopicItem);
        urlTypes.put("http://api.service.example/api/forum/postlist", ItemType.TopicReplyItem);
        urlTypes.put("http://api.service.example/api/user/userranklist", ItemType.ExpertItem);
        urlTypes.put("http://api.service.example/api/notice/noticelist", ItemType.NotifiItem);
        urlTypes.put("http://api.service.example/api/article/commentlist", ItemType.ArticleCommentItem);
        urlTypes.put("http://api.service.example/api/forum/taglist", ItemType.FindTagItem);
        urlTypes.put("http://api.service.example/api/forum/audittopic", ItemType.VerifyForumItem);
        urlTypes.put("http://api.service.example/api/forum/myauditlist", ItemType.MyVerifiedForumItem);
        urlTypes.put("http://api.service.example/api/user/jifenlist", ItemType.JiFenDetailItem);
        urlTypes.put("http://api.service.example/api/message/msglist", ItemType.ChatMsgMntityItem);
        urlTypes.put("http://api.service.example/api/shop/catlist", ItemType.ShoppingTagItem);
        urlTypes.put("http://api.service.example/api/shop/goodslist", ItemType.CommodityListTagItem);
    }

    private final HeaderManager headers;
    private final r requestQueue;

    public RequestFactory(r requestQueue, HeaderManager headers)
    {
        this.headers = headers;
        this.requestQueue = requestQueue;
    }

    /**
     * Exact string lookup: the config URL returns ItemType.ConfigInfo, but the same URL with a
     * query string or trailing slash returns null.
     */
    public static ItemType getItemType(String url)
    {
        return (ItemType)urlTypes.get(url);
    }

    /**
     * The ListRequest is always marked encrypted, and the two extra flags go straight to d and e.
     * If useCache is false, b(false) is called. If useCache and preferCache are both true, c(true)
     * is called. If useCache is true alone, neither is called and the request keeps its own
     * defaults.
     */
    public final p addRequest(String url, ListCallback callback, u errorListener, boolean useCache, boolean preferCache, Map params, boolean firstExtraFlag, boolean secondExtraFlag)
    {
        ListRequest request = new ListRequest(url, this.headers, callback, errorListener);
        request.setEncrypted(true);
        if(params != null)
            request.addParams(params);

        request.d(firstExtraFlag);
        request.e(secondExtraFlag);
        if(!useCache)
        {
            request.b(false);
        }
        else if(preferCache)
        {
            request.c(true);
        }

        return this.requestQueue.a(request);
    }

    /**
     * Unlike addRequest, the cache calls here only switch on. useCache calls b(true), and
     * preferCache adds c(true) only together with useCache. useCache false leaves the request
     * untouched, and encryption is not set.
     */
    public final p addRequestWithParams(String url, Map params, ObjectCallback callback, u errorListener, boolean useCache, boolean preferCache)
    {
        ObjectRequest request = new ObjectRequest(url, this.headers, errorListener, callback);
        if(params != null)
            request.addParams(params);

        if(useCache)
        {
            request.b(true);
            if(preferCache)
                request.c(true);
        }

        return this.requestQueue.a(request);
    }

    /**
     * Same cache handling as addRequestWithParams, then encryption is set from the caller's flag.
     */
    public final p request(String url, Map params, ObjectCallback callback, u errorListener, boolean useCache, boolean preferCache, boolean encrypted)
    {
        ObjectRequest request = new ObjectRequest(url, this.headers, errorListener, callback);
        if(params != null)
            request.addParams(params);

        if(useCache)
        {
            request.b(true);
            if(preferCache)
                request.c(true);
        }

        request.setEncrypted(encrypted);
        return this.requestQueue.a(request);
    }

}
