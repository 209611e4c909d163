package com.braletia.cryptolalia.db;

/**
 * Selects which screen showTypedNotification opens; each kind stores a fixed int code.
 */
public enum NotifyType
{
  NewShier(0), NewNotifyReply(1), NewMsg(2);

  private int code;

  private NotifyType(int code) { this.code = code; }
}
