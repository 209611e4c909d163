package com.braletia.cryptolalia.ui;

/**
 * Named constants with an int value; StartLoad and TiaoGuo both hold 0, so getValue alone cannot
 * tell them apart.
 */
public enum FeedType
{
  StartLoad(0),  TiaoGuo(0),  GaoXiao(1),  YouLiao(2),  TongQing(3),  XiHuan(4),  JianDan(5),  WuLiao(6),  JuBao(7);
  private int value;
  
  private FeedType(int paramInt)
  {
    value = paramInt;
  }
  
  public final int getValue()
  {
    return value;
  }
}
