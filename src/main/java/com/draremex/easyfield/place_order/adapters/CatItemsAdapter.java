/*
 * Binds a list of Cart entries into editable cart rows and keeps each line's figures and the order
 * totals up to date as the user changes quantity, GST percentage or discount. On each bind and
 * each later edit, the code computes the line's taxable amount (unit price less per-unit discount,
 * times quantity), its GST and its total. It writes these into the row's TextViews and back into
 * the Cart object. The row TextViews also hold state: later steps parse tv_tax_price and
 * tv_gst_price back into numbers, so those views must be set before anything that depends on them.
 * setTotalForAllItems then sums the whole list into the summary TextViews given to the constructor
 * and fires the clickItem callback.
 */
package com.draremex.easyfield.place_order.adapters;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.Objects;

public class CatItemsAdapter extends RecyclerView.Adapter<CatItemsAdapter.ViewHolder1> {
    /**
     * Used for inflating rows, loading images, building dialogs and toasts, and reading string
     * resources.
     */
    private Context context;
    /**
     * The same list object the caller passed in; the minus button removes entries from it
     * directly, and bind writes computed figures back into its Cart objects.
     */
    ArrayList<Cart> cartList;
    RecyclerView rvCartItems;
    /**
     * Called directly by the plus and minus buttons and at the end of every setTotalForAllItems
     * run.
     */
    com.draremex.easyfield.place_order.adapters.CatItemsAdapter.clickItem clickItem1;
    /**
     * Order summary views outside the list; setTotalForAllItems writes most of them and reads
     * tv_delivery_charges and tv_additional_charges as numbers for the payable amount.
     */
    TextView tv_item_total, tv_taxes, tv_topay, tv_delivery_charges, tv_gst_total, tv_additional_charges, tv_discount, tv_total_qty, tv_taxes_amt;
    double discountAmt, disPercentage;
    TextView tvTaxesTitle;
    /**
     * Shows and hides the soft keyboard around the GST dialog's input field.
     */
    private InputMethodManager imm;

    /**
     * Stores the references it is given, so the adapter and its caller share the list and the
     * summary views.
     */
    public CatItemsAdapter(Context context, ArrayList<Cart> cartList, RecyclerView rvCartItems, TextView tv_item_total, TextView tvTaxesTitle, TextView tv_taxes, TextView tv_topay, TextView tv_delivery_charges, TextView tv_additional_charges, TextView tv_gst_total, TextView tv_discount, TextView tv_taxes_amt, TextView tv_total_qty, com.draremex.easyfield.place_order.adapters.CatItemsAdapter.clickItem clickItem1) {
        this.context = context;
        this.cartList = cartList;
        this.rvCartItems = rvCartItems;
        this.tv_item_total = tv_item_total;
        this.tvTaxesTitle = tvTaxesTitle;
        this.tv_taxes = tv_taxes;
        this.tv_topay = tv_topay;
        this.tv_delivery_charges = tv_delivery_charges;
        this.tv_additional_charges = tv_additional_charges;
        this.tv_gst_total = tv_gst_total;
        this.tv_discount = tv_discount;
        this.tv_taxes_amt = tv_taxes_amt;
        this.tv_total_qty = tv_total_qty;
        this.clickItem1 = clickItem1;

        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @NonNull
    @Override
    public ViewHolder1 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.cart_items, parent, false);
        return new ViewHolder1(view);
    }

    /**
     * Fills one row from its Cart entry, recomputes that line's taxable amount and GST, and stores
     * them on the entry. It then wires the quantity stepper, the quantity field and the two
     * dialogs; every handler captures this bind's position and holder.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder1 holder, int position) {
        // The quantity watcher of an earlier bind comes off first, so only this row's watcher
        // answers the quantity set below.
        if (holder.qtyWatcher != null) {
            holder.tvQty.removeTextChangedListener(holder.qtyWatcher);
        }
        Log.e("GET_GSTT", String.valueOf(cartList.get(position).getGst()));
        Log.e("GET_DIS_PER", String.valueOf(cartList.get(position).getDiscountPercentage()));
        Log.e("GET_DIS_PER11", String.valueOf(cartList.get(position).getDiscountPerOrRs()));
        Log.e("GET_DIS_AMT", String.valueOf(cartList.get(position).getDiscount()));
        Log.e("GET_Edit_Total", String.valueOf(cartList.get(position).getEditTotal()));


        // A non-zero stored discount is shown in percentage mode or rupee mode, depending on
        // whether getDiscountPerOrRs contains "%", the marker the discount dialog writes for
        // percentage discounts.
        if (cartList.get(position).getDiscount() != 0) {
            Log.e("PER_OR_RSSS", (cartList.get(position).getDiscountPerOrRs()));
            holder.tv_add_discount.setText("Edit Discount (" + cartList.get(position).getDiscountPerOrRs() + ")");
            if (String.valueOf(cartList.get(position).getDiscountPerOrRs()).contains("%")) {
                Log.e("ITS", "PER");
                // The per-unit discount is recomputed from the percentage at the current price.
                // For price 200 at "15%" it is 30, so tv_tax_price shows 510 here for qty 3.
                double per = (cartList.get(position).getEditPrice() / 100) * Double.parseDouble(cartList.get(position).getDiscountPerOrRs().replace("%", ""));
                Log.e("PERRR11", String.valueOf(per));
                holder.tv_discount_price.setText("" + onlyTwoDecimalPlaces(String.valueOf(per * cartList.get(position).getEditQty())));
                // Overwrites the stored per-unit discount with the amount recomputed from the
                // percentage, so the taxes set further down and the quantity watcher use a figure
                // that matches the current price.
                cartList.get(position).setDiscount(per);
                // countDiscount subtracts the truncated per-unit discount from the unit price;
                // that net unit price times the quantity is the line's taxable amount.
                double finalAmt = countDiscount(onlyTwoDecimalPlaces(String.valueOf(per)), cartList.get(position).getEditPrice()) * cartList.get(position).getEditQty();
                Log.e("finalAmt", String.valueOf(finalAmt));
                holder.tv_tax_price.setText("" + onlyTwoDecimalPlaces(String.valueOf(finalAmt)));
            } else {
                Log.e("ITS", "RS");
                // Rupee mode keeps the stored per-unit discount; with a stored 25 and quantity 3
                // the discount view shows 75, and an edit total of 600 leaves 525 taxable.
                holder.tv_discount_price.setText("" + onlyTwoDecimalPlaces(String.valueOf(cartList.get(position).getDiscount() * cartList.get(position).getEditQty())));
                // This subtracts the per-unit discount, times the quantity, from the line total.
                double taxPrice1 = cartList.get(position).getEditTotal() - cartList.get(position).getDiscount() * cartList.get(position).getEditQty();
                Log.e("taxPrice111", String.valueOf(taxPrice1));
                holder.tv_tax_price.setText("" + onlyTwoDecimalPlaces(String.valueOf(taxPrice1)));
            }

        } else {
            // With no discount the label offers to add one, and the taxable amount is the whole
            // edit total, since getDiscount() is zero on this branch.
            holder.tv_add_discount.setText("Add Discount");
            double taxPrice1 = cartList.get(position).getEditTotal() - cartList.get(position).getDiscount();
            Log.e("taxPrice111", String.valueOf(taxPrice1));
            holder.tv_tax_price.setText("" + onlyTwoDecimalPlaces(String.valueOf(taxPrice1)));
        }

        // Setting the quantity here does not trigger a recalculation: the previous watcher was
        // detached above, and this bind's watcher is attached only further down.
        holder.tvQty.setText("" + cartList.get(position).getEditQty());
        holder.tv_id.setText(cartList.get(position).getId());
        holder.tvItemName.setText(cartList.get(position).getItemName());
        holder.tv_product_code.setText("Product Code : " + cartList.get(position).getProductCode());
        holder.tv_hsn_code.setText("HSN Code : " + cartList.get(position).getHsnCode());
        holder.tvPrice.setText("" + cartList.get(position).getEditPrice());
        holder.tvOPrice.setText("" + cartList.get(position).getEditTotal());
        holder.tv_add_gst.setText("GST: (" + cartList.get(position).getGst() + ")%");
        RequestOptions requestOptions = new RequestOptions();
        // Centre-crops the product image, then rounds its corners by 13 pixels.
        requestOptions = requestOptions.transforms(new CenterCrop(), new RoundedCorners(13));

        // Memory and disk caching are both turned off, so the image is fetched again on each bind;
        // the launcher icon shows until it arrives.
        Glide.with(context).load(cartList.get(position).getImgUrl())
                .skipMemoryCache(true).placeholder(R.mipmap.ic_launcher).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.iv_product_img);

        Log.e("EDIT_PRICE", String.valueOf(cartList.get(position).getEditPrice()));
        Log.e("getEditQty", String.valueOf(cartList.get(position).getEditQty()));
        Log.e("getDiscount", String.valueOf(cartList.get(position).getDiscount()));

        // taxes holds the net unit price, the edit price minus the per-unit discount (for example
        // 200 − 30 = 170); the quantity watcher and setTotalForAllItems multiply it by the
        // quantity.
        cartList.get(position).setTaxes((cartList.get(position).getEditPrice() - cartList.get(position).getDiscount()));
        // baseTotal and the GST percentage are refreshed from the entry's own price and gst on
        // every bind.
        cartList.get(position).setBaseTotal(cartList.get(position).getEditPrice());
        cartList.get(position).setGstPercentage(cartList.get(position).getGst());

        // GST is read from tv_tax_price's text, so it must come after the branches above have set
        // that view; a taxable 400 at 18% gives 72.
        double gstTOtal = onlyTwoDecimalPlaces(String.valueOf(countGST(Double.parseDouble(holder.tv_tax_price.getText().toString()), cartList.get(position).getGst())));
        holder.tv_gst_price.setText("" + onlyTwoDecimalPlaces(String.valueOf(gstTOtal)));
        cartList.get(position).setGstTotal(gstTOtal);

        countGST(Double.parseDouble(holder.tvOPrice.getText().toString()), cartList.get(position).getGst());

        // Plus raises the quantity by one. The setText fires the quantity watcher, which
        // recalculates the row and the summary, and then the callback is also called directly. An
        // empty field is set to 1 instead, which goes through the watcher only.
        holder.tv_add.setOnClickListener(v -> {
            if (!holder.tvQty.getText().toString().isEmpty()) {
                int count = Integer.parseInt(String.valueOf(holder.tvQty.getText()));
                count++;
                holder.tvQty.setText("" + count);
                // Keeps the cursor at the end of the new number.
                holder.tvQty.setSelection(holder.tvQty.getText().length());
                clickItem1.click();
            } else {
                holder.tvQty.setText("1");

            }

        });
        // Minus lowers a non-zero quantity by one. When the result is zero, or the field already
        // held 0, the entry at this bind's position is removed from the shared list and the
        // adapter is notified. Whenever the field was not empty, the callback then runs.
        holder.tv_minus.setOnClickListener(v -> {
            if (!holder.tvQty.getText().toString().isEmpty()) {
                int count = Integer.parseInt(String.valueOf(holder.tvQty.getText()));
                if (count != 0) {
                    count--;
                    // Going from 1 to 0 sets the text first, so the watcher stores quantity 0 and
                    // recomputes the summary before the entry is removed.
                    holder.tvQty.setText("" + count);

                }
                if (count == 0) {
                    cartList.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, cartList.size());
                    // After the range notifications, this rebinds every row, so the handlers are
                    // set up again with the current positions.
                    notifyDataSetChanged();
                }
                holder.tvQty.setSelection(holder.tvQty.getText().length());
                clickItem1.click();

            }

        });

        // The watcher is kept on the holder so that the next bind of this holder can detach it at
        // the top of onBindViewHolder. For each non-empty value, typed or set by the buttons, it
        // stores the quantity and edit total, recomputes the row's taxable amount, discount, GST
        // and total, and then refreshes the order summary.
        holder.tvQty.addTextChangedListener(holder.qtyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A cleared field changes nothing, so the entry keeps its last quantity until a
                // number is entered; text that is not a plain integer makes Integer.parseInt
                // throw.
                if (!s.toString().isEmpty()) {
                    int actualPosition = position;
                    Log.e("position", String.valueOf(position));
                    Log.e("get_text", s.toString());
                    Log.e("cart_size", String.valueOf(cartList.size()));
                    cartList.get(actualPosition).setEditQty(Integer.parseInt(s.toString()));

                    // The edit total is the quantity times the truncated unit price shown in the
                    // row, e.g. 3 × 200.0 = 600.0.
                    float total = Integer.parseInt(s.toString()) * onlyTwoDecimalPlaces(holder.tvPrice.getText().toString());
                    cartList.get(actualPosition).setEditTotal(total);
                    holder.tvOPrice.setText("" + onlyTwoDecimalPlaces(String.valueOf(total)));

                    cartList.get(position).setBaseTotal(onlyTwoDecimalPlaces(holder.tvPrice.getText().toString()));

                    // The taxable amount is the stored net unit price times the new quantity, e.g.
                    // 170 × 3 = 510.
                    double taxesAmt = cartList.get(position).getTaxes() * Double.parseDouble(holder.tvQty.getText().toString());
                    Log.e("taxesAmt", String.valueOf(taxesAmt));
                    holder.tv_tax_price.setText("" + onlyTwoDecimalPlaces(String.valueOf(taxesAmt)));

                    // The discount view shows the per-unit discount times the quantity, e.g. 30 ×
                    // 3 = 90.
                    double discount = cartList.get(position).getDiscount() * Double.parseDouble(holder.tvQty.getText().toString());
                    holder.tv_discount_price.setText("" + onlyTwoDecimalPlaces(String.valueOf(discount)));

                    // GST is worked out from the tv_tax_price text just written, and the same
                    // figure is stored as the entry's GST total for the summary.
                    holder.tv_gst_price.setText("" + onlyTwoDecimalPlaces(String.valueOf(countGST(Double.parseDouble(holder.tv_tax_price.getText().toString()), cartList.get(position).getGst()))));
                    double gstTOtal = onlyTwoDecimalPlaces(String.valueOf(countGST(Double.parseDouble(holder.tv_tax_price.getText().toString()), cartList.get(position).getGst())));
                    cartList.get(position).setGstTotal(gstTOtal);

                    // The line total is the taxable amount plus GST, e.g. 400 + 72 = 472.
                    holder.tvTotal.setText("" + onlyTwoDecimalPlaces(String.valueOf(countTotalAmt(Double.parseDouble(holder.tv_tax_price.getText().toString()), Double.parseDouble(holder.tv_gst_price.getText().toString())))));

                    // Recomputing the summary here also fires the callback, through
                    // setTotalForAllItems.
                    setTotalForAllItems();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Opens a dialog, prefilled with the entry's GST percentage, for changing that percentage
        // on this line.
        holder.tv_add_gst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.edit_amount_popup);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Not cancelable, so the dialog closes only through the close icon, Cancel, or a
                // valid OK.
                dialog.setCancelable(false);

                EditText edit_amt = dialog.findViewById(R.id.edit_amt);
                TextView tv_per_symbol = dialog.findViewById(R.id.tv_per_symbol);
                tv_per_symbol.setVisibility(View.VISIBLE);
                edit_amt.setHint("Enter GST In (%)");

                Log.e("get_gst", String.valueOf(cartList.get(position).getGst()));
                Log.e("get_gst_per", String.valueOf(cartList.get(position).getGstPercentage()));

                edit_amt.setText("" + cartList.get(position).getGst());

                ImageView iv_close = dialog.findViewById(R.id.iv_close);
                Button btn_ok = dialog.findViewById(R.id.btn_ok);
                Button btn_cancel = dialog.findViewById(R.id.btn_cancel);


                // Focus is requested after the dialog's layout pass. That focus change runs the
                // listener below, which forces the keyboard open and moves the cursor to the end
                // of the prefilled value.
                Objects.requireNonNull(edit_amt).post(() -> {

                    edit_amt.requestFocus();
                });

                edit_amt.setOnFocusChangeListener((view, hasFocus) -> {
                    Log.i("FOCUS", String.valueOf(hasFocus));
                    if (hasFocus) {
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        edit_amt.setSelection(edit_amt.getText().length());
                    } else {
                        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);

                    }
                });
                // Done hides the keyboard but leaves the dialog open; OK must still be pressed.
                edit_amt.setOnEditorActionListener((textView, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                        return true;
                    }
                    return false;
                });
                iv_close.setOnClickListener(view -> {
                    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                    dialog.dismiss();

                });
                btn_cancel.setOnClickListener(view -> {
                    dialog.dismiss();
                    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);

                });

                // Empty input shows a field error and a value above 100 shows a toast; both leave
                // the dialog open, while 100 itself passes. A valid value becomes the entry's gst
                // and GST percentage, its GST total is recomputed from the row's current taxable
                // amount, and the row and the order summary are refreshed before the dialog
                // closes.
                btn_ok.setOnClickListener(view -> {
                    if (edit_amt.getText().toString().isEmpty()) {
                        edit_amt.setError("Please Add GST");
                    } else if (Double.parseDouble(edit_amt.getText().toString()) > 100) {
                        Toast.makeText(context, "GST In (%) must be less than 100", Toast.LENGTH_SHORT).show();
                    } else {
                        cartList.get(position).setGstPercentage(Double.parseDouble(edit_amt.getText().toString()));
                        // For a taxable amount of 400 and a new GST of 12, this gives 48 and a
                        // line total of 448.
                        double gstTOtal1 = onlyTwoDecimalPlaces(String.valueOf(countGST(Double.parseDouble(holder.tv_tax_price.getText().toString()), Double.parseDouble(edit_amt.getText().toString()))));
                        cartList.get(position).setGst(Double.parseDouble(edit_amt.getText().toString()));
                        cartList.get(position).setGstTotal(gstTOtal1);
                        holder.tv_add_gst.setText("GST: (" + edit_amt.getText().toString() + ")%");

                        holder.tv_gst_price.setText("" + onlyTwoDecimalPlaces(String.valueOf(gstTOtal1)));
                        holder.tvTotal.setText("" + onlyTwoDecimalPlaces(String.valueOf(countTotalAmt(Double.parseDouble(holder.tv_tax_price.getText().toString()), Double.parseDouble(holder.tv_gst_price.getText().toString())))));


                        setTotalForAllItems();
                        dialog.dismiss();
                        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                    }
                });
                // Widens the dialog to the screen width, with its height fitting the content; the
                // current window attributes are copied first so its other settings stay.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(lp);
                dialog.show();
            }
        });
        // Opens a discount dialog whose percentage and rupee fields are linked, showing the unit
        // price before and after the discount. OK checks the inputs, stores the discount on the
        // entry in one of three modes, and recomputes the row and the summary.
        holder.tv_add_discount.setOnClickListener(v -> {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.discount_calculate_dialog);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(false);
            TextView tv_original_price = dialog.findViewById(R.id.tv_original_price);
            TextView tv_final_price = dialog.findViewById(R.id.tv_final_price);
            EditText ed_discount_percentage = dialog.findViewById(R.id.ed_discount_percentage);
            EditText ed_discount_price = dialog.findViewById(R.id.ed_discount_price);


            Button btn_ok = dialog.findViewById(R.id.btn_ok);
            Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
            btn_ok.setOnClickListener(v1 -> {
                // A percentage above 100, or a rupee amount above the original unit price, is
                // rejected with a toast and the dialog stays open; an empty field skips its own
                // check.
                if (!ed_discount_percentage.getText().toString().isEmpty() && Double.parseDouble(ed_discount_percentage.getText().toString()) > 100) {
                    Toast.makeText(context, "Discount In (%) must be less than 100", Toast.LENGTH_SHORT).show();
                } else if (!ed_discount_price.getText().toString().isEmpty() && Double.parseDouble(ed_discount_price.getText().toString()) > Double.parseDouble(tv_original_price.getText().toString())) {
                    Toast.makeText(context, "Discount In " + (context.getString(R.string.rs_symbol)) + " must be less than original price", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();

                    // With an empty quantity field nothing is applied, even though the dialog has
                    // already been dismissed.
                    if (!holder.tvQty.getText().toString().isEmpty()) {
                        // When both fields are filled, the rupee amount was derived from the
                        // percentage, so percentage mode is stored: a marker such as "15%", which
                        // the bind code above recognises by its "%".
                        if (!ed_discount_percentage.getText().toString().isEmpty() && !ed_discount_price.getText().toString().isEmpty()) {
                            holder.tv_add_discount.setText("Edit Discount (" + ed_discount_percentage.getText().toString() + "%)");

                            holder.tv_discount_price.setText("" + onlyTwoDecimalPlaces(String.valueOf(Double.parseDouble(ed_discount_price.getText().toString()) * Double.parseDouble(holder.tvQty.getText().toString()))));
                            cartList.get(position).setDiscount(Double.parseDouble(ed_discount_price.getText().toString()));
                            cartList.get(position).setDiscountPercentage(Double.parseDouble(ed_discount_percentage.getText().toString()));
                            cartList.get(position).setDiscountPerOrRs(ed_discount_percentage.getText().toString() + "%");

                        } else if (!ed_discount_price.getText().toString().isEmpty()) {
                            holder.tv_add_discount.setText("Edit Discount (" + (context.getString(R.string.rs_symbol)) + ed_discount_price.getText().toString() + ")");

                            holder.tv_discount_price.setText("" + onlyTwoDecimalPlaces(String.valueOf(Double.parseDouble(ed_discount_price.getText().toString()) * Double.parseDouble(holder.tvQty.getText().toString()))));
                            cartList.get(position).setDiscount(Double.parseDouble(ed_discount_price.getText().toString()));
                            cartList.get(position).setDiscountPercentage(0.0);
                            cartList.get(position).setDiscountPerOrRs((context.getString(R.string.rs_symbol)) + ed_discount_price.getText().toString());

                        } else {
                            holder.tv_add_discount.setText("Add Discount");
                            holder.tv_discount_price.setText("0");
                            cartList.get(position).setDiscount(0.0);
                            cartList.get(position).setDiscountPercentage(0.0);
                            cartList.get(position).setDiscountPerOrRs("");
                            double taxPrice = Double.parseDouble(holder.tvPrice.getText().toString()) * Double.parseDouble(holder.tvQty.getText().toString());
                            holder.tv_tax_price.setText("" + onlyTwoDecimalPlaces(String.valueOf(taxPrice)));

                        }


                        // Whichever mode was chosen, the taxable amount is the dialog's final unit
                        // price times the quantity, replacing what the branch above put in
                        // tv_tax_price; for price 200 at 15% that is 170 × 3 = 510.
                        double taxPrice = Double.parseDouble(tv_final_price.getText().toString());
                        double taxPrice1 = Double.parseDouble(holder.tvQty.getText().toString()) * taxPrice;
                        holder.tv_tax_price.setText("" + onlyTwoDecimalPlaces(String.valueOf(taxPrice1)));

                        holder.tv_gst_price.setText("" + onlyTwoDecimalPlaces(String.valueOf(countGST(Double.parseDouble(holder.tv_tax_price.getText().toString()), cartList.get(position).getGst()))));
                        double gstTOtal1 = onlyTwoDecimalPlaces(String.valueOf(countGST(Double.parseDouble(holder.tv_tax_price.getText().toString()), cartList.get(position).getGst())));
                        cartList.get(position).setGstTotal(gstTOtal1);
                        holder.tvTotal.setText("" + onlyTwoDecimalPlaces(String.valueOf(countTotalAmt(Double.parseDouble(holder.tv_tax_price.getText().toString()), Double.parseDouble(holder.tv_gst_price.getText().toString())))));
                        Log.e("tax_price", String.valueOf((Double.parseDouble(holder.tvQty.getText().toString()) * taxPrice)));

                        // taxes takes the net unit price, the figure the quantity watcher later
                        // multiplies by the quantity.
                        cartList.get(position).setTaxes((taxPrice));
                        setTotalForAllItems();
                    }

                }
            });
            // Both price labels start at the row's unit price, so pressing OK with no input keeps
            // the full price.
            tv_original_price.setText(holder.tvPrice.getText().toString());
            tv_final_price.setText(holder.tvPrice.getText().toString());

            ed_discount_percentage.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // This watcher reacts only while its own field has focus, so it ignores the
                    // text the rupee watcher clears. In the same way, the rupee watcher ignores
                    // the amount written below, so the two watchers do not feed each other.
                    if (ed_discount_percentage.hasFocus()) {
                        // Clearing the percentage also clears the derived rupee amount and resets
                        // the final price to the original.
                        if (s.toString().isEmpty()) {
                            tv_final_price.setText(tv_original_price.getText().toString());
                            ed_discount_price.setText("");

                        } else {
                            // The per-unit discount comes from the percentage: for price 200 and
                            // 15% this gives 2 × 15 = 30, and a final price of 170.
                            double per = (Double.parseDouble(holder.tvPrice.getText().toString()) / 100) * Double.parseDouble(s.toString());
                            Log.e("PERRR", String.valueOf(per));
                            ed_discount_price.setText("" + onlyTwoDecimalPlaces(String.valueOf(per)));
                            double finalPrice = countDiscount(per, Double.parseDouble(holder.tvPrice.getText().toString()));
                            tv_final_price.setText("" + onlyTwoDecimalPlaces(String.valueOf(finalPrice)));
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            ed_discount_price.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Typing a rupee amount clears the percentage field, so OK then takes the
                    // rupee-only branch.
                    if (ed_discount_price.hasFocus()) {
                        ed_discount_percentage.setText("");
                        if (s.toString().isEmpty()) {
                            tv_final_price.setText(tv_original_price.getText().toString());
                        } else {
                            // The final price is the original unit price minus the rupee amount,
                            // e.g. 200 − 25 = 175, shown without truncation.
                            double finalPrice = Double.parseDouble(tv_original_price.getText().toString()) - Double.parseDouble(s.toString());
                            tv_final_price.setText("" + finalPrice);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Cancel closes the dialog without changing the entry.
            btn_cancel.setOnClickListener(view -> {
                dialog.dismiss();

            });
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.show();
        });
        // At bind time, the line total is the taxable amount plus GST, read back from the two
        // views set above.
        holder.tvTotal.setText("" + onlyTwoDecimalPlaces(String.valueOf(countTotalAmt(Double.parseDouble(holder.tv_tax_price.getText().toString()), Double.parseDouble(holder.tv_gst_price.getText().toString())))));


    }

    /**
     * Returns the unit price less an absolute per-unit discount, not a percentage, e.g.
     * countDiscount(30, 200) = 170.
     */
    private double countDiscount(double per, double price) {
        Log.e("COUNT_DIS_PER", String.valueOf(per));
        Log.e("COUNT_DIS_PRICE", String.valueOf(price));
        double finalPrice = price - per;
        return finalPrice;
    }

    /**
     * Returns gst percent of price, e.g. 400 at 18 gives 72, and 0 when gst is 0.
     */
    public double countGST(double price, double gst) {
        double taxCount = price / 100 * gst;
        if (gst != 0) {
            return taxCount;
        } else {
            return 0;
        }

    }

    /**
     * Adds a taxable amount and its GST to give a line total.
     */
    public double countTotalAmt(double oPrice, double gst) {
        Log.e("oPrice", String.valueOf(oPrice));
        Log.e("gst", String.valueOf(gst));
        double totalAmt = oPrice + gst;
        return totalAmt;
    }

    /**
     * Each position reports its own view type, so RecyclerView's recycled-view pool hands a holder
     * back only for the same position number; onCreateViewHolder ignores the type and inflates the
     * same layout for every row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        return cartList.size();
    }

    // Cuts the number off after two decimal places (no rounding).
    public static float onlyTwoDecimalPlaces(String number) {

        Log.e("number", number);

        StringBuilder sbFloat = new StringBuilder(number);
        int start = sbFloat.indexOf(".");

        // Text with no decimal point, such as an int quantity "3", is parsed whole.
        if (start < 0)
            return new Float(sbFloat.toString());
        // end is one past the second digit after the point.
        int end = start + 3;

        // A shorter fraction such as ".0" keeps what it has instead of running past the end of the
        // text.
        if (end > sbFloat.length() - 1)
            end = sbFloat.length();
        String twoPlaces = sbFloat.substring(start, end);
        sbFloat.replace(start, sbFloat.length(), twoPlaces);

        return new Float(sbFloat.toString());


    }

    /**
     * Sums every entry with a non-zero quantity into the order summary: the gross item total
     * (quantity times edit price), the taxable total (net unit price times quantity), the discount
     * (per-unit discount times quantity), the GST total and the total quantity. Each product is
     * truncated to two decimals before it is added. The payable amount then adds the delivery and
     * additional charges read from their views, and the callback fires.
     */
    void setTotalForAllItems() {
        // Clearing these first leaves tv_item_total empty when no entry has a quantity, and
        // tv_taxes_amt empty when the list is empty.
        tv_item_total.setText("");
        tv_taxes_amt.setText("");
        double total1 = 0, totalTaxAmount = 0, totalPayable = 0, totalDiscount = 0, totalGST = 0;
        int totalQty = 0;
        double discount;
        tv_topay.setText("");
        Log.e("cart_size", String.valueOf(cartList.size()));
        for (int i = 0; i < cartList.size(); i++) {
            // Entries with quantity 0 add nothing to any sum.
            if (cartList.get(i).getEditQty() != 0) {
                totalGST = totalGST + cartList.get(i).getGstTotal();
                totalQty = totalQty + cartList.get(i).getEditQty();
                double tax = cartList.get(i).getTaxes() * (cartList.get(i).getEditQty());
                totalTaxAmount = totalTaxAmount + onlyTwoDecimalPlaces(String.valueOf(tax));
                discount = (cartList.get(i).getDiscount()) * (cartList.get(i).getEditQty());
                totalDiscount = totalDiscount + onlyTwoDecimalPlaces(String.valueOf(discount));
                double t = onlyTwoDecimalPlaces(String.valueOf((cartList.get(i).getEditQty()))) * onlyTwoDecimalPlaces(String.valueOf(cartList.get(i).getEditPrice()));
                total1 = total1 + t;

                tv_item_total.setText(context.getResources().getString(R.string.rs) + " " + onlyTwoDecimalPlaces(String.valueOf(total1)));
            }
            Log.e("totalQty", String.valueOf(totalQty));
            Log.e("totalTaxAmount", String.valueOf(totalTaxAmount));
            Log.e("totalDiscount11", String.valueOf(totalDiscount));


            // These views are rewritten on each pass, so after the loop they hold the full sums.
            // On an empty list, tv_discount keeps its old text and tv_taxes_amt stays empty, while
            // the quantity and GST views are reset to 0 below.
            tv_gst_total.setText("" + onlyTwoDecimalPlaces(String.valueOf(totalGST)));
            tv_taxes_amt.setText("" + onlyTwoDecimalPlaces(String.valueOf(totalTaxAmount)));
            tv_discount.setText("" + onlyTwoDecimalPlaces(String.valueOf(totalDiscount)));
            tv_total_qty.setText("" + totalQty);

        }
        if (cartList.size() == 0) {
            tv_total_qty.setText("0");
            tv_gst_total.setText("0");
        }


        // The payable amount is the taxable total plus GST plus delivery plus additional charges,
        // e.g. 900 + 72 + 50 + 0 = 1022. It stays 0 when any of the four texts is empty, as
        // tv_taxes_amt is for an empty list; the delivery and additional charge texts must parse
        // as numbers.
        if (!tv_taxes_amt.getText().toString().trim().isEmpty() && !tv_gst_total.getText().toString().trim().isEmpty() && !tv_delivery_charges.getText().toString().isEmpty() && !tv_additional_charges.getText().toString().isEmpty()) {
            totalPayable = Float.parseFloat(tv_taxes_amt.getText().toString().trim()) + Float.parseFloat(tv_gst_total.getText().toString().trim()) + Float.parseFloat(tv_delivery_charges.getText().toString()) + Float.parseFloat(tv_additional_charges.getText().toString());

        }
        tv_topay.setText("" + onlyTwoDecimalPlaces(String.valueOf(totalPayable)));
        // Runs the callback after every recompute, including the ones started by the quantity
        // watcher and the dialogs.
        clickItem1.click();

    }

    /**
     * Works like setTotalForAllItems but adds each entry's per-unit discount once instead of times
     * the quantity, derives the taxable total as the gross total minus that discount, and leaves
     * tv_gst_total alone unless the list is empty.
     */
    void setTotalForAllItems11() {
        tv_item_total.setText("");
        tv_taxes_amt.setText("");
        double total1 = 0, totalTaxAmount, totalPayable = 0, totalDiscount = 0;
        int totalQty = 0;
        double discount;
        tv_topay.setText("");
        Log.e("cart_size", String.valueOf(cartList.size()));
        for (int i = 0; i < cartList.size(); i++) {
            if (cartList.get(i).getEditQty() != 0) {
                totalQty = totalQty + cartList.get(i).getEditQty();

                discount = cartList.get(i).getDiscount();
                totalDiscount = totalDiscount + onlyTwoDecimalPlaces(String.valueOf(discount));
                double t = onlyTwoDecimalPlaces(String.valueOf((cartList.get(i).getEditQty()))) * onlyTwoDecimalPlaces(String.valueOf(cartList.get(i).getEditPrice()));
                total1 = total1 + t;

                tv_item_total.setText(context.getResources().getString(R.string.rs) + " " + onlyTwoDecimalPlaces(String.valueOf(total1)));
            }

            // A running difference over the entries seen so far, e.g. a gross 600 with a discount
            // of 30 gives 570.
            totalTaxAmount = total1 - totalDiscount;
            Log.e("totalQty", String.valueOf(totalQty));
            Log.e("totalTaxAmount", String.valueOf(totalTaxAmount));
            Log.e("totalDiscount1155", String.valueOf(totalDiscount));
            tv_taxes_amt.setText("" + onlyTwoDecimalPlaces(String.valueOf(totalTaxAmount)));
            tv_discount.setText("" + onlyTwoDecimalPlaces(String.valueOf(totalDiscount)));
            tv_total_qty.setText("" + totalQty);

        }
        if (cartList.size() == 0) {
            tv_total_qty.setText("0");
            tv_gst_total.setText("0");
        }


        // The same payable rule as setTotalForAllItems, using whatever text tv_gst_total last
        // received.
        if (!tv_taxes_amt.getText().toString().trim().isEmpty() && !tv_gst_total.getText().toString().trim().isEmpty() && !tv_delivery_charges.getText().toString().isEmpty() && !tv_additional_charges.getText().toString().isEmpty()) {
            totalPayable = Float.parseFloat(tv_taxes_amt.getText().toString().trim()) + Float.parseFloat(tv_gst_total.getText().toString().trim()) + Float.parseFloat(tv_delivery_charges.getText().toString()) + Float.parseFloat(tv_additional_charges.getText().toString());

        }
        tv_topay.setText("" + onlyTwoDecimalPlaces(String.valueOf(totalPayable)));
        clickItem1.click();

    }

    /**
     * Notifies the hosting code that quantities or totals have changed; the call carries no
     * arguments.
     */
    public interface clickItem {
        void click();
    }


    /**
     * Caches the row's views, looked up once when the holder is created.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        TextView tv_id, tvItemName, tvPrice, tvOPrice, tv_minus, tv_add, tv_gst, tv_add_discount, tv_discount_price, tv_tax_price, tv_add_gst,
                tv_gst_price, tvTotal, tv_product_code, tv_hsn_code;
        /**
         * An EditText, so the quantity can be typed as well as stepped; every change goes through
         * the quantity watcher.
         */
        EditText tvQty;
        /**
         * The quantity watcher attached by the last bind of this holder; onBindViewHolder removes
         * it before rebinding, so an old watcher does not answer for a new position.
         */
        TextWatcher qtyWatcher;
        ImageView iv_product_img;

        public ViewHolder1(@NonNull View itemView) {
            super(itemView);

            tv_id = itemView.findViewById(R.id.tv_id);
            tv_product_code = itemView.findViewById(R.id.tv_product_code);
            tv_hsn_code = itemView.findViewById(R.id.tv_hsn_code);
            tvItemName = itemView.findViewById(R.id.tv_item_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvQty = itemView.findViewById(R.id.tv_qty);
            // tvOPrice is the view with id tv_original_price and shows the line's edit total, not
            // the unit price.
            tvOPrice = itemView.findViewById(R.id.tv_original_price);
            tv_minus = itemView.findViewById(R.id.tv_minus);
            tv_add = itemView.findViewById(R.id.tv_add);
            tv_gst = itemView.findViewById(R.id.tv_gst);
            tv_add_discount = itemView.findViewById(R.id.tv_add_discount);
            tv_discount_price = itemView.findViewById(R.id.tv_discount_price);
            tv_tax_price = itemView.findViewById(R.id.tv_tax_price);
            tv_add_gst = itemView.findViewById(R.id.tv_add_gst);
            tv_gst_price = itemView.findViewById(R.id.tv_gst_price);
            tvTotal = itemView.findViewById(R.id.tv_total);
            iv_product_img = itemView.findViewById(R.id.iv_product_img);

        }

    }
}
