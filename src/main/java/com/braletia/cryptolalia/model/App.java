/*
 * Models one app listing that can be built three ways: from a JSON string by fromJson, from a
 * Parcel through CREATOR and the Parcel constructor, or empty and then filled by setters. Every
 * construction path runs the no-argument constructor, which tags the object with the app item type
 * from BaseResource. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, and equality, hashing and toString all depend on the inherited id.
 */
package com.braletia.cryptolalia.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.braletia.cryptolalia.parser.ItemType;
import com.braletia.cryptolalia.res.BaseResource;

import org.json.JSONObject;

public class App extends BaseResource
{
    /**
     * Parcelable finds this field by name, and AppCreator passes each parcel to the Parcel
     * constructor below.
     */
    public static final Parcelable.Creator CREATOR = new AppCreator();

    private String description;
    private String iconUrl;
    private String name;
    private String packageName;
    private String size;
    private String url;
    private int versionCode;
    private String version;
    
    public App()
	{
        super();
        
        itemType = ItemType.AppItem;
    }
    
    public App(Parcel p)
    {
    	// Chaining to the no-argument constructor sets the item type, because the parcel does not
    	// carry it.
    	this();
    	
    	// Reads must follow writeToParcel exactly: versionCode, then id, then the seven strings
    	// from iconUrl to version; swapping any two gives fields the wrong values.
    	versionCode = p.readInt();
    	id = p.readInt();
    	iconUrl = p.readString();
    	url = p.readString();
    	description = p.readString();
    	size = p.readString();
    	name = p.readString();
    	packageName = p.readString();
    	version = p.readString();
    }
   
    /**
     * Returns null for a null or empty string, and for text that is not a JSON object, after
     * printing the stack trace. Missing keys do not cause a failure: optString gives an empty
     * string and optInt gives 0.
     */
    public static App fromJson(String s)
    {
    	App app = null;
    	
    	try
    	{
    		if (! TextUtils.isEmpty(s))
    		{
    			JSONObject json = new JSONObject(s);
    			
    			app = new App();
    			
    			app.description = json.optString("appdesc");
    			app.iconUrl = json.optString("appiconurl");
    			app.id = json.optInt("appid");
    			app.size = json.optString("appsize");
    			app.url = json.optString("appurl");
    			app.name = json.optString("appname");
    			app.packageName = json.optString("apppkg");
    			app.versionCode = json.optInt("appverint");
    			app.version = json.optString("appver");
    		}
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    	return app;
    }
    
	public final void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
    
	public final void setVersion(String version) {
		this.version = version;
	}
	
	public final String getVersion() {
		return version;
	}
	
    public final int getVersionCode()
    {
    	return versionCode;
    }
    
    public final void setId(int id)
    {
    	this.id = id;
    }
    
    public final void setPackageName(String packageName)
    {
    	this.packageName = packageName;
    }
    
    public final String getPackageName()
    {
    	return packageName;
    }
    
    public final void setName(String name)
    {
    	this.name = name;
    }
    
    public final String getName()
    {
    	return name;
    }
    
    public final void setIconUrl(String url)
    {
    	this.iconUrl = url;
    }
    
    public final String getIconUrl()
    {
    	return iconUrl;
    }
    
    public final void setUrl(String url)
    {
    	this.url = url;
    }
    
    public final String getUrl()
    {
    	return url;
    }
    
    public final void setDescription(String desc)
    {
    	this.description = desc;
    }
    
    public final String getDescription()
    {
    	return description;
    }
    
    public final void setSize(String size)
    {
    	this.size = size;
    }
    
    public final String getSize()
    {
    	return size;
    }
    
    @Override
    public boolean equals(Object o)
    {
        // Two apps with the same id are equal even if every other field differs.
        return (o instanceof App) &&
        		(this.id == ((App) o).id);
    }
    
    /**
     * The hash comes from id alone, matching equals.
     */
    @Override
    public int hashCode()
    {
    	return this.id;
    }
    
    @Override
    public String toString()
    {
    	// Joins name and id with an underscore, so name "Chat" with id 7 gives "Chat_7".
    	return String.format("%s_%d", name, id);
    }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(versionCode);
		dest.writeInt(id);
		dest.writeString(iconUrl);
		dest.writeString(url);
		dest.writeString(description);
		dest.writeString(size);
		dest.writeString(name);
		dest.writeString(packageName);
		dest.writeString(version);
	}
}
