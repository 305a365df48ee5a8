/*
 * Runs a two-step scan screen: a chemical batch barcode ended by a newline or comma is posted for
 * lookup and the returned batch id is kept, then a bin location ended the same way is posted with
 * that id and the session user name. The two text watchers start the requests, and the transferDTO
 * field carries the batch id from the first response into the second request. clearForm resets
 * both fields, disables the bin location field and replaces transferDTO; it runs at start, after a
 * failed lookup and after each transfer response. Back and logoff both end the session.
 */
package com.belrifen.antara.android_chemicalbatch_binlocation;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import antara.systemhaus.com.base.component.ActionBarActivity;
import antara.systemhaus.com.base.request.retrofit.BaseUrlProvider;
import antara.systemhaus.com.base.request.retrofit.LazyCall;
import antara.systemhaus.com.base.request.retrofit.RequestResult;
import antara.systemhaus.com.base.request.retrofit.ServiceFactory;
import antara.systemhaus.com.base.util.UsuarioSession;

import com.belrifen.antara.android_chemicalbatch_binlocation.domain.ChemicalBatchBinLocationTransferDTO;
import com.belrifen.antara.android_chemicalbatch_binlocation.domain.ChemicalBatchRequestDTO;
import com.belrifen.antara.android_chemicalbatch_binlocation.repository.ChemicalBatchBinLocationRepository;

import retrofit2.Call;

/**
 * Contains the logic to send a chemical batch to a bin location.
 */
public class TransferBatchActivity extends ActionBarActivity {

    /**
     * Shared by both requests: the lookup response fills idChemicalBatch, transferBatch adds bin
     * location and user name, and clearForm swaps in a fresh instance so no id carries over to the
     * next scan.
     */
    private ChemicalBatchBinLocationTransferDTO transferDTO = new ChemicalBatchBinLocationTransferDTO();

    /**
     * Function used to execute some code when the activity loads the views
     */
    @Override
    protected void initialize() {

        // Shows the user name from the session singleton; transferBatch sends the same session
        // value as usuarioStamp.
        final TextView tfUsuarioStamp = findViewById(R.id.tfUsuarioStamp);
        tfUsuarioStamp.setText(UsuarioSession.getInstance().getUserName());

        // Listeners are attached before clearForm, so its setText(null) calls already reach the
        // watchers, which return at once on empty text.
        assignListeners();
        clearForm();
    }

    /**
     * Back does not pop this activity; it logs off and returns to MainActivity like the logoff
     * button.
     */
    @Override
    public void onBackPressed() {
        logoff();
    }

    /**
     * Function used to assign the listeners for some components.
     */
    private void assignListeners() {

        final EditText tfBinLocation = findViewById(R.id.tfBinLocation);
        final EditText tfChemicalBatch = findViewById(R.id.tfChemicalBatch);

        tfChemicalBatch.addTextChangedListener(getChemicalTextWatcher());
        tfBinLocation.addTextChangedListener(getBinLocationTextWatcher());
    }

    /**
     * Function used to send a chemical batch to the remote service
     */
    private void sendChemicalBatch() {

        final EditText editTextChemicalBatch = findViewById(R.id.tfChemicalBatch);
        final EditText editTextBinLocation = findViewById(R.id.tfBinLocation);


        ChemicalBatchRequestDTO chemicalBatchRequestDTO = new ChemicalBatchRequestDTO();
        // Only the barcode is sent; idChemicalBatch stays null here and is read from the response
        // instead.
        chemicalBatchRequestDTO.setTxChemicalBatchBarcode(editTextChemicalBatch.getText().toString());

        final Call<RequestResult<ChemicalBatchRequestDTO>> call = ServiceFactory.get(BaseUrlProvider.get(this))
                .create(ChemicalBatchBinLocationRepository.class)
                .chemicalBatchInput(chemicalBatchRequestDTO);

        getRequestManager().lazyCall(call)
                .onError(new LazyCall.Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // A failed lookup resets the whole form, dropping the typed barcode and
                        // any stored batch id.
                        processNotification(s);
                        clearForm();
                        editTextChemicalBatch.requestFocus();
                    }
                })
                .onResponse(new LazyCall.Consumer<RequestResult<ChemicalBatchRequestDTO>>() {
                    @Override
                    public void accept(RequestResult<ChemicalBatchRequestDTO> chemicalBatchRequestDTORequestResult) {
                        // The bin location field is enabled only when the response carries a
                        // result, and the id of an earlier batch is not kept.
                        editTextBinLocation.setEnabled(chemicalBatchRequestDTORequestResult.getResult() != null);
                        editTextBinLocation.requestFocus();

                        transferDTO.setIdChemicalBatch(null);
                        if (chemicalBatchRequestDTORequestResult.getResult() != null) {
                            transferDTO.setIdChemicalBatch(chemicalBatchRequestDTORequestResult.getResult().getIdChemicalBatch());
                        }
                    }
                }).execute();
    }

    /**
     * Function used to send a transferDTO to the remote service
     */
    private void transferBatch() {

        final EditText editTextChemicalBatch = findViewById(R.id.tfChemicalBatch);
        final EditText editTextBinLocation = findViewById(R.id.tfBinLocation);


        // The stamp is read from the session at send time, not from the on-screen label.
        String usuarioStamp = UsuarioSession.getInstance().getUserName();

        // Nothing is sent when there is no logged-in user name; the batch id in transferDTO is not
        // checked here, so it is null if no lookup has returned a result since the last clearForm.
        if (editTextBinLocation.getText().toString() == null
                || editTextChemicalBatch.getText().toString() == null
                || usuarioStamp == null) {
            return;
        }

        transferDTO.setBinLocationIdentifier(editTextBinLocation.getText().toString());
        transferDTO.setUsuarioStamp(usuarioStamp);

        final Call<RequestResult<ChemicalBatchBinLocationTransferDTO>> call = ServiceFactory.get(BaseUrlProvider.get(this))
                .create(ChemicalBatchBinLocationRepository.class)
                .transferInput(transferDTO);

        getRequestManager().lazyCall(call)
                .onError(new LazyCall.Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // Only the bin location is cleared, so the scanned batch and its stored id
                        // survive and the user can rescan just the bin; setting empty text
                        // re-enters the watcher, which stops at its empty check.
                        processNotification(s);
                        editTextBinLocation.setText("");
                        editTextBinLocation.requestFocus();
                    }
                })
                .onResponse(new LazyCall.Consumer<RequestResult<ChemicalBatchBinLocationTransferDTO>>() {
                    @Override
                    public void accept(RequestResult<ChemicalBatchBinLocationTransferDTO> transferDTORequestResult) {
                        // For example, id 42 and bin A-03 appear as "42 - > A-03".
                        if (transferDTORequestResult.getResult() != null) {
                            Toast.makeText(TransferBatchActivity.this, transferDTORequestResult.getResult().getIdChemicalBatch()
                                    + " - > " + transferDTORequestResult.getResult().getBinLocationIdentifier(), Toast.LENGTH_LONG).show();
                        }
                        // The form is cleared on every response, with or without a result, ready
                        // for the next batch.
                        clearForm();
                    }
                }).execute();
    }

    /**
     * The public void method taking a View is the form Android requires for a click handler named
     * in a layout's android:onClick attribute.
     */
    public void actionLogoff(View view) {
        logoff();
    }

    private void logoff() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP closes activities above MainActivity if it is already in the task, so this
        // screen is not left on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The session is ended before MainActivity is started.
        UsuarioSession.getInstance().logOut();
        startActivity(intent);
    }

    /**
     * Same click-handler form as actionLogoff; clears the screen without contacting the service.
     */
    public void actionClear(View view) {
        clearForm();
    }

    /**
     * Function used to clear the form
     */
    private void clearForm() {
        final EditText editTextChemicalBatch = findViewById(R.id.tfChemicalBatch);
        final EditText editTextBinLocation = findViewById(R.id.tfBinLocation);

        // setText(null) leaves the fields empty and fires the watchers, which ignore empty text.
        editTextChemicalBatch.setText(null);
        editTextBinLocation.setText(null);
        // Bin location stays disabled until a lookup response carries a result.
        editTextBinLocation.setEnabled(false);
        editTextChemicalBatch.requestFocus();

        // A new instance rather than cleared fields, so nothing from the previous scan remains.
        transferDTO = new ChemicalBatchBinLocationTransferDTO();
    }

    /**
     * Returns the ChemicalText watcher to be assigned to the components
     *
     * @return TextWatcher
     */
    private TextWatcher getChemicalTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Guards charAt(length - 1) against index -1, and also ends the re-entry caused by
                // clearForm's setText(null).
                if (editable.length() == 0) {
                    return;
                }

                char c = editable.charAt(editable.length() - 1);

                // A newline or comma ends a scan: text "AB12\n" becomes "AB12" and triggers the
                // lookup.
                if (c == '\n' || c == ',') {
                    String result = editable.subSequence(0, editable.length() - 1).toString();
                    final EditText editTextChemicalBatch = findViewById(R.id.tfChemicalBatch);
                    // setText re-enters this watcher with the trimmed text; for "AB12" the last
                    // character is no longer a terminator, so nothing more happens, while "AB12,,"
                    // trims twice and reaches sendChemicalBatch from both the nested and the outer
                    // call.
                    editTextChemicalBatch.setText(result);
                    // sendChemicalBatch reads the field after setText, so it sends the trimmed
                    // barcode.
                    sendChemicalBatch();
                }
            }
        };
    }

    /**
     * Returns the BinLocation text watcher to be assigned to the components
     *
     * @return TextWatcher
     */
    private TextWatcher getBinLocationTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Same scan handling as the batch watcher, but a terminated bin location starts
                // transferBatch instead of a lookup.
                if (editable.length() == 0) {
                    return;
                }

                char c = editable.charAt(editable.length() - 1);

                if (c == '\n' || c == ',') {
                    String result = editable.subSequence(0, editable.length() - 1).toString();
                    final EditText editTextBinLocation = findViewById(R.id.tfBinLocation);
                    editTextBinLocation.setText(result);
                    // transferBatch reads the trimmed bin location back from the field.
                    transferBatch();
                }
            }
        };
    }

    @Override
    public int getLayout() {
        // Layout resource for this activity.
        return R.layout.activity_transfer_batch;
    }
}
