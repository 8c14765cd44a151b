/*
 * Stand-in for intrusoft's sectioned RecyclerView (com.intrusoft.sectionedrecyclerview), which no
 * registry here serves: only the member that the app calls. A section hands out its child rows.
 */
package com.intrusoft.sectionedrecyclerview;

import java.util.List;

public interface Section<C> {
    List<C> getChildItems();
}
