/*
 * Lets the user type or pick a plate number, filters earlier entries while they type, and returns
 * the choice to the caller. onCreate loads every stored CarNumBean from the car_table database
 * into datas and shows them through NumAdapter, whose rows read carNumlist. The text watcher
 * points carNumlist at either datas or the filtered querylist. The query button adds the chosen
 * type text as a prefix, saves the plate if it is new and finishes with a LocationBean. Tapping a
 * row finishes with that row's plate, minus its first two characters. The type text comes back
 * from SelectCarTypeActivity under request code 301.
 */
package com.obbedex.driving.ui.demo;

import android.content.Intent;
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
import com.obbedex.driving.bean.demo.CarNumBean;
import com.obbedex.driving.bean.demo.LocationBean;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.TopBarView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class QueryNumActivity extends BaseActivity {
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
    /**
     * Local store of every plate entered through the query button; the list is read back from here
     * after each save.
     */
    private FinalDb db;
    /**
     * All stored plates; this is the unfiltered source the text filter searches.
     */
    List<CarNumBean> datas;
    private NumAdapter adapter;
    /**
     * The list the adapter shows. It is pointed at datas or querylist rather than copied, so it
     * always mirrors one of them.
     */
    private List<CarNumBean> carNumlist = new ArrayList<>();
    /**
     * A reused buffer for filter matches. When carNumlist points to it, clearing it also empties
     * the shown list until the new matches are added.
     */
    private List<CarNumBean> querylist=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_num);
        ButterKnife.bind(this);
        topbar.setTitle("请输入车牌号").setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        tv_carnum_type.setVisibility(View.VISIBLE);
        v_line.setVisibility(View.VISIBLE);
        db=FinalDb.create(_activity,"car_table",true);
        datas= db.findAll(CarNumBean.class);
        KLog.e("###数据库="+db.findAll(CarNumBean.class).size());
        adapter = new NumAdapter();
        lv_listview.setAdapter(adapter);
        // Shows every stored plate before anything is typed.
        carNumlist=datas;
        adapter.notifyDataSetChanged();
        //给输入框添加监听
        et_car_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty input filters by substring, so typing "12" keeps "AB123" and drops
                // "AB456". An empty box shows every stored plate again.
                if (s.length()>0){
                    querylist.clear();
                    if (null!=datas&&datas.size()>0){//先从全部缓存数据中查询是否有匹配的数据，有的话在添加到新集合中
                        for (int i = 0; i <datas.size() ; i++) {
                            if (datas.get(i).getCarNum().contains(s.toString().trim())){
                                querylist.add(datas.get(i));
                            }
                        }
                        carNumlist=querylist;//输入筛选条件后再赋值
                    }
                }else {
                    carNumlist=datas;//没有输入筛选条件赋所有缓存数据
                }
                KLog.e("输入框查询="+carNumlist.size());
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
            case R.id.tv_carnum_type:
                UIHelper.jumpForResult(_activity, SelectCarTypeActivity.class, 301);
                break;
            case R.id.tv_query:
                // Blank or all-space input stops here with a toast, so nothing is saved or
                // returned.
                if (TextUtils.isEmpty(et_car_num.getText().toString().trim())) {
                    UIHelper.showToast("请输入要查询的车牌号哦");
                    return;
                }
                // The saved plate is the type text followed by the typed number; type "AB" and
                // input "123" give "AB123".
                String carName = tv_carnum_type.getText().toString().trim() + et_car_num.getText().toString().trim();
                // Searching the filtered list still finds a duplicate. Any stored plate equal to
                // carName contains the typed text, so it passed the filter. If nothing is shown,
                // the plate is saved directly.
                if (carNumlist.size()>0){//判断是否有数据，有的话在判断添加的数据是否已经缓存
                    boolean exists = false;
                    for (int i = 0; i <carNumlist.size() ; i++) {
                        if (carName.equals(carNumlist.get(i).getCarNum())){
                            exists = true;
                            break;
                        }
                    }
                    if (!exists){//没有重复的数据则需要缓存到数据库
                        CarNumBean carNumBean=new CarNumBean();
                        carNumBean.setCarNum(carName);
                        db.save(carNumBean);
                    }
                }else { //没有数据直接缓存
                    CarNumBean carNumBean=new CarNumBean();
                    carNumBean.setCarNum(carName);
                    db.save(carNumBean);
                }
                KLog.e("###查询="+carName+"###数据库="+db.findAll(CarNumBean.class));
                // Rereads the table so that both the list and datas include the plate just saved.
                carNumlist=db.findAll(CarNumBean.class);
                datas=carNumlist;//点击查询后又重新设定了数据集合，避免数据对应错乱
                adapter.notifyDataSetChanged();
                Bundle bundle = new Bundle();
                LocationBean carNumBean = new LocationBean();
                // The returned id is only the typed number, without the type prefix; carName
                // carries the full plate.
                carNumBean.setClueId(et_car_num.getText().toString().trim());
                bundle.putSerializable("CarNumBean", carNumBean);
                bundle.putString("carName",carName);
                setResult(RESULT_OK,bundle);
                _activity.finish();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker that click() started with code 301 changes the
        // prefix. Its "type" extra becomes the label text.
        if (requestCode == 301 && resultCode == RESULT_OK) {
            tv_carnum_type.setText(data.getStringExtra("type"));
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
            holder.tv_num.setText(carNumlist.get(position).getCarNum());
            // Records which entry this recycled view now shows, so the row's click handler reads
            // the right plate.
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
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(carNumlist.get(position).getCarNum());
                // Removes the first two characters: "AB123" becomes "123". A value shorter than
                // two characters leaves an empty id.
                stringBuffer.delete(0, 2);//去掉车牌前两位字符
                KLog.i("###处理后数据=" + stringBuffer.toString());
                carNumBean.setClueId(stringBuffer.toString().trim());
                bundle.putSerializable("CarNumBean", carNumBean);
                // The full stored plate, prefix included, is returned as carName alongside the
                // shortened id.
                bundle.putString("carName",carNumlist.get(position).getCarNum());
                setResult(RESULT_OK, bundle);
                _activity.finish();
            }
        }
    }
}
