/*
 * Stand-in for pokercc's expandable RecyclerView adapter, which no registry here serves: only the
 * members that the app calls. Each group is a row followed, while it is expanded, by its children;
 * a tap on a group row expands or collapses it.
 */
package pokercc.android.expandablerecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ExpandableAdapter<VH extends ExpandableAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final int GROUP_VIEW_TYPE = 1;
    private static final int CHILD_VIEW_TYPE = -1;
    private static final long ANIM_DURATION = 300;

    private final Set<Integer> expandedGroups = new HashSet<>();

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupPosition);

    public abstract boolean isGroup(int viewType);

    protected abstract VH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateChildViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindGroupViewHolder(VH holder, int groupPosition, boolean expand, List<?> payloads);

    protected abstract void onBindChildViewHolder(VH holder, int groupPosition, int childPosition, List<?> payloads);

    protected void onGroupViewHolderExpandChange(VH holder, int groupPosition, long animDuration, boolean expand) {
    }

    public boolean isExpand(int groupPosition) {
        return expandedGroups.contains(groupPosition);
    }

    /** Returns {group, child} for an adapter position; child is -1 on a group row. */
    private int[] locate(int position) {
        for (int group = 0; group < getGroupCount(); group++) {
            if (position == 0) {
                return new int[]{group, -1};
            }
            position--;
            int children = isExpand(group) ? getChildCount(group) : 0;
            if (position < children) {
                return new int[]{group, position};
            }
            position -= children;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            count += 1 + (isExpand(group) ? getChildCount(group) : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? GROUP_VIEW_TYPE : CHILD_VIEW_TYPE;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return isGroup(viewType) ? onCreateGroupViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        int[] place = locate(position);
        if (place[1] >= 0) {
            onBindChildViewHolder(holder, place[0], place[1], payloads);
            return;
        }
        int group = place[0];
        onBindGroupViewHolder(holder, group, isExpand(group), payloads);
        holder.itemView.setOnClickListener(v -> {
            boolean expand = !isExpand(group);
            int first = holder.getAdapterPosition() + 1;
            if (expand) {
                expandedGroups.add(group);
                notifyItemRangeInserted(first, getChildCount(group));
            } else {
                expandedGroups.remove(group);
                notifyItemRangeRemoved(first, getChildCount(group));
            }
            onGroupViewHolderExpandChange(holder, group, ANIM_DURATION, expand);
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
