/*
 * Binds a list of categories to rows that are single text views. The row at the selected position
 * gets a purple background and white text; every other row gets gray with dark text. A tap stores
 * the tapped position, rebinds every row so only it stays highlighted, then passes that position
 * to the onClick callback. The constructor sets the first highlighted position.
 */
package com.draremex.easyfield.place_order.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draremex.easyfield.R;
import com.draremex.easyfield.place_order.model.Category;

import java.util.List;

/**
 * The strip of category names above the products; a tap marks the category and reports its
 * position.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private Context context;
    List<Category> categoryList;
    onClick click;
    /**
     * Position of the highlighted row. It is not checked against the list, so a value outside it,
     * such as -1, leaves every row gray.
     */
    int selected;

    public interface onClick {
        void click(int pos);
    }

    public CategoryAdapter(Context context, List<Category> categoryList, onClick click, int selected) {
        this.context = context;
        this.categoryList = categoryList;
        this.click = click;
        this.selected = selected;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.category_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_category.setText(categoryList.get(position).getCatName());
        // Both colours are set on every bind, so a recycled row that was highlighted turns gray
        // again.
        holder.tv_category.setBackgroundResource(position == selected ? R.drawable.rect_round1_purple : R.drawable.rect_round1_gray);
        holder.tv_category.setTextColor(position == selected ? 0xFFFFFFFF : 0xFF212121);
        holder.itemView.setOnClickListener(v -> {
            // getAdapterPosition gives the holder's current position rather than the position
            // captured at bind time, which can be stale after items change.
            selected = holder.getAdapterPosition();
            // A full refresh rebinds both the previously highlighted row and the new one.
            notifyDataSetChanged();
            // The callback runs after the highlight is updated and receives the same position that
            // was stored.
            click.click(selected);
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_category;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The inflated root is cast straight to TextView, so category_item's root must be a
            // TextView or this throws ClassCastException.
            tv_category = (TextView) itemView;
        }
    }
}
