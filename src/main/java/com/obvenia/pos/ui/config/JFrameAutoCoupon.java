/*
 * Swing settings screen where a user picks one coupon that applies today from the records
 * CouponDetails supplies, sees its amount and validity dates, marks it active and saves the choice
 * as key=value lines in res/coupon.properties. The two-argument constructor builds the widgets and
 * adds the quick-pick button. formLoad then filters the records into htCoupan and the combo box,
 * and selects the saved coupon if it is still among them. htCoupan is the shared state: the combo
 * listener, setInitialValues and the Save handler all read the seven-slot arrays stored in it by
 * coupon name. The static methods getFixCoupan and getAutomaticCoupon read the same file back,
 * match it to its record by description and check the record's date window and repeat rule against
 * the current clock before returning the coupon fields. The remaining handlers move to sibling
 * settings frames after a session check, a rights check or supervisor prompt, and a guard against
 * double submission.
 */
package com.obvenia.pos.ui.config;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.transactions.CouponDetails;
import com.obvenia.pos.ui.transactions.ConfirmSupervisorAccess;
import com.obvenia.pos.ui.transactions.JFrameNumberPad;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.GraphicsDevice;
import java.awt.Insets;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

/**
 * Fields and helpers used below without a declaration here, such as submitFlag, graphicsDevice,
 * setWindowFull, wrapInBackgroundImage and getLogger, are inherited from JFrameParent. getLogger
 * is also called from the static methods, so it is reachable without an instance.
 */
public class JFrameAutoCoupon extends JFrameParent {

	private static final long serialVersionUID = 7403716010372922690L;
	/**
	 * Gateway name read once when the frame is built. The two-argument constructor compares it
	 * against one exact value to pick the background image, and null falls through to the default
	 * image.
	 */
	private String ActivePaymentGateway = null;
	/**
	 * Frame that Back makes visible again and that every settings frame opened from here receives
	 * in turn. It stays null in frames built with the one-argument constructor.
	 */
	private JFrameParent parent = null;
	private JFrameNumberPad jFrameNumberPad = null;
	/**
	 * Together with FrameClickCount this gates the navigation buttons. While it is false and the
	 * count is 0, a click first checks the user's rights. Once it is true, the rights check is
	 * skipped and the target frame opens directly, provided no supervisor prompt is pending.
	 */
	private boolean FlagjButtonSave = false;
	/**
	 * Set to 1 when a supervisor prompt has been opened; while it is 1, every gated navigation
	 * click falls through both branches and does nothing. setFlagValuesForAccess puts it back to
	 * 0.
	 */
	private int FrameClickCount = 0;
	/**
	 * Model behind the coupon combo box. It is created in initComponents, so loadCoupanCombo and
	 * every handler that reads the selection depend on initComponents having run first.
	 */
	private DefaultComboBoxModel jComboModel = null;
	/**
	 * Maps a coupon name to a seven-slot array built in loadCoupanCombo: 0 id, 1 amount, 2 start,
	 * 3 end, 4 repeat kind, 5 repeat days, 6 summary. Only coupons applicable at load time are
	 * stored, and a repeated name keeps the last record seen.
	 */
	private Hashtable htCoupan = new Hashtable();
	/**
	 * Per-record scratch flag, set when a record's end value is the text 0, meaning no end date.
	 * It is cleared at the bottom of each loadCoupanCombo iteration so the next record starts
	 * fresh; the Save handler sets it too.
	 */
	public boolean isNeverEnd = false;

	/**
	 * Lighter constructor: it builds the widgets and the quick-pick button but does not size the
	 * window, set the background, store a parent, load coupons or create the number pad.
	 * setNumberPadData and Back therefore need the other constructor.
	 */
	public JFrameAutoCoupon(GraphicsDevice graphicsDevice) {
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		initComponents();
		initQp();
	}

	/** Creates new form JFrameAutoCoupon */
	public JFrameAutoCoupon(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
		// initComponents must precede formLoad, because formLoad fills jComboModel and sets text
		// fields that initComponents creates. initQp also needs jPanel1 to exist already.
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		initComponents();
		initQp();
		setWindowFull(graphicsDevice);
		// Only the exact, case-sensitive gateway name chooses the alternative background; any
		// other value, including null, uses the default image. The content pane becomes jPanel1
		// wrapped over that image.
		if (ActivePaymentGateway != null && ActivePaymentGateway.equals("AUTH.NET")) {
			setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/setting_backup_authrize_back.jpg")));
		} else {
			setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/setting_backup_back.jpg")));
		}
		parent = parentObj;
		// Runs after parent is stored and before the number pad is created. It fills the combo
		// first and then applies the saved selection.
		formLoad();
		jFrameNumberPad = new JFrameNumberPad(this);
	}

	/**
	 * Points the shared number pad at the given field, places it at this frame's top-left corner
	 * and shows it. jFrameNumberPad exists only in frames made by the two-argument constructor.
	 */
	public void setNumberPadData(JTextField field) {
		jFrameNumberPad._setData(field);
		jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
		jFrameNumberPad.setVisible(true);
	}

	/**
	 * Returns the saved coupon as five strings (id, amount, description, repeat kind, repeat days)
	 * from res/coupon.properties. It returns null when the file is missing, no records exist, the
	 * saved description has no record, the coupon is not active, a bound is blank or not numeric,
	 * or now lies outside the window. Record slots 2 to 5 are read as start, end, repeat kind and
	 * repeat days, and start and end are compared as whole seconds since the epoch.
	 */
	public static String[] getFixCoupan() {
		String lArr[] = null;

		// Relative path, resolved against the process working directory. The same file is written
		// by the Save handler and read by getAutomaticCoupon and setInitialValues.
		File lFile = new File("res/coupon.properties");
		try {
			if (lFile.exists()) {
				// get Coupan details from DB
				Map<String, String[]> lCoupanMap = loadCoupanMap();
				// Null means CouponDetails returned no list and an empty map means no records;
				// either way the method ends with lArr still null.
				if (lCoupanMap != null && lCoupanMap.size() > 0) {
					// get coupan Name from couponfile
					Properties prop = new Properties();
					java.util.Calendar calendar = java.util.Calendar.getInstance();

					FileInputStream fis = new FileInputStream(lFile);
					// Load the properties file from the stream
					prop.load(fis);
					// The saved description links the file to its record, because loadCoupanMap
					// keys records by description. A coupon renamed since it was saved no longer
					// matches, and the method returns null.
					String lCoupanName = prop.getProperty("coupondesc");
					if (lCoupanName != null && lCoupanName.trim().length() > 0) {
						String[] lCoupanArrFromDB = lCoupanMap.get(lCoupanName.trim());
						if (lCoupanArrFromDB != null && lCoupanArrFromDB.length > 0) {
							String lActive = prop.getProperty("active");
							// Only an active value whose trimmed text equals 1 continues; 0, blank
							// or a missing key end the method with null.
							if (lActive != null && lActive.trim().length() > 0 && lActive.trim().equalsIgnoreCase("1")) {
								String lStartDate = lCoupanArrFromDB[2];
								String lEndDate = lCoupanArrFromDB[3];
								String Repeats = lCoupanArrFromDB[4];
								String RepeatsOn = lCoupanArrFromDB[5];
								boolean enddateflag = false;
								// Both bounds must be non-blank. An end of 0 is not blank, so it
								// reaches the no-end branch below.
								if (lStartDate != null && lStartDate.trim().length() > 0 && lEndDate != null && lEndDate.trim().length() > 0) {
									SimpleDateFormat lFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
									Date currentDate = new java.util.Date();
									// Start is parsed as a number of seconds. Non-numeric text
									// throws here and is caught below, and the method returns null
									// because lArr has not been created yet.
									Long lsdate = Long.parseLong(lStartDate);
									long ledate = 0;
									// An end value longer than one character counts as a real end
									// time. For the text 0 the length is 1, so enddateflag stays
									// false, ledate stays 0, and only the second branch below can
									// apply.
									if (lEndDate != null && lEndDate.length() > 1) {
										enddateflag = true;
										ledate = Long.parseLong(lEndDate);
									}
									// Current time in whole seconds, the unit the stored bounds
									// are compared in. Both bounds are inclusive.
									long lcdate = (System.currentTimeMillis()) / 1000;
									if (lsdate <= lcdate && enddateflag == true && ledate >= lcdate) {
										// The array is created before the repeat rule is tested.
										// If the weekday or month day does not match, or the
										// repeat kind is none of the three names, the caller gets
										// five null slots rather than null.
										lArr = new String[5];
										// The repeat kind comes from the record, but every
										// returned value comes from the properties file; a missing
										// or blank key is returned as the text 0.
										if (Repeats.equalsIgnoreCase("WEEKLY")) {
											String current_day_of_week = Integer.toString(calendar.get(Calendar.DAY_OF_WEEK));
											// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for
											// Saturday. The check is a substring test on the
											// repeat-day text, so on a Wednesday (4) a list such
											// as 2,4,6 matches and 1,3,5 does not.
											if (RepeatsOn.contains(current_day_of_week.subSequence(0, current_day_of_week.length()))) {
												System.out.println("Matches...");
												// -----------------------CouponId-----------------------------------------------------

												lArr[0] = (prop.getProperty("couponid") != null && prop.getProperty("couponid").trim().length() > 0) ? prop.getProperty("couponid").trim()
														: "0";
												// -----------------------CouponAmt-----------------------------------------------------
												lArr[1] = (prop.getProperty("couponamt") != null && prop.getProperty("couponamt").trim().length() > 0) ? prop.getProperty("couponamt").trim()
														: "0";
												// -----------------------CouponDesc-----------------------------------------------------
												lArr[2] = (prop.getProperty("coupondesc") != null && prop.getProperty("coupondesc").trim().length() > 0) ? prop.getProperty("coupondesc")
														.trim() : "0";
												// -----------------------Repeat-----------------------------------------------------
												lArr[3] = (prop.getProperty("Repeats") != null && prop.getProperty("Repeats").trim().length() > 0) ? prop.getProperty("Repeats").trim()
														: "0";
												// -----------------------RepeatOn-----------------------------------------------------
												lArr[4] = (prop.getProperty("RepeatOn") != null && prop.getProperty("RepeatOn").trim().length() > 0) ? prop.getProperty("RepeatOn")
														.trim() : "0";
											} else {
												System.out.println("Doesn't Matches...");
											}
										} else if (Repeats.equalsIgnoreCase("MONTHLY")) {
											String current_day_of_month = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
											// This is a substring test against the whole day list,
											// so on the 3rd a list 13,23 also contains 3 and
											// matches. loadCoupanCombo instead compares each
											// comma-separated token exactly.
											if (RepeatsOn.contains(current_day_of_month.subSequence(0, current_day_of_month.length()))) {
												System.out.println("Matches...");
												// -----------------------CouponId-----------------------------------------------------

												lArr[0] = (prop.getProperty("couponid") != null && prop.getProperty("couponid").trim().length() > 0) ? prop.getProperty("couponid").trim()
														: "0";
												// -----------------------CouponAmt-----------------------------------------------------
												lArr[1] = (prop.getProperty("couponamt") != null && prop.getProperty("couponamt").trim().length() > 0) ? prop.getProperty("couponamt").trim()
														: "0";
												// -----------------------CouponDesc-----------------------------------------------------
												lArr[2] = (prop.getProperty("coupondesc") != null && prop.getProperty("coupondesc").trim().length() > 0) ? prop.getProperty("coupondesc")
														.trim() : "0";
												// -----------------------Repeat-----------------------------------------------------
												lArr[3] = (prop.getProperty("Repeats") != null && prop.getProperty("Repeats").trim().length() > 0) ? prop.getProperty("Repeats").trim()
														: "0";
												// -----------------------RepeatOn-----------------------------------------------------
												lArr[4] = (prop.getProperty("RepeatOn") != null && prop.getProperty("RepeatOn").trim().length() > 0) ? prop.getProperty("RepeatOn")
														.trim() : "0";
											} else {
												System.out.println("Doesn't Matches...");
											}
										} else if (Repeats.equalsIgnoreCase("DAILY")) {
											// -----------------------CouponId-----------------------------------------------------
											lArr[0] = (prop.getProperty("couponid") != null && prop.getProperty("couponid").trim().length() > 0) ? prop.getProperty("couponid").trim()
													: "0";
											// -----------------------CouponAmt-----------------------------------------------------
											lArr[1] = (prop.getProperty("couponamt") != null && prop.getProperty("couponamt").trim().length() > 0) ? prop.getProperty("couponamt").trim()
													: "0";
											// -----------------------CouponDesc-----------------------------------------------------
											lArr[2] = (prop.getProperty("coupondesc") != null && prop.getProperty("coupondesc").trim().length() > 0) ? prop.getProperty("coupondesc")
													.trim() : "0";
											// -----------------------Repeat-----------------------------------------------------
											lArr[3] = (prop.getProperty("Repeats") != null && prop.getProperty("Repeats").trim().length() > 0) ? prop.getProperty("Repeats").trim()
													: "0";
											// -----------------------RepeatOn-----------------------------------------------------
											lArr[4] = (prop.getProperty("RepeatOn") != null && prop.getProperty("RepeatOn").trim().length() > 0) ? prop.getProperty("RepeatOn")
													.trim() : "0";
										}
									} else if (lsdate <= lcdate && enddateflag == false && lEndDate.equals("0")) {
										// No-end branch: the start must have passed and the end
										// text must be exactly 0. The repeat handling below is the
										// same as in the dated branch.
										lArr = new String[5];
										if (Repeats.equalsIgnoreCase("WEEKLY")) {
											String current_day_of_week = Integer.toString(calendar.get(Calendar.DAY_OF_WEEK));
											if (RepeatsOn.contains(current_day_of_week.subSequence(0, current_day_of_week.length()))) {
												System.out.println("Matches...");
												// -----------------------CouponId-----------------------------------------------------

												lArr[0] = (prop.getProperty("couponid") != null && prop.getProperty("couponid").trim().length() > 0) ? prop.getProperty("couponid").trim()
														: "0";
												// -----------------------CouponAmt-----------------------------------------------------
												lArr[1] = (prop.getProperty("couponamt") != null && prop.getProperty("couponamt").trim().length() > 0) ? prop.getProperty("couponamt").trim()
														: "0";
												// -----------------------CouponDesc-----------------------------------------------------
												lArr[2] = (prop.getProperty("coupondesc") != null && prop.getProperty("coupondesc").trim().length() > 0) ? prop.getProperty("coupondesc")
														.trim() : "0";
												// -----------------------Repeat-----------------------------------------------------
												lArr[3] = (prop.getProperty("Repeats") != null && prop.getProperty("Repeats").trim().length() > 0) ? prop.getProperty("Repeats").trim()
														: "0";
												// -----------------------RepeatOn-----------------------------------------------------
												lArr[4] = (prop.getProperty("RepeatOn") != null && prop.getProperty("RepeatOn").trim().length() > 0) ? prop.getProperty("RepeatOn")
														.trim() : "0";
											} else {
												System.out.println("Doesn't Matches...");
											}
										} else if (Repeats.equalsIgnoreCase("MONTHLY")) {
											String current_day_of_month = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
											if (RepeatsOn.contains(current_day_of_month.subSequence(0, current_day_of_month.length()))) {
												System.out.println("Matches...");
												// -----------------------CouponId-----------------------------------------------------

												lArr[0] = (prop.getProperty("couponid") != null && prop.getProperty("couponid").trim().length() > 0) ? prop.getProperty("couponid").trim()
														: "0";
												// -----------------------CouponAmt-----------------------------------------------------
												lArr[1] = (prop.getProperty("couponamt") != null && prop.getProperty("couponamt").trim().length() > 0) ? prop.getProperty("couponamt").trim()
														: "0";
												// -----------------------CouponDesc-----------------------------------------------------
												lArr[2] = (prop.getProperty("coupondesc") != null && prop.getProperty("coupondesc").trim().length() > 0) ? prop.getProperty("coupondesc")
														.trim() : "0";
												// -----------------------Repeat-----------------------------------------------------
												lArr[3] = (prop.getProperty("Repeats") != null && prop.getProperty("Repeats").trim().length() > 0) ? prop.getProperty("Repeats").trim()
														: "0";
												// -----------------------RepeatOn-----------------------------------------------------
												lArr[4] = (prop.getProperty("RepeatOn") != null && prop.getProperty("RepeatOn").trim().length() > 0) ? prop.getProperty("RepeatOn")
														.trim() : "0";
											} else {
												System.out.println("Doesn't Matches...");
											}
										} else if (Repeats.equalsIgnoreCase("DAILY")) {
											// -----------------------CouponId-----------------------------------------------------
											lArr[0] = (prop.getProperty("couponid") != null && prop.getProperty("couponid").trim().length() > 0) ? prop.getProperty("couponid").trim()
													: "0";
											// -----------------------CouponAmt-----------------------------------------------------
											lArr[1] = (prop.getProperty("couponamt") != null && prop.getProperty("couponamt").trim().length() > 0) ? prop.getProperty("couponamt").trim()
													: "0";
											// -----------------------CouponDesc-----------------------------------------------------
											lArr[2] = (prop.getProperty("coupondesc") != null && prop.getProperty("coupondesc").trim().length() > 0) ? prop.getProperty("coupondesc")
													.trim() : "0";
											// -----------------------Repeat-----------------------------------------------------
											lArr[3] = (prop.getProperty("Repeats") != null && prop.getProperty("Repeats").trim().length() > 0) ? prop.getProperty("Repeats").trim()
													: "0";
											// -----------------------RepeatOn-----------------------------------------------------
											lArr[4] = (prop.getProperty("RepeatOn") != null && prop.getProperty("RepeatOn").trim().length() > 0) ? prop.getProperty("RepeatOn")
													.trim() : "0";
										}
									}
								}
							}
						}
					}
				}
			}

		} catch (Exception lExp) {
			// Any exception, including a failed numeric parse or an unreadable file, is printed,
			// and whatever lArr holds at that moment is returned.
			lExp.printStackTrace();
		}
		return lArr;
	}

	/**
	 * Returns the saved coupon as a flat array of seven strings per match: id, amount,
	 * description, repeat kind, repeat days, start date and end date, all read from
	 * res/coupon.properties. Unlike getFixCoupan, it reads record slot 3 as valid-from, 4 as
	 * valid-to, 7 as repeat kind and 8 as repeat days, and parses dates as yyyy-MM-dd HH:mm:ss
	 * text. It never returns null: when nothing applies the array is empty. At most one coupon is
	 * saved, so the length is 0 or 7.
	 */
	public static String[] getAutomaticCoupon() {
		List<String> listOfAutomaticCoupons = new ArrayList<>();
		File lFile = new File("res/coupon.properties");
		try {
			if (lFile.exists()) {
				// The records are looked up fresh on every call, so a coupon deleted or renamed in
				// the records stops applying without any change to the file.
				Map<String,String[]> lCoupanMap = loadCoupanMap();
				if (lCoupanMap != null && lCoupanMap.size() > 0) {
					Properties prop = new Properties();
					FileInputStream fis = new FileInputStream(lFile);
					prop.load(fis);
					String lCoupanName = prop.getProperty("coupondesc");
					if (lCoupanName != null && lCoupanName.trim().length() > 0) {
						String[] lCoupanArrFromDB = lCoupanMap.get(lCoupanName.trim());
						if (lCoupanArrFromDB != null && lCoupanArrFromDB.length > 0) {
							String lActive = prop.getProperty("active");
							// Same activation rule as getFixCoupan: only a trimmed active value of
							// 1 goes on.
							if (lActive != null && lActive.trim().length() > 0 && lActive.trim().equalsIgnoreCase("1")) {
								// The record must hold at least ten slots; a shorter one throws an
								// index error that is caught below and yields an empty array.
								String couponId = lCoupanArrFromDB[0];
								String description = lCoupanArrFromDB[1];
								String amount = lCoupanArrFromDB[2];
								String validFrom = lCoupanArrFromDB[3];
								String validTo = lCoupanArrFromDB[4];
								String itemOnly = lCoupanArrFromDB[5];
								String generalPurpose = lCoupanArrFromDB[6];
								String repeats = lCoupanArrFromDB[7];
								String repeatsOn = lCoupanArrFromDB[8];
								String summary = lCoupanArrFromDB[9];
								
								boolean enddateflag = false;
								if (validFrom != null && validFrom.trim().length() > 0 && validTo != null && validTo.trim().length() > 0) {
									// An end value of 0, compared ignoring case, marks a coupon
									// with no end date, so only its start is checked.
									if(validTo.equalsIgnoreCase("0")){
										//coupon never ends
										SimpleDateFormat lFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
										// A start text not in yyyy-MM-dd HH:mm:ss form throws
										// ParseException, which ends the method with an empty
										// array.
										Date dateValidFrom = lFormat.parse(validFrom);
										Date currentDate = Calendar.getInstance().getTime();
										// The start is inclusive here: a coupon starting at
										// exactly the current instant applies. The dated branch
										// below needs the start to be strictly earlier.
										boolean validCouponFrom = dateValidFrom.compareTo(currentDate)<=0;
										if(validCouponFrom){
											TransactionFactory.getInstance().getTime(validFrom);
											Calendar calendar = java.util.Calendar.getInstance();
											// The returned values come from the saved file, not
											// from the record; a key absent from the file gives a
											// null entry in the result.
											String propCouponId = prop.getProperty("couponid");
											String propCouponAmt = prop.getProperty("couponamt");
											String propCouponDesc = prop.getProperty("coupondesc");
											String propRepeats = prop.getProperty("Repeats");
											String propRepeatsOn = prop.getProperty("RepeatOn");
											String propStartDate = prop.getProperty("startdate");
											String propEndDate = prop.getProperty("enddate");
											if(repeats.equalsIgnoreCase("WEEKLY")){
												String current_day_of_week = Integer.toString(calendar.get(Calendar.DAY_OF_WEEK));
												// The weekday number, 1 for Sunday to 7 for
												// Saturday, is tested as a substring of the record's
												// repeat-day text, as in getFixCoupan.
												if(repeatsOn.contains(current_day_of_week.subSequence(0,current_day_of_week.length()))){
													listOfAutomaticCoupons.add(propCouponId);
													listOfAutomaticCoupons.add(propCouponAmt);
													listOfAutomaticCoupons.add(propCouponDesc);
													listOfAutomaticCoupons.add(propRepeats);
													listOfAutomaticCoupons.add(propRepeatsOn);
													listOfAutomaticCoupons.add(propStartDate);
													listOfAutomaticCoupons.add(propEndDate);
												}
											}else if(repeats.equalsIgnoreCase("MONTHLY")){
												String current_day_of_month = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
												// The month day, 1 to 31, is tested as a substring
												// of the whole list, so day 1 also matches a list
												// holding only 10 or 21.
												if(repeatsOn.contains(current_day_of_month.subSequence(0,current_day_of_month.length()))){
													listOfAutomaticCoupons.add(propCouponId);
													listOfAutomaticCoupons.add(propCouponAmt);
													listOfAutomaticCoupons.add(propCouponDesc);
													listOfAutomaticCoupons.add(propRepeats);
													listOfAutomaticCoupons.add(propRepeatsOn);
													listOfAutomaticCoupons.add(propStartDate);
													listOfAutomaticCoupons.add(propEndDate);
												}
											}else if(repeats.equalsIgnoreCase("DAILY")){
												// DAILY needs no day test; once the window holds,
												// the seven values are added.
												listOfAutomaticCoupons.add(propCouponId);
												listOfAutomaticCoupons.add(propCouponAmt);
												listOfAutomaticCoupons.add(propCouponDesc);
												listOfAutomaticCoupons.add(propRepeats);
												listOfAutomaticCoupons.add(propRepeatsOn);
												listOfAutomaticCoupons.add(propStartDate);
												listOfAutomaticCoupons.add(propEndDate);
											}
										}else{
											// Reached when the start lies in the future; nothing
											// is added and an empty array results.
											getLogger().warn("Coupon cannot be applied... Coupon selected has either expired or does not fall in current range of time...");
										}
									}else{
										// Dated coupon: both bounds are parsed, and a malformed
										// end text throws just as a malformed start does.
										SimpleDateFormat lFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
										Date dateValidFrom = lFormat.parse(validFrom);
										Date dateValidTo = lFormat.parse(validTo);
										Date currentDate = Calendar.getInstance().getTime();
										boolean validCouponFrom = dateValidFrom.before(currentDate);
										boolean validCouponTo = dateValidTo.after(currentDate);
										// Both bounds are exclusive here: the coupon applies only
										// when its start is before now and its end is after now.
										if(validCouponFrom && validCouponTo){
											TransactionFactory.getInstance().getTime(validFrom);
											TransactionFactory.getInstance().getTime(validTo);
											Calendar calendar = java.util.Calendar.getInstance();
											String propCouponId = prop.getProperty("couponid");
											String propCouponAmt = prop.getProperty("couponamt");
											String propCouponDesc = prop.getProperty("coupondesc");
											String propRepeats = prop.getProperty("Repeats");
											String propRepeatsOn = prop.getProperty("RepeatOn");
											String propStartDate = prop.getProperty("startdate");
											String propEndDate = prop.getProperty("enddate");
											if(repeats.equalsIgnoreCase("WEEKLY")){
												String current_day_of_week = Integer.toString(calendar.get(Calendar.DAY_OF_WEEK));
												if(repeatsOn.contains(current_day_of_week.subSequence(0,current_day_of_week.length()))){
													listOfAutomaticCoupons.add(propCouponId);
													listOfAutomaticCoupons.add(propCouponAmt);
													listOfAutomaticCoupons.add(propCouponDesc);
													listOfAutomaticCoupons.add(propRepeats);
													listOfAutomaticCoupons.add(propRepeatsOn);
													listOfAutomaticCoupons.add(propStartDate);
													listOfAutomaticCoupons.add(propEndDate);
												}
											}else if(repeats.equalsIgnoreCase("MONTHLY")){
												String current_day_of_month = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
												if(repeatsOn.contains(current_day_of_month.subSequence(0,current_day_of_month.length()))){
													listOfAutomaticCoupons.add(propCouponId);
													listOfAutomaticCoupons.add(propCouponAmt);
													listOfAutomaticCoupons.add(propCouponDesc);
													listOfAutomaticCoupons.add(propRepeats);
													listOfAutomaticCoupons.add(propRepeatsOn);
													listOfAutomaticCoupons.add(propStartDate);
													listOfAutomaticCoupons.add(propEndDate);
												}
											}else if(repeats.equalsIgnoreCase("DAILY")){
												listOfAutomaticCoupons.add(propCouponId);
												listOfAutomaticCoupons.add(propCouponAmt);
												listOfAutomaticCoupons.add(propCouponDesc);
												listOfAutomaticCoupons.add(propRepeats);
												listOfAutomaticCoupons.add(propRepeatsOn);
												listOfAutomaticCoupons.add(propStartDate);
												listOfAutomaticCoupons.add(propEndDate);
											}
										}else{
											getLogger().warn("Coupon cannot be applied... Coupon selected has either expired or does not fall in current range of time...");
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception lExp) {
			lExp.printStackTrace();
		}
		// Copies the list into an array of the same size. When nothing matched, or an exception
		// was caught before any add, the length is 0.
		String couponArr[] = new String[listOfAutomaticCoupons.size()];
		for(int i=0;i<listOfAutomaticCoupons.size();i++){
			couponArr[i] = listOfAutomaticCoupons.get(i);
		}
		return couponArr;
	}

	private boolean isCouponValid() {
		return false;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() { // GEN-BEGIN:initComponents
		jPanel1 = new javax.swing.JPanel();
		jTitleLabel = new javax.swing.JLabel();
		jLabelMode = new javax.swing.JLabel();
		jInstructLabel = new javax.swing.JLabel();
		jButtonBackup = new javax.swing.JButton();
		jButtonReciept = new javax.swing.JButton();
		jButtonSpeedkeys = new javax.swing.JButton();
		jButtonFunctionkeys = new javax.swing.JButton();
		jButtonCashDrawer = new javax.swing.JButton();
		jButtonAutoCoupon = new javax.swing.JButton();
		jButtonPCCharge = new javax.swing.JButton();
        jButtonAuthorize = new javax.swing.JButton();
		jButtonSave = new javax.swing.JButton();
		jButtonClear = new javax.swing.JButton();
		jButtonBack = new javax.swing.JButton();
		jButtonLogo = new javax.swing.JButton();
		jButtonSTS = new javax.swing.JButton();
		jButtonTCC = new javax.swing.JButton();
		jButtonSupport = new javax.swing.JButton();
		jButtonTranasactions = new javax.swing.JButton();
		jComboCoupan = new JComboBox();
		jTextCouponAmt = new JTextField();
		jTextStartDate = new JTextField();
		jTextEndDate = new JTextField();
		jCheckBoxActive = new JCheckBox();
		jLabelCoupan = new JLabel();
		jLabelAmount = new JLabel();
		jLabelStartDate = new JLabel();
		jLabelEndDate = new JLabel();
		jDateFormatLabel = new JLabel();
		jDateFormatLabel2 = new JLabel();

		// Both the content pane and jPanel1 use a null layout, so every widget must be given
		// explicit bounds; one added without setBounds would have zero size.
		getContentPane().setLayout(null);

		// The window's close button does nothing; this screen is left only through Back or a
		// navigation button, which restore or replace the frame.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Auto Coupon");
		setResizable(false);
		
		jPanel1.setLayout(null);
		
		// The mode label is added only when the installation runs in training mode, compared
		// ignoring case.
		if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			jLabelMode.setFont(new java.awt.Font("Arial", 0, 16));
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");
			jPanel1.add(jLabelMode);
			jLabelMode.setBounds(900, 140, 200, 45);
		}
		
		
		jPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

		

		jTitleLabel.setFont(new java.awt.Font("Arial", 1, 18)); // NOI18N
		jTitleLabel.setText("Auto Coupon Settings");
		jPanel1.add(jTitleLabel);
		jTitleLabel.setBounds(380, 200, 230, 22);
		
		jLabelCoupan.setFont(new java.awt.Font("Arial", 1, 18)); // NOI18N
		jLabelCoupan.setText("Coupon");
		jPanel1.add(jLabelCoupan);
		jLabelCoupan.setBounds(320, 250, 100, 20);
		
		jLabelAmount.setFont(new java.awt.Font("Arial", 1, 18)); // NOI18N
		jLabelAmount.setText("Amount");
		jPanel1.add(jLabelAmount);
		jLabelAmount.setBounds(320, 290, 100, 20);
		
		jLabelStartDate.setFont(new java.awt.Font("Arial", 1, 18)); // NOI18N
		jLabelStartDate.setText("Start Date");
		jPanel1.add(jLabelStartDate);
		jLabelStartDate.setBounds(320, 330, 130, 20);

		jDateFormatLabel.setFont(new java.awt.Font("Arial", 1, 18)); // NOI18N
		jDateFormatLabel.setText("(YYYY-MM-DD)");
		jPanel1.add(jDateFormatLabel);
		jDateFormatLabel.setBounds(650, 330, 150, 20);
		
		jLabelEndDate.setFont(new java.awt.Font("Arial", 1, 18)); // NOI18N
		jLabelEndDate.setText("End Date");
		jPanel1.add(jLabelEndDate);
		jLabelEndDate.setBounds(320, 370, 100, 20);
		
		jDateFormatLabel2.setFont(new java.awt.Font("Arial", 1, 18)); // NOI18N
		jDateFormatLabel2.setText("(YYYY-MM-DD)");
		jPanel1.add(jDateFormatLabel2);
		jDateFormatLabel2.setBounds(650, 370, 150, 20);
		
		jComboCoupan.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
		jComboModel = new DefaultComboBoxModel();
		jComboCoupan.setModel(jComboModel);
		jComboCoupan.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
		// Any change of selection, including programmatic selection by loadCoupanCombo,
		// setInitialValues or Clear, runs jComboCoupanActionPerformed, which fills the amount and
		// date fields.
		jComboCoupan.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jComboCoupanActionPerformed(evt);
			}
		});
		jPanel1.add(jComboCoupan);
		jComboCoupan.setBounds(450, 250, 190, 25);
		
		jTextCouponAmt.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
		// The amount and both date fields are disabled, and their text is filled only from the
		// selected coupon. Save re-reads id and amount from htCoupan and takes only the dates from
		// these fields.
		jTextCouponAmt.setEnabled(false);
		jTextCouponAmt.setText("0");
		jPanel1.add(jTextCouponAmt);
		jTextCouponAmt.setBounds(450, 290, 190, 25);
		
		
		jTextStartDate.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
		jTextStartDate.setEnabled(false);
		// Initial text only. The combo listener and setInitialValues replace it with full
		// timestamps or the 19-character zero placeholder.
		jTextStartDate.setText("0000-00-00");
		jPanel1.add(jTextStartDate);
		jTextStartDate.setBounds(450, 330, 190, 25);
		
		jTextEndDate.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
		jTextEndDate.setEnabled(false);
		jTextEndDate.setText("0000-00-00");
		jPanel1.add(jTextEndDate);
		jTextEndDate.setBounds(450, 370, 190, 25);
		
		jCheckBoxActive.setFont(new java.awt.Font("Arial", 1, 20)); // NOI18N
		jCheckBoxActive.setText("Active");
		jCheckBoxActive.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxActive.setMargin(new Insets(0, 0, 0, 0));
		jPanel1.add(jCheckBoxActive);
		jCheckBoxActive.setBounds(450, 410, 190, 25);

		jInstructLabel.setFont(new java.awt.Font("Arial", 1, 18)); // NOI18N
		jInstructLabel.setText("For activating automatic coupon ring up active check box must be checked");
		jPanel1.add(jInstructLabel);
		jInstructLabel.setBounds(200, 450, 800, 22);
		

		// The buttons from here down to Quick Pick navigate to sibling settings screens; each
		// listener only forwards to its handler method.
		ImageIcon BackupIcon = new ImageIcon("res/images/settings_backup_but.jpg");
		jButtonBackup.setIcon(BackupIcon);
		jButtonBackup.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
		jButtonBackup.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonBackup.setBorderPainted(false);
		jButtonBackup.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonBackup.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonBackup.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonBackupActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonBackup);
		jButtonBackup.setBounds(396, 82, 96, 55);

		ImageIcon RecieptIcon = new ImageIcon("res/images/settings_receipt_but.jpg");
		jButtonReciept.setIcon(RecieptIcon);
		jButtonReciept.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
		jButtonReciept.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonReciept.setBorderPainted(false);
		jButtonReciept.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonReciept.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonReciept.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonRecieptActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonReciept);
		jButtonReciept.setBounds(501, 82, 90, 55);


		ImageIcon SpeedkeysIcon = new ImageIcon("res/images/settings_speedkey_but.jpg");
		jButtonSpeedkeys.setIcon(SpeedkeysIcon);
		jButtonSpeedkeys.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
		jButtonSpeedkeys.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSpeedkeys.setBorderPainted(false);
		jButtonSpeedkeys.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonSpeedkeys.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonSpeedkeys.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonSpeedkeysActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonSpeedkeys);
		jButtonSpeedkeys.setBounds(745, 82, 116, 55);

		ImageIcon AuthorizeIcon = new ImageIcon("res/images/payment_gateway.jpg");
        jButtonAuthorize.setIcon(AuthorizeIcon);
        jButtonAuthorize.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        jButtonAuthorize.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonAuthorize.setBorderPainted(false);
        jButtonAuthorize.setMaximumSize(new java.awt.Dimension(123, 25));
        jButtonAuthorize.setMinimumSize(new java.awt.Dimension(123, 25));
        jButtonAuthorize.setPreferredSize(new java.awt.Dimension(123, 25));
        jButtonAuthorize.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonAuthorizeActionPerformed(evt);
			}
		});
        jPanel1.add(jButtonAuthorize);
        jButtonAuthorize.setBounds(368, 31, 110, 50);

		ImageIcon FunctionkeysIcon = new ImageIcon("res/images/function_keys_but.jpg");
		jButtonFunctionkeys.setIcon(FunctionkeysIcon);
		jButtonFunctionkeys.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
		jButtonFunctionkeys.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonFunctionkeys.setBorderPainted(false);
		jButtonFunctionkeys.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonFunctionkeys.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonFunctionkeys.setPreferredSize(new java.awt.Dimension(123, 25));
		jButtonFunctionkeys.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonFunctionkeysActionPerformed(evt);
			}
		});
		jButtonFunctionkeys.setBounds(873, 31, 110, 50);

		ImageIcon CashDrawerIcon = new ImageIcon("res/images/cash_drawer_but.jpg");
		jButtonCashDrawer.setIcon(CashDrawerIcon);
		jButtonCashDrawer.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
		jButtonCashDrawer.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonCashDrawer.setBorderPainted(false);
		jButtonCashDrawer.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonCashDrawer.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonCashDrawer.setPreferredSize(new java.awt.Dimension(123, 25));
		jButtonCashDrawer.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCashDrawerActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonCashDrawer);
		jButtonCashDrawer.setBounds(745, 31, 110, 50);
		
		// No action listener is attached to this button, so clicking it does nothing.
		ImageIcon AutoCouponIcon = new ImageIcon("res/images/auto_coupon_but.jpg");
		jButtonAutoCoupon.setIcon(AutoCouponIcon);
		jButtonAutoCoupon.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
		jButtonAutoCoupon.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonAutoCoupon.setBorderPainted(false);
		jButtonAutoCoupon.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonAutoCoupon.setMinimumSize(new java.awt.Dimension(123, 25));
		jPanel1.add(jButtonAutoCoupon);
		jButtonAutoCoupon.setBounds(615, 31, 110, 50);

		ImageIcon STSIcon = new ImageIcon("res/images/sts_but.jpg");
		jButtonSTS.setIcon(STSIcon);
        jButtonSTS.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
		jButtonSTS.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSTS.setBorderPainted(false);
		jButtonSTS.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonSTS.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonSTS.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonSTSActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonSTS);
		jButtonSTS.setBounds(490, 31, 110, 50);

		ImageIcon TranasactionsIcon = new ImageIcon("res/images/settings_transaction_but.jpg");
		jButtonTranasactions.setIcon(TranasactionsIcon);
		jButtonTranasactions.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
		jButtonTranasactions.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonTranasactions.setBorderPainted(false);
		jButtonTranasactions.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonTranasactionsActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonTranasactions);
		jButtonTranasactions.setBounds(606, 82, 128, 55);

		ImageIcon SaveIcon = new ImageIcon("res/images/settings_save_but.jpg");
		jButtonSave.setIcon(SaveIcon);
		jButtonSave.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
		jButtonSave.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSave.setBorderPainted(false);
		jButtonSave.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonSaveActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonSave);
		jButtonSave.setBounds(690, 687, 105, 57);

		ImageIcon ClearIcon = new ImageIcon("res/images/settings_clear_but.jpg");
		jButtonClear.setIcon(ClearIcon);
		jButtonClear.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
		jButtonClear.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonClear.setBorderPainted(false);
		jButtonClear.setMaximumSize(new java.awt.Dimension(67, 25));
		jButtonClear.setMinimumSize(new java.awt.Dimension(67, 25));
		jButtonClear.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonClearActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonClear);
		jButtonClear.setBounds(508, 687, 105, 57);

		ImageIcon BackIcon = new ImageIcon("res/images/back_but.jpg");
		jButtonBack.setIcon(BackIcon);
		jButtonBack.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
		jButtonBack.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonBack.setBorderPainted(false);
		jButtonBack.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonBack.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonBack.setPreferredSize(new java.awt.Dimension(81, 33));
		jButtonBack.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonBackActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonBack);
		jButtonBack.setBounds(887, 537, 97, 94);

		// The icon reflects whether live support is available when the frame is built; the support
		// handler checks availability again at click time.
		ImageIcon supportIcon = null;
		if (Miscellaneous.isLiveSupportAvailable()) {
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		} else {
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
		}
		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18)); // NOI18N
		jButtonSupport.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonSupport);
		jButtonSupport.setBounds(806, 673, 60, 60);

		
		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if (logoIcon != null) {
			jButtonLogo.setIcon(logoIcon);
		}
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(95, 80, 110, 110);

		getContentPane().add(jPanel1);
		// The panel has a fixed 1024 by 768 size and is shifted 30 pixels left. The two-argument
		// constructor later wraps it as the content pane.
		jPanel1.setBounds(-30, 0, 1024, 768);
		
		FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);

		pack();
		
	}// GEN-END:initComponents

	private void jButtonBackActionPerformed(java.awt.event.ActionEvent evt) { // GEN-FIRST:event_jButtonBackActionPerformed
		// If the session has timed out, the user is sent to re-login and this frame closes without
		// showing parent. Otherwise parent's submitFlag is cleared so its own guard accepts the
		// next click, and parent is shown full-screen again before this frame is disposed.
		if (!UserManagement.getInstance().sessionTimedout()) {
			((JFrameParent) parent).submitFlag = false;
			((JFrameParent) parent).setVisible(true);
			((JFrameParent) parent).setWindowFull(graphicsDevice);
			dispose();
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Order matters: setInitialValues looks up the saved coupon in htCoupan, which loadCoupanCombo
	 * fills.
	 */
	public void formLoad() {
		loadCoupanCombo();
		setInitialValues();
	}

	/**
	 * Only appends to jComboModel and htCoupan and never clears them. A record is kept when its
	 * start has passed, its end, if it has one, has not, and today matches its repeat rule.
	 */
	public void loadCoupanCombo() {
		try {
			String coupanId = null;
			String coupanName = null;
			String coupanAmt = null;

			// The placeholder is added first so it stays above the sorted names. Being the first
			// element, it also becomes the selection, which fires the combo listener and resets
			// the fields.
			jComboModel.addElement("- SELECT -");

			CouponDetails coupanDetails = new CouponDetails();
			// Each record is a string array. This method reads slot 0 as id, 1 as name, 2 as
			// amount, 3 as start, 4 as end, 7 as repeat kind, 8 as repeat days and 9 as summary,
			// so a shorter record throws and is caught at the bottom.
			List<String[]> details = coupanDetails.getDetails();
			if (details != null) {
				for (Iterator<String[]> it = details.iterator(); it.hasNext();) {
					String[] data = it.next();
					coupanId = data[0];
					coupanName = data[1];
					coupanAmt = data[2];
					String[] rateValue = new String[7];
					rateValue[0] = coupanId;
					// A non-blank amount is upper-cased; a blank or null amount is stored as is.
					if (coupanAmt != null && coupanAmt.trim().length() > 0) {
						rateValue[1] = coupanAmt.toUpperCase();
					} else
						rateValue[1] = coupanAmt;

					// The record's start and end texts, slots 3 and 4, become slots 2 and 3 here,
					// the positions the combo listener, setInitialValues and Save read.
					rateValue[2] = data[3];
					rateValue[3] = data[4];
					rateValue[4] = data[7];
					rateValue[5] = data[8];
					rateValue[6] = data[9];
					java.util.Calendar calendar = java.util.Calendar.getInstance();
					Date currentDate = new java.util.Date();
					String lStartDate = rateValue[2];
					String lEndDate = rateValue[3];
					SimpleDateFormat lFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date dateValidFrom = null;
					Date dateValidTo = null;
					// A null or empty start reaches the else break below, which stops the whole
					// scan, so records after it are not examined.
					if (lStartDate != null && lStartDate.length() > 0) {
						// A start of 0 also stops the whole scan, not just this record.
						if (lStartDate.equals("0")) {
							break;
						}
						// The start text must be yyyy-MM-dd HH:mm:ss. A ParseException aborts the
						// scan and goes to the catch, leaving only the placeholder in the combo,
						// because names are added after the loop.
						dateValidFrom = lFormat.parse(lStartDate);
						if (lEndDate != null && lEndDate.length() > 0) {
							// An end of 0, compared ignoring case, marks a never-ending coupon;
							// any other text is parsed as a timestamp.
							if (lEndDate.equalsIgnoreCase("0")) {
								isNeverEnd = true;
							} else {
								dateValidTo = lFormat.parse(lEndDate);
							}
						} else {
							// A null or empty end stops the scan as well.
							break;
						}
						currentDate = java.util.Calendar.getInstance().getTime();
						// Never-ending coupons need only a start strictly before now.
						if (isNeverEnd == true) {
							if (dateValidFrom.before(currentDate)) {
								boolean enddateflag = false;
								String Repeats = rateValue[4];
								String RepeatsOn = rateValue[5];
								// For the end text 0 the length is 1, so enddateflag stays false
								// and the branch that requires exactly 0 is the one taken.
								if (lEndDate != null && lEndDate.length() > 1)
									enddateflag = true;
								long lcdate = (System.currentTimeMillis()) / 1000;

								if (enddateflag) {
									// The weekday, 1 for Sunday to 7 for Saturday, is tested as a
									// substring of the repeat days; a null repeat-day value skips
									// the coupon.
									if (Repeats.equalsIgnoreCase("WEEKLY")) {
										String current_day_of_week = Integer.toString(calendar.get(Calendar.DAY_OF_WEEK));
										if (RepeatsOn != null && RepeatsOn.contains(current_day_of_week.subSequence(0, current_day_of_week.length()))) {
											htCoupan.put(coupanName, rateValue);
										} else {
											System.out.println("Doesn't Matches...");
										}
									} else if (Repeats.equalsIgnoreCase("MONTHLY")) {
										String current_day_of_month = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
										boolean ifMatch = false;
										// Monthly days are split on commas and compared whole, so
										// on the 3rd the list 13,23 does not match while 3,18
										// does. Tokens are not trimmed, so for a list such as 3,
										// 18 with a space after the comma, the 18th does not
										// match.
										StringTokenizer strToken = new StringTokenizer(RepeatsOn, ",");
										while(strToken.hasMoreTokens()){
											String dateToApplyCoupon = strToken.nextToken();
											if(current_day_of_month.equalsIgnoreCase(dateToApplyCoupon)){
												ifMatch = true;
												break;
											}
										}
										if (RepeatsOn != null && ifMatch) {
											htCoupan.put(coupanName, rateValue);
										} else {
											System.out.println("Doesn't Matches...");
										}
									} else if (Repeats.equalsIgnoreCase("DAILY")) {
										// DAILY coupons are kept whenever the date checks pass.
										htCoupan.put(coupanName, rateValue);
									}
								} else if (enddateflag == false && lEndDate.equals("0")) {
									if (Repeats.equalsIgnoreCase("WEEKLY")) {
										String current_day_of_week = Integer.toString(calendar.get(Calendar.DAY_OF_WEEK));
										if (RepeatsOn != null && RepeatsOn.contains(current_day_of_week.subSequence(0, current_day_of_week.length()))) {
											htCoupan.put(coupanName, rateValue);
										} else {
											System.out.println("Doesn't Matches...");
										}
									} else if (Repeats.equalsIgnoreCase("MONTHLY")) {
										String current_day_of_month = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
										boolean ifMatch = false;
										StringTokenizer strToken = new StringTokenizer(RepeatsOn, ",");
										while(strToken.hasMoreTokens()){
											String dateToApplyCoupon = strToken.nextToken();
											if(current_day_of_month.equalsIgnoreCase(dateToApplyCoupon)){
												ifMatch = true;
												break;
											}
										}
										if (RepeatsOn != null && ifMatch) {
											htCoupan.put(coupanName, rateValue);
										} else {
											System.out.println("Doesn't Matches...");
										}
									} else if (Repeats.equalsIgnoreCase("DAILY")) {
										htCoupan.put(coupanName, rateValue);
									}
								}
							}
						} else if (dateValidFrom.before(currentDate) && dateValidTo.after(currentDate)) {
							// Dated coupons need a start strictly before now and an end strictly
							// after now. Their end is a full timestamp, longer than one character,
							// so enddateflag is true and the first branch below runs.
							boolean enddateflag = false;
							String Repeats = rateValue[4];
							String RepeatsOn = rateValue[5];
							if (lEndDate != null && lEndDate.length() > 1)
								enddateflag = true;
							long lcdate = (System.currentTimeMillis()) / 1000;

							if (enddateflag) {
								if (Repeats.equalsIgnoreCase("WEEKLY")) {
									String current_day_of_week = Integer.toString(calendar.get(Calendar.DAY_OF_WEEK));
									if (RepeatsOn != null && RepeatsOn.contains(current_day_of_week.subSequence(0, current_day_of_week.length()))) {
										htCoupan.put(coupanName, rateValue);
									} else {
										System.out.println("Doesn't Matches...");
									}
								} else if (Repeats.equalsIgnoreCase("MONTHLY")) {
									String current_day_of_month = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
									boolean ifMatch = false;
									StringTokenizer strToken = new StringTokenizer(RepeatsOn, ",");
									while(strToken.hasMoreTokens()){
										String dateToApplyCoupon = strToken.nextToken();
										if(current_day_of_month.equalsIgnoreCase(dateToApplyCoupon)){
											ifMatch = true;
											break;
										}
									}
									if (RepeatsOn != null && ifMatch) {
										htCoupan.put(coupanName, rateValue);
									} else {
										System.out.println("Doesn't Matches...");
									}
								} else if (Repeats.equalsIgnoreCase("DAILY")) {
									htCoupan.put(coupanName, rateValue);
								}
							} else if (enddateflag == false && lEndDate.equals("0")) {
								if (Repeats.equalsIgnoreCase("WEEKLY")) {
									String current_day_of_week = Integer.toString(calendar.get(Calendar.DAY_OF_WEEK));
									if (RepeatsOn != null && RepeatsOn.contains(current_day_of_week.subSequence(0, current_day_of_week.length()))) {
										htCoupan.put(coupanName, rateValue);
									} else {
										System.out.println("Doesn't Matches...");
									}
								} else if (Repeats.equalsIgnoreCase("MONTHLY")) {
									String current_day_of_month = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
									boolean ifMatch = false;
									StringTokenizer strToken = new StringTokenizer(RepeatsOn, ",");
									while(strToken.hasMoreTokens()){
										String dateToApplyCoupon = strToken.nextToken();
										if(current_day_of_month.equalsIgnoreCase(dateToApplyCoupon)){
											ifMatch = true;
											break;
										}
									}
									if (RepeatsOn != null && ifMatch) {
										htCoupan.put(coupanName, rateValue);
									} else {
										System.out.println("Doesn't Matches...");
									}
								} else if (Repeats.equalsIgnoreCase("DAILY")) {
									htCoupan.put(coupanName, rateValue);
								}
							}
						}
					} else {
						break;
					}
					// Cleared after each record so a never-ending coupon does not make the next
					// record skip its end-date check. The break paths leave the loop before
					// reaching this line.
					isNeverEnd = false;
				}
				// Names go through a TreeSet, so the combo lists them in case-sensitive natural
				// string order after the placeholder.
				if (htCoupan != null && !htCoupan.isEmpty()) {
					Set setCoupan = new TreeSet();
					setCoupan.addAll(htCoupan.keySet());
					for (Iterator iterator = setCoupan.iterator(); iterator.hasNext();) {
						jComboModel.addElement(iterator.next());
					}
				}
			}
		} catch (Exception e) {
			// Any failure is logged, and the combo keeps whatever was added before it, which is
			// only the placeholder if the loop did not finish.
			getLogger().error(e.getMessage(), e);
		}
	}

	/**
	 * Indexes every record by its slot-1 description, and when two records share a description the
	 * later one replaces the earlier. It returns null when CouponDetails gives no list and an
	 * empty map for an empty list.
	 */
	private static Map<String,String[]> loadCoupanMap() {
		List<String[]> couponDetails = new CouponDetails().getDetails();
		if (couponDetails != null) {
			Map<String, String[]> lMap = new HashMap<String, String[]>();
			for (String[] couponDetail : couponDetails) {
				lMap.put(couponDetail[1], couponDetail);
			}
			return lMap;
		}
		return null;
	}

	/**
	 * Restores the saved coupon into the form when res/coupon.properties exists; with no file, the
	 * fields keep their current text. The saved description must still be a key of htCoupan, so a
	 * coupon not applicable today is shown as the placeholder with zeroed fields.
	 */
	public void setInitialValues() {
		File lFile = new File("res/coupon.properties");
		try {
			if (lFile.exists()) {
				Properties prop = new Properties();
				FileInputStream fis = new FileInputStream(lFile);
				// Load the properties file from the stream
				prop.load(fis);
				String lCouponDesc = prop.getProperty("coupondesc");
				String lActive = prop.getProperty("active");
				
				
				// Hashtable.get throws on a null key, so a file lacking coupondesc is caught below
				// and leaves the form as it was.
				String[] couponDisc = (String[]) htCoupan.get(lCouponDesc);
				if (couponDisc != null && couponDisc.length > 0) {
					String sdate = couponDisc[2];
					String edate = null;
					// An end slot of one character or fewer, such as 0, is shown as NEVER ENDS,
					// and Save turns that text back into 0.
					if (couponDisc[3] != null && couponDisc[3].trim().length() > 1) {
						edate = couponDisc[3];
					} else {
						edate = "NEVER ENDS";
					}
					// When the selection changes, this fires the combo listener, which fills the
					// same fields; the lines after it set them again and add the check box state.
					jComboCoupan.setSelectedItem(lCouponDesc);
					jTextCouponAmt.setText(couponDisc[1]);
					jTextStartDate.setText(sdate);
					jTextEndDate.setText(edate);
					// The box is ticked only for an active value whose trimmed text is exactly 1.
					if (lActive != null && lActive.trim().length() == 1 && lActive.trim().equalsIgnoreCase("1")) {
						jCheckBoxActive.setSelected(true);
					} else
						jCheckBoxActive.setSelected(false);
				} else {
					// Reached when the saved description is not among today's applicable coupons,
					// for example a coupon outside its window or off its repeat day.
					jComboCoupan.setSelectedItem("- SELECT -");
					jTextCouponAmt.setText("0");
					jTextStartDate.setText("0000-00-00 00:00:00");
					jTextEndDate.setText("0000-00-00 00:00:00");
					jCheckBoxActive.setSelected(false);
				}
			}

		} catch (Exception lExp) {
			lExp.printStackTrace();
		}
	}

	/**
	 * Guards against opening two frames from rapid clicks. The first call returns true and sets
	 * the inherited submitFlag; later calls return false until submitFlag is set back to false, as
	 * the supervisor-prompt branches here do.
	 */
	public boolean preventReSubmit() {
		if (submitFlag) {
			return false;
		}
		submitFlag = true;
		return true;
	}

	
	private void jButtonAuthorizeActionPerformed(java.awt.event.ActionEvent evt) { // GEN-FIRST:event_jButtonAuthrizeActionPerformed
		// Shared pattern of the gated navigation handlers. With the session alive and no prompt
		// pending, a user lacking the right gets a supervisor prompt while this frame is disabled.
		// A user holding the right, or any click once FlagjButtonSave is true, opens the target
		// frame through preventReSubmit and disposes this one. A timed-out session goes to
		// re-login.
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (FlagjButtonSave == false && FrameClickCount == 0) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsAuthrizeDotNet, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 24, Integer.parseInt(Constants.FUNCTION_POS_SettingsAuthrizeDotNet));
					csa.setVisible(true);
					jButtonTCC.setEnabled(true);
					// This frame stays disabled while the supervisor prompt is open, and
					// FrameClickCount of 1 makes further clicks fall through both branches.
					setEnabled(false);
					submitFlag = false;
				} else if (preventReSubmit()) {
					// The new frame receives this frame's parent rather than this frame itself.
					JFramePaymentGateway jFramePaymentGateway = new JFramePaymentGateway(parent, graphicsDevice);
					jFramePaymentGateway.setVisible(true);
					dispose();
				}
			} else if (FrameClickCount != 1) {
				if (preventReSubmit()) {
					javax.swing.JFrame jFrameAuthrize = new JFrameAuthorizeDotNet(parent, graphicsDevice);
					jFrameAuthrize.setVisible(true);
					dispose();
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}

	}// GEN-LAST:event_jButtonAuthrizeActionPerformed
	
	/**
	 * Same gating pattern, with JFramePCCharge as the target.
	 */
	private void jButtonPCChargeActionPerformed(java.awt.event.ActionEvent evt) { // GEN-FIRST:event_jButtonPCChargeActionPerformed
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (FlagjButtonSave == false && FrameClickCount == 0) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsPCCharge, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 24, Integer.parseInt(Constants.FUNCTION_POS_SettingsPCCharge));
					csa.setVisible(true);
					jButtonSTS.setEnabled(true);
					setEnabled(false);
					submitFlag = false;
				} else if (preventReSubmit()) {
					javax.swing.JFrame jFramePCCharge=new JFramePCCharge(parent,graphicsDevice);
					jFramePCCharge.setVisible(true);
					dispose();
				}
			} else if (FrameClickCount != 1) {
				if (preventReSubmit()) {
					javax.swing.JFrame jFramePCCharge=new JFramePCCharge(parent,graphicsDevice);
					jFramePCCharge.setVisible(true);
					dispose();
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}

	}// GEN-LAST:event_jButtonPCChargeActionPerformed

	/**
	 * Same gating pattern, with JFrameTCCGiftCard as the target.
	 */
	private void jButtonTCCActionPerformed(java.awt.event.ActionEvent evt) { // GEN-FIRST:event_jButtonTCCActionPerformed
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (FlagjButtonSave == false && FrameClickCount == 0) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsTCC, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 24, Integer.parseInt(Constants.FUNCTION_POS_SettingsTCC));
					csa.setVisible(true);
					jButtonTCC.setEnabled(true);
					setEnabled(false);
					submitFlag = false;
				} else if (preventReSubmit()) {
					javax.swing.JFrame jFrameTCC=new JFrameTCCGiftCard(parent,graphicsDevice);
					jFrameTCC.setVisible(true);
					dispose();
				}
			} else if (FrameClickCount != 1) {
				if (preventReSubmit()) {
					javax.swing.JFrame jFrameTCC=new JFrameTCCGiftCard(parent,graphicsDevice);
					jFrameTCC.setVisible(true);
					dispose();
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
		}

	}// GEN-LAST:event_jButtonTCCActionPerformed

	private void jTextHighAmtActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jTextHighAmtActionPerformed
	}// GEN-LAST:event_jTextHighAmtActionPerformed

	private void jTextHighAmtKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_jTextHighAmtKeyPressed
	}// GEN-LAST:event_jTextHighAmtKeyPressed

	private void jTextLowAmtActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jTextLowAmtActionPerformed
	}// GEN-LAST:event_jTextLowAmtActionPerformed

	private void jTextLowAmtKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_jTextLowAmtKeyPressed
	}// GEN-LAST:event_jTextLowAmtKeyPressed

	/**
	 * Resets the form to its empty state without touching htCoupan or the saved file.
	 */
	private void jButtonClearActionPerformed(java.awt.event.ActionEvent evt) { // GEN-FIRST:event_jButtonClearActionPerformed
		// When the selection actually changes, this fires the combo listener, which writes full
		// zero timestamps; the lines after it overwrite them with the shorter 0000-00-00 form.
		jComboModel.setSelectedItem("- SELECT -");
		jTextCouponAmt.setText("0");
		jTextStartDate.setText("0000-00-00");
		jTextEndDate.setText("0000-00-00");
		jCheckBoxActive.setSelected(false);
		
	}// GEN-LAST:event_jButtonClearActionPerformed
	
	/**
	 * Clears the pending-prompt state and sets whether the rights check is bypassed. With true,
	 * the next navigation click skips the rights check and opens its frame.
	 */
	public void setFlagValuesForAccess(boolean fValue) {
		FrameClickCount = 0;
		FlagjButtonSave = fValue;
		
	}
	/**
	 * Writes the selected coupon to res/coupon.properties as CRLF-separated key=value lines. The
	 * keys are couponid, coupondesc, couponamt, startdate, enddate and active, plus Repeats,
	 * RepeatOn and Summary for a real coupon; these are the keys setInitialValues, getFixCoupan
	 * and getAutomaticCoupon read back. A dialog reports whether the write succeeded.
	 */
	private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) { // GEN-FIRST:event_jButtonSavejButtonActionPerformed
		getLogger().info("Saving Auto Coupon Automatic Ring Up Setting");
		if (!UserManagement.getInstance().sessionTimedout()) {
			// validateData shows its own error dialog, so a failed validation simply ends the
			// handler.
			if (validateData()) {
				try {
					boolean lCreated = false;
					String couponid = null;
					String coupondesc = null;
					String couponamt = null;
					String startdate = null;
					String enddate = null;
					String active = null;
					
					String[] couponDisc = null;
					// Id and amount come from htCoupan by the selected name, not from the text
					// fields. The placeholder path writes id 0, amount 0 and an empty description.
					String coupon = jComboModel.getSelectedItem().toString();
					if (coupon.trim().length() > 0 && !coupon.trim().equalsIgnoreCase("- SELECT -")) {
						 // The name is a key of htCoupan because the combo lists only its keys
						 // plus the placeholder.
						 couponDisc=(String[]) htCoupan.get(coupon);
						 couponid = couponDisc[0];
						 couponamt = couponDisc[1];
						 coupondesc = coupon;
					} else {
						couponid = "0";
						couponamt = "0";
						coupondesc = "";
					}
					startdate = jTextStartDate.getText().trim();
					enddate = jTextEndDate.getText().trim();
					// NEVER ENDS is only display text. It is stored as 0, the value the readers
					// treat as having no end date.
					if(enddate.equalsIgnoreCase("NEVER ENDS")){
						enddate = "0";
					}
					// Active is stored as 1 or 0, matching the readers' test for a trimmed 1.
					if (jCheckBoxActive.isSelected()) {
						active = "1";
					} else {
						active = "0";
					}
					SimpleDateFormat lFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date dateValidFrom = null;
					Date dateValidTo = null;
					if (startdate != null && startdate.length() > 0) {
						// The start field must parse as yyyy-MM-dd HH:mm:ss. A failure goes to the
						// outer catch and is logged, and nothing is written or reported to the
						// user.
						dateValidFrom = lFormat.parse(startdate);
						if (enddate != null && enddate.length() > 0) {
							if (enddate.equalsIgnoreCase("0")) {
								isNeverEnd = true;
							} else {
								dateValidTo = lFormat.parse(enddate);
							}
						} else {
							// An empty end field ends the handler without writing anything.
							return;
						}
						Date currentDate = java.util.Calendar.getInstance().getTime();
						// For a never-ending coupon the file is written here, and the handler
						// returns before the general write below.
						if (isNeverEnd) {
							if (dateValidFrom.before(currentDate)) {
							}
							StringBuffer lStrBuffer = new StringBuffer();
						
								lStrBuffer.append("couponid=" + couponid);
								lStrBuffer.append("\r\ncoupondesc=" + coupondesc);
								lStrBuffer.append("\r\ncouponamt=" + couponamt);
								lStrBuffer.append("\r\nstartdate=" + startdate);
								lStrBuffer.append("\r\nenddate=" + enddate);
								lStrBuffer.append("\r\nactive=" + active);
							// Repeat settings and summary come from htCoupan slots 4, 5 and 6;
							// with the placeholder selected, those keys are left out.
							if(couponDisc != null){
								lStrBuffer.append("\r\nRepeats=" + couponDisc[4]);
								lStrBuffer.append("\r\nRepeatOn=" + couponDisc[5]);
								lStrBuffer.append("\r\nSummary=" + couponDisc[6]);
							}
							
							
							getLogger().debug(lStrBuffer.toString());
							try {
								// The old file is deleted and recreated, then the whole buffer is
								// written in the platform's default charset. Any failure leaves
								// lCreated false and leads to the error dialog.
								File couponfile = new File("res/coupon.properties");
								if(couponfile.exists()){
									couponfile.delete();
								}
								couponfile.createNewFile();
								FileOutputStream fout = new FileOutputStream(couponfile);
								fout.write(lStrBuffer.toString().getBytes());
								fout.close();
								lCreated = true;
							} catch (FileNotFoundException exp) {
								exp.printStackTrace();
							} catch (IOException exp) {
								exp.printStackTrace();
							} catch (Exception exp) {
								exp.printStackTrace();
							}

							if (lCreated) {
								JOptionPane.showMessageDialog(this, "Data has been saved. ", "[POS System] Information ", JOptionPane.INFORMATION_MESSAGE);
							} else {
								JOptionPane.showMessageDialog(this, "An error has occurred and the data was not saved. ", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
							}
							return;
						} else if (dateValidFrom.before(currentDate) && dateValidTo.after(currentDate)) {
						}

					// Every coupon that is not never-ending reaches this write, whether or not now
					// lies inside its window; the content matches the never-ending branch.
					StringBuffer lStrBuffer = new StringBuffer();

                    lStrBuffer.append("couponid=" + couponid);
					lStrBuffer.append("\r\ncoupondesc=" + coupondesc);
					lStrBuffer.append("\r\ncouponamt=" + couponamt);
					lStrBuffer.append("\r\nstartdate=" + startdate);
					lStrBuffer.append("\r\nenddate=" + enddate);
					lStrBuffer.append("\r\nactive=" + active);
					if(couponDisc != null){
						lStrBuffer.append("\r\nRepeats=" + couponDisc[4]);
						lStrBuffer.append("\r\nRepeatOn=" + couponDisc[5]);
						lStrBuffer.append("\r\nSummary=" + couponDisc[6]);
					}

					try {
						File couponfile = new File("res/coupon.properties");
						if(couponfile.exists()){
							couponfile.delete();
						}
						couponfile.createNewFile();
						FileOutputStream fout = new FileOutputStream(couponfile);
						fout.write(lStrBuffer.toString().getBytes());
						fout.close();
						lCreated = true;
					} catch (FileNotFoundException exp) {
						exp.printStackTrace();
					} catch (IOException exp) {
						exp.printStackTrace();
					} catch (Exception exp) {
						exp.printStackTrace();
					}
					// Logged only on this general path, because the never-ending path returns
					// before it.
					getLogger().info("Is Data Saved :: " + lCreated);
					if (lCreated) {
						JOptionPane.showMessageDialog(this, "Data has been saved. ", "[POS System] Information ", JOptionPane.INFORMATION_MESSAGE);
					} else {
						JOptionPane.showMessageDialog(this, "An error has occurred and the data was not saved. ", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
					}

					}
				} catch (Exception e) {
					getLogger().error(e.getMessage(), e);
				}

			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}// GEN-LAST:event_jButtonSavejButtonActionPerformed

	/**
	 * Accepts only a real coupon selection with a non-empty start that passes validateDate and a
	 * non-empty end field. It shows an error dialog for the first rule broken and returns false.
	 */
	private boolean validateData() {
		
			String coupon = jComboModel.getSelectedItem().toString();
			if (coupon.trim().length() != 0 && !coupon.trim().equalsIgnoreCase("- SELECT -")) {
				String lDateStr = "";
				if (jTextStartDate.getText().trim().length() != 0) {
					lDateStr = jTextStartDate.getText().trim();
					if (!validateDate(lDateStr)) {
						return false;
					} else {
						if (jTextEndDate.getText().trim().length() != 0) {
							lDateStr = jTextStartDate.getText().trim();
							if (!validateDate(lDateStr)) {
								return false;
							} else {
								return true;
							}
						} else {
							JOptionPane.showMessageDialog(this, "End date cannot be empty.  ", "[POS System] Error ", javax.swing.JOptionPane.ERROR_MESSAGE);
							return false;
						}
					}
				} else {
					JOptionPane.showMessageDialog(this, "Start date cannot be empty.  ", "[POS System] Error ", javax.swing.JOptionPane.ERROR_MESSAGE);
					return false;
				}
			} else {
				JOptionPane.showMessageDialog(this, "Please select a coupon.  ", "[POS System] Error ", javax.swing.JOptionPane.ERROR_MESSAGE);
				return false;
			}
	}

	/**
	 * Checks shape only: the text must be exactly 19 characters and must split on hyphens into
	 * exactly three parts. A full yyyy-MM-dd HH:mm:ss value gives year, month and day-plus-time,
	 * while the ten-character date-only form fails on length. Digits and value ranges are not
	 * checked.
	 */
	private boolean validateDate(String pDateStr) {
			String lArr[] = null;
			if (pDateStr.length() == 19) {
				lArr = pDateStr.split("-");
				if (lArr != null && lArr.length == 3) {
					return true;
				} else {
					JOptionPane.showMessageDialog(this, "Please enter a valid date.  ", "[POS System] Error ", javax.swing.JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}else{
				JOptionPane.showMessageDialog(this, "Please enter a valid date.  ", "[POS System] Error ", javax.swing.JOptionPane.ERROR_MESSAGE);
				return false;
			}
	}

	/**
	 * Same gating pattern, with JFrameHotKeys as the target.
	 */
	private void jButtonSpeedkeysActionPerformed(java.awt.event.ActionEvent evt) { // GEN-FIRST:event_jButtonSpeedkeysActionPerformed
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (FlagjButtonSave == false && FrameClickCount == 0) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsSpeedKeys, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 24, Integer.parseInt(Constants.FUNCTION_POS_SettingsSpeedKeys));
					csa.setVisible(true);
					jButtonSpeedkeys.setEnabled(true);
					setEnabled(false);
					submitFlag = false;
				} else if (preventReSubmit()) {
					javax.swing.JFrame jFrameHotKeys = new JFrameHotKeys(parent,graphicsDevice);
					jFrameHotKeys.setVisible(true);
					dispose();
				}
			} else if (FrameClickCount != 1) {
				if (preventReSubmit()) {
					javax.swing.JFrame jFrameHotKeys = new JFrameHotKeys(parent,graphicsDevice);
					jFrameHotKeys.setVisible(true);
					dispose();
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
		}

	}// GEN-LAST:event_jButtonSpeedkeysActionPerformed

	/**
	 * Same gating pattern, opening JFrameFunctionKeys.
	 */
	private void jButtonFunctionkeysActionPerformed(java.awt.event.ActionEvent evt) { // GEN-FIRST:event_jButtonFunctionkeysActionPerformed
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (FlagjButtonSave == false && FrameClickCount == 0) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsFunctionKeys, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 24, Integer.parseInt(Constants.FUNCTION_POS_SettingsFunctionKeys));
					csa.setVisible(true);
					jButtonFunctionkeys.setEnabled(true);
					setEnabled(false);
					submitFlag = false;
				} else if (preventReSubmit()) {
					JFrameParent jFrameFunctionKeys = new JFrameFunctionKeys(parent, graphicsDevice);
					jFrameFunctionKeys.setVisible(true);
					dispose();
				}
			} else if (FrameClickCount != 1) {
				if (preventReSubmit()) {
					JFrameParent jFrameFunctionKeys = new JFrameFunctionKeys(parent, graphicsDevice);
					jFrameFunctionKeys.setVisible(true);
					dispose();
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}

	}// GEN-LAST:event_jButtonFunctionkeysActionPerformed

	/**
	 * Same gating pattern, opening JFrameCashDrawer.
	 */
	private void jButtonCashDrawerActionPerformed(java.awt.event.ActionEvent evt) { // GEN-FIRST:event_jButtonCashDrawerActionPerformed
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (FlagjButtonSave == false && FrameClickCount == 0) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsCashDrawer, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 24, Integer.parseInt(Constants.FUNCTION_POS_SettingsCashDrawer));
					csa.setVisible(true);
					jButtonCashDrawer.setEnabled(true);
					setEnabled(false);
					submitFlag = false;
				} else if (preventReSubmit()) {
					JFrameParent jFrameCashDrawer = new JFrameCashDrawer(parent, graphicsDevice);
					jFrameCashDrawer.setVisible(true);
					dispose();
				}
			} else if (FrameClickCount != 1) {
				if (preventReSubmit()) {
					JFrameParent jFrameCashDrawer = new JFrameCashDrawer(parent, graphicsDevice);
					jFrameCashDrawer.setVisible(true);
					dispose();
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}

	}// GEN-LAST:event_jButtonCashDrawerActionPerformed

	/**
	 * Same gating pattern, opening JFrameSTSGiftCard.
	 */
	private void jButtonSTSActionPerformed(java.awt.event.ActionEvent evt) { // GEN-FIRST:event_jButtonSTSActionPerformed
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (FlagjButtonSave == false && FrameClickCount == 0) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsSTS, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 24, Integer.parseInt(Constants.FUNCTION_POS_SettingsSTS));
					csa.setVisible(true);
					jButtonSTS.setEnabled(true);
					setEnabled(false);
					submitFlag = false;
				} else if (preventReSubmit()) {
					javax.swing.JFrame jFrameSTS=new JFrameSTSGiftCard(parent,graphicsDevice);
					jFrameSTS.setVisible(true);
					dispose();
				}
			} else if (FrameClickCount != 1) {
				if (preventReSubmit()) {
					javax.swing.JFrame jFrameSTS=new JFrameSTSGiftCard(parent,graphicsDevice);
					jFrameSTS.setVisible(true);
					dispose();
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
		}

	}// GEN-LAST:event_jButtonSTSActionPerformed

	/**
	 * Not gated by rights: after the session check, only preventReSubmit stands between a click
	 * and opening JFrameTransaction.
	 */
	private void jButtonTranasactionsActionPerformed(java.awt.event.ActionEvent evt) { // GEN-FIRST:event_jButtonTranasactionsActionPerformed
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (preventReSubmit()) {
				JFrameParent jFrameTransaction = new JFrameTransaction(parent, graphicsDevice);
				jFrameTransaction.setVisible(true);
				dispose();
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}

	}// GEN-LAST:event_jButtonTranasactionsActionPerformed

	/**
	 * Same gating pattern, opening JFrameReciept.
	 */
	private void jButtonRecieptActionPerformed(java.awt.event.ActionEvent evt) { // GEN-FIRST:event_jButtonRecieptActionPerformed
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (FlagjButtonSave == false && FrameClickCount == 0) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsReciept, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 24, Integer.parseInt(Constants.FUNCTION_POS_SettingsReciept));
					csa.setVisible(true);
					jButtonReciept.setEnabled(true);
					setEnabled(false);
					submitFlag = false;
				} else if (preventReSubmit()) {
					JFrame jFrameReciept = new JFrameReciept(parent, graphicsDevice);
					jFrameReciept.setVisible(true);
					dispose();
				}
			} else if (FrameClickCount != 1) {
				if (preventReSubmit()) {
					JFrame jFrameReciept = new JFrameReciept(parent, graphicsDevice);
					jFrameReciept.setVisible(true);
					dispose();
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
		}

	}// GEN-LAST:event_jButtonRecieptActionPerformed

	/**
	 * Same gating pattern, checked against the cash-drawer function right. It opens JFrameSettings
	 * and clears that frame's FlagBackupAacess field after showing it.
	 */
	private void jButtonBackupActionPerformed(java.awt.event.ActionEvent evt) { // GEN-FIRST:event_jButtonBackupActionPerformed
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (FlagjButtonSave == false && FrameClickCount == 0) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsCashDrawer, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 24, Integer.parseInt(Constants.FUNCTION_POS_SettingsCashDrawer));
					csa.setVisible(true);
					jButtonCashDrawer.setEnabled(true);
					setEnabled(false);
					submitFlag = false;
				} else if (preventReSubmit()) {
					this.dispose();
					JFrameSettings jFrameBackupSettings = new JFrameSettings(parent, graphicsDevice);
					jFrameBackupSettings.setVisible(true);
					jFrameBackupSettings.FlagBackupAacess = false;
					this.dispose();
				}
			} else if (FrameClickCount != 1) {
				this.dispose();
				JFrameSettings jFrameBackupSettings = new JFrameSettings(parent, graphicsDevice);
				jFrameBackupSettings.setVisible(true);
				jFrameBackupSettings.FlagBackupAacess = false;
				dispose();
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
		}

	}// GEN-LAST:event_jButtonBackupActionPerformed

	/**
	 * Fills amount, start and end from the selected coupon's htCoupan entry, or resets them to
	 * zero placeholders when the placeholder is chosen. An end slot of one character or fewer is
	 * shown as NEVER ENDS.
	 */
	private void jComboCoupanActionPerformed(java.awt.event.ActionEvent evt) { // GEN-FIRST:event_jComboCoupanActionPerformed
		
		String coupon = jComboModel.getSelectedItem().toString();

		if (coupon.trim().length() > 0 && !coupon.trim().equalsIgnoreCase("- SELECT -"))
		{
			String[] couponDisc=(String[]) htCoupan.get(coupon);
			String sdate = "";
			String edate = "";
			Date dateNow = new Date();
			SimpleDateFormat lFormat = new SimpleDateFormat("yyyy-MM-dd");
			StringBuilder lNowDate = new StringBuilder(lFormat.format(dateNow));

			try {
				sdate = couponDisc[2];
				if (couponDisc[3] != null && couponDisc[3].trim().length() > 1) {
					edate = couponDisc[3];
				} else {
					edate = "NEVER ENDS";
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			
			jTextCouponAmt.setText(couponDisc[1]);
			jTextStartDate.setText(sdate);
			jTextEndDate.setText(edate);
		} else {
			// The zero placeholders here use the full 19-character timestamp shape, unlike the
			// date-only text Clear writes.
			jTextCouponAmt.setText("0");
			jTextStartDate.setText("0000-00-00 00:00:00");
			jTextEndDate.setText("0000-00-00 00:00:00");
		}
	}// GEN-LAST:event_jComboCoupanActionPerformed
	
	/**
	 * Acts only when live support is available: the frame stops staying on top, and a
	 * SupportTypeSelection is constructed and kept hidden.
	 */
	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) { // GEN-FIRST:event_jButtonjButtonSupportActionPerformed
		if (Miscellaneous.isLiveSupportAvailable()) {
			setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}
	}// GEN-LAST:event_jButtonjButtonSupportActionPerformed
	
	
	private javax.swing.JButton jButtonBack;
	private javax.swing.JButton jButtonBackup;
	private javax.swing.JButton jButtonClear;
	private javax.swing.JButton jButtonLogo;
	private javax.swing.JButton jButtonPCCharge;
	private javax.swing.JButton jButtonAuthorize;
	private javax.swing.JButton jButtonReciept;
	private javax.swing.JButton jButtonSave;
	private javax.swing.JButton jButtonSpeedkeys;
    private javax.swing.JButton jButtonFunctionkeys;
	private javax.swing.JButton jButtonCashDrawer;
	private javax.swing.JButton jButtonAutoCoupon;
	private javax.swing.JButton jButtonSTS;
	private javax.swing.JButton jButtonTCC;

    private javax.swing.JComboBox jComboCoupan;
    private javax.swing.JTextField jTextCouponAmt;
    private javax.swing.JTextField jTextStartDate;
    private javax.swing.JTextField jTextEndDate;
    private javax.swing.JCheckBox jCheckBoxActive;
	private javax.swing.JLabel jTitleLabel;
	private javax.swing.JLabel jInstructLabel;
	private javax.swing.JLabel jDateFormatLabel;
	private javax.swing.JLabel jDateFormatLabel2;
	private javax.swing.JLabel jLabelCoupan;
	private javax.swing.JLabel jLabelAmount;
	private javax.swing.JLabel jLabelStartDate;
	private javax.swing.JLabel jLabelEndDate;
	
	private javax.swing.JLabel jLabelMode;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JButton jButtonSupport;
	/**
	 * Created in initQp for every frame, but added to the panel only for roles that pass the
	 * quick-pick rights check.
	 */
	private javax.swing.JButton jButtonQuickPick;
    private javax.swing.JButton jButtonTranasactions;
    
    /**
     * Called from both constructors after initComponents, because it adds to jPanel1.
     */
    public void initQp() {
		jButtonQuickPick = new javax.swing.JButton();
		// The button is configured and shown only when this role check passes. Otherwise it still
		// exists but is never added, so no click can reach its handler.
		if (UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), "1057", "6")) {
			ImageIcon QuickPickIcon = new ImageIcon("res/images/settings_qp_but.jpg");
			jButtonQuickPick.setIcon(QuickPickIcon);
			jButtonQuickPick.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
			jButtonQuickPick.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
			jButtonQuickPick.setBorderPainted(false);
			jButtonQuickPick.setMaximumSize(new java.awt.Dimension(123, 25));
			jButtonQuickPick.setMinimumSize(new java.awt.Dimension(123, 25));
			jButtonQuickPick.setPreferredSize(new java.awt.Dimension(123, 25));
			jButtonQuickPick.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					jButtonQuickPickActionPerformed(evt);
				}
			});
			jPanel1.add(jButtonQuickPick);
			jButtonQuickPick.setBounds(875, 82, 116, 55);
		}
	}

    /**
     * Same gating pattern, opening QuickPickConfig. Unlike the others, the prompt branch also sets
     * FlagjButtonSave to true. Once FrameClickCount returns to 0, a click then opens the target
     * without a rights check, unless setFlagValuesForAccess passed false.
     */
    private void jButtonQuickPickActionPerformed(java.awt.event.ActionEvent evt) { // GEN-FIRST:event_jButtonQuickPickActionPerformed
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (FlagjButtonSave == false && FrameClickCount == 0) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsSpeedKeys, "6")) {
					FrameClickCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 7, Integer.parseInt(Constants.FUNCTION_POS_SettingsSpeedKeys));
					csa.setVisible(true);
					jButtonSTS.setEnabled(true);
					setEnabled(false);
					FlagjButtonSave = true;
					submitFlag = false;
				} else if (preventReSubmit()) {
					JFrameParent quickPickConfig = new QuickPickConfig(parent, graphicsDevice);
					quickPickConfig.setVisible(true);
					dispose();
				}
			} else if (FrameClickCount != 1) {
				if (preventReSubmit()) {
					JFrameParent quickPickConfig = new QuickPickConfig(parent, graphicsDevice);
					quickPickConfig.setVisible(true);
					dispose();
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}// GEN-LAST:event_jButtonQuickPickActionPerformed
}
