/*
 * Passes the MyVerifiedItemRes stored in the tapped view's tag, with the owning adapter, to
 * MyVerifiedAdapter.onVerifiedItemClick; a view without a tag is ignored.
 */
package com.braletia.cryptolalia.adapter;

import android.view.View;

import com.braletia.cryptolalia.res.MyVerifiedItemRes;

final class VerifiedItemClickListener
  implements View.OnClickListener
{
  final MyVerifiedAdapter owner;

  VerifiedItemClickListener(MyVerifiedAdapter paramMyVerifiedAdapter)
  {
    this.owner = paramMyVerifiedAdapter;
  }

  @Override
  public final void onClick(View paramView)
  {
    MyVerifiedItemRes localMyVerifiedItemRes = (MyVerifiedItemRes)paramView.getTag();
    if (localMyVerifiedItemRes != null)
      MyVerifiedAdapter.onVerifiedItemClick(this.owner, localMyVerifiedItemRes);
  }
}
