/*
 * Builds the dialog's content in code: a vertical white panel holding the message and, below it,
 * an end-aligned button.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A plain message dialog with one action button; the button runs its action and dismisses. */
public class FilterDialog extends Dialog {
    private final CharSequence message;
    private final CharSequence buttonText;
    private final Runnable action;

    public FilterDialog(Context ctx, CharSequence message, CharSequence buttonText, Runnable action) {
        super(ctx);
        this.message = message;
        this.buttonText = buttonText;
        this.action = action;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before content is set, and setContentView is called last
        // here; the framework throws if the order is reversed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // One 20 dp value serves as both the panel padding and the gap above the button.
        int pad = DisplayUtils.dpToPx(getContext(), 20);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView text = new TextView(getContext());
        text.setText(message);
        text.setTextColor(Color.DKGRAY);
        text.setTextSize(16);
        root.addView(text);

        Button button = new Button(getContext());
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the dialog even if the action opens another screen or
                // throws; with a null action the button only closes.
                dismiss();
                if (action != null) {
                    action.run();
                }
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // END gravity in the vertical layout pushes the button to the trailing side, which is the
        // right in left-to-right layouts.
        lp.gravity = Gravity.END;
        lp.topMargin = pad;
        root.addView(button, lp);
        setContentView(root);
    }
}
