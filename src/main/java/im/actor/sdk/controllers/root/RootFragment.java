package im.actor.sdk.controllers.root;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

import im.actor.core.entity.PeerSearchEntity;
import im.actor.core.modules.showcase.controller.ShowcaseFragment;
import im.actor.core.modules.workspace.controller.WorkspaceFragment;
import im.actor.core.viewmodel.GroupVM;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.compose.ComposeFabFragment;
import im.actor.sdk.controllers.contacts.ContactsFragment;
import im.actor.sdk.controllers.dialogs.HomeDialogsFragment;
import im.actor.sdk.controllers.fragment.tabs.Tab;
import im.actor.sdk.controllers.search.SearchActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.brand.Brand;

/**
 * The main screen's tabs, in the brand's order (Brand.getTabsSequences): the dialog list, the
 * workspace, the showcase and the contacts. The
 * compose button (ComposeFabFragment) stands over them.
 */
public class RootFragment extends BaseFragment {

    private Tab[] tabs;
    private ViewPager2 pager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_root, container, false);
        tabs = Brand.INSTANCE.getTabsSequences(
                new Tab(getString(R.string.start_tab_home), new HomeDialogsFragment()),
                new Tab(getString(R.string.start_tab_workspace), new WorkspaceFragment()),
                new Tab(getString(R.string.start_tab_showcase), new ShowcaseFragment()),
                new Tab(getString(R.string.start_tab_contacts), new ContactsFragment()));

        pager = res.findViewById(R.id.rootPager);
        // Every tab stays made: each Tab holds its one fragment
        pager.setOffscreenPageLimit(tabs.length);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return tabs[position].getFragment();
            }

            @Override
            public int getItemCount() {
                return tabs.length;
            }
        });
        TabLayout tabLayout = res.findViewById(R.id.rootTabs);
        new TabLayoutMediator(tabLayout, pager, (tab, position) -> tab.setText(tabs[position].getTitle())).attach();
        // The showcase tab goes back to its top when tapped again
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tabs[tab.getPosition()].getFragment() instanceof ShowcaseFragment) {
                    for (Fragment f : getChildFragmentManager().getFragments()) {
                        if (f instanceof ShowcaseFragment) {
                            ((ShowcaseFragment) f).tabReselect();
                        }
                    }
                }
            }
        });
        pager.setCurrentItem(Math.min(Brand.INSTANCE.getDefaultTabIndex(), tabs.length - 1), false);
        return res;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The compose button over the tabs
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.rootFab, new ComposeFabFragment())
                    .commit();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The showcase tab loads its showcase while it is shown, the workspace tab its calendar
        // (the pager resumes only the page it shows)
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f instanceof ShowcaseFragment) {
                    ((ShowcaseFragment) f).active();
                } else if (f instanceof WorkspaceFragment) {
                    ((WorkspaceFragment) f).active();
                }
            }

            @Override
            public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f instanceof ShowcaseFragment) {
                    ((ShowcaseFragment) f).deActive();
                }
            }
        }, false);
    }

    /**
     * The search action opens the search screen.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.root_search, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.root_search) {
            startActivity(new Intent(requireActivity(), SearchActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back leaves the app only from the first tab; from another tab it goes to the first.
     */
    @Override
    public boolean canGoBack() {
        if (pager != null && pager.getCurrentItem() != 0) {
            pager.setCurrentItem(0);
            return false;
        }
        return true;
    }

    /**
     * Opens the conversation with the brand's assistant, found by its short name.
     */
    public void prepareAssistant() {
        if (!Brand.INSTANCE.getHasAssistant()) {
            return;
        }
        execute(ActorSDKMessenger.messenger().findPeers(Brand.INSTANCE.getAssistantName())).then((List<PeerSearchEntity> peers) -> {
            if (!peers.isEmpty() && getActivity() != null) {
                startActivity(Intents.openDialog(peers.get(0).getPeer(), false, getActivity()));
            }
        });
    }

    /**
     * Whether the user administers the brand's showcase group: such a user sees every row item,
     * whatever roles it is for.
     */
    public static boolean isShowcaseAdmin() {
        GroupVM group = ActorSDKMessenger.messenger().getShowcaseModule().getShowcaseGroupVM();
        return group != null && group.getIsCanEditInfo().get();
    }
}
