/*
 * Robolectric tests of buying point packs from the main menu's shop through Google billing and,
 * when enabled, Amazon purchasing. Each test taps pack buttons and checks the GamePointManager
 * balance, button enabling, toasts, alerts and the Analytics plugin's recorded events. Results
 * that arrive later are waited for with await.
 */
package com.velvovan.dcgt.inapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.amazon.inapp.purchasing.PurchaseResponse.PurchaseRequestStatus;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.android.vending.billing.MarketBillingService;
import com.dalmevia.billing.AmazonPaymentsObserver;
import com.velvovan.android.CinderellaCafe.GameRunner;
import com.velvovan.android.CinderellaCafe.PrettyPetTycoonActivity;
import com.velvovan.dcgt.button.CCButton;
import com.velvovan.gamepointmanager.GamePointManager;

import galnofen.android.core.Galnofen;
import galnofen.standin.StandInAnalytics;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseTest {
	private PrettyPetTycoonActivity game;

	/** A first run, on the main menu past the day's rewards. */
	@Before
	public void toTheMenu() throws Exception {
		game = GameRunner.launch();
		GameRunner.tap(game, GameRunner.find("taptostart.png"));
		GameRunner.tap(game, GameRunner.find("btn_x.png"));
	}

	/** GET MORE POINTS on the main menu. */
	private void openTheShop() {
		// The label view sits inside its button, so the tap goes to the parent; pack relies on the
		// same layout.
		GameRunner.tap(game, GameRunner.find("GET MORE POINTS").getParent());
	}

	private static CCButton pack(String label) {
		return (CCButton) GameRunner.find(label).getParent();
	}

	private static int points() {
		return GamePointManager.sharedManager().gamePoint();
	}

	private static void await(BooleanSupplier done) throws Exception {
		// Polls up to 300 times 10 ms apart, about 3 s, running the game between checks; the final
		// assert fails the test on timeout.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			GameRunner.run(0);
		}
		assertTrue(done.getAsBoolean());
	}

	private static List<String> events() {
		return ((StandInAnalytics) Galnofen.getPluginManager().getPlugin("Analytics")).events;
	}

	@Test
	public void showsThePackagesAndThePlayersPoints() {
		GamePointManager.sharedManager().addGamePoint(35);
		openTheShop();
		String screen = GameRunner.describe(game);
		// describe renders each text as text="..."; X 35 shows the 35 points just added.
		for (String s : new String[] {"BUY POINTS", "+ 100", "+ 210", "+ 460", "+ 1250", "+ 3000", "X 35"})
			assertTrue(s, screen.contains("text=\"" + s + "\""));
	}

	@Test
	public void googleAddsThe100PackageOnlyWhenPaid() throws Exception {
		openTheShop();
		CCButton p1 = pack("+ 100");
		GameRunner.tap(game, p1);
		assertFalse(p1.isButtonEnable());
		// The 100 pack's item id is the lowercased package name plus .petpointspackage1.
		assertEquals(game.getPackageName().toLowerCase() + ".petpointspackage1",
				shadowOf(game).getNextStartedActivity().getStringExtra("ITEM_ID"));
		// The button stays disabled while the purchase is pending and returns after the buy page
		// time, with no points added before any result is set.
		GameRunner.run(MarketBillingService.BUY_PAGE_MILLIS);
		assertTrue(p1.isButtonEnable());
		assertEquals(0, points());

		// A PURCHASED result adds 100 and shows X 100 and a toast; the analytics event arrives
		// later, hence await.
		MarketBillingService.setPurchaseResult(MarketBillingService.PURCHASED);
		GameRunner.tap(game, p1);
		GameRunner.run(MarketBillingService.BUY_PAGE_MILLIS);
		assertNotNull(GameRunner.find("X 100"));
		assertEquals("100 Pet Points added.", ShadowToast.getTextOfLatestToast());
		await(() -> events().contains("GoogleInApp {Package Purchased=100 Pet Points}"));

		// A REFUNDED result leaves the balance at 100.
		MarketBillingService.setPurchaseResult(MarketBillingService.REFUNDED);
		GameRunner.tap(game, p1);
		GameRunner.run(MarketBillingService.BUY_PAGE_MILLIS);
		assertEquals(100, points());
	}

	@Test
	public void aSecondTapWhilePendingAsksToWaitAndAfterItIsAnsweredToo() throws Exception {
		MarketBillingService.setPurchaseResult(MarketBillingService.PURCHASED);
		openTheShop();
		GameRunner.tap(game, pack("+ 100"));
		GameRunner.tap(game, GameRunner.find("btn_x.png"));
		openTheShop();
		// The first purchase is still pending when the shop is reopened, so tapping the 210 pack
		// only shows the wait toast.
		GameRunner.tap(game, pack("+ 210"));
		assertEquals("Please wait until the current transaction is complete", ShadowToast.getTextOfLatestToast());
		// After 2.1 s of real time the retry goes through, giving 100 + 210 = 310.
		Thread.sleep(2100);
		GameRunner.tap(game, GameRunner.find("btn_x.png"));
		openTheShop();
		GameRunner.tap(game, pack("+ 210"));
		GameRunner.run(MarketBillingService.BUY_PAGE_MILLIS);
		assertEquals(310, points());
	}

	@Test
	public void amazonAddsPointsOnSuccessAndAlertsOnInvalidSku() throws Exception {
		InAppPurchaseManager.sharedManager().amazonEnabled = true;
		PurchasingManager.setPurchaseResult(PurchaseRequestStatus.SUCCESSFUL);
		openTheShop();
		CCButton p5 = pack("+ 3000");
		GameRunner.tap(game, p5);
		// Amazon results arrive asynchronously, so the test waits for the button to re-enable.
		await(() -> p5.isButtonEnable());
		assertEquals(3000, points());
		assertNotNull(GameRunner.find("3000"));
		await(() -> events().contains("AmazonInApp {Package Purchased=3000 Pet Points}"));
		// mSKUList is private, so it is read by reflection; its keys count from package0 for 100,
		// unlike the Google id that ends in 1.
		Field f = AmazonPaymentsObserver.class.getDeclaredField("mSKUList");
		f.setAccessible(true);
		Map<?, ?> skus = (Map<?, ?>) f.get(AmazonPaymentsObserver.sharedObserver());
		assertEquals(5, skus.size());
		for (int i = 0; i < 5; i++)
			assertEquals(new int[] {100, 210, 460, 1250, 3000}[i], skus.get("cinderellacafe_amz_pet_points_package" + i));

		PurchasingManager.setPurchaseResult(PurchaseRequestStatus.INVALID_SKU);
		GameRunner.tap(game, p5);
		// An INVALID_SKU result adds nothing and re-enables the button alongside an error alert.
		await(() -> p5.isButtonEnable() && ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(3000, points());
		assertEquals("An error has occurred while trying to complete your purchase. Please try again later.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
