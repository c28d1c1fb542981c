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
import com.velvovan.iPhoneToAndroid.AutoClass;

import galnofen.android.core.Galnofen;
import galnofen.standin.StandInAnalytics;

import java.lang.reflect.Field;
import java.util.List;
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
	private CCInAppPurchase shop;

	@Before
	public void openTheShop() throws Exception {
		Field f = InAppPurchaseManager.class.getDeclaredField("sharedManager");
		f.setAccessible(true);
		f.set(null, null);
		MarketBillingService.setPurchaseResult(MarketBillingService.CANCELED);
		game = GameRunner.launch();
		shop = open();
	}

	private CCInAppPurchase open() {
		CCInAppPurchase v = (CCInAppPurchase) AutoClass.newInstance(CCInAppPurchase.class.getName(), new Class[0], new Object[0]);
		v.showView();
		GameRunner.run(20);
		return v;
	}

	private static int points() {
		return GamePointManager.sharedManager().gamePoint();
	}

	private static void await(BooleanSupplier done) throws Exception {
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
		String screen = GameRunner.describe(game);
		for (String s : new String[] {"BUY POINTS", "+ 100", "+ 210", "+ 460", "+ 1250", "+ 3000", "X " + points()})
			assertTrue(s, screen.contains("text=\"" + s + "\""));
	}

	@Test
	public void googleAddsThe100PackageOnlyWhenPaid() throws Exception {
		CCButton p1 = shop.packageButtons.get(1);
		int before = points();
		GameRunner.tap(game, p1);
		assertFalse(p1.isButtonEnable());
		assertEquals(game.getPackageName().toLowerCase() + ".petpointspackage1",
				shadowOf(game).getNextStartedActivity().getStringExtra("ITEM_ID"));
		GameRunner.run(MarketBillingService.BUY_PAGE_MILLIS);
		assertTrue(p1.isButtonEnable());
		assertEquals(before, points());

		MarketBillingService.setPurchaseResult(MarketBillingService.PURCHASED);
		GameRunner.tap(game, p1);
		GameRunner.run(MarketBillingService.BUY_PAGE_MILLIS);
		assertEquals(before + 100, points());
		assertEquals("100 Pet Points added.", ShadowToast.getTextOfLatestToast());
		await(() -> events().contains("GoogleInApp {Package Purchased=100 Pet Points}"));

		MarketBillingService.setPurchaseResult(MarketBillingService.REFUNDED);
		GameRunner.tap(game, p1);
		GameRunner.run(MarketBillingService.BUY_PAGE_MILLIS);
		assertEquals(before + 100, points());
	}

	@Test
	public void aSecondTapWhilePendingAsksToWait() {
		GameRunner.tap(game, shop.packageButtons.get(1));
		GameRunner.tap(game, shop._buttonBack);
		GameRunner.tap(game, open().packageButtons.get(2));
		assertEquals("Please wait until the current transaction is complete", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void amazonAddsPointsOnSuccessAndAlertsOnInvalidSku() throws Exception {
		InAppPurchaseManager.sharedManager().amazonEnabled = true;
		PurchasingManager.setPurchaseResult(PurchaseRequestStatus.SUCCESSFUL);
		CCButton p5 = shop.packageButtons.get(5);
		int before = points();
		GameRunner.tap(game, p5);
		await(() -> p5.isButtonEnable());
		assertEquals(before + 3000, points());
		assertTrue(events().contains("AmazonInApp {Package Purchased=3000 Pet Points}"));
		Field skus = AmazonPaymentsObserver.class.getDeclaredField("mSKUList");
		skus.setAccessible(true);
		assertEquals("{cinderellacafe_amz_pet_points_package0=100, cinderellacafe_amz_pet_points_package1=210, cinderellacafe_amz_pet_points_package2=460,"
				+ " cinderellacafe_amz_pet_points_package3=1250, cinderellacafe_amz_pet_points_package4=3000}",
				new java.util.TreeMap<Object, Object>((java.util.Map<?, ?>) skus.get(AmazonPaymentsObserver.sharedObserver())).toString());

		PurchasingManager.setPurchaseResult(PurchaseRequestStatus.INVALID_SKU);
		GameRunner.tap(game, p5);
		await(() -> p5.isButtonEnable() && ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(before + 3000, points());
		assertEquals("An error has occurred while trying to complete your purchase. Please try again later.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
