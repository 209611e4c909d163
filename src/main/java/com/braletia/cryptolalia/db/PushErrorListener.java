package com.braletia.cryptolalia.db;

import com.a.a.aa;
import com.a.a.u;

/**
 * PushManager registers this as the error handler for push fetches; its a method discards the
 * error.
 */
final class PushErrorListener
  implements u
{
  final PushManager owner;

  PushErrorListener(PushManager owner)
  {
    this.owner = owner;
  }

  @Override
  public final void a(aa error)
  {
  }
}
