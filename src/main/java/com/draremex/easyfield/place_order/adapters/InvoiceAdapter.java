/*
 * Shows each Cart line of an invoice as a row with codes, price, quantity, GST, discount, tax and
 * totals, plus a product image loaded with Glide. Binding only reads Cart values and formats them
 * as text; the one amount computed here is a fallback original price. The constructor also
 * receives the list view, the summary text views and a clickItem callback, which it keeps in
 * fields.
 */
package com.draremex.easyfield.place_order.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.draremex.easyfield.R;
import com.draremex.easyfield.place_order.model.Cart;

import java.util.ArrayList;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.ViewHolder1> {
    private Context context;
    RecyclerView rvCartItems;
    TextView tv_item_total, tvTaxesTitle, tv_taxes, tv_topay, tv_delivery_charges, tv_additional_charges;
    clickItem clickItem1;
    ArrayList<Cart> cartList;
    public InvoiceAdapter(Context context, ArrayList<Cart> cartList, RecyclerView rvCartItems, TextView tvItem_total, TextView tvTaxesTitle, TextView tv_taxes, TextView tv_topay, TextView tv_delivery_charges, TextView tv_additional_charges, clickItem clickItem) {
        this.context = context;
        this.cartList = cartList;
        this.rvCartItems = rvCartItems;
        this.tv_item_total = tvItem_total;
        this.tvTaxesTitle = tvTaxesTitle;
        this.tv_taxes = tv_taxes;
        this.tv_topay = tv_topay;
        this.tv_delivery_charges = tv_delivery_charges;
        this.tv_additional_charges = tv_additional_charges;
        this.clickItem1 = clickItem;
    }

    @NonNull
    @Override
    public InvoiceAdapter.ViewHolder1 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.invoice_items, parent, false);
        return new InvoiceAdapter.ViewHolder1(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InvoiceAdapter.ViewHolder1 holder, int position) {

        // Numbers become text by concatenation with an empty string, so they appear in Java's
        // default number format.
        holder.tv_product_code.setText("Product Code : " + cartList.get(position).getProductCode());
        holder.tv_hsn_code.setText("HSN Code : " + cartList.get(position).getHsnCode());
        holder.tvItemName.setText(cartList.get(position).getItemName());
        holder.tvPrice.setText(cartList.get(position).getPrice() + "");
        holder.tvQty.setText(cartList.get(position).getQuantity() + "");
        holder.tv_gst.setText(cartList.get(position).getGst()+"");
        // A base total of exactly 0.0 is treated as absent, so the original price falls back to
        // price times quantity, for example 250 and 3 give 750; any other base total is shown as
        // stored.
        if (cartList.get(position).getBaseTotal() == 0.0) {
            holder.tv_original_price.setText(cartList.get(position).getPrice() * cartList.get(position).getQuantity() + "");
        } else {
            holder.tv_original_price.setText(cartList.get(position).getBaseTotal() + "");
        }
        holder.tv_discount_price.setText(cartList.get(position).getDiscount() + "");
        holder.tv_tax_price.setText(cartList.get(position).getTaxes() + "");
        holder.tv_gst_price.setText(cartList.get(position).getGstTotal() + "");
        holder.tv_total.setText(cartList.get(position).getTotal() + "");
        // The percent sign is added here for GST, while the discount text from getDiscountPerOrRs
        // is shown unchanged, so any unit must already be part of it.
        holder.tvGSTPercentage.setText("GST " + cartList.get(position).getGst() + "%");
        holder.tvDiscountPercentage.setText("Discount " + cartList.get(position).getDiscountPerOrRs());

        RequestOptions requestOptions = new RequestOptions();
        // Center-crop runs first, then the corners are rounded by 13 pixels, so the rounding
        // applies to the cropped image.
        requestOptions = requestOptions.transforms(new CenterCrop(), new RoundedCorners(13));

        // Memory and disk caching are both off, so each bind loads the image from its source
        // again; the launcher icon shows until it arrives.
        Glide.with(context).load(cartList.get(position).getImgUrl())
                .skipMemoryCache(true)
                .placeholder(R.mipmap.ic_launcher)
                .apply(requestOptions)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.iv_product_img);
    }

    @Override
    public int getItemCount() {
        return cartList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface clickItem {
        public void click();
    }

    /**
     * Finds each of the row's thirteen text views and the product image once, when the holder is
     * created.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        TextView tvItemName, tv_product_code, tv_hsn_code, tvPrice, tvQty, tv_gst, tv_original_price, tv_discount_price, tv_tax_price, tv_gst_price, tv_total, tvGSTPercentage, tvDiscountPercentage;
        ImageView iv_product_img;

        public ViewHolder1(@NonNull View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tv_item_name);
            tv_product_code = itemView.findViewById(R.id.tv_product_code);
            tv_hsn_code = itemView.findViewById(R.id.tv_hsn_code);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvQty = itemView.findViewById(R.id.tv_qty);
            tv_gst = itemView.findViewById(R.id.tv_gst);

            //for items price
            tv_original_price = itemView.findViewById(R.id.tv_original_price);
            tv_discount_price = itemView.findViewById(R.id.tv_discount_price);
            tv_tax_price = itemView.findViewById(R.id.tv_tax_price);
            tv_gst_price = itemView.findViewById(R.id.tv_gst_price);
            tv_total = itemView.findViewById(R.id.tv_total);
            // The GST and discount labels live in the views with the tv_add_gst and
            // tv_add_discount ids.
            tvGSTPercentage = itemView.findViewById(R.id.tv_add_gst);
            tvDiscountPercentage = itemView.findViewById(R.id.tv_add_discount);
            iv_product_img = itemView.findViewById(R.id.iv_product_img);
        }
    }
}
