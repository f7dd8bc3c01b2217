/*
 * Opens the feedback form from the options menu, fills it, and checks the toast, the form fields
 * and the lines added to feedback.txt under FEEDBACK_DIR. openFeedback sets the activity and form
 * fields that fill and the assertions use, so every test calls it first. Line counts are taken
 * before each send and compared afterwards, so lines already in the file do not affect the result.
 */
package friday.suratoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import friday.suratoffer.activity.MainActivity;
import friday.suratoffer.fragments.FragmentFeedback;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FeedbackTest extends AppTest {

    /**
     * Set by openFeedback, and null until that has run.
     */
    private MainActivity mMain;
    private View mForm;

    private FragmentFeedback openFeedback() {
        mMain = startMain();
        shadowOf(mMain).clickMenuItem(R.id.action_feedback);
        // Runs the menu's fragment transaction now, so the fragment is attached before it is
        // looked up.
        mMain.getFragmentManager().executePendingTransactions();
        // The overlay container holds the form, so its email and comment fields are found inside
        // it.
        mForm = mMain.findViewById(R.id.overlay_container);
        return (FragmentFeedback) mMain.getFragmentManager().findFragmentById(R.id.overlay_container);
    }

    private void fill(String email, String comment) {
        ((TextView) mForm.findViewById(R.id.input_email)).setText(email);
        ((TextView) mForm.findViewById(R.id.input_comments)).setText(comment);
    }

    private static List<String> stored() throws Exception {
        File file = new File(FEEDBACK_DIR, "feedback.txt");
        // A missing file counts as no lines; otherwise each line is expected to hold one stored
        // feedback as a JSON object.
        return file.exists() ? Files.readAllLines(file.toPath()) : List.of();
    }

    @Test
    public void feedbackIsSentThenConfirmedAndTheFormCleared() throws Exception {
        openFeedback();
        int before = stored().size();
        fill("ann@mail.example", "Great app, thanks");
        mForm.findViewById(R.id.btn_signup).performClick();
        // The send is asynchronous, so the test waits until some toast has appeared.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Feedback has been sent...", ShadowToast.getTextOfLatestToast());
        List<String> lines = stored();
        assertEquals(before + 1, lines.size());
        // The new entry is the line at index before, directly after the lines that were already
        // there.
        JsonObject line = JsonParser.parseString(lines.get(before)).getAsJsonObject();
        assertEquals("ann@mail.example", line.get("email").getAsString());
        assertEquals("Great app, thanks", line.get("comment").getAsString());
        // A successful send clears both fields.
        assertEquals("", text(mForm, R.id.input_email));
        assertEquals("", text(mForm, R.id.input_comments));
    }

    @Test
    public void anEmptyFieldSendsNothing() throws Exception {
        openFeedback();
        int lines = stored().size();
        int dialogs = ShadowDialog.getShownDialogs().size();
        fill("ann@mail.example", "");
        mForm.findViewById(R.id.btn_signup).performClick();
        fill("", "Great app");
        mForm.findViewById(R.id.btn_signup).performClick();
        // Nothing is expected to happen, so the test idles for 500 ms of wall time to give any
        // send that did start a chance to surface.
        long end = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > end);

        // Neither empty field may lead to a dialog, a toast or a stored line.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(lines, stored().size());
    }

    @Test
    public void aRefusedFeedbackSaysSoAndKeepsTheFields() throws Exception {
        FragmentFeedback feedback = openFeedback();
        int lines = stored().size();
        fill("ann@mail.example", "Great app");
        // the path Try Again takes, which does not check for empty fields: the server answers 0
        feedback.volleyFeedbackData("ann@mail.example", "");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        // Only the start is checked, so any text after "Something Went Wrong!" is allowed.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Something Went Wrong!"));
        // A refused send leaves what the user typed in place, unlike the successful case.
        assertEquals("ann@mail.example", text(mForm, R.id.input_email));
        assertEquals("Great app", text(mForm, R.id.input_comments));
        assertEquals(lines, stored().size());
    }
}
