/*
 * Binds a list of Coupon objects to RecyclerView rows inflated from the kuponlar layout.
 * onCreateViewHolder inflates a row, and its holder looks up six TextViews once. onBindViewHolder
 * then copies the Coupon at that position into those views. The list is held by reference, so the
 * caller's list and the adapter's data are the same object.
 */
package com.bp.kng;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {
    private Context mCtx;
    private List<Coupon> productList;

    public CouponAdapter(Context mCtx, List<Coupon> productList) {
        this.mCtx = mCtx;
        this.productList = productList;
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params without
        // adding the row; RecyclerView attaches it itself.
        View view = LayoutInflater.from(this.mCtx).inflate(R.layout.kuponlar, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        Coupon product = this.productList.get(position);
        holder.title.setText(product.getBaslik());
        holder.type.setText(product.getType());
        holder.status.setText(product.getStatus());
        holder.rate.setText(product.getOran());
        holder.credits.setText(product.getCredits());
        holder.couponName.setText(product.getCouponName());
    }

    @Override
    public int getItemCount() {
        // Counts the shared list at call time, so it matches whatever the caller's list holds now.
        return this.productList.size();
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {
        TextView couponName;
        TextView credits;
        TextView rate;
        TextView status;
        TextView title;
        TextView type;

        /**
         * Views are looked up once per holder, so binding only sets text.
         */
        public CouponViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.ka);
            this.type = (TextView) itemView.findViewById(R.id.ktr);
            this.status = (TextView) itemView.findViewById(R.id.kms);
            this.rate = (TextView) itemView.findViewById(R.id.kor);
            this.credits = (TextView) itemView.findViewById(R.id.kkr);
            this.couponName = (TextView) itemView.findViewById(R.id.kpna);
        }
    }
}
