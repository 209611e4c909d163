/*
 * Feeds JSON text to ResourceParser.parseList and parseResource and checks how wire keys land in
 * the res classes for each ItemType. The JSON is written with single quotes and turned into real
 * JSON by json(); shier() builds one topic item, with or without the shared USER object. Malformed
 * or empty input is covered too: a zero totalcount, a null list and text that is not JSON.
 */
package com.braletia.cryptolalia.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braletia.cryptolalia.res.AritcleRes;
import com.braletia.cryptolalia.res.ChatMsgEntityRes;
import com.braletia.cryptolalia.res.CommodityItemRes;
import com.braletia.cryptolalia.res.ConfigInfo;
import com.braletia.cryptolalia.res.ForumPlateItemRes;
import com.braletia.cryptolalia.res.ShierItemRes;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceParserTest {
    @org.junit.After
    public void endProcess() {
        com.braletia.cryptolalia.TestSupport.endProcess();
    }

    /**
     * Shared by the list items and the chat message sender: user id 7, nickname "Lin".
     */
    private static final String USER = "{'userid':7,'badges':'1,3','avatar':'a.png','nickname':'Lin','level':2,'isadmin':0}";

    private static String json(String s) {
        // Every single quote becomes a double quote, so no value in these fixtures can contain an
        // apostrophe.
        return s.replace('\'', '"');
    }

    private static String shier(int id, String user) {
        // The summary is "S" plus the id so items can be told apart, and a null user leaves out
        // the user key entirely rather than sending null.
        return "{'topicid':" + id + ",'forumid':3,'forumname':'F','title':'T','summary':'S" + id + "','posts':2,'goods':5,"
                + "'ishot':0,'iselite':1,'istop':0,'addtime':'2026-01-02 10:00:00','lastposttime':'x','opentime':'y',"
                + "'isanonymous':0" + (user == null ? "" : ",'user':" + user) + "}";
    }

    @Test
    public void listsNumberTheirItemsAndAZeroTotalOrNullListIsEmpty() {
        final int[] total = {0};
        // The callback receives totalcount; a one-element array stands in for a local, because a
        // lambda cannot assign one.
        List list = ResourceParser.parseList(json("{'totalcount':2,'list':[" + shier(11, USER) + "," + shier(12, null) + "]}"),
                true, ItemType.ShierItem, i -> total[0] = i);
        assertEquals(2, total[0]);
        assertEquals(2, list.size());
        ShierItemRes second = (ShierItemRes) list.get(1);
        // position counts from 1, so the second item has 2; content comes from summary, and with
        // no user key userId stays 0.
        assertEquals(2, second.position);
        assertEquals("S12", second.content);
        assertEquals(0, second.userId);
        ShierItemRes first = (ShierItemRes) list.get(0);
        assertEquals(7, first.userId);
        assertEquals("Lin", first.nickname);
        assertEquals(5, first.goods);

        // A zero totalcount gives an empty list even though the list holds an item, and a null
        // list does the same.
        assertTrue(ResourceParser.parseList(json("{'totalcount':0,'list':[" + shier(1, USER) + "]}"), true, ItemType.ShierItem, null).isEmpty());
        assertTrue(ResourceParser.parseList(json("{'list':null}"), true, ItemType.ShierItem, null).isEmpty());
        // Text that is not JSON gives an empty list from parseList and null from parseResource,
        // not an exception.
        assertTrue(ResourceParser.parseList("<html>", true, ItemType.ShierItem, null).isEmpty());
        assertNull(ResourceParser.parseResource("<html>", ItemType.ConfigInfo));
    }

    @Test
    public void articlesAndPlatesKeepTheirIdsAndFlags() {
        // For an article list, specid becomes the special's id and each itemlist entry becomes an
        // item whose itemid is its id.
        AritcleRes special = (AritcleRes) ResourceParser.parseList(json("{'totalcount':1,'list':[{'pubtime':'2026-01-02','specid':4,'itemlist':["
                + "{'itemid':40,'itemtype':3,'title':'A','nickname':'N','imageurl':'i.png','isprimary':1,'isfav':1},"
                + "{'itemid':41,'itemtype':3,'title':'B','nickname':'N','imageurl':'j.png','isprimary':0}]}]}"),
                true, ItemType.ArticleItem, null).get(0);
        assertEquals(4, special.id);
        AritcleRes.AritcleItemRes primary = (AritcleRes.AritcleItemRes) special.items.get(0);
        assertEquals(40, primary.id);
        assertEquals(1, primary.favorite);
        // isfav maps to favorite, and an item without isfav gets 0.
        assertEquals(0, ((AritcleRes.AritcleItemRes) special.items.get(1)).favorite);

        // forumid becomes id, and isjoin and minlevel map to isJoin and minLevel.
        ForumPlateItemRes plate = (ForumPlateItemRes) ResourceParser.parseResource(json("{'forumid':3,'iconurl':'p.png','name':'P',"
                + "'description':'D','lasttopictitle':'L','topics':9,'posts':20,'users':4,'isjoin':1,'minlevel':2,'forbidjoin':0}"),
                ItemType.ForumItem);
        assertEquals(3, plate.id);
        assertEquals(1, plate.isJoin);
        assertEquals(2, plate.minLevel);
    }

    @Test
    public void configGoodsAndMessagesReadTheirOwnKeys() {
        // The config reads logourl, pushid and nexttimestamp into logoUrl, pushId and
        // nextTimestamp.
        ConfigInfo config = (ConfigInfo) ResourceParser.parseResource(json("{'closepushapp':0,'showappnewicon':1,'logover':1,"
                + "'logourl':'c.png','logoset':1,'sharemsg':'M','nexttimestamp':30,'pushid':5}"), ItemType.ConfigInfo);
        assertEquals("c.png", config.logoUrl);
        assertEquals(5, config.pushId);
        assertEquals(30, config.nextTimestamp);

        // For goods, imageurl maps to imageUrl, buyurl to detailUrl and loves to loveCount.
        CommodityItemRes goods = (CommodityItemRes) ResourceParser.parseResource(json("{'goodsid':8,'goodsname':'G','imageurl':'g.png',"
                + "'imagewidth':200,'imageheight':100,'buyurl':'http://shop/8','loves':3,'price':'9.90','isprimary':1}"),
                ItemType.CommodityListTagItem);
        assertEquals("g.png", goods.imageUrl);
        assertEquals("http://shop/8", goods.detailUrl);
        assertEquals(3, goods.loveCount);

        // The fromuser object is parsed into sender with the same user keys, content becomes text,
        // and sendtime is kept as given.
        ChatMsgEntityRes message = (ChatMsgEntityRes) ResourceParser.parseResource(json("{'id':1,'sendtime':'2026-01-02 10:00:00',"
                + "'content':'hi','fromuser':" + USER + "}"), ItemType.ChatMsgMntityItem);
        assertEquals(7, message.sender.userId);
        assertEquals("hi", message.text);
        assertEquals("2026-01-02 10:00:00", message.sendTime);
    }
}
