/*
 * Binds LyricLine items to rows holding one TextView, in one of two looks chosen by style. The
 * default look is one; the show-lyrics look uses a separate row layout, smaller text and white
 * colour. Lines written as {CHORUS} or {VERSE} are shown as captions with the braces removed.
 */
package com.telrevo.karaoke.ai;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;
import com.telrevo.karaoke.trim.LyricLine;

import java.util.ArrayList;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class AILyricsAdapter extends RecyclerView.Adapter<AILyricsAdapter.ViewHolder>
{
	public static final int STYLE_DEFAULT = 0;
	public static final int STYLE_AI_SHOW_LYRICS = 1;

	public static final float NO_ALPHA = 1.0f;
	public static final float WITH_ALPHA = 0.25f;

	private Context context;
	private ArrayList<LyricLine> data;
	private int currentTab;
	private int start;
	private int end;
	private int style = STYLE_DEFAULT;

	public AILyricsAdapter(Context context, ArrayList<LyricLine> data, int start, int end, int currentTab)
	{
		this.context = context;
		this.data = data;
		this.start = start;
		this.end = end;
		this.currentTab = currentTab;
	}

	public class ViewHolder extends RecyclerView.ViewHolder
	{
		public TextView text;

		public ViewHolder(View view)
		{
			super(view);

			text = (TextView) view.findViewById(R.id.text);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

		View view = layoutInflater.inflate(((this.style == STYLE_AI_SHOW_LYRICS)
			? R.layout.item_ai_lyrics_line_left
			: R.layout.item_ai_lyrics_line), parent, false);

		return new ViewHolder(view);
	}

	@SuppressLint({"SetTextI18n"})
	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int listPosition)
	{
		// Reads by the holder's absolute adapter position rather than listPosition; a null entry
		// is drawn as an empty line.
		LyricLine lyricLine = this.data.get(viewHolder.getAbsoluteAdapterPosition());

		if (lyricLine == null)
		{
			lyricLine = new LyricLine();
		}

		// section markers are shown as captions
		if ((lyricLine.getText() != null)
			&& (lyricLine.getText().equals("{CHORUS}") || lyricLine.getText().equals("{VERSE}")))
		{
			// In show-lyrics style a caption has no background and two leading newlines to set it
			// apart; the default style gives it a green rounded background. Both styles use 12sp.
			String prefixCaption = "";
			if (this.style != STYLE_AI_SHOW_LYRICS)
			{
				viewHolder.text.setBackgroundResource(R.drawable.border_rounded_green_full);
				viewHolder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			}
			else
			{
				viewHolder.text.setBackgroundResource(0);
				viewHolder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

				prefixCaption = "\n\n";
			}

			String caption = lyricLine.getText().replace("{", "").replace("}", "");

			if (Utilities.isNotEmpty(caption))
			{
				viewHolder.text.setText(prefixCaption + caption);
			}
			else
			{
				viewHolder.text.setText("");
			}
		}
		else
		{
			// Background and text size are set on every bind because rows are recycled, and a
			// caption's styling would otherwise carry over to a plain line.
			viewHolder.text.setBackgroundResource(0);

			String text = lyricLine.getText();

			if (Utilities.isNotEmpty(text))
			{
				viewHolder.text.setText(text);
			}
			else
			{
				viewHolder.text.setText("");
			}

			// Plain lines are 18sp in show-lyrics style and 20sp by default.
			viewHolder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, (this.style == STYLE_AI_SHOW_LYRICS) ? 18.0f : 20.0f);
		}

		if (this.style != STYLE_AI_SHOW_LYRICS)
		{
			viewHolder.text.setTextColor(this.context.getColor(R.color.color_lyrics));
		}
		else
		{
			viewHolder.text.setTextColor(this.context.getColor(R.color.white));
		}
	}

	@Override
	public int getItemCount()
	{
		// Zero for a null or empty list.
		return (this.data != null) && (this.data.size() > 0)
			? this.data.size()
			: 0;
	}

	public int getStart() { return start; }

	public int getEnd() { return end; }

	public void setStyle(int style)
	{
		this.style = style;
	}
}
