/*
 * Shows the debug menu as a list and opens a detail screen for the tapped row. createContentView
 * inflates the list layout and binds mListView. onActivityCreated runs after it, fills the list
 * from two string arrays and routes each click by row position through MoreActivity.startFragment.
 */
package com.galmetra.ui.debug;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.activity.MoreActivity;
import com.galmetra.adapter.adapter.DebugListAdapter;
import com.galmetra.ui.TitleBarFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class DebugListFragment extends TitleBarFragment {

  @BindView(R.id.list) public ListView mListView;

  /**
   * Puts isDebug into the fragment's argument bundle under "is_debug", where it stays with the
   * fragment when it is re-created.
   */
  public static DebugListFragment newInstance(boolean isDebug) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("is_debug", isDebug);
    DebugListFragment fragment = new DebugListFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Nullable
  @Override
  public View createContentView(Context context, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_list, container, false);
    // Binding here, before onActivityCreated runs, is what makes mListView non-null when the
    // adapter and click listener are set.
    ButterKnife.bind(DebugListFragment.this, view);
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setTitle(R.string.debug_mode);

    // debug_list supplies the rows and is copied into a mutable ArrayList. debug_info is passed
    // alongside it to DebugListAdapter.
    String[] arrays = App.getStringArray(R.array.debug_list);
    String[] info = App.getStringArray(R.array.debug_info);
    mListView.setDividerHeight(0);
    mListView.setAdapter(new DebugListAdapter(getActivity(), new ArrayList<>(Arrays.asList(arrays)), info));
    mListView.setOnItemClickListener((parent, view, position, id) -> {
      Bundle bundle = new Bundle();
      // The tapped row's item text becomes the "title" argument of the screen that opens.
      bundle.putString("title", mListView.getAdapter().getItem(position).toString());
      // Positions 0 to 3 open DebugAppInfoFragment, DebugInfoFragment, DebugConfigFragment and
      // DebugOtherFragment in that order. Position 4 opens DebugEntranceFragment with a null
      // bundle, so it gets no title. Any other position does nothing, so the cases must follow the
      // order of debug_list.
      switch (position) {
        case 0:
          MoreActivity.startFragment(getActivity(), DebugAppInfoFragment.class, bundle);
          break;
        case 1:
          MoreActivity.startFragment(getActivity(), DebugInfoFragment.class, bundle);
          break;
        case 2:
          MoreActivity.startFragment(getActivity(), DebugConfigFragment.class, bundle);
          break;
        case 3:
          MoreActivity.startFragment(getActivity(), DebugOtherFragment.class, bundle);
          break;
        case 4:
          MoreActivity.startFragment(getActivity(), DebugEntranceFragment.class, null);
          break;
      }
    });
  }
}
