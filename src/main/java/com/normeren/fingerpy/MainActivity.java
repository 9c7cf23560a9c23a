/*
 * Home activity holding three tab fragments in one container, with only one visible at a time.
 * onCreate picks up fragments the FragmentManager already restored, by their tags; selectTab then
 * creates any missing one on its first show, hides the rest and recolours the tab labels. launch
 * and relaunch are the entry points, the second clearing the task first.
 */
package com.normeren.fingerpy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.normeren.fingerpy.base.BaseActivity;
import com.normeren.fingerpy.fragment.MakeFragment;
import com.normeren.fingerpy.fragment.MineFragment;
import com.normeren.fingerpy.fragment.WorksFragment;

/** Home screen: the make, works and mine tabs, switched by the bottom row. */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    public MakeFragment makeFragment;
    public WorksFragment worksFragment;
    public MineFragment mineFragment;
    public int currentTab = -1;

    public TextView tabMake;
    public TextView tabWorks;
    public TextView tabMine;

    /** Opens the home screen (after login). */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // Starting an activity from a non-activity context needs a new task, otherwise Android
        // rejects the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Restarts the home screen on a cleared back stack (after the account was deleted). */
    public static void relaunch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK; the existing task is finished and
        // the home screen becomes its only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabMake = findViewById(R.id.tabMake);
        tabWorks = findViewById(R.id.tabWorks);
        tabMine = findViewById(R.id.tabMine);
        tabMake.setOnClickListener(this);
        tabWorks.setOnClickListener(this);
        tabMine.setOnClickListener(this);

        FragmentManager fm = getSupportFragmentManager();
        // After a recreation the manager brings back the tagged fragments; finding them here keeps
        // selectTab from adding duplicates.
        makeFragment = (MakeFragment) fm.findFragmentByTag("make");
        worksFragment = (WorksFragment) fm.findFragmentByTag("works");
        mineFragment = (MineFragment) fm.findFragmentByTag("mine");
        // currentTab starts at -1, so this first call always runs and shows the make tab, also
        // after a recreation.
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tabMake) {
            selectTab(0);
        } else if (id == R.id.tabWorks) {
            selectTab(1);
        } else if (id == R.id.tabMine) {
            selectTab(2);
        }
    }

    /** Shows tab index (0 make, 1 works, 2 mine) and hides the others; a tab is created the first time it shows. */
    public void selectTab(int index) {
        // Tapping the current tab again does nothing.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Every existing tab is hidden, then only the chosen one is shown again in the same
        // transaction.
        if (makeFragment != null) ft.hide(makeFragment);
        if (worksFragment != null) ft.hide(worksFragment);
        if (mineFragment != null) ft.hide(mineFragment);
        Fragment shown;
        if (index == 0) {
            if (makeFragment == null) {
                makeFragment = new MakeFragment();
                // The tag must match the one looked up in onCreate. Example: the first tap on
                // works adds WorksFragment as "works", and later taps only show it.
                ft.add(R.id.mainContainer, makeFragment, "make");
            }
            shown = makeFragment;
        } else if (index == 1) {
            if (worksFragment == null) {
                worksFragment = new WorksFragment();
                ft.add(R.id.mainContainer, worksFragment, "works");
            }
            shown = worksFragment;
        } else {
            if (mineFragment == null) {
                mineFragment = new MineFragment();
                ft.add(R.id.mainContainer, mineFragment, "mine");
            }
            shown = mineFragment;
        }
        ft.show(shown);
        // Allows committing even after the state was saved, accepting that this change may then be
        // lost.
        ft.commitAllowingStateLoss();
        currentTab = index;
        // The selected label gets the blue colour and the others grey (ARGB ints).
        tabMake.setTextColor(index == 0 ? 0xFF3F7CFF : 0xFF666666);
        tabWorks.setTextColor(index == 1 ? 0xFF3F7CFF : 0xFF666666);
        tabMine.setTextColor(index == 2 ? 0xFF3F7CFF : 0xFF666666);
    }
}
