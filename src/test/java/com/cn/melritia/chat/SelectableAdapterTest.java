/*
 * Checks an anonymous SelectableAdapter over three strings, running under a plain Application. Its
 * convert writes each item into the row's content description, and the selected and unselected
 * callbacks set the row's selected flag, so isSelected shows which callback getView chose.
 * Position 1 is selected before any row is built.
 */
package com.cn.melritia.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.cn.bravatix.adapter.ViewHolder;
import com.jj.mitao2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectableAdapterTest {

    @Test
    public void rowsAreFilledThroughConvertAndOnlyTheSelectedRowIsMarked() {
        Application context = RuntimeEnvironment.getApplication();
        // activity_about simply serves as the row layout to inflate; the test reads only the row's
        // root view.
        SelectableAdapter adapter = new SelectableAdapter(context, Arrays.asList("a", "b", "c"), R.layout.activity_about) {
            @Override
            public void convert(ViewHolder holder, Object item) {
                holder.getConvertView().setContentDescription((String) item);
            }

            @Override
            public void onItemSelected(ViewHolder holder, Object item) {
                holder.getConvertView().setSelected(true);
            }

            @Override
            public void onItemUnselected(ViewHolder holder, Object item) {
                holder.getConvertView().setSelected(false);
            }
        };
        FrameLayout parent = new FrameLayout(context);
        // The selection is set before the rows are built, so getView calls onItemSelected for
        // position 1 and onItemUnselected for positions 0 and 2.
        adapter.setSelectedPosition(1);

        View first = adapter.getView(0, null, parent);
        assertEquals("a", first.getContentDescription());
        assertFalse(first.isSelected());
        View second = adapter.getView(1, null, parent);
        assertEquals("b", second.getContentDescription());
        assertTrue(second.isSelected());

        // A recycled row keeps its view and holder and shows the new item.
        View recycled = adapter.getView(2, second, parent);
        assertSame(second, recycled);
        assertEquals("c", recycled.getContentDescription());
        assertFalse(recycled.isSelected());
        assertEquals(2, ((ViewHolder) recycled.getTag()).getPosition());

        // setData replaces the items, and the count goes from 3 to 1.
        adapter.setData(Arrays.asList("d"));
        assertEquals(1, adapter.getCount());
    }
}
