/*
 * Lists the kinds of item ResourceParser can build. Each constant pairs a display label with a
 * numeric code.
 */
package com.braletia.cryptolalia.parser;

/**
 * The codes run from 1001 to 1023 with no repeats, but they are not in declaration order.
 * ReplyItem and MyCommentReply share one label.
 */
public enum ItemType {
	ConfigInfo("配置信息", 1001),
	ShierItem("事儿",1002),
	CommentThingItem("事儿评论",1003),
	  AppItem("精品推荐应用",1004),
	  ReplyItem("用户留言回复",1005),
	  MyCommentReply("用户留言回复",1006),
	  ArticleItem("每日一帖",1007),
	  ArticleDetail("每日一帖详情",1008),
	  ForumItem("圈子",1009),
	  TopicItem("主题",1010),
	  TopicReplyItem("主题回复",1011),
	  CommonHeaderItem("公共资源头",1012),
	  ExpertItem("达人",1013),
	  NotifiItem("通知",1014),
	  ArticleCommentItem("每日一貼評論",1015),
	  FindTagItem("发现tag",1016),
	  ShoppingTagItem("购物tag",1022),
	  CommodityListTagItem("商品列表",1023),
	  VerifyForumItem("我来审核",1017),
	  JiFenDetailItem("积分详情",1019),
	  ChatMsgMntityItem("聊天信息",1020),
	  RecentContactsItem("最近联系人",1021),
	  MyVerifiedForumItem("我审核的",1018);
	  
	  private String label;
	  private int code;
	  
	  ItemType(String lab,int cod){
		  label = lab;
		  code = cod;
	  }
};
