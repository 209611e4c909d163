/*
 * Maps each list item's ItemType to the factory that builds its row view, and loads remote images
 * into ImageViews through the app's cache manager. The public loaders differ in bitmap processor,
 * key string and placeholder, and all end in loadImageInternal. That method cancels the request
 * held in the view's tag, starts a new one and stores the returned ImageContainer back as the tag,
 * which lets AvatarLoadCallback drop results for a view since bound to another URL. Placeholder
 * bitmaps and factories are static and built once, and lastFloorIndex is state shared with
 * CommentItemViewFactory.
 */
package com.braletia.cryptolalia.itemview;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.data.model.ResultListener;
import com.braletia.cryptolalia.image.BitmapProcessor;
import com.braletia.cryptolalia.image.ImageContainer;
import com.braletia.cryptolalia.parser.ItemType;
import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.util.BitmapUtils;
import com.braletia.cryptolalia.util.NetworkType;
import com.braletia.cryptolalia.util.NetworkUtils;

public abstract class ItemViewHelper {

  /**
   * Built from drawables when the class initialises, so CLApp.getInstance() must already return
   * the app before this class is first used; every row shares these Bitmap objects.
   */
  public static Bitmap defaultAvatarRoundCorner = BitmapUtils.toBitmap(CLApp.getInstance().getResources()
      .getDrawable(R.drawable.def_avatar_round_corner));
  public static Bitmap defaultAvatarRound = BitmapUtils.toBitmap(CLApp.getInstance().getResources()
      .getDrawable(R.drawable.def_avatar_round));
  public static Bitmap adminIconRound = BitmapUtils.toBitmap(CLApp.getInstance().getResources()
      .getDrawable(R.drawable.admin_icon_round));
  public static Bitmap adminIconRoundCorner = BitmapUtils.toBitmap(CLApp.getInstance().getResources()
      .getDrawable(R.drawable.admin_icon_round_corner));
  
  public static Bitmap artItemDefPic = BitmapUtils.toBitmap(CLApp.getInstance().getResources()
      .getDrawable(R.drawable.art_item_def_pic));
  public static Bitmap plateDefIcon = BitmapUtils.toBitmap(CLApp.getInstance().getResources()
      .getDrawable(R.drawable.plate_def_icon));
  
  private static ItemViewFactory shierItemFactory = new ShierItemViewFactory();
  
  /**
   * Holds a user id, not a floor number. CommentItemViewFactory sets it from the topic starter or
   * a primary comment and highlights later comments whose userId equals it. Being static, it
   * persists across createView calls and lists; 0 turns highlighting off.
   */
  static int lastFloorIndex = 0;
  private static ItemViewFactory commentItemFactory = new CommentItemViewFactory();
  private static ItemViewFactory nullFactory = new NullViewFactory();
  
  private static ItemViewFactory articleItemFactory = new ArticleItemViewFactory();
  private static ItemViewFactory forumItemFactory = new ForumItemViewFactory();
  private static ItemViewFactory topicItemFactory = new TopicItemViewFactory();
  private static ItemViewFactory expertItemFactory = new ExpertItemViewFactory();
  private static ItemViewFactory notifiItemFactory = new NotifiItemViewFactory();
  private static ItemViewFactory articleCommentItemFactory = new ArticleCommentItemViewFactory();
  
  private static ItemViewFactory myVerifiedForumItemFactory = new MyVerifiedItemViewFactory();
  private static ItemViewFactory jiFenDetailItemFactory = new JiFenDetailItemViewFactory();
  private static ItemViewFactory recentContactsItemFactory = new RecentContactsViewFactory();
  
  /**
   * Returns the shared factory for the item's type. CommentThingItem and TopicReplyItem share the
   * comment factory, MyCommentReply gets NullViewFactory, and any type not listed yields null.
   */
  public static ItemViewFactory factoryFor(BaseResource object) {
    ItemViewFactory factory = null;
    ItemType type = object.itemType;
    switch (type) {
    case ShierItem: {
      factory = shierItemFactory;
      break;
    }
    case ArticleItem: {
      factory = articleItemFactory;
      break;
    }
    case ArticleCommentItem: {
      factory = articleCommentItemFactory;
      break;
    }
    case CommentThingItem: {
      factory = commentItemFactory;
      break;
    }
    case ForumItem: {
      factory = forumItemFactory;
      break;
    }
    case ExpertItem: {
      factory = expertItemFactory;
      break;
    }
    case TopicItem: {
      factory = topicItemFactory;
      break;
    }
    case TopicReplyItem: {
      factory = commentItemFactory;
      break;
    }
    case NotifiItem: {
      factory = notifiItemFactory;
      break;
    }
    case MyCommentReply: {
      factory = nullFactory;
      break;
    }
    case MyVerifiedForumItem: {
      factory =myVerifiedForumItemFactory;
      break;
    }
    case JiFenDetailItem: {
      factory =jiFenDetailItemFactory;
      break;
    }
    
    case RecentContactsItem: {
      factory=recentContactsItemFactory;
      break;
    }
    }
    return factory;
  }
  /**
   * Levels 1 to 10 pick icon_lv_1 to icon_lv_10; any other level leaves the image the view already
   * shows, which on a recycled row is the previous item's icon.
   */
  public static void setLevelIcon(ImageView levelIcon, int level) {
    switch (level) {
    case 1:
      levelIcon.setImageResource(R.drawable.icon_lv_1);
      break;
    case 2:
      levelIcon.setImageResource(R.drawable.icon_lv_2);
      break;
    case 3:
      levelIcon.setImageResource(R.drawable.icon_lv_3);
      break;
    case 4:
      levelIcon.setImageResource(R.drawable.icon_lv_4);
      break;
    case 5:
      levelIcon.setImageResource(R.drawable.icon_lv_5);
      break;
    case 6:
      levelIcon.setImageResource(R.drawable.icon_lv_6);
      break;
    case 7:
      levelIcon.setImageResource(R.drawable.icon_lv_7);
      break;
    case 8:
      levelIcon.setImageResource(R.drawable.icon_lv_8);
      break;
    case 9:
      levelIcon.setImageResource(R.drawable.icon_lv_9);
      break;
    case 10:
      levelIcon.setImageResource(R.drawable.icon_lv_10);
      break;
    }
  }
  
  /**
   * Plain load with no bitmap processor. A resId above 1 becomes the placeholder; otherwise the
   * placeholder is null, and an empty url then leaves the view's image unchanged.
   */
  public static void loadImageFromResource(ImageView icon, String url, int resId, ResultListener... callback) {
    Bitmap defaultBitmap=null;
    if(resId>1){
      defaultBitmap=BitmapUtils.toBitmap(CLApp.getInstance().getResources().getDrawable(resId));
    }
    loadNormalBitmap(icon, url, defaultBitmap, callback);
  }
  /**
   * Same placeholder rule as loadImageFromResource, but through loadImage, so the loaded bitmap is
   * round-cornered.
   */
  public static void loadImageResId(ImageView icon, String url, int resDefId,ResultListener... callback) {
    Bitmap defaultBitmap=null;
    if(resDefId>1){
      defaultBitmap=BitmapUtils.toBitmap(CLApp.getInstance().getResources().getDrawable(resDefId));
    }
    loadImage(icon, url, defaultBitmap,callback);
  }
  /**
   * The placeholder is the art_detail_def_pic drawable and there is no processor; targetWidth is
   * passed on, so wider images shrink the view's layout to it.
   */
  public static void loadArtDetailImage(ImageView icon, String url,int resDefId,int targetWidth,ResultListener... resultListener) {
    Bitmap defaultBitmap=BitmapUtils.toBitmap(CLApp.getInstance().getResources().getDrawable(R.drawable.art_detail_def_pic));
    String key = "1.0.5-normalBitmap=true";
    loadImageInternal(icon, url, defaultBitmap, null, key, targetWidth, resultListener);
  }
  /**
   * 加载头像图片
   */
  public static void loadRoundAvatar(ImageView icon, String url,int resDefId,ResultListener... callback) {
    // Uses the def_avatar_round drawable as placeholder and loadImage's round-corner processor.
    Bitmap defaultBitmap=BitmapUtils.toBitmap(CLApp.getInstance().getResources().getDrawable(R.drawable.def_avatar_round));
    loadImage(icon, url, defaultBitmap, callback);
  }
  /**
   * Core loader; only the first callback is used. For an empty or null url it shows a
   * non-null placeholder: no callback fires, any pending request is cancelled and the tag cleared.
   */
  private static void loadImageInternal(ImageView icon, String url, Bitmap defaultBitmap,
      BitmapProcessor processor, String key,int targetWidth, ResultListener... callback) {
    ResultListener cb = null;
    if (callback != null && callback.length > 0) {
      cb = callback[0];
    }
    if (TextUtils.isEmpty(url)) {
      ImageContainer oldContainer = (ImageContainer) icon.getTag();
      if(oldContainer!=null && oldContainer.getUrl()!=null){
        oldContainer.cancel();
      }
      icon.setTag(null);
      if (defaultBitmap != null)
        icon.setImageBitmap(defaultBitmap);
    }
    else {
      // onLoadStart fires for every non-empty url, even when the network rule below makes no
      // request.
      if (cb != null) {
        cb.onLoadStart();
      }
      
      ImageContainer container = null;
      boolean loadRemoteImage=false;
      // With loadBitmapInWifi set, a request is made only for one fixed URL, on Wi-Fi, or when the
      // type is NETWORN_NONE; otherwise the view gets the placeholder and a null tag. networkType
      // is assigned inside the condition and read only after the fixed-URL test fails.
      if(CLApp.getInstance().loadBitmapInWifi){
        NetworkType networkType;
        if("http://api.app.example/api/about/jifen".equals(url)
            || (networkType=NetworkUtils.getNetworkType(CLApp.getInstance()))==NetworkType.NETWORN_WIFI
            || networkType==NetworkType.NETWORN_NONE){
          loadRemoteImage=true;
        }
      }else{
        loadRemoteImage=true;
      }
      if(loadRemoteImage){
        // The previous binding's request is cancelled before the new one starts; the tag is
        // replaced below either way.
        ImageContainer oldContainer = (ImageContainer) icon.getTag();
        if(oldContainer!=null && oldContainer.getUrl()!=null){
          oldContainer.cancel();
        }
        // AvatarLoadCallback is the listener for this request and compares the delivered URL with
        // the tag, so the tag set below must be this container.
        container = CLApp.getInstance().getCacheManager().loadBitmap(url, defaultBitmap,
            new AvatarLoadCallback(icon,targetWidth,cb), processor, key);
      }
      // A bitmap already in the container is applied here. Scaling keeps the aspect ratio:
      // 1000x500 with targetWidth 400 gives ratio 2.0 and a 400x200 layout; a targetWidth of 0
      // skips resizing.
      if (container != null && container.getBitmap() != null) {
        // 修改图片的尺寸
        Bitmap bitmap = container.getBitmap();
        if (targetWidth > 0 && bitmap.getWidth() > targetWidth) {
          float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
          ViewGroup.LayoutParams lp = icon.getLayoutParams();
          lp.width = targetWidth;
          lp.height = (int) (targetWidth / ratio);
          icon.setLayoutParams(lp);
        }
        if (cb != null) {
          cb.onLoadSuccess(bitmap);
        }
        
        icon.setImageBitmap(container.getBitmap());
      } else {
        // No bitmap yet, or no request made: the placeholder is shown, and a null placeholder
        // clears the image.
        icon.setImageBitmap(defaultBitmap);
      }
      // Stored even when null, so a listener from an earlier request finds no matching tag.
      icon.setTag(container);
      
    }
  }
  
  /**
   * Overload that passes targetWidth 0, so there is no layout resizing.
   */
  private static void loadImageInternal(ImageView icon, String url,
      Bitmap defaultBitmap, BitmapProcessor processor, String key, ResultListener... callback) {
    loadImageInternal(icon, url, defaultBitmap, processor, key, 0, callback);
  }
  
  /**
   * Loader used by the row factories: RoundCornerProcessor with its own key string and no
   * resizing.
   */
  public static void loadImage(ImageView icon, String url,
      Bitmap defaultBitmap, ResultListener... callback) {
    String key = "1.0.5-roundCornerBitmap="+true;
    loadImageInternal(icon, url, defaultBitmap, new RoundCornerProcessor(),
        key, callback);
  }
  
  /**
   * RoundBitmapProcessor with a separate key string.
   */
  public static void loadRoundBitmap(ImageView icon, String url, 
      Bitmap defaultBitmap, ResultListener... resultListener) {
    String key = "1.0.5-roundBitmap="+true;
    loadImageInternal(icon, url, defaultBitmap, new RoundBitmapProcessor(), key, resultListener);
  }
  /**
   * No processor, so the bitmap is shown as loaded.
   */
  public static void loadNormalBitmap(ImageView icon, String url,
      Bitmap defaultBitmap, ResultListener... callback) {
    String key = "1.0.5-normalBitmap="+true;
    loadImageInternal(icon, url, defaultBitmap, null, key, callback);
  }
  
}
