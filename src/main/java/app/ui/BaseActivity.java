/*
 * Base activity that holds two values, each built through i_2.b from a Function0 initializer and
 * read through a getter that casts getValue(). One is a wg.a_2 from a shared initializer; the
 * other is a gg.a_2 built with this activity. It also turns on content transitions when created.
 */
package app.ui;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import di.j;

import kotlin.jvm.functions.Function0;

import rh.i_2;
import rh.o_2;

abstract public class BaseActivity extends  AppCompatActivity {

public static final class ViewModelInitializer extends j implements Function0<wg.a_2> {

    public static final BaseActivity.ViewModelInitializer INSTANCE = new BaseActivity.ViewModelInitializer();

    public ViewModelInitializer() {
        super(0);
    }

    @Override
    public final wg.a_2 invoke() {
       return  new wg.a_2();
    }

}
    public final o_2 viewModel = i_2.b(ViewModelInitializer.INSTANCE);

    public final wg.a_2 getViewModel() {
        return (wg.a_2) this.viewModel.getValue();
    }

    /**
     * Inner rather than static because it passes the enclosing activity to gg.a_2, so each
     * instance gets its own in the constructor.
     */
    private final class AdapterInitializer extends j implements Function0<gg.a_2> {

        public AdapterInitializer() {
            super(0);
        }

        @Override
        public final gg.a_2 invoke() {
            return new gg.a_2(BaseActivity.this);
        }

    }

    public final o_2 adapter;

    public final gg.a_2 getAdapter() {
        return (gg.a_2) this.adapter.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call comes before
        // super.onCreate.
        this.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
    }

    public BaseActivity() {
        super();
        this.adapter = i_2.b(new AdapterInitializer());
    }

}
