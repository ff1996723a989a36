/*
 * Shows the inspection records of one construction site in three collapsible sections (daily,
 * supervisor and designer), with an add button chosen by the type the server reports. Two requests
 * start when the activity is created: constructSiteInfo stores projectManager, and
 * showCheckInspectList in initListener stores type and the section lists held by the adapter. Each
 * response calls notifyDataSetChanged, and setData on the single row reads both fields at bind
 * time, so the row reflects whichever replies have arrived. An "inspectSuccessAction" string
 * posted on the default EventBus reloads the lists.
 */
package com.garsabex.decoration_company.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ConSiteEntity;
import com.garsabex.decoration_company.entity.InspectEntity;
import com.garsabex.decoration_company.entity.InspectTypeEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.measure.AddInspectActivity;
import com.garsabex.decoration_company.ui.tab1.measure.InspectDetails1Activity;
import com.garsabex.decoration_company.ui.tab1.measure.InspectDetails2Activity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 施工监理
 */
public class ConstructionInspectFragment extends CrosheBaseFragment {
    /**
     * Argument keys; note that the site code is stored under "code", not "site_code".
     */
    public static final String EXTRA_SITE_CODE = "code";
    public static final String EXTRA_SITE_STATE = "site_state";
    public static final String EXTRA_SITE_ADDRESS = "site_address";
    private RecyclerView recyclerView;
    private InspectAdapter inspectAdapter;
    /**
     * Set from the inspect list response, where 0, 1 or 2 picks which add button shows. It stays 0
     * until that response arrives, so the daily button shows first.
     */
    private int type;
    /**
     * A value of -1 hides all three add buttons; the starting value of 0 does not.
     */
    private int projectManager;
    private String siteCode, siteAddress;
    /**
     * Sent to constructSiteInfo; it defaults to 0 when the argument is missing.
     */
    private int siteState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_construction_inspect, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws on a second registration, so this check guards a repeated
        // onActivityCreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getArguments() must not be null here, so the fragment has to be created with its
        // arguments.
        siteCode = getArguments().getString(EXTRA_SITE_CODE);
        siteState = getArguments().getInt(EXTRA_SITE_STATE, 0);
        siteAddress = getArguments().getString(EXTRA_SITE_ADDRESS);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (RecyclerView) getView(R.id.id_stickynavlayout_innerscrollview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is created before either request is sent, so both callbacks can notify it.
        inspectAdapter = new InspectAdapter();
        recyclerView.setAdapter(inspectAdapter);
    }

    private void initData() {
        // This response rebinds the single row so setData sees the new projectManager.
        RequestServer.constructSiteInfo(siteCode, siteState, new SimpleHttpCallBack<ConSiteEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, ConSiteEntity entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                if (isSuccess && entity != null) {
                    // Only a successful response changes projectManager; on failure it stays 0 and
                    // the buttons follow type.
                    projectManager = entity.getProjectManager();
                    inspectAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initListener() {
        // Also called again from onEvent, so each reload replaces type and the section lists with
        // the latest response; a failed reload keeps the old values.
        RequestServer.showCheckInspectList(siteCode, new SimpleHttpCallBack<InspectTypeEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, InspectTypeEntity entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                if (isSuccess && entity != null) {

                    type = entity.getType();
                   // The adapter keeps this object, and the section click handlers read it only
                   // when clicked, so they see the newest lists.
                   InspectTypeEntity.InspectChildEntity childList = entity.getInspectList();
                    inspectAdapter.setInspectList(childList);
                    inspectAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    private void showInspectChildList(LinearLayout container, List<InspectEntity> inspectList) {
        // Old rows are cleared first, so a null or empty list leaves the section empty.
        container.removeAllViews();
        if (inspectList != null && inspectList.size() > 0) {
            for (final InspectEntity inspectEntity : inspectList) {
                // Each entry inflates its own row from item_inspect_view; for example, a list of 3
                // adds 3 rows.
                View inspectView = LayoutInflater.from(context).inflate(R.layout.item_inspect_view, null);
                TextView tv_inspect_name = (TextView) inspectView.findViewById(R.id.tv_inspect_name);
                TextView tv_inspect_type = (TextView) inspectView.findViewById(R.id.tv_inspect_type);
                LinearLayout ll_item = (LinearLayout) inspectView.findViewById(R.id.ll_item);
                tv_inspect_name.setText(inspectEntity.getInspectName());
                tv_inspect_type.setText(inspectEntity.getInspectStateStr());
                // State 0 is shown in green #17C295, state 1 in the logout color, and any other
                // value in the theme's primary color.
                if (inspectEntity.getInspectState() == 0) {
                    tv_inspect_type.setTextColor(Color.parseColor("#17C295"));
                } else if (inspectEntity.getInspectState() == 1) {
                    tv_inspect_type.setTextColor(getResources().getColor(R.color.logout));
                } else {
                    tv_inspect_type.setTextColor(getColorPrimary());
                }
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // State 0 opens InspectDetails1Activity with the type text as its title, a
                        // state above 0 opens InspectDetails2Activity, and a negative state does
                        // nothing.
                        if (inspectEntity.getInspectState() == 0) {
                            getActivity(InspectDetails1Activity.class)
                                    .putExtra("site_code", siteCode)
                                    .putExtra("inspect_id", inspectEntity.getInspectId())
                                    .putExtra("head_title", inspectEntity.getInspectTypeStr())
                                    .startActivity();
                        } else if (inspectEntity.getInspectState() > 0) {
                            getActivity(InspectDetails2Activity.class)
                                    .putExtra("site_code", siteCode)
                                    .putExtra("inspect_id", inspectEntity.getInspectId())
                                    .startActivity();
                        }

                    }
                });
                container.addView(inspectView);
            }
        }
    }

    @Subscribe
    public void onEvent(String action) {
        if ("inspectSuccessAction".equals(action)) {
            initListener();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so that destroying the fragment without a prior registration does not call
        // unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Supplies one row built from item_adapter_construction_inspect, whose content comes from
     * inspectList plus the fragment's type and projectManager.
     */
    public class InspectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Null until the first successful list response; the click handlers then pass null to
         * showInspectChildList, which only clears the container.
         */
        private InspectTypeEntity.InspectChildEntity inspectList;

        public InspectAdapter() {
        }

        public InspectTypeEntity.InspectChildEntity getInspectList() {
            return inspectList;
        }

        public void setInspectList(InspectTypeEntity.InspectChildEntity inspectList) {
            this.inspectList = inspectList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent but not attached to it, as RecyclerView requires.
            View view = LayoutInflater.from(context).inflate(R.layout.item_adapter_construction_inspect, parent, false);
            return new InspectViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder only ever returns an InspectViewHolder, so this check always
            // passes.
            if (holder instanceof InspectViewHolder) {
                ((InspectViewHolder) holder).setData();
            }
        }

        @Override
        public int getItemCount() {
            // One row is always reported, even before the list arrives. Until then inspectList is
            // null, and a header click shows an empty section.
            return 1;
        }

        private class InspectViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout ll_day_inspect, ll_supervisor_inspect, ll_designer_inspect;
            private LinearLayout ll_dayinspect_container, ll_supervisorInspect_container, ll_designerInspect_container;
            private ImageView img_day, img_supervisor, img_designer;
            private TextView tv_day_inspect, tv_supervisor_inspect, tv_designer_inspect;

            public InspectViewHolder(View itemView) {
                super(itemView);
                ll_day_inspect = (LinearLayout) itemView.findViewById(R.id.ll_day_inspect);
                ll_supervisor_inspect = (LinearLayout) itemView.findViewById(R.id.ll_supervisor_inspect);
                ll_designer_inspect = (LinearLayout) itemView.findViewById(R.id.ll_designer_inspect);
                ll_dayinspect_container = (LinearLayout) itemView.findViewById(R.id.ll_dayinspect_container);
                ll_supervisorInspect_container = (LinearLayout) itemView.findViewById(R.id.ll_supervisorInspect_container);
                ll_designerInspect_container = (LinearLayout) itemView.findViewById(R.id.ll_designerInspect_container);
                img_day = (ImageView) itemView.findViewById(R.id.img_day);
                img_supervisor = (ImageView) itemView.findViewById(R.id.img_supervisor);
                img_designer = (ImageView) itemView.findViewById(R.id.img_designer);
                tv_day_inspect = (TextView) itemView.findViewById(R.id.tv_day_inspect);
                tv_supervisor_inspect = (TextView) itemView.findViewById(R.id.tv_supervisor_inspect);
                tv_designer_inspect = (TextView) itemView.findViewById(R.id.tv_designer_inspect);
            }

            /**
             * Runs on every bind. It resets button visibility and replaces every click listener,
             * but leaves the containers and arrow tags as they are, so an open section keeps its
             * rows until it is closed and opened again.
             */
            public void setData() {

                // When projectManager is -1 the type branch below is skipped, so the hide sticks.
                // If projectManager is not -1 and the type is out of range, visibility stays as
                // the layout set it.
                if (projectManager == -1) {
                    tv_day_inspect.setVisibility(View.GONE);
                    tv_supervisor_inspect.setVisibility(View.GONE);
                    tv_designer_inspect.setVisibility(View.GONE);
                }

                else if (type == 0) {
                    // Reached only when projectManager is not -1; for example, projectManager 5
                    // with type 1 ends with only the supervisor button visible.
                    tv_day_inspect.setVisibility(View.VISIBLE);
                    tv_supervisor_inspect.setVisibility(View.GONE);
                    tv_designer_inspect.setVisibility(View.GONE);
                } else if (type == 1) {
                    tv_day_inspect.setVisibility(View.GONE);
                    tv_supervisor_inspect.setVisibility(View.VISIBLE);
                    tv_designer_inspect.setVisibility(View.GONE);
                } else if (type == 2) {
                    tv_day_inspect.setVisibility(View.GONE);
                    tv_supervisor_inspect.setVisibility(View.GONE);
                    tv_designer_inspect.setVisibility(View.VISIBLE);
                }
                // Each arrow's tag must already hold true or false, because Boolean.valueOf treats
                // "true" in any case as true and every other text as false. A true tag means
                // closed: a click rotates the arrow 90 degrees, stores false and fills the
                // section, and the next click rotates it back, stores true and empties the
                // section.
                ll_day_inspect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Boolean.valueOf(img_day.getTag().toString())) {
                            img_day.setRotation(90);
                            img_day.setTag(false);
                            showInspectChildList(ll_dayinspect_container, inspectList == null ? null : inspectList.getDailyList());
                        } else {
                            img_day.setRotation(0);
                            img_day.setTag(true);
                            ll_dayinspect_container.removeAllViews();
                        }
                    }
                });
                // Same toggle for the supervisor section, which reads getSupervisorList at click
                // time.
                ll_supervisor_inspect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Boolean.valueOf(img_supervisor.getTag().toString())) {
                            img_supervisor.setRotation(90);
                            img_supervisor.setTag(false);
                            showInspectChildList(ll_supervisorInspect_container, inspectList == null ? null : inspectList.getSupervisorList());
                        } else {
                            img_supervisor.setRotation(0);
                            img_supervisor.setTag(true);
                            ll_supervisorInspect_container.removeAllViews();
                        }
                    }
                });
                // Same toggle for the designer section, using getDesignerList.
                ll_designer_inspect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Boolean.valueOf(img_designer.getTag().toString())) {
                            img_designer.setRotation(90);
                            img_designer.setTag(false);
                            showInspectChildList(ll_designerInspect_container, inspectList == null ? null : inspectList.getDesignerList());
                        } else {
                            img_designer.setRotation(0);
                            img_designer.setTag(true);
                            ll_designerInspect_container.removeAllViews();
                        }
                    }
                });
                // The inspect_type extra matches the type value that makes this button visible: 0
                // here, 1 for the supervisor button and 2 for the designer button.
                tv_day_inspect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        getActivity(AddInspectActivity.class)
                                .putExtra("inspect_type", 0)
                                .putExtra("site_code", siteCode)
                                .putExtra("site_address", siteAddress)
                                .startActivity();
                    }
                });
                tv_supervisor_inspect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity(AddInspectActivity.class)
                                .putExtra("inspect_type", 1)
                                .putExtra("site_code", siteCode)
                                .putExtra("site_address", siteAddress)
                                .startActivity();
                    }
                });
                tv_designer_inspect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity(AddInspectActivity.class)
                                .putExtra("inspect_type", 2)
                                .putExtra("site_code", siteCode)
                                .putExtra("site_address", siteAddress)
                                .startActivity();
                    }
                });
            }
        }
    }
}
