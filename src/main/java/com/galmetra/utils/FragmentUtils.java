/*
 * Static helpers that build and commit fragment transactions, either on an activity's support
 * FragmentManager or on one the caller passes in, and that deliver an operation code with a Bundle
 * to a tagged fragment. The activity overloads tag each fragment with its class's simple name, and
 * that name also serves as the back-stack name and as the key for finding and removing an earlier
 * instance. Every transaction is committed with commitAllowingStateLoss.
 */
package com.galmetra.utils;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daldania.bingo.R;
import com.galmetra.listener.OperatListener;

public class FragmentUtils {

    public static boolean hasFragmentWithTag(FragmentActivity activity, String tag){
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        return fragment != null;
    }

    /**
     * containerId -1 selects R.id.fragment_container, and any other value is used as given. The
     * simple class name is both tag and back-stack name, so pushing the same class twice gives two
     * back-stack entries with one name.
     */
    public static void replaceFragment(FragmentActivity activity, Fragment fragment, int containerId,
                                       boolean addToBackStack, boolean useAnim) {
        if(activity == null || fragment == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        String backStateName = fragment.getClass().getSimpleName();
        if (addToBackStack) {
            ft.addToBackStack(backStateName);
        }
        if (useAnim) {
            // setCustomAnimations affects only operations added after it, so it must come before
            // the replace below; the four ids are enter, exit, pop-enter and pop-exit.
            ft.setCustomAnimations(R.anim.pop_in, R.anim.anim_not_change, R.anim.anim_not_change, R.anim.pop_out);
        }
        int realContainerId = (-1 == containerId) ? R.id.fragment_container : containerId;
        // commitAllowingStateLoss runs even after the activity has saved its state, and the change
        // is then lost if that saved state is restored.
        ft.replace(realContainerId, fragment, backStateName).commitAllowingStateLoss();
    }

    /**
     * Unlike replaceFragment, containerId is passed straight through, with no mapping for -1.
     */
    public static void addFragment(final FragmentActivity activity, final Fragment fragment, int containerId,
                            boolean addToBackStack, boolean useAnim) {
        if(activity == null || fragment == null) {
            return;
        }
        String backStateName = fragment.getClass().getSimpleName();
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Any fragment already tagged with this class name is removed in the same transaction, so
        // adding a new instance replaces the old one in the manager.
        Fragment toRemoveFragment = fm.findFragmentByTag(backStateName);
        if(toRemoveFragment != null) {
            ft.remove(toRemoveFragment);
        }
        if (addToBackStack) {
            ft.addToBackStack(backStateName);
        }
        if (useAnim) {
            ft.setCustomAnimations(R.anim.pop_in, R.anim.anim_not_change, R.anim.anim_not_change, R.anim.pop_out);
        }
        ft.add(containerId, fragment, backStateName).commitAllowingStateLoss();
    }

    public static void replaceFragment(FragmentActivity activity, Fragment fragment) {
        replaceFragment(activity, fragment, -1, false, false);
    }

    public static void addFragment(final FragmentActivity activity, final Fragment fragment) {
        addFragment(activity, fragment, R.id.fragment_container, false, false);
    }

    /**
     * 发送操作
     */
    public static void sendOperation(FragmentManager manager, String tag, int operat, Bundle data) {
        if(manager == null) {
            return;
        }
        // An empty tag, a fragment that is missing or not added, or one that does not implement
        // OperatListener makes the operation drop silently.
        if(!TextUtils.isEmpty(tag)) {
            Fragment fragment = manager.findFragmentByTag(tag);
            if(fragment != null && fragment.isAdded() && fragment instanceof OperatListener) {
                ((OperatListener)fragment).onOperat(operat, data);
            }
        }
    }

    /**
     * 添加fragment
     */
    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId,
                                   boolean addToBackStack, String backStateName) {
        // Works like the activity overload without animations, except that the caller chooses the
        // tag, which also names the back-stack entry and picks out the fragment to remove.
        if(manager == null || fragment == null) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        Fragment toRemoveFragment = manager.findFragmentByTag(backStateName);
        if(toRemoveFragment != null) {
            ft.remove(toRemoveFragment);
        }
        if (addToBackStack) {
            ft.addToBackStack(backStateName);
        }
        ft.add(containerId, fragment, backStateName).commitAllowingStateLoss();
    }
}
