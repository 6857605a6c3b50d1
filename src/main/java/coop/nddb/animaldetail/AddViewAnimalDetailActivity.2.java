package coop.nddb.animaldetail;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.inaph.R;
import coop.nddb.rbp.ActivityPriviousRBP;
import coop.nddb.utils.DateUtility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Screen for adding or viewing an animal's details. Picked dates are checked against the related
 * dates before they fill their fields.
 */
public class AddViewAnimalDetailActivity extends Activity {

	Resources mResource;
	private final int TEMP_RB_ANIMAL_PROFILE = 1;
	public final int TEMP_RATION_IMPLEMENTATION=6;
	/**
	 * Static, so setting it on one screen changes validation on every instance.
	 */
	public static boolean isTagged = true;  
	private final String TAG = "AddViewAnimalDetailActivity";

	private int year;
	private int month;
	private int day;
	
	int dtPickerId;
	
	TextView tvTransactionDate;
	TextView tvDryOfDate;
	EditText etAge;
	EditText etMonth;
	String BirthDate;
	
	String lstRecommDate;
	String RegistrationDate;
	TextView tvCalvingDate;
	TextView tvCurrentDryOfDate;
	Integer transDay;
	Integer transMonth;
	Integer transYear;

	TextView tvLstRecDate;

	AlertDialog alertDialog;


	StringBuilder CurrentDate2;
	Switch swClass;
	Switch swRationImplemented;
	public AddViewAnimalDetailActivity() {

	}

	boolean isRBAdult = false;
	private Context mContext;

	/**
	 * Validates the picked date against the related dates and fills the field selected by dtPickerId.
	 * */
	private DatePickerDialog.OnDateSetListener datePickerListener 
	= new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// These fields take every picked date, including one that is rejected below.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			
			StringBuilder enteredDate ;
			// dtPickerId is set before the picker opens and selects which field the picked date
			// goes to. Values other than 1 to 4 are ignored.
			switch (dtPickerId) {
			case 1:{  // Transaction Date

				// DatePicker months are zero-based, hence month + 1. A day of 5 in the third month
				// gives "5-3-2024 ". Lenient "dd-MM-yyyy" parsing accepts single digits, and
				// parse(String) ignores the trailing space.
				enteredDate =	new StringBuilder().append(day).append("-")
				.append(month + 1).append("-").append(year)
				.append(" ");
				
				// CurrentDate2 is the upper bound for the transaction date and must hold a
				// "dd-MM-yyyy" date.
				StringBuilder maxDate = CurrentDate2;

				DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
				boolean dateOk = true;

				try {
					// A null CurrentDate2 throws a NullPointerException, which this ParseException
					// handler does not catch. If it fails to parse, the check is skipped and
					// dateOk stays true.
					Date date1 = dateFormat.parse(maxDate.toString());
					Date date2 = dateFormat.parse(enteredDate.toString());

					// after() is strict, so the current date itself is accepted.
					if(date2.after(date1)){
						

						String error =  mResource.getString(R.string.TransactionDateCannotbeGraterthanCurrentDate);
						alertDialog = new AlertDialog(mContext);
						alertDialog.setMessage(error);
						// The OK handler dismisses whatever dialog the field holds at click time.
						// When several checks fail, each creates a new dialog and this is the last
						// one.
						alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
								new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {

								alertDialog.dismiss();
							}
						});
						alertDialog.show();
						dateOk = false;
					}
				} catch (ParseException pe) {
					Log.e("Error", "Error", pe);

				}

				// isTagged is static, so it is shared by all instances. Untagged animals only have
				// the transaction date checked against the current date.
				if (isTagged) {
					boolean ok2 = true;
					if(tvCalvingDate.getText() != null && !tvCalvingDate.getText().toString().equals("")){
						String value =  tvCalvingDate.getText().toString();

						DateFormat dtForm = new SimpleDateFormat("dd-MM-yyyy");
						try {
							Date date1 = dtForm.parse(value);
							Date date2 = dtForm.parse(enteredDate.toString());

							if(date1.after(date2)){
								ok2 = false;

								String error =  mResource.getString(R.string.ShouldGraterthanCalvingdate);
								alertDialog = new AlertDialog(mContext);
								alertDialog.setMessage(error);
								alertDialog.setButton(
										DialogInterface.BUTTON_POSITIVE, "OK",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
												
												alertDialog.dismiss();
											}
										});
								alertDialog.show();

							}
						} catch (Exception e) {
							Log.e("Error", "Error", e);
						}}
					
					// The last recommended date only limits the transaction date when
					// ActivityPriviousRBP.isRBPModify is false.
					if(lstRecommDate != null && !ActivityPriviousRBP.isRBPModify && !lstRecommDate.equals(""))
					try {
						// lstRecommDate and RegistrationDate arrive as "yyyy-MM-dd HH:mm:ss" and
						// are converted to "dd-MM-yyyy" before comparing. BirthDate is plain
						// "yyyy-MM-dd".
						String value = DateUtility.getddMMyyyy(lstRecommDate,"yyyy-MM-dd HH:mm:ss","dd-MM-yyyy");
						DateFormat dtForm1 = new SimpleDateFormat("dd-MM-yyyy");

						Date date3 = dtForm1.parse(value);
						Date enterTD = dtForm1.parse(enteredDate.toString());

						if(enterTD.before(date3)){
							String error =  mResource.getString(R.string.TransactionDateCannotbeLessthanRecommandedDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(error);
							alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
									new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {

									alertDialog.dismiss();
								}
							});
							alertDialog.show();

							dateOk = false;

						}
					} catch (ParseException pe) {
						Log.e("Error", "Error", pe);
					}

					boolean ok1 = true;
					// A registration date later than the picked date is rejected. The same day is
					// allowed.
					if(RegistrationDate != null && !RegistrationDate.equals("")){
						DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
						try {

							Date date1 = df.parse(DateUtility.getddMMyyyy(RegistrationDate.toString(),
									"yyyy-MM-dd HH:mm:ss","dd-MM-yyyy"));
							Date date2 = new SimpleDateFormat("dd-MM-yyyy")
							.parse(enteredDate.toString());

							if(date1.after(date2)){
								ok1 = false;


								String error = mResource.getString(R.string.invaliddate);
								alertDialog = new AlertDialog(mContext);
								alertDialog.setMessage(error);
								alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
										new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {

										alertDialog.dismiss();
									}
								});
								alertDialog.show();	
							}
						} catch (ParseException pe) {
							Log.e("Error", "Error", pe);
						}}
					
					// The transaction date must not fall before the current dry-off date.
					if(tvCurrentDryOfDate.getText() != null && !tvCurrentDryOfDate.getText().toString().equals("")){
						DateFormat dtForm = new SimpleDateFormat("dd-MM-yyyy");
						try {
							Date date1 = dtForm.parse(tvCurrentDryOfDate.getText().toString());
							Date date2 = dtForm.parse(enteredDate.toString());

							if(date2.before(date1)){
								dateOk = false;
								String error =  mResource.getString(R.string.ShouldbegraterthanCurrentDryoffDate);
								alertDialog = new AlertDialog(mContext);
								error =   mResource.getString(R.string.EnterCalvingDate);
								alertDialog.setMessage(error);
								alertDialog.setButton(
										DialogInterface.BUTTON_POSITIVE, "OK",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
												
												alertDialog.dismiss();
											}
										});
								alertDialog.show();
							}
						} catch (ParseException pe) {
							Log.e("Error", "Error", pe);
						}
					}

					// All three flags must hold. A failed check leaves the fields unchanged, and
					// each failure has already shown its own dialog.
					if(ok1 & ok2 & dateOk){
						try {

							// These hold the accepted transaction date with a one-based month,
							// unlike the month field.
							transYear =  year;
							transMonth = month+1;
							transDay = day;
							tvTransactionDate.setText(new StringBuilder().append(day).append("-")
									.append(month + 1).append("-").append(year)
									.append(" "));

							// Any accepted change of transaction date turns the ration-implemented
							// switch off.
							swRationImplemented.setChecked(false);

							if(BirthDate != null && !BirthDate.equals("")){
								DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
								Date BDate = null;
								Date DtOfTrns = null;
								try {

									BDate = sdf.parse(BirthDate);
									DtOfTrns = new SimpleDateFormat("dd-MM-yyyy").parse(enteredDate.toString());
								} catch (ParseException pe) {
									Log.e("Error", "Error", pe);
								}

								// If either date failed to parse above, a null is passed here.
								// Anything thrown is logged by the outer handler, after the
								// transaction date is already shown, and the age fields keep their
								// old values.
								int xn = getNumberOfMonths(BDate, DtOfTrns);
								// The month count splits into whole years and leftover months. For
								// example, 38 months gives 3 years and 2 months.
								Integer xn1 = xn / 12;

								Integer xn2 = xn % 12;

								etAge.setText(xn1.toString());
								etMonth.setText(xn2.toString());

								// More than two whole years clears swClass. 2 years 11 months
								// still sets it.
								if (xn1 > 2) {
									swClass.setChecked(false);
								} else {
									swClass.setChecked(true);
								}								

							}
						}catch (Exception e) {
							Log.e("Error", "Error", e);
						}
					}

				} else {

					if(dateOk){
						transYear =  year;
						transMonth = month+1;
						transDay = day;
						tvTransactionDate.setText(new StringBuilder().append(day).append("-")
								.append(month + 1).append("-").append(year)
								.append(" "));
						swRationImplemented.setChecked(false);
					}
				}

				break;
			}

			
			// The calving date must fall on or after the last recommended date and the previous
			// dry-off date. It must fall on or before the transaction date and the current dry-off
			// date.
			case 2:{  // Calving Date


				StringBuilder dateEntered =	new StringBuilder().append(day).append("-")
				.append(month + 1).append("-").append(year)
				.append(" ");
				DateFormat dtFormat = new SimpleDateFormat("dd-MM-yyyy");
				boolean dateOk = true;
				try {

					if(lstRecommDate != null && !lstRecommDate.equals("")){

						DateFormat dtFormat1 = new SimpleDateFormat("dd-MM-yyyy");
						String value = DateUtility.getddMMyyyy(lstRecommDate,"yyyy-MM-dd HH:mm:ss","dd-MM-yyyy");
						Date date = dtFormat1.parse(value);		

						Date date1 = dtFormat.parse(dateEntered.toString());

						if(date1.before(date)){
							dateOk = false;

							String error =  mResource.getString(R.string.ShouldnotlessthanLastRecommandedDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(error);
							alertDialog.setButton(
									DialogInterface.BUTTON_POSITIVE, "OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											
											alertDialog.dismiss();
										}
									});
							alertDialog.show();
						}}
				} catch (ParseException pe) {
					Log.e("Error", "Error", pe);
				}

				boolean ok2 = true;
				boolean ok1 = true;
				// Only null is excluded here. An empty transaction date fails to parse, the empty
				// catch swallows it, and ok2 stays true, so the calving date is accepted against
				// it.
				if(tvTransactionDate.getText() != null) {

					try {
						DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
						Date td = df.parse(tvTransactionDate.getText().toString());
						Date dt = df.parse(dateEntered.toString());

						if(dt.after(td)){
							ok2 = false;
							String error =  mResource.getString(R.string.ShouldlessthanTransactionDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(error);
							alertDialog.setButton(
									DialogInterface.BUTTON_POSITIVE, "OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											
											alertDialog.dismiss();
										}
									});
							alertDialog.show();
						}
					} catch (Exception e) {
					}
				}

				if(tvDryOfDate.getText() != null && !tvDryOfDate.getText().toString().equals("")){
					try {
						DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
						Date td = df.parse(tvDryOfDate.getText().toString());
						Date dt = df.parse(dateEntered.toString());

						if(dt.before(td)){
							ok1 = false;
							String error =  mResource.getString(R.string.ShouldGraterthanPriviousDryoffDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(error);
							alertDialog.setButton(
									DialogInterface.BUTTON_POSITIVE, "OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											
											alertDialog.dismiss();
										}
									});
							alertDialog.show();
							// A failed check also clears the calving date already shown.
							tvCalvingDate.setText("");
						}
					} catch (Exception e) {
					}

				}

				if(tvCurrentDryOfDate.getText() != null && !tvCurrentDryOfDate.getText().toString().equals("")){
					DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
					try {
						Date td = df.parse(tvCurrentDryOfDate.getText().toString());
						Date dt = df.parse(dateEntered.toString());

						if(dt.after(td)){
							ok2 = false;
							String error =  mResource.getString(R.string.ShouldLessthanCurrentDryoffDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(error);
							alertDialog.setButton(
									DialogInterface.BUTTON_POSITIVE, "OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											
											alertDialog.dismiss();
										}
									});
							alertDialog.show();
							tvCalvingDate.setText("");
						}
					} catch (ParseException pe) {
						Log.e("Error", "Error", pe);
					}}

				if(ok2 & ok1 & dateOk){
					tvCalvingDate.setText(new StringBuilder().append(day).append("-")
							.append(month + 1).append("-").append(year)
							.append(" "));
				}

				break;

			}
			// The dry-off date must not fall after the calving date. On failure the shown dry-off
			// date is cleared.
			case 3: {  // Dry-off Date

				StringBuilder dateEntered =	new StringBuilder().append(day).append("-")
				.append(month + 1).append("-").append(year)
				.append(" ");

				boolean dateok = true;

				if(tvCalvingDate.getText() != null && !tvCalvingDate.getText().toString().equals("")){

					DateFormat dtForm = new SimpleDateFormat("dd-MM-yyyy");
					try {
						Date date1 = dtForm.parse(tvCalvingDate.getText().toString());
						Date date2 = dtForm.parse(dateEntered.toString());

						if(date2.after(date1)){
							dateok = false;
							String error =  mResource.getString(R.string.ShouldLessthanCalvingDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(error);
							alertDialog.setButton(
									DialogInterface.BUTTON_POSITIVE, "OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											
											alertDialog.dismiss();
										}
									});
							alertDialog.show();
							tvDryOfDate.setText("");
						}


					} catch (ParseException e1) {
						Log.e("Error", "Error", e1);
					}

				}			

				if(dateok){
					tvDryOfDate.setText(new StringBuilder().append(day).append("-")
							.append(month + 1).append("-").append(year)
							.append(" "));
				}
				break;
			}
			// The current dry-off date must fall on or after the calving date and the last
			// recommended date, and on or before the transaction date.
			case 4: {  // Current Dry-off Date
				
				StringBuilder dateEntered =	new StringBuilder().append(day).append("-")
				.append(month + 1).append("-").append(year)
				.append(" ");

				boolean dateok = true;

				if(tvCalvingDate.getText() != null && !tvCalvingDate.getText().toString().equals("")){

					DateFormat dtForm = new SimpleDateFormat("dd-MM-yyyy");
					try {
						Date date1 = dtForm.parse(tvCalvingDate.getText().toString());
						Date date2 = dtForm.parse(dateEntered.toString());

						if(date2.before(date1)){
							dateok = false;
							String error =  mResource.getString(R.string.ShouldGraterthanCalvingDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(error);
							alertDialog.setButton(
									DialogInterface.BUTTON_POSITIVE, "OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											
											alertDialog.dismiss();
										}
									});
							alertDialog.show();
							tvCurrentDryOfDate.setText("");
						}


					} catch (ParseException e1) {
						Log.e("Error", "Error", e1);
					}

				}
				
				if(tvTransactionDate.getText() != null && !tvTransactionDate.getText().toString().equals("")){

					DateFormat dtForm = new SimpleDateFormat("dd-MM-yyyy");
					try {
						Date date1 = dtForm.parse(tvTransactionDate.getText().toString());
						Date date2 = dtForm.parse(dateEntered.toString());

						if(date2.after(date1)){
							dateok = false;
							String error =  mResource.getString(R.string.ShouldLessthanTransactionDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(error);
							alertDialog.setButton(
									DialogInterface.BUTTON_POSITIVE, "OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											
											alertDialog.dismiss();
										}
									});
							alertDialog.show();
							tvCurrentDryOfDate.setText("");
						}


					} catch (ParseException e1) {
						Log.e("Error", "Error", e1);
					}

				}
				
				if(tvLstRecDate.getText() != null && !tvLstRecDate.getText().toString().equals("")){

					DateFormat dtForm = new SimpleDateFormat("dd-MM-yyyy");
					try {
						// This check reads the shown last recommended date, already in
						// "dd-MM-yyyy", rather than lstRecommDate.
						Date date1 = dtForm.parse(tvLstRecDate.getText().toString());
						Date date2 = dtForm.parse(dateEntered.toString());

						if(date2.before(date1)){
							dateok = false;
							String error =  mResource.getString(R.string.CantLessthanLastRecommendedDate);
							alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(error);
							alertDialog.setButton(
									DialogInterface.BUTTON_POSITIVE, "OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											
											alertDialog.dismiss();
										}
									});
							alertDialog.show();
							tvCurrentDryOfDate.setText("");
						}


					} catch (Exception e1) {
						Log.e("Error", "Error", e1);
					}

				}
				
				if(dateok){
					tvCurrentDryOfDate.setText(new StringBuilder().append(day).append("-")
							.append(month + 1).append("-").append(year)
							.append(" "));
				}
				break;
			}
			
			default:
				break;
			}			

		}
	};

}
