/*
 * Shows another user's home page. start() passes a UserInfo as the "userinfo" extra, and onCreate
 * reads it into userInfo and adds a UserHomeOtherFragment to the fragment container. While
 * inFragment is true, Back swaps the home fragment back in instead of closing the activity.
 */
package com.braletia.cryptolalia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.fragment.UserHomeOtherFragment;
import com.braletia.cryptolalia.model.UserInfo;

public class UserHomeOtherActivity extends BaseActivity {

    /**
     * Filled from the "userinfo" extra in onCreate, and public so code holding the activity can
     * read it.
     */
    public UserInfo userInfo;
    public boolean inFragment = false;

    /**
     * UserInfo has to be Parcelable, because onCreate reads it back with getParcelableExtra.
     */
    public static void start(Context context, UserInfo userInfo) {
        Intent intent = new Intent(context, UserHomeOtherActivity.class);
        intent.putExtra("userinfo", userInfo);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, by returning true, only while inFragment is set. Otherwise default
        // handling applies and closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && inFragment) {
            showHomeFragment();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public final void showHomeFragment() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Slide animations for the entering and leaving fragments.
        ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out);
        ft.replace(R.id.rl_user_home_fragment_container, new UserHomeOtherFragment());
        ft.commit();
        // Cleared so the next Back press goes to default handling.
        inFragment = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_home);

        Intent data = getIntent();
        userInfo = (UserInfo) data.getParcelableExtra("userinfo");

        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Uses add rather than replace, because on first creation the container is still empty.
        ft.add(R.id.rl_user_home_fragment_container, new UserHomeOtherFragment());
        ft.commit();
    }
}
