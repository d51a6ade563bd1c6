/*
 * Holder that keeps a single label view for a recycled row.
 */
package app.adapter;

import android.widget.TextView;

class TextHolder {
    TextView label;
}
