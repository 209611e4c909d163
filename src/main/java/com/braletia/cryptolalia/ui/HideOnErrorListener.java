/*
 * Error listener for a request in AboutTabFragment that only hides its loading view; the error is
 * neither shown nor logged.
 */
package com.braletia.cryptolalia.ui;

import android.view.View;

import com.a.a.aa;
import com.a.a.u;

final class HideOnErrorListener
  implements u
{
  final AboutTabFragment holder;
  
  HideOnErrorListener(AboutTabFragment paramAboutTabFragment)
  {
    holder = paramAboutTabFragment;
  }
  
  @Override
  public final void a(aa paramError)
  {
    holder.loadingView.setVisibility(View.GONE);
  }
}
