/*
 * Binds a list of RoofEntity records to rows of item_roof_list, one row per list element, showing
 * contact name, phone, area and a joined address. getView inflates or recycles a row, caches its
 * views in a ViewHolder, fills in the text, and sets the top gap and the white strip for the first
 * row. Tapping a row's phone area looks the record up again by position and passes its number to
 * callPhone, which opens the dialer. setData and setIsMy change what the next getView pass shows.
 */
package com.welmeria.system.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmeria.system.R;
import com.welmeria.system.entity.RoofEntity;
import com.welmeria.system.util.ListUtils;
import com.welmeria.system.util.ScreenUtil;
import com.welmeria.system.util.StringUtil;

import java.util.List;

public class RoofAdapter extends AbsBaseAdapter<RoofEntity> {
	
	LayoutInflater inflater;
	private List<RoofEntity> mData;
	private Context context;
    /**
     * Defaults to true, so the white strip on the first row appears only after setIsMy(false) is
     * called.
     */
    private boolean isMy = true;
	private LinearLayout.LayoutParams params;
	
	public RoofAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before setData is called.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public void setData(List<RoofEntity> infos) {
        this.mData = infos;
	}

	@Override
	public RoofEntity getItem(int position) {
        return ListUtils.isEmpty(mData) ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
		// run only once per inflated row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_roof_list, null);
			holder = new ViewHolder();
			holder.rl_roof = convertView.findViewById(R.id.rl_roof);
			holder.ll_roof_list_item_phone = convertView.findViewById(R.id.ll_roof_list_item_phone);
			holder.tv_roof_list_item_name = (TextView) convertView.findViewById(R.id.tv_roof_list_item_name);
			holder.tv_roof_list_item_phone = (TextView) convertView.findViewById(R.id.tv_roof_list_item_phone);
			holder.tv_roof_list_item_area = (TextView) convertView.findViewById(R.id.tv_roof_list_item_area);
			holder.tv_roof_list_item_addr = (TextView) convertView.findViewById(R.id.tv_roof_list_item_addr);
			holder.view_white = convertView.findViewById(R.id.view_white);
			convertView.setTag(holder);
		}else
			holder = (ViewHolder) convertView.getTag();
		
		final RoofEntity roofEntity = getItem(position);
		
		// The listener is replaced on every bind, because a recycled row would otherwise keep the
		// one set for the position it showed before.
		holder.ll_roof_list_item_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RoofEntity roofEntity = getItem(position);
                // Opening the dialer needs no permission, on any API level.
                callPhone(roofEntity.st_tel);
			}
		});
		
		holder.tv_roof_list_item_name.setText(roofEntity.st_contacts);
		holder.tv_roof_list_item_phone.setText(roofEntity.st_tel);
		holder.tv_roof_list_item_area.setText(roofEntity.st_areall);
		// The two address parts are joined with no separator, e.g. "No. 5 " and "East Road" give
		// "No. 5 East Road".
		holder.tv_roof_list_item_addr.setText(roofEntity.st_address + roofEntity.st_addressall);
        // Both branches set visibility, so a recycled row never keeps the strip from another
        // position.
        if(!isMy&&position==0){
            holder.view_white.setVisibility(View.VISIBLE);
        }else{
            holder.view_white.setVisibility(View.GONE);
        }
		// Only the first row sits flush at the top. Other rows get an 8dp gap, converted to pixels
		// for the current screen density, in this row's own layout params.
		params = (LinearLayout.LayoutParams) holder.rl_roof.getLayoutParams();
		if(position==0){
			params.topMargin = 0;
		}else{
			params.topMargin = ScreenUtil.dip2px(context, 8);
		}
		holder.rl_roof.setLayoutParams(params);
		return convertView;
	}


    private class ViewHolder {
		View rl_roof;
		View ll_roof_list_item_phone;
		TextView tv_roof_list_item_name;
		TextView tv_roof_list_item_phone;
		TextView tv_roof_list_item_area;
		TextView tv_roof_list_item_addr;
		View view_white;
	}

    /**
     * 拨打电话（跳转到拨号界面，用户手动点击拨打）
     *
     * @param phoneNum 电话号码
     */
    private void callPhone(String phoneNum) {
        // Empty numbers are skipped, so tapping a row without one does nothing.
        if (!StringUtil.isEmpty(phoneNum)) {
            // The number goes after "tel:" unchanged, e.g. "12345" becomes tel:12345.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((Activity) context).startActivity(intent);
        }
    }

    public void setIsMy(boolean isMy){
        this.isMy = isMy;
    }
	
}
