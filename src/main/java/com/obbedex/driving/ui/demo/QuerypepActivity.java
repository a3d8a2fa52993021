/*
 * Lets the user type or pick a person number, filters earlier entries while they type, and returns
 * the choice as a result. It reuses the plate query layout with the type label and its divider
 * hidden, and stores numbers as PepNumBean rows in the pep_table database. onCreate loads them
 * into datas. NumAdapter shows whatever carNumlist points to, and the text watcher points
 * carNumlist at datas or the filtered querylist. The query button saves a new number and finishes
 * with a LocationBean; tapping a row finishes with that row's number unchanged.
 */
package com.obbedex.driving.ui.demo;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midian.fastdevelop.afinal.FinalDb;
import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseActivity;
import com.obbedex.driving.bean.demo.LocationBean;
import com.obbedex.driving.bean.demo.PepNumBean;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.TopBarView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class QuerypepActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tv_carnum_type)
    TextView tv_carnum_type;
    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.et_car_num)
    EditText et_car_num;
    @BindView(R.id.tv_query)
    TextView tv_query;
    @BindView(R.id.lv_listview)
    ListView lv_listview;
    private FinalDb db;
    List<PepNumBean> datas;
    private NumAdapter adapter;
    private List<PepNumBean> carNumlist = new ArrayList<>();
    private List<PepNumBean> querylist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_num);
        ButterKnife.bind(this);
        topbar.setTitle("请输入编号").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        // The type label and its divider are hidden, so numbers carry no prefix.
        tv_carnum_type.setVisibility(View.GONE);
        v_line.setVisibility(View.GONE);
        db = FinalDb.create(_activity, "pep_table", true);
        datas = db.findAll(PepNumBean.class);
        // Replaces the shared layout's hint with a prompt for a person number.
        et_car_num.setHint("请输入要查询的人员编号");
        adapter = new NumAdapter();
        lv_listview.setAdapter(adapter);
        carNumlist = datas;
        adapter.notifyDataSetChanged();
        et_car_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Substring match: typing "07" keeps "A0701" and "0712" and drops "A0801". An
                // empty box shows every stored number again.
                if (s.length() > 0) {
                    // Cleared and refilled in place. While carNumlist points to querylist, the
                    // shown list changes with it.
                    querylist.clear();
                    if (null != datas && datas.size() > 0) {//先从全部缓存数据中查询是否有匹配的数据，有的话在添加到新集合中
                        for (int i = 0; i < datas.size(); i++) {
                            if (datas.get(i).getPepNum().contains(s.toString().trim())) {
                                querylist.add(datas.get(i));
                            }
                        }
                        carNumlist = querylist;//输入筛选条件后再赋值
                    }
                } else {
                    carNumlist = datas;//没有输入筛选条件赋所有缓存数据
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.tv_carnum_type, R.id.tv_query})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_query:
                if (TextUtils.isEmpty(et_car_num.getText().toString().trim())) {
                    UIHelper.showToast("请输入要查询的人员编号哦");
                    return;
                }
                String carName =  et_car_num.getText().toString().trim();
                // Searching the filtered list finds any duplicate, since an equal stored number
                // contains the typed text and so passed the filter. If nothing is shown, the
                // number is saved directly.
                if (carNumlist.size() > 0) {//判断是否有数据，有的话在判断添加的数据是否已经缓存
                    boolean exists = false;
                    for (int i = 0; i < carNumlist.size(); i++) {
                        if (carName.equals(carNumlist.get(i).getPepNum())) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {//没有重复的数据则需要缓存到数据库
                        PepNumBean PepNumBean = new PepNumBean();
                        PepNumBean.setPepNum(carName);
                        db.save(PepNumBean);
                    }
                } else { //没有数据直接缓存
                    PepNumBean PepNumBean = new PepNumBean();
                    PepNumBean.setPepNum(carName);
                    db.save(PepNumBean);
                }
                KLog.e("###查询=" + carName );
                // Rereads the table so that datas and the shown list include the newly saved
                // number.
                carNumlist = db.findAll(PepNumBean.class);
                datas = carNumlist;//点击查询后又重新设定了数据集合，避免数据对应错乱
                adapter.notifyDataSetChanged();
                Bundle bundle = new Bundle();
                LocationBean carNumBean = new LocationBean();
                // Unlike the plate screen, the id is the whole typed number, and no separate name
                // string is returned.
                carNumBean.setClueId(carName);
                bundle.putSerializable("PepNumBean", carNumBean);
                setResult(RESULT_OK, bundle);
                _activity.finish();
                break;
            // Only the hidden type label's binding leads here, so there is nothing to do.
            case R.id.tv_carnum_type:
                break;
        }

    }

    public class NumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports zero rows when the shown list is null or empty, so the list is never read in
            // that case.
            if (null != carNumlist && carNumlist.size() > 0) {
                return carNumlist.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return carNumlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row view already carries its holder as a tag, so each row view is
            // inflated and bound only once.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(_activity).inflate(R.layout.item_result, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            holder.tv_num.setText(carNumlist.get(position).getPepNum());
            // Records which entry this recycled view now shows, so the row's click handler reads
            // the right number.
            holder.position = position;

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.tv_num)
            TextView tv_num;
            private int position;

            public ViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }

            @OnClick(R.id.tv_num)
            public void click() {
                Bundle bundle = new Bundle();
                LocationBean carNumBean = new LocationBean();
                // Returns the row's stored number unchanged; no characters are removed, unlike on
                // the plate screen.
                carNumBean.setClueId(carNumlist.get(position).getPepNum());
                bundle.putSerializable("PepNumBean", carNumBean);
                setResult(RESULT_OK, bundle);
                _activity.finish();
            }
        }
    }
}
