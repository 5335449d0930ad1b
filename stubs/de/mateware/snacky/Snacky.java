/* Replacement for Snacky (not served here): builds a material Snackbar over the activity's
 * content; success() gives it a green background, error() a red one. */
package de.mateware.snacky;

import android.app.Activity;
import android.graphics.Color;

import com.google.android.material.snackbar.Snackbar;

public class Snacky {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Activity activity;
        private CharSequence text = "";
        private int duration = Snackbar.LENGTH_SHORT;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Only the background colour is set here, while Snacky's success and error snackbars also
         * carry an icon.
         */
        public Snackbar success() {
            return make(Color.rgb(46, 158, 79));
        }

        public Snackbar error() {
            return make(Color.rgb(198, 40, 40));
        }

        private Snackbar make(int background) {
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), text, duration);
            snackbar.getView().setBackgroundColor(background);
            snackbar.setTextColor(Color.WHITE);
            return snackbar;
        }
    }
}
