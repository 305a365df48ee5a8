/*
 * Runs the app under Robolectric against a local ChemicalStoreServer and drives the sign-in and
 * transfer screens through their views. setUp starts the server, signs "ana" in and creates
 * TransferBatchActivity before each test, and tearDown stops whichever server is running. Answers
 * arrive through callbacks posted to the main looper, so tests poll with waitFor, which idles that
 * looper each round. Scans are typed as text ending in a newline or comma, and the tests expect
 * the screen to strip that terminator.
 */
package com.belrifen.antara.android_chemicalbatch_binlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import antara.systemhaus.com.base.request.retrofit.BaseUrlProvider;
import antara.systemhaus.com.base.util.UsuarioSession;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ChemicalStoreServer;

@RunWith(RobolectricTestRunner.class)
public class ChemicalBatchBinLocationTest {

    private ChemicalStoreServer server;
    /**
     * Set only by answerWithoutResult, so it is null in most tests, hence the null check in
     * tearDown.
     */
    private HttpServer answersWithoutResult;
    private TransferBatchActivity activity;
    private EditText chemicalBatch;
    private EditText binLocation;

    @Before
    public void setUp() throws Exception {
        // Only the port of the app's base_url is used, so the server listens on localhost exactly
        // where the app's requests go.
        server = new ChemicalStoreServer(URI.create(BaseUrlProvider.get(RuntimeEnvironment.getApplication())).getPort());
        // Set before the activity is created, because the tests open the transfer screen directly
        // and skip sign-in.
        UsuarioSession.getInstance().setUserName("ana");
        activity = Robolectric.setupActivity(TransferBatchActivity.class);
        chemicalBatch = activity.findViewById(R.id.tfChemicalBatch);
        binLocation = activity.findViewById(R.id.tfBinLocation);
    }

    @After
    public void tearDown() {
        server.stop();
        if (answersWithoutResult != null) {
            answersWithoutResult.stop(0);
        }
    }

    /** Replaces the service with one that answers every call with success and no result. */
    private void answerWithoutResult() throws Exception {
        // The stub server must release the port first, since the replacement binds the same port.
        server.stop();
        answersWithoutResult = HttpServer.create(new InetSocketAddress("localhost",
                URI.create(BaseUrlProvider.get(activity)).getPort()), 0);
        answersWithoutResult.createContext("/", exchange -> {
            // Length 2 is the byte count of {}: an envelope with no result field, so getResult()
            // gives null.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        answersWithoutResult.start();
    }

    /**
     * Polls up to 250 times at 20 ms each, about 5 seconds, idling the main looper each round so
     * posted callbacks run. A condition that already holds returns at once, and the final assert
     * fails the test on timeout.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void launcherOpensTheSignInScreen() {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(Robolectric.setupActivity(MainActivity.class).findViewById(R.id.tfUsuarioStamp) instanceof EditText);
    }

    @Test
    public void signInOpensTheTransferScreenWithTheUserName() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        EditText userName = main.findViewById(R.id.tfUsuarioStamp);
        ViewGroup form = (ViewGroup) userName.getParent();

        // Clears the "ana" from setUp, so a null name afterwards proves that the empty name was
        // not stored.
        UsuarioSession.getInstance().logOut();
        // The sign-in button is taken as the second child of the name field's parent, so a change
        // to the layout's order breaks this lookup.
        form.getChildAt(1).performClick();
        assertNull(UsuarioSession.getInstance().getUserName());
        assertNull(shadowOf(main).getNextStartedActivity());

        userName.setText("bert");
        form.getChildAt(1).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // The intent from actionLogin carries no extras, so the name shown here can only have come
        // through the session.
        TextView stamp = Robolectric.buildActivity(TransferBatchActivity.class, started).setup().get()
                .findViewById(R.id.tfUsuarioStamp);
        assertEquals("bert", stamp.getText().toString());
    }

    @Test
    public void scannedBatchThenBinLocationIsTransferredAndTheFormResets() throws Exception {
        // The newline ends the scan, and the field is expected to keep the barcode without it.
        chemicalBatch.setText("4006381333931\n");
        waitFor(binLocation::isEnabled);
        assertEquals("4006381333931", chemicalBatch.getText().toString());

        binLocation.setText("A-01,");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast pairs the batch id that the server returns for this barcode, 42, with the
        // location. The comma in "A-01," ended the input just as a newline does.
        assertEquals("42 - > A-01", ShadowToast.getTextOfLatestToast());
        assertEquals("A-01", server.binLocationOfBatch.get(42L));
        assertEquals("", chemicalBatch.getText().toString());
        assertFalse(binLocation.isEnabled());
    }

    @Test
    public void lookupWithoutResultDisablesTheBinLocation() throws Exception {
        chemicalBatch.setText("4006381333931\n");
        waitFor(binLocation::isEnabled);
        // The swap comes after a successful lookup, so the bin field starts enabled and only the
        // empty answer can disable it.
        answerWithoutResult();

        chemicalBatch.setText("4006381333948\n");
        waitFor(() -> !binLocation.isEnabled());
    }

    @Test
    public void transferWithoutResultResetsTheForm() throws Exception {
        chemicalBatch.setText("4006381333931\n");
        waitFor(binLocation::isEnabled);
        answerWithoutResult();

        // A transfer whose answer has no result must still reset the form, just as a successful
        // one does.
        binLocation.setText("A-01\n");
        waitFor(() -> chemicalBatch.length() == 0);
        assertFalse(binLocation.isEnabled());
    }

    @Test
    public void unknownBarcodeShowsTheServersMessageAndResetsTheForm() throws Exception {
        // 0000 is not in the server's data, so the server's 404 body text is expected to appear in
        // the toast unchanged.
        chemicalBatch.setText("0000,");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unknown chemical batch barcode: 0000", ShadowToast.getTextOfLatestToast());
        assertEquals("", chemicalBatch.getText().toString());
        assertFalse(binLocation.isEnabled());
    }

    @Test
    public void unknownBinLocationClearsOnlyTheLocation() throws Exception {
        chemicalBatch.setText("4006381333948\n");
        waitFor(binLocation::isEnabled);

        binLocation.setText("Z-99\n");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unknown bin location: Z-99", ShadowToast.getTextOfLatestToast());
        assertEquals("", binLocation.getText().toString());
        // Only the location is cleared, and the batch stays, so the next location, B-01, transfers
        // batch 57 without a rescan.
        assertEquals("4006381333948", chemicalBatch.getText().toString());

        binLocation.setText("B-01\n");
        waitFor(() -> "57 - > B-01".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unreachableServiceShowsTheFailureAndResetsTheForm() throws Exception {
        // The server is stopped before any request, so the call cannot connect. The failure text
        // varies, so only its presence is checked.
        server.stop();
        chemicalBatch.setText("4006381333931\n");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("", chemicalBatch.getText().toString());
        assertFalse(binLocation.isEnabled());
    }

    @Test
    public void clearResetsTheForm() {
        // Needs no server: the cancel button alone must empty the batch and disable a bin field
        // that was enabled by hand.
        chemicalBatch.setText("40063");
        binLocation.setEnabled(true);
        activity.findViewById(R.id.button_cancel).performClick();
        assertEquals("", chemicalBatch.getText().toString());
        assertFalse(binLocation.isEnabled());
    }

    @Test
    public void logoffByButtonOrBackKeyEndsTheSessionAndReturnsToSignIn() {
        activity.findViewById(R.id.button_logoff).performClick();
        assertLoggedOff();

        // Logoff cleared the session, so a name is set again to prove that the back key clears it
        // too.
        UsuarioSession.getInstance().setUserName("ana");
        activity.onBackPressed();
        assertLoggedOff();
    }

    private void assertLoggedOff() {
        assertNull(UsuarioSession.getInstance().getUserName());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // CLEAR_TOP is expected so that the sign-in screen already below in the stack is reused
        // rather than stacked again.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
