/*
 * Wraps one SharedPreferences file and a single shared Editor behind a lazily created singleton.
 * Every getInstance call re-runs initPreferences, which acts only while the preferences or the
 * editor is still null, so a failed first attempt is retried with the next context. Getters pass
 * their defaults straight through. Each put or remove goes through the shared editor and commits
 * synchronously before returning.
 */
package com.braletia.cryptolalia.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceHelper
{
  private static PreferenceHelper instance;
  private SharedPreferences.Editor editor;
  private SharedPreferences preferences;

  private PreferenceHelper(Context context)
  {
    initPreferences(context);
  }

  public static PreferenceHelper getInstance(Context context)
  {
    if (instance == null)
      instance = new PreferenceHelper(context);
    instance.initPreferences(context);
    return instance;
  }

  private void initPreferences(Context context)
  {
    // Exceptions from getSharedPreferences or edit are swallowed, which leaves the fields null
    // until a later getInstance retries.
    if ((this.preferences == null) || (this.editor == null))
    {
      try
      {
        this.preferences = context.getSharedPreferences("PREFERENCE_BRALETIA_CL", 0);
        this.editor = this.preferences.edit();
      }
      catch (Exception e)
      {
      }
    }
  }

  public final boolean getBoolean(String key, boolean defValue)
  {
    return this.preferences.getBoolean(key, defValue);
  }

  public final int getInt(String key, int defValue)
  {
    return this.preferences.getInt(key, defValue);
  }

  public final long getLong(String key, long defValue)
  {
    return this.preferences.getLong(key, defValue);
  }

  public final String getString(String key, String defValue)
  {
    return this.preferences.getString(key, defValue);
  }

  public final void putBoolean(String key, boolean value)
  {
    this.editor.putBoolean(key, value);
    this.editor.commit();
  }

  public final void putInt(String key, int value)
  {
    // Does nothing when no editor was obtained.
    if (this.editor != null)
    {
      this.editor.putInt(key, value);
      this.editor.commit();
    }
  }

  public final void putLong(String key, long value)
  {
    this.editor.putLong(key, value);
    this.editor.commit();
  }

  public final void putString(String key, String value)
  {
    this.editor.putString(key, value);
    this.editor.commit();
  }

  public final void remove(String key)
  {
    this.editor.remove(key);
    this.editor.commit();
  }
}
