package com.bp.kng;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class kpndt extends RecyclerView.Adapter<kpndt.fbdViewHolder> {
    private Context mCtx;
    private List<fbd> productList;

    public kpndt(Context mCtx, List<fbd> productList) {
        this.mCtx = mCtx;
        this.productList = productList;
    }

    @Override
    public fbdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.mCtx).inflate(R.layout.kuponlar, parent, false);
        return new fbdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(fbdViewHolder holder, int position) {
        fbd product = this.productList.get(position);
        holder.title.setText(product.getBaslik());
        holder.type.setText(String.valueOf(product.getTr()));
        holder.status.setText(product.getSt());
        holder.rate.setText(String.valueOf(product.getOran()));
        holder.credits.setText(String.valueOf(product.getKrd()));
        holder.couponName.setText(String.valueOf(product.getKpk()));
    }

    @Override
    public int getItemCount() {
        return this.productList.size();
    }

    class fbdViewHolder extends RecyclerView.ViewHolder {
        TextView couponName;
        TextView credits;
        TextView rate;
        TextView status;
        TextView title;
        TextView type;

        public fbdViewHolder(View itemView) {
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
