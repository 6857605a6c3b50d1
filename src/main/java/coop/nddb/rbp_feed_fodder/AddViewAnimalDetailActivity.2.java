package coop.nddb.rbp_feed_fodder;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.inaph.R;
import coop.nddb.utils.DateUtility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AddViewAnimalDetailActivity extends Activity {

	private final int TEMP_RB_ANIMAL_PROFILE = 1;
	public final int TEMP_RATION_IMPLEMENTATION = 6;

	private final String TAG = "AddViewAnimalDetailActivity";

	private int year;
	private int month;
	private int day;
	
	/**
	 * Static, so one value is shared by every instance in the process. It decides whether a
	 * transaction date gets the full set of checks or only the future-date check.
	 */
	public static boolean isTagged = true;

	TextView tvTransactionDate;
	TextView tvCalvingDate;
	TextView tvDryOfDate;
	TextView tvCurrentDryOfDate;
	TextView tvLstRecDate;
	

	EditText etAge;
	EditText etMonth;
	
	
	String BirthDate;
	AlertDialog alertDialog;
	Resources mResource;
	private Context mContext;
	Integer transDay;
	Integer transMonth;
	Integer transYear;
	StringBuilder CurrentDate2;
	
	String lstRecommDate;
	String RegistrationDate;
	
	Switch swRationImplemented;

	/**
	 * Selects which field the picker result is checked against and written to: 1 is the
	 * transaction date, 2 the calving date, 3 the dry-off date and 4 the current dry-off date. Any
	 * other value ignores the pick.
	 */
	int dtPickerId;

	boolean isRBAdult = false;

	private String DewormedFlg = "";
	private String BQFlg = "";
	private String HSFlg = "";
	private String FMDFlg = "";
	private String AnthraxFlg = "";
	private String BrucellaFlg = "";
	private String TheileriaFlg = "";

	private LinearLayout llDeWormed;
	private LinearLayout llBQ;
	private LinearLayout llHS;
	private LinearLayout llFMD;
	private LinearLayout llAnthrax;
	private LinearLayout llBrucella;
	private LinearLayout llTheileria;
	private LinearLayout llFeed_Fodder_Consumption;

	private String FeedFodderCode = "";

	private View.OnClickListener click = new View.OnClickListener() {
		public void onClick(View v) {

			// Dispatch the click to the handler of the pressed row
			switch (v.getId()) {
			case R.id.llDeWormed:
				onClickDeWormed();
				break;

			case R.id.llBQ:
				onClickBQ();
				break;

			case R.id.llHS:
				onClickHS();
				break;

			case R.id.llFMD:
				onClickFMD();
				break;

			case R.id.llAnthrax:
				onClickAnthrax();
				break;

			case R.id.llBrucella:
				onClickBrucella();
				break;

			case R.id.llTheileria:
				onClickTheileria();
				break;
			case R.id.llFeed_Fodder_Consumption:
				onClickFeedFodderConsumption();
				break;
			default:
				break;

			}

		}
	};

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// Validates the picked date against the related dates and, if it is
		// valid, shows it in the date field selected by dtPickerId
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// These are stored before any validation, so they keep the last picked date even when
			// that date is rejected. The month is zero-based here, as DatePicker delivers it.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			switch (dtPickerId) {
			case TEMP_RB_ANIMAL_PROFILE: {
				// Transaction date
				StringBuilder sb = new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year).append(" ");

				// The picked date is built as day-month-year with the month shifted to one-based
				// and a trailing space. Picking 5 March 2024 gives "5-3-2024 ", which this pattern
				// still parses because single-digit fields are accepted and trailing text is
				// ignored.
				DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
				boolean flgTrans;
				try {
					// CurrentDate2 must already hold the reference date in dd-MM-yyyy form. If
					// either parse fails, the picked date is treated as not lying in the future.
					Date CurrentDate1 = dateFormat.parse(CurrentDate2.toString());
					Date SelectedDateTrail = dateFormat.parse(sb.toString());

					// The comparison is strictly after, so picking the reference date itself is
					// accepted.
					if (SelectedDateTrail.after(CurrentDate1)) {
						String txt = mResource.getString(R.string.TransactionDateCannotbeGraterthanCurrentDate);
						alertDialog = new AlertDialog(mContext);
						alertDialog.setMessage(txt);
						alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								alertDialog.dismiss();
							}
						});

						alertDialog.show();
						flgTrans = false;
					} else {
						flgTrans = true;
					}
				} catch (ParseException pe) {
					Log.e("Error", "Error", pe);
					flgTrans = true;
				}

				// Untagged animals skip the calving, recommendation, registration and dry-off
				// checks and only need to pass the future-date check.
				if (isTagged) {

					boolean flgCalv;
					// With no calving date shown, this check passes. A transaction date equal to
					// the calving date is accepted.
					if (tvCalvingDate.getText() != null
							&& !tvCalvingDate.getText().toString().equals("")) {
						String CalvDate = tvCalvingDate.getText().toString();

						DateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy");
						flgCalv = true;
						try {
							if (dateFormat1.parse(CalvDate).after(dateFormat1.parse(sb.toString()))) {
								flgCalv = false;
								String txt = mResource.getString(R.string.ShouldGraterthanCalvingdate);
								alertDialog = new AlertDialog(mContext);
								alertDialog.setMessage(txt);
								alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										alertDialog.dismiss();
									}
								});

								alertDialog.show();
							}
						} catch (Exception e) {
							Log.e("Error", "Error", e);
						}
					} else {
						flgCalv = true;
					}

					// While ActivityPriviousRBP.isRBPModify is set, the last recommended date does
					// not limit the transaction date. lstRecommDate and RegistrationDate arrive as
					// yyyy-MM-dd HH:mm:ss and are converted to dd-MM-yyyy before comparing.
					if (lstRecommDate != null && !ActivityPriviousRBP.isRBPModify
							&& !lstRecommDate.equals("")) {
						try {
							String existLastReDate = DateUtility.getddMMyyyy(lstRecommDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
							DateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy");
							Date existLastReDate1 = dateFormat1.parse(existLastReDate);
							if (dateFormat1.parse(sb.toString()).before(existLastReDate1)) {
								String txt = mResource.getString(R.string.TransactionDateCannotbeLessthanRecommandedDate);
								alertDialog = new AlertDialog(mContext);
								alertDialog.setMessage(txt);
								alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										alertDialog.dismiss();
									}
								});

								alertDialog.show();
								flgTrans = false;
							}
						} catch (ParseException pe) {
							Log.e("Error", "Error", pe);
						}
					}

					boolean flgRg;
					if (RegistrationDate != null && !RegistrationDate.equals("")) {
						DateFormat dateFormat2 = new SimpleDateFormat("dd-MM-yyyy");
						flgRg = true;
						try {
							Date Registration = dateFormat2.parse(DateUtility.getddMMyyyy(RegistrationDate.toString(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));
							if (Registration.after(new SimpleDateFormat("dd-MM-yyyy").parse(sb.toString()))) {
								flgRg = false;
								String txt = mResource.getString(R.string.invaliddate);
								alertDialog = new AlertDialog(mContext);
								alertDialog.setMessage(txt);
								alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										alertDialog.dismiss();
									}
								});

								alertDialog.show();
							}
						} catch (ParseException pe) {
							Log.e("Error", "Error", pe);
						}
					} else {
						flgRg = true;
					}

					// The transaction date must not precede the current dry-off date already
					// shown.
					if (tvCurrentDryOfDate.getText() != null
							&& !tvCurrentDryOfDate.getText().toString().equals("")) {
						DateFormat dateFormat2 = new SimpleDateFormat("dd-MM-yyyy");
						try {
							Date PrevCurrentDryOfDate = dateFormat2.parse(tvCurrentDryOfDate
									.getText().toString());
							if (dateFormat2.parse(sb.toString()).before(PrevCurrentDryOfDate)) {
								flgTrans = false;
								mResource.getString(R.string.ShouldbegraterthanCurrentDryoffDate);
								alertDialog = new AlertDialog(mContext);
								String txt = mResource.getString(R.string.EnterCalvingDate);
								alertDialog.setMessage(txt);
								alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										alertDialog.dismiss();
									}
								});

								alertDialog.show();
							}
						} catch (ParseException pe) {
							Log.e("Error", "Error", pe);
						}
					}

					// Every check above has already run and shown its own alert, so one pick can
					// raise several dialogs. A single false flag leaves the transaction date, the
					// switch and the age fields unchanged.
					if (flgCalv & flgRg & flgTrans) {
						try {
							transYear = year;
							// transMonth is stored one-based, matching the displayed text.
							transMonth = (month + 1);
							transDay = day;
							tvTransactionDate.setText(new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year).append(" "));
							// Setting a new transaction date always resets the ration-implemented
							// switch to unchecked.
							swRationImplemented.setChecked(false);

							// The age is recomputed from BirthDate (yyyy-MM-dd) up to the
							// transaction date and split into years and months. A count of 27
							// months shows as 2 years and 3 months.
							if (BirthDate != null && !BirthDate.equals("")) {
								DateFormat dateFormatStartDate = new SimpleDateFormat("yyyy-MM-dd");
								Date FhDate = null;
								Date StDate = null;

								try {
									StDate = dateFormatStartDate.parse(BirthDate);
									FhDate = new SimpleDateFormat("dd-MM-yyyy").parse(sb.toString());
								} catch (ParseException pe) {
									Log.e("Error", "Error", pe);
								}
								int transactionMonths = getNumberOfMonths(StDate, FhDate);

								Integer ageYears = transactionMonths / 12;
								Integer ageMonths = transactionMonths % 12;
								etAge.setText(ageYears.toString());
								etMonth.setText(ageMonths.toString());
							}
						} catch (Exception pe) {
							Log.e("Error", "Error", pe);
						}
					}
				} else if (flgTrans) {
					transYear = year;
					transMonth = (month + 1);
					transDay = day;
					tvTransactionDate.setText(new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year).append(" "));
					swRationImplemented.setChecked(false);
				}

				break;
			}
			case 2: {
				// Calving date
				StringBuilder sb = new StringBuilder();
				sb.append(day);
				sb.append("-");
				sb.append(month + 1);
				sb.append("-");
				sb.append(year);
				sb.append(" ");

				// flg becomes true when the calving date is before the last recommended date,
				// which rejects the pick.
				boolean flg = false;
				if (lstRecommDate != null && !lstRecommDate.equals("")) {
					try {
						DateFormat dateFormat3 = new SimpleDateFormat("dd-MM-yyyy");
						Date LstRecommDate = dateFormat3.parse(DateUtility.getddMMyyyy(
								lstRecommDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));
						if (dateFormat3.parse(sb.toString()).before(LstRecommDate)) {
							flg = true;
							String txt = mResource.getString(R.string.ShouldnotlessthanLastRecommandedDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(txt);
							alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									alertDialog.dismiss();
								}
							});

							alertDialog.show();
						}
					} catch (ParseException pe) {
						Log.e("Error", "Error", pe);
					}
				}

				boolean transaction = false;
				boolean dryOf = false;
				boolean currentDryOf = false;
				// If the transaction field is empty or unparseable, the exception is swallowed and
				// transaction stays false. In that case the transaction date does not limit the
				// calving date.
				try {
					if (tvTransactionDate.getText() != null) {
						DateFormat dateFormat2 = new SimpleDateFormat("dd-MM-yyyy");
						Date TransactionDate = dateFormat2.parse(tvTransactionDate.getText().toString());
						Date SelectedTransactionDate = dateFormat2.parse(sb.toString());
						transaction = SelectedTransactionDate.after(TransactionDate);
						if (transaction) {
							String txt = mResource.getString(R.string.ShouldlessthanTransactionDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(txt);
							alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									alertDialog.dismiss();
								}
							});
							alertDialog.show();
						}
					}
				} catch (Exception e) {
				}
				// The calving date must not precede the previous dry-off date. An unparseable
				// dry-off field is skipped the same way as the transaction field.
				try {
					if (tvDryOfDate.getText() != null
							&& !tvDryOfDate.getText().toString().equals("")) {
						DateFormat dateFormat2 = new SimpleDateFormat(
						"dd-MM-yyyy");
						Date ExistDryOfDate = dateFormat2.parse(tvDryOfDate
								.getText().toString());
						Date SeletedDryOfDate = dateFormat2.parse(sb.toString());
						dryOf = SeletedDryOfDate.before(ExistDryOfDate);
						if (dryOf) {
							String txt = mResource.getString(R.string.ShouldGraterthanPriviousDryoffDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(txt);
							alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									alertDialog.dismiss();
								}
							});
							alertDialog.show();
							tvCalvingDate.setText("");
						}
					}
				} catch (Exception e) {
				}

				if (tvCurrentDryOfDate.getText() != null
						&& !tvCurrentDryOfDate.getText().toString().equals("")) {
					DateFormat dateFormat2 = new SimpleDateFormat("dd-MM-yyyy");
					try {
						Date CurrentDryOfDate = dateFormat2.parse(tvCurrentDryOfDate.getText().toString());
						if (dateFormat2.parse(sb.toString()).after(CurrentDryOfDate)) {
							currentDryOf = true;
							String txt = mResource.getString(R.string.ShouldLessthanCurrentDryoffDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(txt);
							alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									alertDialog.dismiss();
								}
							});
							alertDialog.show();
							tvCalvingDate.setText("");
						}
					} catch (ParseException pe) {
						Log.e("Error", "Error", pe);
					}
				}

				// The calving date is written only when all four checks pass. A failure on either
				// dry-off check also blanks the field, while a failure on the recommendation or
				// transaction check leaves the old value shown.
				if (!flg & !transaction & !dryOf & !currentDryOf) {
					tvCalvingDate.setText(new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year).append(" "));
				}
				break;
			}
			case 3: {
				// Dry-off date
				StringBuilder sb = new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year).append(" ");

				// The dry-off date must not fall after the calving date. With no calving date
				// shown, any date is accepted, and an equal date is accepted.
				boolean flgCalv;
				if (tvCalvingDate.getText() != null
						&& !tvCalvingDate.getText().toString().equals("")) {
					DateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy");
					flgCalv = true;
					try {
						Date PriviousCalvingDate = dateFormat1.parse(tvCalvingDate.getText().toString());
						if (dateFormat1.parse(sb.toString()).after(PriviousCalvingDate)) {
							flgCalv = false;
							String txt = mResource.getString(R.string.ShouldLessthanCalvingDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(txt);
							alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									alertDialog.dismiss();
								}
							});

							alertDialog.show();
							tvDryOfDate.setText("");
						}
					} catch (ParseException pe) {
						Log.e("Error", "Error", pe);
					}
				} else {
					flgCalv = true;
				}

				if (flgCalv) {
					tvDryOfDate
					.setText(new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year).append(" "));
				}
				break;
			}
			case 4: {
				// Current dry-off date
				StringBuilder sb = new StringBuilder();
				sb.append(day);
				sb.append("-");
				sb.append(month + 1);
				sb.append("-");
				sb.append(year);
				sb.append(" ");

				// The current dry-off date must lie on or after the calving date, on or before the
				// transaction date, and on or after the date in tvLstRecDate. Each failing check
				// blanks the field and shows its own alert.
				boolean flgDryOf;
				if (tvCalvingDate.getText() != null
						&& !tvCalvingDate.getText().toString().equals("")) {
					DateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy");
					flgDryOf = true;
					try {
						Date CalvingDate = dateFormat1.parse(tvCalvingDate.getText().toString());
						if (dateFormat1.parse(sb.toString()).before(CalvingDate)) {
							flgDryOf = false;
							String txt = mResource.getString(R.string.ShouldGraterthanCalvingDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(txt);
							alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									alertDialog.dismiss();
								}
							});

							alertDialog.show();
							tvCurrentDryOfDate.setText("");
						}
					} catch (ParseException pe) {
						Log.e("Error", "Error", pe);
					}
				} else {
					flgDryOf = true;
				}

				// An empty transaction field skips this bound entirely.
				if (tvTransactionDate.getText() != null
						&& !tvTransactionDate.getText().toString().equals("")) {
					DateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy");
					try {
						Date TransactionDate = dateFormat1.parse(tvTransactionDate.getText().toString());
						if (dateFormat1.parse(sb.toString()).after(TransactionDate)) {
							flgDryOf = false;
							String txt = mResource.getString(R.string.ShouldLessthanTransactionDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(txt);
							alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									alertDialog.dismiss();
								}
							});

							alertDialog.show();
							tvCurrentDryOfDate.setText("");
						}
					} catch (ParseException pe) {
						Log.e("Error", "Error", pe);
					}
				}

				if (tvLstRecDate.getText() != null
						&& !tvLstRecDate.getText().toString().equals("")) {
					DateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy");
					try {
						Date LstRecDate = dateFormat1.parse(tvLstRecDate.getText().toString());
						if (dateFormat1.parse(sb.toString()).before(LstRecDate)) {
							flgDryOf = false;
							String txt = mResource.getString(R.string.CantLessthanLastRecommendedDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(txt);
							alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									alertDialog.dismiss();
								}
							});

							alertDialog.show();
							tvCurrentDryOfDate.setText("");
						}
					} catch (Exception e) {
						Log.e("Error", "Error", e);
					}
				}

				if (flgDryOf) {
					tvCurrentDryOfDate.setText(new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year).append(" "));
				}
				break;
			}
			default:
				break;
			}
		}

	};
}
