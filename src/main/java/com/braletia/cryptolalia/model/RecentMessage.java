/*
 * Holds one row of a recent-contacts list: a contact's display data, the last message and its
 * time, counters and flags, plus an optional FriendRelation. The constructor tags each instance
 * with the recent-contacts item type inherited from BaseResource. The data is filled in
 * afterwards, either through the setters or directly through the public fields, because both reach
 * the same storage.
 */
package com.braletia.cryptolalia.model;

import com.braletia.cryptolalia.data.model2.FriendRelation;
import com.braletia.cryptolalia.parser.ItemType;
import com.braletia.cryptolalia.res.BaseResource;

// 内部记录最近联系人的数据结构
public class RecentMessage extends BaseResource
{
    public String nickname;
    public String time;
    public String lastMessage;
    public String avatarUrl;
    public int type;
    public int messageId;
    public String title;
    public int count;
    /**
     * unreadCount is kept separate from count; each is set on its own and nothing here derives one
     * from the other.
     */
    public int unreadCount;
    public int gender;
    public int official;
    public boolean pinned;
    public FriendRelation contact;

	public RecentMessage()
	{
		super();
        // Sets the inherited item type, which the rest of BaseResource's code can use to tell this
        // row kind apart.
        itemType = ItemType.RecentContactsItem;
	}

	/**
	 * Returns null until setContact or a direct field write supplies a relation.
	 */
	public final FriendRelation getContact()
	{
		return contact;
	}

	public final void setGender(int gender)
	{
		this.gender = gender;
	}

	public final void setOfficial(int official)
	{
		this.official = official;
	}

	public final void setUnreadCount(int unreadCount)
	{
		this.unreadCount = unreadCount;
	}

	public final void setContact(FriendRelation contact)
	{
		this.contact = contact;
	}

	public final void setTitle(String title)
	{
		this.title = title;
	}

	public final void setPinned(boolean pinned)
	{
		this.pinned = pinned;
	}

	public final int getType()
	{
		return type;
	}

	public final void setMessageId(int messageId)
	{
		this.messageId = messageId;
	}

	public final void setLastMessage(String lastMessage)
	{
		this.lastMessage = lastMessage;
	}

	public final String getTitle()
	{
		return title;
	}

	public final void setType(int type)
	{
		this.type = type;
	}

	public final void setTime(String time)
	{
		this.time = time;
	}

	public final String getLastMessage()
	{
		return lastMessage;
	}

	public final void setCount(int count)
	{
		this.count = count;
	}

	public final void setAvatarUrl(String avatarUrl)
	{
		this.avatarUrl = avatarUrl;
	}

	public final String getTime()
	{
		return time;
	}

	public final void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public final String getAvatarUrl()
	{
		return avatarUrl;
	}

	public final String getNickname()
	{
		return nickname;
	}

	public final int getCount()
	{
		return count;
	}
}
