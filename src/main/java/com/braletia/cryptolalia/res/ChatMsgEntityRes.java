/*
 * Chat message entry holding the sender, time, text, type and attachment, plus local id, send
 * status and read flags.
 */
package com.braletia.cryptolalia.res;

import com.braletia.cryptolalia.data.model2.FriendRelation;
import com.braletia.cryptolalia.model.UserInfo;

public class ChatMsgEntityRes extends BaseResource {

    public UserInfo sender;
    public String sendTime;
    public String text;
    public int messageType;
    public FriendRelation attachment;

    public int localId;
    public int sendStatus;
    public boolean isSelf;
    public boolean isRead;
	@Override
	public boolean equals(Object o) {
		// Equality is by reference only, so two entries with identical content stay distinct.
		return this == o;
	}

	@Override
	public String toString() {
		// Needs sender set; for example, nickname "x" and id 5 give "x_5".
		return String.format("%s_%d", sender.nickname, sender.id);
	}
}
