/*
 * The two notice categories; NotifyListFragment chooses which list to load by passing the enum
 * name to valueOf.
 */
package com.braletia.cryptolalia.fragment;

public enum NotifyType
{
  UserNotify(1), SystemNotify(2);
  
  private int code;
  
  private NotifyType(int code)
  {
    this.code = code;
  }
}
