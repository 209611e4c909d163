/*
 * Models a user profile that can be parsed from either of two JSON shapes, written back to JSON,
 * or passed through a Parcel using CREATOR. fromJson accepts a flat user object or one wrapped
 * together with a session id, and toJson writes the wrapped shape. writeToParcel and the Parcel
 * constructor must list the fields in the same order.
 */
package com.braletia.cryptolalia.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.braletia.cryptolalia.res.BaseResource;

import org.json.JSONObject;

/**
 * Equality and hash follow userId only. toString uses nickname and the inherited id, which
 * fromJson keeps equal to userId.
 */
public class UserInfo extends BaseResource implements Parcelable
{
    public static final Parcelable.Creator CREATOR =
        new UserInfoCreator();

    public String avatar;
    public String badges;
    public String bigAvatar;
    public String birth;
    public int fans;
    public int follows;
    public int isAdmin;
    public int isFollow;
    public int level;
    public String nickname;
    public int points;
    public String relateTime;
    public String sessionId;
    public String sign;
    public int userId;

    public UserInfo()
    {
    }

    /**
     * Reads in the exact order that writeToParcel writes; relateTime and the inherited id are not
     * in the parcel.
     */
    public UserInfo(Parcel p)
    {
        userId = p.readInt();
        sessionId = p.readString();
        nickname = p.readString();
        sign = p.readString();
        avatar = p.readString();
        bigAvatar = p.readString();
        level = p.readInt();
        birth = p.readString();
        badges = p.readString();
        isAdmin = p.readInt();
        fans = p.readInt();
        follows = p.readInt();
        points = p.readInt();
        isFollow = p.readInt();
    }

    public static UserInfo fromJson(String s)
    {
        UserInfo user = null;

        try
        {
            if (! TextUtils.isEmpty(s))
            {
                user = new UserInfo();
                
                JSONObject json = new JSONObject(s);
                
                //有些数据是登陆后整理的数据，会多套一层括号
                //而有些是用户信息写的userinfo表对应数据
                //这里统一提炼一下
                if (json.has("sessionid"))
                {
                	// The session id is read only from the outer level, before any unwrapping, so
                	// a flat object without this key leaves it null.
                	user.sessionId = json.optString("sessionid");
                }
                
                if (json.has("user"))
                {
                	// Unwraps the nested shape: {"sessionid":"s1","user":{"userid":3}} gives
                	// sessionId "s1" and userId 3, and every later field is read from the inner
                	// object.
                	json = new JSONObject(json.getString("user"));
                }
                
                user.userId = json.optInt("userid");
                // Keeps the inherited id equal to userId, so toString matches the parsed user.
                user.id = user.userId;
                user.birth = json.optString("birth");
                user.sign = json.optString("sign");
                user.badges = json.optString("badges");
                user.avatar = json.optString("avatar");
                user.bigAvatar = json.optString("bigavatar");
                user.nickname = json.optString("nickname");
                user.relateTime = json.optString("relatetime");
                user.level = json.optInt("level");
                user.isAdmin = json.optInt("isadmin");
                user.fans = json.optInt("fans");
                user.follows = json.optInt("follows");
                // points is filled from the "jifens" key, the same key that toJson writes.
                user.points = json.optInt("jifens");
                user.isFollow = json.optInt("isfollow");
            }
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        	// Discards the partly filled user so that callers get null on any failure, for example
        	// when the "user" value is 5 and not an object.
        	user = null;
        }
        
        return user;
    }
    
    /**
     * Writes the wrapped shape with sessionid at the outer level and the profile under "user".
     * relateTime and isFollow are not written. String.valueOf turns a null field into the quoted
     * text null, not JSON null.
     */
    public final String toJson()
    {
    	// string values are quoted and escaped so they cannot break out of their field
    	StringBuffer stringBuffer = new StringBuffer();
    	stringBuffer.append("{");
    	stringBuffer.append("'sessionid':").append(JSONObject.quote(String.valueOf(sessionId)));
    	stringBuffer.append(",'user':").append("{");
    	stringBuffer.append("'birth':").append(JSONObject.quote(String.valueOf(birth)));
    	stringBuffer.append(",'avatar':").append(JSONObject.quote(String.valueOf(avatar)));
    	stringBuffer.append(",'bigavatar':").append(JSONObject.quote(String.valueOf(bigAvatar)));
    	stringBuffer.append(",'sign':").append(JSONObject.quote(String.valueOf(sign)));
    	stringBuffer.append(",'fans':").append(fans);
    	stringBuffer.append(",'follows':").append(follows);
    	stringBuffer.append(",'userid':").append(userId);
    	stringBuffer.append(",'jifens':").append(points);
    	stringBuffer.append(",'badges':").append(JSONObject.quote(String.valueOf(badges)));
    	stringBuffer.append(",'nickname':").append(JSONObject.quote(String.valueOf(nickname)));
    	stringBuffer.append(",'level':").append(level);
    	stringBuffer.append(",'isadmin':").append(isAdmin);
    	stringBuffer.append("}}");
    	return stringBuffer.toString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public boolean equals(Object o)
    {
        // Compares only userId, so a parsed copy and an unparceled copy of the same user are
        // equal.
        return (o instanceof UserInfo) &&
                (this.userId == ((UserInfo) o).userId);
    }

    @Override
    public int hashCode()
    {
        return this.userId;
    }

    @Override
    public String toString()
    {
        // Uses the inherited id, so nickname "abc" with id 42 gives "abc_42"; an unparceled copy
        // does not get id from the parcel.
        return String.format("%s_%d", nickname, id);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(userId);
        dest.writeString(sessionId);
        dest.writeString(nickname);
        dest.writeString(sign);
        dest.writeString(avatar);
        dest.writeString(bigAvatar);
        dest.writeInt(level);
        dest.writeString(birth);
        dest.writeString(badges);
        dest.writeInt(isAdmin);
        dest.writeInt(fans);
        dest.writeInt(follows);
        dest.writeInt(points);
        dest.writeInt(isFollow);
    }
}
