package com.selritra.longran.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseRecyclerAdapterTest {

	static class Adapter extends BaseRecyclerAdapter<String, RecyclerView.ViewHolder> {
		Adapter() {
			super(RuntimeEnvironment.getApplication());
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new RecyclerView.ViewHolder(new View(parent.getContext())) {
			};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		}
	}

	@Test
	public void addToFirstPutsTheBatchReversedBeforeTheOldItems() {
		Adapter adapter = new Adapter();
		adapter.add(Arrays.asList("x"));
		adapter.addToFirst(Arrays.asList("a", "b"));
		assertEquals(Arrays.asList("b", "a", "x"), adapter.getItemArrayLists());
	}

	@Test
	public void deletingSeveralIndexesRemovesFromTheHighestDownAndHonoursTheVeto() {
		Adapter adapter = new Adapter();
		adapter.add(Arrays.asList("a", "b", "c", "d"));
		adapter.setOnDeleteListener(index -> index != 2);
		adapter.deleteForIndex(new int[] {3, 0, 2, 9});
		assertEquals(Arrays.asList("b", "c"), adapter.getItemArrayLists());
	}
}
