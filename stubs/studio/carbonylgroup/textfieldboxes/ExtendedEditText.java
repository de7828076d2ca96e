// Stand-in for the TextFieldBoxes library, which no registry here serves: the text field that
// goes inside a TextFieldBoxes. Only the members this app calls.
package studio.carbonylgroup.textfieldboxes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ExtendedEditText extends EditText {
    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
