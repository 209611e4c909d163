/*
 * Hosts ArticleDetailFragment for an article passed in the intent. commentMode marks that the
 * comment view is showing. While it is true, Back swaps in a fresh detail fragment with a slide
 * animation and clears the flag instead of closing the activity. Opening from a notification
 * starts in comment mode.
 */
package com.braletia.cryptolalia.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.fragment.ArticleDetailFragment;
import com.braletia.cryptolalia.res.AritcleRes.AritcleItemRes;

/**
 * 文品详情
 * 
 *
 */
public class ArticleDetailActivity extends BaseActivity {
	
	/**文品内容*/
	private AritcleItemRes article;

	/**
	 * 是否新消息打开
	 * */
	private boolean openedFromNotify = false;//表明企图查看评论
	
	public boolean commentMode = false;//位于评论模块
	
	public final AritcleItemRes getArticle() {
		return article ;
	}
	
	public final void showDetailFragment(){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction() ;
		transaction.setCustomAnimations(R.anim.slide_left_in ,R.anim.slide_right_out) ;
		transaction.replace(R.id.rl_article_fragment_container, new ArticleDetailFragment());
		transaction.commit() ;
	}
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.layout_aritcle_main);
		// The article extra is required; without it onCreate throws IllegalArgumentException.
		article = getIntent().getParcelableExtra("KEY_ARTCLE_ITEM") ;
		openedFromNotify = getIntent().getBooleanExtra("KEY_ARTCLE_NOTIFY", false) ;
		if(article == null){
			throw new IllegalArgumentException() ;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction() ;
		if(openedFromNotify) {
			commentMode = true;
		}
		// The fragment is added only on a fresh start; after recreation the fragment manager
		// restores it, and the empty transaction commits nothing.
		if(bundle == null) {
			transaction.add(R.id.rl_article_fragment_container, new ArticleDetailFragment());
		}
		transaction.commit() ;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while commentMode is true; otherwise the default handling closes
		// the activity.
		if(keyCode == KeyEvent.KEYCODE_BACK && commentMode){//当前位于评论界面，返回回到详情
			showDetailFragment() ;
			commentMode = false ;
			return true ;
		}
		return super.onKeyDown(keyCode, event);
	}
}
