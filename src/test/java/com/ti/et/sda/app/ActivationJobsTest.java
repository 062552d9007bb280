/*
 * Drives ActivationController against a MockApplication whose validateLicenseResult records each
 * status code in events, so each test checks the sequence of results a host would receive. JavaFX
 * starts once for the class and stays alive after windows close. The wizard test runs the flow on
 * its own thread while the test thread finds wizard controls by id and fires them.
 */
package com.ti.et.sda.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ti.et.sda.ActivationWizardFactory;
import com.ti.et.sda.WizardFactory.Implementation;
import com.ti.et.sda.activation.ActivationAPI;
import com.ti.et.sda.activation.ActivationResultEvent;
import com.ti.et.sda.activation.ActivationResultEvent.StatusCode;
import com.ti.et.sda.app.mock.MockApplication;
import com.ti.et.sda.components.SDAFXWindow;
import com.ti.et.sda.license.LicenseAPI;
import com.ti.et.sda.mock.MockActivation;
import com.ti.et.sda.mock.MockProductInfo;
import com.ti.et.sda.mock.SDAErrorMock;
import com.ti.et.sda.product.ProductInfo;
import com.ti.et.sda.ui.dialogs.SDADialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.stage.Window;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * One test a job, through the controller and the mock application as the host programs join them.
 */
public class ActivationJobsTest
{
	private static final MockProductInfo PRODUCT = new MockProductInfo("Jobs", "1.0", 51, false);
	/**
	 * Copy-on-write because the wizard adds events on the JavaFX thread while the test thread
	 * reads them.
	 */
	private final List<StatusCode> events = new CopyOnWriteArrayList<>();
	/**
	 * A null Stage, so every wizard opens with no owner.
	 */
	private final MockApplication app = new MockApplication(new SDAFXWindow(null))
	{
		@Override
		public void validateLicenseResult(ActivationResultEvent resultEvent)
		{
			events.add(resultEvent.getStatusCode());
		}
	};

	@BeforeClass
	public static void startFx() throws Exception
	{
		// Points user.home at a fresh temporary directory before JavaFX or any controller starts.
		System.setProperty("user.home", Files.createTempDirectory("sda").toString());
		Platform.startup(() ->
		{
		});
		// Without this, closing the first wizard stage would end the JavaFX runtime and later
		// wizards could not open.
		Platform.setImplicitExit(false);
	}

	private ActivationController controller(boolean mock)
	{
		return new ActivationController(app, PRODUCT, mock);
	}

	@Test
	public void realLicenseSourceStopsAtInactiveLicense()
	{
		controller(false).launchCurrentFlow();
		assertFalse(LicenseAPI.isActiveLicense());
		// With the non-mock licence source the flow is expected to end with no active licence and
		// no event for the host.
		assertTrue(events.isEmpty());
	}

	@Test
	public void tiAdminOnlyInitializes()
	{
		ActivationController controller = new ActivationController(app, PRODUCT, true, true);
		assertFalse(LicenseAPI.isActiveLicense());
		assertEquals(Implementation.TIADMIN, controller.getUIWizardImplementation());
	}

	@Test
	public void deploymentLicenseNumberIsActivatedSilentlyAndAsksForUi() throws Exception
	{
		ActivationController controller = new ActivationController(app, new MockProductInfo("Jobs", "1.0", 51, true), true);
		File deployment = new File(ProductInfo.getProductFolder(), "deployment.properties");
		Files.writeString(deployment.toPath(), "licenseNumber=1111-2222");
		try
		{
			// Before the activation is replaced, the silent activator returns 2, so the
			// deployment's number did not reach ACTIVATION_FINISHED.
			assertEquals(2, new ActivationWizardFactory(app).createActivator(Implementation.SILENT).onlineActivation(false));
			ActivationAPI.init(new MockActivation(app)
			{
				@Override
				public ActivationResultEvent activate(String licenseNumber, String email)
				{
					return new ActivationResultEvent("", StatusCode.ACTIVATION_FINISHED);
				}
			});
			controller.launchCurrentFlow();
			// Exactly one event, ACTIVATION_FINISHED, reaches the host.
			assertEquals(List.of(StatusCode.ACTIVATION_FINISHED), events);
		} finally
		{
			// Removes the deployment file so later tests do not see its licence number.
			deployment.delete();
		}
	}

	@Test
	public void errorMockTurnsActivationIntoActivationError()
	{
		SDAErrorMock.getInstance().initializeErrorMock("A14", "SA_1");
		controller(true);
		ActivationResultEvent event = ActivationAPI.activate("1111-2222", null);
		// Disarmed before the assertions so a failing one does not leave it set: a null location
		// never equals SA_1, so getError answers null again.
		SDAErrorMock.getInstance().initializeErrorMock(null, null);
		assertEquals(StatusCode.ACTIVATION_ERROR, event.getStatusCode());
		assertEquals("A14", event.getResultCode());
	}

	@Test
	public void wizardSendsWhatClosedIt() throws Exception
	{
		// Each run yields first the LICENSE_ERROR of the refused number, sent while the wizard
		// stays open, then its closing event: CANCEL, IGNORE when launched from the app, or
		// TRIAL_CONTINUE.
		assertEquals(List.of(StatusCode.LICENSE_ERROR, StatusCode.CANCEL), runWizard(false, "cancel"));
		assertEquals(List.of(StatusCode.LICENSE_ERROR, StatusCode.IGNORE), runWizard(true, "cancel"));
		assertEquals(List.of(StatusCode.LICENSE_ERROR, StatusCode.TRIAL_CONTINUE), runWizard(false, "continueTrial"));
	}

	/** Opens the wizard, has a licence number refused, then fires a button. */
	private List<StatusCode> runWizard(boolean launchedFromApp, String closingButton) throws Exception
	{
		// Cleared because three runs share one test instance.
		events.clear();
		ActivationController controller = controller(true);
		controller.setLaunchedFromApp(launchedFromApp);
		// launchCurrentFlow waits while the wizard is open, so it runs on its own thread and this
		// thread drives the wizard.
		Thread flow = new Thread(controller::launchCurrentFlow);
		flow.start();
		onFx("licenseNumber", node -> ((TextField) node).setText("1111-2222"));
		onFx("activate", node -> ((Button) node).fire());
		// runLater tasks run in order, so the activation fired by the previous step finishes
		// before this button fires.
		onFx(closingButton, node -> ((Button) node).fire());
		// Waits at most 10 seconds; a flow still running then is not failed here, only its events
		// are checked.
		flow.join(10000);
		controller.setLaunchedFromApp(false);
		return events;
	}

	private static void onFx(String id, Consumer<Node> action) throws InterruptedException
	{
		for (int i = 0; i < 100; i++)
		{
			// Reads the scene graph on the JavaFX thread, searching each showing window for the
			// id.
			Optional<Node> node = SDADialog.runAndWait(() -> Window.getWindows().stream().filter(Window::isShowing)
					.map(window -> window.getScene().lookup("#" + id)).filter(Objects::nonNull).findFirst());
			if (node.isPresent())
			{
				Platform.runLater(() -> action.accept(node.get()));
				return;
			}
			// Up to 100 tries at 100 ms, about 10 seconds; when the node never appears, the action
			// is skipped silently.
			Thread.sleep(100);
		}
	}
}
