/*
 * Builds a three-tab screen with OTP generator, time sync and help tabs inside a retained
 * fragment. onCreateView inflates each tab's content and indicator and registers them with the
 * TabHost. onActivityCreated then restores the saved tab and builds the tab controllers on those
 * views, so it relies on onCreateView having run first. onTabChanged records the selected index
 * and swaps the indicator backgrounds, and onDestroy cancels the generator's task.
 */
package nfilter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import net.melvivio.android.notp.ina.R;

/**
 * 탭을 담당하는 Fragment 구현
 */
public class TabsFragment extends Fragment implements TabHost.OnTabChangeListener {
    /** 공유 fragment manager */
    private static FragmentManager sharedFragmentManager = null;
    /** 클래스 이름 */
    private String tag = getClass().getName();
    /** 현재 탭 인덱스 */
    private int currentTab = 0;
    /** OTP 탭 아이디 */
    String otpTabId = "OTP";
    /** 시간 동기화 탭 아이디 */
    String timeSyncTabId = "TimeSync";
    /** 도움말 탭 아이디 */
    String helpTabId = "HELP";
    /** 탭 호스트 */
    private TabHost tabHost;
    /** 액티비티 */
    private Activity activity;
    /** 키패드 뷰 */
    private OtpGeneratorView generator = null;
    /** 시간 동기화 뷰 */
    private TimeSyncView timeSync = null;
    /** 정보 뷰어 */
    private InfoViewer infoViewer = null;

    /** OTP */
    private View otpTab;
    /** 시간동기화 */
    private View timeSyncTab;
    /** 설명 */
    private View helpTab;

    /* 각 탭별 컨텐츠 */
    /** 키패드 뷰 */
    private View generatorView;
    /** 정보 뷰어 */
    private View infoViewerView;
    /** 시간 동기화 뷰 */
    private View timeSyncView;

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);

        // Kept for onActivityCreated, which passes its application context to the three tab
        // controllers.
        this.activity = activity;
    }

    @Override
    public final View onCreateView(final LayoutInflater inf, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inf.inflate(R.layout.notp_tabs_fragment, null);
        generatorView = inf.inflate(R.layout.notp_generator, null);
        infoViewerView = inf.inflate(R.layout.notp_infoviewer, null);
        timeSyncView = inf.inflate(R.layout.notp_tmesync, null);

        tabHost = (TabHost)v.findViewById(android.R.id.tabhost);
        // setup() must run before any addTab call, because TabHost has to find its tab widget and
        // content frame first.
        tabHost.setup();
        otpTab = LayoutInflater.from(tabHost.getContext()).inflate(R.layout.notp_tabs_bg, null);
        otpTab.setBackgroundResource(R.drawable.np_otp_tab_up);
        timeSyncTab = LayoutInflater.from(tabHost.getContext()).inflate(R.layout.notp_tabs_bg, null);
        timeSyncTab.setBackgroundResource(R.drawable.np_timesync_tab_up);
        helpTab = LayoutInflater.from(tabHost.getContext()).inflate(R.layout.notp_tabs_bg, null);
        helpTab.setBackgroundResource(R.drawable.np_help_tab_up);
        // The order of these calls fixes the indices stored in currentTab: 0 is OTP, 1 is time
        // sync and 2 is help.
        addTab(generatorView, otpTabId, otpTab);
        addTab(timeSyncView, timeSyncTabId, timeSyncTab);
        addTab(infoViewerView, helpTabId, helpTab);
        tabHost.setOnTabChangedListener(this);
        // Stored statically so that listeners such as AlertClickListener can show dialogs. It
        // stays null until a view has been created.
        sharedFragmentManager = getFragmentManager();

        return v;
    }

    @Override
    public final void onActivityCreated(final Bundle state) {
        super.onActivityCreated(state);

        if (getParentFragment() != null) {
            /*
             * Fragment 안에서 사용된 Fragment 에서 retained-fragment 를 사용하는 경우 발생함. Fragment-In-Fragment
             * 에서는 retained-fragment 를 사용할 수 없음.
             */
            throw new IllegalStateException("Can't retain fragements that are nested in other fragments");
        }

        // A retained instance keeps currentTab across configuration changes. The view is still
        // rebuilt, which is why the tab is restored below.
        setRetainInstance(true);
        // Reapplies the remembered index. On a new instance it is 0, the OTP tab.
        tabHost.setCurrentTab(currentTab);

        generator = new OtpGeneratorView(activity.getApplicationContext(), generatorView);
        timeSync = new TimeSyncView(activity.getApplicationContext(), timeSyncView, getFragmentManager());
        infoViewer = new InfoViewer(activity.getApplicationContext(), infoViewerView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Marks the generator's task as cancelled and drops the reference. generator must already
        // have been created in onActivityCreated, because it is used here without a null check.
        OtpGeneratorView holder = generator;
        if (holder.task != null) {
            holder.task.cancelled = true;
            holder.task = null;
        }
    }

    /**
     * 탭 추가.
     * @param root 루트 뷰
     * @param tag 태그
     * @param content 뷰
     */
    private void addTab(final View root, final String tag, final View content) {
        // The same indicator view is both the tab label and the factory's indicator, so
        // createTabContent can mark it pressed.
        TabHost.TabSpec ts = tabHost.newTabSpec(tag).setIndicator(content).setContent(new TabContentFactoryImpl(this, content, root));
        tabHost.addTab(ts);
    }

    @Override
    public void onTabChanged(final String tag) {
        // Saved so that onActivityCreated can restore it after the view is rebuilt.
        currentTab = tabHost.getCurrentTab();
        // One indicator gets its down drawable and the other two get up. For example, time sync
        // sets OTP to up, time sync to down and help to up. An unknown tag changes nothing.
        if (tag.equals(otpTabId)) {
            otpTab.setBackgroundResource(R.drawable.np_otp_tab_down);
            timeSyncTab.setBackgroundResource(R.drawable.np_timesync_tab_up);
            helpTab.setBackgroundResource(R.drawable.np_help_tab_up);
        }
        else if (tag.equals(timeSyncTabId)) {
            otpTab.setBackgroundResource(R.drawable.np_otp_tab_up);
            timeSyncTab.setBackgroundResource(R.drawable.np_timesync_tab_down);
            helpTab.setBackgroundResource(R.drawable.np_help_tab_up);
        }
        else if (tag.equals(helpTabId)) {
            otpTab.setBackgroundResource(R.drawable.np_otp_tab_up);
            timeSyncTab.setBackgroundResource(R.drawable.np_timesync_tab_up);
            helpTab.setBackgroundResource(R.drawable.np_help_tab_down);
        }
    }

    /**
     * 공유 상태 참조 확인.
     * @return fragment manager 브릿지
     */
    public static FragmentManager getSharedFragmentManager() {
        // Returns null if no TabsFragment has created its view yet.
        return sharedFragmentManager;
    }

    /**
     * 종료 대화창 조각.
     */
    public static final class QuitDialogFragment extends DialogFragment {
        @Override
        public final Dialog onCreateDialog(final Bundle savedInstanceState) {
            // The OK button and the Cancel button each get their own listener; the activity is the context
            // that the dialog builder uses.
            AlertDialog.Builder exit = new AlertDialog.Builder(getActivity()).setMessage(getResources().getString(R.string.msg_quit)).setPositiveButton(R.string.btn_ok, new KillProcessClickListener(this))
                    .setNegativeButton(R.string.btn_cancel, new DismissQuitDialogListener(this));
            return exit.create();
        }
    }
}
