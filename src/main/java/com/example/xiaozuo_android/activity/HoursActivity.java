/*
 * Time-slot picker for an order. onCreate reads the order model from the Intent, shows the date
 * and hairdresser name, and starts a loader through HoursLoaderCallbacks. setHoursData turns a
 * returned list of slots into rows of two for HoursAdapter and registers this activity as the cell
 * listener, so taps come back to onCellClick. onCellClick writes the picked hour into the date
 * line. For a bookable slot it also asks for confirmation in a dialog whose buttons go to
 * HoursItemClickListener and HoursCancelClickListener.
 */
package com.example.xiaozuo_android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.adapter.HoursAdapter;
import com.example.xiaozuo_android.adapter.OnHoursCellClickListener;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.bean.HoursObject;
import com.example.xiaozuo_android.bean.ServiceOrderPassModel;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间选择页
 */

public class HoursActivity extends BaseActivity implements OnHoursCellClickListener{

    /**
     * Rows of at most two slots, built by setHoursData. onCellClick indexes it by the row and
     * column that HoursAdapter reports.
     */
    List<List<HoursObject.HoursItem>> groups;
    HoursAdapter adapter;
    ListView listView;
    private TextView showTimesText;
    private TextView showEnameText;
    private LinearLayout footView;
    
    ServiceOrderPassModel passModel;

    public static void start(Activity context,ServiceOrderPassModel passModel){
        Intent intent = new Intent();
        intent.setClass(context, HoursActivity.class);
        intent.putExtra("module",passModel);
        context.startActivity(intent);
    }

    /**
     * 将时间点按每行两个分组后显示到列表
     */
    static void setHoursData(HoursActivity activity, HoursObject hoursObject){
        // Example with five slots a to e: a new row starts at i=0, 2 and 4. Rows are added when
        // full at i=1 and i=3, and at i=4 as the last item, giving [a,b], [c,d], [e].
        if(hoursObject != null){
            List hours = hoursObject.getObject();
            if(hours != null){
                activity.groups = new ArrayList<>();
                List row = null;
                for(int i = 0; i < hours.size(); i++){
                    if(i % 2 == 0){
                        row = new ArrayList<>();
                    }
                    row.add(hours.get(i));
                    if(i % 2 == 1 || i == hours.size() - 1){
                        activity.groups.add(row);
                    }
                }
            }
            // If the object has no slot list, groups keeps its earlier value, which is null before
            // any load, and the adapter is set only when groups is non-null.
            if(activity.groups != null){
                activity.adapter = new HoursAdapter(activity, activity.groups);
                activity.adapter.setListener(activity);
                activity.listView.setAdapter(activity.adapter);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_hours);

        if(getIntent()!=null){
            passModel = (ServiceOrderPassModel)getIntent().getSerializableExtra("module");
        }
        // Without the order model the screen can neither show the date nor build a booking, so it
        // closes before touching any view.
        if(passModel==null){
            finish();
            return;
        }

        showTimesText =(TextView) findViewById(R.id.show_times);
        showEnameText =(TextView) findViewById(R.id.show_ename);
        listView = (ListView) findViewById(R.id.hours_listview);

        String showTimes = getResources().getString(R.string.hours_show_times,passModel.getYear(),passModel.getMonth(),passModel.getDay());
        showTimesText.setText(showTimes);
        String showEname = getResources().getString(R.string.hours_show_ename,passModel.getEname());
        showEnameText.setText(showEname);
        footView = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_hours_footview, null);
        listView.addFooterView(footView);

        // No network closes the screen with a toast, and the loader is only started once this
        // check passes.
        if(!AppUtil.checkNetwork(this) || passModel == null){
            finish();
            ToastUtil.showToast(this, R.string.toast_hours_init_error);
            return;
        }

        HoursLoaderCallbacks callbacks = new HoursLoaderCallbacks(this);

        // 获取data
        getSupportLoaderManager().initLoader(R.id.loader_id_hours, null, callbacks);

    }

    /**
     * 若点击可下单点后，弹出dilog，询问用户是否确认下单
     */
    @Override
    public final  void onCellClick(int row, int column){
        try{
            HoursObject.HoursItem item = groups.get(row).get(column);
            String subscribeTimes = String.valueOf(item.getSubscribetimes());
            // Pads the hour to two digits and appends the minutes, so 9 becomes "09:00" and 14
            // stays "14:00".
            subscribeTimes = (subscribeTimes.length()==1) ? "0"+subscribeTimes:subscribeTimes;
            subscribeTimes = subscribeTimes + ":00";
            String showTimes = getResources().getString(R.string.hours_show_times, passModel.getYear(),passModel.getMonth(),
                    passModel.getDay())+subscribeTimes;
            showTimesText.setText(showTimes);
            //ext_type为1时，表示此时间点是可下单点
            if(item.getExt_type() == 1){
                // The dialog text is the two header lines, a blank line and the confirm prompt, so
                // it shows the date with the chosen hour and the hairdresser name.
                subscribeTimes = showTimesText.getText()+"\n";
                subscribeTimes += showEnameText.getText()+"\n";
                subscribeTimes += "\n";
                subscribeTimes += getResources().getString(R.string.hours_diglog_confirm);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(subscribeTimes);
                //点击确定提交订单
                builder.setPositiveButton(R.string.dialog_confirm,new HoursItemClickListener(this, item));
                // Only a slot whose ext_type is 1 gets this dialog, and other slots just update
                // the date line.
                builder.setNegativeButton(R.string.dialog_cancel,new HoursCancelClickListener(this));
                builder.show();
            }
        }catch (Exception e){
            // Any exception in the tap, such as a row or column outside groups or groups still
            // null, is printed and swallowed, so the tap has no further effect.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        passModel=null;
    }
}
