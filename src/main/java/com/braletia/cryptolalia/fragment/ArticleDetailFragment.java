/*
 * Shows one article's detail. createView binds the views and calls loadDetail, which requests the
 * detail by the id of the article that onCreate took from ArticleDetailActivity.
 * DetailLoadCallback hands the loaded resource to showDetail. DetailErrorCallback calls
 * showDetail(null), so the error panel appears and becomes a retry button. Back, comment count,
 * favorite and share taps all go through onClick, and the favorite icon is redrawn from the shared
 * article's favorite field.
 */
package com.braletia.cryptolalia.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.itemview.ItemViewHelper;
import com.braletia.cryptolalia.chat.NotifyManager;
import com.braletia.cryptolalia.chat.SocialManager;
import com.braletia.cryptolalia.data.model.ResourceRequest;
import com.braletia.cryptolalia.data.model.ResultListener;
import com.braletia.cryptolalia.res.AritcleDetailRes;
import com.braletia.cryptolalia.res.AritcleRes.AritcleItemRes;
import com.braletia.cryptolalia.ui.ArticleDetailActivity;

import java.util.HashMap;
import java.util.Map;

public final class ArticleDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * errorView and errorText are package-visible because DetailErrorCallback reads and changes
     * them after a failed load.
     */
    View errorView;
    TextView errorText;
    private View rootView;
    private TextView titleView;
    private View loadingHint;
    private TextView articleTitleView;
    private TextView contentView2;
    private TextView commentCountView;
    private ImageView picView;
    private ImageView collectIcon;
    /**
     * Summary item read from the host activity in onCreate. Its id keys the detail request and its
     * favorite flag drives the collect icon. createView dereferences it through updateCollectIcon
     * and loadDetail, so onCreate must have run first.
     */
    private AritcleItemRes article;
    /**
     * Header spinner that only CollectCallback shows and hides around a favorite toggle.
     */
    View progressBar;

    @Override
    protected final View createView(LayoutInflater inflater) {
        this.rootView = inflater.inflate(R.layout.layout_article_detail, null);
        this.titleView = (TextView) this.rootView.findViewById(R.id.tv_header_title);
        this.titleView.setText(R.string.title_art_detail);
        this.loadingHint = this.rootView.findViewById(R.id.detail_loading_hint);
        this.errorView = this.rootView.findViewById(R.id.rl_common_null);
        this.errorText = (TextView) this.rootView.findViewById(R.id.tv_common_null);
        this.errorText.setText("加载失败");
        TextView backView = (TextView) this.rootView.findViewById(R.id.iv_header_back);
        backView.setOnClickListener(this);
        backView.setVisibility(View.VISIBLE);
        this.articleTitleView = (TextView) this.rootView.findViewById(R.id.art_detail_iv_title);
        this.contentView2 = (TextView) this.rootView.findViewById(R.id.art_detail_iv_content);
        this.commentCountView = (TextView) this.rootView.findViewById(R.id.art_detail_tv_comments);
        this.commentCountView.setOnClickListener(this);
        this.picView = (ImageView) this.rootView.findViewById(R.id.art_detail_iv_pic);
        this.collectIcon = (ImageView) this.rootView.findViewById(R.id.art_detail_iv_coller);
        this.collectIcon.setOnClickListener(this);
        // Draws the icon from the summary item before any detail arrives.
        updateCollectIcon();
        this.rootView.findViewById(R.id.art_detail_iv_shared).setOnClickListener(this);
        if (this.loadingHint.getVisibility() != View.VISIBLE) {
            this.loadingHint.setVisibility(View.VISIBLE);
        }
        this.progressBar = this.rootView.findViewById(R.id.pb_header_loading);
        loadDetail();
        return this.rootView;
    }

    /**
     * Builds a request with the single artid parameter taken from article.id. It attaches
     * DetailLoadCallback, which reads this same request's resource, and DetailErrorCallback, shows
     * the loading hint, then starts the load. Each call, first from createView and later from the
     * retry tap, builds a fresh request with fresh callbacks.
     */
    private void loadDetail() {
        Map params = new HashMap();
        params.put("artid", String.valueOf(this.article.id));
        ResourceRequest artdetail = new ResourceRequest("http://api.service.example/api/article/artdetail", params, true, false);
        artdetail.addCallback(new DetailLoadCallback(this, artdetail));
        artdetail.addListener(new DetailErrorCallback(this));
        if (this.loadingHint != null) {
            this.loadingHint.setVisibility(View.VISIBLE);
        }
        artdetail.load();
    }

    /**
     * A null resource stands for failure: the hint is hidden and the error panel shown, and
     * DetailErrorCallback then adds the retry text and click listener. Otherwise the title, the
     * HTML content and the reply count are filled in and the picture is loaded.
     */
    public final void showDetail(AritcleDetailRes resource) {
        if (this.loadingHint != null) {
            this.loadingHint.setVisibility(View.GONE);
        }
        if (resource != null) {
            this.errorView.setVisibility(View.GONE);
            this.articleTitleView.setText(resource.title);
            this.contentView2.setText(Html.fromHtml(resource.content));
            // The reply count is shown as its decimal text; for example, 12 becomes "12".
            this.commentCountView.setText(new StringBuilder(String.valueOf(resource.replyCount)).toString());
            updateCollectIcon();
            // The picture is sized to its parent's current width, which Android reports as 0
            // before layout has run.
            int width = ((ViewGroup) this.picView.getParent()).getWidth();
            // The image loads with the default picture as placeholder and with no result
            // listeners.
            ItemViewHelper.loadArtDetailImage(this.picView, resource.uniqueKey, R.drawable.art_detail_def_pic, width, new ResultListener[0]);
            return;
        }
        this.errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this fragment to ArticleDetailActivity as host; the article is read once
        // per creation.
        this.article = ((ArticleDetailActivity) getActivity()).getArticle();
    }

    @Override
    public final void onClick(View v) {
        FragmentTransaction transaction;
        switch (v.getId()) {
            // The error panel only receives taps after DetailErrorCallback sets this listener. It
            // is cleared before reloading so a second tap cannot start another load while one
            // runs.
            case R.id.rl_common_null:
                this.errorView.setOnClickListener(null);
                loadDetail();
                return;
            case R.id.iv_header_back:
                ((ArticleDetailActivity) getActivity()).finish();
                return;
            case R.id.art_detail_tv_comments:
                // Swaps this fragment for ArticleCommentFragment in the activity's container,
                // sliding in from the right, then sets the activity's commentMode flag.
                transaction = getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
                transaction.replace(R.id.rl_article_fragment_container, new ArticleCommentFragment());
                transaction.commit();
                ((ArticleDetailActivity) getActivity()).commentMode = true;
                return;
            case R.id.art_detail_iv_coller:
                // Toggles the favorite on the shared article; CollectCallback shows the spinner
                // and afterwards redraws the icon.
                NotifyManager.getInstance(getActivity()).toggleFavorite(this.article, new CollectCallback(this));
                return;
            case R.id.art_detail_iv_shared:
                AritcleItemRes aritcleItemRes = this.article;
                SocialManager.getInstance(getActivity()).shareResource(aritcleItemRes, aritcleItemRes.title);
                return;
            default:
                return;
        }
    }

    /**
     * Only favorite 1 shows the collected icon; any other value shows the plain one.
     * CollectCallback also calls this after a favorite toggle.
     */
    final void updateCollectIcon() {
        if (this.article.favorite == 1) {
            this.collectIcon.setImageResource(R.drawable.art_detail_iv_collered);
        } else {
            this.collectIcon.setImageResource(R.drawable.art_detail_iv_coller);
        }
    }
}
