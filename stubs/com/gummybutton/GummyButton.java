// Stand-in for the GummyButton library, which no registry here serves: a button that runs its
// action when tapped. Only the members this app calls.
package com.gummybutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class GummyButton extends Button {

    /**
     * The action run on a tap, with the event that ended it.
     */
    public interface a {
        void a(MotionEvent motionEvent);
    }

    private a action;

    public GummyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAction(a action) {
        this.action = action;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && action != null) {
            action.a(event);
        }
        return true;
    }
}
