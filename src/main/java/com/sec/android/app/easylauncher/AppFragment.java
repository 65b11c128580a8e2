/*
 * Fragment that shows one page of app shortcuts in a grid and handles adding and removing them.
 * onCreate registers a list-update receiver on the application context and builds the adapter and
 * AppUtils over one shared items list for the page given by pagePosition. onCreateView inflates
 * the grid, attaches the listener objects made in the constructor, may reopen the remove dialog
 * and then loads the favorites. Those listener objects keep a reference to this fragment and read
 * or write its package-private fields. onDestroy calls clearState, which unregisters the receiver
 * and drops the adapter, grid and AppUtils.
 */
package com.sec.android.app.easylauncher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.sec.android.app.easylauncher.apps.AppUtils;
import com.sec.android.app.easylauncher.apps.TaskQueue;

import java.util.ArrayList;

public class AppFragment extends Fragment {

    /**
     * Set once in the static block below and checked before verbose log calls.
     */
    static final boolean debugBuild;
    AppsGridAdapter adapter;
    Context appContext;
    AppUtils appsManager;
    GridView gridView;
    GuideOverlay helpOverlay;
    /**
     * The same list instance is passed to both AppsGridAdapter and AppUtils in onCreate, so
     * favorites that AppUtils loads show up in the adapter.
     */
    ArrayList items;
    AdapterView.OnItemLongClickListener longClickListener;
    BroadcastReceiver receiver;
    View rootView;
    DropListener dropListener;
    ContentListener refreshCallback;
    AlertDialog removeDialog;
    /**
     * The grid slot being edited. It is saved as "mEditPosition" and showAppList compares it with
     * the adapter's last index.
     */
    int editPosition;
    boolean isDialogOpen;
    AdapterView.OnItemClickListener clickListener;
    private int appsPerPage;
    /**
     * Fallback for getLauncher while getActivity() returns null. It is set in onAttach or
     * attachActivity.
     */
    private Activity hostActivity;
    private Handler handler;
    private TaskQueue taskQueue;
    private final String logTag;
    /**
     * Page index passed to AppUtils in onCreate. It must be restored from the saved state before
     * that call.
     */
    private int pagePosition;

    static {
        // A user build (Build.TYPE "user") marks a ship build. Verbose logging is enabled on
        // every other build.
        boolean debug;
        if ("user".equals(Build.TYPE)) {
            debug = false;
        } else {
            debug = true;
        }

        debugBuild = debug;
    }

    public AppFragment() {
        logTag = "EasyLauncher.AppFragment";
        taskQueue = new TaskQueue();
        handler = new Handler();
        appsPerPage = 0;
        // Created here but only registered in onCreate; clearState unregisters it.
        receiver = new FragmentReceiver(this);
        longClickListener = new AppLongClickListener(this);
        dropListener = new DropDeleteHandler(this);
        refreshCallback = new ViewRefresher(this);
        clickListener = new AppClickListener(this);
    }

    /**
     * Unregisters the receiver registered in onCreate(Bundle) on the same application context.
     * Unregistering a receiver that is not registered throws, so this must run once per
     * registration.
     */
    private void clearState() {
        taskQueue.post(new ClearItemsTask(this));
        isDialogOpen = false;
        adapter = null;
        // dismissDialog does nothing when removeDialog is null, so calling it here is harmless
        // when no dialog is showing.
        dismissDialog();
        gridView = null;
        // Uses the appContext set in onCreate, so the receiver is unregistered from the same
        // context it was registered on.
        appContext.unregisterReceiver(receiver);
        appsManager = null;
    }

    /**
     * OK is handled by AppsDialogClickListener, while Cancel and dismissal reset isDialogOpen. The
     * dialog is kept in removeDialog so dismissDialog can close it later.
     */
    final void showRemoveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.easy_launcher_appfragment_remove_dialog_title);
        builder.setMessage(R.string.easy_launcher_appfragment_remove_dialog_body);
        builder.setPositiveButton(R.string.easy_launcher_dialog_ok_button, new AppsDialogClickListener(this));
        builder.setNegativeButton(this.getString(R.string.easy_launcher_dialog_cancel_button).toUpperCase(), new DialogCancelListener(this));
        builder.setOnDismissListener(new DialogDismissListener(this));
        removeDialog = builder.create();
        removeDialog.show();
    }

    final void showAppList() {
        if (debugBuild) {
            Log.i("EasyLauncher.AppFragment", "Show apps list ");
        }

        // While more-apps mode is set, further requests are ignored, so repeated taps cannot open
        // the list twice. onResume() clears the mode on return.
        if (!this.getLauncher().isMoreAppsMode()) {
            Intent intent = new Intent();

            intent.setClass(getActivity(), AlphabeticalSearchListViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            this.getLauncher().setMoreAppsMode(true);

            // For example, with 9 adapter entries an editPosition of 8 starts the list plainly
            // with no result expected. An editPosition of 3 starts it for REQUEST_MOREAPPS with
            // the slot, page and help flag, so onActivityResult can refresh.
            if (editPosition == adapter.getCount() - 1) {
                this.getActivity().startActivity(intent);
            } else {
                intent.putExtra("EditPosition", editPosition);
                intent.putExtra("ScreenPosion", pagePosition);
                intent.putExtra("HelpMode", getLauncher().isHelpMode());
                this.startActivityForResult(intent, MainFragment.REQUEST_MOREAPPS);
            }
        }
    }

    /**
     * appsManager is set in onCreate(Bundle) and nulled in clearState, so this must not run after
     * clearState.
     */
    void refreshViews() {
        // Fills the shared items list first, so the adapter notification below sees the new
        // entries.
        appsManager.loadFavorites();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (gridView != null) {
            gridView.invalidateViews();
        }
    }

    public boolean isEditMode() {
        return getLauncher().isEditMode();
    }

    void dismissDialog() {
        if (removeDialog != null) {
            isDialogOpen = false;
            removeDialog.dismiss();
            removeDialog = null;
        }
    }

    /**
     * Prefers the current activity and falls back to the one captured at attach time. Either way
     * the host must be a Launcher, or the cast throws.
     */
    Launcher getLauncher() {
        Launcher result;

        if (this.getActivity() != null) {
            result = (Launcher)this.getActivity();
        } else {
            result = (Launcher)hostActivity;
        }

        return result;
    }

    public void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The refresh runs later on the grid's message queue. It is skipped before onCreateView and
     * after clearState, while gridView is null.
     */
    public void postRefresh() {
        if (gridView != null) {
            gridView.post(new AdapterRefreshTask(this));
        }
    }

    @Override public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.easy_appfragment_layout, container, false);
        rootView = view;
        Log.d("EasyLauncher.AppFragment", "-----------onCreateView");
        if (savedInstanceState != null) {
            isDialogOpen = savedInstanceState.getBoolean("IsDialogOpen");
            // The remove dialog is reopened only when the launcher is still in edit mode and the
            // saved flag says the dialog was open.
            if (isEditMode() && isDialogOpen) {
                editPosition = savedInstanceState.getInt("mEditPosition");
                showRemoveDialog();
            }

            if (debugBuild) {
                Log.d("EasyLauncher.AppFragment", "onCreateView:AppsEditMode :-" + isEditMode());
            }

        }

        gridView = (GridView) view.findViewById(R.id.apps_grid);
        // The adapter already exists because onCreate runs before onCreateView.
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(clickListener);

        // Long-press removal is wired only when the launcher enables it.
        if (getLauncher().longClickRemove) {
            gridView.setOnItemLongClickListener(longClickListener);
        }

        gridView.setOnTouchListener(new FragmentTouchListener(this));
        if (getLauncher().isHelpMode()) {
            helpOverlay = new GuideOverlay(getActivity(), (ViewGroup) view);
            // The first add-apps guide step is shown only when the launcher's helpMode field is 0.
            if (getLauncher().helpMode == 0) {
                helpOverlay.showAddAppsStep(1);
            }
        }

        // Run last, so the grid and adapter are in place when the favorites load.
        refreshViews();

        return view;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for the list started by showAppList are handled here. An OK result
        // refreshes the page and announces the addition. In help mode it also hides the guide,
        // shows a toast and posts CloseAppsTask 2000 ms later. A non-OK result in help mode shows
        // guide step 1 again.
        if (requestCode == MainFragment.REQUEST_MOREAPPS) {
            if (resultCode == Activity.RESULT_OK) {
                refreshViews();

                if (getLauncher().isHelpMode()) {
                    Log.i("EasyLauncher.AppFragment", "onActivityResult Called isEasyHelpAppRunning");
                    appsManager.loadedCount--;
                    if (helpOverlay != null) {
                        helpOverlay.hideGuide();
                    }

                    getLauncher().showToast(R.string.guide_add_shortcut_complete);
                    handler.postDelayed(new CloseAppsTask(this), 2000);
                }

                getLauncher().announceForAccessibility(getResources().getString(R.string.easy_launcher_tts_item_added));
            } else if (getLauncher().isHelpMode()) {
                helpOverlay.showAddAppsStep(1);
            }
        }
    }

    /**
     * Passing -1 with false, as onPause() does, clears the drag highlight and leaves delete-drag mode.
     */
    void updateItemState(int dragPosition, boolean deleteDragMode) {
        if (adapter != null) {
            adapter.setDragPosition(dragPosition);
        }

        if (gridView != null) {
            gridView.invalidateViews();
        }

        getLauncher().setDeleteDragMode(deleteDragMode);
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("EasyLauncher.AppFragment", "-----------onAttach : " + activity);
        hostActivity = activity;
    }

    public void setPagePosition(int position) {
        pagePosition = position;
    }

    public void attachActivity(Activity activity) {
        // hostActivity is replaced only when neither getActivity() nor an earlier hostActivity
        // gives a launcher.
        if (getLauncher() == null) {
            hostActivity = activity;
        }

        if (this.isEditMode()) {
            this.notifyAdapterChanged();
        }
    }

    public void handleKeyCode(int keyCode) {
        // Up, down and right move focus into the grid. Left and all other keys are ignored.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (gridView != null) {
                    gridView.requestFocus();
                }

                break;
            default:
                break;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("EasyLauncher.AppFragment", "-----------onCreate");
        // The application context outlives the activity, so the same context can unregister the
        // receiver in clearState.
        appContext = getActivity().getApplicationContext();
        if (savedInstanceState != null) {
            // Restored here, ahead of the AppUtils constructor below that takes it.
            pagePosition = savedInstanceState.getInt("mPagePosition");
            Log.d("EasyLauncher.AppFragment", "-----------mPagePosition : " + pagePosition);
        }
        appsPerPage = EasyController.appsPerScreen;
        items = new ArrayList();
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(EasyController.listUpdateAction);
        // From here on, list-update broadcasts reach FragmentReceiver until clearState unregisters
        // it.
        appContext.registerReceiver(receiver, intentFilter);
        adapter = new AppsGridAdapter(appContext, items, this);
        appsManager = new AppUtils(appContext, items, appsPerPage, pagePosition);
    }

    /**
     * Restores the same three keys that onSaveInstanceState writes, after the view has been
     * created.
     */
    @Override public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            isDialogOpen = savedInstanceState.getBoolean("IsDialogOpen");
            editPosition = savedInstanceState.getInt("mEditPosition");
            pagePosition = savedInstanceState.getInt("mPagePosition");

            if (debugBuild) {
                Log.d("EasyLauncher.AppFragment", "onViewStateRestored:mEditMode - " + this.isEditMode() + " mPagePosition : " + pagePosition);
            }
        }
    }

    @Override public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            if (debugBuild) {
                Log.d("EasyLauncher.AppFragment", "onSaveInstanceState:mEditMode -" + this.isEditMode());
            }

            savedInstanceState.putBoolean("IsDialogOpen", isDialogOpen);
            savedInstanceState.putInt("mEditPosition", editPosition);
            savedInstanceState.putInt("mPagePosition", pagePosition);
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Clears the mode set by showAppList, so the app list can be opened again after returning.
        getLauncher().setMoreAppsMode(false);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (gridView != null) {
            gridView.invalidateViews();
        }
    }

    @Override public void onPause() {
        super.onPause();
        if (debugBuild) {
            Log.i("EasyLauncher.AppFragment", "onPause Called");
        }

        // A pending drag is cancelled so the launcher does not stay in delete-drag mode while
        // paused.
        if (getLauncher().isDeleteDragMode()) {
            updateItemState(-1, false);
        }
    }

    @Override public void onStop() {
        super.onStop();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    @Override public void onDestroy() {
        // Tears down the receiver, dialog and references before the framework destroys the
        // fragment.
        clearState();
        super.onDestroy();
    }

}
