/*
 * Shows song lyrics as a scrollable list of lines. setData splits the lyrics into LyricLine
 * objects, then createUI builds an AILyricsAdapter over them and attaches it to the fragment's
 * RecyclerView, and the scroll methods move that list. createUI does nothing while the list is
 * empty. So either the lyrics are set before the view is built, or setDataAndCreate is called
 * after onViewCreated has stored the root view.
 */
package com.telrevo.karaoke.ai;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.objects.CameraConfig;
import com.telrevo.karaoke.remoteconfig.RCLSnip;
import com.telrevo.karaoke.remoteconfig.RemoteConfigLocalUtilities;
import com.telrevo.karaoke.trim.LyricLine;
import com.telrevo.karaoke.trim.LyricsTrimItemClickListener;
import com.telrevo.karaoke.ui.SmoothLinearLayoutManager;

import java.util.ArrayList;

public class AIFragment extends Fragment
{
	private RecyclerView recyclerView = null;
	private AILyricsAdapter aiAdapter = null;
	private ArrayList<LyricLine> data = new ArrayList<>();
	private int style = AILyricsAdapter.STYLE_DEFAULT;
	private Context context;
	/**
	 * Start and end line indexes; -1 means not set, and createUI then uses 0.
	 */
	private int startIndex = -1;
	private int endIndex = -1;
	private RCLSnip rclSnip;
	private CameraConfig cameraConfig = null;
	private View rootView;

	public AIFragment() {}

	/**
	 * Stores the caller's context, line range and camera config, and loads the snip settings from
	 * remote config.
	 */
	public AIFragment(Context context, int startIndex, int endIndex, CameraConfig cameraConfig)
	{
		this.context = context;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.cameraConfig = cameraConfig;

		this.rclSnip = RemoteConfigLocalUtilities.getRCLSnip(context);
	}

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
	{
		View view = layoutInflater.inflate(R.layout.ai_fragment, viewGroup, false);

		this.createUI(view);

		return view;
	}

	/**
	 * Returns early without data, so a view inflated before setData stays empty until
	 * setDataAndCreate runs.
	 */
	private void createUI(View view)
	{
		if ((this.data == null) || this.data.isEmpty())
		{
			return;
		}

		// -1 means the index is not set
		int start = ((this.startIndex != -1) && (this.data.size() > this.startIndex))
						? this.startIndex
						: 0;

		// As with start, an unset index or one not below the line count becomes 0; for example,
		// with 5 lines an index of 7 gives 0.
		int end = ((this.endIndex != -1) && (this.data.size() > this.endIndex))
						? this.endIndex
						: 0;

		// Style must be set here, before any rows exist, because the adapter picks the row layout
		// when it creates a row.
		this.aiAdapter = new AILyricsAdapter(this.context, this.data, start, end, 0);
		this.aiAdapter.setStyle(this.style);

		RecyclerView previousRecyclerView = this.recyclerView;
		this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_ai);
		this.recyclerView.setHasFixedSize(false);

		SmoothLinearLayoutManager smoothLinearLayoutManager = new SmoothLinearLayoutManager(this.context);
		this.recyclerView.setLayoutManager(smoothLinearLayoutManager);
		this.recyclerView.setNestedScrollingEnabled(true);
		// The touch listener is added only when the RecyclerView instance has changed, so calling
		// createUI again on the same view does not stack listeners.
		if (previousRecyclerView != this.recyclerView)
		{
			this.recyclerView.addOnItemTouchListener(new LyricsTrimItemClickListener(new LyricsTrimItemClickListener.OnLyricsTrimItemClickListener()
			{
				@Override
				public void setTouchStateByPosition(int position) {}
				@Override
				public void onLineDrag(int position) {}
			}));
		}

		this.recyclerView.setAdapter(this.aiAdapter);

		// Opens the list at the start line.
		if (this.data.size() > start)
		{
			this.recyclerView.scrollToPosition(start);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle saveInstance)
	{
		super.onViewCreated(view, saveInstance);

		// Kept so that setDataAndCreate can rebuild the list in this view later.
		this.rootView = view;
	}

	/**
	 * Replaces the lines with one LyricLine per newline-separated row; empty lyrics leave the
	 * current lines untouched. For rows T, A, B, lyrics version 1 keeps all three and any other
	 * version keeps only A and B.
	 */
	public AIFragment setData(String songLyrics, int lyricsVersion)
	{
		if (!Utilities.isNotEmpty(songLyrics))
		{
			return this;
		}

		String[] lines = songLyrics.split("\n");

		data.clear();

		// version 1 keeps the first line, other versions skip it
		for (int i = (lyricsVersion == 1) ? 0 : 1;  i < lines.length; i++)
		{
			data.add(new LyricLine().setText(lines[i]));
		}

		return this;
	}

	/**
	 * Takes effect only the next time createUI builds the adapter.
	 */
	public void setStyle(int style)
	{
		this.style = style;
	}

	/**
	 * Relies on rootView, which is set in onViewCreated, so it must be called once the view
	 * exists.
	 */
	public void setDataAndCreate(String songLyrics, int lyricsVersion)
	{
		if (!Utilities.isNotEmpty(songLyrics))
		{
			return;
		}

		this.setData(songLyrics, lyricsVersion);

		this.createUI(this.rootView);
	}

	/**
	 * Also reloads the snip settings for the new context.
	 */
	public AIFragment setContext(Context context)
	{
		this.context = context;
		this.rclSnip = RemoteConfigLocalUtilities.getRCLSnip(context);

		return this;
	}

	public AIFragment setCameraConfig(CameraConfig cameraConfig)
	{
		this.cameraConfig = cameraConfig;

		return this;
	}

	public void scrollToFirstLine()
	{
		try
		{
			if ((this.recyclerView == null) || (this.recyclerView.getLayoutManager() == null))
			{
				Log.d("ai_log", "scroll NULL");
				return;
			}

			int firstVisiblePosition = 0;

			LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
			if (layoutManager.getItemCount() > firstVisiblePosition)
			{
				this.recyclerView.smoothScrollToPosition(firstVisiblePosition);
			}
		}
		catch (Exception ignored) {}
	}

	public void scrollToNextLine()
	{
		try
		{
			if ((this.recyclerView == null) || (this.recyclerView.getLayoutManager() == null))
			{
				Log.d("ai_log", "scroll NULL");
				return;
			}

			LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
			int topLineOffset = 1;
			int lastVisiblePosition = layoutManager.findLastVisibleItemPosition() + topLineOffset;

			if (layoutManager.getItemCount() > lastVisiblePosition)
			{
				this.recyclerView.smoothScrollToPosition(lastVisiblePosition);
			}
		}
		catch (Exception ignored) {}
	}
}
