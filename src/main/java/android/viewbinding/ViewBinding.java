package android.viewbinding;

import android.view.View;

/**
 * A binding of a layout's views; ViewDataBinding of the data binding runtime implements it.
 */
public interface ViewBinding {
    View getRoot();
}
