/*
 * Shows a list of people, each as an icon with a name and a cancel icon. The entry whose user_id
 * is "no_one" acts as a placeholder with its own icon and no name. getView reuses rows through a
 * tag-stored holder and decides per entry whether the cancel icon shows. Entries marked
 * isNotDelete, or every entry once a non-zero detail mode is set, show no cancel icon.
 */
package com.welmeria.system.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmeria.system.R;
import com.welmeria.system.entity.CommunicationEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ApproverPersonAdapter extends BaseAdapter {
	private Context ctx;
	private List<CommunicationEntity> personList;
	private LayoutInflater inflater;
	/**
	 * Zero allows cancel icons; any other value hides them on every row.
	 */
	private int isDetail = 0;
	private double width;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public ApproverPersonAdapter(Context ctx, List<CommunicationEntity> personList) {
		this.ctx = ctx;
		this.inflater = LayoutInflater.from(ctx);
		this.personList = personList;
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		width = dm.widthPixels;
	}

	public int getCount() {
		// A null list counts as empty.
		return personList == null ? 0 : personList.size();
	}

	@Override
	public CommunicationEntity getItem(int position) {
		return personList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the list reference without notifying the view; callers refresh it themselves.
	 */
	public void setData(List<CommunicationEntity> infos) {
		this.personList = infos;
	}

    /**
     * Returns the same list the adapter reads, so changes made by the caller appear at the next
     * redraw.
     */
    public List<CommunicationEntity> getData(){
        return personList;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_approver_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CommunicationEntity entity = getItem(position);
		// Every mode binds the row, so a recycled row never keeps another entry's name and icons.
		if ("no_one".equals(entity.user_id)) {
			holder.imgApprover.setImageResource(R.drawable.bg_approver_person);
			holder.tvApproverName.setVisibility(View.INVISIBLE);
			holder.imgApproverCancel.setVisibility(View.GONE);
		} else {
			holder.imgApprover.setImageResource(R.drawable.bg_journal_person);
			holder.tvApproverName.setVisibility(View.VISIBLE);
			holder.tvApproverName.setText(entity.true_name);
			holder.imgApproverCancel.setVisibility(View.VISIBLE);
		}
		// isNotDelete, or a non-zero detail mode, overrides the earlier visibility choice, so it
		// must come after the no_one branch to hide the cancel icon.
		if(entity.isNotDelete || isDetail != 0){
			holder.imgApproverCancel.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.img_approver)
		ImageView imgApprover;
		@Bind(R.id.img_approver_cancel)
		ImageView imgApproverCancel;
		@Bind(R.id.tv_approver_name)
		TextView tvApproverName;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Takes effect on rows bound after the call; rows already on screen change only when redrawn.
	 */
	public void setIsDetail(int isDetail) {
		this.isDetail = isDetail;
	}

}
