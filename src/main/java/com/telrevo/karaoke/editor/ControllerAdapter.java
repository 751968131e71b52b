/*
 * Binds a list of Controller objects to RecyclerView rows, picking a slider layout, a minus/plus
 * key layout or an empty placeholder from each controller's type. Slider changes reach the
 * listener only when the user lifts their finger. The minus and plus buttons change the
 * controller's value in place, refresh their own label and icon alpha, and then report the new
 * key. Item width is fixed at construction from the screen width and the number of controllers.
 * The first key change per adapter also logs an EventTracker event.
 */
package com.telrevo.karaoke.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.slider.Slider;
import com.telrevo.karaoke.EventTracker;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;

import java.util.ArrayList;

public class ControllerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * UNKNOWN covers controllers that fail isOK or whose type maps to neither slider kind; it
     * inflates a layout with nothing bound.
     */
    public static final int VIEW_TYPE_UNKNOWN = 0;
    public static final int VIEW_TYPE_SLIDER = 1;
    public static final int VIEW_TYPE_SLIDER_KEY = 2;

    /**
     * Width divisor bounds: with fewer than MAX_ITEMS_TO_SHOW controllers each item takes the full
     * width, otherwise each takes half.
     */
    public static final int MIN_ITEMS_TO_SHOW = 1;

    public static final int MAX_ITEMS_TO_SHOW = 2;

    /**
     * Alpha for the minus or plus icon when the key is at its lower or upper limit; the click
     * listener stays attached.
     */
    public static final float DISABLED_ALPHA = 0.3f;

    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<Controller> data;
    private ControllerAdapterListener controllerAdapterListener = null;
    /**
     * Pixel width given to every item, computed once in the constructor, so later changes in list
     * size do not change it.
     */
    private int widthForItem;

    /**
     * Makes editorSyncSliderMoved fire at most once per adapter instance.
     */
    private boolean editorSyncSliderMoved = false;

    /**
     * Lets the anonymous listeners reach this adapter through the static helpers.
     */
    private ControllerAdapter controllerAdapter = this;

    /**
     * Returns the adapter's listener, which may be null; callers check it before use.
     */
    private static ControllerAdapterListener peekListener(ControllerAdapter adapter) {
        return adapter.controllerAdapterListener;
    }

    /**
     * Only the first call logs; later calls see the flag already set and do nothing.
     */
    private void logSyncValue(int value) {
        if (!editorSyncSliderMoved) {
            editorSyncSliderMoved = true;
            EventTracker.getInstance()
                    .editorSyncSliderMoved(value);
        }
    }

    private static void forwardSyncLog(ControllerAdapter adapter, int value) {
        adapter.logSyncValue(value);
    }

    /**
     * Rebinds a possibly recycled slider holder to this controller. A controller failing isOK
     * leaves the holder unchanged. Any exception is swallowed, which can leave the row partly set.
     */
    private void setSliderView(Context context, final Controller controller, final ViewHolderSlider viewHolder) {
        try {
            if (!Controller.isOK(controller)) {
                return;
            }

            viewHolder.background.getLayoutParams().width = widthForItem;

            viewHolder.title.setText(Utilities.isNotEmpty(controller.getTitle())
                    ? controller.getTitle() : "");

            // No custom thumb drawable before Material 1.7; the themed thumb stays.
            viewHolder.slider.setValueFrom(controller.getMin());
            viewHolder.slider.setValueTo(controller.getMax());
            // Negative stored values are shown as 0.
            viewHolder.slider.setValue(Math.max(0, controller.getValue()));
            // Drops listeners added for whatever controller this holder showed before. Without
            // this, a recycled row would also report changes for old controllers.
            viewHolder.slider.clearOnSliderTouchListeners();
            viewHolder.slider.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
                @Override
                public void onStartTrackingTouch(Slider slider) {
                }

                @Override
                public void onStopTrackingTouch(Slider slider) {
                    // Reports once when the drag ends, with the final value, so intermediate
                    // positions are never sent; the Controller itself is not updated here.
                    if (peekListener(controllerAdapter) != null) {
                        peekListener(controllerAdapter)
                                .onSliderValueChanged(controller, slider.getValue());
                    }
                }
            });


            viewHolder.slider.setLabelFormatter(new LabelFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Fraction controls print exactly 0 and 1 as whole numbers and anything else
                    // with two decimals in the default locale, so 0.5 shows as 0.50. Other types
                    // truncate to an int, so 7.9 shows as 7.
                    if (controller.getLabelFormatterType() == Controller.TYPE_FRACTION) {
                        if (value == Controller.FRACTION_MIN) {
                            return String.valueOf(0);
                        } else if (value == Controller.FRACTION_MAX) {
                            return String.valueOf(1);
                        } else {
                            return String.format("%.2f", value);
                        }
                    } else {
                        return String.valueOf((int) value);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Binds the minus/plus key control. The stored float value is truncated to an int for every
     * EditorUtilities call.
     */
    private void setSliderKeyView(Context context, final Controller controller,
                                  final ViewHolderSliderKey viewHolder) {
        try {
            if (!Controller.isOK(controller)) {
                return;
            }

            viewHolder.background.getLayoutParams().width = widthForItem;

            viewHolder.title.setText(Utilities.isNotEmpty(controller.getTitle())
                    ? controller.getTitle() : "");

            viewHolder.key.setText(EditorUtilities
                    .getSliderKeyView((int) controller.getValue()));
            // Icons dim to DISABLED_ALPHA at the limits reported by EditorUtilities.
            viewHolder.minusIV.setAlpha(EditorUtilities.isMinSliderKey((int) controller.getValue())
                    ? DISABLED_ALPHA : 1.0f);
            viewHolder.plusIV.setAlpha(EditorUtilities.isMaxSliderKey((int) controller.getValue())
                    ? DISABLED_ALPHA : 1.0f);

            viewHolder.minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Steps the key down via EditorUtilities and logs it. It then writes the key
                    // into the shared Controller and refreshes the label and both icons before
                    // notifying, so the listener sees the updated controller.
                    int key = EditorUtilities.calcSliderKey(false, (int) controller.getValue());
                    forwardSyncLog(controllerAdapter, key);
                    controller.setValue(key);
                    viewHolder.key.setText(EditorUtilities
                            .getSliderKeyView((int) controller.getValue()));
                    viewHolder.minusIV.setAlpha(EditorUtilities.isMinSliderKey((int) controller.getValue())
                            ? DISABLED_ALPHA : 1.0f);
                    viewHolder.plusIV.setAlpha(EditorUtilities.isMaxSliderKey((int) controller.getValue())
                            ? DISABLED_ALPHA : 1.0f);
                    if (peekListener(controllerAdapter) != null) {
                        peekListener(controllerAdapter)
                                .onSliderKeyValueChanged(controller, key);
                    }
                }
            });

            viewHolder.plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same sequence as the minus handler, stepping up instead.
                    int key = EditorUtilities.calcSliderKey(true, (int) controller.getValue());
                    forwardSyncLog(controllerAdapter, key);
                    controller.setValue(key);
                    viewHolder.key.setText(EditorUtilities
                            .getSliderKeyView((int) controller.getValue()));
                    viewHolder.minusIV.setAlpha(EditorUtilities.isMinSliderKey((int) controller.getValue())
                            ? DISABLED_ALPHA : 1.0f);
                    viewHolder.plusIV.setAlpha(EditorUtilities.isMaxSliderKey((int) controller.getValue())
                            ? DISABLED_ALPHA : 1.0f);
                    if (peekListener(controllerAdapter) != null) {
                        peekListener(controllerAdapter)
                                .onSliderKeyValueChanged(controller, key);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    public ControllerAdapter(Context context,
                             ArrayList<Controller> data,
                             ControllerAdapterListener controllerAdapterListener) {
        super();
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.data = data;
        this.controllerAdapterListener = controllerAdapterListener;
        // Example: with a screen width of 1080 px, one controller gets 1080 per item; two or more
        // get 540 each.
        int itemsToShow = data == null || data.size() < MAX_ITEMS_TO_SHOW
                ? MIN_ITEMS_TO_SHOW : MAX_ITEMS_TO_SHOW;
        widthForItem = Utilities.getWidthPx(context) / itemsToShow;
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows no rows.
        return data != null && !data.isEmpty() ? data.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the controller's type string through ControllerType. An invalid controller or any
        // other type gets the placeholder view.
        if (data != null && data.size() >= position) {
            Controller controller = data.get(position);
            if (!Controller.isOK(controller)) {
                return VIEW_TYPE_UNKNOWN;
            }
            switch (ControllerType.fromCode(controller.getType())) {
                case SLIDER:
                    return VIEW_TYPE_SLIDER;
                case SLIDER_KEY:
                    return VIEW_TYPE_SLIDER_KEY;
                default:
                    return VIEW_TYPE_UNKNOWN;
            }
        }
        return VIEW_TYPE_UNKNOWN;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Controller controller;

        // Reads the controller by the holder's absolute adapter position. A null entry is replaced
        // by a blank Controller, which fails isOK, so the bind methods return early.
        int adapterPosition = holder.getAbsoluteAdapterPosition();
        if (data.get(adapterPosition) != null) {
            controller = data.get(adapterPosition);
        } else {
            controller = new Controller();
        }

        int itemViewType = holder.getItemViewType();

        // Only the two slider kinds are bound; placeholder holders get nothing.
        if (itemViewType != VIEW_TYPE_SLIDER) {
            if (itemViewType == VIEW_TYPE_SLIDER_KEY) {
                setSliderKeyView(context, controller, (ViewHolderSliderKey) holder);
            }
        } else {
            setSliderView(context, controller, (ViewHolderSlider) holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The layout follows getItemViewType, so each holder class matches the cast made in
        // onBindViewHolder.
        switch (viewType) {
            case VIEW_TYPE_SLIDER:
                view = layoutInflater
                        .inflate(R.layout.item_controller_slider_layout, parent, false);
                return new ViewHolderSlider(view);
            case VIEW_TYPE_SLIDER_KEY:
                view = layoutInflater
                        .inflate(R.layout.item_controller_slider_key_layout, parent, false);
                return new ViewHolderSliderKey(view);
            default:
                view = layoutInflater
                        .inflate(R.layout.item_controller_unknown_layout, parent, false);
                return new ViewHolderUnknown(view);
        }
    }

    /**
     * Called after a key step with the new key, and after a slider drag ends with the final value;
     * both pass the Controller bound to that row.
     */
    public interface ControllerAdapterListener {
        void onSliderKeyValueChanged(Controller controller, float value);

        void onSliderValueChanged(Controller controller, float value);
    }

    public class ViewHolderSlider extends RecyclerView.ViewHolder {
        public RelativeLayout background;
        public TextView title;
        public Slider slider;

        public ViewHolderSlider(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.background);
            title = itemView.findViewById(R.id.title);
            slider = itemView.findViewById(R.id.slider);
        }
    }

    public class ViewHolderSliderKey extends RecyclerView.ViewHolder {
        public RelativeLayout background;
        public RelativeLayout minus;
        public RelativeLayout plus;
        public TextView title;
        public TextView key;
        public ImageView minusIV;
        public ImageView plusIV;

        public ViewHolderSliderKey(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.background);
            minus = itemView.findViewById(R.id.minus);
            plus = itemView.findViewById(R.id.plus);
            title = itemView.findViewById(R.id.title);
            key = itemView.findViewById(R.id.key);
            minusIV =  itemView.findViewById(R.id.minusIV);
            plusIV =  itemView.findViewById(R.id.plusIV);
        }
    }

    /**
     * Holder for VIEW_TYPE_UNKNOWN; it has no views to bind.
     */
    public class ViewHolderUnknown extends RecyclerView.ViewHolder {
        public ViewHolderUnknown(View itemView) {
            super(itemView);
        }
    }
}
