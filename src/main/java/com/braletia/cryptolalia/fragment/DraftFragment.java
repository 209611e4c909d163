/*
 * Lists saved drafts from DraftStore in a ListView with a header, a back button and an empty view.
 * createView reads the userid and type arguments and binds a DraftAdapter to the shared drafts
 * list; every onResume starts a ListLoadTask for this fragment. DraftChangeCallback and
 * refreshEmpty keep the empty view and the adapter in step with drafts. Tapping a draft opens
 * PublishActivity with it and removes it from the store.
 */
package com.braletia.cryptolalia.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.DraftAdapter;
import com.braletia.cryptolalia.chat.DraftStore;
import com.braletia.cryptolalia.model.Draft;
import com.braletia.cryptolalia.ui.PublishActivity;
import com.braletia.cryptolalia.ui.UserHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class DraftFragment extends ShierBaseFragment
        implements OnClickListener, OnItemClickListener
{

    private TextView titleText;

    private View rootView;

    private View backButton;

    private ListView listView;

    private Activity activity;

    private TextView emptyText;

    int userId = 0;

    private int type = 0;

    DraftAdapter adapter;

    View loadingView;

    View emptyView;

    DraftStore draftManager;

    /**
     * Shared with the adapter. onItemClick reads it by position, and refreshEmpty checks its size.
     */
    List drafts = new ArrayList();

    @Override
    protected final View createView(LayoutInflater inflater)
    {
        rootView = inflater.inflate(R.layout.layout_draft, null);
        draftManager = DraftStore.getInstance(getActivity());

        userId = getArguments().getInt("userid");
        type = getArguments().getInt("type");
        adapter = new DraftAdapter(getActivity(), drafts);
        adapter.setCallback(new DraftChangeCallback(this));
        // Type 1 hides the whole header panel, back button included.
        if (type == 1) {
            rootView.findViewById(R.id.header_panel).setVisibility(View.GONE);
        }
        listView = (ListView) rootView.findViewById(R.id.lv_draft);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        loadingView = rootView.findViewById(R.id.detail_loading_hint);
        emptyView = rootView.findViewById(R.id.rl_common_null);
        emptyText = (TextView) rootView.findViewById(R.id.tv_common_null);
        emptyText.setText("暂无草稿");

        backButton = rootView.findViewById(R.id.iv_header_back);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);

        titleText = (TextView) rootView.findViewById(R.id.tv_header_title);
        titleText.setText(R.string.title_draft);
        return rootView;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.iv_header_back:
                ((UserHomeActivity) getActivity()).showMainFragment();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
            long id)
    {

        // The draft is passed to PublishActivity and then deleted from DraftStore by its draftId;
        // drafts itself is not changed here.
        Draft draft = (Draft) drafts.get(position);
        PublishActivity.launch(getActivity(), draft);
        DraftStore.getInstance(getActivity()).deleteDraft(draft.draftId);
    }

    /**
     * Shows the empty view when drafts is null or empty, hides it otherwise, then tells the
     * adapter the data changed.
     */
    static void refreshEmpty(DraftFragment draftFragment) {
        if (draftFragment.drafts == null || draftFragment.drafts.size() <= 0) {
            draftFragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            draftFragment.emptyView.setVisibility(View.GONE);
        }

        if (draftFragment.adapter != null) {
            draftFragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // A new ListLoadTask runs on every resume, not only the first.
        ListLoadTask loadTask = new ListLoadTask(this);
        loadTask.execute();
    }
}
