/*
 * Hosts one fragment chosen by bearingtype: 2 shows DetailOperateFragment and 1 shows
 * PushDownloadDialog, and each receives the full intent extras as arguments. A static
 * finishCallback links the launcher to the result. start stores it, notifyResult forwards a
 * success flag to it, and onDestroy clears it. Back is offered first to the hosted fragment's
 * onBackPressed.
 */
package com.braletia.cryptolalia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.fragment.BaseFragment;
import com.braletia.cryptolalia.fragment.DetailOperateFragment;
import com.braletia.cryptolalia.fragment.PushDownloadDialog;

public class BearingNoAnimationActivity extends BaseActivity {

	private int bearingType = -1;
	
	/**完成回调*/
	private static LoadStateListener finishCallback ;
	
	public static void start(Context context, int type, Bundle bundle) {
		start(context, type, bundle, null) ;
	}
	
	public static void start(Context context, int idType, Bundle bundle, LoadStateListener callback){
		final Intent intent = new Intent();
		intent.setClassName(context, BearingNoAnimationActivity.class.getName());
		intent.putExtra("bearingtype", idType);
		if(bundle != null){
			// The caller's extras are merged in next to bearingtype and later become the
			// fragment's arguments.
			intent.putExtras(bundle) ;
		}
		
		// Set before startActivity so that notifyResult can reach the callback while the new
		// screen is running.
		finishCallback = callback ;
		
		context.startActivity(intent);
	}
	
	public static void notifyResult(boolean success){
		if(finishCallback != null){
			finishCallback.onLoadResult(success) ;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bearingType = getIntent().getIntExtra("bearingtype", -1) ;
		setContentView(R.layout.layout_bearing);
		switch (bearingType) {
		case 2:
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction() ;
			DetailOperateFragment detailFragment = new DetailOperateFragment();
			detailFragment.setArguments(getIntent().getExtras()) ;
			transaction.add(R.id.rl_bearing_fragment_container, detailFragment, DetailOperateFragment.class.getName());
			transaction.commit() ;
			break;
		case 1:
			FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
			PushDownloadDialog downloadDialog = new PushDownloadDialog() ;
			downloadDialog.setArguments(getIntent().getExtras());
			tran.add(R.id.rl_bearing_fragment_container, downloadDialog, PushDownloadDialog.class.getName()) ;
			tran.commit() ;
			break ;
		default:
			;
		}
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// After destruction notifyResult does nothing until start stores a new callback.
		finishCallback = null ;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			boolean consumed = false ;
			// Other types leave consumed false and fall through to the default Back handling. Each
			// lookup uses the same tag that onCreate added the fragment under.
			switch (bearingType) {
			case 1:
				consumed = ((BaseFragment) getSupportFragmentManager().findFragmentByTag(PushDownloadDialog.class.getName())).onBackPressed() ;
				break ;
			case 2:
				consumed =  ((BaseFragment) getSupportFragmentManager().findFragmentByTag(DetailOperateFragment.class.getName())).onBackPressed() ;
				break ;
			}
			if(consumed){
				return true ;
			}
		}
		return super.onKeyDown(keyCode, event) ;
	}
}
