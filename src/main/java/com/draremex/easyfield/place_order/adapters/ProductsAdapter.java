/*
 * Binds a list of products into order rows, each showing product details, a quantity field with
 * plus and minus buttons and a tappable price, and writes the edited quantity, price and line
 * total back into each product object. Every quantity or price change recomputes the row total as
 * quantity times price, stores it with setEditTotal, then calls setTotalForAllItems, which sums
 * every stored line total into the summary TextView given to the constructor. Tapping a row opens
 * a bottom sheet that mirrors that row's quantity, price and total, and its controls write through
 * to the row's own views. Price edits go through a modal dialog opened from either the row or the
 * sheet. All numeric text is cut to two decimals by onlyTwoDecimalPlaces before use, and
 * filterList swaps in a new list and rebinds every row.
 */
package com.draremex.easyfield.place_order.adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.draremex.easyfield.R;
import com.draremex.easyfield.place_order.model.Products;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ViewHolder1> {

    /**
     * Indexed by adapter position together with categoryNameList, so both lists must stay aligned;
     * filterList replaces this reference, after which totals cover only the new list.
     */
    ArrayList<Products> productList;
    int counter = 0;
    /**
     * Summary view owned by the caller; setTotalForAllItems overwrites its text with the grand
     * total of all stored line totals.
     */
    TextView tv_items_and_price;
    RecyclerView rvProducts;
    double total;
    /**
     * One category label per product at the same position; an empty string hides the label, and a
     * shorter list than productList makes binding throw IndexOutOfBoundsException.
     */
    List<String> categoryNameList;
    private Context context;
    /**
     * Search text from the last filterList call, written only to the log by the quantity watchers.
     */
    String search = "";
    checkVisible checkVisible1;
    /**
     * Fetched again on every bind; the keyboard toggles in the field listeners and dialogs use it,
     * and those are reachable only from rows that have been bound.
     */
    private InputMethodManager imm;

    private boolean isFirstTimeCall = true;

    /**
     * Returning the position gives every row its own view type, so RecyclerView only hands a
     * holder back to the position it was created for, and the listeners attached in
     * onBindViewHolder always see that position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Keeps references rather than copies, so the setEditQty, setEditPrice and setEditTotal calls
     * made here change the same Products objects the caller holds.
     */
    public ProductsAdapter(Context context, ArrayList<Products> productList, TextView tv_items_and_price, double total, RecyclerView rvProducts, List<String> categoryNameList, checkVisible checkVisible1) {
        this.context = context;
        this.productList = productList;
        this.tv_items_and_price = tv_items_and_price;
        this.total = total;
        this.rvProducts = rvProducts;
        this.categoryNameList = categoryNameList;
        this.checkVisible1 = checkVisible1;
    }

    @NonNull
    @Override
    public ViewHolder1 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.order_product_item, parent, false);
        return new ViewHolder1(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder1 holder, @SuppressLint("RecyclerView") int position) {

        // Needed before any listener below runs, since the focus, Done and dialog handlers all
        // toggle or hide the keyboard through it.
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        holder.tv_id.setText(productList.get(position).getProductId());
        holder.tv_item_name.setText(productList.get(position).getName());
        holder.tv_product_code.setText("Product Code : "+productList.get(position).getProductCode());
        holder.tv_hsn_code.setText("HSN Code : "+productList.get(position).getHsnCode());
        holder.tv_cat_name.setText(categoryNameList.get(position));
        // GST text is put into the row but the view is kept hidden.
        holder.tv_gst.setText(productList.get(position).getGst());
        holder.tv_gst.setVisibility(View.GONE);

        // An empty category name hides the label entirely rather than showing a blank line.
        if(categoryNameList.get(position).isEmpty())
        {
            holder.tv_cat_name.setVisibility(View.GONE);
        }else
        {
            holder.tv_cat_name.setVisibility(View.VISIBLE);
        }


        // The row's text watcher acts only while this field has focus, so this programmatic fill
        // on rebind does not write back into the product.
        holder.ed_cart_item_count.setText(productList.get(position).getEditQty());

        holder.edPrice.setText(productList.get(position).getEditPrice());

        // editQty and editPrice must both be numeric and non-empty here, or the float parse
        // throws; for quantity "3" and price "12.5" the row total is 3.0 × 12.5 = 37.5.
        float priceTotal = onlyTwoDecimalPlaces(holder.ed_cart_item_count.getText().toString()) * onlyTwoDecimalPlaces(holder.edPrice.getText().toString());

        // The float is turned back into text and cut to two decimals again, so 37.5 shows as
        // "Total : 37.5".
        holder.tvTotal.setText("Total : " + onlyTwoDecimalPlaces(String.valueOf(priceTotal)));

        // Integer.parseInt requires a whole number; a quantity such as "2.5" throws
        // NumberFormatException at this point.
        counter = Integer.parseInt(holder.ed_cart_item_count.getText().toString());

        RequestOptions requestOptions = new RequestOptions();
        // Images are centre-cropped and then given rounded corners of 13 pixels.
        requestOptions = requestOptions.transforms(new CenterCrop(), new RoundedCorners(13));

        // Both memory and disk caching are turned off, so the image is fetched again on every
        // bind, with the launcher icon shown until it arrives.
        Glide.with(context).load(productList.get(position).getImage()).skipMemoryCache(true).placeholder(R.mipmap.ic_launcher).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.ivResturantImg);


        // Plus reads the current field text, adds one and recomputes the line total; an empty
        // field is set to "1" and editQty becomes "1", while editTotal and the summary keep their
        // previous values.
        holder.tvPlus.setOnClickListener(view -> {

            if (!holder.ed_cart_item_count.getText().toString().isEmpty()) {
                Log.e("PRice", holder.edPrice.getText().toString());
                int count1 = Integer.parseInt(String.valueOf(holder.ed_cart_item_count.getText()));
                count1++;
                // If the field has focus, this setText also runs the row's text watcher, which
                // stores the same quantity and total just before the lines below do.
                holder.ed_cart_item_count.setText("" + count1);

                // For a count going from 2 to 3 at price "10.5", total1 is 3 × 10.5 = 31.5 and
                // editTotal becomes "31.5".
                float total1 = Integer.parseInt(holder.ed_cart_item_count.getText().toString()) * onlyTwoDecimalPlaces((holder.edPrice.getText().toString()));
                holder.tvTotal.setText("Total : " + onlyTwoDecimalPlaces(String.valueOf(total1)));

                productList.get(position).setEditTotal(String.valueOf(onlyTwoDecimalPlaces((String.valueOf(total1)))));

                // Runs after setEditTotal so the grand total already includes this row's new
                // value.
                setTotalForAllItems();


                counter = Integer.parseInt(holder.ed_cart_item_count.getText().toString());

                // Keeps the cursor after the last digit, since setText moves it to the start.
                holder.ed_cart_item_count.setSelection(holder.ed_cart_item_count.getText().length());

            } else {
                holder.ed_cart_item_count.setText("1");
            }

            //for get quantity of product
            productList.get(position).setEditQty(holder.ed_cart_item_count.getText().toString());


        });

        // Minus never goes below zero: at 0 the count, total and summary are left as they are,
        // though editQty is still rewritten with the same text. An empty field makes the click do
        // nothing.
        holder.tvMinus.setOnClickListener(view -> {
            if (!holder.ed_cart_item_count.getText().toString().isEmpty()) {
                int count1 = Integer.parseInt(String.valueOf(holder.ed_cart_item_count.getText()));
                if (count1 != 0) {
                    count1--;
                    holder.ed_cart_item_count.setText("" + count1);

                    float total1 = Integer.parseInt(holder.ed_cart_item_count.getText().toString()) * onlyTwoDecimalPlaces((holder.edPrice.getText().toString()));
                    productList.get(position).setEditTotal(String.valueOf(onlyTwoDecimalPlaces((String.valueOf(total1)))));
                    holder.tvTotal.setText("Total : " + onlyTwoDecimalPlaces(String.valueOf(total1)));

                    counter = Integer.parseInt(holder.ed_cart_item_count.getText().toString());

                    setTotalForAllItems();


                }

                Log.i("TOTTALL", String.valueOf(total));

                productList.get(position).setEditQty(holder.ed_cart_item_count.getText().toString());
                holder.ed_cart_item_count.setSelection(holder.ed_cart_item_count.getText().length());

            }
        });


        // String.matches tests the whole string as a regular expression, so the offer badge shows
        // only for exactly "yes"; "Yes" or "yes " hide it.
        if(productList.get(position).getIs_best_selling().matches("yes"))
        {
            holder.tv_offer.setVisibility(View.VISIBLE);
        }else
        {
            holder.tv_offer.setVisibility(View.GONE);
        }


        // An empty description hides the view; the text is set below in either case.
        if(!productList.get(position).getDesc().isEmpty()){
            holder.tv_desc.setVisibility(View.VISIBLE);

        }else
        {
            holder.tv_desc.setVisibility(View.GONE);
        }

        holder.tv_desc.setText(productList.get(position).getDesc());


        // When focus is lost, the cursor is hidden and the keyboard toggled; toggleSoftInput flips
        // the keyboard's current state rather than forcing one particular state.
        holder.ed_cart_item_count.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                Log.i("FOCUS", String.valueOf(b));
                if (!b) {
                    holder.ed_cart_item_count.clearFocus();
                    holder.ed_cart_item_count.setCursorVisible(false);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                } else {
                    holder.ed_cart_item_count.setCursorVisible(true);
                }
            }
        });


        holder.ed_cart_item_count.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done ends editing the same way as losing focus, whose listener has already flipped
                // the keyboard, so it hides rather than flips it, and consumes the action. Other
                // actions fall through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    holder.ed_cart_item_count.clearFocus();
                    holder.ed_cart_item_count.setCursorVisible(false);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });


        // Typed quantities flow into the product through this watcher, which runs only while the
        // field has focus, so text set by bind, the plus and minus buttons on an unfocused field,
        // or the bottom sheet is ignored here.
        holder.ed_cart_item_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
            @Override
            public void afterTextChanged(Editable s) {

                Log.e("get_search", search);

                if (holder.ed_cart_item_count.hasFocus()) {
                    if (!s.toString().isEmpty()) {


                        // Stored as typed, before the parse below, so editQty holds the text even
                        // if that parse then throws.
                        productList.get(position).setEditQty(String.valueOf(s));

                        // The text must parse as an int; for "4" at price "2.5" total1 is 4 × 2.5
                        // = 10.0 and the row shows "Total : 10.0".
                        float total1 = Integer.parseInt(s.toString()) * onlyTwoDecimalPlaces((holder.edPrice.getText().toString()));
                        holder.tvTotal.setText("Total : " + onlyTwoDecimalPlaces(String.valueOf(total1)));


                        productList.get(position).setEditTotal(String.valueOf(onlyTwoDecimalPlaces((String.valueOf(total1)))));

                        Log.e("get_pos", String.valueOf(holder.getAdapterPosition()));

                        // Recomputes the grand total from every product, not just this row,
                        // because other rows' editTotal values are included.
                        setTotalForAllItems();

                    } else {

                        // An empty field counts as quantity 0, for the row total and editQty alike.
                        productList.get(position).setEditQty("0");
                        // Evaluates to 0.0, stored as editTotal "0.0", so a cleared row
                        // contributes nothing to the grand total.
                        float total1 = 0 * onlyTwoDecimalPlaces((holder.edPrice.getText().toString()));
                        holder.tvTotal.setText("Total : " + onlyTwoDecimalPlaces(String.valueOf(total1)));

                        productList.get(position).setEditTotal(String.valueOf(onlyTwoDecimalPlaces((String.valueOf(total1)))));

                        setTotalForAllItems();


                    }
                }


            }
        });


        //for bottom sheet on item
        holder.itemView.setOnClickListener(view -> {

            // A new sheet is built on every tap; its views are filled from the row's current field
            // text and the product's stored price.
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
            bottomSheetDialog.setContentView(R.layout.bottom_add_to_bag_dialog1);


            ImageView iv_item_img = bottomSheetDialog.findViewById(R.id.iv_resturant_img);
            TextView tvTotal = bottomSheetDialog.findViewById(R.id.tv_total);
            TextView tvItemName = bottomSheetDialog.findViewById(R.id.tv_item_name);
            TextView tv_desc = bottomSheetDialog.findViewById(R.id.tv_desc1);
            TextView t1 = bottomSheetDialog.findViewById(R.id.tv_offer);
            TextView tvMinus = bottomSheetDialog.findViewById(R.id.tv_minus);
            TextView tvPlus = bottomSheetDialog.findViewById(R.id.tv_add);
            TextView ed_price = bottomSheetDialog.findViewById(R.id.ed_price);

            TextView tv_product_code = bottomSheetDialog.findViewById(R.id.tv_product_code);
            TextView tv_hsn_code = bottomSheetDialog.findViewById(R.id.tv_hsn_code);

            EditText ed_cart_item_count = bottomSheetDialog.findViewById(R.id.tv_cart_item_count);

            // Set before the sheet's own watcher is attached below, so filling the sheet does not
            // write anything back.
            ed_cart_item_count.setText(holder.ed_cart_item_count.getText().toString());

            // Taken from the product's editPrice, which every price OK handler updates together
            // with the row's price view.
            ed_price.setText(productList.get(position).getEditPrice());

            tv_product_code.setText("Product Code : "+productList.get(position).getProductCode());
            tv_hsn_code.setText("HSN Code : "+productList.get(position).getHsnCode());

            // Works like openPriceDialog, except that OK also writes the new price and line total
            // into the sheet's own price and total views.
            ed_price.setOnClickListener(view1 -> {

                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.edit_amount_popup);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(false);

                EditText edit_amt = (EditText) dialog.findViewById(R.id.edit_amt);
                edit_amt.setHint("Enter Price");
                ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
                Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
                Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);

                edit_amt.setText(holder.edPrice.getText().toString());

                Objects.requireNonNull(edit_amt).post(() -> {
                    edit_amt.requestFocus();
                });

                edit_amt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        Log.i("FOCUS", String.valueOf(hasFocus));
                        if (hasFocus) {
                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                            edit_amt.setSelection(edit_amt.getText().length());
                        } else {
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                        }

                    }
                });

                edit_amt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                            return true;
                        }
                        return false;
                    }
                });


                //it is use for hide keayboard && dismiss popup

                iv_close.setOnClickListener(view2 -> {
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                    dialog.dismiss();
                });


                btn_cancel.setOnClickListener(view13 -> {
                    dialog.dismiss();
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                });

                btn_ok.setOnClickListener(view12 -> {

                    if (!edit_amt.getText().toString().isEmpty()) {

                        holder.edPrice.setText(edit_amt.getText().toString());
                        // Keeps the sheet's price in step with the row's price view set just
                        // above.
                        ed_price.setText(edit_amt.getText().toString());
                        float priceTotal1 = 0;

                        if (!holder.ed_cart_item_count.getText().toString().isEmpty()) {
                            priceTotal1 = onlyTwoDecimalPlaces(holder.ed_cart_item_count.getText().toString()) * onlyTwoDecimalPlaces(holder.edPrice.getText().toString());
                            Log.e("priceTotal", String.valueOf(priceTotal1));

                        }

                        holder.tvTotal.setText("Total : " + onlyTwoDecimalPlaces(String.valueOf(priceTotal1)));
                        // This sheet total is written without the currency string that the sheet
                        // shows when first opened.
                        tvTotal.setText("Total : " + onlyTwoDecimalPlaces(String.valueOf(priceTotal1)));

                        productList.get(position).setEditPrice(edit_amt.getText().toString());
                        productList.get(position).setEditTotal(String.valueOf(onlyTwoDecimalPlaces(String.valueOf(priceTotal1))));

                        dialog.dismiss();

                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                        holder.edPrice.clearFocus();

                        setTotalForAllItems();
                    } else {
                        edit_amt.setError("Enter Price");
                        edit_amt.requestFocus();
                    }

                });


                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(lp);
                dialog.show();


            });

            // Unlike the row's watcher this one has no focus check, so every change, including
            // those set by the sheet's plus and minus buttons, writes through to the product, the
            // row and the summary.
            ed_cart_item_count.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
                @Override
                public void afterTextChanged(Editable s) {

                    Log.e("get_search", search);

                    if (!s.toString().isEmpty()) {

                        productList.get(position).setEditQty(String.valueOf(s));
                        // Mirrors the sheet's text into the row's field; the row's own watcher
                        // reacts to that only if the row field has focus.
                        holder.ed_cart_item_count.setText(String.valueOf(s));

                        float total1 = Integer.parseInt(s.toString()) * onlyTwoDecimalPlaces((holder.edPrice.getText().toString()));
                        holder.tvTotal.setText("Total : " + onlyTwoDecimalPlaces(String.valueOf(total1)));
                        tvTotal.setText("Total : " + onlyTwoDecimalPlaces(String.valueOf(total1)));


                        productList.get(position).setEditTotal(String.valueOf(onlyTwoDecimalPlaces((String.valueOf(total1)))));

                        Log.e("get_pos", String.valueOf(holder.getAdapterPosition()));

                        setTotalForAllItems();

                    } else {

                        // An empty sheet field puts "0" into the row's field and sets editTotal to
                        // "0.0"; editQty is not changed in this branch.
                        holder.ed_cart_item_count.setText("0");
                        float total1 = 0 * onlyTwoDecimalPlaces((holder.edPrice.getText().toString()));
                        holder.tvTotal.setText("Total : " + onlyTwoDecimalPlaces(String.valueOf(total1)));
                        tvTotal.setText("Total : " + onlyTwoDecimalPlaces(String.valueOf(total1)));

                        productList.get(position).setEditTotal(String.valueOf(onlyTwoDecimalPlaces((String.valueOf(total1)))));

                        setTotalForAllItems();


                    }


                }
            });


            // Reads the count from the row's field, not the sheet's; setting the sheet field fires
            // the sheet watcher, which stores editQty and editTotal and sums, and
            // setTotalForAllItems then runs once more before the totals are redrawn.
            tvMinus.setOnClickListener(view1 -> {

                if (!holder.ed_cart_item_count.getText().toString().isEmpty()) {
                    int count1 = Integer.parseInt(String.valueOf(holder.ed_cart_item_count.getText()));
                    if (count1 != 0) {
                        count1--;
                        holder.ed_cart_item_count.setText("" + count1);
                        ed_cart_item_count.setText("" + count1);

                        setTotalForAllItems();

                        float total1 = Integer.parseInt(holder.ed_cart_item_count.getText().toString()) * onlyTwoDecimalPlaces((holder.edPrice.getText().toString()));
                        holder.tvTotal.setText("Total : " + onlyTwoDecimalPlaces(String.valueOf(total1)));
                        tvTotal.setText("Total : " + onlyTwoDecimalPlaces(String.valueOf(total1)));

                        counter = Integer.parseInt(holder.ed_cart_item_count.getText().toString());


                    }

                    Log.i("TOTTALL", String.valueOf(total));


                    holder.ed_cart_item_count.setSelection(holder.ed_cart_item_count.getText().length());
                    ed_cart_item_count.setSelection(holder.ed_cart_item_count.getText().length());

                }

            });

            // Same flow as the sheet's minus without the zero floor; an empty row field sets both
            // fields to "1", and the sheet watcher then stores quantity 1 with its line total.
            tvPlus.setOnClickListener(view12 -> {
                if (!holder.ed_cart_item_count.getText().toString().isEmpty()) {


                    Log.e("PRice", holder.edPrice.getText().toString());

                    int count1 = Integer.parseInt(String.valueOf(holder.ed_cart_item_count.getText()));
                    count1++;
                    holder.ed_cart_item_count.setText("" + count1);
                    ed_cart_item_count.setText("" + count1);

                    float total1 = Integer.parseInt(holder.ed_cart_item_count.getText().toString()) * onlyTwoDecimalPlaces((holder.edPrice.getText().toString()));
                    holder.tvTotal.setText("Total : " + onlyTwoDecimalPlaces(String.valueOf(total1)));
                    tvTotal.setText("Total : " + onlyTwoDecimalPlaces(String.valueOf(total1)));

                    setTotalForAllItems();

                    counter = Integer.parseInt(holder.ed_cart_item_count.getText().toString());


                    holder.ed_cart_item_count.setSelection(holder.ed_cart_item_count.getText().length());
                    ed_cart_item_count.setSelection(holder.ed_cart_item_count.getText().length());

                } else {
                    holder.ed_cart_item_count.setText("1");
                    ed_cart_item_count.setText("1");

                }

            });

            tvItemName.setText(productList.get(position).getName());
            tv_desc.setText(productList.get(position).getDesc());

            // INVISIBLE rather than GONE, so the badge keeps its space in the sheet layout even
            // when hidden.
            if(productList.get(position).getIs_best_selling().matches("yes"))
            {
                t1.setVisibility(View.VISIBLE);
            }else
            {
                t1.setVisibility(View.INVISIBLE);
            }

            // An empty row field counts as quantity 0; for quantity 2 and price "7.5" the sheet
            // opens showing "Total : " plus the currency string and "15.0".
            int qty = 0;
            if (!holder.ed_cart_item_count.getText().toString().isEmpty()) {
                qty = Integer.parseInt(holder.ed_cart_item_count.getText().toString());
            }

            float price = onlyTwoDecimalPlaces(holder.edPrice.getText().toString());
            float total = qty * price;
            tvTotal.setText("Total : " + context.getResources().getString(R.string.rs) + onlyTwoDecimalPlaces(String.valueOf(total)));

            RequestOptions requestOptions1 = new RequestOptions();
            requestOptions1 = requestOptions1.transforms(new CenterCrop(), new RoundedCorners(13));


            Glide.with(context).load(productList.get(position).getImage()).skipMemoryCache(true).placeholder(R.mipmap.ic_launcher).apply(requestOptions1).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_item_img);

            bottomSheetDialog.show();

        });

        // Tapping the row's price opens the same edit dialog without going through the bottom
        // sheet.
        holder.edPrice.setOnClickListener(view -> openPriceDialog(holder,position));

    }

    /**
     * Shows a modal price editor for one row; with cancelling turned off, it closes only through
     * the close icon, Cancel, or OK with a non-empty price.
     */
    private void openPriceDialog(ViewHolder1 holder,int position)
    {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.edit_amount_popup);
        // The transparent window background lets the popup layout draw its own shape.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);

        EditText edit_amt = (EditText) dialog.findViewById(R.id.edit_amt);
        edit_amt.setHint("Enter Price");
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);

        // Prefilled with the row's current price so OK with no edits keeps it.
        edit_amt.setText(holder.edPrice.getText().toString());

        // Posting defers the focus request until the field's message queue runs it, after the
        // dialog has been set up, and that focus then triggers the keyboard through the listener
        // below.
        Objects.requireNonNull(edit_amt).post(() -> {
            edit_amt.requestFocus();
        });

        edit_amt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Log.i("FOCUS", String.valueOf(hasFocus));
                if (hasFocus) {
                    // SHOW_FORCED brings the keyboard up, and the cursor moves to the end so the
                    // price can be edited from the right.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    edit_amt.setSelection(edit_amt.getText().length());
                } else {
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }

            }
        });

        edit_amt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done only toggles the keyboard and consumes the action; the dialog stays open
                // until OK, Cancel or the close icon is pressed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    return true;
                }
                return false;
            }
        });


        //it is use for hide keayboard && dismiss popup

        iv_close.setOnClickListener(view2 -> {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

            dialog.dismiss();
        });


        btn_cancel.setOnClickListener(view13 -> {
            dialog.dismiss();
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        });

        btn_ok.setOnClickListener(view12 -> {

            // An empty price shows an error and keeps the dialog open; otherwise the price is
            // stored exactly as typed and only the totals use the two-decimal cut.
            if (!edit_amt.getText().toString().isEmpty()) {

                holder.edPrice.setText(edit_amt.getText().toString());
                float priceTotal = 0;

                if (!holder.ed_cart_item_count.getText().toString().isEmpty()) {

                    // For quantity "2" and price "12.505", the price is cut to 12.50, so
                    // priceTotal is 2 × 12.5 = 25.0, while editPrice keeps "12.505". An empty
                    // quantity leaves priceTotal at 0.
                    priceTotal = onlyTwoDecimalPlaces(holder.ed_cart_item_count.getText().toString()) * onlyTwoDecimalPlaces(holder.edPrice.getText().toString());
                    Log.e("priceTotal", String.valueOf(priceTotal));
                }

                holder.tvTotal.setText("Total : " + onlyTwoDecimalPlaces(String.valueOf(priceTotal)));

                productList.get(position).setEditPrice(edit_amt.getText().toString());
                productList.get(position).setEditTotal(String.valueOf(onlyTwoDecimalPlaces(String.valueOf(priceTotal))));

                dialog.dismiss();

                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                holder.edPrice.clearFocus();

                // Runs after setEditTotal so the grand total includes the new price.
                setTotalForAllItems();
            } else {
                edit_amt.setError("Enter Price");
                edit_amt.requestFocus();
            }

        });


        // The attributes are copied and changed before show so the popup spans the screen width
        // and is as tall as its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }


    /**
     * Rebuilds the grand total from scratch on each call. Every product's editTotal must be a
     * numeric string or the parse throws, and an empty list leaves the summary text empty.
     */
    void setTotalForAllItems()
    {

        tv_items_and_price.setText("");

        BigDecimal total = BigDecimal.ZERO;
        int qtyTotal = 0;


        for (Products products : productList) {
            Log.e("edit_total", products.getEditTotal());
            // Summed in decimal, so 0.29 adds as 0.29 and not as the float's binary digits.
            total = total.add(new BigDecimal(String.valueOf(onlyTwoDecimalPlaces(products.getEditTotal()))));
            // Written on each pass, so the text left after the last product is the grand total.
            tv_items_and_price.setText("" + onlyTwoDecimalPlaces(total.toPlainString()));
            Log.e("List_TOTAL", String.valueOf(total));

            if(!products.getEditQty().isEmpty())
            {
                Log.e("item_total", products.getEditQty());
                qtyTotal += Integer.parseInt((products.getEditQty()));
                Log.e("TOTAL152", String.valueOf(qtyTotal));
            }

        }

    }

    void getTotalQuantity()
    {
        int qtyTotal = 0;


        for (Products products : productList) {
            if(!products.getEditQty().isEmpty())
            {
                    Log.e("item_total", products.getEditQty());
                    qtyTotal += Integer.parseInt((products.getEditQty()));
                    Log.e("TOTAL152", String.valueOf(qtyTotal));
            }

        }

    }

    /**
     * Cuts the text to at most two digits after the point, without rounding, then parses it. With
     * "12.345", the point is at 2 and end is 5, so ".34" replaces the tail and the result is
     * 12.34; with "12.3", end exceeds the length and is clamped, giving 12.3. Negative values are
     * cut toward zero, so "-1.999" becomes -1.99. Empty or non-numeric text throws
     * NumberFormatException.
     */
    public static float onlyTwoDecimalPlaces(String number) {

        Log.e("number", number);

        StringBuilder sbFloat  = new StringBuilder(number);
        int start = sbFloat.indexOf(".");

        if(start < 0)
        {
            // no decimal point: parse the number as it is
            return new Float(sbFloat.toString());
        }

        // Three characters past the point covers the point itself and two digits.
        int end = start + 3;

        // Clamps to the string's end when fewer than two digits follow the point; "5." yields "."
        // and parses as 5.0.
        if(end > sbFloat.length() - 1)
        {
            end = sbFloat.length();
        }

        String twoPlaces = sbFloat.substring(start,end);

        // Drops everything from the point onward and puts back only the point and the kept digits.
        sbFloat.replace(start, sbFloat.length(), twoPlaces );

        return new Float(sbFloat.toString());

    }

    public interface checkVisible
    {
        void check(int position, TextView visible) ;
    }

    /**
     * Replaces both index-aligned lists at once and rebinds every row, so later grand totals count
     * only the products in filteredList.
     */
    public void filterList(ArrayList<Products> filteredList, String search, List<String> categoryNameList) {
        productList = filteredList;
        this.search = search;
        this.categoryNameList = categoryNameList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // categoryNameList must have at least this many entries, since binding reads it at every
        // position.
        return productList.size();
    }

    /**
     * Looks up each row view once per holder; with one view type per position, each holder only
     * ever serves one position.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        EditText ed_cart_item_count;
        TextView tv_offer, tv_cat_name, tv_item_name, tv_product_code, tv_hsn_code, tv_id, tv_gst;
        TextView tv_desc, tvPlus, tvTotal, tvMinus, edPrice;
        ImageView ivResturantImg;


        public ViewHolder1(@NonNull View itemView) {
            super(itemView);

            tvMinus = itemView.findViewById(R.id.tv_minus);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_offer = itemView.findViewById(R.id.tv_offer);
            tv_cat_name = itemView.findViewById(R.id.tv_cat_name);
            tv_item_name = itemView.findViewById(R.id.tv_item_name);
            tvPlus = itemView.findViewById(R.id.tv_add);
            tvTotal = itemView.findViewById(R.id.tv_total);
            tv_gst = itemView.findViewById(R.id.tv_gst);
            tv_product_code = itemView.findViewById(R.id.tv_product_code);
            tv_hsn_code = itemView.findViewById(R.id.tv_hsn_code);
            tv_id = itemView.findViewById(R.id.tv_id);
            // The quantity field is an EditText found under the id tv_cart_item_count, the same id
            // the bottom sheet layout uses for its own quantity field.
            ed_cart_item_count = itemView.findViewById(R.id.tv_cart_item_count);
            ivResturantImg = itemView.findViewById(R.id.iv_resturant_img);
            edPrice = itemView.findViewById(R.id.ed_price);

        }
    }
}
