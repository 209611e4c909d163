/*
 * Models a saved favorite item, which can be built from JSON by fromJson, from a Parcel through
 * CREATOR, or empty. Its own int itemType hides the inherited itemType field, so itemType here
 * means the int, and the Parcel constructor reaches the inherited field through super. setItemId
 * keeps the inherited id equal to itemId, and equality depends on the pair of itemType and itemId.
 */
package com.braletia.cryptolalia.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.braletia.cryptolalia.parser.ItemType;
import com.braletia.cryptolalia.res.BaseResource;

import org.json.JSONObject;

public class Collection extends BaseResource
{
	public static final Parcelable.Creator CREATOR =
		    new CollectionCreator();
   
    private String content;
	
	private String favTime;
	
	private int itemId;
	
	private int itemType;
	
	private String name;
	
	public Collection()
	{
		super();
		// Every Collection made here, fromJson results included, starts with favorite 1.
		this.favorite = 1;
	}
	
	public Collection(Parcel parcel)
	{
		// The parcel does not carry the inherited item type, so it is set here. This constructor
		// does not run the no-argument one, so favorite must also be set by hand.
		super.itemType = ItemType.ShierItem;
		this.favorite = 1;
		// The order matches writeToParcel: id, content, name, itemType, itemId, favTime.
		id = parcel.readInt();
		content = parcel.readString();
		name = parcel.readString();
		itemType = parcel.readInt();
		itemId = parcel.readInt();
		favTime = parcel.readString();
	}
	
    public static Collection fromJson(String json)
    {
    	Collection coll = null;
    	
    	try
    	{
    		if (! TextUtils.isEmpty(json))
    		{
	    		coll = new Collection();
	    		JSONObject object = new JSONObject(json);
	    		
	    		coll.content = object.optString("content");
	    		coll.favTime = object.optString("favtime");
	    		// Uses the setter rather than the field so that the inherited id gets the same
	    		// value.
	    		coll.setItemId(object.optInt("itemid"));
	    		coll.itemType = object.optInt("itemtype");
	    		coll.name = object.optString("itemname");
    		}
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    	return coll;
    }
    
	public final String getForumName() {
		return name;
	}

	public final void setItemType(int itemType)
    {
    	this.itemType = itemType;
    }
    
	public final String getContent() {
		return content;
	}

	public final void setItemId(int itemId)
    {
		this.id = itemId;
    	this.itemId = itemId;
    }
    
	public final int getItemType() {
		return itemType;
	}

	public final int getItemId() {
		return itemId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final String getFavTime() {
		return favTime;
	}

	@Override
    public boolean equals(Object o)
    {
        // Two items are equal when both itemType and itemId match, so type 2 with item 5 equals
        // any other type 2, item 5, whatever its content.
        return (o instanceof Collection) &&
                (this.itemType == ((Collection) o).itemType) &&
                (this.itemId == ((Collection) o).itemId);
    }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(content);
		dest.writeString(name);
		dest.writeInt(itemType);
		dest.writeInt(itemId);
		dest.writeString(favTime);
	}
}
