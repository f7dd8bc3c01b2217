/*
 * Sends a user's email and comment to a remote feedback endpoint as query parameters of a GET
 * request. The send button triggers onClick, which reads both fields and calls volleyFeedbackData
 * only when neither is empty. A progress dialog covers the request; on a success code the fields
 * are cleared, otherwise a toast reports failure. Network errors and a missing connection both
 * show a non-cancelable dialog whose retry re-reads the fields.
 */
package friday.suratoffer.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import friday.suratoffer.R;
import friday.suratoffer.utils.CheckInternetStatus;
import friday.suratoffer.utils.Constants;
import friday.suratoffer.utils.VolleySingleton;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentFeedback extends Fragment implements View.OnClickListener {
    /**
     * Typed as TextView, which suffices because only getText and setText are used on them.
     */
    TextView inputEmail, inputComments;
    Button btnSend;

    public FragmentFeedback() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
        /*Id's*/
        inputEmail = (TextView) rootView.findViewById(R.id.input_email);
        inputComments = (TextView) rootView.findViewById(R.id.input_comments);
        btnSend = (Button) rootView.findViewById(R.id.btn_signup);
        btnSend.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        String email = inputEmail.getText().toString();
        String comment = inputComments.getText().toString();
        // An empty email or comment silently does nothing: no toast or dialog is shown.
        // Whitespace-only text counts as non-empty.
        if (!email.isEmpty() && !comment.isEmpty()) {
            volleyFeedbackData(email, comment);
        }
    }

    public void volleyFeedbackData(final String email, final String comment) {
        if (CheckInternetStatus.isInternetAvailable(getActivity())) {
            // The dialog is indeterminate (the final true) and is dismissed in both the success
            // and the error listener, including when the answer cannot be parsed.
            final ProgressDialog dialog = ProgressDialog.show(getActivity(), getString(R.string.title_menu_loading), getString(R.string.msg_menu_loading), true);
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            // Uri.encode percent-escapes each value, so characters such as &, = or spaces in the
            // comment do not break the query string.
            StringRequest request = new StringRequest(Request.Method.GET, "http://offerportal.example/api/feedback.php?email=" + Uri.encode(email) + "&comment=" + Uri.encode(comment), new Response.Listener<String>() {
                @Override
                public void onResponse(String res) {
                    try {
                        // The body must be a JSON object with an integer "response"; anything else
                        // lands in the catch, which shows no message but still lets the dialog be
                        // dismissed.
                        int response = new JSONObject(res).getInt("response");
                        // Any code other than Constants.SUCCESS, including a well-formed failure
                        // answer, gets the generic failure toast and keeps the typed text.
                        if (response == Constants.SUCCESS) {
                            Toast.makeText(getActivity(), "Feedback has been sent...", Toast.LENGTH_LONG).show();
                            inputEmail.setText("");
                            inputComments.setText("");
                        } else
                            Toast.makeText(getActivity(), "Something Went Wrong! \n\rPlease try again later...", Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
                    builder.setTitle(getString(R.string.app_name));
                    builder.setMessage("Something went wrong?");
                    builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Retry reads the fields again rather than reusing the email and
                            // comment first passed, so edits made since then are sent; this path
                            // skips the emptiness check in onClick.
                            String email = inputEmail.getText().toString();
                            String comment = inputComments.getText().toString();
                            volleyFeedbackData(email, comment);
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                }
            });
            requestQueue.add(request);
        } else {
            // No request is queued without a connection; the same retry re-reads the fields.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage("Internet not available?");
            builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    String email = inputEmail.getText().toString();
                    String comment = inputComments.getText().toString();
                    volleyFeedbackData(email, comment);
                }
            });
            builder.setCancelable(false);
            builder.show();
        }
    }

}
