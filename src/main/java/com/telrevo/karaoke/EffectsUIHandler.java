/*
 * Builds and holds the effect buttons for the karaoke effect panels, as one list of Effect objects
 * per category. The constructor makes TOTAL_EFFECTS empty lists and fills them by category index.
 * The 3D list is copied from MyApplication; the voice, filter, duet and duet-edit entries are
 * built from drawables, resource sizes, strings and colours. The looks list starts empty and is
 * filled later by setLooksEffects or replaced through setListEffects, and both clear the target
 * list first. getListEffects hands out the stored lists, while getDuetEditEffect builds a separate
 * duet-edit list with one entry marked as selected.
 */
package com.telrevo.karaoke;

import android.content.Context;

import com.telrevo.karaoke.utils.DataUtils;
import com.telrevo.karaoke.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class EffectsUIHandler {
	/**
	 * One inner list per category, indexed by the category constants below. It is private,
	 * assigned only in the constructor and never set to null, so it exists for the whole life of
	 * an instance.
	 */
	private List<List<Effect>> mListEffects;
	/**
	 * Number of category lists the constructor creates. Every category index passed to
	 * getListEffects or setListEffects, or used by the constructor's get calls, must lie in
	 * 0..TOTAL_EFFECTS-1, or List.get throws IndexOutOfBoundsException.
	 */
	public int TOTAL_EFFECTS = 6;
	/**
	 * Category indices into mListEffects. The six values 0 to 5 are distinct and each is below
	 * TOTAL_EFFECTS. Each Effect also receives its category as a constructor argument, separate
	 * from the list it is stored in.
	 */
	public static int VOICE_EFFECT = 1;
	public static int LOOKS_EFFECT = 3;
	public static int DUET_EFFECT = 4;
	public static int DUET_EDIT_EFFECT = 5;
	public static int FILTER_EFFECT = 2;
	public static int THREE_D_EFFECT = 0;

	public static String THREE_D_EFFECT_LIVINGROOM = "Livingroom";
	public static String THREE_D_EFFECT_Far_3D = "Far 3D";
	public static String THREE_D_EFFECT_SUPER_3D = "Super 3D";
	public static String THREE_D_EFFECT_3D = "3D";
	public static String THREE_D_EFFECT_HALL1 = "Hall1";
	public static String THREE_D_EFFECT_HALL2 = "Hall2";
	public static String THREE_D_EFFECT_HALL3 = "Hall3";
	public static String THREE_D_EFFECT_ROOM = "Room";
	public static String THREE_D_EFFECT_CHURCH = "Church";
	public static String THREE_D_EFFECT_CATHEDRAL = "Cathedral";

	public static String VOICE_ORIGINAL_SINGER = "VOICE_ORIGINAL_SINGER";
	public static String VOICE_DEVIL = "VOICE_DEVIL";
	public static String VOICE_ELF = "VOICE_ELF";
	public static String VOICE_CHIPMUNK = "VOICE_CHIPMUNK";
	public static String VOICE_RUGRAT = "VOICE_RUGRAT";

	/**
	 * LOOKS_ONE is the name given to the leading entry that setListEffects inserts.
	 */
	public static String LOOKS_ONE = "None";
	public static String LOOKS_TWO = "one";
	public static String LOOKS_THREE = "two";
	public static String LOOKS_FOUR = "three";
	public static String LOOKS_FIVE = "four";
	public static String LOOKS_SIX = "five";

	/**
	 * Needs a Context for resources, strings and colours, and context.getColor(int) exists only
	 * from Android API 23. The order of the add calls below is the order of each list that callers
	 * get from getListEffects.
	 */
	public EffectsUIHandler(Context context) {
		mListEffects = new ArrayList<List<Effect>>();
		// Creates all six lists up front, so the get calls below and in the setters always find a
		// list in every slot.
		for (int i = 0; i < TOTAL_EFFECTS; i++) {
			mListEffects.add(new ArrayList<Effect>());
		}
		DataUtils.getPreference("Chipmuck_Duet_Time", 0L);
		int mSquareSize = context.getResources().getInteger(
				R.integer.three_d_square_size);
		// The 3D list receives the same Effect objects that MyApplication returns. When that
		// source is null, the 3D list stays empty.
		List<Effect> list3DEffects = mListEffects.get(THREE_D_EFFECT);

		if (MyApplication.getList3DEffect() != null) {
			list3DEffects.addAll(MyApplication.getList3DEffect());
		}

		// Voice icons are sized as percentages of this integer resource, and integer arithmetic
		// truncates. With a value of 150, the dreamy entry gets 150 * 30 / 100 = 45 and 150 * 23 /
		// 100 = 34, because 34.5 is cut down.
		int mContainerSize = context.getResources().getInteger(
				R.integer.buttons_size_multiplier);

		List<Effect> listVoiceEffects = mListEffects.get(VOICE_EFFECT);

		// Each Effect receives, in order: the icon, its width and height, the name looked up
		// through StringUtils with Locale.US, the name in the device's current locale, its
		// category and a colour int.
		listVoiceEffects.add(new Effect(R.drawable.ic_voice_dreamy, mContainerSize * 30 / 100, mContainerSize * 23 / 100,
				StringUtils.getLocalizedResources(context,
						R.string.dreamy, Locale.US), context
						.getString(R.string.dreamy),
				EffectsUIHandler.VOICE_EFFECT, 0xffa2c3c8));

		listVoiceEffects.add(new Effect(R.drawable.ic_voice_cave, mContainerSize * 30 / 100, mContainerSize * 23 / 100,
				StringUtils.getLocalizedResources(context,
						R.string.three_d_cave, Locale.US), context
						.getString(R.string.three_d_cave),
				EffectsUIHandler.VOICE_EFFECT, 0xffffffff));

		listVoiceEffects.add(new Effect(R.drawable.ic_voice_echo, mContainerSize * 26 / 100, mContainerSize * 13 / 100,
				StringUtils.getLocalizedResources(context, R.string.echo,
						Locale.US), context.getString(R.string.echo),
				EffectsUIHandler.VOICE_EFFECT, 0xfffe0900));

		listVoiceEffects.add(new Effect(R.drawable.ic_voice_chipmunk,mContainerSize * 26 / 100, mContainerSize * 23 / 100,
				StringUtils.getLocalizedResources(context, R.string.chipmunk, Locale.US),
				context.getString(R.string.chipmunk),
				EffectsUIHandler.VOICE_EFFECT, 0xffff9800));

		listVoiceEffects.add(new Effect(R.drawable.ic_voice_giant, mContainerSize * 25 / 100, mContainerSize * 29 / 100,
				StringUtils.getLocalizedResources(context,
						R.string.giant, Locale.US), context
						.getString(R.string.giant),
				EffectsUIHandler.VOICE_EFFECT, 0xffffff00));

		listVoiceEffects.add(new Effect(R.drawable.ic_voice_robot,mContainerSize * 20 / 100, mContainerSize * 25 / 100,
				StringUtils.getLocalizedResources(context, R.string.robot, Locale.US),
				context.getString(R.string.robot),
				EffectsUIHandler.VOICE_EFFECT, 0xff12ff00));

		listVoiceEffects.add(new Effect(R.drawable.ic_voice_nostalgy, mContainerSize * 26 / 100, mContainerSize * 24 / 100,
				StringUtils.getLocalizedResources(context,
						R.string.nostalgy, Locale.US), context
						.getString(R.string.nostalgy),
				EffectsUIHandler.VOICE_EFFECT, 0xff16ffff));

		listVoiceEffects.add(new Effect(R.drawable.ic_voice_cathedral,mContainerSize * 26 / 100, mContainerSize * 26 / 100,
				StringUtils.getLocalizedResources(context, R.string.three_d_cathedral, Locale.US),
				context.getString(R.string.three_d_cathedral),
				EffectsUIHandler.VOICE_EFFECT, 0xff4c85e7));

		// The well, fan, serenade and walkie entries pass an extra trailing 1, which uses a longer
		// Effect constructor than the other voice entries.
		listVoiceEffects.add(new Effect(R.drawable.ic_voice_well, mContainerSize * 26 / 100, mContainerSize * 28 / 100,
				StringUtils.getLocalizedResources(context,
						R.string.well, Locale.US), context
						.getString(R.string.well),
				EffectsUIHandler.VOICE_EFFECT, 0xffe5b7ad, 1));

		listVoiceEffects.add(new Effect(R.drawable.ic_voice_mic,mContainerSize * 18 / 100, mContainerSize * 27 / 100,
				StringUtils.getLocalizedResources(context, R.string.mic, Locale.US),
				context.getString(R.string.mic),
				EffectsUIHandler.VOICE_EFFECT, 0xfffce4cc));

		listVoiceEffects.add(new Effect(R.drawable.ic_voice_fan, mContainerSize * 26 / 100, mContainerSize * 24 / 100,
				StringUtils.getLocalizedResources(context,
						R.string.fan, Locale.US), context
						.getString(R.string.fan),
				EffectsUIHandler.VOICE_EFFECT, 0xffd8e9d2, 1));

		listVoiceEffects.add(new Effect(R.drawable.ic_voice_yodel,mContainerSize * 25 / 100, mContainerSize * 26 / 100,
				StringUtils.getLocalizedResources(context, R.string.yodel, Locale.US),
				context.getString(R.string.yodel),
				EffectsUIHandler.VOICE_EFFECT, 0xffc8d9f8));

		listVoiceEffects.add(new Effect(R.drawable.ic_voice_serenade, mContainerSize * 26 / 100, mContainerSize * 27 / 100,
				StringUtils.getLocalizedResources(context,
						R.string.serenade, Locale.US), context
						.getString(R.string.serenade),
				EffectsUIHandler.VOICE_EFFECT, 0xffdc7d6b, 1));

		listVoiceEffects.add(new Effect(R.drawable.ic_voice_woki_toki,mContainerSize * 15 / 100, mContainerSize * 25 / 100,
				StringUtils.getLocalizedResources(context, R.string.walkie, Locale.US),
				context.getString(R.string.walkie),
				EffectsUIHandler.VOICE_EFFECT, 0xffe99898, 1));

		// Filter icons are square, with both dimensions taken from looks_square_size, the same
		// resource setLooksEffects uses for its entries.
		List<Effect> listFilterEffects = mListEffects.get(FILTER_EFFECT);
		mSquareSize = context.getResources().getInteger(
				R.integer.looks_square_size);

		listFilterEffects.add(new Effect(R.drawable.ic_filter_none,mSquareSize,mSquareSize,
				StringUtils.getLocalizedResources(context,R.string.filter_none, Locale.US), context.getString(R.string.filter_none), 
				EffectsUIHandler.FILTER_EFFECT, 0xff0000ff));

		listFilterEffects.add(new Effect(R.drawable.ic_filter_1977,mSquareSize,mSquareSize ,
				StringUtils.getLocalizedResources(context,R.string.filter_1977, Locale.US), context.getString(R.string.filter_1977),
				EffectsUIHandler.FILTER_EFFECT, 0xff00ff00));
		listFilterEffects.add(new Effect(R.drawable.ic_filter_amaro,mSquareSize,mSquareSize ,
				StringUtils.getLocalizedResources(context,R.string.filter_amaro, Locale.US), context.getString(R.string.filter_amaro),
				EffectsUIHandler.FILTER_EFFECT, 0xffff0000));
		listFilterEffects.add(new Effect(R.drawable.ic_filter_brannan,mSquareSize,mSquareSize ,
				StringUtils.getLocalizedResources(context,R.string.filter_brannan, Locale.US), context.getString(R.string.filter_brannan),
				EffectsUIHandler.FILTER_EFFECT, 0xffff00ff));
		listFilterEffects.add(new Effect(R.drawable.ic_filter_earlybird,mSquareSize,mSquareSize ,
				StringUtils.getLocalizedResources(context,R.string.filter_earlybird, Locale.US), context.getString(R.string.filter_earlybird),
				EffectsUIHandler.FILTER_EFFECT, 0xffffff00));
		listFilterEffects.add(new Effect(R.drawable.ic_filter_hefe,mSquareSize,mSquareSize ,
				StringUtils.getLocalizedResources(context,R.string.filter_hefe, Locale.US), context.getString(R.string.filter_hefe),
				EffectsUIHandler.FILTER_EFFECT, 0xff0000ff));
		listFilterEffects.add(new Effect(R.drawable.ic_filter_hudson,mSquareSize,mSquareSize ,
				StringUtils.getLocalizedResources(context,R.string.filter_hudson, Locale.US), context.getString(R.string.filter_hudson),
				EffectsUIHandler.FILTER_EFFECT, 0xff00ff00));
		listFilterEffects.add(new Effect(R.drawable.ic_filter_inkwell,mSquareSize,mSquareSize ,
				StringUtils.getLocalizedResources(context,R.string.filter_inkwell, Locale.US), context.getString(R.string.filter_inkwell),
				EffectsUIHandler.FILTER_EFFECT, 0xffff0000));
		listFilterEffects.add(new Effect(R.drawable.ic_filter_lomo,mSquareSize,mSquareSize ,
				StringUtils.getLocalizedResources(context,R.string.filter_lomo, Locale.US), context.getString(R.string.filter_lomo),
				EffectsUIHandler.FILTER_EFFECT, 0xffff00ff));
		listFilterEffects.add(new Effect(R.drawable.ic_filter_lordkelvin,mSquareSize,mSquareSize ,
				StringUtils.getLocalizedResources(context,R.string.filter_lordkelvin, Locale.US), context.getString(R.string.filter_lordkelvin),
				EffectsUIHandler.FILTER_EFFECT, 0xffffff00));
		listFilterEffects.add(new Effect(R.drawable.ic_filter_nashville,mSquareSize,mSquareSize ,
				StringUtils.getLocalizedResources(context,R.string.filter_nashville, Locale.US), context.getString(R.string.filter_nashville),
				EffectsUIHandler.FILTER_EFFECT, 0xff0000ff));
		listFilterEffects.add(new Effect(R.drawable.ic_filter_rise,mSquareSize,mSquareSize ,
				StringUtils.getLocalizedResources(context,R.string.filter_rise, Locale.US), context.getString(R.string.filter_rise),
				EffectsUIHandler.FILTER_EFFECT, 0xff00ff00));
		listFilterEffects.add(new Effect(R.drawable.ic_filter_sierra,mSquareSize,mSquareSize ,
				StringUtils.getLocalizedResources(context,R.string.filter_sierra, Locale.US), context.getString(R.string.filter_sierra),
				EffectsUIHandler.FILTER_EFFECT, 0xffff0000));
		listFilterEffects.add(new Effect(R.drawable.ic_filter_sutro,mSquareSize,mSquareSize ,
				StringUtils.getLocalizedResources(context,R.string.filter_sutro, Locale.US), context.getString(R.string.filter_sutro),
				EffectsUIHandler.FILTER_EFFECT, 0xffff00ff));
		listFilterEffects.add(new Effect(R.drawable.ic_filter_toaster,mSquareSize,mSquareSize ,
				StringUtils.getLocalizedResources(context,R.string.filter_toaster, Locale.US), context.getString(R.string.filter_toaster),
				EffectsUIHandler.FILTER_EFFECT, 0xffffff00));
		listFilterEffects.add(new Effect(R.drawable.ic_filter_valencia,mSquareSize,mSquareSize ,
				StringUtils.getLocalizedResources(context,R.string.filter_valencia, Locale.US), context.getString(R.string.filter_valencia),
				EffectsUIHandler.FILTER_EFFECT, 0xff0000ff));
		listFilterEffects.add(new Effect(R.drawable.ic_filter_walden,mSquareSize,mSquareSize ,
				StringUtils.getLocalizedResources(context,R.string.filter_walden, Locale.US), context.getString(R.string.filter_walden),
				EffectsUIHandler.FILTER_EFFECT, 0xff0000ff));
		listFilterEffects.add(new Effect(R.drawable.ic_filter_xproll,mSquareSize,mSquareSize ,
				StringUtils.getLocalizedResources(context,R.string.filter_xproll, Locale.US), context.getString(R.string.filter_xproll),
				EffectsUIHandler.FILTER_EFFECT, 0xff00ff00));
		// The three duet entries share one square size and take their colours from colour
		// resources rather than literals.
		int mDuetSquareSize = context.getResources().getInteger(
				R.integer.duet_square_size);
		List<Effect> list4DuetEffects = mListEffects.get(DUET_EFFECT);
		list4DuetEffects.add(new Effect(R.drawable.ic_artist, mDuetSquareSize,
				mDuetSquareSize, StringUtils.getLocalizedResources(context,
						R.string.artist, Locale.US), context
						.getString(R.string.artist),
				EffectsUIHandler.DUET_EFFECT, context
						.getColor(R.color.artist_duet)));
		list4DuetEffects
				.add(new Effect(R.drawable.ic_duel, mDuetSquareSize,
						mDuetSquareSize, StringUtils.getLocalizedResources(
								context, R.string.duet, Locale.US), context
								.getString(R.string.duet),
						EffectsUIHandler.DUET_EFFECT, context
								.getColor(R.color.both_duet)));
		list4DuetEffects.add(new Effect(R.drawable.ic_solo, mDuetSquareSize,
				mDuetSquareSize, StringUtils.getLocalizedResources(context,
						R.string.solo, Locale.US), context
						.getString(R.string.solo),
				EffectsUIHandler.DUET_EFFECT, context
						.getColor(R.color.me_duet)));

		// The duet-edit entries built here always use the _off drawables and never set mSelected.
		// getDuetEditEffect builds the variant with one _on drawable for a chosen state.
		int mDuetEditSquareSize = context.getResources().getInteger(
				R.integer.duet_edit_square_size);
		List<Effect> list5DuetEffects = mListEffects.get(DUET_EDIT_EFFECT);
		list5DuetEffects
				.add(new Effect(R.drawable.artist_off, mDuetEditSquareSize,
						mDuetEditSquareSize, StringUtils
								.getLocalizedResources(context,
										R.string.artist, Locale.US), context
								.getString(R.string.artist),
						EffectsUIHandler.DUET_EDIT_EFFECT, context
								.getColor(R.color.artist)));
		list5DuetEffects
				.add(new Effect(R.drawable.both_off, mDuetEditSquareSize,
						mDuetEditSquareSize, StringUtils.getLocalizedResources(
								context, R.string.both, Locale.US), context
								.getString(R.string.both),
						EffectsUIHandler.DUET_EDIT_EFFECT, context
								.getColor(R.color.both)));
		list5DuetEffects
				.add(new Effect(R.drawable.me_off, mDuetEditSquareSize,
						mDuetEditSquareSize, StringUtils.getLocalizedResources(
								context, R.string.solo, Locale.US), context
								.getString(R.string.solo),
						EffectsUIHandler.DUET_EDIT_EFFECT, context
								.getColor(R.color.me)));

	}

	/**
	 * Builds a new three-entry list (artist, both, solo, in that order) that is not stored in
	 * mListEffects. State 1, 2 or 3 gives the matching entry its _on drawable and sets its
	 * mSelected to true. For example, state 2 yields artist_off, both_on, me_off with mSelected
	 * false, true, false. Any other state, such as 0, leaves all three entries off and unselected.
	 */
	public List<Effect> getDuetEditEffect(Context context, int state) {
		List<Effect> list5DuetEffects = new ArrayList<Effect>();
		int mDuetSquareSize = context.getResources().getInteger(
				R.integer.duet_edit_square_size);

		if (state == 1) {
			list5DuetEffects.add(new Effect(R.drawable.artist_on,
					mDuetSquareSize, mDuetSquareSize, StringUtils
							.getLocalizedResources(context, R.string.artist,
									Locale.US), context
							.getString(R.string.artist),
					EffectsUIHandler.DUET_EDIT_EFFECT, context
							.getColor(R.color.artist)));
		} else {
			list5DuetEffects.add(new Effect(R.drawable.artist_off,
					mDuetSquareSize, mDuetSquareSize, StringUtils
							.getLocalizedResources(context, R.string.artist,
									Locale.US), context
							.getString(R.string.artist),
					EffectsUIHandler.DUET_EDIT_EFFECT, context
							.getColor(R.color.artist)));
		}
		if (state == 2) {
			list5DuetEffects.add(new Effect(R.drawable.both_on,
					mDuetSquareSize, mDuetSquareSize, StringUtils
							.getLocalizedResources(context, R.string.both,
									Locale.US), context
							.getString(R.string.both),
					EffectsUIHandler.DUET_EDIT_EFFECT, context
							.getColor(R.color.both)));
		} else {
			list5DuetEffects.add(new Effect(R.drawable.both_off,
					mDuetSquareSize, mDuetSquareSize, StringUtils
							.getLocalizedResources(context, R.string.both,
									Locale.US), context
							.getString(R.string.both),
					EffectsUIHandler.DUET_EDIT_EFFECT, context
							.getColor(R.color.both)));
		}
		if (state == 3) {
			list5DuetEffects.add(new Effect(R.drawable.me_on, mDuetSquareSize,
					mDuetSquareSize, StringUtils.getLocalizedResources(
							context, R.string.solo, Locale.US), context
							.getString(R.string.solo),
					EffectsUIHandler.DUET_EDIT_EFFECT, context
							.getColor(R.color.me)));
		} else {
			list5DuetEffects.add(new Effect(R.drawable.me_off, mDuetSquareSize,
					mDuetSquareSize, StringUtils.getLocalizedResources(
							context, R.string.solo, Locale.US), context
							.getString(R.string.solo),
					EffectsUIHandler.DUET_EDIT_EFFECT, context
							.getColor(R.color.me)));

		}

		// states are 1-based: the entry at position state - 1 is the selected one
		for (int i = 0; i < list5DuetEffects.size(); i++) {
			list5DuetEffects.get(i).mSelected = i + 1 == state;

		}
		return list5DuetEffects;

	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
	 * what later callers see. The null branch cannot be reached after construction, and an index
	 * outside 0..5 throws IndexOutOfBoundsException.
	 */
	public List<Effect> getListEffects(int effect) {
		if (null != mListEffects) {
			return mListEffects.get(effect);
		} else {
			return null;
		}
	}

	/**
	 * Replaces the contents of the list at index effect. A null list leaves the target untouched.
	 * The null check on get never fails for a valid index, because the inner lists are never null;
	 * an invalid index throws instead.
	 */
	public void setListEffects(int effect, ArrayList<HashMap<String, Object>> list) {
		if (null != mListEffects && null != list && mListEffects.get(effect) != null) {
			List<Effect> listTarget = mListEffects.get(effect);
			listTarget.clear();

			// The fixed 52 by 52 LOOKS_ONE entry is added even when the incoming list is empty, so
			// the result always holds list.size() + 1 entries.
			listTarget.add(new Effect(R.drawable.ic_filter_none, 52, 52, LOOKS_ONE, LOOKS_ONE, EffectsUIHandler.LOOKS_EFFECT, 0xff0000ff));

			for (int i = 0; i < list.size(); i++) {
				// The "key" value is turned into text with + "", so a map without that key
				// produces an entry named null. Every entry is built with the LOOKS_EFFECT
				// category whatever index was passed.
				listTarget.add(new Effect(R.drawable.ic_filter_notselected, 52, 52, list.get(i).get("key") + "",
						list.get(i).get("key") + "", EffectsUIHandler.LOOKS_EFFECT, 0xff00ff00));
			}
		}
	}

	/**
	 * Rebuilds the looks list: a 'none' entry first, then one entry per OverlayData in every map
	 * value. Each entry uses its Key as both names and carries the other OverlayData fields. The
	 * map keys are not used. HashMap iteration order is unspecified, so groups can appear in any
	 * order, while each group keeps its own order. An empty map leaves just the 'none' entry, and
	 * a null group list or a null Key throws NullPointerException.
	 */
	public void setLooksEffects(Context context, HashMap<String, List<OverlayData>> list) {
		if (null != mListEffects && null != list && mListEffects.get(LOOKS_EFFECT) != null) {
			List<Effect> listLookEffects = mListEffects.get(EffectsUIHandler.LOOKS_EFFECT);
			listLookEffects.clear();
			// Looks entries here use the resource size, unlike the fixed 52 used by
			// setListEffects.
			int mSquareSize = context.getResources().getInteger(R.integer.looks_square_size);
			listLookEffects.add(new Effect(R.drawable.ic_filter_none, mSquareSize, mSquareSize, StringUtils.getLocalizedResources(context, R.string.none, Locale.US), context
					.getString(R.string.none), EffectsUIHandler.LOOKS_EFFECT, 0xff0000ff));

			Set<Entry<String, List<OverlayData>>> set = list.entrySet();
			Iterator<Entry<String, List<OverlayData>>> i = set.iterator();
			while (i.hasNext()) {
				Map.Entry<String, List<OverlayData>> me = i.next();
				List<OverlayData> listd = me.getValue();
				for (int ii = 0; ii < listd.size(); ii++) {
					// keys ending with "/" are folders, not looks
					if (!listd.get(ii).Key.endsWith("/")) {
						listLookEffects.add(new Effect(R.drawable.ic_filter_notselected, mSquareSize, mSquareSize, listd.get(ii).Key, listd.get(ii).Key,
								EffectsUIHandler.LOOKS_EFFECT, 0xff00ff00, listd.get(ii).vip, listd.get(ii).NotesGame, listd.get(ii).character,
								listd.get(ii).character_hit,
								listd.get(ii).character_combo_good,
								listd.get(ii).character_combo_perfect,
								listd.get(ii).note,
								listd.get(ii).note_hit,
								listd.get(ii).note_hit_perfect,
								listd.get(ii).note_hit_combo_good,
								listd.get(ii).note_hit_combo_perfect,
								listd.get(ii).special_note,
								listd.get(ii).special_note_hit, listd.get(ii).text_combo_good,
								listd.get(ii).text_combo_perfect, listd.get(ii).audio_only_bg));
					}
				}
			}
		}
	}
}
