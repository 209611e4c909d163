/*
 * When the watched loader reports a change, asks ForumPlateRepository to load again through
 * loadModel, passing null first along with the same ParamsLoader and ResultListener it was built
 * with.
 */
package com.braletia.cryptolalia.chat;

import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.data.model.ResultListener;

final class ModelReloadCallback
  implements ChangeListener
{
  final ForumPlateRepository manager;
  private final ParamsLoader model;
  private final ResultListener listener;
  
  ModelReloadCallback(ForumPlateRepository forumplaterepository, ParamsLoader paramsloader, ResultListener resultlistener)
  {
    this.manager = forumplaterepository;
    this.model = paramsloader;
    this.listener = resultlistener;
  }

  @Override
  public final void onChanged()
  {
    this.manager.loadModel(null, this.model, this.listener);
  }
}
